/*
 * Draws a decorative equalizer: a row of vertical bars in one color over a thick horizontal
 * baseline, with bar heights taken from five random band levels. setRunning(true) starts a Handler
 * loop that picks new levels and redraws about every 300 ms of uptime, and setRunning(false) stops
 * it. The paused flag ends the loop and the animating flag records whether it should run. Window
 * detach pauses the loop, and reattach restarts it if animating is still set. onDraw works out the
 * sizes from the view's measured width and height the first time they are non-zero.
 */
package com.lw.nextgeneartion.launcher.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.utils.AppState;

import java.util.Random;

public class EqualizerView extends RelativeLayout {
    /**
     * Cached geometry, all zero until onDraw first sees a non-zero size. columnWidth is one
     * eightieth of the width and is the horizontal unit for bar positions and stroke widths.
     * heightUnit is one twenty-fifth of the height and scales the band levels.
     */
    int viewWidth;
    int viewHeight;
    int columnWidth;
    int tenthHeight;
    int fifthHeight;
    int quarterHeight;
    int thirdHeight;
    int halfHeight;
    int heightUnit;

    /**
     * Random band levels shared by several bars each. Their ranges come from the nextInt bounds: A
     * 0–14, B 0–9, C 0–6, D 0–4, E 0–19.
     */
    int bandLevelA;
    int bandLevelB;
    int bandLevelC;
    int bandLevelD;
    int bandLevelE;
    /**
     * When true, the ticker returns without posting itself again, which ends the redraw loop.
     */
    private boolean paused = false;

    String color;

    Paint baselinePaint;
    Paint linePaint;
    Path wavePath;
    Random random;

    private Handler handler;
    private Runnable ticker;
    /**
     * Records that setRunning(true) was the last request, so onAttachedToWindow knows whether to
     * start the loop again.
     */
    private boolean animating;

