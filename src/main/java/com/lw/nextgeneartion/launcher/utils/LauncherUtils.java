/*
 * Static helpers for the launcher's screens: reading preferences and device state, launching and
 * uninstalling apps behind an optional lock check, opening system settings pages, and styling or
 * building views in code. Several methods share static fields on AppState: the locked-item set
 * selectedItems, the icon being edited currentView, the icon and label caches, and mainLayout,
 * which hosts overlays. The app-list loaders all follow one path. They query every launcher
 * activity from the PackageManager, join the result with the hidden or locked key sets read from
 * LauncherDataStore, resolve each icon through loadAppIcon, and sort by label with a locale-aware
 * collator. Many settings are kept in SharedPreferences under fixed string keys that other methods
 * here read back, such as THEME_COLOR, SELECTED_TYPEFACE and the app-rater counters.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboard;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.background.LayoutFactory;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeView;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.e.RateDialog;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockScreenActivity;
import com.lw.nextgeneartion.launcher.weatheractivity.WeatherActivity;
import com.lw.nextgeneartion.launcher.widget.AppIconView;
import com.lw.nextgeneartion.launcher.widget.CircularIconRing;

import java.lang.reflect.Method;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class LauncherUtils {
    /**
     * Orders drawer AppInfo entries by label using a Collator, so accents and case follow language
     * rules rather than raw char codes.
     */
    private static final Comparator<AppInfo> appNameComparator = new Comparator<AppInfo>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(AppInfo first, AppInfo second) {
            // Collator.getInstance() binds to the default locale when this static field is first
            // initialised. A later Locale.setDefault from applyLanguage does not change the
            // ordering already captured here.
            return collator.compare(first.getLabel(), second.getLabel());
        }
    };

    /**
     * Same collator ordering as above, but for the folder-picker AppInfo type, which exposes its
     * label through getName() instead of getLabel().
     */
    private static final Comparator<com.lw.nextgeneartion.launcher.folder.AppInfo> itemNameComparator = new Comparator<com.lw.nextgeneartion.launcher.folder.AppInfo>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(com.lw.nextgeneartion.launcher.folder.AppInfo first, com.lw.nextgeneartion.launcher.folder.AppInfo second) {
            return collator.compare(first.getName(), second.getName());
        }
    };

    /**
     * Every helper that needs app settings opens this one private preferences file by its fixed
     * name, so keys written in one method are visible to all the others.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
    }

    /**
     * Looks up the platform dimension resource by name at run time. When the id resolves to 0 (not
     * found), the method returns a height of 0 instead of throwing.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 for a missing resource, which is why the check below is "> 0"
        // rather than a null test.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns a hex colour without a leading '#'. Callers prepend '#' before Color.parseColor, so
     * the stored value must be six or eight hex digits.
     */
    public static String getThemeColor(SharedPreferences preferences) {
        return preferences.getString("THEME_COLOR", "000000");
    }

    /**
     * Resolves the stored font choice. The literal "sans-serif" means the system family, and any
     * other value is taken as a path inside the app's assets folder. Any failure, such as a
     * missing asset, falls back to the normal sans-serif typeface, so the result is never null.
     */
    public static Typeface loadTypeface(Activity activity, SharedPreferences preferences) {
        Typeface typeface = null;
        try {
            String selectedTypeface = preferences.getString("SELECTED_TYPEFACE", "sans-serif");
            if ("sans-serif".equals(selectedTypeface)) {
                typeface = Typeface.create("sans-serif", Typeface.NORMAL);
            } else {
                // createFromAsset throws when the path does not exist, and the catch below turns
                // that into the default family.
                typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeface);
            }
        } catch (Exception e) {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface;
    }

    /**
     * Reads versionCode for this app's own package name. It returns 0 if the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        int appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.lw.nextgeneartion.launcher", 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionCode;
    }

    /**
     * Only the fully enabled state counts. Transitional states such as enabling, and any exception
     * from the service, both give false.
     */
    public static boolean isWifiEnabled(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Hides the system soft keyboard and, on Android 7.0 and later, also the app's in-layout
     * custom keyboard if it is showing.
     */
    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, a fresh unattached View supplies the window token for the call
        // below, so there is no null dereference.
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView == null) {
            currentFocusView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);

        // A new CustomKeyboard object is built on each call, bound to R.id.keyboardview in the
        // activity's layout, only to ask whether that view is showing and hide it.
        if (LauncherUtils.isNougatOrLater()) {
            CustomKeyboard mCustomKeyboard;
            mCustomKeyboard = new CustomKeyboard(activity, R.id.keyboardview, R.xml.qwerty_layout);
            if (mCustomKeyboard.isCustomKeyboardVisible()) {
                mCustomKeyboard.hideCustomKeyboard();
            }
        }
    }

    /**
     * Same as hideKeyboard without the custom keyboard step, so it is usable on screens that have
     * no R.id.keyboardview.
     */
    public static void hideSoftInput(Activity activity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView == null) {
            currentFocusView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
    }

    /**
     * Copies every icon, font, colour and wallpaper setting of the chosen theme page into
     * preferences. It then renders the theme's background layout off screen and installs it as the
     * system wallpaper. If rendering fails, it retries with layout mode 1 and colour index 0 at
     * the same size.
     */
    public static void applyThemeSettings(Context context, Activity activity, BasePage page, SharedPreferences preferences) {

        // Each key is written through its own editor and apply(). The values land in the shared
        // file asynchronously, but are visible to readers of this preferences object right away.
        preferences.edit().putInt("ICON_BASE_WIDTH_PER", page.iconBaseWidthPer).apply();
        preferences.edit().putInt("ICON_BASE_HEIGHT_PER", page.iconBaseHeightPer).apply();

        preferences.edit().putString("ICON_DESIGN_TYPE", page.iconDesignType).apply();

        preferences.edit().putInt("ICON_SHAPE_WIDTH_PER", page.iconShapeWidthPer).apply();
        preferences.edit().putInt("ICON_SHAPE_HEIGHT_PER", page.iconShapeHeightPer).apply();

        preferences.edit().putInt("ICON_IMG_WIDTH_PER", page.iconImgWidthPer).apply();
        preferences.edit().putInt("ICON_IMG_HEIGHT_PER", page.iconImgHeightPer).apply();

        preferences.edit().putInt("ICON_FOLDER_SIZE_PER", page.iconFolderSizePer).apply();

        preferences.edit().putInt("ICON_SHAPE_NUMBER", page.iconShapeNumber).apply();

        preferences.edit().putString("ICON_SHAPE_COLOR", page.getAccentColor()).apply();

        preferences.edit().putString("ICON_PACKAGE", page.getThemePackage()).apply();

        preferences.edit().putString("FONT_COLOR", page.getTextColor()).apply();

        preferences.edit().putInt("FONT_SIZE", page.fontSize).apply();

        preferences.edit().putString("SELECTED_TYPEFACE", page.getFontPath()).apply();

        preferences.edit().putString("THEME_COLOR", page.getColorHex()).apply();

        preferences.edit().putInt("WALLPAPER_NUMBER", page.getLayoutMode()).apply();

        preferences.edit().putInt("WALLPAPER_COLOR_INDEX", page.wallpaperColorIndex).apply();

        preferences.edit().putString("THEME_NAME", page.getPrefix()).apply();

        // Uses getRealMetrics, which includes the system bar areas, so the wallpaper covers the
        // full physical display.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            final int screenWidth = dm.widthPixels; // Obtain screen width
            final int screenHeight = dm.heightPixels; // Obtain screen height
            // Integer division: on a portrait screen such as 1080x2340, ratio is 0. The width then
            // stays 1080 and only the height grows by the status bar, for example 2340 + 63 =
            // 2403.
            final int ratio = screenWidth / screenHeight;
            final int height = screenHeight + getStatusBarHeight(context);
            final int width = screenWidth + ratio * getStatusBarHeight(context);
            // LayoutFactory draws the background chosen by WALLPAPER_NUMBER in the page's colour.
            // The result is captured to a bitmap by setWallpaperFromLayout.
            RelativeLayout mainLayout = LayoutFactory.createLayout(page.getLayoutMode(), context, width, height, page.getColorHex(), activity, page.wallpaperColorIndex);
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            // With a transparent container, areas the layout leaves unpainted show the black fill
            // that captureViewBitmap paints first.
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
            setWallpaperFromLayout(mainLayout, context, width, height);
        } catch (Exception e) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            final int screenWidth = dm.widthPixels; // Obtain screen width
            final int screenHeight = dm.heightPixels; // Obtain screen height
            final int ratio = screenWidth / screenHeight;
            final int height = screenHeight + getStatusBarHeight(context);
            final int width = screenWidth + ratio * getStatusBarHeight(context);
            RelativeLayout mainLayout = LayoutFactory.createLayout(1, context, width, height, page.getColorHex(), activity, 0);
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
            setWallpaperFromLayout(mainLayout, context, width, height);
        }

    }

    /**
     * Reads the sticky battery broadcast without registering a real receiver, since
     * registerReceiver with a null receiver returns the last sticky intent.
     */
    public static boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = 0;
        if (null != intent) {
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        // With no broadcast, status stays 0. That matches no charging state, so the result depends
        // on the plug checks below.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

        int acPlugged = 0;
        if (null != intent) {
            acPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }

        // Reports true when the battery status says charging or when the plug source is AC or USB.
        // Either condition alone is enough.
        isCharging = acPlugged == BatteryManager.BATTERY_PLUGGED_AC || isCharging;
        isCharging = acPlugged == BatteryManager.BATTERY_PLUGGED_USB || isCharging;

        return isCharging;
    }

    /**
     * Android 7.0 (API 24) and later. hideKeyboard uses this to decide whether to touch the custom
     * keyboard.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Calls the non-public getMobileDataEnabled method on the ConnectivityManager through
     * reflection. Any failure, such as the method being absent or inaccessible, leaves the result
     * false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Class.forName on the runtime class name loads the concrete implementation class,
            // whose declared methods are searched below.
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
        }
        return mobileDataEnabled;
    }

    /**
     * Returns true as soon as the system reports an active network object. Any exception from the
     * service gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean networkConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm.getActiveNetworkInfo()) {
                networkConnected = true;
            }
        } catch (Exception e) {
        }
        return networkConnected;
    }

    /**
     * Uses getPackageInfo as an existence probe: success means installed, and
     * NameNotFoundException means not installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts an app, unless its key is in the locked set AppState.selectedItems. In that case
     * LockScreenActivity is shown first with the app's package, activity and label, and the
     * caller's result handler receives request code 1002.
     */
    public static void launchAppWithLockCheck(Context context, Activity activity, AppEntry entry, CustomViewPager mainViewPager) {
        // A null or empty locked set means no app is locked, so the app launches directly.
        // mainViewPager is made visible again when one is passed.
        if (!(null != AppState.selectedItems && AppState.selectedItems.size() > 0)) {
            if (null != mainViewPager) {
                mainViewPager.setVisibility(View.VISIBLE);
            }
            launchApp(context, entry);
        } else if (AppState.selectedItems.contains(entry.getKey())) {
            Intent locker = new Intent(context, LockScreenActivity.class);
            locker.putExtra("pkgName", entry.getPackageName());
            locker.putExtra("activityName", entry.getActivityName());
            locker.putExtra("appName", entry.getAppName());
            // Request code 1002 is distinct from the 1003 (locked uninstall) and 1004 (uninstall)
            // codes used further down.
            activity.startActivityForResult(locker, 1002);
        } else {
            if (null != mainViewPager) {
                mainViewPager.setVisibility(View.VISIBLE);
            }
            launchApp(context, entry);
        }
    }

    /**
     * Launches by explicit component first. If that throws, it falls back to the package's default
     * launch intent. Only a successful start records the app in recents and sets CAN_SHOW_ADS.
     */
    public static void launchApp(Context context, AppEntry entry) {
        boolean isSuccess = false;
        try {
            // An explicit MAIN/LAUNCHER intent targets the exact activity the launcher listed.
            // NEW_TASK is needed because the context may not be an Activity.
            Intent LaunchIntent = new Intent(Intent.ACTION_MAIN);
            LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            LaunchIntent.setComponent(new ComponentName(entry.getPackageName(), entry.getActivityName()));
            LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(LaunchIntent);
            isSuccess = true;
        } catch (Exception e) {
            // The fallback covers entries whose explicit component cannot be started.
            try {
                //If The App Needs To Launch Normally
                Intent i = context.getPackageManager().getLaunchIntentForPackage(entry.getPackageName());
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity. The resulting NullPointerException is caught and leaves isSuccess
                // false.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                isSuccess = true;
            } catch (Exception ex) {
                isSuccess = false;
            }
        }

        // Failed launches leave recents and the ads flag untouched.
        if (isSuccess) {
            //Save In Recents
            RecentAppsStore.addRecentApp(context, entry);

            if (null != Launcher.preferences) {
                Launcher.preferences.edit().putBoolean("CAN_SHOW_ADS", true).apply();
            } else {
                SharedPreferences preferences = LauncherUtils.getAppPreferences(context);
                preferences.edit().putBoolean("CAN_SHOW_ADS", true).apply();
            }
        }

    }

    /**
     * Formats milliseconds as [h:]m:ss. Sub-second parts are dropped, and minutes are not
     * zero-padded. Example: 3725000 ms is 3725 s, which gives hours 1, minutes 2, seconds 5, so
     * the result is "1:2:05". 65000 ms gives "1:05", and 0 gives "0:00".
     */
    public static String formatDuration(long milliseconds) {
        long totalSecs = milliseconds / 1000;
        long hours = totalSecs / 3600;
        // Taking the value modulo 60 keeps minutes inside the hour when an hour part is shown.
        // Without hours, 3725 s still shows as "1:2:05", not "62:05".
        long minutes = (totalSecs / 60) % 60;
        long seconds = totalSecs % 60;
        String duration = "";
        if (hours > 0) {
            duration += hours + ":";
        }

        // Seconds get a leading zero below 10 so they are always two digits.
        duration += minutes + ":";
        if (seconds < 10) {
            duration += "0" + seconds;
        } else {
            duration += seconds;
        }
        return duration;
    }

    /**
     * Each settings opener checks resolveActivity before starting, so devices without that screen
     * simply do nothing. This one also swallows any other exception.
     */
    public static void openAirplaneSettings(Context context) {
        try {
            final Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the per-app details page from a "package:" URI. If no activity handles it, it opens
     * the general application list instead, and an exception from that second start reaches the
     * caller.
     */
    public static void openAppDetails(Context context, String pkgName) {
        try {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + pkgName));
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * Same resolve-then-start pattern as the other openers, but without a try block, so an
     * exception from startActivity propagates.
     */
    public static void openPowerUsage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    public static void openBluetoothSettings(Context context) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Launches the first installed calendar package, trying them in the order inserted. It goes
     * through the lock check, so a locked calendar app still shows the lock screen.
     */
    public static void openCalendarApps(final Context context, Activity activity) {
        // A LinkedHashMap keeps insertion order, which makes the list order the priority order.
        final Map<String, String> calendarApps = new LinkedHashMap<>();
        calendarApps.put("com.google.android.calendar", "Calendar");
        calendarApps.put("com.android.calendar", "Calendar");
        calendarApps.put("com.samsung.android.calendar", "Calendar");
        calendarApps.put("com.bbk.calendar", "Calendar");
        calendarApps.put("com.xiaomi.calendar", "Calendar");
        try {
            final PackageManager packageManager = context.getPackageManager();

            for (Map.Entry<String, String> entry : calendarApps.entrySet()) {
                final String pkgName = entry.getKey();
                boolean isInstalled = isPackageInstalled(pkgName, packageManager);
                if (isInstalled) {
                    AppEntry appEntry = new AppEntry();
                    appEntry.setPackageName(pkgName);
                    appEntry.setEditable(false);
                    // The entry carries only a package name. launchApp's explicit-component
                    // attempt therefore depends on the entry's activity name, and its
                    // package-launch fallback covers the rest.
                    launchAppWithLockCheck(context, activity, appEntry, null);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * API 19 and later open the alarm list. Older versions only offer the set-alarm screen.
     */
    public static void openAlarmSettings(Context context) {
        final Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        } else {
            intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Uses the raw action string. If no activity resolves it, nothing happens.
     */
    public static void openNetworkOperatorSettings(Context context) {
        try {
            final Intent intent = new Intent("android.settings.NETWORK_OPERATOR_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the app's own settings screen without NEW_TASK, so the context should be an Activity.
     */
    public static void openSettings(Context context) {
        final Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openDateSettings(Context context) {
        try {
            final Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a stored LANGUAGE_CODE to the activity's resources. The default "NOT_FOUND" means no
     * language was chosen, and the current configuration is left alone.
     */
    public static void applyLanguage(Activity activity, SharedPreferences preferences) {
        if (!"NOT_FOUND".equals(preferences.getString("LANGUAGE_CODE", "NOT_FOUND"))) {
            String selectedLanguage = preferences.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale myLocale = new Locale(selectedLanguage);
            if (null != selectedLanguage) {
                // Resource-folder style codes for Chinese are mapped to the Locale constants.
                // Every other code is used as a plain language tag in new Locale(...).
                if (selectedLanguage.equals("zh-rTW")) {
                    myLocale = Locale.TRADITIONAL_CHINESE;
                } else if (selectedLanguage.equals("zh-rCN")) {
                    myLocale = Locale.SIMPLIFIED_CHINESE;
                }
            }
            // Changes the JVM default locale as well as the activity resources. The static name
            // comparators above keep the collator they were created with.
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        }
    }

    public static void openWeather(Context context) {
        final Intent weather = new Intent(context, WeatherActivity.class);
        context.startActivity(weather);
    }

    /**
     * Renders the layout into a bitmap of the given size and hands it to WallpaperManager. The
     * bitmap is recycled only after setBitmap succeeds.
     */
    public static void setWallpaperFromLayout(RelativeLayout mRelativeLayout, Context context, int width, int height) {
        Bitmap bitmap = captureViewBitmap(mRelativeLayout, context, width, height);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

        try {
            wallpaperManager.setBitmap(bitmap);
            // The wallpaper manager has already consumed the pixels, so the bitmap's memory can be
            // released at once.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWifiSettings(Context context) {
        try {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Integer arithmetic truncates toward zero after multiplying. For example, 25 gives 225 / 5 +
     * 32 = 77, and -7 gives -63 / 5 = -12, + 32 = 20.
     */
    public static int celsiusToFahrenheit(int celsiusTemp) {
        // Multiplying before dividing keeps precision. 21 * 9 / 5 = 37, whereas 21 / 5 * 9 would
        // give 36.
        int fahrenheitTemp = (celsiusTemp * 9 / 5) + 32;
        return fahrenheitTemp;
    }

    /**
     * Scales value by percent, working in whole thousands.
     */
    public static int scaleByPercent(final int percent, final int value) {
        // value / 1000 is integer division before scaling, so the result is always a multiple of
        // 1000. For example, percent 50 and value 12345 give 12, then 6.0, then 6000. Any value
        // under 1000 yields 0.
        final int scaledValue = (int) ((percent / 100.0) * (value / 1000)) * 1000;
        return scaledValue;
    }

    /**
     * Adds the two dp amounts and converts the sum with densityDpi / 160.
     */
    public static float dpToPixels(Context context, float iconWidthOrHeightPerChange, float valueDp) {
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // At 480 dpi the factor is 3, so an adjustment of 2 plus 48 dp gives 150 px.
        float px = (iconWidthOrHeightPerChange + valueDp) * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Re-points the home-screen icon held in AppState.currentView to another app. It swaps the
     * drawable, syncs the badge, rewrites the name, package and activity tags, and saves the
     * change in LauncherDataStore by the icon's TAG_ICON_NUM. currentView is cleared afterwards in
     * every case.
     */
    public static void refreshSelectedIcon(Context context, Activity activity, String newPackageName, String newLabel, String newActivityName) {

        if (null != AppState.currentView) {
            // The view must carry an Integer TAG_ICON_NUM and be a BadgeView. Otherwise the cast
            // throws before anything is changed.
            int iconNum = (int) AppState.currentView.getTag(R.string.TAG_ICON_NUM);
            Drawable newDrawable = loadAppIcon(context, newActivityName, newPackageName, null, null);
            ((BadgeView) AppState.currentView).setIcon(newDrawable);

            int notificationCount = 0;
            if (null != AppState.notificationCounts && null != AppState.notificationCounts.get(newPackageName)) {
                notificationCount = AppState.notificationCounts.get(newPackageName);
            }

            // A zero count only resets a badge that is currently showing. A non-zero count always
            // replaces the badge.
            if (notificationCount == 0) {
                if (((BadgeView) AppState.currentView).getIconBadgeCount() > 0) {
                    ((BadgeView) AppState.currentView).setBadgeCount(notificationCount);
                }
            } else {
                ((BadgeView) AppState.currentView).setBadgeCount(notificationCount);
            }

            AppState.currentView.setTag(R.string.TAG_APP_NAME, newLabel);
            AppState.currentView.setTag(R.string.TAG_APP_PACKAGE_NAME, newPackageName);
            AppState.currentView.setTag(R.string.TAG_APP_ACTIVITY_NAME, newActivityName);

            // The store is opened, updated for this icon number and closed within one call.
            LauncherDataStore ds = new LauncherDataStore(context);
            ds.open();
            ds.updateAppInfo(context, iconNum, newLabel, newPackageName, newActivityName);
            ds.close();
        }

        // Clearing the field ends the edit, so a second call without selecting a new view does
        // nothing.
        AppState.currentView = null;
    }

    /**
     * Resolves an app icon in three steps. The active icon theme comes first through
     * ThemeRegistry. Then comes the activity's own icon, from the given ResolveInfo or by
     * resolving the component. Any exception gives the system default app icon, so the result is
     * not null unless the theme resolver or loadIcon returns null.
     */
    public static Drawable loadAppIcon(Context context, String activityName, String packageName, PackageManager packageManager, ResolveInfo info) {
        Drawable drawable = null;
        try {
            // Theme icons take priority, and the PackageManager is consulted only when the theme
            // has no match.
            drawable = ThemeRegistry.IconResolver.getDrawable(context, packageName, activityName);
            if (null == drawable) {
                if (null == packageManager) {
                    packageManager = context.getPackageManager();
                }

                // Without a ResolveInfo the component is resolved here. For an uninstalled app
                // resolveActivity returns null, and the resulting exception leads to the default
                // icon.
                if (null == info) {
                    Intent i = new Intent();
                    i.setComponent(new ComponentName(packageName,
                            activityName));
                    ResolveInfo infos = packageManager.resolveActivity(i, 0);
                    drawable = infos.activityInfo.loadIcon(packageManager);
                } else {
                    drawable = info.activityInfo.loadIcon(packageManager);
                }
            }
        } catch (Exception e) {
            // The same fallback covers a missing package, a null resolve result and a theme lookup
            // failure.
            drawable = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }

        return drawable;
    }

    /**
     * Applies the shared text style: base plus extra size in sp (for example 12 + 2 = 14 sp), a
     * hex colour without '#', and a single line ending in an ellipsis. The given style flag is
     * used only together with a non-null typeface.
     */
    public static void styleTextView(TextView textView, int fontSize, int fontSizeAdditionalSize, String fontColor, Typeface selectedTypeface, int typeFaceStyle) {
        if (null != textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + fontSizeAdditionalSize);
            // Color.parseColor throws IllegalArgumentException for anything other than six or
            // eight hex digits after the added '#'.
            textView.setTextColor(Color.parseColor("#" + fontColor));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (null != selectedTypeface) {
                textView.setTypeface(selectedTypeface, typeFaceStyle);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    // Page of the language and wallpaper screens: bars in the page colour, back arrow, centred title and a divider; returns the page to fill
    public static LinearLayout createTitledPage(final Activity activity, String titleText, boolean darkMode, String backgroundColor, String textColor, String dividerColor, Typeface typeface, int fontSize, int screenWidth) {
        // Tinting the bars and the light-status-bar flag need API 23 or later. Earlier versions
        // keep the theme's default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // The light-bar flag is only added, never cleared, so a flag set earlier on this
            // window stays set in dark mode.
            if (!darkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        }

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // The new layout replaces the activity's whole content view, and callers add their rows to
        // the returned layout below the divider.
        activity.setContentView(mainLayout);

        // The bar height is one eighth of the screen width. For 1080 px that is 135 px, which also
        // sizes the square back button, whose padding is 135 / 4 = 33 px on each side.
        int toolbarHeight = screenWidth / 8;
        LinearLayout toolbar = new LinearLayout(activity);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, toolbarHeight));
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(toolbar);

        ImageView back = new ImageView(activity);
        back.setLayoutParams(new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight));
        back.setPadding(toolbarHeight / 4, toolbarHeight / 4, toolbarHeight / 4, toolbarHeight / 4);
        back.setImageResource(R.drawable.ic_back);
        back.setColorFilter(Color.parseColor("#" + textColor));
        toolbar.addView(back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        TextView title = new TextView(activity);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(screenWidth, toolbarHeight, 1.0f);
        // The right margin equals the back button's width. Both ends are balanced, so the centred
        // title sits in the middle of the screen rather than of the remaining space.
        titleParams.setMargins(0, 0, toolbarHeight, 0);
        title.setLayoutParams(titleParams);
        title.setText(titleText);
        // A base of 18 sp plus the user's font-size offset, in bold.
        styleTextView(title, 18, fontSize, textColor, typeface, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        toolbar.addView(title);

        View divider = new View(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
        mainLayout.addView(divider);
        return mainLayout;
    }

    /**
     * Reads the global airplane-mode setting, where 0 means off and any other value means on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Fills the group with an oval of bgColor and an outline of the given thickness in px. Both
     * colours are hex strings without '#'.
     */
    public static void setOvalBackground(ViewGroup viewGroup, String bgColor, String outerCircleColor, int outerCircleThickness) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#" + bgColor));
        drawable.setStroke(outerCircleThickness, Color.parseColor("#" + outerCircleColor));
        viewGroup.setBackground(drawable);
    }

    /**
     * Rebuilds the full drawer list from every launcher activity, sorted by label, and refills two
     * shared caches. AppState.drawableCache maps each app key to its icon and
     * AppState.keyValueCache maps it to its label. Hidden apps still go into both caches but are
     * left out of the returned list.
     */
    public static ArrayList<AppInfo> loadAppList() {
        long t1 = System.currentTimeMillis();
        ArrayList<AppInfo> appList = new ArrayList<>();

        // The caches are emptied rather than replaced when they exist, so any holder of the old
        // map sees the new contents.
        if (null == AppState.drawableCache) {
            AppState.drawableCache = new HashMap<>();
        } else {
            AppState.drawableCache.clear();
        }

        if (null == AppState.keyValueCache) {
            AppState.keyValueCache = new HashMap<>();
        } else {
            AppState.keyValueCache.clear();
        }

        PackageManager packageManager = MyApplication.getAppContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        LauncherDataStore ds = new LauncherDataStore(MyApplication.getAppContext());
        ds.open();
        HashSet<String> hiddenSet = ds.loadHiddenApps();
        ds.close();

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                // An empty label is replaced by a run of late-alphabet letters, so that under the
                // collator such entries sort late rather than first.
                String label = activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);

                Drawable drawable;
                drawable = loadAppIcon(MyApplication.getAppContext(), activityName, packageName, packageManager, info);
                // Caching happens before the hidden check, so hidden apps still have an icon and
                // label for other screens.
                AppState.drawableCache.put(appInfo.getKey(), drawable);
                AppState.keyValueCache.put(appInfo.getKey(), label);

                // Hidden-app keys have the form activityName##packageName, the format
                // LauncherDataStore returns.
                if (null != hiddenSet && hiddenSet.contains(activityName + "##" + packageName)) {
                    continue;
                }

                appList.add(appInfo);
            } catch (Exception ex) {
            }
        }
        // Any app whose info or icon loading threw was skipped, so the list can be shorter than
        // the query result.
        Collections.sort(appList, appNameComparator);

        return appList;
    }

    public static void setOvalTextBackground(TextView textView, String bgColor, String outerCircleColor, int outerCircleThickness) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#" + bgColor));
        drawable.setStroke(outerCircleThickness, Color.parseColor("#" + outerCircleColor));
        textView.setBackground(drawable);
    }

    /**
     * Fills the caller's list in place with the non-hidden launcher apps and their icons, sorted
     * by label. Unlike loadAppList, it loads no label or icon for hidden apps and leaves the
     * AppState caches untouched.
     */
    public static void loadVisibleAppList(Context context, ArrayList<AppInfo> mApps) {
        if (null == mApps) {
            mApps = new ArrayList<AppInfo>();
        } else {
            mApps.clear();
        }

        final PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        LauncherDataStore ds = new LauncherDataStore(context);
        ds.open();
        HashSet<String> hiddenSet = ds.loadHiddenApps();
        ds.close();

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                // The hidden check comes first, so hidden apps cost no label or icon load.
                if (null != hiddenSet && hiddenSet.contains(activityName + "##" + packageName)) {
                    continue;
                }

                String label = info.activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);

                Drawable drawable;
                drawable = loadAppIcon(context, activityName, packageName, packageManager, info);
                appInfo.setIcon(drawable);

                mApps.add(appInfo);
            } catch (Exception ex) {
            }
        }

        Collections.sort(mApps, appNameComparator);

    }

    /**
     * Same as the oval helpers but with a rounded rectangle of the given corner radius in px.
     * Before API 16 it uses the older setBackgroundDrawable call.
     */
    public static void setRoundedBackground(View viewGroup, String bgColor, String outerCircleColor, int outerCircleThickness, int radius) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#" + bgColor));
        drawable.setStroke(outerCircleThickness, Color.parseColor("#" + outerCircleColor));
        drawable.setCornerRadius(radius);
        // setBackground exists only from API 16, and setBackgroundDrawable is its older
        // equivalent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewGroup.setBackground(drawable);
        } else {
            viewGroup.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Fills two caller-owned collections in one pass. appList gets the non-hidden apps with icons,
     * sorted by label. allAppsSet gets the activityName##packageName key of every launcher
     * activity, hidden ones included.
     */
    public static void loadAppListAndHiddenSet(Context context, ArrayList<AppInfo> appList, HashSet<String> allAppsSet) {
        long t1 = System.currentTimeMillis();
        if (null == appList) {
            appList = new ArrayList<AppInfo>();
        } else {
            appList.clear();
        }

        if (null == allAppsSet) {
            allAppsSet = new HashSet<>();
        } else {
            allAppsSet.clear();
        }

        final PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        LauncherDataStore ds = new LauncherDataStore(context);
        ds.open();
        HashSet<String> hiddenSet = ds.loadHiddenApps();
        ds.close();

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                // The key is added before the hidden check, so allAppsSet always has a superset of
                // the keys behind appList.
                allAppsSet.add(activityName + "##" + packageName);
                if (null != hiddenSet && hiddenSet.contains(activityName + "##" + packageName)) {
                    continue;
                }
                String label = info.activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);

                Drawable drawable;
                drawable = loadAppIcon(context, activityName, packageName, packageManager, info);
                appInfo.setIcon(drawable);

                appList.add(appInfo);
            } catch (Exception ex) {
            }
        }
        // Sort failures are swallowed and leave the list in query order.
        try {
            Collections.sort(appList, appNameComparator);
        } catch (Exception e) {
        }

    }

    /**
     * Same rounded rectangle as setRoundedBackground, but without the API 16 branch.
     */
    public static void setRoundedGroupBackground(ViewGroup viewGroup, String bgColor, String outerCircleColor, int outerCircleThickness, int radius) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#" + bgColor));
        drawable.setStroke(outerCircleThickness, Color.parseColor("#" + outerCircleColor));
        drawable.setCornerRadius(radius);
        viewGroup.setBackground(drawable);
    }

    /**
     * Returns the charge as a percentage from the sticky battery broadcast. For example, level 45
     * at scale 100 gives 45.0. A null context, a missing broadcast, missing extras or an exception
     * all yield 50.
     */
    public static float getBatteryLevelPercent(Context context) {
        final float DEFAULT = 50f;

        if (null == context) {
            return DEFAULT;
        }

        try {
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (null != batteryStatus) {
                int BatteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int BatteryMax = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // A value of -1 means the extra was absent. Dividing then would give a negative or
                // meaningless percentage.
                if (BatteryLevel != -1 && BatteryMax != -1) {
                    return ((float) BatteryLevel / (float) BatteryMax) * 100.0f;
                }
            }
        } catch (Exception e) {
            return DEFAULT;
        }
        return DEFAULT;
    }

    /**
     * Colours both system bars from hex strings without '#'. It does nothing below API 21.
     */
    public static void setSystemBarColors(Activity activity, String statusBarColor, String navigationBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds itself for the colour setters below
            // to have an effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + statusBarColor));
            window.setNavigationBarColor(Color.parseColor("#" + navigationBarColor));
        }
    }

    /**
     * Draws the view into a new bitmap of the given size. The caller owns the bitmap and must
     * recycle it.
     */
    public static Bitmap captureViewBitmap(View view, Context context, int screenWidth, int screenHeight) {
        // ARGB_4444 takes 2 bytes per pixel, half of ARGB_8888, at the cost of colour depth. For
        // example, 1080x2403 takes about 5.2 MB.
        Bitmap captureBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(captureBitmap);
        // The black fill shows through wherever the view is transparent.
        canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        return captureBitmap;
    }

    /**
     * Stores icon metadata as keyed view tags that click handlers and refreshSelectedIcon read
     * back. A null argument, or an id of -1, leaves that tag as it was rather than clearing it.
     */
    public static void setIconTags(RelativeLayout view, String label, String packageName, String activityName, int id, String iconType, String folderId, List<FolderItem> children, LabelStyle spec) {
        if (null != label) {
            view.setTag(R.string.TAG_APP_NAME, label);
        }

        if (null != packageName) {
            view.setTag(R.string.TAG_APP_PACKAGE_NAME, packageName);
        }

        if (null != activityName) {
            view.setTag(R.string.TAG_APP_ACTIVITY_NAME, activityName);
        }

        if (-1 != id) {
            view.setTag(R.string.TAG_ICON_NUM, id);
        }

        if (null != iconType) {
            view.setTag(R.string.TAG_ICON_TYPE, iconType);
        }

        if (null != folderId) {
            view.setTag(R.string.TAG_FOLDER_ID, folderId);
        }

        if (null != children) {
            view.setTag(R.string.TAG_FOLDER_LIST, children);
        }

        if (null != spec) {
            view.setTag(R.string.TAG_ICON_SPEC, spec);
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter, and otherwise reports whether the
     * adapter is on.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        } else if (mBluetoothAdapter.isEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Counts visits until a rating prompt is due. With the defaults (running 1, target 8), calls
     * one to seven store 2 through 8, and the eighth call sees 8 >= 8. That call resets the
     * counter with a new target of 20 and shows the rate dialog in AppState.mainLayout. Nothing
     * happens once IS_RATING_DONE is set.
     */
    public static void showAppRaterIfDue(Context context, Activity activity, SharedPreferences preferences, int fontSize, String fontColor, Typeface selectedTypeface, int typeFaceStyle) {
        if (!preferences.getBoolean("IS_RATING_DONE", false)) {
            int runningIndex = preferences.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetIndex = preferences.getInt("APP_RATER_TARGET_INDEX", 8);

            // State 4 resets the running index to 0 and the target to 20 before the dialog is
            // shown.
            if (runningIndex >= targetIndex) {
                updateRaterState(0, 4, preferences);
                AppState.mainLayout.removeAllViews();
                RelativeLayout rateDialog = RateDialog.create(context, activity, preferences, fontSize, fontColor, selectedTypeface, typeFaceStyle);
                AppState.mainLayout.addView(rateDialog);
                AppState.mainLayout.setVisibility(View.VISIBLE);
            } else {
                // The stored count is advanced only on calls that show no dialog.
                int newIndex = runningIndex + 1;
                updateRaterState(newIndex, 0, preferences);
            }
        }
    }

    /**
     * One sixtieth of the screen width, for example 1080 / 60 = 18 px.
     */
    public static int getColumnWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 60;
    }

    /**
     * Shows a long Snackbar tinted with the theme colour and a Dismiss action that closes it.
     */
    public static void showSnackbar(Context context, View view, String message, String themeColor) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackView = snackbar.getView();
        // The "BF" prefix is the alpha byte of an ARGB colour, making the bar about 75% opaque.
        // themeColor must be exactly six hex digits for the result to parse.
        snackView.setBackgroundColor(Color.parseColor("#BF" + themeColor));
        snackbar.setAction(context.getResources().getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * Builds a full-screen overlay with a centred spinner and a message below it. Unlike most
     * helpers here, both colours must already include the leading '#'.
     */
    public static RelativeLayout createLoadingLayout(Context context, int width, int textOffset, String message, String backgroundColor, String fontColor) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Being clickable makes the overlay consume touches, so views beneath it do not respond
        // while it is shown.
        layout.setBackgroundColor(Color.parseColor(backgroundColor));
        layout.setClickable(true);
        ProgressBar progBar = new ProgressBar(context);
        // The spinner is one sixth of the width, for example 180 px on a 1080 px screen.
        final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width / 6, width / 6);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        progBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(fontColor), android.graphics.PorterDuff.Mode.MULTIPLY);
        progBar.setLayoutParams(p);
        // Both views are centred, then pushed apart. The spinner moves up width / 12 and the text
        // moves down width / 12 plus textOffset, which is 90 px each way for a width of 1080.
        progBar.setY(-width / 12);
        layout.addView(progBar);
        TextView givePermissionText = new TextView(context);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        givePermissionText.setLayoutParams(tp);
        givePermissionText.setText(message);
        givePermissionText.setTextColor(Color.parseColor(fontColor));
        givePermissionText.setGravity(Gravity.CENTER);
        givePermissionText.setTextSize(16);
        givePermissionText.setY(width / 12 + textOffset);
        layout.addView(givePermissionText);
        return layout;
    }

    /**
     * The uninstall version of the lock check. A locked app first shows LockScreenActivity with
     * request code 1003, and unlocked apps go straight to the uninstall dialog.
     */
    public static void uninstallAppWithLockCheck(Context context, Activity activity, String pkgName, String activityName) {
        if (!(null != AppState.selectedItems && AppState.selectedItems.size() > 0)) {
            uninstallApp(context, activity, pkgName, activityName);
        } else if (AppState.selectedItems.contains(activityName + "##" + pkgName)) {
            Intent locker = new Intent(context, LockScreenActivity.class);
            locker.putExtra("pkgName", pkgName);
            locker.putExtra("activityName", activityName);
            activity.startActivityForResult(locker, 1003);
        } else {
            uninstallApp(context, activity, pkgName, activityName);
        }
    }

    /**
     * Gives the abbreviated weekday name in the default locale, offset by the given number of days
     * from today. Negative offsets go backwards.
     */
    public static String getDayOfWeekName(int daysFromNow) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, daysFromNow);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * Opens the system uninstall dialog for request code 1004 and asks it to return a result. The
     * pending package and activity are recorded in preferences before the outcome is known, and
     * the overlay layout is hidden.
     */
    public static void uninstallApp(Context context, Activity activity, String pkgName, String activityName) {
        Uri packageUri = Uri.parse("package:" + pkgName);
        Intent unInstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        unInstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        unInstallIntent.putExtra("pkgName", pkgName);
        unInstallIntent.putExtra("activityName", activityName);
        // Because EXTRA_RETURN_RESULT is set, the caller's result handler learns whether the
        // uninstall completed.
        activity.startActivityForResult(unInstallIntent, 1004);
        SharedPreferences preferences = LauncherUtils.getAppPreferences(context);
        // These three keys are written in one editor, so they are applied together.
        preferences.edit().putBoolean("IS_PACKAGE_REMOVED", true).putString("UNINSTALL_PKG_NAME", pkgName).putString("UNINSTALL_ACTIVITY_NAME", activityName).apply();
        if (null != AppState.mainLayout) {
            AppState.mainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the folder-picker list of every launcher app, sorted by name. Each app is marked
     * checked when its key matches one of the folder's children. children must not be null, and
     * every app is skipped when it is empty, because get(0) then throws inside the per-app try.
     */
    public static void loadAppItems(Context context, List<com.lw.nextgeneartion.launcher.folder.AppInfo> mAllApps, List<FolderItem> children) {
        long t1 = System.currentTimeMillis();
        if (null == mAllApps) {
            mAllApps = new ArrayList<>();
        } else {
            mAllApps.clear();
        }

        // The children's keys go into a set so each app's membership test is a hash lookup rather
        // than a list scan.
        HashSet<String> hiddenSet = new HashSet<>();
        for (int i = 0; i < children.size(); i++) {
            FolderItem child = children.get(i);
            hiddenSet.add(child.getKey());
        }

        final PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;
                final String key = activityName + "##" + packageName;

                String label = info.activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                com.lw.nextgeneartion.launcher.folder.AppInfo appInfo = new com.lw.nextgeneartion.launcher.folder.AppInfo();
                appInfo.setName(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);
                // Every entry gets the first child's getColor() value as its title.
                appInfo.setTitle(children.get(0).getColor());
                appInfo.setIcon(loadAppIcon(context, activityName, packageName, packageManager, info));

                // A membership match here requires FolderItem.getKey() to produce the same
                // activityName##packageName form built above.
                if (hiddenSet.contains(key)) {
                    appInfo.setChecked(true);

                } else {
                    appInfo.setChecked(false);
                }

                mAllApps.add(appInfo);
            } catch (Exception ex) {
            }
        }
        // Sorted with the name comparator, since this AppInfo type exposes getName().
        Collections.sort(mAllApps, itemNameComparator);
        hiddenSet.clear();
    }

    /**
     * Applies a rater state code. 0 stores the running index, 1 and 4 reset it and set the target
     * to 20, 2 resets it and sets the target to 40, and 3 marks rating as done. Any other code
     * changes nothing.
     */
    public static void updateRaterState(int newIndex, int state, SharedPreferences preferences) {
        if (state == 0) {
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", newIndex).apply();
        } else if (state == 1) {
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 20).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (state == 2) {
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 40).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (state == 3) {
            preferences.edit().putBoolean("IS_RATING_DONE", true).apply();
        } else if (state == 4) {
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 20).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        }
    }

    /**
     * Lists every launcher app, hidden ones included, with checked set for the apps in the hidden
     * set, and sorts them by label.
     */
    public static void loadAppsWithHiddenState(Context context, ArrayList<AppInfo> mApps) {
        long t1 = System.currentTimeMillis();
        if (null == mApps) {
            mApps = new ArrayList<AppInfo>();
        } else {
            mApps.clear();
        }

        final PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        LauncherDataStore ds = new LauncherDataStore(context);
        ds.open();
        HashSet<String> hiddenSet = ds.loadHiddenApps();
        ds.close();

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                String label = activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);

                Drawable drawable;
                drawable = loadAppIcon(context, activityName, packageName, packageManager, info);
                appInfo.setIcon(drawable);

                // A null hidden set from the store leaves every app unchecked.
                if (null != hiddenSet && hiddenSet.contains(activityName + "##" + packageName)) {
                    appInfo.setChecked(true);
                } else {
                    appInfo.setChecked(false);
                }

                mApps.add(appInfo);
            } catch (Exception ex) {
            }
        }

        Collections.sort(mApps, appNameComparator);

    }

    /**
     * Adds icons for all launcher activities to AppState.drawableCache without clearing it.
     * Entries for removed apps stay, and existing keys are overwritten.
     */
    public static void cacheAppIcons() {
        long t1 = System.currentTimeMillis();

        if (null == AppState.drawableCache) {
            AppState.drawableCache = new HashMap<>();
        }

        PackageManager packageManager = MyApplication.getAppContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                Drawable drawable;
                drawable = loadAppIcon(MyApplication.getAppContext(), activityName, packageName, packageManager, info);
                // This key puts the package first, whereas the key sets used for hidden and locked
                // apps put the activity first.
                AppState.drawableCache.put(packageName + "##" + activityName, drawable);

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a home-screen icon view. iconType 1 gives a CircularIconRing and any other value
     * gives an AppIconView. The method sizes and places it from the LabelStyle, tags it with the
     * item's metadata, attaches the launcher click handlers the style enables, and registers it
     * with the status updater when one exists.
     */
    public static RelativeLayout createIconView(Context context, Activity activity, FolderItem item, LabelStyle spec, int iconType) {
        BadgeView view;
        if (iconType == 1) {
            view = new CircularIconRing(context, item, spec);
        } else {
            view = new AppIconView(context, item, spec);
        }

        view.setBackgroundColor(Color.TRANSPARENT);
        // Width comes from getIconSize() and height from getTextSize().
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(spec.getIconSize(), spec.getTextSize());
        view.setLayoutParams(lp);
        view.setX(spec.getMaxWidth());
        view.setY(spec.getMaxHeight());
        if (null != spec.getPositions()) {
            for (int i = 0; i < spec.getPositions().length; i++) {
                lp.addRule(spec.getPositions()[i]);
            }
        }

        // A null item leaves the view untagged.
        if (null != item) {
            LauncherUtils.setIconTags(view, item.getLabel(), item.getClassName(), item.getPackageName(), item.getId(), item.getSubtitle(), item.getColor(), item.getChildren(), spec);
        }

        // Taps and long presses get separate LauncherIconListener instances, each enabled by its
        // own style flag.
        if (spec.getAnimated()) {
            view.setOnClickListener(new LauncherIconListener(context, activity));
        }

        if (spec.getSelected()) {
            view.setOnLongClickListener(new LauncherIconListener(context, activity));
        }

        // Registration lets the launcher's status updater reach this view later.
        if (null != Launcher.statusUpdater) {
            Launcher.statusUpdater.addIconView(view);
        }
        return view;
    }

    /**
     * Lists every launcher app, sorted by label. Apps whose activityName##packageName key is in
     * the locked set from LauncherDataStore are marked disabled.
     */
    public static void loadAppsWithLockedState(Context context, ArrayList<AppInfo> mApps) {
        long t1 = System.currentTimeMillis();
        if (null == mApps) {
            mApps = new ArrayList<AppInfo>();
        } else {
            mApps.clear();
        }

        final PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        LauncherDataStore ds = new LauncherDataStore(context);
        ds.open();
        HashSet<String> lockedSet = ds.loadLockedApps();
        ds.close();

        for (ResolveInfo info : resolveInfos) {
            try {
                ActivityInfo activityInfo = info.activityInfo;
                final String packageName = activityInfo.packageName;
                final String activityName = activityInfo.name;

                String label = activityInfo.loadLabel(packageManager).toString();
                if (label.isEmpty()) {
                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                }

                AppInfo appInfo = new AppInfo();
                appInfo.setLabel(label);
                appInfo.setPackageName(packageName);
                appInfo.setActivityName(activityName);

                Drawable drawable;
                drawable = loadAppIcon(context, activityName, packageName, packageManager, info);
                appInfo.setIcon(drawable);

                if (null != lockedSet && lockedSet.contains(activityName + "##" + packageName)) {
                    appInfo.setDisabled(true);
                } else {
                    appInfo.setDisabled(false);
                }

                mApps.add(appInfo);
            } catch (Exception ex) {
            }
        }

        Collections.sort(mApps, appNameComparator);

    }

    /**
     * Adds a random amount from 3 to 8 to the value.
     */
    public static int randomizeUp(final int value) {
        final int maxValue = 9;
        final int minValue = 3;
        // nextInt(6) returns 0 to 5, so the amount added is 3 to 8. The upper bound 9 is never
        // reached.
        final int addBy = minValue + new Random().nextInt(maxValue - minValue);
        return (value + addBy);
    }

    /**
     * Subtracts a random amount from 2 to 7. The result can go below zero for small values.
     */
    public static int randomizeDown(final int value) {
        final int maxValue = 8;
        final int minValue = 2;
        // nextInt(6) returns 0 to 5, so the amount subtracted is 2 to 7.
        final int subtractBy = minValue + new Random().nextInt(maxValue - minValue);
        return (value - subtractBy);
    }

    /**
     * Maps a stored transition index from 1 to 8 to a ViewPager page animation.
     */
    public static ViewPager.PageTransformer createPageTransformer(int transitionIndex) {
        switch (transitionIndex) {
            case 1:
                return new ZoomOutTransformer();
            case 2:
                return new DepthFlipTransformer();
            case 3:
                return new FadeScaleTransformer();
            case 4:
                return new ScaleTransformer();
            case 5:
                return new RotateYTransformer();
            case 6:
                return new VerticalFlipTransformer();
            case 7:
                return new SpinTransformer();
            case 8:
                return new CubeTransformer();
            // Any other index, including 0, returns null, which ViewPager treats as no custom
            // transformation.
            default:
                return null;
        }
    }

    /**
     * Gives the percentage of progress through a duration, truncated to whole seconds first. For
     * example, 90500 ms of 181000 ms gives 90 / 181, which is about 49.7 and is returned as 49.
     */
    public static int computePercent(long progressTime, long durationTime) {
        double percentage = 0.0d;

        // Each time is cut to whole seconds before dividing, so sub-second progress counts as 0.
        int progress = (int) (progressTime / 1000);
        int duration = (int) (durationTime / 1000);

        // A duration under one second gives a divisor of 0. The double result is then NaN (0
        // progress), which intValue turns into 0, or Infinity, which becomes Integer.MAX_VALUE.
        percentage = (((double) progress / (double) duration) * 100);
        return Double.valueOf(percentage).intValue();
    }

    /**
     * Returns 0 to i - 1. Random.nextInt throws IllegalArgumentException when i is 0 or negative.
     */
    public static int randomInt(int i) {
        return new Random().nextInt(i);
    }

    /**
     * Uses resource display metrics, which can leave out system bar areas, unlike the
     * getRealMetrics call in applyThemeSettings.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width from the same resource display metrics, in pixels for the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
