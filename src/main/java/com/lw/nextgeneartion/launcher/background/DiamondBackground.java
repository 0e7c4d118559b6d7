/*
 * Fills the view with a backdrop color and tiles it with outlined ovals, tilted alternately by +45
 * and -45 degrees, to form a lattice. The constructor calls configure, which picks a two-color
 * scheme and derives the stroke width, the tile spacing and a reusable RectF from the horizontal
 * size. onDraw then walks two staggered grids and passes each cell centre to drawDiamond.
 */
package com.lw.nextgeneartion.launcher.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.List;

public class DiamondBackground extends BaseBackgroundView {

    public DiamondBackground(Context context, int hParam, int verParam, int colorIndex) {
        super(context);
        configure(hParam, verParam, colorIndex);
    }

    int width;
    int height;
    int unit;
    int offsetX;
    int offsetY;
    int spacing;
    RectF bounds;

    Paint strokePaint;

    private String[] colors;

    // Draws an oval inset from the given half extents; callers rotate the canvas first.
    void drawDiamond(Canvas canvas, int x, int y, int deltaX, int deltaY) {
        // The horizontal inset is two units per side and the vertical inset one unit. With width
        // 1080 (unit 18) and deltas 180/90, the oval is 288 by 144 pixels, centred on (x, y).
        bounds.set(((x - deltaX) + (unit * 2)), (y - deltaY) + unit, ((x + deltaX) - (unit * 2)),  (y + deltaY) - unit);
        canvas.drawArc(bounds, 0, 360, false, strokePaint);
    }

    /**
     * Runs only when at least one dimension is nonzero; otherwise colors and the paints stay
     * unset. An out-of-range colorIndex falls back to scheme 0.
     */
    void configure(int hParam, int verParam, int colorIndex) {
        if (hParam != 0 || verParam != 0) {
            List<String[]> colorList = getPossibleColorList();
            if ((colorList == null || colorIndex < 0 || colorIndex >= colorList.size())) {
                colors = colorList.get(0);
            } else {
                colors = colorList.get(colorIndex);
            }
            width = hParam;
            height = verParam;
            int horizontalUnit = hParam / 60;
            unit = horizontalUnit;
            offsetX = 0;
            offsetY = 0;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. The stroke is one unit thick and uses the scheme's
            // second color.
            strokePaint = new Paint(1);
            strokePaint.setStrokeWidth((float) horizontalUnit);
            strokePaint.setColor(Color.parseColor(colors[1]));
            strokePaint.setStyle(Paint.Style.STROKE);
            // spacing is both the grid's horizontal half-pitch and the oval's half extent, e.g.
            // 180 for width 1080.
            spacing = hParam / 6;
            bounds = new RectF();
        }
    }

    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> allColors = new LinkedList();
        allColors.add(new String[]{"#FF000000", "#1DFFFFFF"});
        allColors.add(new String[]{"#dedede", "#80000000"});
        allColors.add(new String[]{"#71bda9", "#f7bf92"});
        allColors.add(new String[]{"#ff666b", "#f1b8ff"});
        allColors.add(new String[]{"#a342c7", "#fcff69"});
        return allColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.currentTimeMillis();
        canvas.drawColor(Color.parseColor(colors[0]));
        int currentSpace = spacing;
        int currentHalfSpace = currentSpace / 2;
        int drawY = 0 + currentHalfSpace;
        // In the first grid, rows start half a spacing down and columns one spacing across,
        // stepping 2*spacing. The row pitch is (spacing + 2*unit)*2, i.e. 432 for width 1080.
        while (drawY <= height) {
            int y = drawY + offsetY;
            int drawX = 0 + currentSpace;
            while (drawX <= width) {
                int x = drawX + offsetX;
                // save/restore keeps each rotation local to one oval; without it the rotations
                // would accumulate across the grid.
                canvas.save();
                canvas.rotate(45.0f, x, y);
                drawDiamond(canvas, x, y, currentSpace, currentHalfSpace);
                canvas.restore();
                drawX += currentSpace * 2;
            }
            drawY += ((currentHalfSpace * 2) + (unit * 2)) * 2;
        }
        // The second grid starts half a pitch above the first (at -126 for width 1080, so its top
        // row is partly above the view) and at x 0. This gives a staggered set tilted the other
        // way.
        for (int drawY2 = (0 - currentHalfSpace) - (unit * 2); drawY2 <= height; drawY2 += ((currentHalfSpace * 2) + (unit * 2)) * 2) {
            int y2 = drawY2 + offsetY;
            int drawX2 = 0;
            while (drawX2 <= width) {
                int x2 = drawX2 + offsetX;
                canvas.save();
                canvas.rotate(-45.0f, x2, y2);
                drawDiamond(canvas, x2, y2, currentSpace, currentHalfSpace);
                canvas.restore();
                drawX2 += currentSpace * 2;
            }
        }
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

}
