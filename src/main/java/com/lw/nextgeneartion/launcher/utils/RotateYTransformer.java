/*
 * Flips pages around their vertical axis while holding them in place. Only the page within half a
 * page of the centre is visible, and its rotation runs from 360 degrees at the centre to 270 at
 * half a page left, or -270 at half a page right.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateYTransformer implements ViewPager.PageTransformer {

    public RotateYTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        // Translations on the page
        page.setTranslationX(-position * page.getWidth());

        // A large camera distance flattens the perspective so that the rotating page is not
        // stretched toward the viewer.
        page.setCameraDistance(12000);

        // Only the page near the centre is shown
        if (position < 0.5 && position > -0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1f);
            // The angle is 180 * (2 - |position|): position -0.25 gives 315 degrees, equal to -45,
            // and the page turns edge-on at -0.5, where it is hidden.
            page.setRotationY(180 * (1f + (1 - Math.abs(position))));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1f);
            page.setRotationY(-180 * (1f + (1 - Math.abs(position))));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
