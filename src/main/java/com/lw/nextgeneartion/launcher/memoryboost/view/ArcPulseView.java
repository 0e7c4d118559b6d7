/*
 * Draws four stroked arcs of one colour on a circle centred in a box whose size is fixed by the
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

public class ArcPulseView extends RelativeLayout {

    Path path;
    Paint paint;
    RectF bounds;
    RectF arcBounds;
    String color;
    int width;
    int height;

    public ArcPulseView(Context context, String color, int width, int height) {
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
        strokeUnit = width / 60;
        radius = cx = width / 2;

        // A zero width or height passed to the constructor means nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }

        cx = width / 2;
        cy = height / 2;
        eighthWidth = width / 8;

        paint.setDither(true);
        // strokeUnit is width/60 and the stroke is strokeUnit/3 in integer math: width 600 gives
        // 10 and 3.
        paint.setStrokeWidth(strokeUnit / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));

        path.reset();
        // Half the width less eight stroke units: 300 - 80 = 220 at width 600.
        radius = width / 2 - strokeUnit * 8;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 30, 50, false, paint);
        canvas.drawArc(bounds, 270, 40, false, paint);
        canvas.drawArc(bounds, 100, 60, false, paint);
        // Starting at 330 and sweeping 40 degrees, this arc crosses three o'clock and ends at 10.
        canvas.drawArc(bounds, 330, 40, false, paint);
    }
}
