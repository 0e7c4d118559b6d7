package com.lw.nextgeneartion.launcher.background;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

// Common base of the canvas-drawn wallpapers; each lists its colour variants.
public abstract class BaseBackgroundView extends RelativeLayout {

    public BaseBackgroundView(Context context) {
        super(context);
    }

    public abstract List<String[]> getPossibleColorList();

    public boolean isColorful() {
        return false;
    }

    public boolean isAnimated() {
        return false;
    }

    public boolean isReady() {
        return true;
    }
}
