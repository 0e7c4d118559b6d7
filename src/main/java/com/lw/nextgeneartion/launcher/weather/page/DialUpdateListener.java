package com.lw.nextgeneartion.launcher.weather.page;

import android.graphics.Typeface;

public interface DialUpdateListener {
    void onFontSelected(String fontColorHex, int fontSize, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
