/*
 * Builds a three-page launcher panel. A gauge at the bottom holds three rotated buttons that
 * switch an inner ViewPager between a keypad dialer (page 0), a status dial (page 1, shown first)
 * and a clock page (page 2). The panel and its static fragments share two static fields: theme,
 * which setTheme must fill before buildView or any fragment view is created, and appContainer.
 * loadApps places five app icons into appContainer, either at once from AppState.items or after
 * AppLoadTask reads them from LauncherDataStore on a background thread. The keypad page keeps the
 * typed number in a static EditText that the digit, delete and call buttons all edit, and most
 * views are registered with Launcher.statusUpdater.
 */
package com.lw.nextgeneartion.launcher.dialer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.mapicon.MapsIconView;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboardView2;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.badge.CircleBadgeView;
import com.lw.nextgeneartion.launcher.dialer.config.ClickEffect;
import com.lw.nextgeneartion.launcher.config.Config;
import com.lw.nextgeneartion.launcher.widget.AppsButtonView;
import com.lw.nextgeneartion.launcher.widget.AppsGaugeView;
import com.lw.nextgeneartion.launcher.widget.BatteryView;
import com.lw.nextgeneartion.launcher.widget.DayWheelView;
import com.lw.nextgeneartion.launcher.widget.DialerAnimButtonView;
import com.lw.nextgeneartion.launcher.widget.DialerIcon;
import com.lw.nextgeneartion.launcher.widget.DialerLabelView;
import com.lw.nextgeneartion.launcher.widget.HomeIcon;
import com.lw.nextgeneartion.launcher.widget.RectIcon;
import com.lw.nextgeneartion.launcher.widget.ReloadButtonView;
import com.lw.nextgeneartion.launcher.dialer.widget.RingCenterView;
import com.lw.nextgeneartion.launcher.widget.SettingsButtonView;
import com.lw.nextgeneartion.launcher.widget.SettingsShortcutView;
import com.lw.nextgeneartion.launcher.widget.ShapeIcon;
import com.lw.nextgeneartion.launcher.widget.SpinnerView;
import com.lw.nextgeneartion.launcher.widget.SpokeIcon;
import com.lw.nextgeneartion.launcher.widget.StatusGaugeView;
import com.lw.nextgeneartion.launcher.widget.TemperatureDialView;
import com.lw.nextgeneartion.launcher.widget.TemperatureWidget;
import com.lw.nextgeneartion.launcher.widget.VibrateButtonView;
import com.lw.nextgeneartion.launcher.widget.WeatherLabelView;
import com.lw.nextgeneartion.launcher.widget.slide.HorizontalSlideView;
import com.lw.nextgeneartion.launcher.widget.slide.VerticalSlideView;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.a.IconCacheBuilder;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.BasePage;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.LauncherViewState;

import java.util.List;

public class LauncherPanel extends BasePage {
    /**
     * Static so the static nested fragments can read it. setTheme writes it, and most sizes below
     * derive from its screen width, height and spacing, so a null value here makes buildView and
     * the fragments throw NullPointerException.
     */
    private static LauncherViewState theme;
    private final Context context;
    private final Activity activity;
    private HomeIcon centerButton;
    private DialerLabelView leftButton;
    private WeatherLabelView rightButton;
    private ViewPager viewPager;
    private RelativeLayout rootLayout;
    /**
     * Static container that buildView and DialFragment.onCreateView both reassign. AppLoadTask
     * captures whatever value it holds when the task is constructed, and loadApps targets the
     * value current at the moment it is called.
     */
    private static RelativeLayout appContainer;

