/*
 * Draws a static radial gauge in one colour: a thin outer circle, a thick dashed ring, solid and
 * dotted inner rings, a glowing centre disc, and spokes from the inner ring to the outer circle.
 * Sizes derive from strokeUnit, a thirtieth of the constructor width. One Paint is reused for
 * every layer, so each step sets or clears the path effect, mask filter and colour it needs.
 */
package com.lw.nextgeneartion.launcher.memoryboost.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class GaugeView extends RelativeLayout {

    Path path;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds;
    String color;
    DashPathEffect dashEffect;
    DashPathEffect softDashEffect;
    BlurMaskFilter glowFilter;
    BlurMaskFilter blurFilter;
    int width, height;

    public GaugeView(Context context, String color, int width, int height) {
        super(context);
        this.color = color;
        this.width = width;
        this.height = height;

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // Dashes of 10 px on and 10 px off with a 10 px phase; the soft effect uses 2 px dashes.
        dashEffect = new DashPathEffect(new float[]{10f, 10f}, 10f);
        softDashEffect = new DashPathEffect(new float[]{2f, 2f}, 5f);
        // Glow radius is 2.5 stroke units in integer math: width 600 gives 20*2 + 10 = 50.
        glowFilter = new BlurMaskFilter((width / 30) * 2 + (((width / 30)) / 2), BlurMaskFilter.Blur.NORMAL);
        blurFilter = new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int strokeUnit = width / 30;
        int cx = width / 2;
        int cy = height / 2;
        int outerStroke = strokeUnit/4;
        // Uses the smaller side so the circle fits: 600 by 800 gives strokeUnit 20 and radius 300
        // - 20 = 280.
        int radius = width < height ? width / 2 - strokeUnit : height / 2 - strokeUnit;

        //outer ring
        paint.setColor(Color.parseColor("#" + color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStroke);
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(strokeUnit * 2);
        paint.setPathEffect(dashEffect);
        // With radius 280 and strokeUnit 20, outerRad is 140 and the dashed ring sits at 80.
        int outerRad = radius - 7 * strokeUnit;
        int r = outerRad - 3 * strokeUnit;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(bounds, 0, 360, false, paint);

        //inner ring
        paint.setPathEffect(null);
        // innerRad is 100 in that example; every spoke starts here.
        int innerRad = outerRad - 2 * strokeUnit;
        paint.setStrokeWidth(5);
        bounds.set(cx - innerRad, cy - innerRad, cx + innerRad, cy + innerRad);
        canvas.drawArc(bounds, 0, 360, false, paint);
        //dotted ring
        paint.setColor(Color.parseColor("#80" + color));
        paint.setStrokeWidth(5);
        paint.setPathEffect(softDashEffect);
        // 140 - 80 - 10 = 50 in the example, inside the dashed ring.
        r = outerRad - 4 * strokeUnit - strokeUnit / 2;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(bounds, 0, 360, false, paint);
        //inner solid circle
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#" + color));
        paint.setMaskFilter(glowFilter);
        canvas.drawCircle(cx, cy, 2 * strokeUnit + (strokeUnit / 2), paint);
        // Clearing the mask filter keeps the glow off the thin spokes drawn next.
        paint.setPathEffect(null);
        paint.setMaskFilter(null);

        // spokes from the inner ring out to the outer ring
        paint.setColor(Color.parseColor("#" + color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStroke);
        // Eighteen thin spokes every 20 degrees; x uses sin and y uses cos, so angle 0 points
        // straight down from the centre.
        for (int i = 20; i <= 360; i += 20) {
            double deg = (i * Math.PI) / 180;
            float x1 = (float) (cx + innerRad * Math.sin(deg));
            float y1 = (float) (cy + innerRad * Math.cos(deg));
            float x2 = (float) (cx + radius * Math.sin(deg));
            float y2 = (float) (cy + radius * Math.cos(deg));
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
        }

        paint.setStrokeWidth(strokeUnit * 2);
        paint.setColor(Color.parseColor("#80" + color));
        paint.setMaskFilter(blurFilter);
        // Angles 30 to 370 in 20-degree steps give 18 bars offset 10 degrees from the thin spokes,
        // drawn wide, half transparent and blurred.
        for (int i = 30; i <= 380; i += 20) {
            double deg = (i * Math.PI) / 180;
            float x1 = (float) (cx + innerRad * Math.sin(deg));
            float y1 = (float) (cy + innerRad * Math.cos(deg));
            float x2 = (float) (cx + radius * Math.sin(deg));
            float y2 = (float) (cy + radius * Math.cos(deg));
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
        }

        // Integer math: strokeUnit 20 gives a 13 px stroke; this mostly opaque white line, redrawn
        // over each blurred bar at the same angles, gives it a bright core.
        paint.setStrokeWidth((strokeUnit * 2) / 3);
        paint.setMaskFilter(null);
        paint.setColor(Color.parseColor("#D9FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 30; i <= 380; i += 20) {
            double deg = (i * Math.PI) / 180;
            float x1 = (float) (cx + innerRad * Math.sin(deg));
            float y1 = (float) (cy + innerRad * Math.cos(deg));
            float x2 = (float) (cx + radius * Math.sin(deg));
            float y2 = (float) (cy + radius * Math.cos(deg));
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
        }
    }
}
