/*
 * Listener interface for a chosen font with its style and typeface, theme colour, load and clear
 * events.
 */
package com.lw.nextgeneartion.launcher.weather.fontchange;

import android.graphics.Typeface;

public interface FontChangeListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
