/*
 * ViewPager whose page-change animation speed can be scaled and whose swiping can be switched off.
 * The constructor installs a DurationScroller, and setScrollDurationFactor forwards a factor to
 * it, scaling the durations of scrolls the pager starts. A pagingEnabled flag gates both touch
 * methods.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ScrollControlViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * Remains null if reflection in initScroller fails, and setScrollDurationFactor then throws
     * NullPointerException.
     */
    private DurationScroller scroller = null;

    private boolean pagingEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
        initScroller();
    }

    // Replaces the pager's internal scroller (field "mScroller") with one whose duration can be scaled,
    // reusing the pager's own interpolator (static field "sInterpolator").
    private void initScroller() {
        try {
            Field Fk = ViewPager.class.getDeclaredField("mScroller");
            Fk.setAccessible(true);
            Field Fi = ViewPager.class.getDeclaredField("sInterpolator");
            Fi.setAccessible(true);
            // sInterpolator is static, so the instance argument to get is null.
            scroller = new DurationScroller(getContext(), (Interpolator) Fi.get(null));
            Fk.set(this, scroller);
        }
        catch(Exception e) {
            // Do nothing.
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging disabled, both touch methods return false, so the pager never starts a drag
        // or consumes a touch.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollFactor(scrollFactor);
    }
}
