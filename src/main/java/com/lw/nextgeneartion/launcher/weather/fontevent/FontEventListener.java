/*
 * Event callbacks reporting a selected font, a new theme colour, and the moments a font loads or
 * is cleared.
 */
package com.lw.nextgeneartion.launcher.weather.fontevent;

import android.graphics.Typeface;

public interface FontEventListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
