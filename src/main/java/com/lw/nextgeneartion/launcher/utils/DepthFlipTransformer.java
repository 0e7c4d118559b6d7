/*
 * Flips pages in place around a vertical axis: the translation cancels the pager's sliding so
 * pages stay stacked, and each page within one page of the centre rotates up to 90 degrees. Pages
 * farther away are transparent.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthFlipTransformer implements ViewPager.PageTransformer {

    public DepthFlipTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1f);
            // The pivot sides are the opposite of a cube turn: position -1 gives 90 degrees about
            // the left edge.
            page.setPivotX(0);
            page.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1f);
            page.setPivotX(page.getWidth());
            page.setRotationY(-90 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
