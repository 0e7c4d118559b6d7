package com.lw.nextgeneartion.launcher.dialer.config;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

// Short press feedback: the view shrinks a little and springs back.
public class ClickEffect {

    public static void animateClick(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }
}