    /**
     * Only stores the context and activity; no view exists until buildView runs. DialFragment also
     * creates a short-lived instance of this class just to call loadApps.
     */
    public LauncherPanel(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Uses the cached AppState.items when it is non-empty and places the icons synchronously.
     * Otherwise it starts AppLoadTask on the shared thread pool, so the database read stays off
     * the UI thread and the icons appear in onPostExecute. A null list and an empty list both take
     * the background path.
     */
    private void loadApps() {
        List<FolderItem> items = AppState.items;
        if (items != null && items.size() != 0) {
            addAppIcons(appContainer, AppState.items);
        } else {
            new AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Places the first five items on a shallow arc; each icon is simSize square and centered in
     * the container before its offsets apply. The list must hold at least five items or get throws
     * IndexOutOfBoundsException, and any extra items are ignored. For a 2000 px height: top = 160
     * and simSize = 120. The (x, y) offsets are (-280, 260), (-180, 400), (0, 460), (180, 400) and
     * (280, 260), symmetric about the middle icon.
     */
    private void addAppIcons(RelativeLayout appContainer, List<FolderItem> items) {
        int[] rules = {RelativeLayout.CENTER_IN_PARENT};
        theme.getScreenWidth();
        int screenHeight = theme.getScreenHeight();
        theme.getSpacing();
        // Integer division runs left to right and truncates at each step: a 2001 px height gives
        // 2001*40/100 = 800, then 800*20/100 = 160.
        int top = screenHeight * 40 / 100 * 20 / 100;
        int simSize = screenHeight * 6 / 100;
        int xPos = -screenHeight * 14 / 100;
        int yPos = top + (screenHeight * 5 / 100);
        // All five icons use the same size, rules, gap and percent, so only their offsets differ.
        RelativeLayout leftLayout = LauncherUtils.createIconView(this.context, this.activity, items.get(0), createIconConfig(simSize, simSize, xPos, yPos, 0, rules, 70), 1);
        appContainer.addView(leftLayout);
        RelativeLayout verticalView = LauncherUtils.createIconView(this.context, this.activity, items.get(1), createIconConfig(simSize, simSize, -screenHeight * 9 / 100, top + (screenHeight * 12 / 100), 0, rules, 70), 1);
        appContainer.addView(verticalView);
        RelativeLayout horizontalView = LauncherUtils.createIconView(this.context, this.activity, items.get(2), createIconConfig(simSize, simSize, 0, top + (screenHeight * 15 / 100), 0, rules, 70), 1);
        appContainer.addView(horizontalView);
        RelativeLayout rightLayout = LauncherUtils.createIconView(this.context, this.activity, items.get(3), createIconConfig(simSize, simSize, screenHeight * 9 / 100, top + (screenHeight * 12 / 100), 0, rules, 70), 1);
        appContainer.addView(rightLayout);
        RelativeLayout simpleView = LauncherUtils.createIconView(this.context, this.activity, items.get(4), createIconConfig(simSize, simSize, screenHeight * 14 / 100, yPos, 0, rules, 70), 1);
        appContainer.addView(simpleView);
    }

    /**
     * Packs sizes and placement into a fresh LabelStyle, mixing fixed values with values read from
     * theme at call time, so theme must already be set. The parameters go to setters with other
     * names: x goes to setMaxWidth, y to setMaxHeight, labelGap to setRadius, and percent to cell
     * height, spacing and padding alike.
     */
    private LabelStyle createIconConfig(int iconSize, int textSize, int x, int y, int labelGap, int[] rules, int percent) {
        LabelStyle iconStyle = new LabelStyle();
        iconStyle.setIconSize(iconSize);
        iconStyle.setTextSize(textSize);
        iconStyle.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        iconStyle.setColumns(theme.getSpacing());
        iconStyle.setRows(100);
        iconStyle.setCellWidth(100);
        iconStyle.setCellHeight(percent);
        iconStyle.setSpacing(percent);
        iconStyle.setIconColor(theme.getIconRes());
        iconStyle.setIconName("FFFFFF");
        iconStyle.setTypeface(theme.getTypeface());
        iconStyle.setRadius(labelGap);
        iconStyle.setLabel(theme.getThemeColor());
        iconStyle.setBold(theme.isEnabled());
        iconStyle.setShowLabel(false);
        iconStyle.setMaxWidth(x);
        iconStyle.setMaxHeight(y);
        iconStyle.setPadding(percent);
        iconStyle.setPositions(rules);
        iconStyle.setAnimated(true);
        iconStyle.setSelected(true);
        iconStyle.setItalic(true);
        return iconStyle;
    }

    /**
     * Creates a new root on every call. It is as wide as the screen and as tall as its parent
     * allows; buildView returns it for the caller to place.
     */
    private void initRootLayout(RelativeLayout parentLayout) {
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(theme.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void backToHome() {
        // Returns to the center page only while the pager from theme.getViewPager() is on its
        // first page and this inner pager is on another page. In every other combination the call
        // does nothing.
        if (this.viewPager.getCurrentItem() != 1 && theme.getViewPager().getCurrentItem() == 0) {
            this.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void goToHome() {
        // Unlike backToHome, this ignores the outer pager and resets to page 1 whenever the inner
        // pager is elsewhere.
        if (this.viewPager.getCurrentItem() != 1) {
            this.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void setTheme(LauncherViewState launcherViewState) {
        // Writes the static field shared by every instance and every nested fragment, so the last
        // call wins for all of them.
        theme = launcherViewState;
    }

    @Override
    public RelativeLayout buildView(RelativeLayout parentViewGroup) {
        // Must run first, because every view below is added to rootLayout.
        initRootLayout(parentViewGroup);
        // Both custom keyboards take the theme color before any page is built.
        CustomKeyboardView1.setColor(theme.getThemeColor());
        CustomKeyboardView2.setColor(theme.getThemeColor());
        int screenWidth = theme.getScreenWidth();
        int screenHeight = theme.getScreenHeight();
        String colorHex = theme.getThemeColor();

        // Bottom gauge, 5/8 of the screen wide and a quarter of it high. The three page buttons
        // and the collapse strip are added inside it, so they move and draw together with it.
        AppsGaugeView appsGaugeView = new AppsGaugeView(this.context, 5 * screenWidth / 8, theme.getScreenHeight() / 4, colorHex, theme.getTypeface());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(5 * screenWidth / 8, theme.getScreenHeight() / 4);
        appsGaugeView.setLayoutParams(layoutParams);
        // Rules added after setLayoutParams still take effect, because the view keeps this same
        // params object and reads it at layout time.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appsGaugeView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.statusUpdater.addItemUpdater(appsGaugeView);
        this.rootLayout.addView(appsGaugeView);

        this.viewPager = new ViewPager(this.context);
        // The pager takes 80 percent of the height from the top. It is added after the gauge, so
        // where the two overlap the pager draws above it.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theme.getScreenHeight() * 80 / 100);
        this.viewPager.setLayoutParams(layoutParams2);
        // A limit of 2 keeps both neighbours of the current page alive, so all three pages stay
        // created while swiping.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setBackgroundColor(Color.TRANSPARENT);
        // FragmentPagerAdapter attaches page fragments to the container by its view id, so the
        // pager needs a unique id before the adapter is set.
        int id = View.generateViewId();
        this.viewPager.setId(id);
        this.rootLayout.addView(this.viewPager);

        RelativeLayout expandCollapseLayout = new RelativeLayout(this.context);
        // A transparent touch strip, 15 percent of the width by 4 percent of the height, at the
        // bottom center of the gauge.
        RelativeLayout.LayoutParams expCollapseLayoutParams = new RelativeLayout.LayoutParams(15 * screenWidth / 100, 4 * screenHeight / 100);
        expandCollapseLayout.setLayoutParams(expCollapseLayoutParams);
        expCollapseLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        expCollapseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        expandCollapseLayout.setBackgroundColor(Color.TRANSPARENT);
        appsGaugeView.addView(expandCollapseLayout);

        expandCollapseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This targets the outer pager held by theme, not this panel's inner pager.
                theme.getViewPager().setCurrentItem(1);
            }
        });

        // The cast requires the constructor's context to be a FragmentActivity; any other context
        // throws ClassCastException here.
        this.viewPager.setAdapter(new PanelPagerAdapter(((FragmentActivity) context).getSupportFragmentManager()));
        // setCurrentItem has no effect before an adapter exists, so it must follow setAdapter.
        // Page 1 is the dial page.
        this.viewPager.setCurrentItem(1);

        // All three buttons share one size: screenWidth/4 minus three spacings, by
        // screenHeight/17. On a 1080 by 2000 screen with spacing 30 that is 180 by 117.
        this.leftButton = new DialerLabelView(this.context, ((screenWidth / 4) - theme.getSpacing() * 3), theme.getScreenHeight() / 17, theme.getTypeface());
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams((screenWidth / 4) - theme.getSpacing() * 3, theme.getScreenHeight() / 17);
        this.leftButton.setLayoutParams(layoutParams6);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Moved left by 19 percent of the width and tilted -60 degrees, so it sits on the left
        // flank of the gauge. rightButton mirrors it with +60 degrees.
        this.leftButton.setX(-19 * theme.getScreenWidth() / 100);
        this.leftButton.setY(-theme.getScreenHeight() / 100);
        this.leftButton.setRotation(-60.0f);
        this.leftButton.setBackgroundColor(Color.TRANSPARENT);
        appsGaugeView.addView(this.leftButton);
        Launcher.statusUpdater.addItemUpdater(this.leftButton);
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is KeypadFragment, per PanelPagerAdapter.
                viewPager.setCurrentItem(0);
            }
        });

        this.centerButton = new HomeIcon(this.context, ((screenWidth / 4) - theme.getSpacing() * 3), theme.getScreenHeight() / 17, theme.getTypeface());
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams((screenWidth / 4) - theme.getSpacing() * 3, theme.getScreenHeight() / 17);
        centerButton.setLayoutParams(layoutParams7);
        // Centered in the gauge, then lowered by 2 percent of the screen height.
        centerButton.setY(2 * screenHeight / 100);
        layoutParams7.addRule(RelativeLayout.CENTER_IN_PARENT);
        appsGaugeView.addView(centerButton);
        Launcher.statusUpdater.addItemUpdater(this.centerButton);
        this.centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        this.rightButton = new WeatherLabelView(this.context, ((screenWidth / 4) - theme.getSpacing() * 3), theme.getScreenHeight() / 17, theme.getTypeface());
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams((screenWidth / 4) - theme.getSpacing() * 3, theme.getScreenHeight() / 17);
        this.rightButton.setLayoutParams(layoutParams8);
        this.rightButton.setY(-2 * screenHeight / 100);
        // Aligned to the gauge's right and bottom edges, then nudged left by 3 percent of the
        // width and up by 2 percent of the height.
        this.rightButton.setX(-screenWidth * 3 / 100);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.rightButton.setRotation(60.0f);
        appsGaugeView.addView(this.rightButton);
        Launcher.statusUpdater.addItemUpdater(this.rightButton);
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 2 is ClockFragment.
                viewPager.setCurrentItem(2);
            }
        });


        // The initial setCurrentItem(1) ran before this listener existed, so the starting color
        // has to be applied here by hand.
        centerButton.onThemeColorChanged(theme.getThemeColor());

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch records the page in the static Config.defaultLevel and re-applies
                // the theme color to all three buttons. getCount returns 3, so only positions 0 to
                // 2 arrive.
                if (position == 0) {
                    Config.defaultLevel = position;
                    centerButton.onThemeColorChanged(theme.getThemeColor());
                    leftButton.onThemeColorChanged(theme.getThemeColor());
                    rightButton.onThemeColorChanged(theme.getThemeColor());
                }
                if (position == 1) {
                    Config.defaultLevel = position;
                    centerButton.onThemeColorChanged(theme.getThemeColor());
                    rightButton.onThemeColorChanged(theme.getThemeColor());
                    leftButton.onThemeColorChanged(theme.getThemeColor());
                }
                if (position == 2) {
                    Config.defaultLevel = position;
                    centerButton.onThemeColorChanged(theme.getThemeColor());
                    rightButton.onThemeColorChanged(theme.getThemeColor());
                    leftButton.onThemeColorChanged(theme.getThemeColor());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A new container replaces the static one, sized like the pager. It is not added to
        // rootLayout here; loadApps fills it with icons.
        appContainer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 80 / 100);
        appContainer.setLayoutParams(layoutParams3);
        appContainer.setBackgroundColor(Color.TRANSPARENT);
        // Called last, so appContainer is already assigned when loadApps or AppLoadTask reads it.
        loadApps();
        return this.rootLayout;
    }

