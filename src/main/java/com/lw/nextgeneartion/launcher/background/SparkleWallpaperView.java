/*
 * Paints an animated starfield: each onDraw clears to black, scatters a fresh set of small dots at
 * random points and advances five pulsing glows. The constructor picks a three-colour scheme,
 * either a preset from getPossibleColorList or alpha variants of a caller colour. setWallPaper19
 * uses colors[2] for the dots, colors[1] for the glow cores and colors[0] for the blurred crosses.
 * Glow state lives in the paired growthN, growingN and circleXN/circleYN fields, which persist
 * between frames, so each redraw moves every glow one step.
 */
package com.lw.nextgeneartion.launcher.background;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class SparkleWallpaperView extends BaseBackgroundView {
    int width;
    int height;
    /**
     * Glow centres start at 0,0, the top-left corner, and stay there until each glow finishes its
     * first shrink and picks a random position.
     */
    int circleX1;
    int circleY1;
    int circleX2;
    int circleY2;
    int circleX3;
    int circleY3;
    int circleX4;
    int circleY4;
    int circleX5;
    int circleY5;
    /**
     * The start values differ so the five glows pulse out of step; growth5, for example, needs 8
     * more steps than growth1 to reach its first peak.
     */
    int growth1 = 0;
    int growth2 = -4;
    int growth3 = -2;
    int growth4 = -6;
    int growth5 = -8;
    /**
     * True while the matching glow shrinks, false while it grows.
     */
    Boolean growing1 = false;
    Boolean growing2 = false;
    Boolean growing3 = false;
    Boolean growing4 = false;
    Boolean growing5 = false;

    Random random;
    String[] colors;

    public SparkleWallpaperView(Context context, int width, int height, int variation,
                                String mainColor) {
        super(context);

        // With isColorful() true here, a preset is used unless variation is -1 and mainColor is
        // given; variation 3 picks the fourth preset, and variation 25 falls back to the first.
        if (!isColorful() || variation != -1 || mainColor == null) {
            List<String[]> colorList = getPossibleColorList();
            if (colorList == null || variation < 0 || variation >= colorList.size())
                colors = colorList.get(0);
            else
                colors = colorList.get(variation);
        } else {
            // Builds three alpha variants of mainColor, which must be six hex digits without '#'
            // for Color.parseColor to accept all three strings; index 1 is the opaque colour.
            colors = new String[]{"#33" + mainColor, "#" + mainColor, "#80" + mainColor};
        }

        this.width = width;
        this.height = height;

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG),
                paint22 = new Paint(Paint.ANTI_ALIAS_FLAG),
                paint3 = new Paint(Paint.ANTI_ALIAS_FLAG),
                paint33 = new Paint(Paint.ANTI_ALIAS_FLAG),
                paint4 = new Paint(Paint.ANTI_ALIAS_FLAG),
                paint42 = new Paint(Paint.ANTI_ALIAS_FLAG);

        Path path2 = new Path(),
                path22 = new Path(),
                path3 = new Path(),
                path33 = new Path(),
                path4 = new Path(),
                path42 = new Path();
        random = new Random();
        // For width 1080, segmentWidth is 270, segment is 27 and botPaddingBottom is 864; mWidth
        // and mHeight reach 50% and 25% past the view's right and bottom edges.
        int segmentWidth = width / 4;
        int segment = width / 40;
        int mHeight = height + height / 4;
        int mWidth = width + width / 2;
        int botPaddingBottom = segment * 32;

        paint22.setStrokeWidth(3f);
        paint22.setColor(Color.parseColor(colors[0]));
        paint22.setStyle(Paint.Style.STROKE);
        paint22.setPathEffect(new CornerPathEffect(30f));

        configureStroke(paint2, segment / 2, colors[1]);
        configureStroke(paint3, segment / 4, colors[1]);
        configureStroke(paint33, segment / 3, colors[1]);
        configureStroke(paint4, segment / 3, colors[1]);
        configureStroke(paint42, segment / 4, colors[1]);

        // Each path runs from upper right to lower left, and the multiple k of segmentWidth sets
        // both its rise and its run; every path is therefore a 45-degree line, shifted by one
        // segmentWidth from the next.
        path2.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 8 + botPaddingBottom));
        path2.lineTo(mWidth - (segmentWidth * 8) + botPaddingBottom, mHeight - botPaddingBottom);

        path22.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 9 + botPaddingBottom));
        path22.lineTo(mWidth - (segmentWidth * 9) + botPaddingBottom, mHeight - botPaddingBottom);

        path3.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 10 + botPaddingBottom));
        path3.lineTo(mWidth - (segmentWidth * 10) + botPaddingBottom, mHeight - botPaddingBottom);

        path33.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 11 + botPaddingBottom));
        path33.lineTo(mWidth - (segmentWidth * 11) + botPaddingBottom, mHeight - botPaddingBottom);

        path4.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 12 + botPaddingBottom));
        path4.lineTo(mWidth - (segmentWidth * 12) + botPaddingBottom, mHeight - botPaddingBottom);

        path42.moveTo(mWidth + botPaddingBottom, mHeight - (segmentWidth * 13 + botPaddingBottom));
        path42.lineTo(mWidth - (segmentWidth * 13) + botPaddingBottom, mHeight - botPaddingBottom);
    }

    /**
     * Draws one glow: a solid core circle of radius mGrowth2 in colors[1], then a blurred
     * plus-shaped cross in colors[0] whose arm length and thickness scale with growth + 2. Growth
     * 13 gives arms spanning 30 px and a 120 px stroke, which the 30 px blur softens into a halo.
     * The mask filter is cleared first because the previous call leaves the blur set, and the
     * stroke width is reset to rectWidth/3 on exit.
     */
    private void drawGlow(Canvas canvas, Paint paint, int circleX1, int circleY1, int mGrowth2, int rectWidth) {
        int rectheight = mGrowth2 + 2;
        paint.setMaskFilter(null);
        paint.setColor(Color.parseColor(colors[1]));
        canvas.drawCircle(circleX1, circleY1, mGrowth2, paint);
        paint.setColor(Color.parseColor(colors[0]));
        paint.setStrokeWidth(rectheight * 4 * 2);
        paint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.NORMAL));
        canvas.drawLine(circleX1 - rectheight, circleY1, circleX1 + rectheight, circleY1, paint);
        canvas.drawLine(circleX1, circleY1 - rectheight, circleX1, circleY1 + rectheight, paint);
        paint.setStrokeWidth(rectWidth / 3f);
    }

    /**
     * Sets a dithered stroke with round joins in the given colour, with width 1.5 times the base
     * in integer maths: base 13 gives 13 + 6 = 19. A solid 8 px blur keeps the stroke opaque and
     * adds a soft rim.
     */
    private void configureStroke(Paint paint, int circleX1, String colors) {
        paint.setStrokeWidth(circleX1 + circleX1 / 2);
        paint.setColor(Color.parseColor(colors));
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(new BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Renders one frame: the dots, then one step of each glow's grow/shrink cycle, then the five
     * glows. For width 1080, rectWidth is 27 and the glows peak at radius 13.
     */
    private void setWallPaper19(Canvas canvas) {
        int rectWidth = width / 40;
        int strokeWidth = rectWidth / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3f);

        paint.setColor(Color.parseColor(colors[2]));
        // Dot radius and dot count both scale with width: width 1080 gives 360 dots of radius 5,
        // placed anew each frame so the field twinkles. Below 200 px the radius is 0.
        int randomStars = width / 200;

        for (int i = 0; i < width / 3; i++) {
            canvas.drawCircle(random.nextInt(width), random.nextInt(height),
                    randomStars, paint);
        }
        paint.setColor(Color.parseColor(colors[1]));
        paint.setStrokeWidth(rectWidth / 2f);
        // Each glow climbs one unit per frame to strokeWidth, then descends to its own floor and
        // jumps to a random spot; at width 1080 glow 1 runs 0 to 13 and back to 0, a 26-frame
        // cycle.
        if (!growing1) {
            growth1 = growth1 + 1;
            if (growth1 >= strokeWidth) growing1 = true;
        } else {
            growth1 = growth1 - 1;
            if (growth1 <= 0) {
                growing1 = false;
                circleX1 = random.nextInt(width);
                circleY1 = random.nextInt(height);
            }
        }

        if (!growing2) {
            growth2 = growth2 + 1;
            if (growth2 >= strokeWidth) growing2 = true;
        } else {
            growth2 = growth2 - 1;
            // The lower floors (-2, -5, -6, -8) lengthen the later glows' cycles so they drift out
            // of phase; at width 1080, glow 5 takes 13 - (-8) = 21 steps each way.
            if (growth2 <= -2) {
                growing2 = false;
                circleX2 = random.nextInt(width);
                circleY2 = random.nextInt(height);
            }
        }

        if (!growing3) {
            growth3 = growth3 + 1;
            if (growth3 >= strokeWidth) growing3 = true;
        } else {
            growth3 = growth3 - 1;
            if (growth3 <= -5) {
                growing3 = false;
                circleX3 = random.nextInt(width);
                circleY3 = random.nextInt(height);
            }
        }
        if (!growing4) {
            growth4 = growth4 + 1;
            if (growth4 >= strokeWidth) growing4 = true;
        } else {
            growth4 = growth4 - 1;
            if (growth4 <= -6) {
                growing4 = false;
                circleX4 = random.nextInt(width);
                circleY4 = random.nextInt(height);
            }
        }
        if (!growing5) {
            growth5 = growth5 + 1;
            if (growth5 >= strokeWidth) growing5 = true;
        } else {
            growth5 = growth5 - 1;
            if (growth5 <= -8) {
                growing5 = false;
                circleX5 = random.nextInt(width);
                circleY5 = random.nextInt(height);
            }
        }

        // These run after the state update, so a glow that just moved is drawn at its new centre
        // in the same frame, with growth at its floor.
        drawGlow(canvas, paint, circleX1, circleY1, growth1, rectWidth);
        drawGlow(canvas, paint, circleX2, circleY2, growth2, rectWidth);
        drawGlow(canvas, paint, circleX3, circleY3, growth3, rectWidth);
        drawGlow(canvas, paint, circleX4, circleY4, growth4, rectWidth);
        drawGlow(canvas, paint, circleX5, circleY5, growth5, rectWidth);
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Each preset holds one RGB value in opaque form at index 1, flanked by two alpha-prefixed
        // forms at indices 0 and 2, to fit the roles that setWallPaper19 and drawGlow give those
        // indices; the constructor indexes this list with variation.
        List<String[]> list = new LinkedList<String[]>();
        list.add(new String[]{"#2687CEFA", "#87CEFA", "#7387CEFA"}); // lightskyblue
        list.add(new String[]{"#26FFCD02", "#FFCD02", "#73FFCD02"});
        list.add(new String[]{"#260BD318", "#0BD318", "#730BD318"});
        list.add(new String[]{"#26FF0000", "#FF0000", "#73FF0000"}); // red + opacity 73
        list.add(new String[]{"#2601FDD7", "#01FDD7", "#7301FDD7"});
        list.add(new String[]{"#26FF2D55", "#FF2D55", "#73FF2D55"});
        list.add(new String[]{"#26C86EDF", "#C86EDF", "#73C86EDF"});
        list.add(new String[]{"#26808000", "#808000", "#73808000"}); // olive + opacity 73
        list.add(new String[]{"#26F0A30A", "#F0A30A", "#73F0A30A"});
        list.add(new String[]{"#26A04000", "#A04000", "#73A04000"});
        list.add(new String[]{"#26CCCCCC", "#CCCCCC", "#73CCCCCC"});
        list.add(new String[]{"#2676608A", "#76608A", "#7376608A"});
        list.add(new String[]{"#2687794E", "#87794E", "#7387794E"});
        list.add(new String[]{"#26D80073", "#D80073", "#73D80073"});
        list.add(new String[]{"#266D8764", "#6D8764", "#736D8764"});
        list.add(new String[]{"#26825A2C", "#825A2C", "#73825A2C"});
        list.add(new String[]{"#264d79ff", "#4d79ff", "#734d79ff"}); // blue + opacity 73
        list.add(new String[]{"#26ff6600", "#ff6600", "#73ff6600"}); // orange + opacity 73
        list.add(new String[]{"#266A00FF", "#6A00FF", "#736A00FF"});
        list.add(new String[]{"#261BA1E2", "#1BA1E2", "#731BA1E2"});
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis();
        canvas.drawColor(Color.BLACK);
        setWallPaper19(canvas);
    }

    @Override
    public boolean isColorful() {
        return true;
    }
}
