/*
 * Scroller that multiplies every scroll duration by an adjustable factor before the animation
 * starts; the factor starts at 1, so durations are unchanged until setScrollFactor is called.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double m;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        m = 1;
    }

    public void setScrollFactor(double factor) {
        this.m = factor;
    }

    @Override
    public void startScroll (int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates toward zero: 250 ms with factor 0.3 becomes 75, and with 1.5 becomes
        // 375.
        duration = (int)((double)duration * m);
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
