package com.lw.nextgeneartion.launcher.utils;

import android.app.Application;
import android.content.Context;

// The manifest's application: gives background loaders the application context.
public class MyApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
