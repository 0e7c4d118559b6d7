/*
 * Builds the popup shown on a long press of an app, sizing every part from the given width.
 * createPopup creates a black, centered container and, for "GRID_TYPE" only, adds a snapshot of
 * the pressed view from captureViewBitmap. It then adds a title and two bordered buttons built by
 * createActionButton, stacked near the bottom. The buttons call LauncherUtils to uninstall the app
 * or open its details. The caller adds the returned container to a host layout. The app-info
 * action hides AppState.mainLayout afterwards, while the uninstall action leaves it visible.
 */
package com.lw.nextgeneartion.launcher.appslistview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

/**
 * Popup with uninstall and app info actions for an app.
 */
public class AppActionPopup {

    /**
     * Creates the app action popup with uninstall and app info buttons.
     */
    public static RelativeLayout createPopup(Context context, Activity activity, int width, String label, String packageName, String activityName, String color, SharedPreferences prefs, Typeface typeface, RelativeLayout view, int spacing, int textSize, String typefaceName, String viewType){
        // Both system bars get the same color as soon as the popup is built, before it is attached
        // anywhere.
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        // Integer division throughout; width 1080 gives padding 27, popupWidth 900, popupHeight
        // 855, buttonWidth 720 and buttonHeight 128.
        int padding = width / 40;
        int popupWidth = width - (width / 6);
        int popupHeight = (popupWidth * 95) / 100;
        int buttonWidth = popupWidth - (popupWidth / 5);
        int buttonHeight = popupWidth / 7;

        // Create container
        RelativeLayout container = new PlantIconView(context, popupWidth, popupHeight, color);
        // The centering rule takes effect only because these are RelativeLayout params, so the
        // host must be a RelativeLayout.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.BLACK);
        // Being clickable, the container consumes taps on itself, so they do not reach views
        // behind the popup.
        container.setClickable(true);

        // Create screenshot image
        if(viewType.equals("GRID_TYPE")){
            // viewType must be non-null here. The image is a square of side spacing + padding, 2 *
            // padding below the top.
            ImageView chosenPackageImage = new ImageView(context);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(spacing + padding, spacing + padding);
            imageParams.setMargins(0, padding * 2, 0, 0);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            chosenPackageImage.setLayoutParams(imageParams);
            chosenPackageImage.setBackgroundColor(0x00000000);
            chosenPackageImage.setImageBitmap(captureViewBitmap(view));
            container.addView(chosenPackageImage);
        }

        // Create title text
        TextView chosenPackageText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LauncherUtils.styleTextView(chosenPackageText,16,textSize,typefaceName,typeface,1);
        if(viewType.equals("GRID_TYPE")) {
            // The image ends at 2 * padding + spacing + padding, so a top margin of spacing + 4 *
            // padding leaves one padding gap below it.
            textParams.setMargins(padding, spacing + padding * 4, padding, padding);
        }
        else {
            // The list branch calls styleTextView a second time, with 22 instead of 16, after the
            // call above.
            LauncherUtils.styleTextView(chosenPackageText,22,textSize,typefaceName,typeface,1);
            textParams.setMargins(padding, padding * 7, padding, padding);
        }
        chosenPackageText.setLayoutParams(textParams);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chosenPackageText.setText(label);
        chosenPackageText.setBackgroundColor(0x00000000);
        chosenPackageText.setGravity(Gravity.CENTER);
        container.addView(chosenPackageText);

        // Create uninstall button
        LinearLayout uninstallApp = createActionButton(context, typeface, padding, popupWidth, buttonWidth, buttonHeight, R.drawable.ic_delete, context.getResources().getString(R.string.uninstallApp), color, textSize, typefaceName);
        // With the sizes above, this button sits at y 427 and app info at y 609. The gap of 182
        // equals buttonHeight + 2 * padding.
        uninstallApp.setY((float) popupHeight - buttonHeight * 2.5f - padding * 4);   // Position near bottom
        container.addView(uninstallApp);

        // Create app info button
        LinearLayout openAppInfo = createActionButton(context, typeface, padding, popupWidth, buttonWidth, buttonHeight, R.drawable.ic_appinfo, context.getResources().getString(R.string.appInfo), color, textSize, typefaceName);
        openAppInfo.setY((float) popupHeight - buttonHeight * 1.5f - padding * 2);
        container.addView(openAppInfo);
        
        // Set click listeners
        uninstallApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // packageName and activityName are captured from createPopup's arguments, so each
                // popup acts on the app it was built for.
                LauncherUtils.uninstallAppWithLockCheck(context, activity, packageName, activityName);
            }
        });

        openAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.openAppDetails(context, packageName);
                // Hides the host only when it exists; the popup views stay inside it.
                if (AppState.mainLayout!=null) AppState.mainLayout.setVisibility(View.GONE);
            }
        });
        return container;
    }

    /**
     * Creates an action button (uninstall or app info).
     */
    private static LinearLayout createActionButton(Context context, Typeface typeface, int padding, int width, int popupWidth, int popupHeight, int icon, String text, String color, int spacing, String typefaceName){
        // Its popupWidth and popupHeight parameters receive the button's own width and height from
        // createPopup. width is the whole popup's width and is used only for centering, and
        // spacing arrives as the caller's textSize.
        LinearLayout appDetailContainer = new ColoredBorderLayout(context, color);
        appDetailContainer.setLayoutParams(new LinearLayout.LayoutParams(popupWidth, popupHeight));
        appDetailContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Centers by offset: (900 / 2) - (720 / 2) = 90 for the example sizes.
        appDetailContainer.setX((width / 2) - (appDetailContainer.getLayoutParams().width / 2));
        appDetailContainer.setGravity(Gravity.CENTER_VERTICAL);
        appDetailContainer.setBackgroundColor(0x00000000);

        // Create icon
        ImageView appDetailImage = new ImageView(context);
        // The icon is a square one padding smaller than the button height, for example 128 - 27 =
        // 101.
        RelativeLayout.LayoutParams appDetailImageParams = new RelativeLayout.LayoutParams(appDetailContainer.getLayoutParams().height - padding,appDetailContainer.getLayoutParams().height - padding);
        appDetailImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appDetailImage.setLayoutParams(appDetailImageParams);
        appDetailImage.setImageResource(icon);
        appDetailContainer.addView(appDetailImage);
        appDetailImage.setPadding(padding, 0, 0, 0);
        // Tints the icon white, whatever colors its drawable has.
        appDetailImage.setColorFilter(ContextCompat.getColor(context, R.color.white));

        // Create text
        TextView appDetailText = new TextView(context);
        // The label takes the row's remaining width at the full button height, so its vertical
        // centering matches the icon's.
        appDetailText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appDetailContainer.getLayoutParams().height));
        appDetailText.setText(text);
        appDetailText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appDetailText.setPadding(padding, 0, 0, 0);
        LauncherUtils.styleTextView(appDetailText,14,spacing,typefaceName,typeface,1);
        appDetailContainer.addView(appDetailText);

        return appDetailContainer;
    }

    /**
     * Turns the drawing cache on just to read the bitmap, then turns it off again, leaving the
     * view's cache setting off.
     */
    public static Bitmap captureViewBitmap(View view)
    {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
