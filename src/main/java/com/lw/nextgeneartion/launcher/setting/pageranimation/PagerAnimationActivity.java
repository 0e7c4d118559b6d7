/*
 * Settings screen where the user picks one of nine page-transition animations and sees it run on a
 * two-page preview pager. onCreate first calls initSettings to read preferences, screen size,
 * typeface and theme colours, then builds every view in code: the pager inside a wide holder, a
 * line pattern, a bottom panel of three rows of three option tiles, the toolbar and a hidden
 * loading overlay. Tapping a tile calls selectAnimation, which stores the number under
 * PAGER_ANIMATION_NO, reattaches the adapter, installs the matching transformer and highlights
 * that tile. startPageFlipping then swipes the pager over and back to preview the effect. onResume
 * reapplies the stored number (default 9), so selectAnimation must only run after onCreate has
 * created all nine tiles.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PagerAnimationActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen; each onCreate replaces it, and the
     * timer's runnable and refreshAdapter read whichever pager was created last.
     */
    private static ScrollControlViewPager pager;
    RelativeLayout loadingView;
    /**
     * Hex colour without a leading "#"; initSettings overwrites it per theme, and addDivider
     * prepends "#" before parsing.
     */
    private String dividerColor = "E8E8E8";
    /**
     * Posting here moves pager changes from the Timer's background thread onto this handler's
     * looper thread, since views are changed on the thread that owns them.
     */
    private static Handler handler = new Handler();
    private PagerAnimationAdapter adapter;
    private Context context;
    private Activity activity;
    /**
     * These three colour fields hold six-digit hex strings without "#"; every use prepends "#"
     * before Color.parseColor.
     */
    private String bgColor;
    private String textColor;
    private String iconColor;
    private Typeface typeface;
    private SharedPreferences prefs;
    boolean isDarkTheme;
    /**
     * Counts timer ticks in startPageFlipping. It is static and shared, so starting a new preview
     * resets the count seen by any timer that is still running.
     */
    public static int tickCount = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * One fortieth of the screen width, e.g. 1080 px gives 27 px; used as the tile padding unit
     * and passed to the loading layout.
     */
    private int gap;
    /**
     * Read from FONT_SIZE (default 10) and handed to LauncherUtils.styleTextView with each label
     * and the title.
     */
    private int fontSize;


    /**
     * Draws a one-pixel, full-width line at y = screenWidth / 8, the toolbar height, so it sits on
     * the toolbar's bottom edge (1080 px wide gives y = 135). setY runs before layout, while the
     * view's top is still 0, so it acts as a plain downward offset.
     */
    private void addDivider(RelativeLayout root, Context context) {
        RelativeLayout divider = new RelativeLayout(context);
        divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setY(screenWidth/8);
        String code = "#" + dividerColor;
        divider.setBackgroundColor(Color.parseColor(code));
        root.addView(divider);
    }

    // Icon View
    private ImageView zoomIcon;
    private ImageView gateIcon;
    private ImageView depthIcon;
    private ImageView popIcon;
    private ImageView verticalFlipIcon;
    private ImageView horizontalFlipIcon;
    private ImageView clockIcon;
    private ImageView cubeIcon;
    private ImageView noneIcon;
    // Label View
    private TextView zoomLabel;
    private TextView gateLabel;
    private TextView depthLabel;
    private TextView popLabel;
    private TextView verticalFlipLabel;
    private TextView horizontalFlipLabel;
    private TextView clockLabel;
    private TextView cubeLabel;
    private TextView noneLabel;

    /**
     * Paints all nine icons and labels in the grey iconColor so that selectAnimation can then
     * highlight a single tile. All eighteen fields must already exist, which holds only after
     * onCreate has run createAnimationOption for numbers 1 to 9.
     */
    private void resetIconColors(){
        zoomIcon.setColorFilter(Color.parseColor("#" + iconColor));
        zoomLabel.setTextColor(Color.parseColor("#" + iconColor));
        gateIcon.setColorFilter(Color.parseColor("#" + iconColor));
        gateLabel.setTextColor(Color.parseColor("#" + iconColor));
        depthIcon.setColorFilter(Color.parseColor("#" + iconColor));
        depthLabel.setTextColor(Color.parseColor("#" + iconColor));
        popIcon.setColorFilter(Color.parseColor("#" + iconColor));
        popLabel.setTextColor(Color.parseColor("#" + iconColor));
        verticalFlipIcon.setColorFilter(Color.parseColor("#" + iconColor));
        verticalFlipLabel.setTextColor(Color.parseColor("#" + iconColor));
        horizontalFlipIcon.setColorFilter(Color.parseColor("#" + iconColor));
        horizontalFlipLabel.setTextColor(Color.parseColor("#" + iconColor));
        clockIcon.setColorFilter(Color.parseColor("#" + iconColor));
        clockLabel.setTextColor(Color.parseColor("#" + iconColor));
        cubeIcon.setColorFilter(Color.parseColor("#" + iconColor));
        cubeLabel.setTextColor(Color.parseColor("#" + iconColor));
        noneIcon.setColorFilter(Color.parseColor("#" + iconColor));
        noneLabel.setTextColor(Color.parseColor("#" + iconColor));
    }

    /**
     * Builds a transparent horizontal bar screenWidth wide and screenWidth / 8 tall, holding a
     * square back button and a title that takes the remaining width. With a 1080 px screen, size
     * is 135 and the icon padding is 33.
     */
    private void addToolbar(Context context, RelativeLayout root) {

        int size = screenWidth / 8;

        LinearLayout toolbar = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, size);
        toolbar.setLayoutParams(params);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        root.addView(toolbar);

        int iconPadding = size / 4;

        // Back Button
        ImageView backBtn = new ImageView(context);
        toolbar.addView(backBtn);
        LinearLayout.LayoutParams NextBtnParams = new LinearLayout.LayoutParams(size, size);
        backBtn.setLayoutParams(NextBtnParams);
        backBtn.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        backBtn.setImageResource(R.drawable.ic_back);
        backBtn.setColorFilter(Color.parseColor("#" + iconColor));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen opened it; nothing is saved here
                // because selections are stored as soon as they are tapped.
                activity.finish();
            }
        });

        // Title
        TextView title = new TextView(context);
        toolbar.addView(title);
        // The title asks for the full screen width with weight 1, so it shrinks to fit beside the
        // back button. The right margin of one button width balances the button on the left, which
        // keeps the centred text over the middle of the screen.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(screenWidth, size, 1.0F);
        titleParams.setMargins(0, 0, size, 0);
        title.setLayoutParams(titleParams);
        title.setText(context.getResources().getString(R.string.pager_animation));
        LauncherUtils.styleTextView(title, 18, fontSize, textColor, typeface, 1);
        title.setGravity(Gravity.CENTER);

        // Add Divider
        addDivider(root, context);
    }

    /**
     * Creates the icon and label for option number No (1 to 9) and stores them in the matching
     * fields, which is what lets resetIconColors and selectAnimation recolour them later. Any
     * other number adds nothing. The height parameter receives the gap, not the tile height, and
     * is only used as padding. The icon is width/3 by width/2 and centred in iconLayer; the label
     * spans the tile width, is labelHeight tall and sits at the bottom of root (the click layer).
     */
    private void populateAnimationItem(Context context, int width, int height, final int No, int labelHeight, RelativeLayout root, RelativeLayout iconLayer) {

        // The nine branches differ only in the fields they fill and the label text. Adding an
        // option needs a branch here, lines in resetIconColors and a case in selectAnimation's
        // switch.
        if (No == 1) {
            zoomIcon = new ImageView(context);
            RelativeLayout.LayoutParams zoomIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            zoomIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            zoomIcon.setLayoutParams(zoomIconParams);
            // Padding is half the gap on every side, e.g. gap 27 gives 13 px. Icons start light
            // grey and keep that colour until selectAnimation recolours them.
            zoomIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            zoomIcon.setBackgroundColor(Color.TRANSPARENT);
            zoomIcon.setImageResource(R.drawable.ic_icon_pack);
            zoomIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(zoomIcon);

            zoomLabel = new TextView(context);
            RelativeLayout.LayoutParams zoomLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            zoomLabel.setLayoutParams(zoomLabelParams);
            // The rule is added after setLayoutParams; it still applies because the view holds
            // this same params object and layout has not happened yet.
            zoomLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            zoomLabel.setTextColor(Color.LTGRAY);
            zoomLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            zoomLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(zoomLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(zoomLabel);
            zoomLabel.setText("Zoom Effect");

        } else if (No == 2) {
            gateIcon = new ImageView(context);
            RelativeLayout.LayoutParams gateIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            gateIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gateIcon.setLayoutParams(gateIconParams);
            gateIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            gateIcon.setBackgroundColor(Color.TRANSPARENT);
            gateIcon.setImageResource(R.drawable.ic_icon_pack);
            gateIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(gateIcon);

            gateLabel = new TextView(context);
            RelativeLayout.LayoutParams gateLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            gateLabel.setLayoutParams(gateLabelParams);
            gateLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gateLabel.setTextColor(Color.LTGRAY);
            gateLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            gateLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(gateLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(gateLabel);
            gateLabel.setText("Gate Effect");

        } else if (No == 3) {
            depthIcon = new ImageView(context);
            RelativeLayout.LayoutParams depthIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            depthIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            depthIcon.setLayoutParams(depthIconParams);
            depthIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            depthIcon.setBackgroundColor(Color.TRANSPARENT);
            depthIcon.setImageResource(R.drawable.ic_icon_pack);
            depthIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(depthIcon);

            depthLabel = new TextView(context);
            RelativeLayout.LayoutParams depthLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            depthLabel.setLayoutParams(depthLabelParams);
            depthLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            depthLabel.setTextColor(Color.LTGRAY);
            depthLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            depthLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(depthLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(depthLabel);
            depthLabel.setText("Depth Effect");

        } else if (No == 4) {
            popIcon = new ImageView(context);
            RelativeLayout.LayoutParams popIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            popIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            popIcon.setLayoutParams(popIconParams);
            popIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            popIcon.setBackgroundColor(Color.TRANSPARENT);
            popIcon.setImageResource(R.drawable.ic_icon_pack);
            popIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(popIcon);

            popLabel = new TextView(context);
            RelativeLayout.LayoutParams popLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            popLabel.setLayoutParams(popLabelParams);
            popLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popLabel.setTextColor(Color.LTGRAY);
            popLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            popLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(popLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(popLabel);
            popLabel.setText("Pop Effect");

        } else if (No == 5) {
            verticalFlipIcon = new ImageView(context);
            RelativeLayout.LayoutParams verticalFlipIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            verticalFlipIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            verticalFlipIcon.setLayoutParams(verticalFlipIconParams);
            verticalFlipIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            verticalFlipIcon.setBackgroundColor(Color.TRANSPARENT);
            verticalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
            verticalFlipIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(verticalFlipIcon);

            verticalFlipLabel = new TextView(context);
            RelativeLayout.LayoutParams verticalFlipLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            verticalFlipLabel.setLayoutParams(verticalFlipLabelParams);
            verticalFlipLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            verticalFlipLabel.setTextColor(Color.LTGRAY);
            verticalFlipLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            verticalFlipLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(verticalFlipLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(verticalFlipLabel);
            verticalFlipLabel.setText("Vertical Flip Effect");

        } else if (No == 6) {
            horizontalFlipIcon = new ImageView(context);
            RelativeLayout.LayoutParams horizontalFlipIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            horizontalFlipIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            horizontalFlipIcon.setLayoutParams(horizontalFlipIconParams);
            horizontalFlipIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            horizontalFlipIcon.setBackgroundColor(Color.TRANSPARENT);
            horizontalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
            horizontalFlipIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(horizontalFlipIcon);

            horizontalFlipLabel = new TextView(context);
            RelativeLayout.LayoutParams horizontalFlipLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            horizontalFlipLabel.setLayoutParams(horizontalFlipLabelParams);
            horizontalFlipLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            horizontalFlipLabel.setTextColor(Color.LTGRAY);
            horizontalFlipLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            horizontalFlipLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(horizontalFlipLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(horizontalFlipLabel);
            horizontalFlipLabel.setText("Horizontal Flip Effect");

        } else if (No == 7) {
            clockIcon = new ImageView(context);
            RelativeLayout.LayoutParams clockIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            clockIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            clockIcon.setLayoutParams(clockIconParams);
            clockIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            clockIcon.setBackgroundColor(Color.TRANSPARENT);
            clockIcon.setImageResource(R.drawable.ic_icon_pack);
            clockIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(clockIcon);

            clockLabel = new TextView(context);
            RelativeLayout.LayoutParams clockLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            clockLabel.setLayoutParams(clockLabelParams);
            clockLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            clockLabel.setTextColor(Color.LTGRAY);
            clockLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            clockLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(clockLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(clockLabel);
            clockLabel.setText("Clock Effect");

        } else if (No == 8) {
            cubeIcon = new ImageView(context);
            RelativeLayout.LayoutParams cubeIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            cubeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cubeIcon.setLayoutParams(cubeIconParams);
            cubeIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            cubeIcon.setBackgroundColor(Color.TRANSPARENT);
            cubeIcon.setImageResource(R.drawable.ic_icon_pack);
            cubeIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(cubeIcon);

            cubeLabel = new TextView(context);
            RelativeLayout.LayoutParams cubeLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            cubeLabel.setLayoutParams(cubeLabelParams);
            cubeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cubeLabel.setTextColor(Color.LTGRAY);
            cubeLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            cubeLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(cubeLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(cubeLabel);
            cubeLabel.setText("Cube Effect");

        } else if (No == 9) {
            noneIcon = new ImageView(context);
            RelativeLayout.LayoutParams noneIconParams = new RelativeLayout.LayoutParams(width / 3, width / 2);
            noneIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            noneIcon.setLayoutParams(noneIconParams);
            noneIcon.setPadding(height / 2, height / 2, height / 2, height / 2);
            noneIcon.setBackgroundColor(Color.TRANSPARENT);
            noneIcon.setImageResource(R.drawable.ic_icon_pack);
            noneIcon.setColorFilter(Color.LTGRAY);
            iconLayer.addView(noneIcon);

            noneLabel = new TextView(context);
            RelativeLayout.LayoutParams noneLabelParams = new RelativeLayout.LayoutParams(width, labelHeight);
            noneLabel.setLayoutParams(noneLabelParams);
            noneLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            noneLabel.setTextColor(Color.LTGRAY);
            noneLabel.setPadding(height / 2, height / 2, height / 2, height / 2);
            noneLabel.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(noneLabel, 12, fontSize, "FFFFFF", typeface, 0);
            root.addView(noneLabel);
            noneLabel.setText("None");
        }
    }

    /**
     * Returns a width-by-height tile placed at (x, y) in its row. A click layer fills the tile and
     * receives taps; the icon layer takes the top height - labelHeight, and the label is aligned
     * to the bottom of the click layer. For a 2340 px tall screen a tile is 234 px tall, so
     * labelHeight = 78 + 23 = 101 and the icon area is 133 px.
     */
    private RelativeLayout createAnimationOption(Context context, int width, int height, int x, int y, int space, final int No) {

        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(width, height);
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setX(x);
        // setY and setX run before layout, so they act as offsets from the row's top-left corner.
        root.setY(y);

        int labelHeight = (height / 3) + (height / 10);

        RelativeLayout clickLayer = new RelativeLayout(context);
        RelativeLayout.LayoutParams clickLayerParams = new RelativeLayout.LayoutParams(width, height);
        clickLayer.setLayoutParams(clickLayerParams);
        root.addView(clickLayer);

        RelativeLayout iconLayer = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconLayerParams = new RelativeLayout.LayoutParams(width, height - labelHeight);
        iconLayer.setLayoutParams(iconLayerParams);
        iconLayer.setBackgroundColor(Color.TRANSPARENT);
        clickLayer.addView(iconLayer);

        // The gap is passed as populateAnimationItem's height argument, so icon and label padding
        // scale with screen width rather than tile height.
        populateAnimationItem(context, width, space, No, labelHeight, clickLayer, iconLayer);

        // A tap first stores and applies the animation, then previews it; the preview needs the
        // new transformer to be installed already.
        clickLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectAnimation(No);

                startPageFlipping();
            }
        });

        return root;
    }

    /**
     * Clearing the adapter and setting it again makes the pager drop its pages and ask the adapter
     * for new ones. Because getItemPosition returns POSITION_NONE, the preview fragments are
     * rebuilt. The null check covers calls before onCreate has created the pager.
     */
    private void refreshAdapter() {
        if (pager != null) {
            pager.setAdapter(null);
            pager.setAdapter(adapter);
        }

    }

    /**
     * Compares the tapped number with the stored one (default 9) before overwriting it. Only a
     * real change sets AppState.isMusicLoading, which is read outside this class. A number outside
     * 1 to 9 is still saved and gets a transformer, but no tile is highlighted.
     */
    private void selectAnimation(int which){
        if (which != prefs.getInt("PAGER_ANIMATION_NO", 9))
            AppState.isMusicLoading = true;
        // apply updates the in-memory preferences at once and writes to disk later, so the getInt
        // below already returns which.
        prefs.edit().putInt("PAGER_ANIMATION_NO", which).apply();
        refreshAdapter();
        // The first argument, true, makes the pager draw its pages in reverse order while the
        // transformer runs.
        pager.setPageTransformer(true, LauncherUtils.createPageTransformer(prefs.getInt("PAGER_ANIMATION_NO", 9)));
        // Reset all icon colors
        resetIconColors();

        // Set the clicked item
        switch (which) {
            // The selected tile uses textColor (white in the dark theme, black in the light
            // theme), which stands out from the grey 909090 used for the others.
            case 1: {
                zoomIcon.setColorFilter(Color.parseColor("#" + textColor));
                zoomLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 2: {
                gateIcon.setColorFilter(Color.parseColor("#" + textColor));
                gateLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 3: {
                depthIcon.setColorFilter(Color.parseColor("#" + textColor));
                depthLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 4: {
                popIcon.setColorFilter(Color.parseColor("#" + textColor));
                popLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 5: {
                verticalFlipIcon.setColorFilter(Color.parseColor("#" + textColor));
                verticalFlipLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 6: {
                horizontalFlipIcon.setColorFilter(Color.parseColor("#" + textColor));
                horizontalFlipLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 7: {
                clockIcon.setColorFilter(Color.parseColor("#" + textColor));
                clockLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 8: {
                cubeIcon.setColorFilter(Color.parseColor("#" + textColor));
                cubeLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
            case 9: {
                noneIcon.setColorFilter(Color.parseColor("#" + textColor));
                noneLabel.setTextColor(Color.parseColor("#" + textColor));
                break;
            }
        }
    }

    /**
     * Previews the transition by flipping pages with a java.util.Timer: the first tick comes after
     * 200 ms, then one every 1000 ms. Each tick posts Update, and the timer cancels itself once
     * tickCount reaches 2. Starting on page 0, this goes to page 1 at about 200 ms and back to
     * page 0 at about 1200 ms.
     */
    private void startPageFlipping() {
        tickCount = 0;
        // Flipping
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Flipping pages
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1, true);
                } else if (pager.getCurrentItem() == 1) {
                    pager.setCurrentItem(0, true);
                }
            }
        };

        final Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                // The Timer task runs on its own background thread, so the page change is posted
                // to the handler instead of touching the pager directly.
                handler.post(Update);
                // The check follows the post, so the second tick still flips before the timer
                // stops.
                if (tickCount >= 2){
                    swipeTimer.cancel();
                }
            }
        }, 200, 1000);
    }

    /**
     * Must run before any layout in onCreate, because every size, colour and font there comes from
     * these fields. Screen sizes are raw pixels from the display metrics.
     */
    private void initSettings(){
        // Context
        this.context = this;
        this.activity = this;
        // Preferences
        prefs = this.context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        // Gap
        gap = screenWidth/40;
        // Theme color
        String themeColor = prefs.getString("THEME_COLOR", "000000");
        // Get the typeface
        String selectedTypefaceString = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The typeface comes from an asset path stored in SELECTED_TYPEFACE; a path missing from
        // the assets makes createFromAsset fail here, during onCreate.
        typeface = Typeface.createFromAsset(getAssets(), selectedTypefaceString);
        fontSize = prefs.getInt("FONT_SIZE", 10);

        // Themes
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            bgColor = "000000";
            textColor = "FFFFFF";
            iconColor  ="909090";
            dividerColor = "282828";
            isDarkTheme = true;
        } else {
            bgColor = "FFFFFF";
            textColor = "000000";
            iconColor  ="909090";
            dividerColor = "E8E8E8";
            isDarkTheme = false;
        }

        // Runs before onCreate reads the title and "please wait" strings from resources.
        LauncherUtils.applyLanguage(activity, prefs);

        // StatusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!isDarkTheme){
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + bgColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + bgColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + bgColor));
            window.setStatusBarColor(Color.parseColor("#" + bgColor));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which is called further down in
        // this method.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Settings
        initSettings();

        // Variations
        int pagerWidth = (((screenWidth * 2) / 3) + (gap * 3 / 2) + (gap / 3));
        // For 1080 x 2340 px, pagerWidth = 720 + 40 + 9 = 769, and the pager, holder and bottom
        // panel heights are 1638, 1357 and 702 px (70, 58 and 30 percent).
        int pagerHeight = screenHeight * 70 / 100;
        int pagerHolderHeight = screenHeight * 58 / 100;
        int backgroundHeight = screenHeight * 30 / 100;
        // Each option tile is a third of the screen width, so three tiles fill a row, e.g. 360 px
        // each.
        int optionItemWidth = screenWidth / 3;
        int optionItemHeight;

        // Root Layout
        RelativeLayout root = new RelativeLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(Color.parseColor("#" + bgColor));
        setContentView(root);

        // Pager PagerHolder
        RelativeLayout pagerHolder = new RelativeLayout(context);
        // The holder is pagerWidth times 110 wide (769 gives 84590 px), centred horizontally, so
        // it extends far past both screen edges; its height is pagerHolderHeight.
        RelativeLayout.LayoutParams pagerHolderParams = new RelativeLayout.LayoutParams(pagerWidth * 110, pagerHolderHeight);
        pagerHolder.setLayoutParams(pagerHolderParams);
        pagerHolderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pagerHolderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Set before layout, when the view's top is still 0, so this acts as an upward shift of
        // backgroundHeight: the holder's bottom meets the top of the option panel.
        pagerHolder.setY(-backgroundHeight);
        pagerHolder.setBackgroundColor(Color.TRANSPARENT);
        root.addView(pagerHolder);

        // Container holding the Pager
        RelativeLayout pagerLayout = new RelativeLayout(context);
        // This container is taller than the holder (70 versus 58 percent of screen height) and is
        // centred in it.
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(pagerWidth * 110, pagerHeight);
        pagerLayout.setLayoutParams(pagerLayoutParams);
        pagerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pagerHolder.addView(pagerLayout);

        // Pager
        pager = new ScrollControlViewPager(context);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(pagerWidth, pagerHeight);
        pager.setLayoutParams(pagerParams);
        pagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Offsets the pager downward by screenHeight / 50, e.g. 46 px on a 2340 px screen; it is
        // applied before layout, like the other setY calls.
        pager.setY(screenHeight / 50);
        // Fragment pages are attached to their container by view id, so the pager needs an id
        // before the adapter adds fragments.
        pager.setId(View.generateViewId());
        pager.setScrollDurationFactor(6);
        pagerLayout.addView(pager);
        adapter = new PagerAnimationAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Line Pattern
        RelativeLayout linePatternFrame = new LinePatternView(context, textColor, pagerLayout.getLayoutParams().width / 100);
        RelativeLayout.LayoutParams linePatternParams = new RelativeLayout.LayoutParams(pagerLayout.getLayoutParams().width / 100, pagerHolderHeight);
        linePatternFrame.setLayoutParams(linePatternParams);
        linePatternParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linePatternFrame.setBackgroundColor(Color.TRANSPARENT);
        pagerHolder.addView(linePatternFrame);

        // Bottom Background
        RelativeLayout background = new RelativeLayout(context);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, backgroundHeight);
        background.setLayoutParams(backgroundParams);
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        background.setBackgroundColor(Color.parseColor("#" + bgColor));
        background.setGravity(Gravity.CENTER);
        root.addView(background);

        // 1
        RelativeLayout optionLayout1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams optionLayout1Params = new RelativeLayout.LayoutParams(screenWidth, backgroundHeight / 3);
        optionLayout1.setLayoutParams(optionLayout1Params);
        background.addView(optionLayout1);
        // Every tile gets this row height, a third of the panel (234 px when the panel is 702 px).
        optionItemHeight = optionLayout1Params.height;
        // 2
        RelativeLayout optionLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams optionLayout2Params = new RelativeLayout.LayoutParams(screenWidth, backgroundHeight / 3);
        optionLayout2.setLayoutParams(optionLayout2Params);
        background.addView(optionLayout2);
        optionLayout2.setBackgroundColor(Color.TRANSPARENT);
        // The three rows sit at the top, middle and bottom of the panel.
        optionLayout2Params.addRule(RelativeLayout.CENTER_VERTICAL);
        // 3
        RelativeLayout optionLayout3 = new RelativeLayout(context);
        RelativeLayout.LayoutParams optionLayout3Params = new RelativeLayout.LayoutParams(screenWidth, backgroundHeight / 3);
        optionLayout3.setLayoutParams(optionLayout3Params);
        background.addView(optionLayout3);
        optionLayout3.setBackgroundColor(Color.TRANSPARENT);
        optionLayout3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Tiles are numbered left to right and top to bottom: 1 to 3 in the top row, 4 to 6 in the
        // middle, 7 to 9 at the bottom. These numbers are the values stored in PAGER_ANIMATION_NO
        // and matched in selectAnimation.
        optionLayout1.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 0 * optionItemWidth, 0, gap, 1));
        optionLayout1.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 1 * optionItemWidth, 0, gap, 2));
        optionLayout1.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 2 * optionItemWidth, 0, gap, 3));
        optionLayout2.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 0 * optionItemWidth, 0, gap, 4));
        optionLayout2.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 1 * optionItemWidth, 0, gap, 5));
        optionLayout2.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 2 * optionItemWidth, 0, gap, 6));
        optionLayout3.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 0 * optionItemWidth, 0, gap, 7));
        optionLayout3.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 1 * optionItemWidth, 0, gap, 8));
        optionLayout3.addView(createAnimationOption(context, optionItemWidth, optionItemHeight, 2 * optionItemWidth, 0, gap, 9));

        // Toolbar
        addToolbar(context, root);

        // Loading
        loadingView = LauncherUtils.createLoadingLayout(context, screenWidth, gap, context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
        root.addView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first display, so the tiles exist. It reapplies the stored number
        // to restore the highlight and the transformer, but it does not start the flipping
        // preview.
        super.onResume();
        int selectedPager = prefs.getInt("PAGER_ANIMATION_NO", 9);
        selectAnimation(selectedPager);
    }

    /**
     * Supplies the two preview pages: position 0 is a grid preview and position 1 is a square
     * preview. The constructor is private, so only this activity creates it.
     */
    public static class PagerAnimationAdapter extends FragmentStatePagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every page as stale whenever the pager rechecks
            // positions, so refreshAdapter gets freshly built fragments.
            return POSITION_NONE;
        }

        private PagerAnimationAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return GridPreviewFragment.newInstance(position);
                case 1:
                    return SquarePreviewFragment.newInstance(position);
                // With a count of 2, positions are only 0 or 1, so this branch is a fallback for
                // any other position.
                default:
                    return GridPreviewFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
