/*
 * Builds a centred popup for one launcher app entry. It shows a snapshot of the currently selected
 * view, the app's label, and three bordered rows: one starts BindAppActivity, one creates a folder
 * and one opens the app's system details page. createPopup sizes everything from the screen width,
 * builds each row with createMenuItem and makes the icon image with captureBitmap. It reads shared
 * AppState: currentView must be set and laid out before the call because it is snapshotted, and
 * each row's click handler hides mainLayout when it is non-null. The system bars are darkened when
 * the popup is built, and the folder and info rows reset them.
 */
package com.lw.nextgeneartion.launcher.bindappactivity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.folder.FolderHelper;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

public class BindAppPopup {

    public static RelativeLayout createPopup(Context context, Activity activity, final int screenWidth, String colorHexCode, final String appLabel, final String packageName,
                                             final String activityName, Typeface typeface, int appIconSize, int appTextSize) {
        // The bars get the same translucent black as the popup backdrop; only the folder and info
        // handlers restore them, and the change-app handler leaves them dark.
        LauncherUtils.setSystemBarColors(activity, "D9000000","D9000000");
        // All sizes derive from the screen width. For example, 1080 gives padding 27, popup width
        // 900, height 990, row width 720 and row height 128 (900/7 truncated).
        int padding = screenWidth/40;
        int popWindowWidth = screenWidth - screenWidth/6;
        int popWindowHeight = popWindowWidth*110/100;
        int gridItemWidth = popWindowWidth - popWindowWidth/5;
        int gridItemHeight = popWindowWidth/7;
        // PlantIconView receives the popup size and colour; the black background set below is
        // applied on top of whatever it configures.
        RelativeLayout mainPopup = new PlantIconView(context,popWindowWidth,popWindowHeight,colorHexCode);
        RelativeLayout.LayoutParams mainPopLayoutParam = new RelativeLayout.LayoutParams(popWindowWidth, popWindowHeight);
        mainPopLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainPopup.setLayoutParams(mainPopLayoutParam);
        // A clickable root consumes touches inside the popup, so taps on empty areas do not reach
        // views underneath.
        mainPopup.setClickable(true);
        mainPopup.setBackgroundColor(Color.BLACK);
        ImageView appIcon = new ImageView(context);
        RelativeLayout.LayoutParams appLayoutParam = new RelativeLayout.LayoutParams(appIconSize + padding, appIconSize + padding);
        appLayoutParam.setMargins(0, 2 * padding, 0, 0);
        appLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appIcon.setLayoutParams(appLayoutParam);

        // The icon is a bitmap copy of AppState.currentView rather than the app's drawable, so
        // that view must be non-null and already drawn.
        appIcon.setImageBitmap(captureBitmap(AppState.currentView));
        mainPopup.addView(appIcon);
        TextView label = new TextView(context);
        RelativeLayout.LayoutParams labelLayoutParam = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // The top margin equals the icon's bottom edge (2*padding + appIconSize + padding), so the
        // label starts just under the icon.
        labelLayoutParam.setMargins(padding, padding * 3 + appIconSize, padding, padding);
        label.setLayoutParams(labelLayoutParam);
        // The rule is added after setLayoutParams, but it mutates the same params object, so it
        // still applies at the next layout pass.
        labelLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label.setText(appLabel);
        label.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(label, 16, appTextSize, "FFFFFF", typeface, 1);
        mainPopup.addView(label);

        LinearLayout changeAppOption = createMenuItem(context, typeface, padding, popWindowWidth, gridItemWidth, gridItemHeight, R.drawable.ic_change_app, context.getResources().getString(R.string.changeApp), colorHexCode, appTextSize);
        // The rows are stacked upward from the bottom, each one row height plus 2*padding above
        // the next. With the sample numbers, Y is 380 for change-app, 562 for create-folder and
        // 744 for app-info, which ends at 872 of 990.
        changeAppOption.setY(popWindowHeight - gridItemHeight * 3.5F - (padding * 6));
        mainPopup.addView(changeAppOption);
        LinearLayout createFolder = createMenuItem(context, typeface, padding, popWindowWidth, gridItemWidth, gridItemHeight, R.drawable.ic_create_folder, context.getResources().getString(R.string.create_folder), colorHexCode, appTextSize);
        createFolder.setY(popWindowHeight - gridItemHeight * 2.5F - (padding * 4));
        mainPopup.addView(createFolder);
        LinearLayout app_Info = createMenuItem(context, typeface, padding, popWindowWidth, gridItemWidth, gridItemHeight, R.drawable.ic_appinfo, context.getResources().getString(R.string.appInfo), colorHexCode, appTextSize);
        app_Info.setY(popWindowHeight - gridItemHeight * 1.5F - (padding * 2));
        mainPopup.addView(app_Info);
        changeAppOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts the rebinding screen; ChangeAppAdapter finishes that activity after
                // a pick.
                context.startActivity(new Intent(context, BindAppActivity.class));
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.setVisibility(View.GONE);
                }
            }
        });
        createFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.setVisibility(View.GONE);
                }
                FolderHelper.createFolder(context, activity, appLabel, packageName, activityName);
                // The layout is hidden again after FolderHelper.createFolder returns, so it ends
                // GONE whatever visibility that call leaves.
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.setVisibility(View.GONE);
                }
                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }
        });
        app_Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.openAppDetails(context, packageName);
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.setVisibility(View.GONE);
                }
                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }
        });
        return mainPopup;
    }

    /**
     * Builds one horizontal row: a ColoredBorderLayout frame holding a white-tinted icon and a
     * left-aligned label. setX centres the row in the popup, for example 900/2 - 720/2 = 90.
     */
    private static LinearLayout createMenuItem(Context context, Typeface typeface, int padding, int windowWidth, int gridItemWidth, int gridItemHeight,
                                               int icon, String label, String colorHexCode, int textSize) {
        LinearLayout menuItem;
        menuItem = new ColoredBorderLayout(context,colorHexCode);
        menuItem.setLayoutParams(new LinearLayout.LayoutParams(gridItemWidth, gridItemHeight));
        menuItem.setOrientation(LinearLayout.HORIZONTAL);
        menuItem.setX(windowWidth/2 - gridItemWidth/2);
        menuItem.setGravity(Gravity.CENTER_VERTICAL);
        menuItem.setBackgroundColor(Color.TRANSPARENT);
        ImageView menu_icon = new ImageView(context);
        // The icon is square at row height minus padding (101 with the sample numbers), and its
        // left padding further shrinks the area the image is drawn in.
        RelativeLayout.LayoutParams menuIconLayoutParam = new RelativeLayout.LayoutParams(gridItemHeight - padding, gridItemHeight - padding);
        menuIconLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        menu_icon.setLayoutParams(menuIconLayoutParam);
        menu_icon.setImageResource(icon);
        menuItem.addView(menu_icon);
        menu_icon.setPadding(padding, 0, 0, 0);
        menu_icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        TextView menu_Label = new TextView(context);
        menu_Label.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, gridItemHeight));
        menu_Label.setText(label);
        menu_Label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        menu_Label.setPadding(padding, 0, 0, 0);
        LauncherUtils.styleTextView(menu_Label, 14, textSize, "FFFFFF", typeface, 1);
        menuItem.addView(menu_Label);
        return menuItem;
    }

    /**
     * Copies the view's drawing cache into a new bitmap before the cache is disabled, because
     * disabling it discards the cached bitmap.
     */
    private static Bitmap captureBitmap(View rootView) {
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

}
