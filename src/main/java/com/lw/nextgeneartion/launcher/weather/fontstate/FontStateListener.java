/*
 * Interface reporting font state changes: selection, theme colour, loading finished and font
 * cleared.
 */
package com.lw.nextgeneartion.launcher.weather.fontstate;

import android.graphics.Typeface;

public interface FontStateListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
