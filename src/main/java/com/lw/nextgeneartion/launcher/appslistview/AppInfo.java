/*
 * Mutable model for one listed app: package and activity names, a display label, an icon drawable,
 * and checked and disabled flags. The adapters build the same "package##activity" string as getKey
 * when they look up AppState.drawableCache.
 */
package com.lw.nextgeneartion.launcher.appslistview;

import android.graphics.drawable.Drawable;

/**
 * Model for an app entry shown in the app list.
 */
public class AppInfo {

    private String packageName;

    private boolean checked;

    private String label;

    private Drawable icon;

    private String activityName;

    private boolean disabled;

    /**
     * Returns packageName##activityName.
     */
    public String getKey() {
        // A null name appears as the text "null" in the key, so such entries can still collide
        // with each other.
        return packageName + "##" + activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getActivityName() {
        return activityName;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDisabled() {
        return disabled;
    }
    
    

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    
}
