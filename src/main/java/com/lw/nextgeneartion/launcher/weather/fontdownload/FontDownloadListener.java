/*
 * Receives the font choice and the hex theme colour, and is told when a font has loaded or been
 * cleared.
 */
package com.lw.nextgeneartion.launcher.weather.fontdownload;

import android.graphics.Typeface;

public interface FontDownloadListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void onFontCleared();
}
