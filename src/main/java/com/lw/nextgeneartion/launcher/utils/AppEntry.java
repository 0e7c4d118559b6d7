/*
 * Plain mutable holder for one launchable app: its package, activity, display name and an editable
 * flag, filled through setters and read back through getters.
 */
package com.lw.nextgeneartion.launcher.utils;

public class AppEntry {

    String packageName;
    String activityName;
    String appName;
    boolean editable;

    /**
     * Joins the activity and then the package with "##". For example, activity "Main" and package
     * "p.app" give "Main##p.app", and an unset field appears as "null".
     */
    public String getKey() { return activityName + "##" + packageName; }
    public String getActivityName() { return activityName; }
    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
    public boolean getEditable() { return editable; }

    public void setActivityName(String activityName) { this.activityName = activityName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
