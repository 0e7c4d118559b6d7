package com.lw.nextgeneartion.launcher.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.setting.language.LanguageSetting;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherViewState;
import com.lw.nextgeneartion.launcher.widget.CircularIconRing;
import com.lw.nextgeneartion.launcher.widget.HomeIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;


import static com.lw.nextgeneartion.launcher.LauncherRun.findAll;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.backHome;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.home;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.open;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.openSettings;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.row;
import static com.lw.nextgeneartion.launcher.setting.SettingsScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings rows that change the launcher in place, the rows that open other screens, and what home does on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingsRowsTest {

    static void handles(String action, String scheme) {
        ShadowPackageManager pm = shadowOf(LauncherRun.context().getPackageManager());
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.system";
        info.name = "com.example.system." + action.replace('.', '_');
        info.exported = true;
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(new ComponentName(info.packageName, info.name), filter);
    }

    static boolean shown(View root, String message) {
        for (View v : findAll(root, TextView.class)) {
            if (message.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    static SwitchCompat overlaySwitch() {
        return (SwitchCompat) findAll(SettingActivity.overlay, SwitchCompat.class).get(0);
    }

    @Test
    public void batterySaverSwitchStopsHomeAnimations() {
        ActivityController<Launcher> home = home();
        SettingActivity settings = openSettings(home.get());
        row(settings, "BATTERY_SAVER").performClick();
        overlaySwitch().performClick();
        assertFalse(LauncherRun.prefs().getBoolean(AppState.animationStatusKey, true));
        assertTrue(AppState.isLocationEnabled);
        settings.finish();
        backHome(home);
        assertFalse(AppState.isLocationEnabled);
    }

    @Test
    public void restartAndResetConfirmCardsRebuildHome() {
        ActivityController<Launcher> home = home();
        SettingActivity settings = openSettings(home.get());
        row(settings, "RESTART").performClick();
        text(SettingActivity.overlay, settings.getString(R.string.yes)).performClick();
        assertTrue(settings.isFinishing());
        LauncherViewState before = AppState.dataFetcher;
        backHome(home);
        assertFalse(AppState.isAppsLoading);
        assertNotSame(before, AppState.dataFetcher);

        LauncherRun.prefs().edit().putBoolean(AppState.isDarkModeKey, true).putInt("PAGER_ANIMATION_NO", 3)
                .putString("ICON_PACKAGE", "SYSTEM").putString("SAVED_PASSWORD", "1234").putString("THEME_COLOR", "FF0000").commit();
        LauncherRun.lockApp(LauncherRun.app("Camera", "com.example.camera"));
        settings = openSettings(home.get());
        row(settings, "RESET").performClick();
        text(SettingActivity.overlay, settings.getString(R.string.yes)).performClick();
        assertTrue(settings.isFinishing());
        before = AppState.dataFetcher;
        backHome(home);
        assertFalse(AppState.isNotesLoading);
        assertFalse(LauncherRun.prefs().getBoolean(AppState.isDarkModeKey, true));
        assertEquals(9, LauncherRun.prefs().getInt("PAGER_ANIMATION_NO", 0));
        assertEquals("com.lw.nextgeneartion.launcher", LauncherRun.prefs().getString("ICON_PACKAGE", null));
        assertEquals("aaaaa", LauncherRun.prefs().getString("SAVED_PASSWORD", null));
        assertEquals(Launcher.config.getColorHex(), LauncherRun.prefs().getString("THEME_COLOR", null));
        LauncherDataStore store = new LauncherDataStore(LauncherRun.context()).open();
        assertNull(store.loadLockedApps());
        assertTrue(store.loadAppInfos(LauncherRun.context()).size() > 0);
        store.close();
        assertNotSame(before, AppState.dataFetcher);
    }

    @Test
    public void darkModeSwitchClosesSettingsAndScreensOpenDark() {
        SettingActivity settings = openSettings(home().get());
        row(settings, "DARK_MODE").performClick();
        overlaySwitch().performClick();
        assertTrue(LauncherRun.prefs().getBoolean(AppState.isDarkModeKey, false));
        SettingActivity.overlay.performClick();
        assertTrue(settings.isFinishing());
        SettingActivity dark = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View list = ((ViewGroup) dark.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF000000, ((ColorDrawable) ((ViewGroup) list).getChildAt(0).getBackground()).getColor());
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        assertEquals(0xFF000000, ((ColorDrawable) ((ViewGroup) theme.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void languageChoiceClosesSettingsAndHomeRelabels() {
        ActivityController<Launcher> home = home();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        row(settings.get(), "LANGUAGE").performClick();
        LanguageSetting languages = open(settings.get(), LanguageSetting.class);
        ((View) text(languages.getWindow().getDecorView(), "Français").getParent()).performClick();
        assertTrue(languages.isFinishing());
        assertEquals("fr", LauncherRun.prefs().getString("LANGUAGE_CODE", null));
        settings.pause().resume();
        assertTrue(settings.get().isFinishing());
        backHome(home);
        assertFalse(LauncherRun.prefs().getBoolean("IS_LANGUAGE_CHANGED", true));
        assertEquals("fr", home.get().getResources().getConfiguration().locale.getLanguage());
        assertEquals("Couleur du thème", ((TextView) home.get().findViewById(R.id.themeColorSettingTV)).getText().toString());
        assertEquals("Accueil", ReflectionHelpers.getField(LauncherRun.find(LauncherRun.root(home.get()), HomeIcon.class), "label"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        handles(Settings.ACTION_DATE_SETTINGS, null);
        handles(Intent.ACTION_SENDTO, "mailto");
        SettingActivity settings = openSettings(home().get());
        row(settings, "NOTIFICATION").performClick();
        text(SettingActivity.overlay, settings.getString(R.string.disabled)).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        row(settings, "TIME_FORMAT").performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        row(settings, "RATE_US").performClick();
        assertEquals("market://details?id=com.lw.nextgeneartion.launcher", shadowOf(settings).getNextStartedActivity().getDataString());
        assertTrue(LauncherRun.prefs().getBoolean("IS_RATING_DONE", false));
        row(settings, "FEEDBACK").performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        row(settings, "PRIVACY").performClick();
        assertEquals("http://policy.example/privacy_policy.html", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogShowsAfterCountedReturns() {
        ActivityController<Launcher> home = home();
        LauncherRun.prefs().edit().putInt("ADS_COUNT_VALUE_KEY", 0).putInt("APP_RATER_RUNNING_INDEX", 7).putInt("APP_RATER_TARGET_INDEX", 8).commit();
        backHome(home);
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        backHome(home);
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        text(AppState.mainLayout, home.get().getString(R.string.remindLater)).performClick();
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        assertEquals(20, LauncherRun.prefs().getInt("APP_RATER_TARGET_INDEX", 0));
        LauncherRun.prefs().edit().putInt("APP_RATER_RUNNING_INDEX", 20).commit();
        backHome(home);
        text(AppState.mainLayout, home.get().getString(R.string.rateUs)).performClick();
        assertEquals("market://details?id=com.lw.nextgeneartion.launcher", shadowOf(home.get()).getNextStartedActivity().getDataString());
        assertTrue(LauncherRun.prefs().getBoolean("IS_RATING_DONE", false));
    }

    @Test
    public void interstitialShowsAfterCountedReturnsOnceAnAppWasLaunched() {
        ActivityController<Launcher> home = home();
        LauncherRun.prefs().edit().putInt("ADS_COUNT_VALUE_KEY", 14).commit();
        View tile = findAll(home.get().getWindow().getDecorView(), CircularIconRing.class).get(0);
        tile.performClick();
        assertEquals(tile.getTag(R.string.TAG_APP_PACKAGE_NAME), shadowOf(home.get()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(LauncherRun.prefs().getBoolean("CAN_SHOW_ADS", false));
        backHome(home);
        assertEquals(1, LauncherRun.prefs().getInt("ADS_COUNT_VALUE_KEY", 0));
        assertFalse(LauncherRun.prefs().getBoolean("CAN_SHOW_ADS", true));
        tile.performClick();
        backHome(home);
        assertEquals(2, LauncherRun.prefs().getInt("ADS_COUNT_VALUE_KEY", 0));

        LauncherRun.prefs().edit().putInt("SHOW_ADS_OTH_ACT_VISI", 4).commit();
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        View root = theme.getWindow().getDecorView();
        ViewGroup grid = (ViewGroup) ((ScrollView) findAll(root, ScrollView.class).get(0)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        for (int i = 0; i < 400 && !shown(root, theme.getString(R.string.theme_applied)); i++) {
            LauncherRun.idle(50);
        }
        text(root, theme.getString(R.string.ok)).performClick();
        assertEquals(0, LauncherRun.prefs().getInt("SHOW_ADS_OTH_ACT_VISI", -1));
    }
}
