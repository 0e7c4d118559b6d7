package com.lw.nextgeneartion.launcher.dialer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.badge.CircleBadgeView;
import com.lw.nextgeneartion.launcher.dialer.widget.RingCenterView;
import com.lw.nextgeneartion.launcher.mapicon.MapsIconView;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.weatheractivity.WeatherActivity;
import com.lw.nextgeneartion.launcher.widget.AppsButtonView;
import com.lw.nextgeneartion.launcher.widget.AppsGaugeView;
import com.lw.nextgeneartion.launcher.widget.BatteryView;
import com.lw.nextgeneartion.launcher.widget.CircularIconRing;
import com.lw.nextgeneartion.launcher.widget.DayWheelView;
import com.lw.nextgeneartion.launcher.widget.DialerAnimButtonView;
import com.lw.nextgeneartion.launcher.widget.DialerLabelView;
import com.lw.nextgeneartion.launcher.widget.ReloadButtonView;
import com.lw.nextgeneartion.launcher.widget.SettingsButtonView;
import com.lw.nextgeneartion.launcher.widget.SettingsShortcutView;
import com.lw.nextgeneartion.launcher.widget.SpokeIcon;
import com.lw.nextgeneartion.launcher.widget.StatusGaugeView;
import com.lw.nextgeneartion.launcher.widget.TemperatureDialView;
import com.lw.nextgeneartion.launcher.widget.TemperatureWidget;
import com.lw.nextgeneartion.launcher.widget.VibrateButtonView;
import com.lw.nextgeneartion.launcher.widget.WeatherLabelView;
import com.lw.nextgeneartion.launcher.widget.slide.HorizontalSlideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.lw.nextgeneartion.launcher.LauncherRun.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home panel's jobs (keypad, dial, weather page, theme changes) from the started launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomePanelTest {
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void startHome() {
        LauncherRun.acceptTerms();
    }

    private void start() {
        controller = LauncherRun.start();
        launcher = controller.get();
    }

    private <T extends View> T find(Class<T> type) {
        return findAll(launcher.getWindow().getDecorView(), type).get(0);
    }

    private void innerPage(View label) {
        label.performClick();
        ViewPager inner = findAll(launcher.getWindow().getDecorView(), ViewPager.class).get(1);
        for (int i = 0; i < 40; i++) {
            LauncherRun.idle(50);
            inner.computeScroll();
        }
    }

    private void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(down);
        launcher.getWindow().getDecorView().dispatchTouchEvent(up);
        LauncherRun.idle(100);
    }

    private void tapCentre(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private Intent nextStarted() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static ColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private static ColorFilter iconTint(Object view, String field) {
        return ((Drawable) ReflectionHelpers.getField(view, field)).getColorFilter();
    }

    private static void installHandler(String action) {
        Context context = LauncherRun.context();
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings." + action);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter(action));
    }

    private static String field(Object view, String name) {
        return String.valueOf((Object) ReflectionHelpers.getField(view, name));
    }

    @Test
    public void keypadTypesDeletesAndClears() {
        start();
        innerPage(find(DialerLabelView.class));
        EditText number = find(EditText.class);
        for (CircleBadgeView key : findAll(find(SpokeIcon.class), CircleBadgeView.class)) {
            key.performClick();
        }
        assertEquals("67890#*12345", number.getText().toString());
        for (CircleBadgeView key : findAll(find(SpokeIcon.class), CircleBadgeView.class)) {
            key.performClick();
        }
        assertEquals("67890#*12345678", number.getText().toString());
        ImageView backspace = findAll(find(com.lw.nextgeneartion.launcher.widget.RectIcon.class), ImageView.class).get(0);
        backspace.performClick();
        assertEquals("67890#*1234567", number.getText().toString());
        backspace.performLongClick();
        assertEquals("", number.getText().toString());
    }

    @Test
    public void callButtonAsksForCallPermissionThenCalls() {
        start();
        innerPage(find(DialerLabelView.class));
        View keypad = (View) find(SpokeIcon.class).getParent();
        View call = null;
        for (ImageView image : findAll(keypad, ImageView.class)) {
            if (!(image.getParent() instanceof com.lw.nextgeneartion.launcher.widget.RectIcon)) {
                call = (View) image.getParent();
            }
        }
        EditText number = find(EditText.class);
        number.setText("");
        List<CircleBadgeView> keys = findAll(find(SpokeIcon.class), CircleBadgeView.class);
        keys.get(7).performClick();
        keys.get(8).performClick();
        keys.get(5).performClick();
        assertEquals("12#", number.getText().toString());

        shadowOf(launcher.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        LauncherRun.idle(200);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals("12#", number.getText().toString());

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        LauncherRun.idle(200);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:12%23"), started.getData());
        assertEquals("", number.getText().toString());
    }

    @Test
    public void dialAnimationAndVibrationTogglesFlipTheirPrefsTintAndKeyEffect() {
        start();
        innerPage(find(DialerLabelView.class));
        ColorFilter theme = tint(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
        DialerAnimButtonView anim = find(DialerAnimButtonView.class);
        VibrateButtonView vibrate = find(VibrateButtonView.class);
        SpokeIcon wheel = find(SpokeIcon.class);
        CircleBadgeView key = findAll(wheel, CircleBadgeView.class).get(0);
        Vibrator vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);

        tapCentre(anim);
        tapCentre(vibrate);
        assertEquals(false, LauncherRun.prefs().getBoolean("DIALER_ANIM", true));
        assertEquals(false, LauncherRun.prefs().getBoolean("IS_BUTTON_VIB", true));
        assertEquals(tint(Color.WHITE), iconTint(anim, "icon"));
        assertEquals(tint(Color.WHITE), iconTint(vibrate, "icon"));
        wheel.clearAnimation();
        key.performClick();
        assertNull(wheel.getAnimation());
        assertTrue(!shadowOf(vibrator).isVibrating());

        tapCentre(anim);
        tapCentre(vibrate);
        assertEquals(true, LauncherRun.prefs().getBoolean("DIALER_ANIM", false));
        assertEquals(true, LauncherRun.prefs().getBoolean("IS_BUTTON_VIB", false));
        assertEquals(theme, iconTint(anim, "icon"));
        assertEquals(theme, iconTint(vibrate, "icon"));
        key.performClick();
        assertNotNull(wheel.getAnimation());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void statusRingShowsSystemStateAndFollowsChanges() {
        Context context = LauncherRun.context();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        start();
        StatusGaugeView ring = find(StatusGaugeView.class);
        assertEquals(tint(Color.GRAY), iconTint(ring, "wifiIcon"));
        assertEquals(tint(Color.WHITE), iconTint(ring, "bluetoothIcon"));
        assertEquals(tint(Color.WHITE), iconTint(ring, "airplaneIcon"));

        wifi.setWifiEnabled(true);
        launcher.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        launcher.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        launcher.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        LauncherRun.idle(200);
        assertEquals(tint(Color.WHITE), iconTint(ring, "wifiIcon"));
        assertEquals(tint(Color.GRAY), iconTint(ring, "bluetoothIcon"));
        assertEquals(tint(Color.GRAY), iconTint(ring, "airplaneIcon"));
        assertEquals(tint(Color.WHITE), iconTint(ring, "dataIcon"));
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        LauncherRun.idle(200);
        assertEquals(tint(Color.GRAY), iconTint(ring, "dataIcon"));
    }

    @Test
    public void statusRingTapsOpenTheMatchingSystemSettings() {
        String[] actions = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                "android.settings.NETWORK_OPERATOR_SETTINGS", Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        for (String action : actions) {
            installHandler(action);
        }
        start();
        List<View> buttons = new ArrayList<>();
        StatusGaugeView ring = find(StatusGaugeView.class);
        for (int i = 0; i < ring.getChildCount(); i++) {
            if (ring.getChildAt(i).hasOnClickListeners()) {
                buttons.add(ring.getChildAt(i));
            }
        }
        assertEquals(4, buttons.size());
        for (int i = 0; i < 4; i++) {
            tapCentre(buttons.get(i));
            assertEquals(actions[i], nextStarted().getAction());
        }
        // just beside each button (above wifi and flight mode, right of bluetooth, left of network) the ring opens the same setting, once
        float[][] beside = {{0.5f, -0.05f}, {1.05f, 0.5f}, {-0.05f, 0.5f}, {0.5f, -0.05f}};
        for (int i = 0; i < 4; i++) {
            View button = buttons.get(i);
            tap(ring, button.getX() + button.getWidth() * beside[i][0], button.getY() + button.getHeight() * beside[i][1]);
            assertEquals(actions[i], nextStarted().getAction());
            assertNull(nextStarted());
        }
    }

    private static void battery(int level, int plugged) {
        LauncherRun.context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void batteryShowsLevelAndChargingAndFollowsPowerChanges() {
        battery(42, BatteryManager.BATTERY_PLUGGED_AC);
        start();
        BatteryView view = find(BatteryView.class);
        assertEquals("42", field(view, "batteryLevel"));
        assertEquals(launcher.getString(com.lw.nextgeneartion.launcher.R.string.charging), field(view, "statusText"));

        battery(41, 0);
        launcher.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        LauncherRun.idle(700);
        assertEquals("41", field(view, "batteryLevel"));
        assertEquals(launcher.getString(com.lw.nextgeneartion.launcher.R.string.disCharging), field(view, "statusText"));
    }

    @Test
    public void dayWheelHighlightsTodayAndOpensTheCalendar() {
        LauncherRun.installApp("com.google.android.calendar", "com.google.android.calendar.Main", "Calendar");
        start();
        DayWheelView wheel = find(DayWheelView.class);
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), field(wheel, "currentDay"));
        tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 55 / 100f);
        assertEquals("com.google.android.calendar", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void dialButtonsOpenSettingsAndTheDrawerAndShowFiveTiles() {
        start();
        ViewPager main = AppState.dataFetcher.getViewPager();
        tapCentre(find(SettingsButtonView.class));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapCentre(find(AppsButtonView.class));
        assertEquals(1, main.getCurrentItem());
        main.setCurrentItem(0, false);
        LauncherRun.idle(300);
        tapCentre(find(AppsGaugeView.class).getChildAt(0));
        assertEquals(1, main.getCurrentItem());
        List<CircularIconRing> tiles = findAll(launcher.getWindow().getDecorView(), CircularIconRing.class);
        assertEquals(5, tiles.size());
        for (CircularIconRing tile : tiles) {
            assertTrue(tile.hasOnClickListeners() && tile.isLongClickable());
        }
    }

    @Test
    public void weatherPageShowsStoredValuesInTheChosenUnit() {
        start();
        LauncherRun.prefs().edit().putString(AppState.tempCityKey, "Paris").putString(AppState.tempConditionKey, "Rain")
                .putInt(AppState.tempCurrentKey, 20).putInt(AppState.tempMinKey, 10).putInt(AppState.tempMaxKey, 30)
                .putString(AppState.tempUnitKey, "C")
                .putInt(AppState.day1MinKey, 11).putInt(AppState.day1MaxKey, 21).putInt(AppState.day2MinKey, 12).putInt(AppState.day2MaxKey, 22)
                .putInt(AppState.day3MinKey, 13).putInt(AppState.day3MaxKey, 23).putInt(AppState.day4MinKey, 14).putInt(AppState.day4MaxKey, 24)
                .putBoolean(AppState.isWeatherChangedKey, true).commit();
        controller.pause().stop().restart().start().resume();
        LauncherRun.idle(1000);
        TemperatureDialView dial = find(TemperatureDialView.class);
        TemperatureWidget strip = find(TemperatureWidget.class);
        String min = launcher.getString(com.lw.nextgeneartion.launcher.R.string.min);
        String max = launcher.getString(com.lw.nextgeneartion.launcher.R.string.max);
        assertEquals("Paris", field(dial, "leftText"));
        assertEquals("Rain", field(dial, "rightText"));
        assertEquals("20\u00b0C", field(dial, "currentText"));
        assertEquals(min + " :10\u00b0C", field(dial, "minText"));
        assertEquals(max + " :30\u00b0C", field(dial, "maxText"));
        assertEquals("11-21\u00b0C", field(strip, "dayLabel1"));
        assertEquals("14-24\u00b0C", field(strip, "dayLabel4"));
    }

    @Test
    public void weatherPageTapsOpenWeatherAndScanLinesOpenMaps() {
        LauncherRun.installApp("com.google.android.apps.maps", "com.google.android.apps.maps.Main", "Maps");
        start();
        innerPage(find(WeatherLabelView.class));
        TemperatureWidget strip = find(TemperatureWidget.class);
        tap(strip, strip.getWidth() / 2f, strip.getHeight() * 65 / 100f);
        assertEquals(WeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapCentre(find(TemperatureDialView.class));
        assertEquals(WeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapCentre(find(SettingsShortcutView.class));
        assertEquals(WeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapCentre(find(ReloadButtonView.class));
        assertEquals(WeatherActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapCentre(find(HorizontalSlideView.class));
        assertEquals("com.google.android.apps.maps", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void themeColourFontAndLanguageReachTheWidgetsOnReturnHome() {
        start();
        LauncherRun.prefs().edit().putString("THEME_COLOR", "FF0000").putString("SELECTED_TYPEFACE", "fonts/Alata-Regular.ttf")
                .putString("LANGUAGE_CODE", "fr").putBoolean("IS_LANGUAGE_CHANGED", true).commit();
        AppState.isNetworkAvailable = true;
        AppState.isDataLoaded = true;
        controller.pause().stop().restart().start().resume();
        LauncherRun.idle(1000);

        Object[] coloured = {find(StatusGaugeView.class), find(BatteryView.class), find(DayWheelView.class), find(TemperatureWidget.class),
                find(TemperatureDialView.class), find(AppsButtonView.class), find(SettingsButtonView.class), find(DialerAnimButtonView.class),
                find(AppsGaugeView.class), find(MapsIconView.class)};
        for (Object view : coloured) {
            assertEquals(view.getClass().getSimpleName(), "FF0000", field(view, "colorHex"));
        }
        assertEquals("FF0000", field(find(RingCenterView.class), "ringColor"));
        assertEquals("FF0000", field(find(SpokeIcon.class), "color"));
        assertEquals("FF0000", ((com.lw.nextgeneartion.launcher.utils.LabelStyle) ReflectionHelpers.getField(find(CircularIconRing.class), "info")).getLabel());

        Object font = AppState.dataFetcher.getTypeface();
        for (Object view : new Object[]{find(BatteryView.class), find(DayWheelView.class), find(TemperatureWidget.class), find(TemperatureDialView.class)}) {
            assertTrue(view.getClass().getSimpleName(), font == ReflectionHelpers.getField(view, "typeface"));
        }
        assertEquals(new SimpleDateFormat("EEE", Locale.FRENCH).format(new Date(System.currentTimeMillis() + 86400000L)), field(find(TemperatureWidget.class), "temps1"));
    }
}
