/*
 * Draws four short stroked arcs of one colour on a circle centred in a box whose width and height
 * come from the constructor, not from layout.
 */
package com.lw.nextgeneartion.launcher.memoryboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class ArcDotView extends RelativeLayout {

    Path path;
    Paint paint;
    RectF bounds;
    RectF arcBounds;
    String color;
    int width;
    int height;
    int radius;
    int strokeUnit;

    public ArcDotView(Context context, String color, int width, int height) {
        super(context);
        this.color = color;
        bounds = new RectF();
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stroke sizing scales with width: at width 600, strokeUnit is 10 and the stroke is 10/3,
        // about 3.3 px.
        strokeUnit = width / 60;
        radius = width / 2 - strokeUnit;

        int cx = width / 2;
        int cy = height / 2;
        paint.setDither(true);
        paint.setStrokeWidth(strokeUnit / 3f);
        paint.setStyle(Paint.Style.STROKE);
        // color is hex digits without the leading '#'; Color.parseColor throws
        // IllegalArgumentException if the result is not a valid colour.
        paint.setColor(Color.parseColor("#" + color));

        path.reset();
        // Replaces the radius set above: width 600 gives 300 - 40 = 260.
        radius = width / 2 - strokeUnit * 4;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 60, 40, false, paint);
        canvas.drawArc(bounds, 200, 30, false, paint);
        canvas.drawArc(bounds, 120, 60, false, paint);
        canvas.drawArc(bounds, 340, 20, false, paint);
    }
}
