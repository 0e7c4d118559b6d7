/*
 * Holds launcher view settings as a plain mutable bean. Callers set screen size, spacing, colors,
 * typeface, position and references to a view pager, container and the music, notes and quote
 * views, then read them back through matching getters. No setter validates or transforms its
 * argument and nothing is synchronized, so each getter returns whatever was last written. Fields
 * never set keep Java defaults: zero for ints, false for enabled and null for strings, the
 * typeface and view references.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.music.MusicPlayerLayout;
import com.lw.nextgeneartion.launcher.notes.NotesViewsBase;
import com.lw.nextgeneartion.launcher.quote.QuoteCardBase;

public class LauncherViewState {
    /**
     * Stays 0 until setScreenWidth is called, because nothing here reads the display size.
     */
    private int screenWidth;
    private int spacing;
    private int height;
    private boolean enabled;
    private CustomViewPager viewPager;
    private int position;
    /**
     * Both colors are kept as raw strings with no parsing or format check here, unlike textColor,
     * which is stored as an int.
     */
    private String themeColor,iconShapeColor;
    private Typeface typeface;
    private int textColor;

    public void setIconShapeColor(String iconShapeColor) {
        this.iconShapeColor = iconShapeColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the reference as given, so getAdapter returns that same object.
     */
    public void setAdapter(MusicPlayerLayout adapter) {
        this.adapter = adapter;
    }

    public void setPanel(NotesViewsBase panel) {
        this.panel = panel;
    }

    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOverlay(QuoteCardBase overlay) {
        this.overlay = overlay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Returns null until setContainer has been called.
     */
    public RelativeLayout getContainer() {
        return container;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getHint() {
        return hint;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getIconShapeColor() {
        return iconShapeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getHeight() {
        return height;
    }

    public MusicPlayerLayout getAdapter() {
        return adapter;
    }

    public NotesViewsBase getPanel() {
        return panel;
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    public QuoteCardBase getOverlay() {
        return overlay;
    }

    public int getPosition() {
        return position;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setTag(String tag) {

    }

    public void setMargin(int margin) {

    }

    public void setPadding(int padding) {

    }

    public void setAlpha(int alpha) {

    }

    public void setGravity(int gravity) {

    }

    public void setSubtext(String subtext) {

    }

    public void setMinWidth(int w) {

    }

    public void setElevation(int elevation) {

    }

    public void setDuration(int duration) {

    }

    public void setOffset(int offset) {

    }

    /**
     * These fields are declared after the methods that use them, which Java allows; like the
     * fields above they start at 0 or null.
     */
    private int maxLines;
    private String hint;
    private int iconRes;
    /**
     * Separate from height: getScreenHeight and getHeight read different fields, so setting one
     * leaves the other unchanged.
     */
    private int screenHeight;
    private MusicPlayerLayout adapter;
    private NotesViewsBase panel;
    private QuoteCardBase overlay;
    private RelativeLayout container;
}
