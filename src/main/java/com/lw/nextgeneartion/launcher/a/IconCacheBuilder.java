package com.lw.nextgeneartion.launcher.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Builds and saves the default home tiles (the first launchable apps by name, this launcher last) when the store has none.
public class IconCacheBuilder {
    private static final int TILE_COUNT = 5;

    public List<FolderItem> build(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherApps = packageManager.queryIntentActivities(launcherIntent, 0);
        Collections.sort(launcherApps, new ResolveInfo.DisplayNameComparator(packageManager));

        List<ResolveInfo> chosen = new ArrayList<>();
        for (ResolveInfo info : launcherApps) {
            if (chosen.size() >= TILE_COUNT) {
                break;
            }
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                chosen.add(info);
            }
        }
        for (int i = 0; chosen.size() < TILE_COUNT && i < launcherApps.size(); i++) {
            if (!chosen.contains(launcherApps.get(i))) {
                chosen.add(launcherApps.get(i));
            }
        }

        List<FolderItem> items = new ArrayList<>();
        for (int i = 0; i < TILE_COUNT && !chosen.isEmpty(); i++) {
            ResolveInfo info = chosen.get(i % chosen.size());
            String label = info.activityInfo.loadLabel(packageManager).toString();
            items.add(new FolderItem(i, label, info.activityInfo.packageName, info.activityInfo.name, AppState.iconKey, null, null));
        }

        if (!items.isEmpty()) {
            LauncherDataStore dataStore = new LauncherDataStore(context);
            dataStore.open();
            dataStore.saveAppInfos(items, context);
            dataStore.close();
        }
        return items;
    }
}
