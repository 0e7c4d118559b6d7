/*
 * Draws a battery gauge as a half ring hanging from the top edge of the view, with a charging or
 * discharging label, the charge percentage and a status icon, all sized as fractions of the width
 * and height given to the constructor. updateBatteryStatus reads the charging state and level
 * after a delay and stores them in fields, and onDraw paints from those fields. Font and theme
 * callbacks swap the typeface or colour and redraw. Taps in the upper middle band open power
 * usage, taps in the band below open calendar apps, and swipe-down and long-press gestures call
 * into Launcher.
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
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.fontpicker.FontPickerListener;

public class BatteryView extends RelativeLayout implements FontPickerListener {

    private Paint arcPaint;
    private RectF arcBounds;
    private int width, height;
    private float sweepAngle;
    private String statusText = "", chargingText = "", dischargingText = "";
    private final Context context;
    private TextPaint textPaint;
    private Path textPath;
    /**
     * One fiftieth of the width; it sets the thin arc's stroke and is taken off each radius. For a
     * width of 1000 it is 20.
     */
    private int padding;
    /**
     * centerY stays 0, so each circle is centred on the top edge and only its lower half falls
     * inside the view.
     */
    private int centerX, centerY;
    private int radius;
    private float touchDownX;
    private float touchDownY;
    private boolean longPressed;
    private boolean scrolled;

    private Drawable currentIcon;
    private Drawable dischargingIcon;
    private Drawable chargingIcon;
    private int batteryLevel;
    private String colorHex;
    private Typeface typeface;

    public BatteryView(final Context context, final Activity activity, final int w, final int h, String colorHex, Typeface typeface) {
        super(context);
        this.width = w;
        this.height = h;
        this.context = context;
        this.colorHex = colorHex;
        this.typeface = typeface;
        arcBounds = new RectF();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        padding = width / 50;

        // With a zero size nothing else is set up: no icons, empty texts, no status read and no
        // touch listener, so only the bare arcs are drawn.
        if (width != 0 && height != 0) {
            centerX = width / 2;
            centerY = 0;
            radius = centerX - padding;
            dischargingIcon = context.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
            chargingIcon = context.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
            chargingText = context.getResources().getString(R.string.charging);
            dischargingText = context.getResources().getString(R.string.disCharging);
            updateBatteryStatus(); // Update battery status

            setOnTouchListener(new GestureHandler(context) {

                @Override
                public void onSwipeDown() {
                    // Marks the gesture as a swipe so the ACTION_UP that follows is not taken as a
                    // tap.
                    scrolled = true;
                    Launcher.hookContext(context);
                }

                @Override
                public void onLongPress2() {
                    longPressed = true;
                    Launcher.showBackgroundSetting();
                }

                @Override
                public void handleTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            longPressed = false;
                            scrolled = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            float xMovePosition = event.getX();
                            float yMovePosition = event.getY();
                            if (isTap(touchDownX, xMovePosition, touchDownY, yMovePosition)) {
                                // Tap zones are fractions of the view. For a 1000 by 400 view, x
                                // 250 to 750 with y under 120 opens power usage, and x 100 to 900
                                // with y from 120 to 240 opens calendar apps. The two zones do not
                                // overlap, so a tap opens at most one of them.
                                if (touchDownX > (width * 25 / 100.0F) &&
                                        touchDownX < ((width * 75) / 100.0F) &&
                                        touchDownY > 0F &&
                                        touchDownY < ((height * 30) / 100.0F)) {
                                    LauncherUtils.openPowerUsage(context);
                                }

                                if (touchDownX > (width * 10 / 100.0F) &&
                                        touchDownX < ((width * 90) / 100.0F) &&
                                        touchDownY > ((height * 30) / 100.0F) &&
                                        touchDownY < ((height * 60) / 100.0F)) {
                                    LauncherUtils.openCalendarApps(context, activity);
                                }
                            }
                    }
                }
            });
        }
    }


    /**
     * A tap is a touch with no long press or swipe and a move under 80 pixels on each axis. Down
     * at (100,100) and up at (150,170) counts; up at (100,190) does not.
     */
    private boolean isTap(float xDown, float xMove, float yDown, float yMove) {
        if (longPressed || scrolled) {
            return false;
        }

        float xDiff = Math.abs(xDown - xMove);
        float yDiff = Math.abs(yDown - yMove);
        float TOUCH_SLOP = 80;
        if (xDiff > TOUCH_SLOP || yDiff > TOUCH_SLOP) {
            return false;
        }

        return true;
    }

    @Override
    public void onFontSelected(String text, int style, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        this.colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        chargingText = context.getResources().getString(R.string.charging);
        dischargingText = context.getResources().getString(R.string.disCharging);
        if (LauncherUtils.isCharging(context)) {
            statusText = chargingText;
        } else {
            statusText = dischargingText;
        }
        invalidate();
    }

    @Override
    public void onFontCleared() {
        updateBatteryStatus();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke width and the three radii use integer division, so a width of 1000 gives a 5
        // pixel stroke and radius 500 - 20 - 125 - 90 = 265.
        arcPaint.setStrokeWidth(padding / 4);
        arcPaint.setStyle(Paint.Style.STROKE);
        // colorHex must be a valid hex colour once "#" is put in front, or parseColor throws and
        // the draw fails.
        arcPaint.setColor(Color.parseColor("#" + colorHex));

        // In Android arcs, 0 to 180 degrees runs clockwise through the bottom, so each arc fills
        // the lower half circle below the top edge.
        radius = (width / 2) - padding - ((width / 8)) - (width / 11);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 180, false, arcPaint);

        // Putting an alpha byte before the theme colour makes a see-through band in the same hue.
        arcPaint.setColor(Color.parseColor("#4D" + colorHex));
        arcPaint.setStrokeWidth(width / 11);
        // The thick band's radius is half its stroke larger than the thin arc's: for width 1000 it
        // is 310 with a 90 pixel stroke, so its inner edge is at 265, on top of the thin arc.
        radius = (width / 2) - padding - ((width / 8)) - (width / 22);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 180, false, arcPaint);

        arcPaint.setColor(Color.parseColor("#80" + colorHex));
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);


        // Starts at the left end and sweeps back by sweepAngle, so the fill grows clockwise as
        // seen on screen from the left end, through the bottom, to the right. At 100 percent it
        // covers the whole half ring.
        canvas.drawArc(arcBounds, 180, -sweepAngle, false, arcPaint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(width * 5 / 100);

        textPath.reset();
        // A level line at 30 percent of the height is the baseline for the status label; with
        // centre alignment the text sits centred across the width.
        textPath.moveTo(0, (height * 30) / 100);
        textPath.lineTo(width, (height * 30) / 100);
        canvas.drawTextOnPath(statusText, textPath, 0, 0, textPaint);
        // A negative vertical offset lifts the percentage 10 percent of the height above the
        // status label.
        canvas.drawTextOnPath(batteryLevel + "%", textPath, 0, -(height * 10) / 100, textPaint);

        if (currentIcon != null) {
            // The icon fills the middle tenth of the width across the top 12 percent of the
            // height.
            currentIcon.setBounds(width * 45 / 100, 0, ((width * 55) / 100), (height * 12) / 100);
            currentIcon.draw(canvas);
        }
    }

    public void updateBatteryStatus() {
        // The Handler binds to the looper of the calling thread, so this must be called on a
        // thread that has one, normally the UI thread. The delay is AppState.animationDurationMs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LauncherUtils.isCharging(context)) {
                    statusText = chargingText;
                    currentIcon = chargingIcon;
                } else {
                    statusText = dischargingText;
                    currentIcon = dischargingIcon;
                }
                batteryLevel = (int) LauncherUtils.getBatteryLevelPercent(context);
                // The half ring spans 180 degrees, so each percent is 1.8 degrees: 50 percent
                // gives 90 and 100 percent gives 180.
                sweepAngle = (float) (batteryLevel * 1.8);
                invalidate();
            }
        }, AppState.animationDurationMs);
    }
}
