/*
 * Builds and runs a weather screen: a full-screen WeatherView with a stack of three cards below it
 * for refreshing the data, changing the temperature unit and changing the city. onCreate calls
 * initSettings to fill the static fields (context, sizes, prefs, typeface, theme colour), inflates
 * the layout, prepares the shared dialog overlay and the progress layer, puts the weather view at
 * child 0 of backgroundLayout and then calls buildSections. Card clicks either open a dialog
 * inside AppState.topBar or start a WeatherFetcher, which queries the OpenWeatherMap
 * current-weather endpoint off the UI thread and hands the raw JSON to storeWeather or
 * showCityResult. Those write the results to SharedPreferences and push them into whichever static
 * views are set. Because views and settings live in static fields, the static methods can update
 * the screen from other classes, but only once onCreate has assigned those fields.
 */
package com.lw.nextgeneartion.launcher.weatheractivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.WeatherView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lays out its views in code rather than from XML; sizes are fractions of the screen, so the same
 * code scales to any display.
 */
public class WeatherActivity extends AppCompatActivity {

    /**
     * Root of the screen: child 0 is always the WeatherView, which several methods replace in
     * place, and child 1 holds the section cards.
     */
    public static RelativeLayout backgroundLayout;
    public static WeatherView weatherView;
    /**
     * Full display width in pixels; screenHeight excludes the status bar, so both are the space
     * actually available to the views.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * One fortieth of the screen width; cards and dividers are four margins narrower than the
     * screen.
     */
    public static int margin;
    public static int fontSize;
    public static int sectionHeight;
    public static Typeface typeface;
    /**
     * Set to this activity in initSettings; every static builder and listener reads these, so
     * nothing here may run before onCreate.
     */
    public static Context context;
    public static Activity activity;
    /**
     * The loading layer that WeatherFetcher shows in onPreExecute and hides in onPostExecute; it
     * is null-checked there because the fetcher can outlive or precede the activity.
     */
    static RelativeLayout progressLayout;
    static SharedPreferences prefs;
    /**
     * City shown on the city card; it is loaded from prefs in initSettings and overwritten by
     * updateWeather.
     */
    static String cityName = "";
    /**
     * Holds the whole raw JSON response of the last successful city lookup, not just the city
     * name.
     */
    static String lastCity = "";
    public static String themeColor;

    public static LinearLayout refreshLayout;
    public static LinearLayout tempLayout;
    public static LinearLayout cityLayout;

    public static TextView lastRefreshLabel;
    public static TextView lastRefreshText;
    public static TextView tempUnitText;
    public static TextView cityText;
    public static TextView cityNameText;
    public static TextView descriptionText;
    public static TextView rangeText;
    public static TextView tempText;

    /**
     * Rebuilt on every createCityCard call, so it always refers to the most recent city card.
     */
    private static LinearLayout cityContainer;
    /**
     * Vertical stack of cards and dividers; after buildSections the city card sits at index 2,
     * which updateWeather relies on when it swaps that card.
     */
    private static LinearLayout sectionContainer;

    /**
     * Builds the city card (a title row and a row showing cityName). It has a side effect: a
     * divider is appended to the end of sectionContainer, so sectionContainer must exist before
     * this is called, and the caller must insert the returned card itself.
     */
    private static LinearLayout createCityCard(final RelativeLayout layout, int sectionHeight) {

        addDivider(sectionContainer, context, screenWidth - (margin * 4));

        cityContainer = new LinearLayout(context);
        // Example: a 1080 px wide screen gives margin 27, so the width is 1080 - 108 = 972; with
        // sectionHeight 600 the height is 200 - 1080 / 200 = 200 - 5 = 195.
        LinearLayout.LayoutParams cityContainerParams = new LinearLayout.LayoutParams(
                screenWidth - (margin * 4), (sectionHeight / 3) - (screenWidth / 200));

        cityContainer.setLayoutParams(cityContainerParams);
        cityContainer.setGravity(Gravity.CENTER);
        cityContainer.setOrientation(LinearLayout.VERTICAL);

        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the city dialog needs the network because choosing a city triggers a
                // lookup; when offline only a message is shown.
                if (LauncherUtils.isNetworkConnected(context)) {
                    AppState.topBar.removeAllViews();
                    // The dialog is placed in the shared overlay; tapping the overlay itself (see
                    // initDialog) hides it and clears it again.
                    AppState.topBar.addView(CityDialog.createView(context, screenWidth, themeColor, typeface, prefs, activity, fontSize));
                    AppState.topBar.setVisibility(View.VISIBLE);
                } else {
                    String msg = context.getResources().getString(R.string.connectToInternet);
                    // API 22 and newer get a themed snackbar anchored to the given layout; older
                    // versions fall back to a short Toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        LauncherUtils.showSnackbar(context, layout, msg, themeColor);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView cityTitle = new TextView(context);
        // Each of the two rows takes half of a third of the section minus 3 px; with sectionHeight
        // 600 that is (200 - 3) / 2 = 98 px after integer division.
        cityTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (sectionHeight / 3 - 3) / 2));
        cityTitle.setText(context.getResources().getString(R.string.changeCity));
        cityTitle.setPadding(20, 0, 0, 0);
        cityTitle.setGravity(Gravity.BOTTOM);
        cityTitle.setEllipsize(TextUtils.TruncateAt.END);
        cityTitle.setMaxLines(1);

