package com.lw.nextgeneartion.launcher;

import android.app.StatusBarManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.dialer.LauncherPanel;
import com.lw.nextgeneartion.launcher.fragments.LauncherPageFragment;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.CubeTransformer;
import com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener;
import com.lw.nextgeneartion.launcher.widget.CircularIconRing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.lw.nextgeneartion.launcher.LauncherRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's start and home-level jobs: first run, terms, pages, background menu, Home, Back, swipe down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = LauncherStartJobsTest.ShadeShadow.class)
public class LauncherStartJobsTest {

    /** Records the notification shade being pulled down. */
    @Implements(StatusBarManager.class)
    public static class ShadeShadow extends ShadowStatusBarManager {
        static int expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded++;
        }
    }

    @Before
    public void setUp() {
        LauncherRun.installApps();
        AppState.items = null;
        AppState.isFolderOpen = false;
        AppState.isRepeatEnabled = false;
        ShadeShadow.expanded = 0;
    }

    private static Launcher startAccepted() {
        LauncherRun.prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        return LauncherRun.start().get();
    }

    private static ViewPager pager() {
        return AppState.dataFetcher.getViewPager();
    }

    private static View pageRoot(Launcher launcher, int page) {
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (f instanceof LauncherPageFragment && f.getArguments().getInt("val") == page) {
                return f.getView();
            }
        }
        return null;
    }

    private static void touch(View page, int action, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 100, y, 0);
        shadowOf(page).getOnTouchListener().onTouch(page, event);
        event.recycle();
    }

    private static List<String> savedTiles(Context context) {
        LauncherDataStore store = new LauncherDataStore(context);
        store.open();
        List<String> tiles = new ArrayList<>();
        for (FolderItem item : store.loadAppInfos(context)) {
            tiles.add(item.getClassName());
        }
        store.close();
        return tiles;
    }

    @Test
    public void firstRunWritesDefaultsWallpaperAndTilesOnceAndTheNextStartKeepsThem() {
        Context context = LauncherRun.context();
        LauncherRun.start();

        assertFalse(LauncherRun.prefs().getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertEquals(Launcher.config.getColorHex(), LauncherRun.prefs().getString("THEME_COLOR", null));
        assertEquals("12_HOUR", LauncherRun.prefs().getString(AppState.timeFormatKey, null));
        WallpaperManager wallpaper = WallpaperManager.getInstance(context);
        Bitmap rendered = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(rendered);
        List<String> tiles = savedTiles(context);
        assertEquals(5, tiles.size());

        LauncherRun.prefs().edit().putString("THEME_COLOR", "123456").commit();
        LauncherDataStore store = new LauncherDataStore(context);
        store.open();
        store.updateAppInfo(context, 0, "Music", "com.example.music", "com.example.music.Main");
        store.close();
        AppState.items = null;
        LauncherRun.start();

        assertEquals("123456", LauncherRun.prefs().getString("THEME_COLOR", null));
        assertSame(rendered, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(5, AppState.items.size());
        assertEquals("com.example.music", AppState.items.get(0).getClassName());
        assertEquals(tiles.subList(1, 5), savedTiles(context).subList(1, 5));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void termsDialogStaysUntilContinueAndIsNotShownAgain() {
        ActivityController<Launcher> controller = LauncherRun.start();
        Launcher launcher = controller.get();
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        ArrayList<View> found = new ArrayList<>();
        AppState.mainLayout.findViewsWithText(found, launcher.getString(R.string.continu), View.FIND_VIEWS_WITH_TEXT);
        View continueButton = found.get(0);
        AppState.mainLayout.findViewsWithText(found, " " + launcher.getString(R.string.terms_and_conditions), View.FIND_VIEWS_WITH_TEXT);
        View termsLink = found.get(1);
        assertTrue(termsLink.getWidth() > 0 && termsLink.getRight() <= ((View) termsLink.getParent()).getWidth());

        launcher.onBackPressed();
        controller.pause().resume();
        LauncherRun.idle(500);
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        assertFalse(launcher.isFinishing());

        continueButton.performClick();
        LauncherRun.idle(500);
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        assertFalse(LauncherRun.prefs().getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true));

        controller.pause().resume();
        LauncherRun.start();
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
    }

    @Test
    public void homeIsPageZeroWithDialFirstDrawerBesideAndTheChosenTransformer() {
        LauncherRun.prefs().edit().putInt("PAGER_ANIMATION_NO", 8).commit();
        Launcher launcher = startAccepted();

        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(0, pager().getCurrentItem());
        ViewPager inner = find(pageRoot(launcher, 0), ViewPager.class);
        assertEquals(3, inner.getAdapter().getCount());
        assertEquals(1, inner.getCurrentItem());
        assertTrue(((LauncherPanel.PanelPagerAdapter) inner.getAdapter()).getItem(1) instanceof LauncherPanel.DialFragment);
        assertNotNull(pageRoot(launcher, 1).findViewById(R.id.app_list_recycler_view));
        assertTrue(ReflectionHelpers.getField(pager(), "mPageTransformer") instanceof CubeTransformer);
    }

    @Test
    public void longPressOpensTheBackgroundMenuWhoseItemsOpenTheirScreensAndTapOutsideClosesIt() {
        Launcher launcher = startAccepted();
        View page = pageRoot(launcher, 0);
        View menu = launcher.findViewById(R.id.backgroundSetting);

        long down = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, 300, down, down);
        LauncherRun.idle(1500);
        assertEquals(View.VISIBLE, menu.getVisibility());

        launcher.findViewById(R.id.themeSetting).performClick();
        assertEquals(ThemeColorActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.wallpaperSetting).performClick();
        assertEquals(WallpaperActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.backSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        menu.performClick();
        LauncherRun.idle(1500);
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(AppState.isFolderOpen);
    }

    @Test
    public void homeWhileOnTopResetsToTheDefaultPageAndClosesOverlaysSearchAndKeyboard() {
        LauncherRun.prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        ActivityController<Launcher> controller = LauncherRun.start();
        Launcher launcher = controller.get();
        find(pageRoot(launcher, 0), CircularIconRing.class).performLongClick();
        LauncherRun.idle(500);
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        pager().setCurrentItem(1);
        pageRoot(launcher, 1).findViewById(R.id.searchViewBack).performClick();
        assertTrue(AppState.isRepeatEnabled);
        ViewPager inner = find(pageRoot(launcher, 0), ViewPager.class);
        inner.setCurrentItem(0);
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(launcher.getWindow().getDecorView(), 0);

        controller.newIntent(LauncherRun.homeIntent());
        LauncherRun.idle(500);

        assertEquals(0, pager().getCurrentItem());
        assertEquals(1, inner.getCurrentItem());
        assertFalse(AppState.isRepeatEnabled);
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void backClosesWhatIsOpenInTurnThenReturnsHomeAndNeverFinishes() {
        Launcher launcher = startAccepted();
        ViewPager inner = find(pageRoot(launcher, 0), ViewPager.class);
        inner.setCurrentItem(0);
        find(pageRoot(launcher, 0), CircularIconRing.class).performLongClick();
        LauncherRun.idle(500);
        launcher.onBackPressed();
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        assertEquals(1, inner.getCurrentItem());

        pager().setCurrentItem(1);
        pageRoot(launcher, 1).findViewById(R.id.searchViewBack).performClick();
        launcher.onBackPressed();
        assertFalse(AppState.isRepeatEnabled);
        assertEquals(1, pager().getCurrentItem());
        launcher.onBackPressed();
        assertEquals(0, pager().getCurrentItem());

        long down = SystemClock.uptimeMillis();
        touch(pageRoot(launcher, 0), MotionEvent.ACTION_DOWN, 300, down, down);
        LauncherRun.idle(1500);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.backgroundSetting).getVisibility());
        launcher.onBackPressed();
        LauncherRun.idle(1500);
        assertEquals(View.GONE, launcher.findViewById(R.id.backgroundSetting).getVisibility());
        launcher.onBackPressed();
        assertEquals(0, pager().getCurrentItem());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void swipeDownPullsDownTheNotificationShade() {
        Launcher launcher = startAccepted();
        View page = pageRoot(launcher, 0);
        long down = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, 100, down, down);
        touch(page, MotionEvent.ACTION_MOVE, 300, down, down + 20);
        touch(page, MotionEvent.ACTION_UP, 500, down, down + 40);
        assertEquals(1, ShadeShadow.expanded);
    }

    @Test
    public void theClockTickerRefreshesTheDayOnlyWhenTheDayChanges() {
        LauncherRun.prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        ActivityController<Launcher> controller = LauncherRun.start();
        final int[] dayRefreshes = {0};
        Launcher.statusUpdater.addPageUpdater(new DialUpdateListener() {
            public void onFontSelected(String colorHex, int size, Typeface font) { }
            public void onThemeColorChanged(String colorHex) { }
            public void onFontLoaded() { }
            public void onFontCleared() { dayRefreshes[0]++; }
        });
        controller.pause();
        Calendar now = Calendar.getInstance();
        ReflectionHelpers.setStaticField(Launcher.class, "lastMinute", -1);
        ReflectionHelpers.setStaticField(Launcher.class, "lastHour", now.get(Calendar.HOUR_OF_DAY));
        controller.resume();
        LauncherRun.idle(2500);
        assertEquals(0, dayRefreshes[0]);

        controller.pause();
        ReflectionHelpers.setStaticField(Launcher.class, "lastMinute", -1);
        ReflectionHelpers.setStaticField(Launcher.class, "lastDay", -1);
        controller.resume();
        LauncherRun.idle(2500);
        assertEquals(1, dayRefreshes[0]);
    }
}
