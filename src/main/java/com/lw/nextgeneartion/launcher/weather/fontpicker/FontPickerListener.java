/*
 * Notifies of a picked font with its style and typeface, a theme colour change, loading and
 * clearing.
 */
package com.lw.nextgeneartion.launcher.weather.fontpicker;

import android.graphics.Typeface;

public interface FontPickerListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
