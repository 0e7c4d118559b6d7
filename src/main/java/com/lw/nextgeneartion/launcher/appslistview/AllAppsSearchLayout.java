package com.lw.nextgeneartion.launcher.appslistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

// Search bar row of the app drawer: hands the Back key to the activity before the soft keyboard consumes it, so Back closes the search.
public class AllAppsSearchLayout extends LinearLayout {
    private static Activity searchActivity;

    public AllAppsSearchLayout(Context context) {
        super(context);
    }

    public AllAppsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSearchActivity(Activity activity) {
        searchActivity = activity;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (searchActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                searchActivity.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
