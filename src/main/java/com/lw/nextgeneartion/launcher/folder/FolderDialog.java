/*
 * Builds the long-press panel for one app inside a folder: a black box sized from the screen
 * width, a snapshot of the pressed icon, the app's label, and two full-width action rows. The
 * folder list and folder name come from tags on AppState.currentView, and index selects the entry
 * shown. In mode 1 the first row adds the folder's app to a folder. In any other mode it removes
 * the app, drops the entry from the list, and rebuilds AppState.mainLayout with a fresh
 * FolderNameBar. The second row opens the app's details screen, clears both shared layouts and
 * shows the view pager. Building the panel darkens the system bars.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.app.Activity;
import android.content.Context;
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
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

import java.util.ArrayList;
import java.util.List;

public class FolderDialog {

    public static RelativeLayout buildFolderView(final Context context, final Activity activity, int screenWidth, String colorCode, final FolderItem folder, Typeface labelTypeface, int mode, int index, RelativeLayout iconView, int textSize, int folderLabelSize) {

        //Set status and nav bar color to translucent black...
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        //A few calculations to start with
        int gap = screenWidth / 40;
        // For a 1080 px screen: gap 27, width 900, height 855, row width 720, row height 128
        // (900/7 rounded down).
        int rl_width = screenWidth - (screenWidth / 6);
        int rl_height = (rl_width * 95) / 100;
        int buttonsRowWidth = rl_width - (rl_width / 5);
        int optionHeight = rl_width / 7;

        // When AppState.currentView is set, its tags replace these defaults. The tagged list
        // object itself is kept, so removing from it below also changes the list stored in the
        // tag. index must be valid in that list, because it is read for the label.
        List<FolderItem> folderList = new ArrayList<>();
        String string = "";
        if (AppState.currentView != null) {
            folderList = (List<FolderItem>) AppState.currentView.getTag(R.string.TAG_FOLDER_LIST);
            string = (String) AppState.currentView.getTag(R.string.TAG_APP_NAME);
        }
        // Final copies so that the click listener can capture them.
        final List<FolderItem> finalFolderList = folderList;
        final String finalString = string;
        final RelativeLayout rl = new PlantIconView(
                context, rl_width, rl_height, colorCode
        );
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(rl_width, rl_height);
        ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setLayoutParams(ll);
        rl.setClickable(true);
        rl.setBackgroundColor(Color.BLACK);

        //An image to show the preview of the app icon
        ImageView iv = new ImageView(context);
        // The snapshot is a square of textSize plus gap, two gaps below the panel top.
        RelativeLayout.LayoutParams ll2 = new RelativeLayout.LayoutParams(textSize + gap, textSize + gap);
        ll2.setMargins(0, gap * 2, 0, 0);
        ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(ll2);
        // Snapshots the passed iconView as it is drawn at this moment.
        iv.setImageBitmap(captureView(iconView));
        rl.addView(iv);

        //A text label for the app name
        final TextView tv = new TextView(context);
        RelativeLayout.LayoutParams ll3 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of 4 gaps plus textSize puts the label one gap below the snapshot, which
        // ends at 3 gaps plus textSize.
        ll3.setMargins(gap, gap * 4 + textSize, gap, gap);
        tv.setLayoutParams(ll3);
        ll3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setText(folderList.get(index).getLabel());
        tv.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tv, 16, folderLabelSize, "FFFFFF", labelTypeface, 1);
        rl.addView(tv);

        //Calculations for Water Card
        LinearLayout waterCard = buildActionRow(context, labelTypeface, gap, rl_width, buttonsRowWidth, optionHeight, R.drawable.ic_delete, context.getResources().getString(R.string.remove_from_folder), colorCode, folderLabelSize);
        // Rows stack up from the bottom with 2 gaps between them. In the example, this row spans
        // 427 to 555 and the second row starts at 609.
        waterCard.setY(rl_height - (optionHeight * 2.5f) - (4 * gap));
        rl.addView(waterCard);

        //Calculations for Earth Card
        LinearLayout earthCard = buildActionRow(context, labelTypeface, gap, rl_width, buttonsRowWidth, optionHeight, R.drawable.ic_appinfo, context.getResources().getString(R.string.appInfo), colorCode, folderLabelSize);
        earthCard.setY(rl_height - (optionHeight * 1.5f) - (2 * gap));
        rl.addView(earthCard);

        waterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.setVisibility(View.GONE);
                }

                // mode is captured from the parameter: 1 adds the folder's app to a folder, and
                // any other value removes it.
                if (mode == 1) {
                    //add app to folder
                    FolderHelper.addAppToFolder(context, activity, folder.getLabel(), folder.getClassName(), folder.getPackageName(), folder.getColor());
                } else {
                    //remove app from folder
                    FolderHelper.removeAppFromFolder(context, activity, folder.getColor(), folder.getId());

                    // Skips the removal when the list is empty; otherwise index must be in range.
                    if (finalFolderList.size() > 0) {
                        finalFolderList.remove(index);
                    }

                    // Replaces the panel with a new folder name bar built from the shortened list
                    // and the shared dataFetcher's metrics, typeface, icon resource, hint, pager
                    // and height.
                    AppState.mainLayout.removeAllViews();

                    AppState.mainLayout.addView(FolderNameBar.buildView(
                            context,
                            activity,
                            AppState.dataFetcher.getScreenWidth(),
                            finalFolderList,
                            finalString,
                            colorCode,
                            AppState.dataFetcher.getTypeface(),
                            AppState.dataFetcher.getIconRes(),
                            AppState.dataFetcher.getHint(),
                            AppState.dataFetcher.getViewPager(),
                            AppState.dataFetcher.getHeight()
                    ));

                    // Shown again because the layout was hidden at the start of this click.
                    AppState.mainLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Read once at build time and captured by the listener.
        String className = folder.getClassName();
        earthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.openAppDetails(context, className);

                if (AppState.mainLayout != null) {
                    AppState.mainLayout.removeAllViews();
                    AppState.mainLayout.setVisibility(View.GONE);
                }

                // Both shared layouts are emptied and hidden after the details screen is opened.
                if (AppState.overlayLayout != null) {
                    AppState.overlayLayout.removeAllViews();
                    AppState.overlayLayout.setVisibility(View.GONE);
                }

                if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null) {
                    AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
                }
            }
        });

        return rl;
    }

    /**
     * Builds one bordered row, buttonsRowWidth by optionHeight, centered horizontally in the
     * panel, with a white icon on the left and a left-aligned label taking the rest. Callers set
     * only its Y position.
     */
    private static LinearLayout buildActionRow(final Context context, Typeface labelTypeface, int gap, int rl_width, int buttonsRowWidth, int optionHeight, int iconRes, String label, String colorCode, int folderLabelSize) {
        LinearLayout actionLayout = new ColoredBorderLayout(context, colorCode);
        actionLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        buttonsRowWidth,
                        optionHeight
                )
        );
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centers the row: 900/2 - 720/2 = 90 in the example.
        actionLayout.setX(rl_width / 2 - buttonsRowWidth / 2);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        actionLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageView i2 = new ImageView(context);
        // The icon is one gap smaller than the row height, for example 128 - 27 = 101 px square.
        RelativeLayout.LayoutParams ll4 = new RelativeLayout.LayoutParams(
                optionHeight - gap,
                optionHeight - gap
        );
        ll4.addRule(RelativeLayout.CENTER_VERTICAL);
        i2.setLayoutParams(ll4);
        i2.setImageResource(iconRes);
        actionLayout.addView(i2);
        // The left padding insets the image one gap from the row's border.
        i2.setPadding(gap, 0, 0, 0);
        int color1 = ContextCompat.getColor(context, R.color.white);
        // Tints the whole drawable white, whatever its own colors.
        i2.setColorFilter(color1);

        TextView t3 = new TextView(context);
        t3.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight)
        );
        t3.setText(label);
        t3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Leaves one gap between the icon and the label text.
        t3.setPadding(gap, 0, 0, 0);
        LauncherUtils.styleTextView(t3, 14, folderLabelSize, "FFFFFF", labelTypeface, 1);
        actionLayout.addView(t3);

        return actionLayout;
    }

    /**
     * Enables the view's drawing cache, builds a bitmap from it, then disables the cache again.
     */
    private static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
