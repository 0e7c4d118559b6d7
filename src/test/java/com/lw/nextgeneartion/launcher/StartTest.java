package com.lw.nextgeneartion.launcher;

import com.lw.nextgeneartion.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start: the launcher from a HOME intent, its window saved as target/screens/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startsOnHomeWithTheDrawerBeside() throws Exception {
        LauncherRun.installApps();
        Launcher launcher = LauncherRun.start().get();
        assertEquals(2, AppState.dataFetcher.getViewPager().getAdapter().getCount());
        assertEquals(0, AppState.dataFetcher.getViewPager().getCurrentItem());
        assertTrue(LauncherRun.screenshot(launcher, "launcher").length() > 0);
    }
}
