/*
 * Draws a vertical gradient backdrop overlaid with groups of concentric circles, some centred
 * outside the view so that only their arcs show. The constructor stores the size and scheme index,
 * then configure derives each length from unit = width/60 and builds the stroke and gradient
 * paints. onDraw paints the gradient and then draws each group, either inline or through
 * drawRings. The inline groups reuse arcX, arcY, arcRadius and arcBounds as scratch state. Each
 * group starts from its own centre, radius and stroke width, then grows the radius while thinning
 * the stroke.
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

public class SpiralBackground extends BaseBackgroundView {

    /**
     * offsetX and offsetY are the view width and height. configure receives them again and assigns
     * the same fields.
     */
    public SpiralBackground(Context context, int offsetX, int offsetY, int colorScheme, String interpolatorName) {
        super(context);
        width = offsetX;
        height = offsetY;
        colorIndex = colorScheme;
        configure(offsetX, offsetY);
    }

    int width;
    int height;
    int colorIndex;
    int unit;
    int centerX;
    int centerY;
    int strokeWidth;
    int strokeWidthMedium;
    int strokeStep;
    int radiusLarge;
    int strokeWidthThick;
    int strokeScale;
    int radiusSmall;
    int rightX;
    int lowerY;
    int baseRadius;

    Paint strokePaint, fillPaint;

    Paint gradientPaint;
    RectF arcBounds;

    int arcX;

    int arcY;

    private float arcRadius;
    private String[] colors;


    /**
     * Requires both dimensions to be nonzero; otherwise colors and the paints stay unset. For
     * 1080x1920: unit 18, strokeWidth 54, strokeWidthMedium 36, strokeScale 13, strokeStep 3,
     * strokeWidthThick 27, baseRadius 270, radiusSmall 135, radiusLarge 405, lowerY 1440.
     */
    void configure(int hParam, int vParam) {
        if (hParam != 0 && vParam != 0) {
            List<String[]> colorList = getPossibleColorList();
            if ((colorList == null || colorIndex < 0 || colorIndex >= colorList.size())) {
                colors = colorList.get(0);
            } else {
                colors = colorList.get(colorIndex);
            }
            int w = hParam;
            width = hParam;
            int h = vParam;
            height = vParam;
            unit = w / 60;
            strokeWidth = unit * 3;
            strokeWidthMedium = unit * 2;
            strokeScale = unit * 3 / 4;
            strokeStep = unit / 6;
            strokeWidthThick = unit * 3 / 2;
            centerX = w / 2;
            centerY = h / 2;
            rightX = w * 3 / 4;
            baseRadius = w / 4;
            radiusSmall = baseRadius / 2;
            radiusLarge = baseRadius * 3 / 2;
            lowerY = h * 3 / 4;
            arcBounds = new RectF();
            new Path();
            // Flag 1 is ANTI_ALIAS_FLAG. The ring color is colors[0], and the width is set per
            // ring in onDraw.
            strokePaint = new Paint(1);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor(colors[0]));
            fillPaint = new Paint(1);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor(colors[1]));
            // The gradient runs top to bottom from colors[2] to colors[3]; CLAMP extends the end
            // colors beyond 0..h.
            LinearGradient gradient = new LinearGradient((float) centerX, 0.0f, (float) centerX, (float) h, new int[]{Color.parseColor(colors[2]), Color.parseColor(colors[3])}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
            gradientPaint = new Paint();
            gradientPaint.setDither(true);
            gradientPaint.setStyle(Paint.Style.FILL);
            gradientPaint.setShader(gradient);
        }
    }

    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> allColors = new LinkedList();
        allColors.add(new String[]{"#0DFFFFFF", "#0066cc", "#FFe74c3c", "#FF000000"});
        allColors.add(new String[]{"#0DFFFFFF", "#0066cc", "#734b6d", "#42275a"});
        allColors.add(new String[]{"#0DFFFFFF", "#0066cc", "#536976", "#292E49"});
        allColors.add(new String[]{"#0DFFFFFF", "#0066cc", "#237A57", "#093028"});
        return allColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.currentTimeMillis();
        // A new RectF each frame covers the full view for the gradient.
        RectF bounds = new RectF(0, 0, width, height);
        canvas.drawRect(bounds, this.gradientPaint);
        int w = strokeWidth;
        // The first group is centred at (774, 816) for 1080x1920, with a starting radius of
        // 2*baseRadius - unit = 522 and a stroke of 54.
        arcX = rightX - strokeWidthMedium;
        arcY = centerY - (unit * 8);
        arcRadius = (float) ((baseRadius * 2) - unit);
        int layerIndex = 0;
        int w2 = w;
        while (layerIndex < 7) {
            strokePaint.setStrokeWidth((float) w2);
            arcBounds.set(((float) arcX) - arcRadius, ((float) arcY) - arcRadius, ((float) arcX) + arcRadius, ((float) arcY) + arcRadius);
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, strokePaint);
            // Integer thinning by a fifth gives 54, 44, 36, 29, 24, 20, 16. Once the width is
            // below 5, the quotient is 0 and the width stops shrinking.
            w2 -= w2 / 5;
            // Only the first step adds an extra unit, so the first gap is wider: 522 becomes 522 +
            // 43.5 + 18 = 583.5.
            if (layerIndex < 1) {
                arcRadius += arcRadius / 12.0f + ((float) unit);
            } else {
                arcRadius += arcRadius / 10.0f;
            }
            layerIndex++;
        }
        int w3 = unit;
        // The second group is centred on the top edge (arcY 0), so only the lower halves of its
        // circles fall inside the view.
        arcX = centerX + (unit * 8);
        arcY = 0;
        arcRadius = (float) (radiusSmall + unit);
        int layerIndex2 = 0;
        int w4 = w3;
        while (layerIndex2 < 7) {
            strokePaint.setStrokeWidth((float) w4);
            arcBounds.set(((float) arcX) - arcRadius, ((float) arcY) - arcRadius, ((float) arcX) + arcRadius, ((float) arcY) + arcRadius);
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, strokePaint);
            // The stroke thins by a seventh on the first step and by a fifth afterwards, e.g. 18,
            // 16, 13, 11, 9, 8, 7 for unit 18.
            if (layerIndex2 < 1) {
                arcRadius += arcRadius / 15.0f;
                w4 -= w4 / 7;
            } else {
                arcRadius += arcRadius / 8.0f;
                w4 -= w4 / 5;
            }
            layerIndex2++;
        }
        int w5 = (strokeWidthThick);
        // The third group is centred at (342, 640) for 1080x1920, with radius 270 and stroke 27;
        // the first step adds an extra unit/3 to the radius.
        arcX = (width / 3) - unit;
        arcY = height / 3;
        arcRadius = (float) baseRadius;
        int layerIndex3 = 0;
        while (layerIndex3 < 7) {
            strokePaint.setStrokeWidth((float) w5);
            this.arcBounds.set(((float) this.arcX) - arcRadius, ((float) this.arcY) - arcRadius, ((float) this.arcX) + arcRadius, ((float) this.arcY) + arcRadius);
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, strokePaint);
            w5 -= w5 / 5;
            if (layerIndex3 < 1) {
                arcRadius += arcRadius / 8.0f + ((float) (unit / 3));
            } else {
                arcRadius += arcRadius / 8.0f;
            }
            layerIndex3++;
        }
        int w6 = unit;
        // The fourth group is centred five units in from the right and bottom edges, so most of
        // each circle lies outside the view.
        arcX = width - (unit * 5);
        arcY = height - (unit * 5);
        arcRadius = baseRadius;
        int layerIndex3a = 0;
        int w7 = w6;
        while (layerIndex3a < 7) {
            strokePaint.setStrokeWidth(w7);
            arcBounds.set(((float) arcX) - arcRadius, ((float) arcY) - arcRadius, ((float) arcX) + arcRadius, ((float) arcY) + arcRadius);
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, strokePaint);
            if (layerIndex3a < 1) {
                arcRadius += arcRadius / 15.0f;
                w7 -= w7 / 7;
            } else {
                arcRadius += arcRadius / 8.0f;
                w7 -= w7 / 5;
            }
            layerIndex3a++;
        }
        int w8 = (strokeWidthMedium);
        arcX = width * 5 / 4;
        arcY = lowerY + (height / 8);
        arcRadius = (float) (radiusLarge + strokeWidth);
        int layerIndex4 = 0;
        // These rings only have their bounds computed; nothing is drawn here.
        while (layerIndex4 < 7) {
            strokePaint.setStrokeWidth(w8);
            arcBounds.set(((float) arcX) - arcRadius, ((float) arcY) - arcRadius, ((float) arcX) + arcRadius, ((float) arcY) + arcRadius);
            w8 -= w8 / 3;
            if (layerIndex4 < 1) {
                arcRadius += arcRadius / 8.0f;
            } else {
                arcRadius += arcRadius / 7.0f;
            }
            layerIndex4++;
        }
        int w9 = strokeWidth;
        // The sixth group's centre is left of the view (x = -504 for width 1080) at lowerY, so
        // only right-hand arcs show.
        arcX = (-centerX) + strokeWidthMedium;
        arcY = lowerY;
        arcRadius = (float) radiusLarge;
        int layerIndex5 = 0;
        int w10 = w9;
        while (layerIndex5 < 7) {
            strokePaint.setStrokeWidth(w10);
            arcBounds.set(((float) arcX) - arcRadius, ((float) arcY) - arcRadius, ((float) arcX) + arcRadius, ((float) arcY) + arcRadius);
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, strokePaint);
            if (layerIndex5 < 1) {
                arcRadius += arcRadius / 15.0f;
                w10 -= w10 / 7;
            } else {
                arcRadius += arcRadius / 8.0f;
                w10 -= w10 / 5;
            }
            layerIndex5++;
        }
        // The remaining groups go through drawRings, whose last argument is extra radius added on
        // the first step only.
        int offsetX = (-strokeWidth);
        int offsetY = height / 12;
        int radius = radiusSmall;
        int baseDeltaX = strokeScale;
        // Centred at (-54, 160) for 1080x1920, with radius 135, stroke 13 and extra 10.
        drawRings(canvas, offsetX, offsetY, radius, baseDeltaX, baseDeltaX - strokeStep);
        int lowerLeftX = (-unit) * 3;
        int lowerLeftY = centerY + strokeWidth;
        int radiusNew = baseRadius / 3;
        int baseDeltaY = strokeScale;
        drawRings(canvas, lowerLeftX, lowerLeftY, radiusNew, baseDeltaY, baseDeltaY - strokeStep);
        drawRings(canvas, width / 5, centerY, radiusSmall + strokeWidthMedium, strokeWidthThick, unit / 2);
        int rightX = width;
        int unit2 = unit;
        // Here the local rightX is the full width, not the field of the same name (3/4 width).
        // This places the centre one unit inside the right edge.
        drawRings(canvas, rightX - unit2, centerY - strokeWidthMedium, radiusSmall, unit2 * 5 / 4, strokeScale - strokeStep);
        drawRings(canvas, centerX - strokeWidthMedium, lowerY + (unit * 8), radiusSmall, unit, strokeScale);
    }

    // Draws seven concentric rings, each wider in radius and thinner in stroke than the last.
    private void drawRings(Canvas canvas, int x, int y, int radiusInit, int strokeWidthInit, int delta) {
        int layer = 0;
        int radius = radiusInit;
        int strokeWidth = strokeWidthInit;
        while (layer < 7) {
            strokePaint.setStrokeWidth(strokeWidth);
            // arcBounds is the shared field that onDraw's inline groups also overwrite.
            arcBounds.set(x - radius, y - radius, x + radius, y + radius);
            canvas.drawArc(arcBounds, 0, 360, false, strokePaint);
            // The stroke thins by an integer fifth per ring, so from 13 it goes 13, 11, 9, 8, 7,
            // 6, 5.
            strokeWidth -= strokeWidth / 5;
            if (layer < 1) {
                // With integer division, e.g. 135 + 16 + 10 = 161, then 161 + 20 = 181.
                radius += (radius / 8) + delta;
            } else {
                radius += radius / 8;
            }
            layer++;
        }
    }

    @Override
    public boolean isAnimated() {
        return true;
    }
}
