/*
 * Paints a rectangle covering the view's full width and height in the theme colour: a translucent
 * fill first, then an opaque outline over it. onThemeColorChanged replaces the colour and
 * invalidates, and the font callbacks do nothing.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

public class RectIcon extends LinearLayout implements FontLoadListener {
    private String color = "00FF00";
    private int strokeWidth;
    private Path path;
    private Paint paint;
    private int width;
    private int height;

    public RectIcon(Context context, int width, int height, String color) {
        super(context);
        this.color = color;
        this.width = width;
        this.height = height;
        // The stroke unit is width / 30 and onDraw uses a third of it, both integer divisions. A
        // width of 90 gives 3 and then 1 px, and any width under 90 gives 0, which Paint draws as
        // a hairline.
        strokeWidth = width / 30;

        if (width == 0 || height == 0) {

        } else {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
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
        paint.setStrokeWidth(strokeWidth / 3);
        paint.setStyle(Paint.Style.FILL);
        // Prefixing 4D turns the six-digit colour into an AARRGGBB string with partial alpha, so
        // the fill is translucent and the outline drawn next is not.
        paint.setColor(Color.parseColor("#4D" + color));
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path, paint);
    }

}
