package com.lw.nextgeneartion.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.lw.nextgeneartion.launcher.HomeTilesTest.click;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.restart;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.row;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.start;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.text;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.tile;
import static com.lw.nextgeneartion.launcher.HomeTilesTest.touch;
import static com.lw.nextgeneartion.launcher.LauncherRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Folders on the home tiles: create, open, rename, launch, add/remove apps, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FolderTest {
    /** Long-presses the tile and picks "Create folder"; returns the tile, now a folder. */
    static View folderOf(Launcher l, int n) {
        View tile = tile(l, n);
        tile.performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "Create folder");
        return tile;
    }

    static void open(View folder) {
        folder.performClick();
        LauncherRun.idle(500);
    }

    /** Opens the folder, taps "+", ticks the named apps in the full list and presses Update. */
    static void addApps(View folder, String... labels) {
        open(folder);
        RecyclerView grid = find(AppState.overlayLayout, RecyclerView.class);
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0).performClick();
        LauncherRun.idle(1000);
        for (String label : labels) click(AppState.mainLayout, label);
        click(AppState.mainLayout, "Update");
    }

    static String children(FolderItem folder) {
        StringBuilder sb = new StringBuilder();
        for (FolderItem c : folder.getChildren()) sb.append(c.getLabel()).append(':').append(c.getClassName()).append('/').append(c.getPackageName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void createFolderOpensItAndLaunchesTheAppInside() {
        Launcher l = start();
        View folder = folderOf(l, 0);
        assertEquals(AppState.folderKey, folder.getTag(R.string.TAG_ICON_TYPE));
        assertEquals(AppState.folderKey, row(0).getSubtitle());
        assertEquals("Browser:com.example.browser/com.example.browser.Main", children(row(0)));

        open(folder);
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());
        assertEquals("Folder", find(AppState.overlayLayout, EditText.class).getText().toString());
        click(AppState.overlayLayout, "Browser");
        assertEquals(new ComponentName("com.example.browser", "com.example.browser.Main"), shadowOf(l).getNextStartedActivity().getComponent());
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());
    }

    @Test
    public void renameByTickDoneOrBackIsSavedAndSurvivesARestart() {
        Launcher l = start();
        View folder = folderOf(l, 0);
        String[] names = {"Work", "Play", "Tools"};
        for (int way = 0; way < 3; way++) {
            open(folder);
            EditText name = find(AppState.overlayLayout, EditText.class);
            touch(name, MotionEvent.ACTION_DOWN, 5, 5);
            touch(name, MotionEvent.ACTION_UP, 5, 5);
            assertTrue(name.hasFocus());
            name.setText(names[way]);
            if (way == 0) {
                ImageView tick = find((View) name.getParent(), ImageView.class);
                assertEquals(View.VISIBLE, tick.getVisibility());
                tick.performClick();
                touch(name, MotionEvent.ACTION_DOWN, 5, 5);
                touch(name, MotionEvent.ACTION_UP, 5, 5);
                assertTrue(name.hasFocus());
            } else if (way == 1) {
                name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            } else {
                l.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            LauncherRun.idle(300);
            assertEquals(names[way], row(0).getLabel());
            assertEquals(names[way], folder.getTag(R.string.TAG_APP_NAME));
            l.onBackPressed();
            LauncherRun.idle(300);
        }
        View again = tile(restart(), 0);
        assertEquals("Tools", again.getTag(R.string.TAG_APP_NAME));
        assertEquals(AppState.folderKey, again.getTag(R.string.TAG_ICON_TYPE));
    }

    @Test
    public void plusTileUpdatesTheFolderAppsAndNoneLeftMakesItTheFirstApp() {
        Launcher l = start();
        View folder = folderOf(l, 0);
        addApps(folder, "Camera", "Phone");
        assertEquals("Browser:com.example.browser/com.example.browser.Main Camera:com.example.camera/com.example.camera.Main "
                + "Phone:com.example.phone/com.example.phone.Main", children(row(0)));
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());

        l = restart();
        folder = tile(l, 0);
        assertEquals(3, ((List<?>) folder.getTag(R.string.TAG_FOLDER_LIST)).size());
        addApps(folder, "Browser", "Camera", "Phone");
        assertEquals(AppState.iconKey, row(0).getSubtitle());
        assertEquals("com.example.browser", row(0).getClassName());
        assertEquals("com.example.browser", folder.getTag(R.string.TAG_APP_PACKAGE_NAME));
    }

    @Test
    public void longPressInsideRemovesTheAppOrShowsItsInfo() {
        Launcher l = start();
        View folder = folderOf(l, 0);
        addApps(folder, "Camera");
        text(AppState.overlayLayout, "Camera").performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "App info");
        Intent info = shadowOf(l).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.camera"), info.getData());

        open(folder);
        text(AppState.overlayLayout, "Camera").performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "Remove from folder");
        assertEquals("Browser:com.example.browser/com.example.browser.Main", children(row(0)));
        assertEquals(View.VISIBLE, AppState.mainLayout.getVisibility());

        l.onBackPressed();
        LauncherRun.idle(300);
        open(folder);
        text(AppState.overlayLayout, "Browser").performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "Remove from folder");
        assertEquals(AppState.iconKey, row(0).getSubtitle());
        assertEquals("com.example.browser.Main", folder.getTag(R.string.TAG_APP_ACTIVITY_NAME));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteFolderAsksAndYesMakesItItsFirstApp() {
        Launcher l = start();
        View folder = folderOf(l, 2);
        addApps(folder, "Camera");
        l.onBackPressed();
        LauncherRun.idle(300);
        folder.performLongClick();
        LauncherRun.idle(300);
        View question = text(AppState.mainLayout, "Do you want to delete this folder?");
        assertTrue(question.getBottom() <= ((View) question.getParent()).getHeight());
        click(AppState.mainLayout, "No");
        assertEquals(AppState.folderKey, row(2).getSubtitle());
        assertEquals(View.GONE, AppState.mainLayout.getVisibility());

        folder.performLongClick();
        LauncherRun.idle(300);
        click(AppState.mainLayout, "Yes");
        assertEquals(AppState.iconKey, row(2).getSubtitle());
        assertEquals("Camera", row(2).getLabel());
        assertEquals("com.example.camera", row(2).getClassName());
        assertEquals("com.example.camera.Main", row(2).getPackageName());
        l = restart();
        tile(l, 2).performClick();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), shadowOf(l).getNextStartedActivity().getComponent());
    }
}
