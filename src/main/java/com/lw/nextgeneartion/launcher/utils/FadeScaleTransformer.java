/*
 * Leaves the page on the left untouched while the incoming page on the right stays pinned under
 * it, fading and shrinking as its offset grows; pages more than one page away are transparent.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadeScaleTransformer implements ViewPager.PageTransformer {

    public FadeScaleTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            // Translation and scale are reset because the same page may have been shrunk earlier
            // while it was on the right.
            page.setAlpha(1f);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            // Cancelling the slide keeps the page in place. At position 0.25, alpha and both
            // scales are 0.75, and they reach 0 at position 1.
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
