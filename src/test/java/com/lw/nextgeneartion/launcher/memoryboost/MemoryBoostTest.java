package com.lw.nextgeneartion.launcher.memoryboost;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> Memory boost: header, the animation with the recent apps' icons, the result, LAST_BOOST_TIME, closing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MemoryBoostTest {
    static final int[] FALLBACKS = {R.drawable.phone, R.drawable.messaging, R.drawable.com_android_chrome,
            R.drawable.com_whatsapp, R.drawable.com_facebook_katana, R.drawable.com_instagram_android};

    /** Frames on the clock: the screen's endless animations would otherwise run frames without end at one instant. */
    @Before
    public void framesOnTheClock() {
        LauncherRun.pauseFrames();
    }

    static TextView text(MemoryBoost boost, String text) {
        TextView view = LauncherRun.shownText(boost.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text);
        }
        return view;
    }

    /** Starts the launcher, opens Settings and taps its Memory boost row. */
    static MemoryBoost open() {
        LauncherRun.prefs().edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        Launcher launcher = LauncherRun.start().get();
        Intent intent = LauncherRun.settingsRow(launcher, "MEMORY_BOOST", MemoryBoost.class);
        return Robolectric.buildActivity(MemoryBoost.class, intent).setup().get();
    }

    static int iconRes(MemoryBoost boost, int i) {
        return shadowOf(((ImageView) boost.animationLayout.getChildAt(5 + i)).getDrawable()).getCreatedFromResId();
    }

    static void waitForResult(MemoryBoost boost) throws InterruptedException {
        for (int i = 0; i < 100 && boost.animationLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            LauncherRun.idle(50);
        }
        assertEquals(View.GONE, boost.animationLayout.getVisibility());
    }

    @Test
    public void boostAnimatesRecentAppsThenShowsResultAndDoneCloses() throws Exception {
        LauncherRun.installApps();
        MemoryBoost boost = open();
        text(boost, boost.getString(R.string.memory_boost));
        assertEquals(View.VISIBLE, boost.animationLayout.getVisibility());
        int recent = RecentAppsStore.getRecentApps(boost).size();
        assertTrue(recent > 0);
        for (int i = 0; i < Math.min(6, recent); i++) {
            assertNotEquals(FALLBACKS[i], iconRes(boost, i));
        }
        waitForResult(boost);
        assertTrue(boost.percentText.getText().toString().matches("\\d+%"));
        text(boost, boost.getString(R.string.freed));
        assertFalse(LauncherRun.prefs().getString("LAST_BOOST_TIME", "").isEmpty());
        text(boost, boost.getString(R.string.done)).performClick();
        assertTrue(boost.isFinishing());
    }

    @Test
    public void fewerRecentAppsGetFallbackIconsAndAnUnreadableBoostTimeStillGivesAResult() throws Exception {
        LauncherRun.installApp(LauncherRun.APPS[0][0], LauncherRun.APPS[0][1], LauncherRun.APPS[0][2]);
        LauncherRun.installApp(LauncherRun.APPS[1][0], LauncherRun.APPS[1][1], LauncherRun.APPS[1][2]);
        LauncherRun.prefs().edit().putString("LAST_BOOST_TIME", "yesterday").commit();
        MemoryBoost boost = open();
        int recent = RecentAppsStore.getRecentApps(boost).size();
        assertTrue(recent < 6);
        for (int i = recent; i < 6; i++) {
            assertEquals(FALLBACKS[i], iconRes(boost, i));
        }
        waitForResult(boost);
        assertTrue(boost.percentText.getText().toString().matches("\\d+%"));
        assertNotEquals("yesterday", LauncherRun.prefs().getString("LAST_BOOST_TIME", ""));
        boost.onBackPressed();
        assertTrue(boost.isFinishing());
    }
}
