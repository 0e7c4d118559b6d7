/*
 * Acts as a hub that fans launcher-wide events out to registered listeners and icon tiles. Single
 * listeners are held in fields, and groups are held in lists created on first add, so a null field
 * or list means nothing is registered and each broadcast skips it. Construction starts a worker
 * thread that loads the app list and waits for tiles to be registered. It then assigns each tile
 * its icon or folder contents on the main thread. The colour, font-style, font-loaded and badge
 * broadcasts each end by reporting to the single LifecycleListener, if one is set.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.weather.fontstate.FontStateListener;
import com.lw.nextgeneartion.launcher.weather.fontdownload.FontDownloadListener;
import com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener;
import com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener;
import com.lw.nextgeneartion.launcher.weather.badge.BadgeHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LauncherController {
    com.lw.nextgeneartion.launcher.weather.fontevent.FontEventListener iconUpdater;
    List<com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener> itemUpdaters;
    com.lw.nextgeneartion.launcher.weather.fontapply.FontApplyListener labelUpdater;
    List<com.lw.nextgeneartion.launcher.weather.StateListener> pageListeners;
    com.lw.nextgeneartion.launcher.weather.fontstyle.FontStyleListener widgetUpdater;
    com.lw.nextgeneartion.launcher.weather.fontpicker.FontPickerListener badgeUpdater;
    LifecycleListener progressListener;
    com.lw.nextgeneartion.launcher.weather.fontchange.FontChangeListener searchUpdater;
    /**
     * Registered tiles. Each entry is cast to RelativeLayout and read through view tags, so each
     * must be a RelativeLayout carrying the icon-type tag and the package, activity or folder-list
     * tags.
     */
    List<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost> iconViews;
    List<DialUpdateListener> pageUpdaters;

    FontDownloadListener folderUpdater;

    FontStateListener dockUpdater;

    public LauncherController() {
        // The load thread starts at once, so tiles registered shortly after construction are still
        // picked up by waitForIconViews.
        loadInBackground();
    }

    // Polls until at least one icon view is registered, giving up after 300 attempts.
    private void waitForIconViews(int attempt) {
        // The sleep comes before the check, so even when tiles are already registered the caller
        // waits 100 ms. At most 301 sleeps, about 30 seconds, happen before it returns with
        // iconViews still null. Each retry is a recursive call, so the stack grows by one frame
        // per attempt.
        SystemClock.sleep(100L);
        if (iconViews == null && attempt < 300) {
            this.waitForIconViews(attempt + 1);
        }

    }

    /**
     * Sends onFontCleared to the dock listener alone.
     */
    public void pauseDock() {
        if (dockUpdater != null) {
            dockUpdater.onFontCleared();
        }
    }

    /**
     * Forwards the flag as the widget listener's italic setting.
     */
    public void setWidgetFlag(boolean italic) {
        if (widgetUpdater != null) {
            widgetUpdater.setItalic(italic);
        }
    }

    public void applyIconViews() {
        if (iconViews != null) {
            Iterator<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost> iterator = iconViews.iterator();

            while(iterator.hasNext()) {
                BadgeHost tile = iterator.next();

                // A folder tile is identified by its icon-type tag matching AppState.folderKey,
                // and it receives its stored folder list instead of an icon.
                if (AppState.folderKey.equals(String.valueOf(((RelativeLayout)tile).getTag(R.string.TAG_ICON_TYPE)))) {
                    tile.setItems((List)((RelativeLayout)tile).getTag(R.string.TAG_FOLDER_LIST));
                } else {
                    // Other tiles look up their drawable by package and activity joined with "##",
                    // for example "com.example##com.example.Main". A key with no cached drawable
                    // passes null to setIcon.
                    StringBuilder key = new StringBuilder();
                    key.append(((RelativeLayout)tile).getTag(R.string.TAG_APP_PACKAGE_NAME));
                    key.append("##");
                    key.append(((RelativeLayout)tile).getTag(R.string.TAG_APP_ACTIVITY_NAME));
                    tile.setIcon(AppState.drawableCache.get(key.toString()));
                }
            }

        }

        // The success message is reported even when no tiles are registered.
        if (progressListener != null) {
            progressListener.onMessage("Success");
        }
    }

    public void resumeSearch() {
        if (searchUpdater != null) {
            searchUpdater.onFontCleared();
        }

    }

    /**
     * Listeners are notified in a fixed order: label, icon, badge, folder, pages, dock, search,
     * widget, then items. Each tile then gets the colour string through setTitle. pageListeners
     * are not part of this broadcast.
     */
    public void updateAll(String colorHex) {
        if (labelUpdater != null) {
            labelUpdater.onThemeColorChanged(colorHex);
        }

        if (iconUpdater != null) {
            iconUpdater.onThemeColorChanged(colorHex);
        }

        if (badgeUpdater != null) {
            badgeUpdater.onThemeColorChanged(colorHex);
        }

        if (folderUpdater != null) {
            folderUpdater.onThemeColorChanged(colorHex);
        }

        Iterator<com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener> it;
        if (pageUpdaters != null) {
            it = pageUpdaters.iterator();

            while(it.hasNext()) {
                DialUpdateListener fontUpdate = it.next();
                fontUpdate.onThemeColorChanged(colorHex);
            }
        }

        if (dockUpdater != null) {
            dockUpdater.onThemeColorChanged(colorHex);
        }

        if (searchUpdater != null) {
            searchUpdater.onThemeColorChanged(colorHex);
        }

        if (widgetUpdater != null) {
            widgetUpdater.onThemeColorChanged(colorHex);
        }

        if (itemUpdaters != null) {
            Iterator<FontLoadListener> itemIterator = itemUpdaters.iterator();

            while (itemIterator.hasNext()) {
                com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener itemUpdater = itemIterator.next();
                itemUpdater.onThemeColorChanged(colorHex);
            }
        }

        Iterator<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost> tileIterator;
        if (iconViews != null) {
            tileIterator = iconViews.iterator();

            while (tileIterator.hasNext()) {
                BadgeHost tile = tileIterator.next();
                tile.setTitle(colorHex);
            }
        }

        // onClose on the progress listener marks the end of a colour update.
        notifyUpdated();
    }

    public void notifyUpdated() {
        if (progressListener != null) {
            progressListener.onClose();
        }

    }

    /**
     * Only the page updaters receive onFontCleared here.
     */
    public void refreshPages() {
        if (pageUpdaters != null) {
            Iterator<DialUpdateListener> iterator = pageUpdaters.iterator();
            while(iterator.hasNext()) {
                DialUpdateListener listener = iterator.next();
                listener.onFontCleared();
            }
        }

    }

    /**
     * Forwards the flag as the widget listener's underline setting.
     */
    public void setWidgetVisible(boolean underline) {
        if (widgetUpdater != null) {
            widgetUpdater.setUnderline(underline);
        }

    }

    /**
     * Reloads the app list on a new thread without waiting for tiles. Only the completion message
     * is posted to the main thread, and tiles are not reassigned.
     */
    public void startLoading() {
        Runnable mRunnable = new Runnable() {
            public void run() {
                AppState.appItems = LauncherUtils.loadAppList();
                // The callback goes through a main-looper Handler so that it runs on the UI thread
                // rather than on the worker.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onMessage("Success");
                        }

                    }
                });
            }
        };
        Thread mThread = new Thread(mRunnable);
        mThread.start();
    }

    /**
     * Page listeners receive only notifyPageListeners; the other broadcasts do not use this list.
     */
    public void addPageListener(com.lw.nextgeneartion.launcher.weather.StateListener listener) {
        if (this.pageListeners == null) {
            this.pageListeners = new ArrayList<com.lw.nextgeneartion.launcher.weather.StateListener>();
        }

        this.pageListeners.add(listener);
    }

    public void setProgressListener(LifecycleListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setBadgeUpdater(com.lw.nextgeneartion.launcher.weather.fontpicker.FontPickerListener badgeUpdater) {
        this.badgeUpdater = badgeUpdater;
    }

    public void setLabelUpdater(com.lw.nextgeneartion.launcher.weather.fontapply.FontApplyListener labelUpdater) {
        this.labelUpdater = labelUpdater;
    }

    public void setIconUpdater(com.lw.nextgeneartion.launcher.weather.fontevent.FontEventListener iconUpdater) {
        this.iconUpdater = iconUpdater;
    }

    /**
     * Adding the first tile creates the list, and that is what ends the polling in
     * waitForIconViews.
     */
    public void addIconView(com.lw.nextgeneartion.launcher.weather.badge.BadgeHost view) {
        if (iconViews == null) {
            iconViews = new ArrayList<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost>();
        }

        iconViews.add(view);
    }

    public void setWidgetUpdater(com.lw.nextgeneartion.launcher.weather.fontstyle.FontStyleListener widgetUpdater) {
        this.widgetUpdater = widgetUpdater;
    }

    public void addItemUpdater(com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener updater) {
        if (itemUpdaters == null) {
            itemUpdaters = new ArrayList<com.lw.nextgeneartion.launcher.weather.fontload.FontLoadListener>();
        }

        itemUpdaters.add(updater);
    }

    public void addPageUpdater(com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener updater) {
        if (pageUpdaters == null) {
            pageUpdaters = new ArrayList<DialUpdateListener>();
        }

        pageUpdaters.add(updater);
    }

    public void loadInBackground() {

        Runnable mRunnable = new Runnable() {
            public void run() {
                AppState.appItems = LauncherUtils.loadAppList();
                // Blocks the worker, not the UI, until a tile is registered or the wait runs out.
                // notifyIconsReady is posted in either case.
                waitForIconViews(0);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        notifyIconsReady();

                    }
                });
            }
        };

        Thread mThread = new Thread(mRunnable);
        mThread.start();

    }

    /**
     * Forwards the flag as the widget listener's bold setting.
     */
    public void setWidgetEnabled(boolean bold) {
        if (widgetUpdater != null) {
            widgetUpdater.setBold(bold);
        }

    }

    public void notifyPageListeners(boolean state) {
        if (pageListeners != null) {
            Iterator<com.lw.nextgeneartion.launcher.weather.StateListener> iterator = pageListeners.iterator();
            while(iterator.hasNext()) {
                com.lw.nextgeneartion.launcher.weather.StateListener listener = iterator.next();
                listener.onStateChanged(state);
            }
        }

    }

    public void resumeBadges() {
        if (badgeUpdater != null) {
            badgeUpdater.onFontCleared();
        }
    }

    /**
     * Goes to the widget listener's strike-through setting; the dock listener is not involved.
     */
    public void setDockEnabled(boolean strikeThrough) {
        if (widgetUpdater != null) {
            widgetUpdater.setStrikeThrough(strikeThrough);
        }

    }

    public void resumeFolders() {
        if (folderUpdater != null) {
            folderUpdater.onFontCleared();
        }

    }

    public void resumeLabels() {
        if (labelUpdater != null) {
            labelUpdater.onFontCleared();
        }

    }


    public void resumeIcons() {
        if (iconUpdater != null) {
            iconUpdater.onFontCleared();
        }

    }

    /**
     * Uses the same listener order as updateAll and passes the font name, style and typeface.
     * Tiles are not updated, and the progress listener gets onReset afterwards.
     */
    public void updateStyle(String fontName, int style, Typeface typeFace) {
        if (labelUpdater != null) {
            labelUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (iconUpdater != null) {
            iconUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (badgeUpdater != null) {
            badgeUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (folderUpdater != null) {
            folderUpdater.onFontSelected(fontName, style, typeFace);
        }

        Iterator<com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener> it;
        if (pageUpdaters != null) {
            it = pageUpdaters.iterator();

            while(it.hasNext()) {
                DialUpdateListener fontUpdate = it.next();
                fontUpdate.onFontSelected(fontName, style, typeFace);
            }
        }

        if (dockUpdater != null) {
            dockUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (searchUpdater != null) {
            searchUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (widgetUpdater != null) {
            widgetUpdater.onFontSelected(fontName, style, typeFace);
        }

        if (itemUpdaters != null) {
            Iterator<FontLoadListener> itemIterator = itemUpdaters.iterator();
            while(itemIterator.hasNext()) {
                FontLoadListener itemUpdater = itemIterator.next();
                itemUpdater.onFontSelected(fontName, style, typeFace);
            }

        }

        this.notifyStyled();
    }

    public void notifyStyled() {
        if (progressListener != null) {
            progressListener.onReset();
        }

    }

    /**
     * Folder tiles are matched by class name and app tiles by package, so badges is expected to
     * hold both kinds of key. pkg must be non-null, and badges must be non-null whenever an app
     * tile's package equals pkg.
     */
    public void updateBadges(String pkg, HashMap<String, Integer> badges) {
        if (iconViews != null) {
            Iterator<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost> iterator = iconViews.iterator();

            while(iterator.hasNext()) {
                BadgeHost tile = iterator.next();
                RelativeLayout layout = (RelativeLayout)tile;
                if (AppState.folderKey.equals(String.valueOf(layout.getTag(R.string.TAG_ICON_TYPE)))) {
                    List<FolderItem> folderItems = (List)layout.getTag(R.string.TAG_FOLDER_LIST);
                    int total = 0;

                    // Sums the counts of every folder member whose class name appears in badges;
                    // members with no entry add nothing. For members A and B with badges {A=2,
                    // B=3}, the total is 5.
                    for(int i = 0; i < folderItems.size(); ++i) {
                        if (badges != null && badges.get(folderItems.get(i).getClassName()) != null) {
                            total += (Integer)badges.get(folderItems.get(i).getClassName());
                        }
                    }

                    // A positive total is always applied. A zero total clears the badge only if
                    // the tile currently shows one, which avoids a redundant update. A negative
                    // total is written as 0.
                    if (total > 0) {
                        if (total == 0) {
                            if (tile.getIconBadgeCount() > 0) {
                                tile.setBadgeCount(total);
                            }
                        } else {
                            tile.setBadgeCount(total);
                        }
                    } else if (total == 0) {
                        if (tile.getIconBadgeCount() > 0) {
                            tile.setBadgeCount(0);
                        }
                    } else {
                        tile.setBadgeCount(0);
                    }
                } else if (pkg.equals(String.valueOf(layout.getTag(R.string.TAG_APP_PACKAGE_NAME)))) {
                    // A zero count, or no entry for pkg, clears the badge only when the tile shows
                    // a non-zero count. A positive count is always written.
                    if (badges.get(pkg) != null) {
                        int count = badges.get(pkg);
                        if (count == 0) {
                            if (tile.getIconBadgeCount() > 0) {
                                tile.setBadgeCount(count);
                            }
                        } else {
                            tile.setBadgeCount(count);
                        }
                    } else if (tile.getIconBadgeCount() > 0) {
                        tile.setBadgeCount(0);
                    }
                }
            }
        }

        // onShow is called after every badge pass, even when no tile changed.
        if (progressListener != null) {
            progressListener.onShow();
        }
    }

    public void notifyIconsReady() {
        if (iconViews != null) {
            Iterator<com.lw.nextgeneartion.launcher.weather.badge.BadgeHost> iterator = iconViews.iterator();

            while(iterator.hasNext()) {
                BadgeHost tile = iterator.next();
                // Unlike applyIconViews, this skips tiles whose badge is visible, and they keep
                // their current icon or folder contents.
                if (!tile.isBadgeVisible()) {
                    if (AppState.folderKey.equals(String.valueOf(((RelativeLayout)tile).getTag(R.string.TAG_ICON_TYPE)))) {
                        tile.setItems((List) ((RelativeLayout) tile).getTag(R.string.TAG_FOLDER_LIST));
                    } else {
                        StringBuilder key = new StringBuilder();
                        key.append(((RelativeLayout) tile).getTag(R.string.TAG_APP_PACKAGE_NAME));
                        key.append("##");
                        key.append(((RelativeLayout) tile).getTag(R.string.TAG_APP_ACTIVITY_NAME));
                        tile.setIcon(AppState.drawableCache.get(key.toString()));
                    }
                }
            }
        }

        if (progressListener != null) {
            progressListener.onMessage("Success");
        }

    }


    /**
     * Sends onFontLoaded to the listeners in the same order as updateAll, then reports onHide.
     */
    public void pauseAll() {
        if (labelUpdater != null) {
            labelUpdater.onFontLoaded();
        }

        if (iconUpdater != null) {
            iconUpdater.onFontLoaded();
        }

        if (badgeUpdater != null) {
            badgeUpdater.onFontLoaded();
        }

        if (folderUpdater != null) {
            folderUpdater.onFontLoaded();
        }

        Iterator<com.lw.nextgeneartion.launcher.weather.page.DialUpdateListener> it;
        if (pageUpdaters != null) {
            it = pageUpdaters.iterator();

            while(it.hasNext()) {
                DialUpdateListener fontUpdate = it.next();
                fontUpdate.onFontLoaded();
            }
        }

        if (dockUpdater != null) {
            dockUpdater.onFontLoaded();
        }

        if (searchUpdater != null) {
            searchUpdater.onFontLoaded();
        }

        if (widgetUpdater != null) {
            widgetUpdater.onFontLoaded();
        }

        if (itemUpdaters != null) {
            Iterator<FontLoadListener> itemIterator = itemUpdaters.iterator();

            while(itemIterator.hasNext()) {
                FontLoadListener itemUpdater = itemIterator.next();
                itemUpdater.onFontLoaded();
            }

        }

        this.notifyPaused();
    }

    public void notifyPaused() {
        if (progressListener != null) {
            progressListener.onHide();
        }

    }
}
