/*
 * Draws a horizontal divider along the bottom edge and a right-pointing chevron near the right
 * edge of a settings row, behind its child views. Both shapes are built once in the constructor
 * from the row size and are only stroked in onDraw.
 */
package com.lw.nextgeneartion.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

public class ChevronView extends LinearLayout {

    Path linePath,chevronPath;
    Paint linePaint,chevronPaint;

    public ChevronView(Context context, int itemWidth,int itemHeight, String lineColor,String iconColor, boolean drawLine) {
        super(context);
        // The width scales every stroke. For example, itemWidth 1080 gives padding 18, a 3 px
        // divider stroke and an 8 px chevron stroke, since 18*45/100 truncates to 8.
        int padding = itemWidth/60;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(padding/6);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#"+lineColor));

        chevronPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chevronPaint.setStrokeWidth(padding*45/100);
        chevronPaint.setStyle(Paint.Style.STROKE);
        // "#80" prepends a half-opacity alpha byte, so iconColor must be exactly six hex digits.
        chevronPaint.setColor(Color.parseColor("#80"+iconColor));

        linePath = new Path();
        // When drawLine is false, linePath stays empty and drawing it in onDraw paints nothing.
        if (drawLine){
            linePath.moveTo(padding, itemHeight);
            linePath.lineTo(itemWidth-padding, itemHeight);
            linePath.close();
        }

        chevronPath = new Path();
        // With width 1080 and height 180, the points are (1004,68), (1026,90) and (1004,111). The
        // path is left open, so it forms a ">" shape rather than a triangle.
        chevronPath.moveTo(itemWidth*93/100, itemHeight*38/100);
        chevronPath.lineTo(itemWidth*95/100, itemHeight*50/100);
        chevronPath.lineTo(itemWidth*93/100, itemHeight*62/100);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(chevronPath, chevronPaint);
    }

}
