/*
 * Draws four stroked arcs of one colour around the centre of its laid-out size, read through
 * getWidth and getHeight at each draw.
 */
package com.lw.nextgeneartion.launcher.memoryboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class ArcLoaderView extends RelativeLayout {

    Path path;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds;
    RectF arcBounds;
    String color;

    public ArcLoaderView(Context context, String color, int width, int height) {
        super(context);
        this.color = color;
        bounds = new RectF();
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx, cy, eighthWidth=0, width, height, radius, strokeUnit;
        width = getWidth();
        height = getHeight();
        strokeUnit = width / 60;
        cx = width / 2;
        cy = height / 2;
        eighthWidth = width/8;

        // Before the first layout both sizes can be zero, so nothing is drawn.
        if (width == 0 || height == 0){
            return;
        }

        paint.setDither(true);
        // Integer division: width 600 gives strokeUnit 10 and stroke 3; under width 180 the stroke
        // is 0, which Paint draws as a hairline.
        paint.setStrokeWidth(strokeUnit / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));

        path.reset();
        // Half the width less 12 stroke units: 300 - 120 = 180 at width 600.
        radius = cx - strokeUnit * 12;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Angles are degrees clockwise from three o'clock, so the arcs span 30-80, 250-290,
        // 120-180 and 310-350.
        canvas.drawArc(bounds, 30, 50, false, paint);
        canvas.drawArc(bounds, 250, 40, false, paint);
        canvas.drawArc(bounds, 120, 60, false, paint);
        canvas.drawArc(bounds, 310, 40, false, paint);
    }
}
