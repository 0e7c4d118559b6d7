/*
 * Draws four stroked arcs of one colour near the edge of a box whose size is fixed by the
 * constructor.
 */
package com.lw.nextgeneartion.launcher.memoryboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class ArcRingView extends RelativeLayout {

    Path path;
    Paint paint;
    RectF bounds;
    RectF arcBounds;
    String color;
    int width;
    int height;

    public ArcRingView(Context context, String color, int width, int height) {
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
        int cx, cy, eighthWidth, strokeUnit, radius;

        // Half the width less one stroke unit, so the ring hugs the edge: width 600 gives 300 - 10
        // = 290.
        radius = width / 2 - (width / 60);
        strokeUnit = width / 60;

        // A zero width or height skips drawing.
        if (width == 0 || height == 0) {
            return;
        }
        cx = width / 2;
        cy = height / 2;
        eighthWidth = width / 8;

        paint.setDither(true);
        // Integer division: width 600 gives a 3 px stroke; below width 180 it is 0, a hairline.
        paint.setStrokeWidth(strokeUnit / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));

        path.reset();
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Arcs span 40-80, 240-270, 150-210 and 320-340 degrees clockwise from three o'clock.
        canvas.drawArc(bounds, 40, 40, false, paint);
        canvas.drawArc(bounds, 240, 30, false, paint);
        canvas.drawArc(bounds, 150, 60, false, paint);
        canvas.drawArc(bounds, 320, 20, false, paint);
    }
}
