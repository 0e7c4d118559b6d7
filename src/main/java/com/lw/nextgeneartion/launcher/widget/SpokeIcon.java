/*
 * Draws a ring gauge in the theme colour: two circle outlines, a translucent band filling the gap
 * between them, and twelve radial spokes crossing that band. The constructor derives the centre,
 * the larger radius and a stroke unit from the size. onDraw computes the smaller radii and each
 * spoke's end points, reusing the bounds rectangle, path and paint for every shape.
 * onThemeColorChanged changes the colour and invalidates, and the font callbacks do nothing.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class SpokeIcon extends RelativeLayout implements FontLoadListener {
    private Paint paint;
    private RectF bounds;
    private Path path;
    private double angle2;
    private double startX;
    private int width;
    private double startY;
    private double endY;
    private String color = "";
    private int strokeWidth;
    private int centerX;
    private int centerY;
    private int radius;
    private double angle;
    private int outerRadius;
    private int innerRadius;
    private double endX;

    public SpokeIcon(Context context, int width, int height, String color) {
        super(context);
        this.width = width;
        // The stroke unit is width / 50 with integer division, and outlines and spokes use a
        // quarter of it. A width of 200 gives 4 and a 1 px line, and widths under 200 give 0,
        // drawn as a hairline.
        this.strokeWidth = width / 50;
        this.color = color;
        if (width == 0 || height == 0) {
        } else {
            this.centerX = width / 2;
            this.centerY = height / 2;
            // radius is the larger circle, inset from the half-width by one stroke unit, so a
            // width of 200 gives 100 - 4 = 96.
            this.radius = centerX - strokeWidth;
            initPaints();
        }
    }

    private void initPaints() {
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public void onFontSelected(String fontName, int fontStyle, Typeface tf) {
    }

    @Override
    public void onThemeColorChanged(String color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(strokeWidth / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        // bounds is reused for each circle, and a full 0 to 360 degree arc without the centre
        // draws a closed outline.
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // Despite its name, outerRadius is the smaller circle: a quarter of the width plus one and
        // a quarter stroke units, which is 50 + 4 + 1 = 55 for a width of 200.
        outerRadius = width / 4 + strokeWidth + (strokeWidth / 4);
        bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // The band is one thick stroke along a circle midway between the two outlines, so a width
        // of radius - outerRadius fills the gap. For a width of 200 that is 96 - 55 = 41 px,
        // centred at innerRadius 55 + 20 = 75 and reaching from 54.5 to 95.5.
        paint.setStrokeWidth(radius - outerRadius);
        // The 4D alpha prefix makes the band translucent while the outlines and spokes stay
        // opaque.
        paint.setColor(Color.parseColor("#4D" + color));
        innerRadius = outerRadius + ((radius - outerRadius) / 2);
        bounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // The paint goes back to the thin opaque stroke before the spokes, because the band left
        // it thick and translucent.
        paint.setStrokeWidth(strokeWidth / 4);
        paint.setColor(Color.parseColor("#" + color));

        // Every spoke repeats one pattern: it starts on the outerRadius circle and ends on the
        // radius circle at the same angle, with each point found as centre plus r·cos and r·sin
        // and truncated to int. Screen y grows downward, so negative angles point up-right. For a
        // width of 200 at -π/3, the start (127.5, 52.4) becomes (127, 52) and the end (148, 16.9)
        // becomes (148, 16).
        angle = Math.PI * -1 / 3;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI * -1 / 3;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = Math.PI * -1 / 6;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI * -1 / 6;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        // At angle 0 the spoke runs horizontally right, from (155, 100) to (196, 100) for a width
        // of 200.
        angle = 0;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 0;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = Math.PI / 6;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI / 6;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = Math.PI / 3;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI / 3;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        // π/2 points straight down on screen: (100, 155) to (100, 196) for a width of 200.
        angle = Math.PI / 2;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI / 2;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = 4 * Math.PI / 6;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 4 * Math.PI / 6;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = 5 * Math.PI / 6;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 5 * Math.PI / 6;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        // At π the spoke points left, from (45, 100) to (4, 100) for a width of 200.
        angle = Math.PI;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = Math.PI;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = 3.6651914291880923;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 3.6651914291880923;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        angle = 4 * Math.PI / 3;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 4 * Math.PI / 3;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        // 3π/2 points straight up, running from y 45 to y 4 for a width of 200.
        angle = 3 * Math.PI / 2;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle2 = 3 * Math.PI / 2;
        endX = centerX + radius * Math.cos(angle2);
        endY = centerY + radius * Math.sin(angle2);
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

    }
}
