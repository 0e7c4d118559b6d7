package com.lw.nextgeneartion.launcher.widget.glyph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;

/**
 * Icon drawn entirely in onDraw on a grid of units, each one fortieth of the view width. The color
 * arrives as hex digits with no '#'.
 */
public class PlantIconView extends RelativeLayout implements FontLoadListener {
    private String colorHex;
    private int width, height, unit;
    private Paint paint;
    private Path path;

    public PlantIconView(final Context context, final int width, int height, String color) {
        super(context);
        colorHex = color;
        this.width = width;
        this.height = height;
        // Integer division: width 400 gives unit 10, so unit/4 is 2 and unit/6 is 1. Widths under
        // 40 give unit 0.
        unit = width / 40;
        // paint and path are created only when both sizes are nonzero.
        if (width != 0 && height != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    public void onThemeColorChanged(String hex) {
        // Expected as six RRGGBB digits, because onDraw prefixes both "#" and "#4D".
        // Color.parseColor throws on a string it can't read.
        colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
    }

    @Override
    public void onFontSelected(String name, int size, Typeface typeface) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        // Wavy outline running round the view about two units in from each edge, ending back at
        // its start point.
        path.moveTo(unit / 6, 2 * unit);
        path.quadTo(width / 4, unit / 6, width / 2, 2 * unit);
        path.quadTo(width * 3 / 4, unit * 4, width - unit * 2, unit * 2);
        path.quadTo(width - unit * 4, height / 4, width - unit * 2, height / 2);
        path.quadTo(width - unit / 6, height * 3 / 4, width - unit * 2, height - unit * 2);
        path.quadTo(width * 3 / 4, height - unit / 6, width / 2, height - unit * 2);
        path.quadTo(width / 4, height - unit * 4, unit / 6, height - unit * 2);
        path.quadTo(unit * 3, height * 3 / 4, unit * 2, height / 2);
        path.quadTo(unit / 6, height / 4, unit / 6, unit * 2);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 4D (77 of 255, about 30%) gives a translucent fill over the outline just stroked.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Two columns of five dots, two units apart. The left column is centred at five eighths of
        // the height, the right one at a quarter.
        canvas.drawCircle(unit, height * 5 / 8, unit / 4, paint);
        canvas.drawCircle(unit, height * 5 / 8 - unit * 2, unit / 4, paint);
        canvas.drawCircle(unit, height * 5 / 8 + unit * 2, unit / 4, paint);
        canvas.drawCircle(unit, height * 5 / 8 - unit * 4, unit / 4, paint);
        canvas.drawCircle(unit, height * 5 / 8 + unit * 4, unit / 4, paint);
        canvas.drawCircle(width - unit * 3 / 2 - unit / 6, height / 4, unit / 4, paint);
        canvas.drawCircle(width - unit * 3 / 2 - unit / 6, height / 4 - unit * 2, unit / 4, paint);
        canvas.drawCircle(width - unit * 3 / 2 - unit / 6, height / 4 + unit * 2, unit / 4, paint);
        canvas.drawCircle(width - unit * 3 / 2 - unit / 6, height / 4 - unit * 4, unit / 4, paint);
        canvas.drawCircle(width - unit * 3 / 2 - unit / 6, height / 4 + unit * 4, unit / 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
        path.reset();
        // A half-unit-thick vertical stroke at x = 5 units, then a thinner horizontal line across
        // at y = 10 units.
        path.moveTo(unit * 5, unit * 4);
        path.lineTo(unit * 5, unit * 12);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(unit / 4);
        path.reset();
        path.moveTo(unit * 5, unit * 10);
        path.lineTo(width - unit * 5, unit * 10);
        canvas.drawPath(path, paint);
    }

}