    @Override
    public String getColorHex() {
        // Delegates, so both accessors return the same value; changing getAccentColor changes
        // both.
        return getAccentColor();
    }

    @Override
    public RelativeLayout buildTopLayer(RelativeLayout parentViewGroup) {
        // Returns null, as do buildBottomLayer and buildFooter.
        return null;
    }

    @Override
    public RelativeLayout buildBottomLayer(RelativeLayout parentViewGroup) {
        return null;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getAccentColor() {
        // Returned as bare hex digits without a leading '#'.
        return "70cafa";
    }

    @Override
    public String getPrefix() {
        return ("");
    }

    @Override
    public int getSortOrder() {
        return 1;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getAnimationMode() {
        return -1;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setPageIndex(int pageIndex) {

    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getMaxItems() {
        return 1;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public int getDefaultPage() {
        return 0;
    }

    @Override
    public String getTextColor() {
        return "FFFFFF";
    }

    @Override
    public String getFontPath() {
        return "fonts/digital.ttf";
    }

    @Override
    public int getPaddingTop() {
        return 0;
    }

    @Override
    public int getTextSize() {
        return 20;
    }

    @Override
    public int getCellSpacing() {
        return 15;
    }

    @Override
    public String getBackgroundKey() {
        return null;
    }

    @Override
    public int getWidthPercent() {
        return 100;
    }

    @Override
    public int getIconPercent() {
        return 55;
    }

    @Override
    public int getLabelPercent() {
        return 55;
    }

    @Override
    public String getThemePackage() {
        return ("com.lw.nextgeneartion.launcher");
    }

    @Override
    public int getMinWidth() {
        return 100;
    }

    @Override
    public int getMinHeight() {
        return 100;
    }

    @Override
    public String getAppListType() {
        return ("THEME_APP_LIST_TYPE_SIDE");
    }

    @Override
    public boolean isShowLabels() {
        return true;
    }

    @Override
    public boolean isBlurEnabled() {
        return false;
    }

    @Override
    public boolean isShadowEnabled() {
        return false;
    }

    @Override
    public boolean isRounded() {
        return false;
    }

    @Override
    public int getLayoutMode() {
        return 2;
    }

    @Override
    public RelativeLayout buildFooter(RelativeLayout parentViewGroup) {
        return null;
    }

    /**
     * Page 2. Unlike the other pages, it takes metrics, color and typeface from stored preferences
     * through LauncherUtils. The exception is createClockFace, which still reads
     * LauncherPanel.theme for its color and x offset. Its views are stacked in a full-screen
     * RelativeLayout, with the date dial at the back.
     */
    public static class ClockFragment extends Fragment {
        private Context context;
        private Typeface typeface;
        private int screenHeight;
        private SharedPreferences preferences;

        /**
         * Reads this.preferences and this.typeface, which onCreateView sets before calling. The
         * LinearLayout params are converted by the RelativeLayout parent when the view is added,
         * keeping their width and height.
         */
        private RelativeLayout createHeaderBar(Context context, int width, int height, String accentColor) {
            TemperatureWidget clock = new TemperatureWidget(context, width, height, accentColor, preferences, this.typeface);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            clock.setLayoutParams(layoutParams);
            clock.setGravity(Gravity.CENTER);
            clock.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.addPageUpdater(clock);
            return clock;
        }

        /**
         * Builds a map widget width wide and width/2 tall, holding one horizontal and one vertical
         * slide view. Example with width 360 and padding 250 (a 1080 by 2000 screen): the
         * horizontal view is 360 by 237 with a 9 px top margin and end values 36 and 324. The
         * vertical view is 335 by 250 with a 14 px left margin and end values 27 and 209.
         */
        private RelativeLayout createClockFace(Context context, int width, int padding, int spacing, int offsetY, Activity activity) {
            MapsIconView clockOffset = new MapsIconView(context, activity, width, padding, LauncherPanel.theme.getThemeColor());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, width / 2);
            clockOffset.setLayoutParams(layoutParams2);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            clockOffset.setBackgroundColor(Color.TRANSPARENT);
            clockOffset.setY(offsetY);
            clockOffset.setX(LauncherPanel.theme.getSpacing());
            Launcher.statusUpdater.addItemUpdater(clockOffset);

            // A missing key counts as enabled, and both slide views get the same flag.
            boolean animationEnabled = this.preferences.getBoolean(AppState.animationStatusKey, true);
            HorizontalSlideView horizontalSlideView = new HorizontalSlideView(context, activity, width, padding - padding / 18, animationEnabled, width / 10, width - width / 10);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(width, padding - padding / 18);
            horizontalSlideView.setLayoutParams(layoutParams3);
            // The margins are set after setLayoutParams, yet still apply because the view holds
            // this same params object.
            layoutParams3.setMargins(0, padding / 27, 0, 0);
            horizontalSlideView.setBackgroundColor(Color.TRANSPARENT);
            clockOffset.addView(horizontalSlideView);
            Launcher.statusUpdater.addPageListener(horizontalSlideView);

            VerticalSlideView verticalSlideView = new VerticalSlideView(context, activity, width - width / 14, padding, animationEnabled, padding / 9, padding - padding / 6);
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(width - width / 14, padding);
            verticalSlideView.setLayoutParams(layoutParams4);
            layoutParams4.setMargins(width / 25, 0, 0, 0);
            verticalSlideView.setBackgroundColor(Color.TRANSPARENT);
            clockOffset.addView(verticalSlideView);
            Launcher.statusUpdater.addPageListener(verticalSlideView);
            return clockOffset;
        }

        /**
         * Date dial, 3/8 of the screen height tall, centered and lowered by a tenth of the height.
         * It reads this.screenHeight and this.preferences, so onCreateView must set both first.
         */
        public RelativeLayout createDateLabel(Context context, int width, int height, String accentColor) {
            TemperatureDialView dateLabelView = new TemperatureDialView(context, width, height, accentColor, preferences, this.typeface);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            dateLabelView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dateLabelView.setY(this.screenHeight / 10);
            // parseColor reads '#00' plus six hex digits as ARGB with alpha 0, so the background
            // is fully transparent. accentColor must be exactly six hex digits, or parseColor
            // throws IllegalArgumentException.
            dateLabelView.setBackgroundColor(Color.parseColor("#00" + accentColor));
            Launcher.statusUpdater.addPageUpdater(dateLabelView);
            return dateLabelView;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                getArguments().getInt("val");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Metrics and color are read fresh from preferences each time the view is created.
            // They must be read before the helpers run, because the helpers use the fields set
            // here.
            this.context = getContext();
            FragmentActivity activity = getActivity();
            this.preferences = LauncherUtils.getAppPreferences(this.context);
            String accentColor = LauncherUtils.getThemeColor(this.preferences);
            int screenWidth = LauncherUtils.getScreenWidth(this.context);
            this.screenHeight = LauncherUtils.getScreenHeight(this.context);
            int padding = LauncherUtils.getColumnWidth(this.context);
            this.typeface = LauncherUtils.loadTypeface(activity, this.preferences);
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, this.screenHeight));
            relativeLayout.setBackgroundColor(0);
            relativeLayout.addView(createHeaderBar(this.context, screenWidth, this.screenHeight / 9, accentColor));
            // Inserted at index 0, so it draws beneath the header bar added before it and beneath
            // every later child.
            relativeLayout.addView(createDateLabel(this.context, screenWidth, 3 * this.screenHeight / 8, accentColor), 0);
            // The y offset places the clock face below the header bar (screenHeight/9 tall) plus
            // 3.5 column widths. For a 2000 px height and a column width of 40 that is 222 + 140 =
            // 362.
            relativeLayout.addView(createClockFace(this.context, screenWidth / 3, this.screenHeight / 8, 5 * padding, this.screenHeight / 9 + 7 * padding / 2, activity));
            // The settings shortcut and the reload button share the size screenWidth/7 and a y of
            // 65 percent of the height. The reload button aligns right and shifts left by the same
            // 2*padding that the shortcut sits from the left edge, mirroring it.
            SettingsShortcutView settingsShortcutView = new SettingsShortcutView(this.context, screenWidth / 7, screenWidth / 7, accentColor);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
            settingsShortcutView.setLayoutParams(layoutParams);
            settingsShortcutView.setX(2 * padding);
            settingsShortcutView.setY(65 * screenHeight / 100);
            relativeLayout.addView(settingsShortcutView);
            settingsShortcutView.setBackgroundColor(0);
            Launcher.statusUpdater.addItemUpdater(settingsShortcutView);

            ReloadButtonView reloadButtonView = new ReloadButtonView(this.context, screenWidth / 7, screenWidth / 7, accentColor);
            RelativeLayout.LayoutParams settingsLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
            reloadButtonView.setLayoutParams(settingsLayoutParams);
            settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            reloadButtonView.setBackgroundColor(0);
            reloadButtonView.setX(-2 * padding);
            reloadButtonView.setY(65 * screenHeight / 100);
            relativeLayout.addView(reloadButtonView);
            Launcher.statusUpdater.addItemUpdater(reloadButtonView);

            return relativeLayout;
        }
    }

    /**
     * Loads the app list off the UI thread into the static AppState.items, then places the icons
     * on the UI thread.
     */
    private final class AppLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is constructed. If appContainer is reassigned before the load
         * finishes, the icons still go to this earlier container.
         */
        private final RelativeLayout container = appContainer;

        private AppLoadTask() {
            System.currentTimeMillis();
        }

        @Override
        protected String doInBackground(String... strArr) {
            // Runs on a worker thread and opens, reads and closes the store in that order. It
            // writes the shared AppState.items that loadApps later checks.
            LauncherDataStore launcherDataStore = new LauncherDataStore(LauncherPanel.this.context);
            launcherDataStore.open();
            AppState.items = launcherDataStore.loadAppInfos(LauncherPanel.this.context);
            launcherDataStore.close();
            // A null or empty result from the store falls back to IconCacheBuilder. That list is
            // used as it is, so it must hold five items for addAppIcons.
            if (AppState.items == null || AppState.items.size() <= 0) {
                AppState.items = new IconCacheBuilder().build(LauncherPanel.this.context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            // Runs on the UI thread, which addAppIcons needs because it adds views.
            addAppIcons(container, AppState.items);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... voidArr) {
        }
    }

    /**
     * Page 1: a status dial built inside the static appContainer. The fragment reassigns that
     * container, returns it as its own view, and then fills it with app icons through a temporary
     * LauncherPanel.
     */
    public static class DialFragment extends Fragment {
        private Context context;
        private Activity activity;
        private int screenWidth;
        private int screenHeight;
        private String colorHex;

        /**
         * Battery view, 5/8 of the screen width plus three spacings wide and a quarter of the
         * height tall, centered horizontally, with an empty transparent layout (40 by 9 percent)
         * inside. It reads the screenWidth and screenHeight fields, so onCreateView must set them
         * first.
         */
        public BatteryView createLeftPanel(Context context) {
            BatteryView batteryView = new BatteryView(context, this.activity, theme.getScreenWidth() * 5 / 8 + theme.getSpacing() * 3, theme.getScreenHeight() / 4, theme.getThemeColor(), theme.getTypeface());
            RelativeLayout.LayoutParams batteryViewLayoutParams = new RelativeLayout.LayoutParams(theme.getScreenWidth() * 5 / 8 + theme.getSpacing() * 3, theme.getScreenHeight() / 4);
            batteryView.setLayoutParams(batteryViewLayoutParams);
            batteryViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            batteryView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.setBadgeUpdater(batteryView);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(40 * screenWidth / 100, 9 * screenHeight / 100);
            relativeLayout.setLayoutParams(relativeLayoutParams);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            batteryView.addView(relativeLayout);
            return batteryView;
        }

        /**
         * A circular status gauge holding a rotated shape ring, a center view and four transparent
         * tap targets on an arc. onCreateView passes 40 percent of the screen height for both
         * width and height, so the gauge is square.
         */
        public RelativeLayout createRingButtons(Context context, int width, int height, int margin, String accentColor) {
            StatusGaugeView statusGaugeView = new StatusGaugeView(context, width, height, accentColor);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            statusGaugeView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            statusGaugeView.setBackgroundColor(Color.TRANSPARENT);
            // Lowered by a fifth of its own height after being centered.
            statusGaugeView.setY(height * 20 / 100);
            // Uses the same '#00' plus accent form as the date dial, giving alpha 0. This call
            // replaces the transparent color set just above.
            statusGaugeView.setBackgroundColor(Color.parseColor("#00" + accentColor));
            Launcher.statusUpdater.setWidgetUpdater(statusGaugeView);

            ShapeIcon shapeIcon = new ShapeIcon(context, 78 * width / 100, 78 * height / 100, accentColor);
            ViewGroup.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(78 * width / 100, 78 * height / 100);
            shapeIcon.setLayoutParams(layoutParams2);
            ((RelativeLayout.LayoutParams) layoutParams2).addRule(RelativeLayout.CENTER_IN_PARENT);
            shapeIcon.setBackgroundColor(Color.TRANSPARENT);
            shapeIcon.setRotation(90.0f);
            statusGaugeView.addView(shapeIcon);
            Launcher.statusUpdater.addItemUpdater(shapeIcon);

            // The center view is 3/4 of the height plus two margins on each side: 600 + 60 = 660
            // for a height of 800 and a margin of 30.
            RingCenterView appsButtonView = new RingCenterView(context, height * 3 / 4 + (margin * 2), height * 3 / 4 + (margin * 2), accentColor, accentColor, theme.getTypeface());
            ViewGroup.LayoutParams appsButtonLayoutParams = new RelativeLayout.LayoutParams(height * 3 / 4 + (margin * 2), height * 3 / 4 + (margin * 2));
            appsButtonView.setLayoutParams(appsButtonLayoutParams);
            ((RelativeLayout.LayoutParams) appsButtonLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            appsButtonView.setBackgroundColor(Color.TRANSPARENT);
            statusGaugeView.addView(appsButtonView);
            Launcher.statusUpdater.setLabelUpdater(appsButtonView);

            // Four buttons placed on a ring between the inner and outer radius
            int centerX = width / 2;
            // Worked example with width = height = 800 and margin = 30: centerX is 400 and
            // strokeWidth is 45. outerRadius is 400 - 45 - 53 = 302 and innerRadius is 400 - 60 -
            // 160 = 180. avgRadius is therefore 180 + 61 = 241 px from the center.
            int strokeWidth = margin * 3 / 2;
            int outerRadius = centerX - strokeWidth - (width / 15);
            int innerRadius = centerX - (margin * 2) - (width / 5);
            int avgRadius = innerRadius + ((outerRadius - innerRadius) / 2);
            // Converted to double for the trigonometry. centerY1 comes from integer division
            // first, so an odd height loses half a pixel.
            double centerX1 = centerX;
            double radius = avgRadius;
            double centerY1 = height / 2;
            int padding = margin / 2;
            // Each target is a sixth of the width by an eighth of the height. Subtracting the half
            // sizes turns a point on the circle into the target's top-left corner.
            int buttonWidth = width / 6;
            int buttonHeight = height / 8;
            int halfButtonWidth = width / 12;
            int quarterMargin = margin / 4;
            int halfButtonHeight = height / 16;
            int thirdMargin = margin / 3;

            RelativeLayout wifiButton = new RelativeLayout(context);
            wifiButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
            // Angles are in radians and negative; with y growing downward on screen, that places
            // points above the center. The four angles step 45 degrees from -22.5 to -157.5,
            // sweeping the upper half from right to left. Example: x = (int)(400 + 241*0.924) - 66
            // + 7 = 563 and y = (int)(400 - 241*0.383) - 50 = 257.
            wifiButton.setX((int) (centerX1 + radius * Math.cos(-0.39269908169872414)) - halfButtonWidth + quarterMargin);
            wifiButton.setY((int) (centerY1 + radius * Math.sin(-0.39269908169872414)) - halfButtonHeight);
            wifiButton.setPadding(padding, padding, padding, padding);
            statusGaugeView.addView(wifiButton);
            wifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the method's context parameter, which the listener captures.
                    LauncherUtils.openWifiSettings(context);
                }
            });

            // The two middle targets are raised by thirdMargin, and the outer two are nudged
            // sideways by quarterMargin.
            RelativeLayout locationButton = new RelativeLayout(context);
            locationButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
            locationButton.setX((int) (centerX1 + radius * Math.cos(-1.1780972450961724)) - halfButtonWidth);
            locationButton.setY((int) (centerY1 + radius * Math.sin(-1.1780972450961724)) - halfButtonHeight - thirdMargin);
            locationButton.setPadding(padding, padding, padding, padding);
            statusGaugeView.addView(locationButton);
            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on this target opens Bluetooth settings through LauncherUtils.
                    LauncherUtils.openBluetoothSettings(context);
                }
            });

