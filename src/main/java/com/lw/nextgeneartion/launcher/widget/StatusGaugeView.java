/*
 * Draws a semicircular status gauge and turns taps on it into shortcuts to system settings
 * screens. The constructor passes the gauge size to setup, which derives the geometry fields,
 * loads the four radio-state icons, tints them from the current system state after a delay, and
 * attaches a touch handler. onDraw rebuilds the whole picture on each pass from the shared size
 * fields and the theme colour, reusing one Paint, Path and RectF. The text-style callbacks of the
 * font listener are used to grey or whiten single icons, and the theme callback swaps the colour
 * used by the next draw.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.weather.fontstyle.FontStyleListener;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class StatusGaugeView extends RelativeLayout implements FontStyleListener {
    private final Context context;
    private Paint paint;
    private Path path;
    private RectF arcRect;
    /**
     * Reused in onDraw for three different ring radii in turn; only the last value, that of the
     * upper ring, is still meaningful when the spoke ticks are drawn.
     */
    private int outerRadius;
    private int innerRadius;
    private int midRadius;
    private int centerX;
    private int centerY;
    /**
     * Scratch coordinates for the current tick: start on innerRadius, end on outerRadius, both at
     * the same angle.
     */
    private double startX;
    private double startY;
    private double endX;
    private double endY;
    private double angle;
    private Drawable wifiIcon, bluetoothIcon, dataIcon, airplaneIcon;
    /**
     * Base length, one sixtieth of the gauge width, used for stroke widths, margins and the
     * half-size of each tap zone.
     */
    private int unit;
    private String colorHex;
    private int iconSize;

    private float touchDownX, touchDownY;
    /**
     * Set by the swipe callbacks and cleared on ACTION_DOWN, so a gesture that fired a swipe is
     * not also treated as a tap when the finger lifts.
     */
    private boolean swipeFired = false;
    private boolean longPressFired = false;
    private int gaugeSize;
    private int gaugeHeight;

    public StatusGaugeView(Context context, int gaugeWidth, int gaugeHeight, String fontColorHex) {
        super(context);
        this.context = context;
        this.colorHex = fontColorHex;
        setup(gaugeWidth, gaugeHeight);
    }

    private void setup(int gaugeWidth, int gaugeHeight) {
        // With both sizes zero nothing is built: no paint, icons or touch listener are created.
        if (gaugeWidth == 0 && gaugeHeight == 0) {
            return;
        }

        this.gaugeSize = gaugeWidth;
        this.gaugeHeight = gaugeHeight;
        // Integer division: a 600 px gauge gives unit 10, while a width under 60 gives 0, which
        // collapses every unit-based margin and tap zone.
        unit = gaugeWidth / 60;
        centerX = gaugeWidth / 2;
        centerY = gaugeHeight / 2;

        arcRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        wifiIcon = context.getResources().getDrawable(R.drawable.wifi);
        bluetoothIcon = context.getResources().getDrawable(R.drawable.bluetooth);
        airplaneIcon = context.getResources().getDrawable(R.drawable.airplane);
        dataIcon = context.getResources().getDrawable(R.drawable.data);
        // Must run after all four drawables are loaded, because the delayed task tints each of
        // them without a null check.
        refreshIconStates();
        setOnTouchListener(new GestureHandler(context) {
            @Override
            public void onSwipeDown() {
                swipeFired = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void onSwipeUp() {
                // Sets the same tap-suppressing flag as a swipe down, so the ACTION_UP that ends
                // this swipe is not read as a tap.
                longPressFired = true;
                Launcher.hookContext(context);
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // Resets both flags at the start of every gesture so a swipe from an
                        // earlier touch cannot block this one.
                        swipeFired = false;
                        longPressFired = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndX = event.getX();
                        float touchEndY = event.getY();
                        // Each hit test below uses the down position, not the up position; the
                        // checks are independent ifs, so a point inside two zones would open both
                        // screens.
                        if (isTap(touchDownX, touchEndX, touchDownY, touchEndY)) {
                            // Square zone of half-side 4 units around 17 % width and 35 % height;
                            // for a 600 by 600 gauge with unit 10 that is x 62 to 142 and y 170 to
                            // 250.
                            if (touchDownX > gaugeWidth * 17 / 100 - unit * 4 && touchDownX < gaugeWidth * 17 / 100 + unit * 4 &&
                                    touchDownY > gaugeHeight * 35 / 100 - unit * 4 && touchDownY < gaugeHeight * 35 / 100 + unit * 4) {
                                LauncherUtils.openAirplaneSettings(context);
                            }

                            // Unlike the other zones this one is a plain percentage rectangle with
                            // no unit margin.
                            if (touchDownX > gaugeWidth * 57 / 100 && touchDownX < gaugeWidth * 80 / 100 &&
                                    touchDownY > gaugeHeight * 12 / 100 && touchDownY < gaugeHeight * 20 / 100) {
                                LauncherUtils.openBluetoothSettings(context);
                            }

                            // Mirror of the airplane zone about the vertical centre: for 600 px
                            // wide it spans x 458 to 538.
                            if (touchDownX > gaugeWidth - (gaugeWidth * 17 / 100 + unit * 4) && touchDownX < gaugeWidth - (gaugeWidth * 17 / 100 - unit * 4) &&
                                    touchDownY > gaugeHeight * 35 / 100 - unit * 4 && touchDownY < gaugeHeight * 35 / 100 + unit * 4) {
                                LauncherUtils.openWifiSettings(context);
                            }

                            if (touchDownX > gaugeWidth * 33 / 100 - unit * 4 && touchDownX < gaugeWidth * 33 / 100 + unit * 4 &&
                                    touchDownY > gaugeHeight * 22 / 100 - unit * 4 && touchDownY < gaugeHeight * 22 / 100 + unit * 4) {
                                LauncherUtils.openNetworkOperatorSettings(context);
                            }

                            if (touchDownX > gaugeWidth * 50 / 100 - unit * 4 && touchDownX < gaugeWidth * 50 / 100 + unit * 4 &&
                                    touchDownY > gaugeHeight * 18 / 100 - unit * 4 && touchDownY < gaugeHeight * 18 / 100 + unit * 4) {
                                LauncherUtils.openSettings(context);

                            }
                        }
                        break;
                }
            }
        });
    }

    // A tap is a touch that fired no gesture and moved at most 80 px on each axis.
    private boolean isTap(float touchDownX, float touchEndX, float touchDownY, float touchEndY) {
        // A touch that already fired a swipe is never a tap, whatever its distance.
        if (swipeFired || longPressFired) {
            return false;
        }

        float diffX = Math.abs(touchDownX - touchEndX);
        float diffY = Math.abs(touchDownY - touchEndY);
        return !(diffX > 80 || diffY > 80);
    }

    @Override
    public void onFontSelected(String fontName, int style, Typeface type) {
    }

    /**
     * Only stores the hex; it is parsed on the next draw.
     */
    @Override
    public void onThemeColorChanged(String hex) {
        this.colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
    }

    /**
     * Reloads the airplane drawable and tints it white when true and grey when false; a later
     * refreshIconStates run can overwrite this tint with the system state.
     */
    @Override
    public void setBold(boolean bold) {
        airplaneIcon = getResources().getDrawable(R.drawable.airplane);
        if (bold) {
            airplaneIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            airplaneIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();
    }

    @Override
    public void setItalic(boolean italic) {
        dataIcon = getResources().getDrawable(R.drawable.data);
        if (italic) {
            dataIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            dataIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();

    }

    @Override
    public void setUnderline(boolean underline) {
        wifiIcon = getResources().getDrawable(R.drawable.wifi);
        if (underline) {
            wifiIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            wifiIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();

    }

    @Override
    public void setStrikeThrough(boolean strikeThrough) {
        bluetoothIcon = getResources().getDrawable(R.drawable.bluetooth);
        if (strikeThrough) {
            bluetoothIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            bluetoothIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a 600 px gauge: stroke 120 + 30/8 = 123, radius 300 - 15 - 60 = 225, giving a lower
        // half ring in the theme colour.
        paint.setStrokeWidth((gaugeSize / 5) + ((3 * unit) / 8));
        paint.setStyle(Paint.Style.STROKE);
        outerRadius = gaugeSize / 2 - (3 * unit) / 2 - gaugeSize / 10;
        // The "#80" and "#4D" forms below need colorHex to be six hex digits, otherwise parseColor
        // throws IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + colorHex));
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcRect, 0, 180, false, paint);

        // Radius shrinks by unit/4 and the stroke by 3 px (223 and 120 at 600 px), so a thin rim
        // of the first arc stays visible around this black one.
        outerRadius = gaugeSize / 2 - (3 * unit) / 2 - (unit / 4) - gaugeSize / 10;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth((gaugeSize / 5));
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcRect, 0, 180, false, paint);

        // Same ring repainted with alpha 0x80, about half opacity, so the black shows through as a
        // darkened theme tint.
        paint.setColor(Color.parseColor("#80" + colorHex));
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcRect, 0, 180, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 3);
        path.reset();
        // Short horizontal strokes outward from each end of the lower ring at centerY; at 600 px
        // the left one runs from x 138 to 14.
        path.moveTo(gaugeSize / 2 - outerRadius + gaugeSize / 10 + 1, centerY);
        path.lineTo(gaugeSize / 2 - outerRadius + gaugeSize / 10 - gaugeSize / 5 - unit / 3, centerY);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(gaugeSize / 2 + outerRadius - gaugeSize / 10 - 1, centerY);
        path.lineTo(gaugeSize / 2 + outerRadius - gaugeSize / 10 + gaugeSize / 5 + unit / 3, centerY);
        canvas.drawPath(path, paint);

        // Sweep from 180 for 180 degrees is the upper half; at 600 px this outline has radius 300
        // - 15 - 40 = 245.
        outerRadius = gaugeSize / 2 - (3 * unit) / 2 - gaugeSize / 15;
        arcRect.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(arcRect, 180, 180, false, paint);
        // At 600 px innerRadius is 160 and midRadius 160 + 85/2 = 202; a stroke of 85 centred on
        // midRadius fills the band between the two radii with a 0x4D (about 30 %) theme tint.
        innerRadius = gaugeSize / 2 - 2 * unit - gaugeSize / 5;
        midRadius = innerRadius + (outerRadius - innerRadius) / 2;
        paint.setColor(Color.parseColor("#4D" + colorHex));
        paint.setStrokeWidth(outerRadius - innerRadius);
        arcRect.set(centerX - midRadius, centerY - midRadius,
                centerX + midRadius, centerY + midRadius);
        canvas.drawArc(arcRect, 180, 180, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 3);

        // Canvas y grows downward, so negative angles point above the centre; -π/4 is the
        // upper-right spoke across the band.
        angle = -Math.PI / 4;
        startX = (centerX + innerRadius * Math.cos(angle));
        startY = (centerY + innerRadius * Math.sin(angle));
        angle = -Math.PI / 4;
        endX = (centerX + outerRadius * Math.cos(angle));
        endY = (centerY + outerRadius * Math.sin(angle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);
        iconSize = gaugeSize / 8;
        // Icons are placed at fixed fractions of width and height, not from the tick coordinates,
        // each one eighth of the gauge width square.
        if (wifiIcon != null) {
            wifiIcon.setBounds(gaugeSize * 76 / 100, gaugeHeight * 33 / 100, (gaugeSize * 76 / 100) + iconSize, (gaugeHeight * 33 / 100) + iconSize);
            wifiIcon.draw(canvas);
        }

        angle = -Math.PI / 2;
        startX = (centerX + innerRadius * Math.cos(angle));
        startY = (centerY + innerRadius * Math.sin(angle));
        angle = -Math.PI / 2;
        endX = (centerX + outerRadius * Math.cos(angle));
        endY = (centerY + outerRadius * Math.sin(angle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);
        iconSize = gaugeSize / 8;
        if (dataIcon != null) {
            dataIcon.setBounds(gaugeSize * 33 / 100, gaugeHeight * 12 / 100, (gaugeSize * 33 / 100) + iconSize, (gaugeHeight * 12 / 100) + iconSize);
            dataIcon.draw(canvas);
        }

        if (bluetoothIcon != null) {
            bluetoothIcon.setBounds(gaugeSize * 57 / 100, gaugeHeight * 12 / 100, (gaugeSize * 57 / 100) + iconSize, (gaugeHeight * 12 / 100) + iconSize);
            bluetoothIcon.draw(canvas);
        }

        // Upper-left spoke at -135 degrees; its truncated ends also anchor the airplane icon.
        angle = -(3 * (Math.PI / 4));
        startX = (centerX + innerRadius * Math.cos(angle));
        startY = (centerY + innerRadius * Math.sin(angle));
        angle = -(3 * (Math.PI / 4));
        endX = (centerX + outerRadius * Math.cos(angle));
        endY = (centerY + outerRadius * Math.sin(angle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);
        if (airplaneIcon != null) {
            // At 600 px the ends are (126,126) and (186,186), giving bounds 66,201 to 136,261: 70
            // wide by 60 high rather than iconSize square.
            airplaneIcon.setBounds((int) endX - (gaugeSize / 10), (int) endY + iconSize, (int) startX - (gaugeSize / 12), (int) startY + iconSize);
            airplaneIcon.draw(canvas);
        }
    }

    public void refreshIconStates() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread with one; the run waits AppState.animationDurationMs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each icon is white when its radio or mode is on and grey when off; the single
                // invalidate then redraws all four.
                if (LauncherUtils.isWifiEnabled(context)) {
                    wifiIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                } else {
                    wifiIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                }

                if (LauncherUtils.isBluetoothEnabled(context)) {
                    bluetoothIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                } else {
                    bluetoothIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                }

                if (LauncherUtils.isAirplaneModeOn(context)) {
                    airplaneIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                } else {
                    airplaneIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                }

                if (LauncherUtils.isMobileDataEnabled(context)) {
                    dataIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                } else {
                    dataIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                }
                invalidate();
            }
        }, AppState.animationDurationMs);
    }
}
