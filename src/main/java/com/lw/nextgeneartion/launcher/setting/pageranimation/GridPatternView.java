/*
 * Draws a 4-by-4 grid of outlined squares over a solid background, with a second outline inset
 * inside each square, all sized from the view's current width. The stroke color is the hex string
 * given to the constructor, without its leading "#". Paints, path and corner effect are created
 * once and reconfigured on each onDraw. The cell coordinate fields are recomputed there too, so
 * they hold meaningful values only during or after a draw.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class GridPatternView extends RelativeLayout {
    String color;
    Paint strokePaint, fillPaint;
    int cellLeft, cellRight, cellTop, cellBottom, cellSize, inset, gap;
    Path path;
    CornerPathEffect cornerEffect;

    public GridPatternView(Context context, String color) {
        super(context);
        this.color = color;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        cornerEffect = new CornerPathEffect(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a width of 600 gives gridUnit 10 and cellSize 100, and the gap
        // computed below is 40.
        int width = getWidth(), height = getHeight(), gridUnit = width/60;
        cellSize = width/6;
        // Nothing is drawn until layout has given the view a nonzero size.
        if (width == 0 || height == 0) return;
        canvas.drawColor(Color.parseColor("#E8E8E8"));
        strokePaint.setStrokeWidth(gridUnit / 3);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Color.parseColor throws IllegalArgumentException unless color is six or eight hex
        // digits.
        strokePaint.setColor(Color.parseColor("#" + color));
        strokePaint.setPathEffect(cornerEffect);

        fillPaint.setColor(Color.LTGRAY);
        fillPaint.setPathEffect(cornerEffect);

        path.reset();
        cellLeft = -cellSize+gridUnit;
        gap = 4*gridUnit;
        cellTop = 0;
        inset = gridUnit;
        for (int i = 0; i < 4; i++) {
            // cellTop starts at zero, so the first row sits one cell plus one gap down. With width
            // 600 the row tops are 140, 280, 420 and 560, so the last row ends at 660.
            cellTop += (cellSize + gap);
            cellBottom = cellTop + cellSize;
            // Starting one cell to the left lets the first step of the inner loop place column one
            // at gridUnit plus gap. With width 600 the columns start at 50, 190, 330 and 470.
            cellLeft = -cellSize + gridUnit;
            for (int j = 0; j < 4; j++) {
                cellLeft += (cellSize + gap);
                cellRight = cellLeft + cellSize;
                // The path is reset before each outline, so each drawPath strokes a single square
                // rather than every square built so far.
                path.reset();
                path.moveTo(cellLeft, cellTop);
                path.lineTo(cellRight, cellTop);
                path.lineTo(cellRight, cellBottom);
                path.lineTo(cellLeft, cellBottom);
                path.close();
                canvas.drawPath(path, strokePaint);

                path.reset();
                // The inner outline is inset by one gridUnit on each side of the outer one.
                path.moveTo(cellLeft + inset, cellTop + inset);
                path.lineTo(cellRight - inset, cellTop + inset);
                path.lineTo(cellRight - inset, cellBottom - inset);
                path.lineTo(cellLeft + inset, cellBottom - inset);
                path.close();
                canvas.drawPath(path, strokePaint);
            }
        }
    }
}
