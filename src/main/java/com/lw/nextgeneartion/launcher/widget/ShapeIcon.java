/*
 * Draws a polygon outline in the theme colour around the view's centre, with its inside painted
 * black. The constructor derives the centre and a stroke unit from the size. onDraw passes them
 * with a radius to drawShape, which builds the outline with PolygonPathBuilder and paints it
 * twice. onThemeColorChanged changes the outline colour and invalidates.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;
import com.lw.nextgeneartion.launcher.weather.polygon.PolygonPathBuilder;

public class ShapeIcon extends RelativeLayout implements FontLoadListener {
    private String color = "";
private PolygonPathBuilder shape;
    private Path path;
    private Paint paint;
    private int width;
    private int strokeWidth;
    private int centerX;
    private int centerY;
    public ShapeIcon(Context context, int width, int height, String color) {
        super(context);
        this.width = width;
        this.strokeWidth = width / 30;
        this.color = color;
        if (width == 0 || height == 0) {
        } else {
            this.centerX = width / 2;
            this.centerY = height / 2;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            shape = new PolygonPathBuilder();
        }
    }
    /**
     * The black fill is drawn after the coloured stroke on the same path. It covers the inner half
     * of the stroke line, so only the outer half shows in colour.
     */
    private void drawShape(float x, float y, int radius, int strokeWidth, Canvas canvas) {
        shape.buildPolygon(x, y, radius, 6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 4);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(shape.getPath(), paint);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(shape.getPath(), paint);
        canvas.drawPath(path, paint);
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
        // The radius is three eighths of the width minus the stroke unit: a width of 240 gives
        // strokeWidth 8 and a radius of 90 - 8 = 82, drawn with a 2 px outline.
        drawShape(centerX, centerY, (width * 3 / 8) - strokeWidth, strokeWidth, canvas);
    }
}
