package com.lw.nextgeneartion.launcher.background;

import android.app.Activity;
import android.content.Context;

// Wallpaper number -> drawn background; the numbers cycle through the five designs.
public class LayoutFactory {

    public static BaseBackgroundView createLayout(int wallpaperNo, Context context, int width, int height, String colorHex, Activity activity, int colorIndex) {
        switch ((wallpaperNo - 1) % 5) {
            case 1:
                return new DiamondBackground(context, width, height, colorIndex);
            case 2:
                return new ZigzagWallpaperView(context, width, height, colorIndex);
            case 3:
                return new SparkleWallpaperView(context, width, height, colorIndex, colorHex);
            case 4:
                return new SpiralBackground(context, width, height, colorIndex, null);
            default:
                return new MountainBackground(context, width, height, colorIndex);
        }
    }
}
