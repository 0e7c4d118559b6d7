/*
 * Draws a semicircular temperature gauge for the launcher's weather page and turns touches on it
 * into actions. setSize derives the geometry from the view size and starts loadSettings. After a
 * delay, loadSettings reads the stored current, min and max temperatures, unit, city and condition
 * from shared preferences, builds the label strings, turns the temperature into a sweep angle and
 * invalidates. onDraw then paints a fixed scale, min and max markers, a translucent sector sized
 * by that angle, a hub with the current reading and two text lines, all in the theme color, while
 * the DialUpdateListener callbacks swap the typeface, color or labels and redraw.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class TemperatureDialView extends RelativeLayout implements DialUpdateListener {
    private int width;
    private int height;
    private Paint paint;
    private TextPaint textPaint;
    /**
     * Path and arcBounds are created in setSize and reset before each use in onDraw, so every
     * drawing step reuses the same two objects.
     */
    private Path path;
    private int strokeWidth;
    private int arcRadius;
    private int needleLength;
    private int tickLength;
    private Context context;
    private RectF arcBounds;
    /**
     * Expected as six hex digits without a leading '#': onDraw prefixes "#" for the opaque color
     * and "#80" for the half-transparent fill, so with any other length at least one of those
     * Color.parseColor calls throws IllegalArgumentException.
     */
    private String colorHex = "";
    private Typeface typeface;
    private String minText = "";
    private String maxText = "";
    private int centerY;
    private int centerX;
    private double angle;
    /**
     * Scratch coordinates recomputed for each marker and tick in onDraw; they carry nothing from
     * one draw to the next.
     */
    private double tickStartX;
    private double tickStartY;
    private double tickEndX;
    private double tickEndY;
    /**
     * Sweep of the current-temperature sector in degrees, not a temperature; written by
     * loadSettings and read by onDraw.
     */
    private double needleValue;
    /**
     * After loadSettings this holds the value in the display unit, converted to Fahrenheit unless
     * the unit is "C".
     */
    private int temperature;
    /**
     * Min and max keep the stored values and are converted only when their label text is built.
     */
    private int minTemperature;
    private int maxTemperature;
    private String unit;
    private String minLabel = "";
    private String maxLabel = "";
    private String currentText = "";
    private String leftText = "";
    private String rightText = "";
    private SharedPreferences preferences;
    /**
     * longPressed and scrolling are cleared on each touch down and set by the gesture callbacks,
     * so isTap can reject the touch up that ends a long press or swipe.
     */
    private boolean longPressed;
    /**
     * Start point of the current touch; the tap area check uses these, not the release point.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean scrolling;
    private double innerAngle;
    private double tickInnerX;
    private double tickInnerY;

    /**
     * context must be assigned before setSize, which reads resources through it and starts
     * loadSettings, whose task reads preferences.
     */
    public TemperatureDialView(Context ctx, int width, int height, String colorHex, SharedPreferences preferences, Typeface genericBold) {
        super(ctx);
        this.context = ctx;
        this.colorHex = colorHex;
        this.typeface = genericBold;
        this.preferences =  LauncherUtils.getAppPreferences(context);
        setSize(width, height);
        // The overrides below share the longPressed, scrolling and touch-down fields with isTap.
        setOnTouchListener(new GestureHandler(ctx) {

            @Override
            public void onLongPress2() {
                // Setting the flag here means the touch up that ends the long press fails isTap,
                // so it does not also open the weather screen.
                longPressed = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void handleTouch(View view, MotionEvent event) {
                // Action 1 is MotionEvent.ACTION_UP and 0 is ACTION_DOWN; other actions fall
                // through untouched. Down records state, up decides whether it was a tap.
                switch (event.getAction()) {
                    case 1:
                        float x = event.getX();
                        float y = event.getY();
                        boolean isTap = isTap(touchDownX, x, touchDownY, y);
                        if (isTap) {
                            // Only taps in the middle area of the dial open the weather screen
                            if (touchDownX > (width * 30) / 100 && touchDownX < (width * 70) / 100) {
                                // Example for a 720x400 view: the touch must have started with x
                                // between 216 and 504 and y between 80 and 320.
                                if (touchDownY > (height * 20) / 100 && touchDownY < (height * 80) / 100) {
                                    LauncherUtils.openWeather(ctx);
                                }
                            }
                        }
                        break;
                    case 0:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // Clearing both flags scopes them to one touch sequence; without this, one
                        // long press or swipe would block every later tap.
                        longPressed = false;
                        scrolling = false;
                }
            }

            @Override
            public void onSwipeDown() {
                // Marks the sequence as a swipe so its touch up is not taken as a tap, then passes
                // the context to Launcher.hookContext.
                scrolling = true;
                Launcher.hookContext(ctx);
            }
        });
    }

    // A touch is a tap when no long press or swipe happened and it moved at most 80px on each axis
    private boolean isTap(float downX, float upX, float downY, float upY) {
        // Example: down at (100,100), up at (170,190): diffX 70 passes but diffY 90 exceeds 80, so
        // it is not a tap. A move of exactly 80 still counts.
        if (longPressed) {
            return false;
        } else if (scrolling) {
            return false;
        } else {
            float diffX = Math.abs(downX - upX);
            float diffY = Math.abs(downY - upY);
            return !(diffX > 80) && !(diffY > 80);
        }
    }

    /**
     * Runs only when at least one dimension is non-zero; then it derives the geometry, creates the
     * paints and path, loads the localized labels and starts loadSettings.
     */
    void setSize(int width, int height) {
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            // For a 720x400 view: strokeWidth 12, centre (360, 100), arcRadius 90. The centre's y
            // comes from height but every radius from width.
            strokeWidth = width / 60;
            centerX = width / 2;
            centerY = height / 4;
            arcRadius = width / 8;
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            // Labels are read before loadSettings so the min and max strings it builds include
            // them.
            maxLabel = context.getResources().getString(R.string.max);
            minLabel = context.getResources().getString(R.string.min);
            loadSettings();
        }
    }

    public void loadSettings() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. Settings are read only after AppState.animationDurationMs; before the first run
        // onDraw shows empty strings and a zero sweep.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each missing key falls back to an AppState constant.
                temperature = preferences.getInt(AppState.tempCurrentKey, AppState.maxWeatherDays);
                unit = preferences.getString(AppState.tempUnitKey, AppState.defaultUnit);
                leftText = preferences.getString(AppState.tempCityKey, AppState.defaultCity);
                rightText = preferences.getString(AppState.tempConditionKey, AppState.defaultCondition);
                minTemperature = preferences.getInt(AppState.tempMinKey, AppState.weatherRefreshMinutes);
                maxTemperature = preferences.getInt(AppState.tempMaxKey, AppState.quoteRefreshSeconds);
                // Stored values are treated as Celsius: with unit "C" they are shown as they are,
                // any other unit goes through LauncherUtils.celsiusToFahrenheit. Example: unit "C"
                // and min 12 give the min label followed by " :12°C".
                if ("C".equalsIgnoreCase(unit)) {
                    currentText = temperature + "\u00b0" + unit;
                    minText = minLabel + " :" + minTemperature + "\u00b0" + unit;
                    maxText = maxLabel + " :" + maxTemperature + "\u00b0" + unit;
                } else {
                    // temperature itself is overwritten here, so needleValue below starts from the
                    // Fahrenheit value while minTemperature and maxTemperature stay Celsius.
                    temperature = LauncherUtils.celsiusToFahrenheit(temperature);
                    currentText = temperature + "\u00b0" + unit;
                    minText = minLabel + " :" + LauncherUtils.celsiusToFahrenheit(minTemperature) + "\u00b0" + unit;
                    maxText = maxLabel + " :" + LauncherUtils.celsiusToFahrenheit(maxTemperature) + "\u00b0" + unit;
                }
                // Clamp the temperature and scale it to the sweep angle of the filled sector
                needleValue = temperature;
                // Both branches map the top of the scale to about 80 degrees of sweep, matching
                // the labels onDraw places: 160°F × 0.5 = 80 and 60°C × 1.33 = 79.8. Example: 30°C
                // gives 39.9, so the sector drawn from 90 degrees ends near 50 degrees, where the
                // "30" label sits; 80°F gives 40 and reaches the "80" tick at the same spot.
                if (unit.equalsIgnoreCase("F")) {
                    if (needleValue < -160) {
                        needleValue = -160;
                    } else if (needleValue > 160) {
                        needleValue = 160;
                    }
                    needleValue *= 0.5;
                } else {
                    if (needleValue > 60) {
                        needleValue = 60;
                    } else if (needleValue < -60) {
                        needleValue = -60;
                    }
                    needleValue *= 1.33;
                }
                // Invalidating from inside the posted task makes onDraw pick up the new strings
                // and sweep.
                invalidate();
            }
        }, AppState.animationDurationMs);
    }

    /**
     * path and style are not used; only the typeface changes, and textPaint takes it at the next
     * onDraw.
     */
    @Override
    public void onFontSelected(String path, int style, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String hex) {
        // hex must follow colorHex's six-digit format, because onDraw parses it on every draw.
        this.colorHex = hex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        // Rebuilds only the min and max strings from freshly read resources; currentText,
        // leftText, rightText and needleValue keep their values. unit is whatever loadSettings or
        // onDraw last stored.
        maxLabel = context.getResources().getString(R.string.max);
        minLabel = context.getResources().getString(R.string.min);
        if ("C".equalsIgnoreCase(unit)) {
            minText = minLabel + " :" + minTemperature + "\u00b0" + unit;
            maxText = maxLabel + " :" + maxTemperature + "\u00b0" + unit;
        } else {
            minText = minLabel + " :" + LauncherUtils.celsiusToFahrenheit(minTemperature) + "\u00b0" + unit;
            maxText = maxLabel + " :" + LauncherUtils.celsiusToFahrenheit(maxTemperature) + "\u00b0" + unit;
        }
        invalidate();
    }

    @Override
    public void onFontCleared() {
        // Rereads every setting, with the same delay as at startup.
        loadSettings();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: strokeWidth 12 gives a 3px line for the outlines and ticks.
        paint.setStrokeWidth(strokeWidth / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + this.colorHex));
        arcBounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        // Android measures angles clockwise from 3 o'clock because y points down. Starting at 170
        // and sweeping 200 crosses the top and ends at 370 = 10 degrees, the same two angles as
        // the min and max markers.
        canvas.drawArc(arcBounds, 170.0F, 200.0F, false, paint);

        // Minimum temperature marker at 170 degrees
        tickLength = width / 13;
        // Math.cos and Math.sin take radians, and since y points down a positive sine puts a point
        // below the centre. The marker runs from radius width/13 to 3w/8 + w/16, e.g. 55 to 315 px
        // for width 720.
        angle = 2.9670597283903604;
        tickStartX = centerX + tickLength * Math.cos(angle);
        tickStartY = centerY + tickLength * Math.sin(angle);
        angle = 2.9670597283903604;
        tickEndX = centerX + ((width * 3) / 8 + width / 16) * Math.cos(angle);
        tickEndY = centerY + ((width * 3) / 8 + width / 16) * Math.sin(angle);
        path.reset();
        // The path runs from the outer to the inner point, which here is left to right, so the min
        // text laid along it reads upright; the max path below runs inner to outer for the same
        // reason.
        path.moveTo((int) tickEndX, (int) tickEndY);
        path.lineTo((int) tickStartX, (int) tickStartY);
        canvas.drawPath(path, paint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(width / 25);
        textPaint.setTypeface(typeface);

        // The negative vertical offset, -8 px for height 400, lifts the label above the marker
        // line.
        canvas.drawTextOnPath(minText, path, 0, -height / 50, textPaint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colorHex));
        // A filled dot of radius strokeWidth/2 caps the outer end; the style then returns to
        // STROKE for the next line.
        canvas.drawCircle((int) tickEndX, (int) tickEndY, strokeWidth / 2, paint);
        paint.setStyle(Paint.Style.STROKE);

        // Maximum temperature marker at 10 degrees
        angle = 0.17453292519943295;
        tickStartX = centerX + tickLength * Math.cos(angle);
        tickStartY = centerY + tickLength * Math.sin(angle);
        angle = 0.17453292519943295;
        tickEndX = centerX + ((width * 3) / 8 + width / 16) * Math.cos(angle);
        tickEndY = centerY + ((width * 3) / 8 + width / 16) * Math.sin(angle);
        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickEndX, (int) tickEndY);
        canvas.drawPath(path, paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        canvas.drawTextOnPath(maxText, path, 0, -height / 50, textPaint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colorHex));

        canvas.drawCircle((int) tickEndX, (int) tickEndY, strokeWidth / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Scale radius is 5/8 of the marker length plus strokeWidth, e.g. 315 × 5 / 8 = 196
        // (integer) + 12 = 208 for width 720. The arc from 10 degrees over 160 traces the lower
        // half between the two markers.
        needleLength = ((((width * 3) / 8 + width / 16) * 5) / 8) + strokeWidth;
        arcBounds.set(centerX - needleLength, centerY - needleLength, centerX + needleLength, centerY + needleLength);
        canvas.drawArc(arcBounds, 10.0F, 160.0F, false, paint);

        textPaint.setTextSize((width / 25));
        // unit is re-read with "C" as default on every draw, so the scale labels follow the stored
        // unit even before the delayed loadSettings has run.
        unit = preferences.getString(AppState.tempUnitKey, "C");
        path.reset();
        path.moveTo(centerX, (centerY + needleLength));
        path.lineTo(centerX, centerY + (width / 13));
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        // The "0" label sits at the bottom of the scale, 90 degrees, where an empty sector starts.
        path.moveTo(centerX - width / 26, (centerY + needleLength));
        path.lineTo(centerX, (centerY + needleLength));
        canvas.drawTextOnPath("0", path, ((strokeWidth) * 3) / 2 + strokeWidth / 6, (strokeWidth * 5) / 2, textPaint);
        paint.setStyle(Paint.Style.STROKE);

        // Scale ticks with labels at 50, 30, 70, 110, 130 and 150 degrees
        angle = 0.8726646259971648;
        // Each scale tick follows one pattern: a short line from the scale radius inward by 3 ×
        // strokeWidth (208 to 172 px for width 720), then a horizontal text path from the tick end
        // with a label picked by unit. The Fahrenheit labels are 8/3 of the Celsius ones, matching
        // the 0.5 and 1.33 factors in loadSettings, so both sets line up with the sector.
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 0.8726646259971648;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        // For ticks right of the bottom the text path runs rightwards from the tick, keeping the
        // label outside the scale.
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickStartX + width / 13, (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("80", path, (strokeWidth / 2), strokeWidth * 2, textPaint);
        } else {
            canvas.drawTextOnPath("30", path, (strokeWidth / 2), strokeWidth * 2, textPaint);
        }
        paint.setStyle(Paint.Style.STROKE);

        angle = 0.5235987755982988;
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 0.5235987755982988;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickStartX + (width / 13 + (strokeWidth / 2)), (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("120", path, (strokeWidth / 2), (strokeWidth * 3) / 2,
                    textPaint);
        } else {
            canvas.drawTextOnPath("45", path, (strokeWidth / 2), (strokeWidth * 3) / 2,
                    textPaint);
        }
        paint.setStyle(Paint.Style.STROKE);

        angle = 1.2217304763960306;
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 1.2217304763960306;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickStartX + width / 13, (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("40", path, 0, (strokeWidth * 5) / 2, textPaint);
        } else {
            canvas.drawTextOnPath("15", path, 0, (strokeWidth * 5) / 2, textPaint);
        }
        paint.setStyle(Paint.Style.STROKE);

        angle = 1.9198621771937625;
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 1.9198621771937625;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        // For ticks left of the bottom the text path starts 11 to 13 percent of the width further
        // left, putting the label outside the scale on that side; the offsets then nudge each
        // label.
        path.moveTo((int) tickStartX - (width * 11) / 100, (int) tickStartY);
        path.lineTo((int) tickStartX + (strokeWidth) * 2, (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-40", path, (strokeWidth * 2), ((strokeWidth) * 5) / 2, textPaint);
        } else {
            canvas.drawTextOnPath("-15", path, (strokeWidth * 2), ((strokeWidth) * 5) / 2, textPaint);
        }
        paint.setStyle(Paint.Style.STROKE);

        angle = 2.2689280275926285;
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 2.2689280275926285;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        path.reset();

        path.moveTo((int) tickStartX - (width * 13) / 100, (int) tickStartY);
        path.lineTo((int) tickStartX + strokeWidth, (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-80", path, (strokeWidth), (strokeWidth * 2), textPaint);
        } else {
            canvas.drawTextOnPath("-30", path, (strokeWidth), (strokeWidth * 2), textPaint);
        }
        paint.setStyle(Paint.Style.STROKE);

        angle = 2.6179938779914944;
        tickStartX = centerX + needleLength * Math.cos(angle);
        tickStartY = centerY + needleLength * Math.sin(angle);
        innerAngle = 2.6179938779914944;
        tickInnerX = centerX + (needleLength - (strokeWidth * 3)) * Math.cos(innerAngle);
        tickInnerY = centerY + (needleLength - (strokeWidth * 3)) * Math.sin(innerAngle);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        path.moveTo((int) tickStartX, (int) tickStartY);
        path.lineTo((int) tickInnerX, (int) tickInnerY);
        canvas.drawPath(path, paint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        path.reset();
        path.moveTo((int) tickStartX - (width * 13) / 100, (int) tickStartY);
        path.lineTo((int) tickStartX + (strokeWidth * 3) / 4, (int) tickStartY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-120", path, (strokeWidth * 3) / 4, (strokeWidth * 3) / 2, textPaint);
        } else {
            canvas.drawTextOnPath("-45", path, (strokeWidth * 3) / 4, (strokeWidth * 3) / 2, textPaint);
        }

        // Translucent sector showing the current temperature
        paint.setStyle(Paint.Style.FILL);
        // The "80" prefix makes an ARGB color with alpha 0x80, about half opacity.
        paint.setColor(Color.parseColor("#80" + colorHex));
        needleLength = ((((width * 3) / 8 + width / 16) * 5) / 8) + strokeWidth;
        arcBounds.set(centerX - needleLength, centerY - needleLength, centerX + needleLength, centerY + needleLength);
        // A pie slice from the bottom with the sweep negated: positive temperatures turn it
        // counterclockwise towards the right-hand labels, negative ones clockwise to the left.
        // Example: -15°C gives a sweep of +19.95, ending near the "-15" tick at 110 degrees.
        canvas.drawArc(arcBounds, 90.0F, (float) -(needleValue), true, paint);

        tickLength = width / 13;
        arcBounds.set(centerX - tickLength, centerY - tickLength, centerX + tickLength, centerY + tickLength);
        paint.setStyle(Paint.Style.FILL);
        // The black fill first hides the sector and tick ends under the hub, then the translucent
        // color goes on top and an opaque outline finishes it; in another order the sector would
        // show through the hub.
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds, 0, 360.0F, false, paint);
        paint.setColor(Color.parseColor("#80" + colorHex));
        canvas.drawArc(arcBounds, 0, 360.0F, false, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, 0, 360.0F, false, paint);
        path.reset();

        paint.setStyle(Paint.Style.FILL);
        // A horizontal path at height/4, which is centerY, spanning 45 to 55 percent of the width;
        // with CENTER alignment the current reading is centred on the hub and shifted down by 2
        // percent of the height.
        path.moveTo((width * 45) / 100, height / 4);
        path.lineTo((width * 55) / 100, height / 4);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(width / 25);

        canvas.drawTextOnPath(currentText, path, 0, ((height * 2) / 100), textPaint);
        path.reset();
        // leftText is centred across the left half and rightText across the right half, both on a
        // line at 10 percent of the height.
        path.moveTo(0, (height * 10) / 100);
        path.lineTo(width / 2, (height * 10) / 100);

        paint.setTextSize((width * 6) / 100);
        canvas.drawTextOnPath(leftText, path, 0, 0, textPaint);
        path.reset();

        path.moveTo(width / 2, (height * 10) / 100);
        path.lineTo(width, (height * 10) / 100);

        paint.setTextSize((width * 6) / 100);
        canvas.drawTextOnPath(rightText, path, 0, 0, textPaint);
    }
}
