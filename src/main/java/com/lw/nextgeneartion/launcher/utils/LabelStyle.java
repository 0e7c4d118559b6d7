/*
 * Mutable holder for how an icon cell and its label are laid out and drawn: sizes, grid
 * dimensions, colour, typeface, label text and state flags. Setters store values as given, with no
 * range checks, and getters return them unchanged. Numbers default to 0, text and typeface to
 * null, and flags to false.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.graphics.Typeface;

public class LabelStyle {

    String iconName;
    int iconColor;
    int textSize;
    int iconSize;
    int padding;
    int cellWidth;
    int cellHeight;
    int maxWidth;
    int maxHeight;
    int rows;
    int columns;
    boolean showLabel;
    String label;
    /**
     * animated and selected are set false explicitly; showLabel gets the same default from Java.
     */
    boolean animated = false;
    Typeface typeface;
    boolean selected = false;
    /**
     * setPositions keeps the caller's array itself rather than a copy, so later changes to that
     * array show through getPositions.
     */
    int[] positions;

    public void setCellHeight(int cellHeight) { this.cellHeight = cellHeight; }
    public void setLabel(String label) { this.label = label; }
    public void setCellWidth(int cellWidth) { this.cellWidth = cellWidth; }
    public void setRows(int rows) { this.rows = rows; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    public void setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; }
    public void setShowLabel(boolean showLabel) { this.showLabel = showLabel; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    public int[] getPositions() { return positions; }
    public int getColumns() { return columns; }
    public String getIconName() { return iconName; }
    public int getIconColor() { return iconColor; }
    public int getTextSize() { return textSize; }
    public int getIconSize() { return iconSize; }
    public int getPadding() { return padding; }
    public int getCellHeight() { return cellHeight; }
    public String getLabel() { return label; }
    public int getCellWidth() { return cellWidth; }
    public int getRows() { return rows; }
    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public Typeface getTypeface() { return typeface; }
    public boolean getAnimated() { return animated; }
    public boolean getSelected() { return selected; }
    public boolean getShowLabel() { return showLabel; }

    public void setPositions(int[] positions) { this.positions = positions; }
    public void setColumns(int columns) { this.columns = columns; }
    public void setAnimated(boolean animated) { this.animated = animated; }
    public void setIconName(String iconName) { this.iconName = iconName; }
    public void setIconColor(int color) { this.iconColor = color; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public void setIconSize(int iconSize) { this.iconSize = iconSize; }
    public void setPadding(int padding) { this.padding = padding; }
    public void setSpacing(int spacing) {}
    public void setRadius(int radius) {}
    public void setFontFamily(String fontFamily) {}
    public void setBold(boolean bold) {}
    public void setItalic(boolean italic) {}
}
