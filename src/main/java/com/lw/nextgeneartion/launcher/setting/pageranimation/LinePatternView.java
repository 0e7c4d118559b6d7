/*
 * Draws a thick outline along the top and both sides of the view, two grid units in from the
 * edges. It is built as two strokes that each start at the top center, run outward, then turn down
 * to the bottom edge. The color is a hex string without "#". The corner rounding radius is one
 * tenth of the cornerSize given to the constructor.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class LinePatternView extends RelativeLayout {
    String color;
    Paint strokePaint;
    Path path;
    CornerPathEffect cornerEffect;

    public LinePatternView(Context context, String color, int cornerSize) {
        super(context);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        this.color = color;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // Integer division: a cornerSize of 95 gives a radius of 9.
        cornerEffect = new CornerPathEffect(cornerSize/10);
        strokePaint.setPathEffect(cornerEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight(), gridUnit = width/60;
        if (width == 0 || height == 0) return;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#" + color));
        path.reset();

        strokePaint.setPathEffect(cornerEffect);
        strokePaint.setStrokeWidth(gridUnit*3);

        path.moveTo((width/2), (gridUnit*2));
        path.lineTo(width-(gridUnit*2), gridUnit*2);
        path.lineTo(width-(gridUnit*2), height);

        // A second moveTo starts a new contour, so the left half is not joined to the end of the
        // right half, yet one drawPath still renders both.
        path.moveTo((width/2), (gridUnit*2));
        path.lineTo((gridUnit*2), gridUnit*2);
        path.lineTo((gridUnit*2), height);

        canvas.drawPath(path, strokePaint);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
