package com.lw.nextgeneartion.launcher;

import android.content.Context;

import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.notes.Note;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The home-screen store's rules: the recent list and the notes table. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoreTest {
    private static AppEntry entry(int n, boolean editable) {
        AppEntry e = new AppEntry();
        e.setAppName("App " + n);
        e.setPackageName("com.example.app" + n);
        e.setActivityName("com.example.app" + n + ".Main");
        e.setEditable(editable);
        return e;
    }

    @Test
    public void recentAppsKeepEightNewestFirstWithoutDuplicates() {
        Context c = LauncherRun.context();
        for (int n = 0; n < 10; n++) {
            RecentAppsStore.addRecentApp(c, entry(n, false));
        }
        RecentAppsStore.addRecentApp(c, entry(5, false));
        RecentAppsStore.addRecentApp(c, entry(42, true));
        List<AppInfo> recents = RecentAppsStore.getRecentApps(c);
        assertEquals(8, recents.size());
        assertEquals("App 5", recents.get(0).getLabel());
        assertEquals("com.example.app5.Main", recents.get(0).getActivityName());
        assertEquals("App 9", recents.get(1).getLabel());
        for (int i = 1; i < recents.size(); i++) {
            assertFalse("com.example.app5".equals(recents.get(i).getPackageName()));
        }
    }

    @Test
    public void notesAreSavedUpdatedAndDeleted() {
        LauncherDataStore store = new LauncherDataStore(LauncherRun.context()).open();
        store.saveNote(-1, "Shopping", "milk");
        store.saveNote(-1, "Work", "call Bob");
        ArrayList<Note> notes = new ArrayList<>();
        store.loadNotes(notes);
        assertEquals(2, notes.size());
        store.saveNote(notes.get(0).getId(), "Shopping", "milk, eggs");
        store.deleteNote(notes.get(1).getId());
        store.loadNotes(notes);
        assertEquals(1, notes.size());
        assertEquals("milk, eggs", notes.get(0).getDescription());
        store.deleteAllNotes();
        store.loadNotes(notes);
        assertEquals(0, notes.size());
        store.close();
    }
}
