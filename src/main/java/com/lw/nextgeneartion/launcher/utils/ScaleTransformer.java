package com.lw.nextgeneartion.launcher.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    public ScaleTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        // Translations on the page
        page.setTranslationX(-position * page.getWidth());

        // Only the page near the centre is shown, shrinking as it moves away
        if (Math.abs(position) < 0.5) {
            page.setVisibility(View.VISIBLE);
            // At position 0.25 the scale is 0.75.
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else if (Math.abs(position) > 0.5){
            page.setVisibility(View.GONE);
        }
    }
}
