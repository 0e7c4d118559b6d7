/*
 * Paints a complete weather screen onto its own canvas: the current temperature and condition, the
 * city, a row of six icons with day name, date and temperature range, and a filled band chart of
 * highs and lows for the next six days. The constructor calls init, which derives every layout
 * size from the given width and height, builds the paint, path and icon, and schedules a delayed
 * refresh. That refresh runs loadWeatherData, which fills the fields from SharedPreferences and
 * formats the strings, then invalidates the view. onDraw only reads those fields, so what appears
 * on screen is whatever the last refresh stored.
 */
package com.lw.nextgeneartion.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Each per-day value is kept in six numbered fields instead of an array. Any change to how a day
 * is handled must be repeated for every numbered copy in loadWeatherData and in onDraw.
 */
public class WeatherView extends RelativeLayout implements DialUpdateListener {
    private final Context context;
    private int viewHeight;
    private int viewWidth;
    private SharedPreferences prefs;
    private int margin;
    private int unitSize;
    private int columnWidth;
    private int columnShift;
    /**
     * Daily lows and highs in the display unit. After the Fahrenheit path they hold converted
     * values, and they are drawn as the labels on the chart.
     */
    private int lowTemp1;
    private int lowTemp2;
    private int lowTemp3;
    private int lowTemp4;
    private int lowTemp5;
    private int lowTemp6;
    private int highTemp1;
    private int highTemp2;
    private int highTemp3;
    private int highTemp4;
    private int highTemp5;
    private int highTemp6;
    private String dayName1 = "";
    private String dayName2 = "";
    private String dayName3 = "";
    private String dayName4 = "";
    private String dayName5 = "";
    private String dayName6 = "";
    private String date1 = "";
    private String date2 = "";
    private String date3 = "";
    private String date4 = "";
    private String date5 = "";
    private String date6 = "";
    /**
     * Formatted as "low-high°unit", for example lows 12 and highs 20 in unit "C" give "12-20°C";
     * each is drawn on the third line of its day column.
     */
    private String range1 = "";
    private String range2 = "";
    private String rangeDay3 = "";
    private String range4 = "";
    private String range5 = "";
    private String rangeDay6 = "";
    private String cityName = "";
    private String conditionText = "";
    private String currentTempText = "";
    private String minTempText = "";
    private String maxTempText = "";
    /**
     * Raw stored values, never unit-converted. They set only the pixel height of the chart
     * vertices and dots, so the chart shape is the same in either unit.
     */
    private int minBar1;
    private int minBar2;
    private int minBar3;
    private int minBar4;
    private int minBar5;
    private int minBar6;
    private int maxBar1;
    private int maxBar2;
    private int maxBar3;
    private int maxBar4;
    private int maxBar5;
    private int maxBar6;
    private Drawable locationIcon;
    private Paint paint;
    private Path path;
    private Typeface typeface;
    /**
     * Pixel offsets derived from the view size in init and used only for placing text and dots in
     * onDraw.
     */
    private int labelOffsetX;
    private int secondLineOffsetY;
    private int rangeOffsetY;
    private int dateOffsetY;
    private int highLabelOffsetY;
    private int dotRadius;

    /**
     * The typeface is stored before init so the first draw already uses it. A zero width or height
     * makes init return early without building the drawing objects.
     */
    public WeatherView(Context context, int width, int height, String fontKey, Typeface defaultTypeface) {
        super(context);
        this.context = context;
        typeface = defaultTypeface;
        init(width, height);
    }

