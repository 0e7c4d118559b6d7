package com.lw.nextgeneartion.launcher.weather.fontchange;

import android.graphics.Typeface;

public interface FontChangeListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onFontNameChanged(String fontName);

    void onFontLoaded();

    void onFontCleared();
}
