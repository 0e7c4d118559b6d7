/*
 * Font selection, theme colour and load callbacks, plus setters that toggle bold, italic,
 * underline and strikethrough; it has no clear callback.
 */
package com.lw.nextgeneartion.launcher.weather.fontstyle;

import android.graphics.Typeface;

public interface FontStyleListener {
    void onFontSelected(String fontName, int fontStyle, Typeface font);

    void onThemeColorChanged(String colorHex);

    void onFontLoaded();

    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikeThrough(boolean enabled);
}
