package com.lw.nextgeneartion.launcher.setting;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.font.FontSettingActivity;
import com.lw.nextgeneartion.launcher.setting.icon.IconPackActivity;
import com.lw.nextgeneartion.launcher.setting.pageranimation.PagerAnimationActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.ApplyWallpaperActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.CircularIconRing;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.lw.nextgeneartion.launcher.LauncherRun.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens, run from the started launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingsScreensTest {

    static ActivityController<Launcher> home() {
        return LauncherRun.startAccepted();
    }

    static void backHome(ActivityController<Launcher> home) {
        home.pause().stop().restart().start().resume();
        LauncherRun.idle(500);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        LauncherRun.idle(300);
        return activity;
    }

    /** The view showing the text, a tappable one first. */
    static TextView text(View root, String text) {
        TextView found = null;
        for (View v : findAll(root, TextView.class)) {
            if (text.contentEquals(((TextView) v).getText()) && (found == null || v.hasOnClickListeners())) {
                found = (TextView) v;
            }
        }
        if (found == null) {
            throw new AssertionError("no text " + text);
        }
        return found;
    }

    static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(LauncherRun.context())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    static SettingActivity openSettings(Launcher launcher) {
        Launcher.showBackgroundSetting();
        launcher.findViewById(R.id.backSetting).performClick();
        return open(launcher, SettingActivity.class);
    }

    static View row(SettingActivity settings, String key) {
        for (int i = 0; i < settings.items.size(); i++) {
            if (key.equals(settings.items.get(i).getSettingType())) {
                settings.recyclerView.scrollToPosition(i);
                LauncherRun.idle(100);
                return settings.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsListShowsRowsBannerAndClosesOverlays() throws Exception {
        SettingActivity settings = openSettings(home().get());
        LauncherRun.screenshot(settings, "settings");
        assertTrue(settings.items.size() > 20);
        assertEquals(1, findAll(settings.getWindow().getDecorView(), AdView.class).size());
        row(settings, "BATTERY_SAVER").performClick();
        assertEquals(View.VISIBLE, SettingActivity.overlay.getVisibility());
        SettingActivity.overlay.performClick();
        assertEquals(View.GONE, SettingActivity.overlay.getVisibility());
        assertFalse(settings.isFinishing());
        String banner = settings.getString(R.string.make_default_launcher);
        assertTrue(findAll(settings.getWindow().getDecorView(), TextView.class).stream()
                .noneMatch(v -> banner.contentEquals(((TextView) v).getText())));

        ShadowPackageManager pm = shadowOf(settings.getPackageManager());
        ActivityInfo other = new ActivityInfo();
        other.packageName = "com.example.home";
        other.name = "com.example.home.Home";
        pm.addOrUpdateActivity(other);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        homeFilter.setPriority(100);
        pm.addIntentFilterForActivity(new ComponentName(other.packageName, other.name), homeFilter);
        SettingsRowsTest.handles(Settings.ACTION_HOME_SETTINGS, null);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((View) text(settings.getWindow().getDecorView(), banner).getParent()).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void themeColourFromTheMenuIsStoredRenderedAndAppliedAtHome() {
        ActivityController<Launcher> home = home();
        LauncherRun.prefs().edit().putInt("WALLPAPER_NUMBER", 3).commit();
        Bitmap before = wallpaper();
        Launcher.showBackgroundSetting();
        home.get().findViewById(R.id.themeSetting).performClick();
        ThemeColorActivity theme = open(home.get(), ThemeColorActivity.class);
        View root = theme.getWindow().getDecorView();
        ViewGroup grid = (ViewGroup) ((ScrollView) findAll(root, ScrollView.class).get(0)).getChildAt(0);
        assertEquals(8, grid.getChildCount());
        text(root, "More Theme Color");
        ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(2)).getChildAt(0).performClick();
        LauncherRun.idle(1500);
        assertEquals("0BD318", LauncherRun.prefs().getString("THEME_COLOR", null));
        assertEquals("0BD318", LauncherRun.prefs().getString("ICON_SHAPE_COLOR", null));
        assertEquals("0BD318", LauncherRun.prefs().getString("WALLPAPER_COLOR", null));
        assertTrue(wallpaper() != null && wallpaper() != before);
        text(root, theme.getString(R.string.ok)).performClick();
        assertTrue(theme.isFinishing());
        backHome(home);
        assertEquals("0BD318", AppState.dataFetcher.getThemeColor());
    }

    @Test
    public void wallpaperListAppliesOneAndSaysWhenAlreadyApplied() {
        ActivityController<Launcher> home = home();
        LauncherRun.prefs().edit().putInt("WALLPAPER_NUMBER", 4).commit();
        Launcher.showBackgroundSetting();
        home.get().findViewById(R.id.wallpaperSetting).performClick();
        WallpaperActivity list = open(home.get(), WallpaperActivity.class);
        RecyclerView grid = (RecyclerView) findAll(list.getWindow().getDecorView(), RecyclerView.class).get(0);
        assertTrue(grid.getAdapter().getItemCount() >= 30);
        LauncherRun.idle(1500);
        View thumbnail = findAll(grid.findViewHolderForAdapterPosition(0).itemView, android.widget.ImageView.class).get(0);
        assertTrue(((android.widget.ImageView) thumbnail).getDrawable() != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(list).peekNextStartedActivity();
        ApplyWallpaperActivity apply = open(list, ApplyWallpaperActivity.class);
        View root = apply.getWindow().getDecorView();
        Bitmap before = wallpaper();
        ((View) text(root, apply.getString(R.string.apply)).getParent().getParent()).performClick();
        LauncherRun.idle(1500);
        assertEquals(2, LauncherRun.prefs().getInt("WALLPAPER_NUMBER", 0));
        assertTrue(wallpaper() != null && wallpaper() != before);
        text(root, apply.getString(R.string.wallpaper_applied));
        text(root, apply.getString(R.string.ok)).performClick();
        assertTrue(apply.isFinishing());
        apply = Robolectric.buildActivity(ApplyWallpaperActivity.class, pick).setup().get();
        root = apply.getWindow().getDecorView();
        ((View) text(root, apply.getString(R.string.applied)).getParent().getParent()).performClick();
        text(root, apply.getString(R.string.already_applied_wall));
    }

    @Test
    public void galleryCropBecomesTheWallpaper() throws Exception {
        SettingActivity settings = openSettings(home().get());
        row(settings, "GALLERY").performClick();
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        File picked = new File(settings.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult get = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropper.isFinishing());
        Bitmap before = wallpaper();
        shadowOf(settings).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(-1, LauncherRun.prefs().getInt("WALLPAPER_NUMBER", 0));
        assertTrue(wallpaper() != null && wallpaper() != before);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void iconPackListStoresTheChoiceAndHomeShowsItsIcons() {
        LauncherRun.installApp("com.example.icons", "com.example.icons.Main", "Neon Icons");
        ShadowPackageManager pm = shadowOf(LauncherRun.context().getPackageManager());
        pm.addIntentFilterForActivity(new ComponentName("com.example.icons", "com.example.icons.Main"), new IntentFilter("org.adw.launcher.THEMES"));
        ActivityController<Launcher> home = home();
        assertEquals("com.lw.nextgeneartion.launcher", LauncherRun.prefs().getString("ICON_PACKAGE", null));
        SettingActivity settings = openSettings(home.get());
        row(settings, "ICONPACK").performClick();
        IconPackActivity packs = open(settings, IconPackActivity.class);
        View root = packs.getWindow().getDecorView();
        text(root, packs.getString(R.string.default_icon));
        ((View) text(root, "Neon Icons").getParent()).performClick();
        LauncherRun.idle(1000);
        assertEquals("com.example.icons", LauncherRun.prefs().getString("ICON_PACKAGE", null));
        assertTrue(AppState.drawableCache.containsKey("com.example.phone##com.example.phone.Main"));
        packs.finish();
        backHome(home);
        assertFalse(AppState.isEditMode);
        List<CircularIconRing> tiles = findAll(home.get().getWindow().getDecorView(), CircularIconRing.class);
        assertFalse(tiles.isEmpty());
        for (View tile : tiles) {
            String key = tile.getTag(R.string.TAG_APP_PACKAGE_NAME) + "##" + tile.getTag(R.string.TAG_APP_ACTIVITY_NAME);
            assertTrue(AppState.drawableCache.get(key) == ReflectionHelpers.getField(tile, "topIcon"));
        }
    }

    @Test
    public void fontTypeAndSizeRestyleTheSampleAndHome() {
        ActivityController<Launcher> home = home();
        SettingActivity settings = openSettings(home.get());
        row(settings, "FONT_TYPE").performClick();
        FontSettingActivity fonts = open(settings, FontSettingActivity.class);
        View root = fonts.getWindow().getDecorView();
        Typeface sample = FontSettingActivity.sampleText.getTypeface();
        ((View) text(root, fonts.getString(R.string.font) + " 3").getParent()).performClick();
        assertEquals("fonts/Alata-Regular.ttf", LauncherRun.prefs().getString("SELECTED_TYPEFACE", null));
        assertTrue(FontSettingActivity.sampleText.getTypeface() != sample);
        View check = ((ViewGroup) text(root, fonts.getString(R.string.font) + " 3").getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, check.getVisibility());
        ((CompoundButton) text(root, fonts.getString(R.string.medium))).performClick();
        assertEquals(2, LauncherRun.prefs().getInt("FONT_SIZE", 0));
        assertEquals(24f * fonts.getResources().getDisplayMetrics().scaledDensity, FontSettingActivity.sampleText.getTextSize(), 0.5f);
        fonts.finish();
        backHome(home);
        assertEquals(2, AppState.dataFetcher.getIconRes());
        assertTrue(AppState.dataFetcher.getTypeface() != sample);
    }

    @Test
    public void pagerAnimationChoiceFlipsTheDemoAndRebuildsHomeOnlyWhenChanged() {
        ActivityController<Launcher> home = home();
        SettingActivity settings = openSettings(home.get());
        row(settings, "PAGER_ANIMATION").performClick();
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        PagerAnimationActivity pager = open(settings, PagerAnimationActivity.class);
        assertFalse(AppState.isMusicLoading);
        pager.finish();
        pager = Robolectric.buildActivity(PagerAnimationActivity.class, intent).setup().get();
        ViewPager demo = (ViewPager) findAll(pager.getWindow().getDecorView(), ViewPager.class).get(0);
        final List<Integer> flips = new ArrayList<>();
        demo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                flips.add(position);
            }
        });
        ((View) text(pager.getWindow().getDecorView(), "Gate Effect").getParent()).performClick();
        for (int i = 0; i < 100 && flips.isEmpty(); i++) {
            LauncherRun.idle(50);
        }
        assertEquals(2, LauncherRun.prefs().getInt("PAGER_ANIMATION_NO", 0));
        assertEquals(Integer.valueOf(1), flips.get(0));
        assertTrue(AppState.isMusicLoading);
        pager.finish();
        backHome(home);
        Object transformer = ReflectionHelpers.getField(AppState.dataFetcher.getViewPager(), "mPageTransformer");
        assertEquals(LauncherUtils.createPageTransformer(2).getClass(), transformer.getClass());
    }
}
