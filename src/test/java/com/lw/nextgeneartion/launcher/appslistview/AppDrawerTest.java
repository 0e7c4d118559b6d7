package com.lw.nextgeneartion.launcher.appslistview;

import android.content.ComponentName;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app drawer on the started launcher's page 1: sections, index, layouts, search, launching, app actions, reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppDrawerTest {
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void clearState() {
        AppState.selectedItems = null;
        AppState.isRepeatEnabled = false;
        AppState.isAutoUpdate = false;
    }

    private void openDrawer() {
        LauncherRun.acceptTerms();
        controller = LauncherRun.start();
        launcher = controller.get();
        AppState.dataFetcher.getViewPager().setCurrentItem(1, false);
        LauncherRun.idle(500);
    }

    private <T extends View> T view(int id) {
        return launcher.findViewById(id);
    }

    private static void collect(View v, List<AppGridItemView> out) {
        if (v instanceof AppGridItemView) {
            out.add((AppGridItemView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<String> labels(View root) {
        List<AppGridItemView> cells = new ArrayList<>();
        collect(root, cells);
        List<String> names = new ArrayList<>();
        for (AppGridItemView c : cells) {
            names.add((String) c.getTag(R.string.TAG_APP_NAME));
        }
        return names;
    }

    private AppGridItemView cell(View root, String label) {
        List<AppGridItemView> cells = new ArrayList<>();
        collect(root, cells);
        for (AppGridItemView c : cells) {
            if (label.equals(c.getTag(R.string.TAG_APP_NAME))) {
                return c;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    private List<String> sectionLetters() {
        RecyclerView list = view(R.id.app_list_recycler_view);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            letters.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return letters;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsVisibleAppsInLetterSectionsWithCellsSizedFromTheListWidth() throws Exception {
        LauncherRun.hideApp(LauncherRun.app("Gallery", "com.example.gallery"));
        openDrawer();
        RecyclerView list = view(R.id.app_list_recycler_view);
        List<String> names = labels(list);
        names.retainAll(Arrays.asList("Phone", "Messages", "Camera", "Browser", "Gallery", "Music"));
        assertEquals("[Browser, Camera, Messages, Music, Phone]", names.toString());
        assertTrue(sectionLetters().containsAll(Arrays.asList("B", "C", "M", "P")));
        assertTrue(!sectionLetters().contains("G"));
        AppGridItemView camera = cell(list, "Camera");
        assertTrue(camera.getWidth() > list.getWidth() / 8 && camera.getWidth() < list.getWidth() / 4);
        assertTrue(LauncherRun.screenshot(launcher, "drawer").length() > 0);
    }

    private static final String[] MORE = {"Alpha", "Delta", "Echo", "Fox", "Hotel", "India", "Juliet", "Kilo", "Lima",
            "Oscar", "Quebec", "Romeo", "Sierra", "Tango", "Uniform", "Victor", "Whiskey", "Xray", "Yankee", "Zulu"};

    private static void installMore() {
        for (String name : MORE) {
            LauncherRun.installApp("com.example." + name.toLowerCase(), "com.example." + name.toLowerCase() + ".Main", name);
        }
    }

    private void touch(View v, int action, float y) {
        touch(v, action, v.getWidth() / 2f, y);
    }

    private void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        LauncherRun.idle(200);
    }

    private int firstSection() {
        RecyclerView list = view(R.id.app_list_recycler_view);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void sideIndexJumpsToTheTouchedLetterAndFollowsADrag() {
        installMore();
        openDrawer();
        LinearLayout index = view(R.id.sideIndex);
        int letters = index.getChildCount();
        float step = index.getHeight() / (float) letters;
        assertEquals("K", ((TextView) index.getChildAt(10)).getText());
        touch(index, MotionEvent.ACTION_DOWN, step * 10.5f);
        assertEquals(10, firstSection());
        assertEquals("K", sectionLetters().get(0));
        touch(index, MotionEvent.ACTION_MOVE, step * 4.5f);
        assertEquals(4, firstSection());
        touch(index, MotionEvent.ACTION_UP, step * 4.5f);
        assertEquals("E", sectionLetters().get(0));
    }

    private RecyclerView firstSectionList() {
        RecyclerView list = view(R.id.app_list_recycler_view);
        return (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void gridAndListIconsSwitchTheLayoutAndStoreTheChoice() {
        openDrawer();
        view(R.id.list_icon_iv).performClick();
        LauncherRun.idle(300);
        assertEquals("LIST_TYPE", LauncherRun.prefs().getString("LIST_SELECTED_TYPE", null));
        assertEquals(1, ((GridLayoutManager) firstSectionList().getLayoutManager()).getSpanCount());
        view(R.id.grid_icon_iv).performClick();
        LauncherRun.idle(300);
        assertEquals("GRID_TYPE", LauncherRun.prefs().getString("LIST_SELECTED_TYPE", null));
        assertEquals(4, ((GridLayoutManager) firstSectionList().getLayoutManager()).getSpanCount());
    }

    private EditText searchField() {
        LinearLayout box = view(R.id.searchViewBack);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                return (EditText) box.getChildAt(i);
            }
        }
        throw new AssertionError("no search field");
    }

    private ImageView clearIcon() {
        LinearLayout box = view(R.id.searchViewBack);
        return (ImageView) box.getChildAt(box.getChildCount() - 1);
    }

    private void openSearch() {
        view(R.id.searchViewBack).performClick();
        LauncherRun.idle(300);
    }

    private void type(String text) {
        KeyboardView keys = view(R.id.keyboardview);
        for (char c : text.toCharArray()) {
            for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    touch(keys, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f);
                    touch(keys, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f);
                }
            }
        }
    }

    @Test
    public void searchShowsRecentsWhileEmptyFiltersByLabelClearsAndCloses() {
        openDrawer();
        openSearch();
        EditText field = searchField();
        assertEquals(View.VISIBLE, field.getVisibility());
        assertTrue(field.hasFocus());
        assertEquals(View.VISIBLE, view(R.id.keyboardview).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.recentApps).getVisibility());
        assertEquals(View.GONE, view(R.id.sideIndex).getVisibility());
        type("me");
        RecyclerView list = view(R.id.app_list_recycler_view);
        assertEquals("[Camera, Messages]", labels(list).toString());
        assertEquals(View.GONE, view(R.id.recentApps).getVisibility());
        clearIcon().performClick();
        LauncherRun.idle(300);
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.recentApps).getVisibility());
        view(R.id.searchIv).performClick();
        LauncherRun.idle(300);
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sideIndex).getVisibility());
        assertEquals(View.GONE, view(R.id.keyboardview).getVisibility());
    }

    @Test
    public void backHomeAndPageChangeCloseTheSearch() {
        openDrawer();
        openSearch();
        launcher.onBackPressed();
        LauncherRun.idle(300);
        assertEquals(View.GONE, searchField().getVisibility());
        assertTrue(!AppState.isRepeatEnabled);
        openSearch();
        controller.newIntent(LauncherRun.homeIntent());
        LauncherRun.idle(300);
        assertEquals(View.GONE, searchField().getVisibility());
        AppState.dataFetcher.getViewPager().setCurrentItem(1, false);
        LauncherRun.idle(300);
        openSearch();
        AppState.dataFetcher.getViewPager().setCurrentItem(0, false);
        LauncherRun.idle(300);
        assertEquals(View.GONE, searchField().getVisibility());
        assertTrue(!AppState.isRepeatEnabled);
    }

    private Intent tap(View cell) {
        cell.performClick();
        LauncherRun.idle(200);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private String firstRecent() {
        return RecentAppsStore.getRecentApps(LauncherRun.context()).get(0).getLabel();
    }

    @Test
    public void tappingAnAppInListGridRecentsOrSearchLaunchesItAndPutsItFirstOfEightRecents() {
        installMore();
        openDrawer();
        RecyclerView list = view(R.id.app_list_recycler_view);
        Intent started = tap(cell(list, "Camera"));
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), started.getComponent());
        assertEquals("Camera", firstRecent());
        view(R.id.list_icon_iv).performClick();
        LauncherRun.idle(300);
        assertEquals("com.example.browser", tap(cell(list, "Browser")).getComponent().getPackageName());
        assertEquals("Browser", firstRecent());
        openSearch();
        assertEquals("com.example.camera", tap(cell(view(R.id.recentApps), "Camera")).getComponent().getPackageName());
        assertEquals("Camera", firstRecent());
        type("zul");
        assertEquals("com.example.zulu", tap(cell(list, "Zulu")).getComponent().getPackageName());
        assertEquals("Zulu", firstRecent());
        assertEquals(8, RecentAppsStore.getRecentApps(LauncherRun.context()).size());
    }

    private void longPressAndChoose(String label, int action) {
        RecyclerView list = view(R.id.app_list_recycler_view);
        cell(list, label).performLongClick();
        LauncherRun.idle(200);
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        List<View> found = new ArrayList<>();
        AppState.mainLayout.findViewsWithText((ArrayList<View>) (List) found, launcher.getString(action), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        LauncherRun.idle(200);
    }

    @Test
    public void longPressOffersUninstallAndAppInfo() {
        openDrawer();
        longPressAndChoose("Music", R.string.appInfo);
        Intent info = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.music", info.getDataString());
        longPressAndChoose("Music", R.string.uninstallApp);
        ShadowActivity.IntentForResult uninstall = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.music", uninstall.intent.getDataString());
        assertEquals(1004, uninstall.requestCode);
    }

    private static void broadcast(String action, String pkg) {
        LauncherRun.context().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        LauncherRun.idle(1500);
    }

    @Test
    public void refreshIconAndPackageAddedReloadTheList() {
        openDrawer();
        RecyclerView list = view(R.id.app_list_recycler_view);
        LauncherRun.installApp("com.example.atlas", "com.example.atlas.Main", "Atlas");
        view(R.id.setting_icon_iv).performClick();
        LauncherRun.idle(1500);
        assertEquals("Atlas", labels(list).get(0));
        LauncherRun.installApp("com.example.abacus", "com.example.abacus.Main", "Abacus");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.abacus");
        assertEquals("[Abacus, Atlas]", labels(list).subList(0, 2).toString());
    }

    @Test
    public void aRemovedAppLeavesListAndHomeTilesAndAMissingIconPackIsDropped() {
        openDrawer();
        String removed = AppState.items.get(0).getClassName();
        assertTrue(removed.startsWith("com.example."));
        LauncherRun.prefs().edit().putString("ICON_PACKAGE", "com.example.iconpack").commit();
        controller.pause();
        shadowOf(LauncherRun.context().getPackageManager()).removeActivity(new ComponentName(removed, AppState.items.get(0).getPackageName()));
        shadowOf(LauncherRun.context().getPackageManager()).removePackage(removed);
        broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, removed);
        controller.resume();
        LauncherRun.idle(3000);
        assertEquals("com.lw.nextgeneartion.launcher", LauncherRun.prefs().getString("ICON_PACKAGE", null));
        for (AppInfo app : AppState.appItems) {
            assertNotEquals(removed, app.getPackageName());
        }
        assertEquals(AppState.appItems.get(0).getPackageName(), AppState.items.get(0).getClassName());
        LauncherDataStore store = new LauncherDataStore(LauncherRun.context());
        store.open();
        assertEquals(AppState.appItems.get(0).getPackageName(), store.loadAppInfos(LauncherRun.context()).get(0).getClassName());
        store.close();
    }
}
