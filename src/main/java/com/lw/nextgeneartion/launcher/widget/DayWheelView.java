/*
 * Draws a half-ring day-of-week dial that hangs from the top edge of the view, and opens calendar
 * apps when it is tapped. The ring's centre sits at the top middle, so arcs from 0 to 180 degrees
 * fill the lower half. Six dividers split that half into seven 25.7-degree segments, Sunday on the
 * left to Saturday on the right. scheduleDayUpdate sets currentDay after a delay and redraws, and
 * onDraw reads currentDay to choose the shaded segment. Font and theme callbacks update the
 * typeface, colour or labels and request a redraw, while the touch handler follows one gesture at
 * a time through shared flags.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.weather.fontevent.FontEventListener;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayWheelView extends RelativeLayout implements FontEventListener {
    private final Context context;
    /**
     * size is the constructor width, and unit is size/50, which scales strokes, radii and text
     * offsets. centerY stays 0, so the ring's centre is on the top edge.
     */
    private int centerX, centerY, size, unit, innerRadius, outerRadius;
    private RectF arcBounds;
    /**
     * Scratch values for each divider and label chord; onDraw sets each one before reading it.
     */
    private double angle, startX, startY, endX, endY;
    private Paint linePaint;
    /**
     * Empty until the first delayed update fills it with an English weekday name. While it is
     * empty, onDraw's default branch shades the Saturday segment.
     */
    private String currentDay = "";
    private String sundayLabel = "";
    private String mondayLabel = "";
    private String tuesdayLabel = "";
    private String wednesdayLabel = "";
    private String thursdayLabel = "";
    private String fridayLabel = "";
    private String saturdayLabel = "";
    private TextPaint textPaint;
    private Path handPath;
    /**
     * Must be six hex digits without '#', since onDraw adds the prefix '#', '#4D' or '#80'; any
     * other form makes Color.parseColor throw while drawing.
     */
    private String colorHex;
    /**
     * A long press sets isTouchCancelled and a downward swipe sets isLongPressed. Both are cleared
     * on each ACTION_DOWN, and either one stops the next ACTION_UP from counting as a tap.
     */
    private boolean isTouchCancelled, isLongPressed;
    private float touchDownX, touchDownY;
    private Typeface typeface;

    public DayWheelView(Context context, int width, int height, Activity activity, String colorHex, Typeface typeface) {
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        this.typeface = typeface;
        // Must run before any draw, because it creates the paints, path and bounds that onDraw
        // uses.
        initSize(width, height);
        setOnTouchListener(new GestureHandler(context) {
            @Override
            public void onLongPress2() {
                // Marks the gesture so that its ACTION_UP is not also handled as a tap.
                isTouchCancelled = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        isTouchCancelled = false;
                        isLongPressed = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float x = event.getX();
                        float y = event.getY();
                        // A tap allows at most 80 px of movement on each axis. The bounds check
                        // then tests the down point against the width and height given to the
                        // constructor, not the current size.
                        if (isTapInside(touchDownX, x, touchDownY, y)) {
                            if (touchDownX > 0 && touchDownX < width &&
                                    touchDownY > 0 && touchDownY < height) {
                                LauncherUtils.openCalendarApps(context, activity);
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onSwipeDown() {
                // Reuses isLongPressed so that a swipe ending in ACTION_UP does not open the
                // calendar.
                isLongPressed = true;
                Launcher.hookContext(context);
            }
        });
    }

    /**
     * Arguments pair as (downX, upX, downY, upY). Example: down at (100, 50) and up at (160, 120)
     * give deltas of 60 and 70, both within 80, so it is a tap. Up at (190, 50) gives deltaX 90
     * and is rejected. A delta of exactly 80 still counts.
     */
    private boolean isTapInside(float x, float x2, float y, float y2) {
        if (isTouchCancelled || isLongPressed) return false;
        float deltaX = Math.abs(x - x2);
        float deltaY = Math.abs(y - y2);
        int threshold = 80;
        return !(deltaX > threshold) && !(deltaY > threshold);
    }

    private static String getDay() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // Locale.ENGLISH keeps the full weekday name matching the English case labels in onDraw,
        // whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return format.format(date.getTime());
    }

    @Override
    public void onFontSelected(String fontName, int id, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        // Re-reads the seven labels from resources so the dial shows the current strings, then
        // redraws.
        sundayLabel = context.getResources().getString(R.string.sun);
        mondayLabel = context.getResources().getString(R.string.mon);
        tuesdayLabel = context.getResources().getString(R.string.tue);
        wednesdayLabel = context.getResources().getString(R.string.wed);
        thursdayLabel = context.getResources().getString(R.string.thu);
        fridayLabel = context.getResources().getString(R.string.fri);
        saturdayLabel = context.getResources().getString(R.string.sat);
        invalidate();
    }

    @Override
    public void onFontCleared() {
        scheduleDayUpdate();
    }

    private void initSize(int w, int h) {
        // The drawing objects are created and the first day update is scheduled only when width or
        // height is non-zero. size and unit come from the width alone.
        if (w != 0 || h != 0) {
            size = w;
            arcBounds = new RectF();
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            handPath = new Path();
            // Example: a width of 500 gives unit 10 and centerX 250.
            unit = w / 50;
            centerX = w / 2;
            centerY = 0;
            sundayLabel = context.getResources().getString(R.string.sun);
            mondayLabel = context.getResources().getString(R.string.mon);
            tuesdayLabel = context.getResources().getString(R.string.tue);
            wednesdayLabel = context.getResources().getString(R.string.wed);
            thursdayLabel = context.getResources().getString(R.string.thu);
            fridayLabel = context.getResources().getString(R.string.fri);
            saturdayLabel = context.getResources().getString(R.string.sat);
            scheduleDayUpdate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour and stroke are set again on every draw because the overlay section below changes
        // both on this same paint.
        linePaint.setStrokeWidth(unit / 4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#" + colorHex));

        //arcs
        innerRadius = (size / 2) - unit;
        // innerRadius is the larger radius, size/2 - unit, and outerRadius below is smaller by
        // size/8. With size 500 they are 240 and 178, because 500/8 is 62 in integer division.
        arcBounds.set(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(arcBounds, 0, 180, false, linePaint);

        outerRadius = (size / 2) - unit - (size / 8);
        arcBounds.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcBounds, 0, 180, false, linePaint);

        //lines
        angle = 154.2 * Math.PI / 180;
        // Each divider runs radially from the smaller circle to the larger one, at a multiple of
        // 25.7 degrees (about 180/7). Android angles grow clockwise from the positive x axis, so
        // with the centre on the top edge these points lie below it.
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 154.2 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        angle = 128.5 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 128.5 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        angle = 102.8 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 102.8 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        angle = 77.1 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 77.1 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        angle = 51.4 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 51.4 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        angle = 25.7 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        angle = 25.7 * Math.PI / 180;
        endX = centerX + innerRadius * Math.cos(angle);
        endY = centerY + innerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawPath(handPath, linePaint);

        //overlay
        innerRadius = (size / 2) - unit - (size / 16);
        // The band's radius is size/2 - unit - size/16 and its stroke is size/8, so it fills the
        // gap between the two arcs. With size 500, a radius of 209 and a stroke of 62 cover 178 to
        // 240. The whole band is drawn at alpha 0x4D, then the current day's slice is drawn again
        // at 0x80.
        linePaint.setColor(Color.parseColor("#4D" + colorHex));
        linePaint.setStrokeWidth(size / 8);
        arcBounds.set(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(arcBounds, 0, 180, false, linePaint);
        linePaint.setColor(Color.parseColor("#80" + colorHex));
        // Each day maps to the 25.7-degree slice between its dividers, from Sunday at 154.2 on the
        // left to Saturday at 0 on the right. Any other value, including the starting empty
        // string, falls through to the Saturday slice.
        switch (currentDay) {
            case "Monday": {
                canvas.drawArc(arcBounds, 128.5F, 25.7F, false, linePaint);
                break;
            }
            case "Tuesday": {
                canvas.drawArc(arcBounds, 102.8F, 25.7F, false, linePaint);
                break;
            }
            case "Wednesday": {
                canvas.drawArc(arcBounds, 77.1F, 25.7F, false, linePaint);
                break;
            }
            case "Thursday": {
                canvas.drawArc(arcBounds, 51.4F, 25.7F, false, linePaint);
                break;
            }
            case "Friday": {
                canvas.drawArc(arcBounds, 25.7F, 25.7F, false, linePaint);
                break;
            }
            case "Saturday": {
                canvas.drawArc(arcBounds, 0, 25.7F, false, linePaint);
                break;
            }
            case "Sunday": {
                canvas.drawArc(arcBounds, 154.2F, 25.7F, false, linePaint);
                break;
            }
            default: {
                canvas.drawArc(arcBounds, 0, 25.7F, false, linePaint);
                break;
            }
        }

        //text
        textPaint.setStyle(Paint.Style.FILL);
        // Labels are always white at size/16, whatever the theme colour.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size / 16);
        textPaint.setStrokeWidth(unit / 5);
        textPaint.setTypeface(typeface);

        angle = 154.2 * Math.PI / 180;
        // Each label is drawn along the chord of the smaller circle that spans its segment. The
        // vOffset of unit*5 moves the text away from the centre into the shaded band.
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo(centerX - outerRadius, 0);
        handPath.lineTo((int)startX, (int)startY);
        // Sunday's chord starts at the left end of the smaller circle, (centerX - outerRadius, 0).
        canvas.drawTextOnPath(sundayLabel, handPath, unit + (unit / 4), unit * 5, textPaint);

        angle = 128.5 * Math.PI / 180;
        // The start and end coordinates alternate between chords, so each chord begins where the
        // previous one ended. Every path runs from the larger angle to the smaller one, left to
        // right, which keeps the text upright.
        endX = centerX + outerRadius * Math.cos(angle);
        endY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        // hOffset indents the text along the chord. With unit 10 it is 12 for Sunday, 17 for
        // Monday to Thursday, and 22 for Friday and Saturday.
        canvas.drawTextOnPath(mondayLabel, handPath, (unit / 4) + ((unit * 3) / 2), unit * 5, textPaint);

        angle = 102.8 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)endX, (int)endY);
        handPath.lineTo((int)startX, (int)startY);
        canvas.drawTextOnPath(tuesdayLabel, handPath, (unit / 4) + ((unit * 3) / 2), unit * 5, textPaint);

        angle = 77.1 * Math.PI / 180;
        endX = centerX + outerRadius * Math.cos(angle);
        endY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawTextOnPath(wednesdayLabel, handPath, (unit / 4) + ((unit * 3) / 2), unit * 5, textPaint);

        angle = 51.4 * Math.PI / 180;
        startX = centerX + outerRadius * Math.cos(angle);
        startY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)endX, (int)endY);
        handPath.lineTo((int)startX, (int)startY);
        canvas.drawTextOnPath(thursdayLabel, handPath, (unit / 4) + ((unit * 3) / 2), unit * 5, textPaint);

        angle = 25.7 * Math.PI / 180;
        endX = centerX + outerRadius * Math.cos(angle);
        endY = centerY + outerRadius * Math.sin(angle);
        handPath.reset();
        handPath.moveTo((int)startX, (int)startY);
        handPath.lineTo((int)endX, (int)endY);
        canvas.drawTextOnPath(fridayLabel, handPath, (unit / 4) + (unit * 2), unit * 5, textPaint);

        handPath.reset();
        handPath.moveTo((int)endX, (int)endY);
        // Saturday's chord ends at the right end of the smaller circle, closing the half ring.
        handPath.lineTo(centerX + outerRadius, 0);
        canvas.drawTextOnPath(saturdayLabel, handPath, (unit / 4) + (unit * 2), unit * 5, textPaint);
    }

    /**
     * Posts one delayed refresh, after AppState.animationDurationMs, on a Handler bound to the
     * calling thread's Looper, which must exist. Nothing here posts it again, so currentDay
     * changes only when this method is called again, as initSize and onFontCleared do.
     */
    public void scheduleDayUpdate() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                currentDay = getDay();
                invalidate();
            }
        }, AppState.animationDurationMs);
    }
}
