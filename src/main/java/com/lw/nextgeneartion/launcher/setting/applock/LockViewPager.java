package com.lw.nextgeneartion.launcher.setting.applock;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// Pager of the app-lock setup: pages change only from code (PIN set -> recovery answer), never by swipe.
public class LockViewPager extends ViewPager {

    public LockViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
