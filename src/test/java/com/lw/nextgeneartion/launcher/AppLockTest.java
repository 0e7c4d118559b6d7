package com.lw.nextgeneartion.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockScreenActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppConfigureActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppsActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.ResetPassword;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.ResetPasswordLockScreen;
import com.lw.nextgeneartion.launcher.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.lw.nextgeneartion.launcher.LauncherRun.find;
import static com.lw.nextgeneartion.launcher.LauncherRun.findText;
import static com.lw.nextgeneartion.launcher.LauncherRun.next;
import static com.lw.nextgeneartion.launcher.LauncherRun.root;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App lock: first-time PIN and answer, the locked-apps list, the PIN before a locked app opens, forgot password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLockTest {
    private static final String CAMERA_KEY = "com.example.camera.Main##com.example.camera";

    @Before
    public void setUp() {
        LauncherRun.acceptTerms();
        AppState.isWallpaperLocked = false;
    }

    static void press(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            ((View) findText(root(activity), String.valueOf(c)).getParent()).performClick();
        }
        LauncherRun.idle(100);
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            LauncherRun.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        LauncherRun.idle(500);
        return activity;
    }

    @Test
    public void firstTimeSetsPinTwiceThenAnswerThenListKeepsLocks() {
        LockedAppsActivity first = open(LockedAppsActivity.class, new Intent(LauncherRun.context(), LockedAppsActivity.class));
        assertTrue(first.isFinishing());
        LockedAppConfigureActivity config = open(LockedAppConfigureActivity.class, next(first, LockedAppConfigureActivity.class));

        press(config, "1234");
        press(config, "4321");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LockedAppConfigureActivity.viewPager.getCurrentItem());
        press(config, "1234");
        assertEquals("1234", LauncherRun.prefs().getString("SAVED_PASSWORD", null));
        assertEquals(1, LockedAppConfigureActivity.viewPager.getCurrentItem());

        find(root(config), EditText.class).setText("7");
        findText(root(config), "Done").performClick();
        assertEquals("7", LauncherRun.prefs().getString("SAVED_SECURITY_ANS", null));
        assertTrue(config.isFinishing());

        LockedAppsActivity list = open(LockedAppsActivity.class, next(config, LockedAppsActivity.class));
        assertFalse(list.isFinishing());
        RecyclerView rv = find(root(list), RecyclerView.class);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(7, rv.getAdapter().getItemCount());
        row(rv, "Camera").performClick();
        list.onBackPressed();
        assertTrue(lockedKeys().contains(CAMERA_KEY));
        assertEquals(lockedKeys(), AppState.selectedItems);

        LockedAppsActivity again = open(LockedAppsActivity.class, new Intent(LauncherRun.context(), LockedAppsActivity.class));
        Intent lockIntent = next(again, LockScreenActivity.class);
        LockScreenActivity lock = open(LockScreenActivity.class, lockIntent);
        press(lock, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(1001, shadowOf(lock).getResultCode());
        shadowOf(again).receiveResult(lockIntent, 1001, shadowOf(lock).getResultIntent());
        assertFalse(again.isFinishing());
        RecyclerView rv2 = find(root(again), RecyclerView.class);
        waitFor(() -> rv2.getAdapter() != null);
        assertEquals(Boolean.TRUE, row(rv2, "Camera").getTag(R.string.TAG_TRUE_FALSE));
        assertEquals(Boolean.FALSE, row(rv2, "Phone").getTag(R.string.TAG_TRUE_FALSE));

        ViewGroup toolbar = (ViewGroup) findText(root(again), "Locked Apps").getParent();
        toolbar.getChildAt(2).performClick();
        findText(root(again), "Change Password").performClick();
        next(again, ResetPassword.class);
    }

    @Test
    public void lockedAppAsksPinFromHomeAndDrawerAndBeforeUninstall() {
        LauncherRun.prefs().edit().putString("SAVED_PASSWORD", "2580").commit();
        lockCamera();
        Launcher launcher = LauncherRun.start().get();
        View[] cameras = tagged(root(launcher), "com.example.camera");

        cameras[0].performClick();
        Intent lockIntent = next(launcher, LockScreenActivity.class);
        assertEquals("com.example.camera", lockIntent.getStringExtra("pkgName"));
        LockScreenActivity lock = open(LockScreenActivity.class, lockIntent);
        press(lock, "1111");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        press(lock, "2580");
        assertEquals(1001, shadowOf(lock).getResultCode());
        shadowOf(launcher).receiveResult(lockIntent, 1001, shadowOf(lock).getResultIntent());
        assertEquals("com.example.camera.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        AppState.dataFetcher.getViewPager().setCurrentItem(1);
        LauncherRun.idle(500);
        cameras[1].performClick();
        next(launcher, LockScreenActivity.class);
        tagged(root(launcher), "com.example.phone")[0].performClick();
        assertEquals("com.example.phone.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        cameras[1].performLongClick();
        ((View) findText(root(launcher), "Uninstall").getParent()).performClick();
        Intent uninstallLock = next(launcher, LockScreenActivity.class);
        lock = open(LockScreenActivity.class, uninstallLock);
        press(lock, "2580");
        shadowOf(launcher).receiveResult(uninstallLock, 1001, shadowOf(lock).getResultIntent());
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.camera", uninstall.getDataString());
        shadowOf(launcher).receiveResult(uninstall, Activity.RESULT_OK, new Intent());
        assertNull(lockedKeys());
        assertNull(AppState.selectedItems);
    }

    @Test
    public void forgotPasswordChecksAnswerThenSetsNewPinTwice() {
        LauncherRun.prefs().edit().putString("SAVED_PASSWORD", "2580").putString("SAVED_SECURITY_ANS", "42").commit();
        LockScreenActivity lock = open(LockScreenActivity.class, new Intent(LauncherRun.context(), LockScreenActivity.class));
        findText(root(lock), "Forgot password?").performClick();
        assertTrue(lock.isFinishing());
        ResetPassword reset = open(ResetPassword.class, next(lock, ResetPassword.class));

        EditText answer = find(root(reset), EditText.class);
        answer.setText("4");
        findText(root(reset), "Next").performClick();
        assertEquals("Answer does not match", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        findText(root(reset), "Need a hint?").performClick();
        assertNotNull(findText(root(reset), "Hint: the answer starts with 4"));
        answer.setText("42");
        findText(root(reset), "Next").performClick();
        assertTrue(reset.isFinishing());

        ResetPasswordLockScreen newPin = open(ResetPasswordLockScreen.class, next(reset, ResetPasswordLockScreen.class));
        press(newPin, "1357");
        press(newPin, "1358");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("2580", LauncherRun.prefs().getString("SAVED_PASSWORD", null));
        press(newPin, "13571357");
        assertEquals("1357", LauncherRun.prefs().getString("SAVED_PASSWORD", null));
        assertTrue(newPin.isFinishing());
    }

    static void lockCamera() {
        LauncherRun.lockApp(LauncherRun.app("Camera", "com.example.camera"));
    }

    static View[] tagged(View view, String pkg) {
        ArrayList<View> found = new ArrayList<>();
        collect(view, pkg, found);
        return found.toArray(new View[0]);
    }

    private static void collect(View view, String pkg, ArrayList<View> found) {
        if (pkg.equals(view.getTag(R.string.TAG_APP_PACKAGE_NAME))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pkg, found);
            }
        }
    }

    static View row(RecyclerView rv, String label) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1440);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && label.equals(holder.itemView.getTag(R.string.TAG_APP_NAME))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static HashSet<String> lockedKeys() {
        LauncherDataStore store = new LauncherDataStore(LauncherRun.context());
        store.open();
        HashSet<String> keys = store.loadLockedApps();
        store.close();
        return keys;
    }
}
