/*
 * Draws a four-column forecast strip and turns touches into weather or launcher actions. The
 * constructor stores the colour, prefs and typeface, then calls initSize, which fixes the drawing
 * size and calls loadSettings. After a delay, loadSettings fills the day-name and
 * temperature-range strings and requests a redraw, and onDraw paints them over a tinted background
 * with column dividers. The DialUpdateListener callbacks change the typeface, colour or strings
 * and call invalidate, and onFontCleared reruns loadSettings. The touch callbacks share downX,
 * downY and the two handled flags, so a long press or swipe down stops its release from counting
 * as a tap.
 */
package com.lw.nextgeneartion.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.GestureHandler;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener;

public class TemperatureWidget extends RelativeLayout implements DialUpdateListener {
    private Path path;
    private Paint linePaint;
    private TextPaint textPaint;
    private String unitSymbol = "";
    /**
     * temps1 to temps4 hold the names from getDayOfWeekName(1..4), drawn on the upper row;
     * dayLabel1 to dayLabel4 hold the "low-high°unit" ranges drawn below them.
     */
    private String temps1 = "", temps2 ="", temps3="", temps4="", dayLabel1="", dayLabel2="", dayLabel3="", dayLabel4 ="";
    private Typeface typeface;
    private SharedPreferences prefs;
    /**
     * width takes the constructor's first size argument and height its second (see initSize);
     * unitMode is the stored int passed to the randomize helpers for default temperatures.
     */
    private int width, height,strokeWidth, unitMode;
    private String colorHex;
    private float downX, downY;
    /**
     * Set by the long-press and swipe-down callbacks and cleared on each ACTION_DOWN, so they
     * describe only the current gesture.
     */
    private boolean pressHandled, holdHandled;

