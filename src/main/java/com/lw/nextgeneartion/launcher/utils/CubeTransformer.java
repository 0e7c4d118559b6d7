/*
 * Makes ViewPager pages turn like the faces of a cube: each page within one page of the centre
 * rotates about its inner edge by 90 degrees times its offset, and pages farther away are made
 * transparent.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubeTransformer implements ViewPager.PageTransformer {

    public CubeTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        page.setCameraDistance(20000);

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1f);
            page.setPivotX(page.getWidth());
            // At position -0.5 the outgoing page hinges on its right edge at 45 degrees.
            page.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1f);
            page.setPivotX(0);
            page.setRotationY(-90 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0f);
        }
    }
}
