/*
 * Builds a confirmation panel for a folder: a black box sized from the screen width, a snapshot of
 * AppState.currentView, a prompt, and two bordered buttons side by side. Building it darkens the
 * system bars. Both buttons empty and hide AppState.mainLayout and restore the bars, so the panel
 * closes only if it was placed inside that layout. The confirming button first calls
 * FolderHelper.addAppToFolder with the folder's label, class name, package and color; the other
 * button only closes the panel.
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

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

public class DeleteFolderDialog {

    public static RelativeLayout buildView(final Context context, final Activity activity, int screenWidth, String colorCode, Typeface labelTypeface, final FolderItem folder, String labelHint, int iconSize, int labelSize) {

        //Set status and nav bar color to translucent black...
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        //A few calculations to start with
        int gap = screenWidth / 40;
        // Integer math. For a 1080 px screen: gap 27, width 972, height 729, half-width 486,
        // button height 121, button width 365.
        int rl_width = screenWidth - (gap * 4);
        int rl_height = ((rl_width) * 75) / 100;//75% of width is the height of the dialog background
        int buttonsRowWidth = rl_width / 2;
        int optionHeight = rl_width / 8;
        int optionWidth = buttonsRowWidth - optionHeight;

        // The panel is centered in its parent and made clickable, so taps on it are consumed and
        // do not reach the views behind it.
        final RelativeLayout rl = new PlantIconView(
                context, rl_width, rl_height, colorCode
        );
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(rl_width, rl_height);
        ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setLayoutParams(ll);
        rl.setClickable(true);
        rl.setBackgroundColor(Color.BLACK);

        //An image to show the preview of the folder to be deleted
        ImageView iv = new ImageView(context);
        // The preview is a square of iconSize plus gap, two gaps below the panel top and centered.
        RelativeLayout.LayoutParams ll2 = new RelativeLayout.LayoutParams(iconSize + gap, iconSize + gap);
        ll2.setMargins(0, gap * 2, 0, 0);
        ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(ll2);
        // The snapshot is taken from AppState.currentView at build time, so that view must be set
        // and already drawn.
        iv.setImageBitmap(captureView(AppState.currentView));
        rl.addView(iv);

        //Confirmation text
        TextView labelText = new TextView(context);
        RelativeLayout.LayoutParams ll3 = new RelativeLayout.LayoutParams(((rl_width * 80) / 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of iconSize plus 5 gaps puts the text 2 gaps below the preview, which
        // ends at iconSize plus 3 gaps.
        ll3.setMargins(gap, iconSize + gap * 5, gap, gap);
        labelText.setLayoutParams(ll3);
        // The rule is added after setLayoutParams, but on the same params object, so it still
        // applies at layout.
        ll3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelText.setText(context.getResources().getString(R.string.delete_folder));
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(5, 0, 5, 0);
        LauncherUtils.styleTextView(labelText, 16, labelSize, "FFFFFF", labelTypeface, 1);
        // Lets the prompt wrap onto as many lines as needed within 80% of the panel width.
        labelText.setMaxLines(Integer.MAX_VALUE);
        rl.addView(labelText);

        //Calculations for Cancel button row
        LinearLayout earthCard = new ColoredBorderLayout(context, colorCode);
        earthCard.setLayoutParams(
                new LinearLayout.LayoutParams(
                        optionWidth,
                        optionHeight
                )
        );
        earthCard.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share one row. The top sits 1.5 button heights plus 2 gaps above the panel
        // bottom: 729 - 181.5 - 54 = 493.5 in the example.
        earthCard.setY(rl_height - (optionHeight * 1.5f) - (2 * gap));
        // The cancel button ends one gap left of the panel center: x = 486 - 365 - 27 = 94, so it
        // spans 94 to 459.
        earthCard.setX(buttonsRowWidth - optionWidth - gap);
        earthCard.setGravity(Gravity.CENTER_VERTICAL);
        earthCard.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(earthCard);

        //Cancel Card
        TextView tv = new TextView(context);
        tv.setLayoutParams(
                new RelativeLayout.LayoutParams(optionWidth, optionHeight)
        );
        tv.setText(context.getResources().getString(R.string.no));
        tv.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tv, 16, labelSize, "FFFFFF", labelTypeface, 1);
        earthCard.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means the button still restores the bars when no main layout is
                // registered.
                if (AppState.mainLayout != null) {
                    AppState.mainLayout.removeAllViews();
                    AppState.mainLayout.setVisibility(View.GONE);
                }

                // Sets the bars back from the translucent black applied when the panel was built.
                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }
        });

        //Calculations for Owl Card
        LinearLayout owlCard = new ColoredBorderLayout(context, colorCode);
        owlCard.setLayoutParams(
                new LinearLayout.LayoutParams(
                        optionWidth,
                        optionHeight
                )
        );
        owlCard.setOrientation(LinearLayout.HORIZONTAL);
        owlCard.setY(rl_height - (optionHeight * 1.5f) - (2 * gap));
        // The confirm button starts one gap right of center, at x = 513 in the example, which
        // mirrors the cancel button's 94 px margin on the other side.
        owlCard.setX(buttonsRowWidth + gap);
        owlCard.setGravity(Gravity.CENTER_VERTICAL);
        owlCard.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(owlCard);

        //Owl Card
        TextView tv2 = new TextView(context);
        tv2.setLayoutParams(
                new RelativeLayout.LayoutParams(optionWidth, optionHeight)
        );
        tv2.setText(context.getResources().getString(R.string.yes));
        tv2.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(tv2, 16, labelSize, "FFFFFF", labelTypeface, 1);
        owlCard.addView(tv2);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the panel is closed, using the folder item's own fields.
                FolderHelper.addAppToFolder(context, activity, folder.getLabel(), folder.getClassName(), folder.getPackageName(), folder.getColor());

                if (AppState.mainLayout != null) {
                    AppState.mainLayout.removeAllViews();
                    AppState.mainLayout.setVisibility(View.GONE);
                }

                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }
        });

        return rl;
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
