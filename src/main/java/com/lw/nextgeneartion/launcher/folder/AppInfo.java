/*
 * Plain mutable holder for one app row: the strings that name it, the package and activity that
 * identify it, an icon filled in lazily, and a checked flag that AppListAdapter flips when its row
 * is tapped.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private boolean checked;
    private String name, activityName, packageName, title;
    /**
     * Starts null. The adapter loads it on a worker thread the first time the row is bound and
     * stores it here, so later binds of the same app reuse it.
     */
    private Drawable icon;

    public String getActivityName() {
        return activityName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setActivityName(String s) {
        activityName = s;
    }

    public void setName(String s) {
        name = s;
    }

    public void setChecked(boolean b) {
        checked = b;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setIcon(Drawable d) {
        icon = d;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
