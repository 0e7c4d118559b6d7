/*
 * Callback contract for font selection, theme colour changes, and a font finishing loading or
 * being cleared.
 */
package com.lw.nextgeneartion.launcher.weather.fontapply;

import android.graphics.Typeface;

public interface FontApplyListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
