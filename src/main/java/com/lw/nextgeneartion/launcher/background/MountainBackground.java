/*
 * Paints a layered landscape each frame: a flat sky color, three overlapping wave-shaped hills, a
 * ground band, a white winding strip and six small white shapes near the top left. The constructor
 * selects a six-color scheme and builds the paints. Their CornerPathEffect radii are fractions of
 * the width, so the straight polylines below are drawn with rounded corners. onDraw reuses the
 * single Path p for the layers and draws back to front, so later layers cover earlier ones.
 */
package com.lw.nextgeneartion.launcher.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.List;

public class MountainBackground extends BaseBackgroundView {

    public MountainBackground(Context context, int width, int height, int colorIndex) {
        super(context);
        List<String[]> colorList = getPossibleColorList();
        // A colorIndex outside the list falls back to the first scheme.
        if ((colorList == null || colorIndex < 0 || colorIndex >= colorList.size())) {
            colors = colorList.get(0);
        } else {
            colors = colorList.get(colorIndex);
        }
        p = new Path();
        darkPaint = new Paint(1);
        darkPaint.setStyle(Paint.Style.FILL);
        darkPaint.setColor(Color.BLACK);
        wavePaint = new Paint(1);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.WHITE);
        // The corner radius is width/4 (270 for width 1080), which turns the hill polylines into
        // smooth curves.
        wavePaint.setPathEffect(new CornerPathEffect((float) (width / 4)));
        whitePaint = new Paint(1);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setPathEffect(new CornerPathEffect((float) (width / 10)));
        outlinePaint = new Paint(1);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(unit);
        outlinePaint.setColor(Color.parseColor("#000000"));
        outlinePaint.setPathEffect(new CornerPathEffect((float) (width / 6)));
        this.width = width;
        this.height = height;
        // unit is width/60 (18 for width 1080) and scales the horizontal offsets in onDraw.
        unit = width / 60;
        new RectF();

    }

    Paint darkPaint;
    Paint wavePaint;
    Paint whitePaint;
    Paint outlinePaint;
    int width;
    int height;
    int unit;
    Path p;

    private String[] colors;


    /**
     * Appends a contour that starts and ends at (x0, y0), spans 2*length across and reaches length
     * below y0, then fills the whole path with whitePaint. For length 54 the shape is 108 wide,
     * with its lowest point at x0 + 32.4. p is not reset here, so contours already in p are filled
     * again along with the new one.
     */
    private void drawPeak(Canvas canvas, float x0, float y0, float length, Path p) {
        float width = length * 2.0f;
        p.moveTo(x0, y0);
        p.lineTo(x0 + (width / 4.0f), y0 + ((3.0f * length) / 4.0f));
        p.lineTo(x0 + (width / 4.0f), y0 + ((3.0f * length) / 4.0f));
        p.lineTo(x0 + ((3.0f * width) / 10.0f), y0 + length);
        p.lineTo(x0 + ((7.0f * width) / 20.0f), y0 + ((3.0f * length) / 4.0f));
        p.lineTo(x0 + width, y0);
        p.lineTo(x0 + ((3.0f * width) / 10.0f), y0 + (length / 2.0f));
        p.lineTo(x0, y0);
        canvas.drawPath(p, whitePaint);
    }


    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> allColors = new LinkedList();
        allColors.add(new String[]{"#17b6b2", "#C3D8D3", "#cce8de", "#2EAC04", "#1cb50b", "#FFFF00"});
        allColors.add(new String[]{"#1a2a6c", "#b21f1f", "#fdbb2d", "#F37335", "#eb7a44", "#FFFF00"});
        allColors.add(new String[]{"#f64f59", "#c471ed", "#12c2e9", "#11998e", "#2da89e", "#FFFF00"});
        allColors.add(new String[]{"#0F2027", "#203A43", "#2C5364", "#004e92", "#0a5391", "#FFFF00"});
        allColors.add(new String[]{"#F27121", "#E94057", "#8A2387", "#c2c2c2", "#b8b8b8", "#FFFF00"});
        return allColors;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        p.reset();
        // The sky fills the whole view with colors[0].
        darkPaint.setColor(Color.parseColor(colors[0]));
        p.moveTo(0, 0);
        p.lineTo(width, 0);
        p.lineTo(width, height);
        p.lineTo(0, height);
        p.lineTo(0, 0);
        canvas.drawPath(p, darkPaint);

        p.reset();
        wavePaint.setColor(Color.parseColor(colors[1]));
        // The hill baseline sits at 3/5 of the height (1152 for height 1920). Points alternate
        // above and below it, and the highest point, at 3/4 of the width, rises height/4.
        int waveY = height - ((height * 2) / 5);
        p.reset();
        p.moveTo(0, waveY);
        p.lineTo(width / 5, (height / 20) + waveY);
        p.lineTo((width * 2) / 5, waveY - (height / 20));
        p.lineTo((width * 3) / 5, (height / 30) + waveY);
        p.lineTo((width * 3) / 4, waveY - (height / 4));
        p.lineTo((width * 9) / 10, waveY - (height / 30));
        // Going six units past the right edge puts that rounded corner outside the view. The path
        // then drops to the bottom corners, and filling closes the open contour.
        p.lineTo(width + (unit * 6), waveY);
        p.lineTo(width, height);
        p.lineTo(0, height);
        p.lineTo(0, height);
        canvas.drawPath(p, wavePaint);

        // The second and third hills start height/30 and height/20 lower (1216 and 1248 for height
        // 1920) in colors[2] and colors[3], so each earlier hill shows only above the next.
        int waveY2 = height - ((height * 2) / 5) + (height / 30);
        wavePaint.setColor(Color.parseColor(colors[2]));
        p.reset();
        p.moveTo(0, waveY2);
        p.lineTo(width / 5, (height / 20) + waveY2);
        p.lineTo((width * 2) / 5, waveY2 - (height / 20));
        p.lineTo((width * 3) / 5, (height / 30) + waveY2);
        p.lineTo((width * 3) / 4, waveY2 - (height / 20));
        p.lineTo((width * 9) / 10, waveY2 - (height / 30));
        p.lineTo(width + (unit * 6), waveY2);
        p.lineTo(width, height);
        p.lineTo(0, height);
        p.lineTo(0, height);
        canvas.drawPath(p, wavePaint);

        int waveY3 = height - ((height * 2) / 5) + (height / 20);
        wavePaint.setColor(Color.parseColor(colors[3]));
        p.reset();
        p.moveTo(0, waveY3);
        p.lineTo(width / 2, (height / 10) + waveY3);
        p.lineTo((width * 4) / 5, waveY3 - (height / 20));
        p.lineTo(width + (unit * 6), waveY3);
        p.lineTo(width, height);
        p.lineTo(0, height);
        p.lineTo(0, height);
        canvas.drawPath(p, wavePaint);

        // The ground band's top is 3/5 of the height plus height/7, e.g. 1152 + 274 = 1426 for
        // height 1920; it is filled with colors[4] down to the bottom.
        int darkY = height - ((height * 2) / 5) + (height / 7);

        darkPaint.setColor(Color.parseColor(colors[4]));
        p.reset();
        p.moveTo(0, darkY);
        p.lineTo(width / 2, darkY);
        p.lineTo(width, darkY);
        p.lineTo(width, height);
        p.lineTo(0, height);
        p.lineTo(0, darkY);
        canvas.drawPath(p, darkPaint);

        darkPaint.setColor(Color.WHITE);
        p.reset();
        // The white strip starts at the band's top centre, zigzags down by unit-based offsets,
        // runs past the bottom edge to height + height/30 and returns up the other side.
        p.moveTo(width / 2, darkY);
        p.lineTo((width / 2) - (unit * 4), (height / 20) + darkY);
        p.lineTo((width / 2) + (unit * 12), (height / 10) + darkY);
        p.lineTo((width / 2) - (unit * 6), (height / 8) + darkY);
        p.lineTo(((width * 3) / 5) + (unit * 5), height + (height / 30));
        p.lineTo(((width * 2) / 5) - (unit * 10), height + (height / 30));
        p.lineTo(((width * 2) / 5) - (unit * 10), (height / 8) + darkY);
        p.lineTo((width / 2) + (unit * 2), (height / 12) + darkY);
        p.lineTo((width / 2) - (unit * 10), darkY + (height / 20));
        p.lineTo((width / 2) - (unit * 2), darkY);
        canvas.drawPath(p, whitePaint);
        // Each of the six peaks spans 2*(width/20), i.e. 108 for width 1080, near x = width/5. The
        // first y0 is 2h/5 - w/3 + h/60, e.g. 768 - 360 + 32 = 440 for 1080x1920. p is not reset
        // before these calls, so it still holds the strip contour.
        drawPeak(canvas, (float) (width / 5), (float) ((((height * 2) / 5) - (width / 3)) + (height / 60)), (float) (width / 20), p);
        drawPeak(canvas, (float) ((width / 5) + (width / 15)), (float) ((height / 5) + (height / 50)), (float) (width / 20), p);
        drawPeak(canvas, (float) ((width / 5) - (height / 15)), (float) ((height / 7) + (height / 50)), (float) (width / 20), p);
        drawPeak(canvas, (float) (width / 5), (float) ((height / 7) + (height / 40)), (float) (width / 20), p);
        drawPeak(canvas, (float) (width / 5), (float) ((height / 10) + (height / 50)), (float) (width / 20), p);
        drawPeak(canvas, (float) ((width / 5) + (width / 15)), (float) ((height / 10) + (height / 40)), (float) (width / 20), p);
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

}
