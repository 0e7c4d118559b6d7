/*
 * Draws a static diagonal lattice: a vertical gradient background, two interleaved sets of zigzag
 * polylines that cross into diamonds, and an accent block over the left two fifths. The
 * constructor picks a four-colour scheme by variation and builds paints from it: colors[0] and
 * colors[1] for the gradient, colors[2] for the lines and colors[3] for the block. onDraw reuses
 * zigzagPath and fillPath on every frame and resets them before each shape.
 */
package com.lw.nextgeneartion.launcher.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.LinkedList;
import java.util.List;

public class ZigzagWallpaperView extends BaseBackgroundView {
    private String[] colors;
    Paint gradientPaint;
    Paint strokePaint;
    Paint fillPaint;
    Path zigzagPath;
    Path fillPath;

    int width;
    int height;
    int strokeWidth;
    int strokeUnit;

    /**
     * Both are set to width/5; because they are equal, each row's peaks land exactly on the
     * previous row's valleys.
     */
    float zigzagWidth;
    float zigzagHeight;
    /**
     * originX is never assigned and stays 0; originY is set in onDraw.
     */
    float originX, originY;

    public ZigzagWallpaperView(Context context, int width, int height, int variation) {
        super(context);

        List<String[]> colorList = getPossibleColorList();
        // An out-of-range variation, such as 9 or -2 with nine schemes, falls back to the first
        // scheme.
        if (colorList == null || variation < 0 || variation >= colorList.size())
            colors = colorList.get(0);
        else
            colors = colorList.get(variation);

        this.width = width;
        this.height = height;
        // The chained assignment gives both fields width/120, and then strokeWidth doubles; width
        // 1080 gives strokeUnit 9 and strokeWidth 18.
        strokeWidth = strokeUnit = width / 120;
        strokeWidth *= 2;

        int segmentWidth = width / 4;
        // width/5 is integer division before widening to float, so width 1080 gives 216.
        zigzagHeight = zigzagWidth = width / 5;

        // Vertical gradient from colors[0] at the top to colors[1] at 70% of the height; CLAMP
        // holds colors[1] below that point.
        Shader shader = new LinearGradient(width / 2, 0, width / 2, height,
                new int[]{
                        Color.parseColor(colors[0]), Color.parseColor(colors[1])
                }, new float[]{
                0, .7F,
        }, Shader.TileMode.CLAMP);


        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setShader(shader);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor(colors[2]));
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Reads a fourth entry, which is why every scheme in getPossibleColorList carries four
        // colours.
        fillPaint.setColor(Color.parseColor(colors[3]));
        fillPaint.setStrokeWidth(strokeWidth);

        zigzagPath = new Path();
        fillPath = new Path();
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // The third entry is the same line colour in every scheme and the first two repeat in
        // most; the fourth entry, the accent, differs each time.
        List<String[]> list = new LinkedList<String[]>();
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#0E59E8"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#f3ca20"
                });
        list.add(
                colors = new String[]{
                        "#322e2f", "#322e2f", "#26000000", "#12a4d9"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#d9138a"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#e75874"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#ff6e40"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#7a2048"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#8a307f"
                });
        list.add(
                colors = new String[]{
                        "#272424", "#272424", "#26000000", "#097770"
                });
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis();
        RectF rectF;

        rectF = new RectF(0, 0, width, height);
        canvas.drawRect(rectF, gradientPaint);

        // Recomputed every frame from width; width 1080 gives 108.
        originY = width / 10;
        // Twelve rows that start low: each zigzags between y0 and y0 - zigzagWidth over 11
        // segments, 2376 px wide at width 1080, so the rows run past the right edge. Row 11 sits
        // at y = 108 + 11 * 216 = 2484.
        for(int i = 0; i < 12; i++){
            zigzagPath.reset();
            zigzagPath.moveTo(originX, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 2, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 3, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 4, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 5, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 6, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 7, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 8, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 9, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 10, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 11, originY + zigzagHeight * i - zigzagWidth);
            canvas.drawPath(zigzagPath, strokePaint);
        }

        // Opposite-phase rows over the same bands, with 10 segments; where they cross the first
        // set, each band becomes a chain of diamonds.
        for(int i = 0; i < 12; i++){
            zigzagPath.reset();
            zigzagPath.moveTo(originX, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 2, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 3, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 4, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 5, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 6, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 7, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 8, originY + zigzagHeight * i - zigzagWidth);
            zigzagPath.lineTo(originX + zigzagWidth * 9, originY + zigzagHeight * i);
            zigzagPath.lineTo(originX + zigzagWidth * 10, originY + zigzagHeight * i - zigzagWidth);

            canvas.drawPath(zigzagPath, strokePaint);
        }

        // The reset stops the rectangle from adding to last frame's path. The block spans x from 0
        // to width*2/5 (432 px at width 1080) over the full height and is drawn last, on top of
        // the lines.
        fillPath.reset();
        fillPath.moveTo(0, 0);
        fillPath.lineTo(width * 2 / 5, 0);
        fillPath.lineTo(width * 2 / 5, height);
        fillPath.lineTo(0, height);
        fillPath.lineTo(0, 0);

        canvas.drawPath(fillPath, fillPaint);

    }

    @Override
    public boolean isColorful() {
        return true;
    }
}