    /**
     * Calendar.add normalises overflow, so adding 1 on the last day of a month gives the first day
     * of the next month. The "MMM dd" pattern yields a short month name in the default locale and
     * a zero-padded day.
     */
    public static String formatDate(int idx) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, idx);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
        return sdf.format(date.getTime());
    }

    /**
     * Only the typeface is taken from the callback. onDraw applies it through paint.setTypeface on
     * the next pass, which invalidate requests.
     */
    @Override
    public void onFontSelected(String tag, int textSize, Typeface defaultTypeface) {
        typeface = defaultTypeface;
        invalidate();
    }

    /**
     * Requests a redraw only; onDraw sets every colour itself on each pass.
     */
    @Override
    public void onThemeColorChanged(String hex) {
        invalidate();
    }


    @Override
    public void onFontLoaded() {
    }

    /**
     * Reloads the data and repaints after the usual delay instead of redrawing at once.
     */
    @Override
    public void onFontCleared() {
        scheduleRefresh();
    }


    /**
     * All sizes are integer fractions of the view, so they truncate. Example at 1080x1920:
     * unitSize 18, margin 36, dotRadius 6, labelOffsetX 27, secondLineOffsetY 42, highLabelOffsetY
     * 24, columnWidth 180, columnShift 77, dateOffsetY 192, rangeOffsetY 48. A width under 60
     * makes unitSize, and with it margin and dotRadius, zero.
     */
    void init(int width, int height) {

        // Returning here leaves prefs, paint, path and locationIcon unset. loadWeatherData and
        // onDraw both dereference them, so they depend on init having run with a non-zero size.
        if (width == 0 || height == 0) {
            return;
        }
        viewWidth = width;
        viewHeight = height;

        unitSize = viewWidth / 60;
        margin = 2 * unitSize;
        dotRadius = unitSize / 3;
        labelOffsetX = 3 * unitSize / 2;
        secondLineOffsetY = viewHeight / 45;
        highLabelOffsetY = viewHeight / 80;

        columnWidth = viewWidth / 6;
        columnShift = viewWidth / 14;
        dateOffsetY = viewHeight / 10;
        rangeOffsetY = viewHeight / 40;
        prefs = LauncherUtils.getAppPreferences(context);
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment is only the starting state; onDraw switches to LEFT for the header and
        // back to CENTER for the day rows on every pass.
        paint.setTextAlign(Paint.Align.CENTER);
        // A single drawable serves as both the header icon and the six row icons; onDraw sets new
        // bounds before each draw.
        locationIcon = context.getResources().getDrawable(R.drawable.location);

        // The first load is deferred, so any draw before the posted runnable runs shows empty
        // strings and zero-height bars.
        scheduleRefresh();

    }

    /**
     * Missing keys fall back to defaults from AppState or LauncherUtils. Java evaluates every
     * default argument, including each randomizeUp or randomizeDown call, even when the key is
     * present. Each getInt call computes its default separately.
     */
    void loadWeatherData() {
        String unit = prefs.getString(AppState.tempUnitKey, AppState.defaultUnit);
        int currentTemp = prefs.getInt(AppState.tempCurrentKey, AppState.maxWeatherDays);
        cityName = prefs.getString(AppState.tempCityKey, AppState.defaultCity);
        conditionText = prefs.getString(AppState.tempConditionKey, AppState.defaultCondition);
        int minTemp = prefs.getInt(AppState.tempMinKey, AppState.weatherRefreshMinutes);
        int maxTemp = prefs.getInt(AppState.tempMaxKey, AppState.quoteRefreshSeconds);

        dayName1 = LauncherUtils.getDayOfWeekName(1);
        dayName2 = LauncherUtils.getDayOfWeekName(2);
        dayName3 = LauncherUtils.getDayOfWeekName(3);
        dayName4 = LauncherUtils.getDayOfWeekName(4);
        dayName5 = LauncherUtils.getDayOfWeekName(5);
        dayName6 = LauncherUtils.getDayOfWeekName(6);

        date1 = formatDate(1);
        date2 = formatDate(2);
        date3 = formatDate(3);
        date4 = formatDate(4);
        date5 = formatDate(5);
        date6 = formatDate(6);

        // The bar values are read before the unit branch and stay unconverted, so the chart
        // geometry does not depend on the unit preference.
        maxBar1 = prefs.getInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(currentTemp));
        maxBar2 = prefs.getInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(currentTemp));
        maxBar3 = prefs.getInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(currentTemp));
        maxBar4 = prefs.getInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(currentTemp));
        maxBar5 = prefs.getInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(currentTemp));
        maxBar6 = prefs.getInt(AppState.day6MaxKey, LauncherUtils.randomizeDown(currentTemp));

        minBar1 = prefs.getInt(AppState.day1MinKey, LauncherUtils.randomizeDown(currentTemp));
        minBar2 = prefs.getInt(AppState.day2MinKey, LauncherUtils.randomizeDown(currentTemp));
        minBar3 = prefs.getInt(AppState.day3MinKey, LauncherUtils.randomizeDown(currentTemp));
        minBar4 = prefs.getInt(AppState.day4MinKey, LauncherUtils.randomizeDown(currentTemp));
        minBar5 = prefs.getInt(AppState.day5MinKey, LauncherUtils.randomizeDown(currentTemp));
        minBar6 = prefs.getInt(AppState.day6MinKey, LauncherUtils.randomizeDown(currentTemp));

        // Only "C", matched case-insensitively, keeps stored values as they are. Any other unit
        // string, including an empty one, takes the else branch, which treats stored values as
        // Celsius and passes them through celsiusToFahrenheit.
        if ("C".equalsIgnoreCase(unit)) {
            currentTempText = currentTemp + "°" + unit;
            lowTemp1 = prefs.getInt(AppState.day1MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp1 = prefs.getInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(currentTemp));
            lowTemp2 = prefs.getInt(AppState.day2MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp2 = prefs.getInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(currentTemp));
            lowTemp3 = prefs.getInt(AppState.day3MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp3 = prefs.getInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(currentTemp));
            lowTemp4 = prefs.getInt(AppState.day4MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp4 = prefs.getInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(currentTemp));
            lowTemp5 = prefs.getInt(AppState.day5MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp5 = prefs.getInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(currentTemp));
            lowTemp6 = prefs.getInt(AppState.day6MinKey, LauncherUtils.randomizeDown(currentTemp));
            highTemp6 = prefs.getInt(AppState.day6MaxKey, LauncherUtils.randomizeDown(currentTemp));
            range1 = lowTemp1 + "-" + highTemp1 + "°" + unit;
            range2 = lowTemp2 + "-" + highTemp2 + "°" + unit;
            rangeDay3 = lowTemp3 + "-" + highTemp3 + "°" + unit;
            range4 = lowTemp4 + "-" + highTemp4 + "°" + unit;
            range5 = lowTemp5 + "-" + highTemp5 + "°" + unit;
            rangeDay6 = lowTemp6 + "-" + highTemp6 + "°" + unit;
            minTempText = minTemp + "°" + unit;
            // maxTempText has no unit suffix because onDraw joins it as "max/min", so condition
            // "Sunny" with 25 and 14 in C reads "Sunny 25/14°C".
            maxTempText = String.valueOf(maxTemp);
        } else {
            // The current, min and max header values are converted the same way as the per-day
            // values below, and the unit string is appended unchanged.
            currentTempText = LauncherUtils.celsiusToFahrenheit(currentTemp) + "°" + unit;
            minTempText = LauncherUtils.celsiusToFahrenheit(minTemp) + "°" + unit;
            maxTempText = String.valueOf(LauncherUtils.celsiusToFahrenheit(maxTemp));

            highTemp1 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day1MaxKey, LauncherUtils.randomizeDown(currentTemp)));
            highTemp2 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(currentTemp)));
            highTemp3 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(currentTemp)));
            highTemp4 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(currentTemp)));
            highTemp5 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(currentTemp)));
            highTemp6 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day6MaxKey, LauncherUtils.randomizeUp(currentTemp)));
            lowTemp1 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day1MinKey, LauncherUtils.randomizeDown(currentTemp)));
            lowTemp2 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day2MinKey, LauncherUtils.randomizeDown(currentTemp)));
            lowTemp3 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day3MinKey, LauncherUtils.randomizeDown(currentTemp)));
            lowTemp4 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day4MinKey, LauncherUtils.randomizeDown(currentTemp)));
            lowTemp5 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day5MinKey, LauncherUtils.randomizeDown(currentTemp)));
            lowTemp6 = LauncherUtils.celsiusToFahrenheit(prefs.getInt(AppState.day6MinKey, LauncherUtils.randomizeDown(currentTemp)));
            range1 = lowTemp1 + "-" + highTemp1 + "°" + unit;
            range2 = lowTemp2 + "-" + highTemp2 + "°" + unit;
            rangeDay3 = lowTemp3 + "-" + highTemp3 + "°" + unit;
            range4 = lowTemp4 + "-" + highTemp4 + "°" + unit;
            range5 = lowTemp5 + "-" + highTemp5 + "°" + unit;
            rangeDay6 = lowTemp6 + "-" + highTemp6 + "°" + unit;
        }
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so callers must be on a thread that
     * has one, such as the main thread. Each call posts a separate runnable with no cancellation,
     * so several calls within the delay cause several reloads.
     */
    public void scheduleRefresh() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loading before invalidate ensures the redraw sees the new field values.
                loadWeatherData();
                invalidate();
            }
        }, AppState.animationDurationMs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Filling the whole canvas first covers everything painted on the previous frame.
        canvas.drawColor(Color.parseColor("#051324"));


        // The header icon is centred at x = w/7 - w/14 = w/14 and y = h/20, as a square of side
        // w/10. At 1080x1920 the centre is about (77, 96) with a side of 108, giving bounds (23,
        // 42, 131, 150).
        float left = viewWidth / 7f - viewWidth / 14f;
        float top = viewHeight / 20f;
        float side = viewWidth / 10f;
        locationIcon.setBounds((int) (left - side / 2), (int) (top - side / 2), (int) (left + side / 2), (int) (top + side / 2));
        locationIcon.draw(canvas);

        // trueMarginY is the width left after subtracting 2*margin (4*unitSize), split into six
        // slots of trueMarginY/6. Subtracting trueMarginY/12 gives the centre of a slot. At width
        // 1080: T = 1008, each slot is 168, and the first centre is 36 + 168 - 84 = 120.
        float trueMarginY = viewWidth - 4 * unitSize;
        float offsetX = margin + trueMarginY / 6f - trueMarginY / 12f;
        // The row icons are centred at 38% of the height, and btnSize is half their side, so each
        // icon spans 2*w/25.
        float offsetY = viewHeight * 38f / 100f;
        float btnSize = viewWidth / 25f;


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(viewWidth / 6f);
        // Left alignment makes hOffset in drawTextOnPath act as a plain left indent of unitSize*3.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(typeface);
        path.reset();
        // A horizontal path across the full width at 20% of the height. Its vOffset argument then
        // moves text down from that baseline without rebuilding the path.
        path.moveTo(0, viewHeight * 20 / 100f);
        path.lineTo(viewWidth, viewHeight * 20 / 100f);

        canvas.drawTextOnPath(currentTempText, path, unitSize * 3, 0, paint);


        paint.setTextSize(viewWidth / 20f);

        // This reuses the same path with vOffset h/25, which is 76 px at height 1920, so the
        // condition line sits just under the large temperature.
        canvas.drawTextOnPath(conditionText + " " + maxTempText + "/" + minTempText, path, unitSize * 3, viewHeight / 25, paint);

        paint.setTextSize(viewWidth / 30f);
        // The city text size follows the content width rather than the full width; the next path
        // uses integer arithmetic, for example 1080/8 = 135 and 1920*5/100 = 96.
        paint.setTextSize(trueMarginY / 20f);
        path.reset();
        path.moveTo(viewWidth / 8, viewHeight * 5 / 100);
        path.lineTo(viewWidth, viewHeight * 5 / 100);
        canvas.drawTextOnPath(cityName, path, 0, 0, paint);
        paint.setTextSize(viewWidth / 30f);
        // The "just updated" resource string is drawn on the city's path, pushed down by h/50.
        canvas.drawTextOnPath(context.getResources().getString(R.string.just_update), path, 0, viewHeight / 50, paint);


        // Each setBounds is immediately followed by draw, so reusing one drawable for all six
        // positions is enough. The centres step by trueMarginY/6, matching the slot centres
        // computed above.
        Drawable d = locationIcon;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        offsetX = margin + trueMarginY * 2 / 6f - trueMarginY / 12f;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        offsetX = margin + trueMarginY * 3 / 6f - trueMarginY / 12f;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        offsetX = margin + trueMarginY * 4 / 6f - trueMarginY / 12f;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        offsetX = margin + trueMarginY * 5 / 6f - trueMarginY / 12f;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        offsetX = margin + trueMarginY * 6 / 6f - trueMarginY / 12f;
        d.setBounds((int) (offsetX - btnSize), (int) (offsetY - btnSize), (int) (offsetX + btnSize), (int) (offsetY + btnSize));
        d.draw(canvas);
        // Integer arithmetic: 1920*33/100 = 633. Day names sit here, dates at +secondLineOffsetY
        // (675), and ranges at +dateOffsetY (825). The ranges therefore fall below the icons
        // centred at 38%.
        offsetY = viewHeight * 33 / 100;

        // Day name, date and temperature range under each icon
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(trueMarginY / 30f);
        // With CENTER alignment each string is centred on its path segment, from margin+k*T/6 to
        // margin+(k+1)*T/6. That segment's midpoint is the same slot centre used for the icon
        // above.
        paint.setTextAlign(Paint.Align.CENTER);

        path.reset();
        path.moveTo(margin, offsetY);
        path.lineTo(margin + trueMarginY / 6f, offsetY);
        canvas.drawTextOnPath(dayName1, path, 0, 0, paint);
        canvas.drawTextOnPath(date1, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(range1, path, 0, dateOffsetY, paint);
        path.reset();
        path.moveTo(margin + trueMarginY / 6f, offsetY);
        path.lineTo(margin + trueMarginY * 2 / 6f, offsetY);
        canvas.drawTextOnPath(dayName2, path, 0, 0, paint);
        canvas.drawTextOnPath(date2, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(range2, path, 0, dateOffsetY, paint);
        path.reset();
        path.moveTo(margin + trueMarginY * 2 / 6f, offsetY);
        path.lineTo(margin + trueMarginY * 3 / 6f, offsetY);
        canvas.drawTextOnPath(dayName3, path, 0, 0, paint);
        canvas.drawTextOnPath(date3, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(rangeDay3, path, 0, dateOffsetY, paint);
        path.reset();
        path.moveTo(margin + trueMarginY * 3 / 6f, offsetY);
        path.lineTo(margin + trueMarginY * 4 / 6f, offsetY);
        canvas.drawTextOnPath(dayName4, path, 0, 0, paint);
        canvas.drawTextOnPath(date4, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(range4, path, 0, dateOffsetY, paint);
        path.reset();
        path.moveTo(margin + trueMarginY * 4 / 6f, offsetY);
        path.lineTo(margin + trueMarginY * 5 / 6f, offsetY);
        canvas.drawTextOnPath(dayName5, path, 0, 0, paint);
        canvas.drawTextOnPath(date5, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(range5, path, 0, dateOffsetY, paint);
        path.reset();
        path.moveTo(margin + trueMarginY * 5 / 6f, offsetY);
        path.lineTo(margin + trueMarginY * 6 / 6f, offsetY);
        canvas.drawTextOnPath(dayName6, path, 0, 0, paint);
        canvas.drawTextOnPath(date6, path, 0, secondLineOffsetY, paint);
        canvas.drawTextOnPath(rangeDay6, path, 0, dateOffsetY, paint);
        // Each stored unit maps to h/1000 px around a baseline at 56% of the height. At 1920 that
        // is 1.92 px per unit with baseY 1075, so a max of 25 puts the vertex at 1075 - 48 = 1027.
        float unitPerValue = viewHeight / 1000f;
        float baseY = viewHeight * 56 / 100;

        // Create the filled range chart
        paint.setColor(Color.parseColor("#202D3D"));
        // The polygon traces the highs above baseY from left to right, then the lows below baseY
        // from right to left. Its points sit at columnWidth*k - columnShift, which at width 1080
        // is 103, 283, 463, 643, 823 and 1003. The first and last segments reach the view edges.
        path.reset();
        path.moveTo(0, baseY);
        path.lineTo(0, baseY - maxBar1 * unitPerValue);
        path.lineTo(columnWidth - columnShift, baseY - maxBar1 * unitPerValue);
        path.lineTo(columnWidth * 2 - columnShift, baseY - maxBar2 * unitPerValue);
        path.lineTo(columnWidth * 3 - columnShift, baseY - maxBar3 * unitPerValue);
        path.lineTo(columnWidth * 4 - columnShift, baseY - maxBar4 * unitPerValue);
        path.lineTo(columnWidth * 5 - columnShift, baseY - maxBar5 * unitPerValue);
        path.lineTo(columnWidth * 6 - columnShift, baseY - maxBar6 * unitPerValue);
        path.lineTo(viewWidth, baseY - maxBar6 * unitPerValue);
        path.lineTo(viewWidth, baseY + minBar6 * unitPerValue);
        path.lineTo(viewWidth - columnShift, baseY + minBar6 * unitPerValue);
        path.lineTo(columnWidth * 6 - columnShift, baseY + minBar6 * unitPerValue);
        path.lineTo(columnWidth * 5 - columnShift, baseY + minBar5 * unitPerValue);
        path.lineTo(columnWidth * 4 - columnShift, baseY + minBar4 * unitPerValue);
        path.lineTo(columnWidth * 3 - columnShift, baseY + minBar3 * unitPerValue);
        path.lineTo(columnWidth * 2 - columnShift, baseY + minBar2 * unitPerValue);
        path.lineTo(columnWidth - columnShift, baseY + minBar1 * unitPerValue);
        path.lineTo(0, baseY + minBar1 * unitPerValue);
        // The path is not closed explicitly. Filling closes it from here back to the start at (0,
        // baseY), along the left edge.
        path.lineTo(0, viewHeight);
        canvas.drawPath(path, paint);


        // Draw the circles
        paint.setColor(Color.WHITE);
        canvas.drawCircle(columnWidth - columnShift, baseY - maxBar1 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 2 - columnShift, baseY - maxBar2 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 3 - columnShift, baseY - maxBar3 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 4 - columnShift, baseY - maxBar4 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 5 - columnShift, baseY - maxBar5 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 6 - columnShift, baseY - maxBar6 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 6 - columnShift, baseY + minBar6 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 5 - columnShift, baseY + minBar5 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 4 - columnShift, baseY + minBar4 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 3 - columnShift, baseY + minBar3 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth * 2 - columnShift, baseY + minBar2 * unitPerValue, dotRadius, paint);
        canvas.drawCircle(columnWidth - columnShift, baseY + minBar1 * unitPerValue, dotRadius, paint);

        // Temperature labels above and below the points
        path.reset();
        // The first high label spans from margin to w/7. The others span from
        // columnWidth*(k-1)+labelOffsetX to columnWidth*k, whose midpoint at width 1080 (about 283
        // for day 2) lines up with the dot. Centred text sits highLabelOffsetY above its point.
        path.moveTo(margin, baseY - maxBar1 * unitPerValue - highLabelOffsetY);
        path.lineTo(viewWidth / 7, baseY - maxBar1 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp1 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth + labelOffsetX, baseY - maxBar2 * unitPerValue - highLabelOffsetY);
        path.lineTo(columnWidth * 2, baseY - maxBar2 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp2 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 2 + labelOffsetX, baseY - maxBar3 * unitPerValue - highLabelOffsetY);
        path.lineTo(columnWidth * 3, baseY - maxBar3 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp3 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 3 + labelOffsetX, baseY - maxBar4 * unitPerValue - highLabelOffsetY);
        path.lineTo(columnWidth * 4, baseY - maxBar4 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp4 + "°", path, 0, 0, paint);

        path.reset();
        // 3*unitSize/2 is the same value as labelOffsetX, so days 5 and 6 are placed like the
        // others.
        path.moveTo(columnWidth * 4 + 3 * unitSize / 2, baseY - maxBar5 * unitPerValue - highLabelOffsetY);
        path.lineTo(columnWidth * 5, baseY - maxBar5 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp5 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 5 + 3 * unitSize / 2, baseY - maxBar6 * unitPerValue - highLabelOffsetY);
        path.lineTo(columnWidth * 6, baseY - maxBar6 * unitPerValue - highLabelOffsetY);
        canvas.drawTextOnPath(highTemp6 + "°", path, 0, 0, paint);

        path.reset();
        // Low labels use the same segments as the highs, but their baseline sits rangeOffsetY
        // below the lower point. The first low label starts at 3*unitSize/2 instead of margin and
        // ends at columnWidth.
        path.moveTo(3 * unitSize / 2, baseY + minBar1 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth, baseY + minBar1 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp1 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth + 3 * unitSize / 2, baseY + minBar2 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth * 2, baseY + minBar2 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp2 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 2 + labelOffsetX, baseY + minBar3 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth * 3, baseY + minBar3 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp3 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 3 + labelOffsetX, baseY + minBar4 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth * 4, baseY + minBar4 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp4 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 4 + labelOffsetX, baseY + minBar5 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth * 5, baseY + minBar5 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp5 + "°", path, 0, 0, paint);

        path.reset();
        path.moveTo(columnWidth * 5 + labelOffsetX, baseY + minBar6 * unitPerValue + rangeOffsetY);
        path.lineTo(columnWidth * 6, baseY + minBar6 * unitPerValue + rangeOffsetY);
        canvas.drawTextOnPath(lowTemp6 + "°", path, 0, 0, paint);
    }
}
