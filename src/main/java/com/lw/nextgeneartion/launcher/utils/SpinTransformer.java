/*
 * Spins and shrinks the centred page in place: the translation cancels the pager's slide, the page
 * within half a page of the centre scales down and rotates in its plane with its offset, and all
 * other pages are removed from layout.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SpinTransformer implements ViewPager.PageTransformer {

    public SpinTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {

        page.setTranslationX(-position * page.getWidth());

        // Only the page near the centre is shown, shrinking as it moves away
        if (Math.abs(position) <= 0.50) {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else if (Math.abs(position) > 0.50){
            page.setVisibility(View.GONE);
        }

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1f);
            // A full turn corresponds to a full page of offset, so -0.25 spins 90 degrees and -0.5
            // spins 180.
            page.setRotation(360 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1f);
            page.setRotation(-360 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