            RelativeLayout networkButton = new RelativeLayout(context);
            networkButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
            networkButton.setX((int) (centerX1 + radius * Math.cos(-1.9634954084936207)) - halfButtonWidth);
            networkButton.setY((int) (centerY1 + radius * Math.sin(-1.9634954084936207)) - halfButtonHeight - thirdMargin);
            networkButton.setPadding(padding, padding, padding, padding);
            statusGaugeView.addView(networkButton);
            networkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LauncherUtils.openNetworkOperatorSettings(context);
                }
            });

            RelativeLayout flightModeButton = new RelativeLayout(context);
            flightModeButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
            // Mirror of the first target: shifted left by quarterMargin and raised by
            // quarterMargin.
            flightModeButton.setX((int) (centerX1 + radius * Math.cos(-2.748893571891069)) - halfButtonWidth - quarterMargin);
            flightModeButton.setY((int) (centerY1 + radius * Math.sin(-2.748893571891069)) - halfButtonHeight - quarterMargin);
            flightModeButton.setPadding(padding, padding, padding, padding);
            statusGaugeView.addView(flightModeButton);
            flightModeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LauncherUtils.openAirplaneSettings(context);
                }
            });
            return statusGaugeView;
        }


        /**
         * A day wheel centered horizontally at the top of its parent. onCreateView gives it the
         * same box as the battery view (5/8 of the width plus three spacings, by a quarter of the
         * height), so the two overlap and the battery view, added later, draws above it.
         */
        public RelativeLayout createCenterIcon(Context context, int width, int height, int margin, String accentColor) {
            DayWheelView iconView3 = new DayWheelView(context, width, height, activity, accentColor, theme.getTypeface());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            iconView3.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView3.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.setIconUpdater(iconView3);
            return iconView3;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The fields are filled before any helper runs, because createLeftPanel reads
            // screenWidth and screenHeight.
            this.context = getContext();
            this.activity = getActivity();
            this.screenWidth = theme.getScreenWidth();
            int margin = theme.getSpacing();
            this.colorHex = theme.getThemeColor();
            this.screenHeight = theme.getScreenHeight();
            int height = 80 * theme.getScreenHeight() / 100;

            // Reassigns the static container. From now on the outer panel and loadApps use this
            // new container; a task already constructed keeps the one it captured.
            appContainer = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.screenWidth, height);
            appContainer.setLayoutParams(layoutParams2);
            appContainer.setBackgroundColor(Color.TRANSPARENT);
            // Children are added in drawing order: the ring first, then the day wheel, the battery
            // view above it, and finally the two corner buttons on top.
            appContainer.addView(createRingButtons(this.context, 40 * theme.getScreenHeight() / 100, 40 * theme.getScreenHeight() / 100, theme.getSpacing(), colorHex));
            appContainer.addView(createCenterIcon(this.context, theme.getSpacing() * 3 + 5 * this.screenWidth / 8, this.screenHeight / 4, theme.getSpacing(), colorHex));
            appContainer.addView(createLeftPanel(this.context));
            SettingsButtonView settingsButtonView = new SettingsButtonView(this.context, this.screenWidth / 7, this.screenWidth / 7, this.colorHex);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 7, this.screenWidth / 7);
            settingsButtonView.setLayoutParams(layoutParams);
            // The two buttons mirror each other. For a 1080 px width and a margin of 30, each is
            // 154 wide, at x 60 and at 1080 - 154 - 60 = 866, both at y screenHeight/4 - 75.
            settingsButtonView.setX(2 * margin);
            settingsButtonView.setY(this.screenHeight / 4 - 5 * margin / 2);
            appContainer.addView(settingsButtonView);
            settingsButtonView.setBackgroundColor(0);
            Launcher.statusUpdater.addItemUpdater(settingsButtonView);

            AppsButtonView appsDrawerButtonView = new AppsButtonView(this.context, this.screenWidth / 7, this.screenWidth / 7, this.colorHex);
            appsDrawerButtonView.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth / 7, this.screenWidth / 7));
            appsDrawerButtonView.setX((this.screenWidth - (this.screenWidth / 7)) - (2 * margin));
            appsDrawerButtonView.setY(this.screenHeight / 4 - 5 * margin / 2);
            appContainer.addView(appsDrawerButtonView);
            appsDrawerButtonView.setBackgroundColor(0);
            Launcher.statusUpdater.addItemUpdater(appsDrawerButtonView);
            // A temporary panel is enough, because loadApps reads static state plus this context
            // and activity. It places the icons into the appContainer assigned above: immediately
            // if AppState.items is filled, otherwise later through AppLoadTask.
            new LauncherPanel(context, this.activity).loadApps();
            return appContainer;
        }
    }

    /**
     * Page 0: a rotary keypad. Twelve buttons on a wheel append to the static numberInput, the
     * delete icon trims it and the call button dials it. Keeping the field static lets every
     * listener reach the current EditText.
     */
    public static class KeypadFragment extends Fragment {
        /**
         * Replaced each time createInputRow runs. Listeners read it at click time, so they act on
         * the most recent EditText.
         */
        public static EditText numberInput;
        private Activity activity;
        private int padding;

        /**
         * Pulses for 100 ms; "vibrator" is the value of Context.VIBRATOR_SERVICE. Any exception,
         * such as a SecurityException when the vibrate permission is missing, is printed and
         * ignored, so a tap does not crash here.
         */
        private void vibrate(Context context) {
            try {
                ((Vibrator) context.getSystemService("vibrator")).vibrate(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A square tap target, centered and lowered by the same offset that createDialWheel and
         * createDisplayBox use, so it sits at the wheel center on top of them.
         */
        private RelativeLayout createCallButton(Context context, int dimensions) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensions, dimensions);
            relativeLayout.setLayoutParams(layoutParams);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            // For a 2000 px height and spacing 30: 9 * (1500 + 60) / 100 = 140.
            relativeLayout.setY((9 * ((theme.getScreenHeight() * 3 / 4) + (theme.getSpacing() * 2))) / 100);
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            int margin01 = this.padding * 3 / 2;
            ImageView callImage = new ImageView(context);
            callImage.setLayoutParams(new LinearLayout.LayoutParams(dimensions, dimensions));
            callImage.setPadding(margin01, margin01, margin01, margin01);
            callImage.setBackgroundColor(0);
            callImage.setImageResource(R.drawable.phone);
            relativeLayout.addView(callImage);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickEffect.animateClick(callImage);
                    // On API 22 and lower, permissions are granted at install, so the call goes
                    // straight out. From API 23, CALL_PHONE must be granted at run time; a result
                    // of 0 is PackageManager.PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT <= 22) {
                        try {
                            // An empty field dials nothing. Uri.encode escapes '#' as %23, so it
                            // stays part of the number instead of starting a URI fragment. The
                            // field is cleared only after startActivity returns; if no app handles
                            // the call, the exception is swallowed and the number stays.
                            if (!KeypadFragment.numberInput.getText().toString().equals("")) {
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Uri.encode(KeypadFragment.numberInput.getText().toString())));
                                context.startActivity(intent);
                                KeypadFragment.numberInput.setText("");
                            }
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else if (ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == 0) {
                        try {
                            if (!KeypadFragment.numberInput.getText().toString().equals("")) {
                                Intent intent2 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Uri.encode(KeypadFragment.numberInput.getText().toString())));
                                context.startActivity(intent2);
                                KeypadFragment.numberInput.setText("");
                            }
                        } catch (ActivityNotFoundException ignored) {

                        }
                    } else {
                        // This tap only requests the permission, with request code 23, and does
                        // not dial, so the user must tap again once the permission is granted.
                        ActivityCompat.requestPermissions(KeypadFragment.this.activity, new String[]{"android.permission.CALL_PHONE"}, 23);
                    }
                }
            });
            return relativeLayout;
        }

        /**
         * Builds the wheel: a SpokeIcon lowered by 9 percent of its height, with twelve buttons
         * placed around its center. All the buttons share one RotateAnimation that each tap may
         * start.
         */
        private RelativeLayout createDialWheel(Context context, int width, int height, int margin, String accentColor) {
            int screenWidth = theme.getScreenWidth();
            SpokeIcon iconView = new SpokeIcon(context, width, height, accentColor);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            iconView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            int offsetY = height * 9 / 100;
            iconView.setY(offsetY);
            iconView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.addItemUpdater(iconView);
            int pivotX = width / 2;
            int iconHeight = height / 2;
            // One 500 ms linear swing from -20 degrees back to 0, with no repeats. The pivot is in
            // the wheel's own pixels at (width/2, offsetY + height/2).
            RotateAnimation rotateAnimation = new RotateAnimation(-20.0f, 0.0f, pivotX, offsetY + iconHeight);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setDuration(500);
            // Digit buttons are laid out on a circle around the wheel center
            int radius = (width / 4) + margin + (margin / 4);
            // avgRadius lies halfway between radius and pivotX - margin. Example for a 1080 by
            // 2000 screen with spacing 30: the wheel is 870 by 1560, pivotX is 435 and centerY is
            // 780. radius is 217 + 30 + 7 = 254, so avgRadius is 254 + (405 - 254)/2 = 329.
            int avgRadius = radius + ((pivotX - margin) - radius) / 2;
            double pivotX2 = pivotX;
            double radius2 = avgRadius;
            double centerY = iconHeight;
            // Half of the screenWidth/8 button size, so subtracting it centers each button on its
            // circle point: 67 against a 135 px button on a 1080 px screen.
            int buttonOffset = screenWidth / 16;
            // The twelve angles, in radians, are 30 degrees apart, running from -75 for '6' to 255
            // for '5'; with y pointing down, increasing angles go clockwise. Example for '8' at
            // -15 degrees: x = (int)(435 + 329*0.966) - 67 = 685 and y = (int)(780 - 329*0.259) -
            // 67 = 627.
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(-1.3089969389957472))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(-1.3089969389957472))) - buttonOffset, buttonOffset, "6", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(-0.7853981633974483))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(-0.7853981633974483))) - buttonOffset, buttonOffset, "7", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(-0.2617993877991494))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(-0.2617993877991494))) - buttonOffset, buttonOffset, "8", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(0.2617993877991494))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(0.2617993877991494))) - buttonOffset, buttonOffset, "9", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(0.7853981633974483))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(0.7853981633974483))) - buttonOffset, buttonOffset, "0", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(1.3089969389957472))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(1.3089969389957472))) - buttonOffset, screenWidth / 10, "#", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(1.8325957145940461))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(1.8325957145940461))) - buttonOffset, screenWidth / 8, "*", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, screenWidth / 8, ((int) (pivotX2 + radius2 * Math.cos(2.356194490192345))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(2.356194490192345))) - buttonOffset, buttonOffset, "1", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, screenWidth / 8, ((int) (pivotX2 + radius2 * Math.cos(2.8797932657906435))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(2.8797932657906435))) - buttonOffset, buttonOffset, "2", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, screenWidth / 8, ((int) (pivotX2 + radius2 * Math.cos(3.4033920413889422))) - buttonOffset, ((int) (centerY + radius2 * Math.sin(3.4033920413889422))) - buttonOffset, buttonOffset, "3", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(3.9269908169872414))) - (theme.getScreenWidth() / 16), ((int) (centerY + radius2 * Math.sin(3.9269908169872414))) - (theme.getScreenWidth() / 16), buttonOffset, "4", iconView, rotateAnimation));
            iconView.addView(createDigitButton(context, theme.getScreenWidth() / 8, ((int) (pivotX2 + radius2 * Math.cos(4.4505895925855405))) - (theme.getScreenWidth() / 16), ((int) (centerY + radius2 * Math.sin(4.4505895925855405))) - buttonOffset, buttonOffset, "5", iconView, rotateAnimation));
            return iconView;
        }

        /**
         * A square spinner box, centered and lowered by the wheel's offset so it sits at the wheel
         * center. It is registered with the status updater both as a page listener and as an item
         * updater.
         */
        private RelativeLayout createDisplayBox(Context context, int width, int height, int margin, String accentColor, SharedPreferences preferences) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            relativeLayout.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.setY((9 * ((theme.getScreenHeight() * 3 / 4) + (theme.getSpacing() * 2))) / 100);
            // A missing key counts as enabled.
            boolean animationEnabled = preferences.getBoolean(AppState.animationStatusKey, true);
            SpinnerView spinnerView = new SpinnerView(context, width, height, accentColor, animationEnabled);
            spinnerView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            spinnerView.setBackgroundColor(Color.TRANSPARENT);
            relativeLayout.addView(spinnerView);
            Launcher.statusUpdater.addPageListener(spinnerView);
            Launcher.statusUpdater.addItemUpdater(spinnerView);
            return relativeLayout;
        }

        /**
         * The input strip: a horizontal RectIcon, full width and screenHeight/12 tall, lowered by
         * its own height. It holds the number field and a delete icon.
         */
        private LinearLayout createInputRow(Context context, int padding, int width, int height, String colorHex) {
            RectIcon pinPadView = new RectIcon(context, width, height / 12, colorHex);
            ViewGroup.LayoutParams pinPadLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 12);
            pinPadView.setLayoutParams(pinPadLayoutParams);
            ((LinearLayout.LayoutParams) pinPadLayoutParams).setMargins(0, 0, 0, 0);
            pinPadView.setOrientation(LinearLayout.HORIZONTAL);
            pinPadView.setY(height / 12);
            pinPadView.setGravity(Gravity.CENTER_VERTICAL);
            pinPadView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.addItemUpdater(pinPadView);

            // Creates the static field anew. Weight 1 lets it take whatever width the delete icon
            // leaves.
            numberInput = new EditText(context);
            ViewGroup.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            numberInput.setLayoutParams(editTextLayoutParams);
            ((LinearLayout.LayoutParams) editTextLayoutParams).setMargins(0, 0, padding, 0);
            numberInput.setText("");
            numberInput.setMaxLines(1);
            numberInput.setEllipsize(TextUtils.TruncateAt.END);
            numberInput.setClickable(true);
            // Disabled, so it cannot be focused or typed into and no soft keyboard opens. Text
            // arrives only through append and the delete handlers.
            numberInput.setEnabled(false);
            // The length filter also applies to append, so characters beyond the fifteenth are
            // dropped.
            numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            numberInput.setCursorVisible(true);
            numberInput.setTextColor(Color.WHITE);
            numberInput.setGravity(Gravity.RIGHT);
            numberInput.setTypeface(theme.getTypeface());
            numberInput.setBackgroundColor(Color.TRANSPARENT);
            pinPadView.addView(numberInput);
            numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                }
            });

            ImageView imageView = new ImageView(context);
            // The delete icon is a square 10 percent of the width (108 px on a 1080 px screen),
            // padded by 1.5 spacings.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(10 * width / 100, 10 * width / 100);
            imageView.setLayoutParams(layoutParams);
            int margin01 = 3 * padding / 2;
            imageView.setPadding(margin01, margin01, margin01, margin01);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setImageResource(R.drawable.cancel);
            pinPadView.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes only the last character; an empty field is left unchanged.
                    int length = numberInput.getText().length();

                    if (length > 0)
                        numberInput.getText().delete(length - 1, length);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Clears the field and returns false, leaving the event unconsumed, so the
                    // click handler can still run on release. It then finds length 0 and does
                    // nothing.
                    numberInput.getText().clear();
                    return false;
                }
            });
            return pinPadView;
        }

        /**
         * A circular button of the given width, whose top-left corner is placed at (x, y) inside
         * buttonLayout. The preference flags are read on each tap rather than at creation, so
         * changing them takes effect without rebuilding.
         */
        private RelativeLayout createDigitButton(Context context, int width, int x, int y, int textSize, String digit, RelativeLayout buttonLayout, RotateAnimation rotateAnimation) {
            SharedPreferences preferences = LauncherUtils.getAppPreferences(context);
            CircleBadgeView textView = new CircleBadgeView(context, width, width, theme.getThemeColor(), theme.getTypeface(), digit);
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            textView.setLayoutParams(layoutParams);
            textView.setX(x);
            textView.setY(y);
            textView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.addItemUpdater(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both flags default to true when absent. The null checks let a caller pass no
                    // layout or no animation to skip the swing.
                    if (preferences.getBoolean("DIALER_ANIM", true) && buttonLayout != null && rotateAnimation != null) {
                        buttonLayout.startAnimation(rotateAnimation);
                    }
                    if (preferences.getBoolean("IS_BUTTON_VIB", true)) {
                        KeypadFragment.this.vibrate(context);
                    }
                    // Each accepted label, '#' included, is appended as it is; any other string
                    // adds nothing.
                    switch (digit) {
                        case "#":
                            numberInput.append("#");
                            break;
                        case "*":
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "7":
                        case "8":
                        case "9":
                            numberInput.append(digit);
                            break;
                        default:
                            break;
                    }
                }
            });
            return textView;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Sets padding before building children, because createCallButton reads it. Children are
         * added in drawing order: title, input strip, wheel, spinner box, then the call button on
         * top, so taps at the center reach the call button.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = getContext();
            this.activity = getActivity();
            int screenWidth = theme.getScreenWidth();
            int height = theme.getScreenHeight();
            this.padding = theme.getSpacing();
            String colorHex = theme.getThemeColor();
            SharedPreferences preferences = LauncherUtils.getAppPreferences(context);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.setBackgroundColor(0);
            // Header label, screenWidth by screenWidth/9, centered horizontally and lowered by one
            // spacing.
            DialerIcon labelView = new DialerIcon(context, screenWidth, screenWidth / 9, colorHex, theme.getTypeface());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 9);
            labelView.setLayoutParams(layoutParams);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelView.setPadding(0, this.padding, 0, 0);
            labelView.setY(this.padding);
            labelView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.statusUpdater.addItemUpdater(labelView);
            relativeLayout.addView(labelView);

            relativeLayout.addView(createInputRow(context, theme.getSpacing(), theme.getScreenWidth(), theme.getScreenHeight(), theme.getThemeColor()));
            relativeLayout.addView(createDialWheel(context, (3 * theme.getScreenWidth()) / 4 + (theme.getSpacing() * 2), (3 * theme.getScreenHeight()) / 4 + (theme.getSpacing() * 2), theme.getSpacing(), theme.getThemeColor()));
            relativeLayout.addView(createDisplayBox(context, (screenWidth / 4) + (screenWidth / 16) + this.padding, (screenWidth / 4) + (screenWidth / 16) + this.padding, this.padding, colorHex, preferences));
            relativeLayout.addView(createCallButton(context, screenWidth / 5));

            int buttonWidth = screenWidth / 7;
            int buttonHeight = screenWidth / 7;

            // The vibrate and animation toggles use the same size and y as DialFragment's settings
            // and apps buttons, mirrored 2 spacings in from each side.
            VibrateButtonView vibrateButtonView = new VibrateButtonView(context, buttonWidth, buttonHeight, colorHex);
            ViewGroup.LayoutParams vibrateButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            vibrateButtonView.setLayoutParams(vibrateButtonLayoutParams);
            vibrateButtonView.setX(2 * padding);
            vibrateButtonView.setY(height / 4 - 5 * padding / 2);
            relativeLayout.addView(vibrateButtonView);
            vibrateButtonView.setBackgroundColor(0);
            Launcher.statusUpdater.addItemUpdater(vibrateButtonView);

            DialerAnimButtonView animButtonView = new DialerAnimButtonView(context, buttonWidth, buttonHeight, colorHex);
            ViewGroup.LayoutParams animButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            animButtonView.setLayoutParams(animButtonLayoutParams);
            animButtonView.setX((screenWidth - buttonWidth) - (2 * padding));
            animButtonView.setY(height / 4 - 5 * padding / 2);
            relativeLayout.addView(animButtonView);
            animButtonView.setBackgroundColor(0);
            Launcher.statusUpdater.addItemUpdater(animButtonView);
            return relativeLayout;
        }
    }

    /**
     * Maps pages to fragments: 0 is the keypad, 1 the dial and 2 the clock. Any other position
     * would return a keypad, but getCount keeps positions within 0 to 2. FragmentPagerAdapter
     * calls getItem only when its manager holds no fragment for that position, so existing pages
     * are reused.
     */
    public class PanelPagerAdapter extends FragmentPagerAdapter {
        public PanelPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new KeypadFragment();
            }
            if (position == 1) {
                return new DialFragment();
            }
            if (position != 2) {
                return new KeypadFragment();
            }
            return new ClockFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
