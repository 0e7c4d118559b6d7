/*
 * Callbacks for font selection, theme colour change and load completion, with no clear event.
 */
package com.lw.nextgeneartion.launcher.weather.fontload;

import android.graphics.Typeface;

public interface FontLoadListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();
}
