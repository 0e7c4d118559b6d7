/*
 * Shrinks and fades pages as they move away from the centre, down to fixed floors, and makes pages
 * more than one page away transparent.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.3f;

    public ZoomOutTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 1) { // [-1,1]
            // At position 0.2, scale and alpha are both 0.8. At 0.5, scale stops at the 0.65 floor
            // while alpha is 0.5; alpha reaches its 0.3 floor from 0.7 on.
            page.setScaleX(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
