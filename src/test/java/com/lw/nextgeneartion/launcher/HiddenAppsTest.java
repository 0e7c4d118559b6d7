package com.lw.nextgeneartion.launcher;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lw.nextgeneartion.launcher.AppLockTest.open;
import static com.lw.nextgeneartion.launcher.AppLockTest.tagged;
import static com.lw.nextgeneartion.launcher.AppLockTest.waitFor;
import static com.lw.nextgeneartion.launcher.LauncherRun.find;
import static com.lw.nextgeneartion.launcher.LauncherRun.findText;
import static com.lw.nextgeneartion.launcher.LauncherRun.next;
import static com.lw.nextgeneartion.launcher.LauncherRun.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hidden apps: picking apps to hide, their absence from the drawer, search and recents, and the screen's lock option. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HiddenAppsTest {
    private static final String CAMERA_KEY = "com.example.camera.Main##com.example.camera";

    @Before
    public void setUp() {
        LauncherRun.acceptTerms();
        LauncherRun.prefs().edit().putBoolean("IS_CONFIGURATION_DONE", false).commit();
    }

    static Intent screenIntent() {
        return new Intent(LauncherRun.context(), HiddenAppsActivity.class);
    }

    static void toggle(HiddenAppsActivity screen, int position) {
        ViewGroup header = (ViewGroup) findText(root(screen), "Hidden Apps").getParent();
        header.getChildAt(2).performClick();
        LauncherRun.idle(200);
        RecyclerView select = null;
        for (RecyclerView rv : lists(root(screen))) {
            if (rv.getVisibility() == View.VISIBLE) {
                select = rv;
            }
        }
        select.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen.onBackPressed();
        LauncherRun.idle(200);
    }

    static List<RecyclerView> lists(View view) {
        List<RecyclerView> found = new ArrayList<>();
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static Object hiddenKeys() {
        LauncherDataStore store = new LauncherDataStore(LauncherRun.context());
        store.open();
        Object keys = store.loadHiddenApps();
        store.close();
        return keys;
    }

    static int drawerCells(Activity launcher, String pkg) {
        int n = 0;
        for (View v : tagged(root(launcher), pkg)) {
            if (v instanceof AppGridItemView) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void hiddenAppLeavesDrawerSearchAndRecentsUntilUnhidden() {
        ActivityController<Launcher> controller = LauncherRun.start();
        Launcher launcher = controller.get();
        assertTrue(drawerCells(launcher, "com.example.camera") > 0);
        assertTrue(RecentAppsStore.getRecentAppKeys(LauncherRun.context()).contains(CAMERA_KEY));

        HiddenAppsActivity screen = open(HiddenAppsActivity.class, screenIntent());
        waitFor(() -> findText(root(screen), "No hidden apps").isShown());
        toggle(screen, 1);
        assertEquals(Collections.singleton(CAMERA_KEY), hiddenKeys());
        assertTrue(screen.isFinishing());
        assertFalse(RecentAppsStore.getRecentAppKeys(LauncherRun.context()).contains(CAMERA_KEY));

        HiddenAppsActivity reopened = open(HiddenAppsActivity.class, next(screen, HiddenAppsActivity.class));
        waitFor(() -> HiddenAppsActivity.hiddenAppsAdapter.getItemCount() == 1);
        assertFalse(findText(root(reopened), "No hidden apps").isShown());

        controller.pause().resume();
        waitFor(() -> drawerCells(launcher, "com.example.camera") == 0);
        AppState.dataFetcher.getViewPager().setCurrentItem(1);
        View search = launcher.findViewById(R.id.searchViewBack);
        search.performClick();
        find(search, EditText.class).setText("a");
        LauncherRun.idle(500);
        assertTrue(drawerCells(launcher, "com.example.gallery") > 0);
        assertEquals(0, drawerCells(launcher, "com.example.camera"));

        toggle(reopened, 1);
        assertTrue(findText(root(reopened), "No hidden apps").isShown());
        assertNull(hiddenKeys());
        controller.pause().resume();
        waitFor(() -> drawerCells(launcher, "com.example.camera") > 0);
    }

    @Test
    public void lockOptionAsksDeviceCredentialOnEachVisitWhileEnabled() {
        HiddenAppsActivity screen = open(HiddenAppsActivity.class, screenIntent());
        menuItem(screen, "Enable password").performClick();
        assertEquals("No any security setup done by user(pattern or password or pin or fingerprint", ShadowToast.getTextOfLatestToast());

        KeyguardManager keyguard = (KeyguardManager) LauncherRun.context().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        menuItem(screen, "Enable password").performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);
        assertEquals("Password enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(LauncherRun.prefs().getBoolean("IS_CONFIGURATION_DONE", false));

        HiddenAppsActivity locked = open(HiddenAppsActivity.class, screenIntent());
        Intent ask = shadowOf(locked).getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.getAction());
        shadowOf(locked).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(locked.isFinishing());

        HiddenAppsActivity unlocked = open(HiddenAppsActivity.class, screenIntent());
        Intent ok = shadowOf(unlocked).getNextStartedActivity();
        shadowOf(unlocked).receiveResult(ok, Activity.RESULT_OK, null);
        assertFalse(unlocked.isFinishing());
        menuItem(unlocked, "Disable password").performClick();
        assertFalse(LauncherRun.prefs().getBoolean("IS_CONFIGURATION_DONE", true));
        open(HiddenAppsActivity.class, screenIntent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static View menuItem(HiddenAppsActivity screen, String text) {
        ViewGroup header = (ViewGroup) findText(root(screen), "Hidden Apps").getParent();
        header.getChildAt(3).performClick();
        return findText(root(screen), text);
    }
}