    public EqualizerView(Context context, String color) {
        super(context);
        setWillNotDraw(false);
        this.color = color;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePath = new Path();
        // columnWidth is still zero here, so both stroke widths get their real values in onDraw
        // once the view has a size.
        linePaint.setStrokeWidth(columnWidth / 2);
        linePaint.setStyle(Paint.Style.STROKE);
        random = new Random();
        bandLevelA = random.nextInt(15);
        bandLevelB = random.nextInt(10);
        bandLevelC = random.nextInt(7);
        bandLevelD = random.nextInt(5);
        bandLevelE = random.nextInt(20);
        baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baselinePaint.setStrokeWidth(columnWidth * 2);
        baselinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setRunning(boolean running) {
        if (running) {
            paused = false;
            animating = true;
            // A new Handler and ticker are made on each call, and the first tick runs at once on
            // the calling thread.
            startAnimation();
        } else {
            paused = true;
            animating = false;
        }
    }

    void startAnimation() {
        super.onAttachedToWindow();
        handler = new Handler();

        // Re-randomizes the bar levels and reschedules itself on the next 300 ms boundary
        ticker = new Runnable() {
            @Override
            public void run() {
                if (paused)
                    return;
                bandLevelA = random.nextInt(15);
                bandLevelB = random.nextInt(10);
                bandLevelC = random.nextInt(7);
                bandLevelD = random.nextInt(5);
                bandLevelE = random.nextInt(20);
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of 300 ms of uptime. For example, now = 1000
                // gives 1000 % 300 = 100, so next = 1200. At exactly now = 1200 it gives 1500, so
                // the delay is never zero.
                long next = now + (300 - now % 300); // milliseconds
                handler.postAtTime(ticker, next);
            }
        };
        ticker.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing paused lets a ticker started below keep rescheduling. If animating is false,
        // the view stays still.
        paused = false;
        if (animating)
            startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop at its next tick, so no redraws are posted while the view is off-window.
        paused = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are computed only while a cached dimension is zero. If the view is still
        // unmeasured, nothing is drawn this frame and the check runs again next time.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            columnWidth = viewWidth / 80;
            heightUnit = viewHeight / 25;
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }
            linePaint.setStrokeWidth(columnWidth / 2);
            baselinePaint.setStrokeWidth(columnWidth * 2);
            thirdHeight = viewHeight / 3;
            halfHeight = viewHeight / 2;
            fifthHeight = viewHeight / 5;
            tenthHeight = viewHeight / 10;
            quarterHeight = viewHeight / 4;
        }
        // A non-null theme color replaces the stored color on every draw. The string is prefixed
        // with "#" and parsed, so it must be hex digits that Color.parseColor accepts.
        if (AppState.dataFetcher.getThemeColor() != null) {
            color = AppState.dataFetcher.getThemeColor();
        }
        linePaint.setColor(Color.parseColor("#" + color));
        baselinePaint.setColor(Color.parseColor("#" + color));
        //LINES
        canvas.drawLine(columnWidth * 3, viewHeight - columnWidth, columnWidth * 3, thirdHeight + (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 7, viewHeight - columnWidth, columnWidth * 7, halfHeight + (heightUnit * bandLevelC), linePaint);
        canvas.drawLine(columnWidth * 11, viewHeight - columnWidth, columnWidth * 11, fifthHeight + (heightUnit * bandLevelA), linePaint);
        canvas.drawLine(columnWidth * 15, viewHeight - columnWidth, columnWidth * 15, tenthHeight + (heightUnit * bandLevelA), linePaint);
        canvas.drawLine(columnWidth * 19, viewHeight - columnWidth, columnWidth * 19, viewHeight - tenthHeight - (heightUnit * bandLevelA), linePaint);
        canvas.drawLine(columnWidth * 23, viewHeight - columnWidth, columnWidth * 23, viewHeight - fifthHeight - (heightUnit * bandLevelA), linePaint);
        canvas.drawLine(columnWidth * 27, viewHeight - columnWidth, columnWidth * 27, viewHeight - halfHeight - (heightUnit * bandLevelB), linePaint);
        canvas.drawLine(columnWidth * 31, viewHeight - columnWidth, columnWidth * 31, thirdHeight + (heightUnit * bandLevelB), linePaint);
        canvas.drawLine(columnWidth * 35, viewHeight - columnWidth, columnWidth * 35, quarterHeight + (heightUnit * bandLevelE), linePaint);
        canvas.drawLine(columnWidth * 39, viewHeight - columnWidth, columnWidth * 39, halfHeight + (heightUnit * bandLevelE), linePaint);
        canvas.drawLine(columnWidth * 43, viewHeight - columnWidth, columnWidth * 43, tenthHeight + (heightUnit * bandLevelE), linePaint);
        canvas.drawLine(columnWidth * 47, viewHeight - columnWidth, columnWidth * 47, fifthHeight + (heightUnit * bandLevelE), linePaint);
        canvas.drawLine(columnWidth * 51, viewHeight - columnWidth, columnWidth * 51, halfHeight + (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 55, viewHeight - columnWidth, columnWidth * 55, thirdHeight - (heightUnit * bandLevelB), linePaint);
        canvas.drawLine(columnWidth * 59, viewHeight - columnWidth, columnWidth * 59, viewHeight - tenthHeight - (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 63, viewHeight - columnWidth, columnWidth * 63, viewHeight - fifthHeight - (heightUnit * bandLevelE), linePaint);
        canvas.drawLine(columnWidth * 67, viewHeight - columnWidth, columnWidth * 67, viewHeight - quarterHeight + (heightUnit * bandLevelC), linePaint);
        canvas.drawLine(columnWidth * 71, viewHeight - columnWidth, columnWidth * 71, viewHeight - thirdHeight + (heightUnit * bandLevelC), linePaint);
        canvas.drawLine(columnWidth * 75, viewHeight - columnWidth, columnWidth * 75, thirdHeight + (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 79, viewHeight - columnWidth, columnWidth * 79, quarterHeight - (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 83, viewHeight - columnWidth, columnWidth * 83, halfHeight + (heightUnit * bandLevelD), linePaint);
        canvas.drawLine(columnWidth * 87, viewHeight - columnWidth, columnWidth * 87, viewHeight - fifthHeight - (heightUnit * bandLevelE), linePaint);

        // Integer math places the baseline three quarters of a column above the bottom, starting
        // at 1.5 columns. With columnWidth 10, it runs from x = 15 to x = 885 at y = height − 7.
        wavePath.moveTo((columnWidth * 3) / 2, viewHeight - (columnWidth * 3) / 4);
        wavePath.lineTo((columnWidth * 88) + (columnWidth / 2), viewHeight - (columnWidth * 3) / 4);
        canvas.drawPath(wavePath, baselinePaint);
    }
}