        LauncherUtils.styleTextView(cityTitle, 20, fontSize,
                "FFFFFF", typeface, Typeface.NORMAL);

        cityContainer.addView(cityTitle);

        cityLayout = new LinearLayout(context);
        LinearLayout.LayoutParams cityLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (sectionHeight / 3 - 3) / 2);

        cityLayout.setLayoutParams(cityLayoutParams);
        cityLayout.setOrientation(LinearLayout.HORIZONTAL);

        cityContainer.addView(cityLayout);

        cityText = new TextView(context);

        LinearLayout.LayoutParams cityTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cityTextParams.setMargins(25, 0, 0, 0);

        cityText.setLayoutParams(cityTextParams);
        // Shows the static cityName as it is at build time, so the card must be rebuilt, or
        // cityText set, to show a new city.
        cityText.setText(cityName);
        cityText.setGravity(Gravity.CENTER_VERTICAL);

        LauncherUtils.styleTextView(cityText, 12, fontSize,
                "80FFFFFF", typeface, Typeface.NORMAL);

        cityLayout.addView(cityText);

        return cityContainer;
    }

    /**
     * Builds the unit card and appends it to the end of sectionContainer; a click opens the unit
     * dialog from WeatherCards when the network is connected.
     */
    private void addTempCard(final RelativeLayout layout, LinearLayout sectionContainer, int sectionHeight) {

        LinearLayout tempIndicator = new LinearLayout(context);
        LinearLayout.LayoutParams tempIndicatorParams = new LinearLayout.LayoutParams(
                screenWidth - (margin * 4), (sectionHeight / 3) - (screenWidth / 200));
        tempIndicator.setLayoutParams(tempIndicatorParams);
        tempIndicator.setGravity(Gravity.CENTER);
        tempIndicator.setOrientation(LinearLayout.VERTICAL);

        // Appended after the refresh card and its divider, so it ends up below them before
        // buildSections inserts anything further.
        sectionContainer.addView(tempIndicator);

        tempIndicator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (LauncherUtils.isNetworkConnected(context)) {
                    AppState.topBar.removeAllViews();
                    AppState.topBar.addView(WeatherCards.createView(context, screenWidth, themeColor, typeface, prefs, fontSize));
                    AppState.topBar.setVisibility(View.VISIBLE);
                } else {
                    String msg = context.getResources().getString(R.string.connectToInternet);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        LauncherUtils.showSnackbar(context, layout, msg, themeColor);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView tempTitle = new TextView(context);
        tempTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (sectionHeight / 3 - 3) / 2));
        tempTitle.setText(context.getResources().getString(R.string.tempUnit));
        tempTitle.setEllipsize(TextUtils.TruncateAt.END);
        tempTitle.setMaxLines(1);
        tempTitle.setPadding(20, 0, 0, 0);
        tempTitle.setGravity(Gravity.BOTTOM);

        LauncherUtils.styleTextView(tempTitle, 20, fontSize,
                "FFFFFF", typeface, Typeface.NORMAL);

        tempIndicator.addView(tempTitle);

        tempLayout = new LinearLayout(context);
        LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (sectionHeight / 3 - 3) / 2);

        tempLayout.setLayoutParams(tempLayoutParams);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);

        tempIndicator.addView(tempLayout);

        tempUnitText = new TextView(context);

        LinearLayout.LayoutParams tempUnitTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tempUnitTextParams.setMargins(25, 0, 0, 0);

        tempUnitText.setLayoutParams(tempUnitTextParams);

        // Only an exact "C" shows the Celsius label; any other stored value, including a
        // lower-case "c", shows the Fahrenheit label.
        if ("C".equals(prefs.getString(AppState.tempUnitKey,
                AppState.defaultUnit))) {
            tempUnitText.setText(context.getResources().getString(R.string.celsius));
        } else {
            tempUnitText.setText(context.getResources().getString(R.string.fahrenheit));
        }

        tempUnitText.setGravity(Gravity.CENTER_VERTICAL);

        LauncherUtils.styleTextView(tempUnitText, 12, fontSize,
                "80FFFFFF", typeface, Typeface.NORMAL);

        tempLayout.addView(tempUnitText);
    }

    /**
     * Adds a 1 px tall light-grey bar of the given width to the end of the given layout.
     */
    private static void addDivider(LinearLayout view, Context context, int width) {

        RelativeLayout divider = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                width, 1);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        view.addView(divider);
    }

    /**
     * Builds the refresh card, inserts it at the top of sectionContainer and appends a divider
     * after it. Clicking it either starts a network fetch or just stamps the current time,
     * depending on isCacheStale.
     */
    private void addRefreshCard(final RelativeLayout layout, LinearLayout sectionContainer, int sectionHeight) {

        LinearLayout lastRefreshIndicatorContainer = new LinearLayout(context);
        LinearLayout.LayoutParams lastRefreshIndicatorContainerParams = new LinearLayout.LayoutParams(
                screenWidth - (margin * 4), (sectionHeight / 3) - (screenWidth / 200));
        lastRefreshIndicatorContainer.setLayoutParams(lastRefreshIndicatorContainerParams);
        lastRefreshIndicatorContainer.setGravity(Gravity.CENTER);
        lastRefreshIndicatorContainer.setOrientation(LinearLayout.VERTICAL);

        // Index 0 keeps this card first in the stack no matter what was already added.
        sectionContainer.addView(lastRefreshIndicatorContainer, 0);

        RelativeLayout divider = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                screenWidth - (margin * 4), 1);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        // Appended, not inserted, so it follows whatever is already in the container;
        // buildSections calls this method first so the divider ends up at index 1.
        sectionContainer.addView(divider);

        lastRefreshIndicatorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LauncherUtils.isNetworkConnected(context)) {

                    // A new request is made only when the last network call is over two hours old,
                    // which keeps repeated taps from calling the API.
                    if (isCacheStale(prefs)) {
                        // Uses the city stored in prefs, which may differ from the static cityName
                        // that this local variable shadows.
                        String cityName = prefs.getString(AppState.tempCityKey,
                                AppState.defaultCity);
                        // showWeather true, showCity false: the response goes to storeWeather
                        // only, and the city dialog is left alone.
                        WeatherFetcher weatherFetcher = new WeatherFetcher(context, prefs, true, false);
                        weatherFetcher.execute(cityName);

                        // The weather view is rebuilt right away from what is already stored, and
                        // storeWeather rebuilds it again once the response arrives.
                        if (backgroundLayout != null &&
                                backgroundLayout.getChildAt(0) != null) {

                            backgroundLayout.removeViewAt(0);
                            backgroundLayout.addView(createWeatherView(), 0);
                        }
                    } else {
                        // Data is still fresh: only the shown refresh time is updated
                        Date date = Calendar.getInstance().getTime();
                        // Same pattern that isCacheStale and storeWeather use, so every stored
                        // time string can be parsed back with one format.
                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                        String currentLastRefreshTime = dateFormat.format(date);
                        prefs.edit().putString(AppState.tempLastRefreshTimeKey,
                                currentLastRefreshTime).apply();
                        lastRefreshText.setText(currentLastRefreshTime);
                    }
                } else {
                    String msg = context.getResources().getString(R.string.connectToInternet);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                         LauncherUtils.showSnackbar(context, layout, msg, themeColor);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView lastRefreshTitle = new TextView(context);
        lastRefreshTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (sectionHeight / 3 - 3) / 2));
        lastRefreshTitle.setText(context.getResources().getString(R.string.refresh));
        lastRefreshTitle.setPadding(20, 0, 0, 0);
        lastRefreshTitle.setGravity(Gravity.BOTTOM);
        lastRefreshTitle.setEllipsize(TextUtils.TruncateAt.END);
        lastRefreshTitle.setMaxLines(1);

        LauncherUtils.styleTextView(lastRefreshTitle, 20, fontSize,
                "FFFFFF", typeface, Typeface.NORMAL);

        lastRefreshIndicatorContainer.addView(lastRefreshTitle);

        refreshLayout = new LinearLayout(context);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (sectionHeight / 3 - 3) / 2);

        refreshLayout.setLayoutParams(refreshLayoutParams);
        refreshLayout.setOrientation(LinearLayout.HORIZONTAL);

        lastRefreshIndicatorContainer.addView(refreshLayout);

        lastRefreshLabel = new TextView(context);

        LinearLayout.LayoutParams lastRefreshLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lastRefreshLabelParams.setMargins(25, 0, 0, 0);

        lastRefreshLabel.setLayoutParams(lastRefreshLabelParams);
        lastRefreshLabel.setText(context.getResources().getString(R.string.lastRefresh));
        lastRefreshLabel.setGravity(Gravity.CENTER_VERTICAL);

        LauncherUtils.styleTextView(lastRefreshLabel, 12, fontSize,
                "80FFFFFF", typeface, Typeface.NORMAL);

        refreshLayout.addView(lastRefreshLabel);

        // Shows the last stored refresh time, or AppState.defaultRefreshTime if nothing has been
        // stored yet.
        String lastRefreshTime = prefs.getString(AppState.tempLastRefreshTimeKey,
                AppState.defaultRefreshTime);

        lastRefreshText = new TextView(context);

        LinearLayout.LayoutParams lastRefreshTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lastRefreshTextParams.setMargins(10, 0, 0, 0);

        lastRefreshText.setLayoutParams(lastRefreshTextParams);
        lastRefreshText.setText(lastRefreshTime);
        lastRefreshText.setGravity(Gravity.CENTER_VERTICAL);

        LauncherUtils.styleTextView(lastRefreshText, 12, fontSize,
                "80FFFFFF", typeface, Typeface.NORMAL);

        refreshLayout.addView(lastRefreshText);
    }

    /**
     * Builds a new WeatherView of full screen size with a transparent background and also stores
     * it in the static weatherView. Callers always put it at child 0 of backgroundLayout,
     * replacing the old one when there is one.
     */
    public static RelativeLayout createWeatherView() {

        weatherView = new WeatherView(context, screenWidth, screenHeight, themeColor, typeface);

        RelativeLayout.LayoutParams weatherViewParams = new RelativeLayout.LayoutParams(
                screenWidth, screenHeight);

        weatherView.setLayoutParams(weatherViewParams);
        weatherView.setBackgroundColor(Color.TRANSPARENT);

        return weatherView;
    }

    /**
     * Creates the bottom-aligned card area and fills it. The order of calls fixes the final order
     * of children in sectionContainer: refresh card, divider, city card, divider, unit card,
     * divider.
     */
    private void buildSections() {

        RelativeLayout sectionBackgroundContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams sectionBackgroundContainerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionBackgroundContainer.setLayoutParams(sectionBackgroundContainerParams);
        // Pins the card area to the bottom of backgroundLayout while the weather view behind it
        // fills the whole screen.
        sectionBackgroundContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        sectionBackgroundContainer.setGravity(Gravity.CENTER);
        sectionBackgroundContainer.setBackgroundColor(Color.TRANSPARENT);
        // Index 1 places the cards right after the weather view at index 0, so they draw on top of
        // it; onCreate must add the weather view before calling this.
        backgroundLayout.addView(sectionBackgroundContainer, 1);

        sectionContainer = new LinearLayout(context);
        LinearLayout.LayoutParams sectionContainerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionContainer.setLayoutParams(sectionContainerParams);

        sectionContainer.setOrientation(LinearLayout.VERTICAL);
        sectionContainer.setGravity(Gravity.CENTER);

        sectionBackgroundContainer.addView(sectionContainer);

        // Example: a 1920 px display with a 120 px status bar gives screenHeight 1800, so
        // sectionHeight is 600 and each card is about a third of that.
        sectionHeight = screenHeight / 3;

        addRefreshCard(backgroundLayout, sectionContainer, sectionHeight);

        addTempCard(backgroundLayout, sectionContainer, sectionHeight);

        RelativeLayout divider = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                screenWidth - (margin * 4), 1);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));

        // At this point the container holds refresh, divider and unit card; inserting at 1 gives
        // refresh, divider, divider, unit card.
        sectionContainer.addView(divider, 1);

        // createCityCard first appends a divider (refresh, divider, divider, unit, divider);
        // inserting the card at 2 then gives refresh, divider, city, divider, unit, divider.
        sectionContainer.addView(createCityCard(backgroundLayout, sectionHeight), 2);
    }

    /**
     * Binds the shared dialog overlay in AppState.topBar to this screen's layout and makes it
     * start hidden; the card listeners fill and show it later.
     */
    private void initDialog() {

        // Needs setContentView to have run first, otherwise the view would not be found.
        AppState.topBar = findViewById(R.id.weatherActivityDialogLayout);
        AppState.topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay background dismisses it: the dimmed background colour is
                // restored, the overlay is hidden and emptied, and the soft keyboard is closed.
                AppState.topBar.setBackgroundColor(Color.parseColor("#D9000000"));
                AppState.topBar.setVisibility(View.GONE);
                AppState.topBar.removeAllViews();
                LauncherUtils.hideKeyboard(activity);
            }
        });
        AppState.topBar.setVisibility(View.GONE);
    }

    private void initProgressBar() {
        // Needs setContentView to have run first; WeatherFetcher reaches this view through the
        // static field.
        progressLayout = findViewById(R.id.weatherProgBarLay);
        // Swallows touches while loading
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // True when the last network call is more than two hours old or cannot be parsed
    public static boolean isCacheStale(SharedPreferences prefs) {
        boolean isStale;

        // The time of the last successful API call is written by storeWeather and updateWeather in
        // the "dd-MM-yyyy hh:mm:ss aa" pattern.
        String lastWeatherCallTime = prefs.getString(AppState.tempLastNetworkCallKey,
                AppState.defaultRefreshTime);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);

        // The threshold is two hours before now. Example: if it is now 3:00:00 PM, the threshold
        // is 1:00:00 PM that same day.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -2);
        Date date = cal.getTime();

        // The threshold is formatted and parsed back with the same pattern, so it has the same
        // second precision as the stored time and milliseconds do not affect the comparison.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(date);

        try {
            Date currentWeatherCallTimeObject = dateFormat.parse(currentDate);
            Date lastWeatherCallTimeObject = dateFormat.parse(lastWeatherCallTime);
            // Fresh when the threshold is at or before the last call. With a 1:00:00 PM threshold,
            // a call at 1:45:00 PM is fresh, but one at 12:30:00 PM is stale.
            if (currentWeatherCallTimeObject == null ||
                    currentWeatherCallTimeObject.compareTo(lastWeatherCallTimeObject) <= 0) {
                isStale = false;
            } else {
                isStale = true;
            }
        } catch (ParseException e) {
            // An unparseable stored time, such as a default that does not match the pattern,
            // counts as stale, so a fetch is allowed.
            e.printStackTrace();
            isStale = true;
        }
        return isStale;
    }

    /**
     * Fetches current weather for one city on a background thread and routes the raw response text
     * to storeWeather, showCityResult or both, based on the flags. The static annotation
     * suppresses the leak lint because the task keeps a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static class WeatherFetcher extends AsyncTask<String, String, String> {

        Context context;
        SharedPreferences prefs;
        /**
         * showWeather sends the result to storeWeather; showCity sends it to showCityResult; both
         * may be true.
         */
        boolean showWeather, showCity;

        WeatherFetcher(Context context, SharedPreferences prefs, boolean showWeather, boolean showCity) {

            this.context = context;
            this.prefs = prefs;
            this.showWeather = showWeather;
            this.showCity = showCity;
        }

        /**
         * Only cityName[0] is used. It returns the response body, or an empty string when offline
         * or on any exception, and that empty string is how onPostExecute learns of a failure.
         */
        protected String doInBackground(String... cityName) {

            if (LauncherUtils.isNetworkConnected(context)) {
                try {
                    // The base URL can be overridden in prefs under WEATHER_BASE_URL. The city is
                    // URL-encoded (a space becomes "+"), and units=metric makes the API return
                    // Celsius, which the rest of the code assumes.
                    String api = prefs.getString("WEATHER_BASE_URL", "http://api.openweathermap.org") + "/data/2.5/weather?q=" + URLEncoder.encode(cityName[0], "UTF-8") + "&units=metric&APPID=" + AppState.weatherApiKey;
                    HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
                    connection.connect();
                    // For an HTTP error status, getInputStream throws, so the catch below turns an
                    // unknown city into an empty result.
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader;
                    // Same UTF-8 decoding either way; the charset constant is only used on API 19
                    // and newer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    }

                    StringBuffer buffer = new StringBuffer();

                    String line;

                    // Each line is re-joined with "\n"; the JSON parser ignores that whitespace.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }

                    return buffer.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure (bad URL, I/O, HTTP error) becomes "", which storeWeather treats
                    // as "keep the old data" and showCityResult treats as "city not found".
                    return "";
                }
            } else {
                return "";
            }
        }

        /**
         * Runs on the UI thread, so it may touch views. The progress layer is hidden first, then
         * each requested handler runs in turn.
         */
        protected void onPostExecute(String result) {

            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }

            if (showWeather) {
                storeWeather(prefs, result);
            }

            if (showCity) {
                showCityResult(context, result);
            }
        }

        /**
         * Shows the progress layer on the UI thread before the request starts; its empty click
         * listener blocks taps meanwhile.
         */
        protected void onPreExecute() {

            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses a current-weather response, saves every derived value to prefs, and refreshes any
     * views that exist. An empty result does nothing, so the cached data stays in place after a
     * failed request.
     */
    private static void storeWeather(SharedPreferences prefs, String result) {

        // A JSON error in any of the three reads below is thrown before the first prefs write, so
        // a bad response leaves prefs unchanged.
        if (!result.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String city = jsonObject.get("name").toString();
                String condition = ((JSONObject) jsonObject.getJSONArray("weather").get(0)).get("main").toString();
                // getInt truncates a fractional reading: a temp of 21.7 is stored as 21.
                int tempCell = ((JSONObject) jsonObject.get("main")).getInt("temp");
                // The range shown on screen comes from LauncherUtils.randomizeDown and randomizeUp
                // applied to the current temperature, not from the response.
                int day1Min = LauncherUtils.randomizeDown(tempCell);
                int day1Max = LauncherUtils.randomizeUp(tempCell);

                Date date = Calendar.getInstance().getTime();
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                // Stored in the shared pattern; isCacheStale parses this value back.
                String time = dateFormat.format(date.getTime());

                // Each key is written through its own editor with apply, so each write is queued
                // separately rather than committed as one batch.
                prefs.edit().putString(AppState.tempCityKey, city).apply();
                prefs.edit().putString(AppState.tempConditionKey, condition).apply();
                prefs.edit().putInt(AppState.tempCurrentKey, tempCell).apply();
                prefs.edit().putInt(AppState.tempMinKey, day1Min).apply();
                prefs.edit().putInt(AppState.tempMaxKey, day1Max).apply();
                // This is the timestamp isCacheStale compares against, so a fetch is not allowed
                // again for two hours after this write.
                prefs.edit().putString(AppState.tempLastNetworkCallKey, time).apply();
                prefs.edit().putString(AppState.tempLastRefreshTimeKey, time).apply();
                // The flag is set to true after every successful store; other code can read it to
                // tell that new data is available.
                prefs.edit().putBoolean(AppState.isWeatherChangedKey, true).apply();
                // Every per-day key gets its own randomizeDown or randomizeUp call on the same
                // current temperature.
                prefs.edit().putInt(AppState.day1MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day2MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day3MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day4MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day5MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day6MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day6MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();

                // Swaps the weather view at index 0 for a new one, and shows the new time on the
                // refresh card.
                if (backgroundLayout != null &&
                        backgroundLayout.getChildAt(0) != null) {

                    backgroundLayout.removeViewAt(0);
                    backgroundLayout.addView(createWeatherView(), 0);
                    lastRefreshText.setText(time);
                }

                // These labels are updated only when all of them have been assigned, because each
                // is a static field that may still be null.
                if (lastRefreshText != null &&
                        tempText != null &&
                        descriptionText != null && rangeText != null) {

                    String unit = prefs.getString(AppState.tempUnitKey,
                            AppState.defaultUnit);

                    // Prefs always hold Celsius; conversion happens only for display, and only
                    // when the unit is "F" in any case.
                    if ("F".equalsIgnoreCase(unit)) {
                        tempCell = LauncherUtils.celsiusToFahrenheit(tempCell);
                        day1Min = LauncherUtils.celsiusToFahrenheit(day1Min);
                        day1Max = LauncherUtils.celsiusToFahrenheit(day1Max);
                    }

                    // Example: 21 with unit "C" becomes "21°C"; the range reads like "19 - 23°C".
                    String tempString =  tempCell + "\u00B0" + unit;

                    tempText.setText(tempString);
                    descriptionText.setText(condition);

                    String rangeString = day1Min + " - " + day1Max + "\u00B0" + unit;

                    rangeText.setText(rangeString);
                    lastRefreshText.setText(prefs.getString(AppState.tempLastRefreshTimeKey,
                            AppState.defaultRefreshTime));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does everything storeWeather does for a current-weather response, and also sets the shown
     * city and rebuilds the city card. Unlike storeWeather it is public and takes the raw response
     * as an argument, so callers may pass in JSON they already hold.
     */
    public static void updateWeather(SharedPreferences prefs, String response) {

        if (!response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String city = jsonObject.get("name").toString();
                String condition = ((JSONObject) jsonObject.getJSONArray("weather").get(0)).get("main").toString();
                int tempCell = ((JSONObject) jsonObject.get("main")).getInt("temp");
                int day1Min = LauncherUtils.randomizeDown(tempCell);
                int day1Max = LauncherUtils.randomizeUp(tempCell);

                Date date = Calendar.getInstance().getTime();
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String time = dateFormat.format(date.getTime());

                prefs.edit().putString(AppState.tempCityKey, city).apply();
                prefs.edit().putString(AppState.tempConditionKey, condition).apply();
                prefs.edit().putInt(AppState.tempCurrentKey, tempCell).apply();
                prefs.edit().putInt(AppState.tempMinKey, day1Min).apply();
                prefs.edit().putInt(AppState.tempMaxKey, day1Max).apply();
                prefs.edit().putString(AppState.tempLastNetworkCallKey, time).apply();
                prefs.edit().putString(AppState.tempLastRefreshTimeKey, time).apply();
                prefs.edit().putBoolean(AppState.isWeatherChangedKey, true).apply();
                prefs.edit().putInt(AppState.day1MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day2MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day3MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day4MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day5MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day6MinKey, LauncherUtils.randomizeDown(tempCell)).apply();
                prefs.edit().putInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();
                prefs.edit().putInt(AppState.day6MaxKey, LauncherUtils.randomizeUp(tempCell)).apply();

                if (backgroundLayout != null &&
                        backgroundLayout.getChildAt(0) != null) {

                    backgroundLayout.removeViewAt(0);
                    backgroundLayout.addView(createWeatherView(), 0);
                }

                // Sets both the label and the static cityName, which the rebuilt city card below
                // reads.
                cityText.setText(city);
                cityName = city;

                // Relies on the city card being at index 2 (see buildSections). createCityCard
                // appends a new divider before the card is inserted back at index 2.
                if (sectionContainer.getChildAt(2) != null) {

                    sectionContainer.removeViewAt(2);
                    sectionContainer.addView(createCityCard(backgroundLayout, sectionHeight), 2);
                }

                // This branch also requires cityNameText and cityText, besides the labels
                // storeWeather checks.
                if (lastRefreshText != null &&
                        tempText != null &&
                        descriptionText != null && rangeText != null &&
                        cityNameText != null && cityText != null) {

                    String unit = prefs.getString(AppState.tempUnitKey,
                            AppState.defaultUnit);

                    if ("F".equalsIgnoreCase(unit)) {
                        tempCell = LauncherUtils.celsiusToFahrenheit(tempCell);
                        day1Min = LauncherUtils.celsiusToFahrenheit(day1Min);
                        day1Max = LauncherUtils.celsiusToFahrenheit(day1Max);
                    }

                    String tempString =  tempCell + "\u00B0" + unit;

                    tempText.setText(tempString);
                    cityNameText.setText(city);
                    cityName = city;
                    descriptionText.setText(condition);

                    String rangeString = day1Min + " - " + day1Max + "\u00B0" + unit;

                    rangeText.setText(rangeString);
                    lastRefreshText.setText(prefs.getString(AppState.tempLastRefreshTimeKey,
                            AppState.defaultRefreshTime));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles a city lookup for the city dialog's static views. A response with a name asks the
     * user to confirm it; an empty result shows the not-found state with retry and close. A
     * malformed JSON body is only logged, and the dialog stays as it was.
     */
    private static void showCityResult(Context context, String result) {

        if (!result.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                String city = jsonObject.get("name").toString();

                // Shows the city name the API resolved, which can differ from what was typed, then
                // swaps the spinner for the confirm controls.
                CityDialog.titleText.setText(city);
                CityDialog.messageText.setText(context.getResources().getString(R.string.is_this_correct));
                CityDialog.confirmLayout.setVisibility(View.VISIBLE);
                CityDialog.spinner.setVisibility(View.GONE);
                CityDialog.retryLayout.setVisibility(View.GONE);
                // Keeps the full response so the confirmed city's weather can be applied without
                // another request.
                lastCity = result;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        } else {
            // Reached when the fetch returned "", for example an HTTP error for an unknown name or
            // no network.
            CityDialog.titleText.setText(context.getResources().getString(R.string.unableToFindCity));
            CityDialog.messageText.setText("");
            CityDialog.spinner.setVisibility(View.GONE);
            CityDialog.retryLayout.setVisibility(View.VISIBLE);
            CityDialog.closeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the temperature labels from the Celsius values in prefs in the selected unit,
     * without any network call, and rebuilds the weather view.
     */
    public static void updateTempUnit(SharedPreferences prefs) {

        String unit = prefs.getString(AppState.tempUnitKey,
                AppState.defaultUnit);

        // Values are stored in Celsius, so switching units back and forth never compounds a
        // conversion.
        int tempCurrent = prefs.getInt(AppState.tempCurrentKey,
                AppState.maxWeatherDays);

        int tempMin = prefs.getInt(AppState.tempMinKey,
                AppState.weatherRefreshMinutes);

        int tempMax = prefs.getInt(AppState.tempMaxKey,
                AppState.quoteRefreshSeconds);

        if (tempText != null &&
                rangeText != null) {

            // Anything other than "C" in any case is treated as Fahrenheit, and all three values
            // go through celsiusToFahrenheit.
            if ("C".equalsIgnoreCase(unit)) {
                String tempString =  tempCurrent + "\u00B0" + unit;
                tempText.setText(tempString);
                String rangeString = tempMin + " - " + tempMax + "\u00B0" + unit;
                rangeText.setText(rangeString);

            } else {
                String tempString = LauncherUtils.celsiusToFahrenheit(tempCurrent) + "\u00B0" + unit;
                tempText.setText(tempString);
                String rangeString = LauncherUtils.celsiusToFahrenheit(tempMin) + " - " + LauncherUtils.celsiusToFahrenheit(tempMax) + "\u00B0" + unit;
                rangeText.setText(rangeString);
            }
        }

        // Rebuilt so the weather view is redrawn after the unit change.
        if (backgroundLayout != null &&
                backgroundLayout.getChildAt(0) != null) {

            backgroundLayout.removeViewAt(0);
            backgroundLayout.addView(createWeatherView(), 0);
        }
    }

    /**
     * Fills the static settings every other method reads: context, prefs, screen sizes, theme
     * colour, typeface, font size and the stored city. It also applies the language and the system
     * bar colours.
     */
    private void initSettings() {

        // Android requires window features to be requested before setContentView, which is why
        // onCreate calls this method first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = WeatherActivity.this;
        activity = WeatherActivity.this;
        // The same private prefs file is passed everywhere, including to WeatherFetcher and the
        // dialogs.
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Subtracting the status bar height means a full-screen view fills only the visible area
        // below it.
        screenHeight = getResources().getDisplayMetrics().heightPixels- LauncherUtils.getStatusBarHeight(context);
        // Example: a 1080 px wide screen gives a margin of 27 px.
        margin = screenWidth / 40;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String typefaceName = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The asset path comes from prefs; a path that does not name an asset makes
        // createFromAsset fail.
        typeface = Typeface.createFromAsset(activity.getAssets(), typefaceName);
        fontSize = prefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyLanguage(activity, prefs);

        // On API 23 and newer the status and navigation bars are set to white directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + "FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + "FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On API 21–22 this flag is needed for the window to paint the bar colours set below.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + "FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#" + "FFFFFF"));
        }

        // Initial city for the city card, before any fetch has completed.
        cityName = prefs.getString(AppState.tempCityKey,
                AppState.defaultCity);

        prefs.getString(AppState.tempConditionKey,
                AppState.defaultCondition);

        prefs.getString(AppState.tempUnitKey,
                AppState.defaultUnit);

        prefs.getInt(AppState.tempCurrentKey,
                AppState.maxWeatherDays);
    }

    /**
     * Closes layers one at a time: first the loading layer, then the dialog overlay, and only then
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (progressLayout != null && progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        } else if (AppState.topBar != null && AppState.topBar.getVisibility() == View.VISIBLE) {
            AppState.topBar.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }

    /**
     * The order matters: settings, then content view, then the views that look up IDs in it, then
     * the weather view at index 0 before buildSections adds the cards at index 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView because it calls requestWindowFeature and sets the
        // static context that the later steps use.
        initSettings();

        // Two layout resources are chosen by platform version; both must contain the IDs looked up
        // below.
        if (LauncherUtils.isNougatOrLater()) {
            setContentView(R.layout.activity_weather);
        } else {
            setContentView(R.layout.activity_weather_below_api);
        }

        backgroundLayout = (RelativeLayout) findViewById(R.id.weatherBackground);
        backgroundLayout.setBackgroundColor(Color.parseColor("#051324"));
        LauncherUtils.setSystemBarColors(activity, "051324", "051324");

        // The dialog and progress layers can only be found once the content view is set.
        initDialog();
        initProgressBar();

        // Adding the weather view at index 0 first gives buildSections a valid index 1 and keeps
        // the cards drawn above it.
        backgroundLayout.addView(createWeatherView(), 0);
        buildSections();
    }
}
