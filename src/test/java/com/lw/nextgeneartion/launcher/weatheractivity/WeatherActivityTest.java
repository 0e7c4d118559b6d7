package com.lw.nextgeneartion.launcher.weatheractivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.WeatherView;
import com.lw.nextgeneartion.launcher.widget.TemperatureDialView;
import com.lw.nextgeneartion.launcher.widget.TemperatureWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.WeatherServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.lw.nextgeneartion.launcher.LauncherRun.findAll;
import static com.lw.nextgeneartion.launcher.LauncherRun.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather screen against the local weather server: drawn card, refresh, change city, temperature unit, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WeatherActivityTest {
    private WeatherServer server;

    /** Records what a view draws as text and where it draws its dots. */
    static class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> dotsY = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(720, 1440, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            dotsY.add(cy);
        }
    }

    static Recorder drawn(View view) {
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    static void waitUntil(View view, int visibility) {
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            LauncherRun.idle(50);
        }
        assertEquals(visibility, view.getVisibility());
    }

    static Launcher home() {
        LauncherRun.acceptTerms();
        return LauncherRun.start().get();
    }

    /** Settings -> Weather, as the user opens it from the launcher's long-press menu. */
    WeatherActivity openFromSettings() {
        Launcher launcher = home();
        seed();
        Intent weather = LauncherRun.settingsRow(launcher, "WEATHER", WeatherActivity.class);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, weather).setup().get();
        LauncherRun.idle(600);
        return activity;
    }

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start(WeatherServer.DEFAULT_DATA_FILE);
    }

    /** The stored weather (after the launcher's first run has written its own). */
    void seed() {
        LauncherRun.prefs().edit().putString("WEATHER_BASE_URL", server.baseUrl())
                .remove(AppState.tempLastNetworkCallKey).putString(AppState.tempCityKey, "Paris").putString(AppState.tempConditionKey, "Rain")
                .putInt(AppState.tempCurrentKey, 5).putInt(AppState.tempMinKey, 2).putInt(AppState.tempMaxKey, 9)
                .putInt(AppState.day1MaxKey, 20).putInt(AppState.day2MaxKey, 24).putInt(AppState.day3MaxKey, 22)
                .putInt(AppState.day4MaxKey, 27).putInt(AppState.day5MaxKey, 21).putInt(AppState.day6MaxKey, 25)
                .putInt(AppState.day1MinKey, 10).putInt(AppState.day2MinKey, 12).putInt(AppState.day3MinKey, 11)
                .putInt(AppState.day4MinKey, 14).putInt(AppState.day5MinKey, 9).putInt(AppState.day6MinKey, 13).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardShowsStoredWeatherAndRefreshFetchesWhenStale() throws Exception {
        WeatherActivity activity = openFromSettings();
        assertTrue(LauncherRun.screenshot(activity, "weather").length() > 0);
        Recorder card = drawn(WeatherActivity.weatherView);
        assertTrue(card.texts.contains("5°C"));
        assertTrue(card.texts.contains("Rain 9/2°C"));
        assertTrue(card.texts.contains("Paris"));
        for (int day = 1; day <= 6; day++) {
            assertTrue(card.texts.contains(LauncherUtils.getDayOfWeekName(day)));
            assertTrue(card.texts.contains(WeatherView.formatDate(day)));
        }
        assertTrue(card.texts.toString(), card.texts.contains("14-27°C"));
        assertTrue(card.dotsY.get(0) - card.dotsY.get(3) > 5);

        View refresh = (View) WeatherActivity.lastRefreshText.getParent().getParent();
        refresh.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitUntil(WeatherActivity.progressLayout, View.GONE);
        LauncherRun.idle(600);
        assertEquals("Clear", LauncherRun.prefs().getString(AppState.tempConditionKey, ""));
        assertEquals(18, LauncherRun.prefs().getInt(AppState.tempCurrentKey, 0));
        String called = LauncherRun.prefs().getString(AppState.tempLastNetworkCallKey, "");
        assertEquals(called, WeatherActivity.lastRefreshText.getText().toString());
        card = drawn(WeatherActivity.weatherView);
        assertTrue(card.texts.contains("18°C"));

        LauncherRun.prefs().edit().putString(AppState.tempLastRefreshTimeKey, "").commit();
        refresh.performClick();
        assertEquals(View.GONE, WeatherActivity.progressLayout.getVisibility());
        assertNotEquals("", LauncherRun.prefs().getString(AppState.tempLastRefreshTimeKey, ""));
        assertEquals(called, LauncherRun.prefs().getString(AppState.tempLastNetworkCallKey, ""));
        assertEquals(LauncherRun.prefs().getString(AppState.tempLastRefreshTimeKey, ""), WeatherActivity.lastRefreshText.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.performClick();
        LauncherRun.idle(500);
        assertNotNull(shownText(activity.getWindow().getDecorView(), activity.getString(R.string.connectToInternet)));
    }

    @Test
    public void changeCityConfirmsKnownReportsUnknownAndBackClosesLayers() {
        WeatherActivity activity = openFromSettings();
        View root = activity.getWindow().getDecorView();
        ((View) WeatherActivity.cityText.getParent().getParent()).performClick();
        assertEquals(View.VISIBLE, AppState.topBar.getVisibility());
        EditText input = findAll(AppState.topBar, EditText.class).get(0);
        input.setText("Atlantis");
        shownText(AppState.topBar, activity.getString(R.string.search)).performClick();
        TextView retry = (TextView) CityDialog.retryLayout;
        waitUntil(retry, View.VISIBLE);
        assertNotNull(shownText(AppState.topBar, activity.getString(R.string.unableToFindCity)));
        assertTrue(CityDialog.closeLayout.isShown());

        retry.performClick();
        input.setText("Oslo");
        shownText(AppState.topBar, activity.getString(R.string.search)).performClick();
        assertEquals(View.VISIBLE, WeatherActivity.progressLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, WeatherActivity.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, AppState.topBar.getVisibility());
        waitUntil(CityDialog.confirmLayout, View.VISIBLE);
        assertNotNull(shownText(AppState.topBar, "Oslo"));
        assertNotNull(shownText(AppState.topBar, activity.getString(R.string.is_this_correct)));
        CityDialog.confirmLayout.performClick();
        assertEquals(View.GONE, AppState.topBar.getVisibility());
        assertEquals("Oslo", LauncherRun.prefs().getString(AppState.tempCityKey, ""));
        assertEquals(-3, LauncherRun.prefs().getInt(AppState.tempCurrentKey, 0));
        assertNotNull(shownText(root, "Oslo"));
        LauncherRun.idle(600);
        assertTrue(drawn(WeatherActivity.weatherView).texts.contains("Oslo"));

        ((View) WeatherActivity.cityText.getParent().getParent()).performClick();
        findAll(AppState.topBar, EditText.class).get(0).setText("New York");
        shownText(AppState.topBar, activity.getString(R.string.search)).performClick();
        waitUntil(CityDialog.confirmLayout, View.VISIBLE);
        CityDialog.confirmLayout.performClick();
        assertEquals("New York", LauncherRun.prefs().getString(AppState.tempCityKey, ""));

        ((View) WeatherActivity.cityText.getParent().getParent()).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, AppState.topBar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fahrenheitShowsOnTheCardAndTheHomeWeatherPage() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, LauncherRun.homeIntent());
        LauncherRun.acceptTerms();
        Launcher launcher = controller.setup().get();
        LauncherRun.idle(3000);
        seed();
        for (ViewPager pager : findAll(launcher.getWindow().getDecorView(), ViewPager.class)) {
            if (pager.getAdapter().getCount() == 3) {
                pager.setCurrentItem(2, false);
            }
        }
        LauncherRun.idle(1000);
        TemperatureWidget days = findAll(launcher.getWindow().getDecorView(), TemperatureWidget.class).get(0);
        TemperatureDialView dial = findAll(launcher.getWindow().getDecorView(), TemperatureDialView.class).get(0);
        long now = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, days.getWidth() / 2f, days.getHeight() * 0.65f, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, days.getWidth() / 2f, days.getHeight() * 0.65f, 0));
        Intent weather = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<WeatherActivity> screen = Robolectric.buildActivity(WeatherActivity.class, weather).setup();
        WeatherActivity activity = screen.get();
        LauncherRun.idle(600);

        ((View) WeatherActivity.tempUnitText.getParent().getParent()).performClick();
        shownText(AppState.topBar, activity.getString(R.string.fahrenheit)).performClick();
        assertEquals("F", LauncherRun.prefs().getString(AppState.tempUnitKey, ""));
        assertEquals(activity.getString(R.string.fahrenheit), WeatherActivity.tempUnitText.getText().toString());
        LauncherRun.idle(600);
        Recorder card = drawn(WeatherActivity.weatherView);
        assertTrue(card.texts.contains(LauncherUtils.celsiusToFahrenheit(5) + "°F"));
        assertTrue(card.texts.contains(LauncherUtils.celsiusToFahrenheit(10) + "-" + LauncherUtils.celsiusToFahrenheit(20) + "°F"));

        activity.onBackPressed();
        screen.pause().stop().destroy();
        controller.restart().resume();
        LauncherRun.idle(1000);
        assertTrue(drawn(days).texts.toString(), drawn(days).texts.contains(LauncherUtils.celsiusToFahrenheit(10) + "-" + LauncherUtils.celsiusToFahrenheit(20) + "°F"));
        assertTrue(drawn(dial).texts.toString(), drawn(dial).texts.contains(LauncherUtils.celsiusToFahrenheit(5) + "°F"));
    }
}
