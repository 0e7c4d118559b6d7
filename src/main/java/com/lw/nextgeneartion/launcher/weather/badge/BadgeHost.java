/*
 * Declares the contract for a view that shows an item with label styling, an icon, a title, a
 * numeric badge and a list of folder items.
 */
package com.lw.nextgeneartion.launcher.weather.badge;

import android.graphics.drawable.Drawable;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;

import java.util.List;

public interface BadgeHost {

    void bindItem(LabelStyle labelStyle, FolderItem folderItem);

    int getIconBadgeCount();

    boolean isBadgeVisible();

    void setBadgeCount(int count);

    void setIcon(Drawable drawable);

    void setItems(List<FolderItem> list);

    void setTitle(String title);
}
