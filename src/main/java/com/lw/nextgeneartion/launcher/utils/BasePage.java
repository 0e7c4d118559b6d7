package com.lw.nextgeneartion.launcher.utils;

import android.widget.RelativeLayout;

// A launcher theme: main pager layout (page 0 = home, page 1 = side app drawer), theme defaults and the home page builder.
public abstract class BasePage {
    public int offscreenPageLimit = 2;
    public int appListPageIndex = 1;

    public int iconBaseWidthPer = 20;
    public int iconBaseHeightPer = 20;
    public String iconDesignType = "DEFAULT";
    public int iconShapeWidthPer = 100;
    public int iconShapeHeightPer = 100;
    public int iconImgWidthPer = 80;
    public int iconImgHeightPer = 80;
    public int iconFolderSizePer = 60;
    public int iconShapeNumber = 1;
    public int fontSize = 2;
    public int wallpaperColorIndex = 0;

    public boolean dateTimeEnabled = true;
    public boolean powerEnabled = true;
    public boolean bluetoothEnabled = true;
    public boolean wifiEnabled = true;
    public boolean airplaneEnabled = true;
    public boolean connectivityEnabled = true;

    public boolean isMusicEnabled() {
        return false;
    }

    public boolean getMusicBarHeight() {
        return false;
    }

    public boolean isNotesEnabled() {
        return false;
    }

    public boolean isQuotesEnabled() {
        return false;
    }

    public abstract void backToHome();

    public abstract void goToHome();

    public abstract void setTheme(LauncherViewState launcherViewState);

    public abstract RelativeLayout buildView(RelativeLayout parentViewGroup);

    public abstract String getColorHex();

    public abstract RelativeLayout buildTopLayer(RelativeLayout parentViewGroup);

    public abstract RelativeLayout buildBottomLayer(RelativeLayout parentViewGroup);

    public abstract boolean isCollapsible();

    public abstract int getColumnCount();

    public abstract String getAccentColor();

    public abstract String getPrefix();

    public abstract int getSortOrder();

    public abstract boolean isVisible();

    public abstract int getAnimationMode();

    public abstract int getPriority();

    public abstract boolean isEnabled();

    public abstract void setPageIndex(int pageIndex);

    public abstract boolean isClickable();

    public abstract int getMaxItems();

    public abstract boolean isScrollable();

    public abstract boolean isAnimated();

    public abstract int getDefaultPage();

    public abstract String getTextColor();

    public abstract String getFontPath();

    public abstract int getPaddingTop();

    public abstract int getTextSize();

    public abstract int getCellSpacing();

    public abstract String getBackgroundKey();

    public abstract int getWidthPercent();

    public abstract int getIconPercent();

    public abstract int getLabelPercent();

    public abstract String getThemePackage();

    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public abstract String getAppListType();

    public abstract boolean isShowLabels();

    public abstract boolean isBlurEnabled();

    public abstract boolean isShadowEnabled();

    public abstract boolean isRounded();

    public abstract int getLayoutMode();

    public abstract RelativeLayout buildFooter(RelativeLayout parentViewGroup);
}