    public TemperatureWidget(final Context context, int height, int width, String colorHex, SharedPreferences prefs,  Typeface typeface) {
        super(context);
        this.colorHex = colorHex;
        this.prefs = prefs;
        this.typeface = typeface;
        this.initSize(height, width);

        setOnTouchListener(new GestureHandler(context) {

            @Override
            public void onLongPress2() {
                pressHandled = true;
                Launcher.showBackgroundSetting();
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                // Records where the press started so ACTION_UP can measure the movement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    pressHandled = false;
                    holdHandled = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float upX = event.getX();
                    float upY = event.getY();
                    if (isTapWithin(downX, upX, downY, upY)) {
                        // Here height and width are the constructor parameters, not the fields, so
                        // x is checked against the first size argument and y against the second.
                        // With arguments 1000 and 200, a tap opens weather only when 300 < x < 700
                        // and 100 < y < 160.
                        if(downX > (height * 30) / 100 && downX < (height * 70) / 100 && downY > (width * 50) / 100 && downY < (width * 80) / 100){
                            LauncherUtils.openWeather(context);
                        }
                    }
                }
            }

            @Override
            public void onSwipeDown() {
                holdHandled = true;
                Launcher.hookContext(context);
            }
        });
    }

    // A tap counts only if no gesture fired and the finger moved at most 80px
    private boolean isTapWithin(float downX, float upX, float downY, float upY) {
        // Example: down at (100, 100) and up at (170, 150) moves 70 and 50, so it is a tap; up at
        // (190, 100) moves 90 and is not.
        if (pressHandled || holdHandled){
            return false;
        } else {
            float moveX = Math.abs(downX - upX);
            float moveY = Math.abs(downY - upY);
            return moveX <= 80 && moveY <= 80;
        }
    }

    public void loadSettings(){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the body runs after AppState.animationDurationMs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                unitMode = prefs.getInt(AppState.tempCurrentKey, AppState.maxWeatherDays);
                unitSymbol = prefs.getString(AppState.tempUnitKey, AppState.defaultUnit);
                temps1 = LauncherUtils.getDayOfWeekName(1);
                temps2 = LauncherUtils.getDayOfWeekName(2);
                temps3 = LauncherUtils.getDayOfWeekName(3);
                temps4 = LauncherUtils.getDayOfWeekName(4);

                // Missing keys fall back to randomizeDown/randomizeUp of unitMode, so the labels
                // are filled even when no values have been stored.
                final int day1LowTemp = prefs.getInt(AppState.day1MinKey, LauncherUtils.randomizeDown(unitMode));
                final int day1HighTemp = prefs.getInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(unitMode));
                final int day2LowTemp = prefs.getInt(AppState.day2MinKey, LauncherUtils.randomizeDown(unitMode));
                final int day2HighTemp = prefs.getInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(unitMode));
                final int day3LowTemp = prefs.getInt(AppState.day3MinKey, LauncherUtils.randomizeDown(unitMode));
                final int day3HighTemp = prefs.getInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(unitMode));
                final int day4LowTemp = prefs.getInt(AppState.day4MinKey, LauncherUtils.randomizeDown(unitMode));
                final int day4HighTemp = prefs.getInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(unitMode));

                // Stored values are treated as Celsius. For "C" in any case they are shown as
                // stored, so 12 and 20 give "12-20°C"; any other symbol converts both ends with
                // celsiusToFahrenheit and appends that symbol.
                if ("C".equalsIgnoreCase(unitSymbol)) {
                    dayLabel1 = day1LowTemp + "-" + day1HighTemp + "°" + unitSymbol;
                    dayLabel2 = day2LowTemp + "-" + day2HighTemp + "°" + unitSymbol;
                    dayLabel3 = day3LowTemp + "-" + day3HighTemp + "°" + unitSymbol;
                    dayLabel4 = day4LowTemp + "-" + day4HighTemp + "°" + unitSymbol;
                } else {
                    int F1 = LauncherUtils.celsiusToFahrenheit(day1LowTemp);
                    int F2 = LauncherUtils.celsiusToFahrenheit(day1HighTemp);
                    dayLabel1 = F1 + "-" + F2 + "°" + unitSymbol;

                    int F3 = LauncherUtils.celsiusToFahrenheit(day2LowTemp);
                    int F4 = LauncherUtils.celsiusToFahrenheit(day2HighTemp);
                    dayLabel2 = F3 + "-" + F4 + "°" + unitSymbol;

                    int F5 = LauncherUtils.celsiusToFahrenheit(day3LowTemp);
                    int F6 = LauncherUtils.celsiusToFahrenheit(day3HighTemp);
                    dayLabel3 = F5 + "-" + F6 + "°" + unitSymbol;

                    int F7 = LauncherUtils.celsiusToFahrenheit(day4LowTemp);
                    int F8 = LauncherUtils.celsiusToFahrenheit(day4HighTemp);
                    dayLabel4 = F7 + "-" + F8 + "°" + unitSymbol;
                }
                // Runs on the Handler's thread after all four labels are rebuilt, so one redraw
                // shows them together.
                invalidate();
            }
        }, AppState.animationDurationMs);
    }

    @Override
    public void onFontSelected(String fontName, int fontNumber, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onThemeColorChanged(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void onFontLoaded() {
        temps1 = LauncherUtils.getDayOfWeekName(1);
        temps2 = LauncherUtils.getDayOfWeekName(2);
        temps3 = LauncherUtils.getDayOfWeekName(3);
        temps4 = LauncherUtils.getDayOfWeekName(4);
        invalidate();
    }

    @Override
    public void onFontCleared() {
        loadSettings();
    }

    /**
     * Proceeds when either size is nonzero; with both zero, the paints, path and strings are left
     * unset.
     */
    void initSize(int height, int width) {
        if (height != 0 || width != 0) {
            // The first argument becomes the drawing width and the second the height, which is how
            // onDraw and the tap area use them.
            this.width = height;
            this.height = width;
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            // Integer division: a first argument of 600 gives 10, so the dots have radius 5 and
            // the divider stroke in onDraw is 10/4 = 2 px.
            strokeWidth = height/60;
            loadSettings();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();

        linePaint.setStrokeWidth(strokeWidth/4);
        // The "80" prefix makes an ARGB colour at about half alpha for the background, so colorHex
        // must be exactly six hex digits or parseColor throws.
        linePaint.setColor(Color.parseColor("#80"+colorHex));
        linePaint.setStyle(Paint.Style.FILL);

        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, linePaint);

        path.reset();
        linePaint.setColor(Color.parseColor("#"+colorHex));
        linePaint.setStyle(Paint.Style.STROKE);
        // The first two dividers stop strokeWidth above the bottom, where a dot of diameter
        // strokeWidth caps each one; the third runs to the bottom edge beneath its dot.
        path.moveTo(width/4, 0);
        path.lineTo(width/4, height - strokeWidth);
        path.moveTo(width/2, 0);
        path.lineTo(width/2, height - strokeWidth);
        path.moveTo((width*3)/4, 0);
        path.lineTo((width*3)/4, height);
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width/4, height - strokeWidth/2, strokeWidth/2, linePaint);
        canvas.drawCircle(width/2, height - strokeWidth/2, strokeWidth/2, linePaint);
        canvas.drawCircle((width*3)/4, height - strokeWidth/2, strokeWidth/2, linePaint);


        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // Text size is 4% of the width, e.g. 40 px for a width of 1000.
        textPaint.setTextSize((width*4)/100);
        path.reset();

        // Each column gets a horizontal segment at one third of the height. With CENTER alignment
        // the text centres on that segment, so each string sits in the middle of its quarter.
        path.moveTo(0, height/3);
        path.lineTo(width/4, height/3);
        canvas.drawTextOnPath(temps1, path,0,0, textPaint);

        // The vOffset places the range 40% of the height below the day name; for a height of 300,
        // the name baseline is at 100 and the range at 220.
        canvas.drawTextOnPath(dayLabel1, path, 0, (height* 40) / 100, textPaint);

        path.reset();
        path.moveTo(width/4, height/3);
        path.lineTo(width/2, height/3);
        canvas.drawTextOnPath(temps2, path,0,0, textPaint);
        canvas.drawTextOnPath(dayLabel2, path, 0, (height* 40) / 100, textPaint);

        path.reset();
        path.moveTo(width/2, height/3);
        path.lineTo((width * 3)/4, height/3);
        canvas.drawTextOnPath(temps3, path,0,0, textPaint);
        canvas.drawTextOnPath(dayLabel3, path, 0, (height* 40) / 100, textPaint);

        path.reset();
        path.moveTo((width*3)/4, height/3);
        path.lineTo(width, height/3);
        canvas.drawTextOnPath(temps4, path,0,0, textPaint);
        canvas.drawTextOnPath(dayLabel4, path, 0, (height* 40) / 100, textPaint);
    }
}
