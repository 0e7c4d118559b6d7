package com.lw.nextgeneartion.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The host's part of a run: installed apps on the phone, the HOME start, idling and screenshots. */
public final class LauncherRun {
    public static final String[][] APPS = {
            {"com.example.phone", "com.example.phone.Main", "Phone"},
            {"com.example.messages", "com.example.messages.Main", "Messages"},
            {"com.example.camera", "com.example.camera.Main", "Camera"},
            {"com.example.browser", "com.example.browser.Main", "Browser"},
            {"com.example.gallery", "com.example.gallery.Main", "Gallery"},
            {"com.example.music", "com.example.music.Main", "Music"},
    };

    private LauncherRun() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
    }

    /** Registers a launchable app as installed on the phone. */
    public static void installApp(String pkg, String activity, String label) {
        ShadowPackageManager pm = Shadows.shadowOf(context().getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ActivityInfo act = new ActivityInfo();
        act.packageName = pkg;
        act.name = activity;
        act.nonLocalizedLabel = label;
        act.applicationInfo = app;
        act.exported = true;
        pm.installPackage(info);
        pm.addOrUpdateActivity(act);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, activity), filter);
    }

    public static void installApps() {
        for (String[] app : APPS) {
            installApp(app[0], app[1], app[2]);
        }
    }

    public static Intent homeIntent() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        return home;
    }

    /** Starts the launcher from a HOME intent, through create, start and resume, and lets its loaders finish. */
    public static ActivityController<Launcher> start() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, homeIntent()).setup();
        idle(3000);
        return controller;
    }

    /** Runs the main looper and gives background threads the time they take, in steps of 50 ms. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Installs the apps and marks the terms as accepted. */
    public static void acceptTerms() {
        installApps();
        prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
    }

    /** Starts the launcher with the apps installed, the terms accepted and the tiles loaded afresh. */
    public static ActivityController<Launcher> startAccepted() {
        acceptTerms();
        AppState.items = null;
        return start();
    }

    /** Puts frames on the clock, so that endless animations do not run frames without end at one instant. */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first view of the type under the root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All views of the type under the root, depth first. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first TextView under the root showing exactly the text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The first shown TextView under the root showing exactly the text, or null. */
    public static TextView shownText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (text.contentEquals(view.getText()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The activity the program started next, checked to be of the expected class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens Settings from the launcher's background menu, taps the row with the click tag and returns what it started. */
    public static Intent settingsRow(Launcher launcher, String tag, Class<?> expected) {
        Launcher.showBackgroundSetting();
        launcher.findViewById(R.id.backSetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle(200);
        RecyclerView list = find(root(settings), RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && tag.equals(holder.itemView.getTag(R.string.TAG_CLICK))) {
                holder.itemView.performClick();
                break;
            }
        }
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** An app as the stores keep it, its activity named pkg.Main. */
    public static AppInfo app(String label, String pkg) {
        AppInfo app = new AppInfo();
        app.setLabel(label);
        app.setPackageName(pkg);
        app.setActivityName(pkg + ".Main");
        return app;
    }

    /** Saves the app as the only locked app. */
    public static void lockApp(AppInfo app) {
        LauncherDataStore store = new LauncherDataStore(context());
        store.open();
        store.saveLockedApps(Collections.singletonList(app));
        store.close();
    }

    /** Saves the app as the only hidden app. */
    public static void hideApp(AppInfo app) {
        LauncherDataStore store = new LauncherDataStore(context());
        store.open();
        store.saveHiddenApps(Collections.singletonList(app));
        store.close();
    }

    /** Saves the activity's window as a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
