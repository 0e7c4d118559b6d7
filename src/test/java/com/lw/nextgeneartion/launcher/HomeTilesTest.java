package com.lw.nextgeneartion.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.bindappactivity.BindAppActivity;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tiles: tap to launch, long-press popup, change app, app info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTilesTest {
    static Launcher start() {
        return LauncherRun.startAccepted().get();
    }

    /** A start as in a new process: the tiles come from the database. */
    static Launcher restart() {
        AppState.items = null;
        return LauncherRun.start().get();
    }

    static List<View> tiles(View v, List<View> out) {
        if (v.getTag(R.string.TAG_ICON_NUM) != null && v.getTag(R.string.TAG_ICON_SPEC) != null) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View tile(Launcher l, int n) {
        List<View> all = tiles(l.getWindow().getDecorView(), new ArrayList<View>());
        Collections.sort(all, new Comparator<View>() {
            public int compare(View a, View b) {
                return (Integer) a.getTag(R.string.TAG_ICON_NUM) - (Integer) b.getTag(R.string.TAG_ICON_NUM);
            }
        });
        return all.get(n);
    }

    static View text(View v, String s) {
        if ((v instanceof TextView && s.contentEquals(((TextView) v).getText()) || s.equals(v.getTag(R.string.TAG_APP_NAME))) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static void click(View root, String s) {
        View v = text(root, s);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        LauncherRun.idle(300);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static FolderItem row(int iconNo) {
        LauncherDataStore db = new LauncherDataStore(LauncherRun.context());
        db.open();
        List<FolderItem> items = db.loadAppInfos(LauncherRun.context());
        db.close();
        return items.get(iconNo);
    }

    @Test
    public void tapLaunchesTheTileAppAndPutsItFirstInRecents() {
        Launcher l = start();
        assertEquals("Music", tile(l, 4).getTag(R.string.TAG_APP_NAME));
        tile(l, 4).performClick();
        Intent launch = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals(new ComponentName("com.example.music", "com.example.music.Main"), launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppInfo recent = RecentAppsStore.getRecentApps(l).get(0);
        assertEquals("com.example.music", recent.getPackageName());
        assertEquals("com.example.music.Main", recent.getActivityName());
    }

    @Test
    public void changeAppPicksFromTheVisibleAppsAndRebindsTheTile() {
        LauncherRun.hideApp(LauncherRun.app("Phone", "com.example.phone"));
        Launcher l = start();
        View browser = tile(l, 0);
        browser.performLongClick();
        LauncherRun.idle(300);
        assertNotNull(text(AppState.mainLayout, "Create folder"));
        assertNotNull(text(AppState.mainLayout, "App info"));
        click(AppState.mainLayout, "Change app");
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
        Intent pick = shadowOf(l).getNextStartedActivity();
        assertEquals(BindAppActivity.class.getName(), pick.getComponent().getClassName());

        LauncherRun.prefs().edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").commit();
        BindAppActivity list = Robolectric.buildActivity(BindAppActivity.class, pick).setup().get();
        LauncherRun.idle(1000);
        assertEquals(1, ((GridLayoutManager) ((RecyclerView) list.findViewById(R.id.app_list_recycler_view)).getLayoutManager()).getSpanCount());

        LauncherRun.prefs().edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").commit();
        BindAppActivity grid = Robolectric.buildActivity(BindAppActivity.class, pick).setup().get();
        LauncherRun.idle(1000);
        RecyclerView apps = grid.findViewById(R.id.app_list_recycler_view);
        assertEquals(4, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        assertEquals(6, apps.getAdapter().getItemCount());
        assertTrue(apps.getChildAt(0).getWidth() * 4 <= apps.getWidth());
        LinearLayout index = grid.findViewById(R.id.sideIndex);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < index.getChildCount(); i++) letters.append(((TextView) index.getChildAt(i)).getText());
        assertEquals("BCGMN", letters.toString());
        TextView bubble = grid.findViewById(R.id.alphabet_search);
        touch((View) index.getParent(), MotionEvent.ACTION_DOWN, index.getLeft() + 5, index.getTop() + index.getHeight() * 5 / 10);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("G", bubble.getText().toString());
        touch((View) index.getParent(), MotionEvent.ACTION_UP, index.getLeft() + 5, index.getTop() + index.getHeight() * 5 / 10);
        assertEquals(View.INVISIBLE, bubble.getVisibility());

        grid.findViewById(R.id.searchViewBack).performClick();
        EditText search = (EditText) ((ViewGroup) grid.findViewById(R.id.searchViewBack)).getChildAt(1);
        KeyboardView keys = grid.findViewById(R.id.keyboardview);
        assertEquals(View.VISIBLE, keys.getVisibility());
        for (char c : "gal".toCharArray()) {
            for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
                if (k.codes[0] == c) {
                    touch(keys, MotionEvent.ACTION_DOWN, k.x + k.width / 2, k.y + k.height / 2);
                    touch(keys, MotionEvent.ACTION_UP, k.x + k.width / 2, k.y + k.height / 2);
                }
            }
        }
        LauncherRun.idle(300);
        assertEquals("gal", search.getText().toString());
        assertEquals(1, apps.getAdapter().getItemCount());

        click(grid.getWindow().getDecorView(), "Gallery");
        assertTrue(grid.isFinishing());
        assertEquals("Gallery is set", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.gallery", browser.getTag(R.string.TAG_APP_PACKAGE_NAME));
        assertEquals("com.example.gallery.Main", browser.getTag(R.string.TAG_APP_ACTIVITY_NAME));
        assertEquals("Gallery", row(0).getLabel());
        assertEquals("com.example.gallery", row(0).getClassName());

        View again = tile(restart(), 0);
        assertEquals("Gallery", again.getTag(R.string.TAG_APP_NAME));
        assertEquals("com.example.gallery.Main", again.getTag(R.string.TAG_APP_ACTIVITY_NAME));
    }

    @Test
    public void appInfoOpensTheSystemDetailsOfThePackage() {
        Launcher l = start();
        tile(l, 2).performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "App info");
        Intent info = shadowOf(l).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.gallery"), info.getData());
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
    }
}
