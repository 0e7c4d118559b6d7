package com.lw.nextgeneartion.launcher;

import android.view.View;

import com.lw.nextgeneartion.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The README's start: the launcher from a HOME intent, terms accepted, its home saved as target/screens/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startsOnHomeAndSavesItsWindow() throws Exception {
        LauncherRun.installApps();
        Launcher launcher = LauncherRun.start().get();
        ArrayList<View> found = new ArrayList<>();
        AppState.mainLayout.findViewsWithText(found, launcher.getString(R.string.continu), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        LauncherRun.idle(500);
        assertTrue(LauncherRun.screenshot(launcher, "launcher").length() > 0);
    }
}
