/*
 * Builds a settings screen where the user picks the icon pack the launcher uses to draw app icons.
 * The screen has a toolbar, a preview of up to eight stored apps drawn with the current pack, and
 * a scrolling grid of packs, all built in code. The grid lists the bundled default icons, the
 * system icons and every pack that ThemeRegistry finds installed. Tapping a pack runs
 * ApplyIconPackTask, which stores the choice in shared preferences, points
 * ThemeRegistry.IconResolver at it and re-caches app icons off the UI thread. When that finishes,
 * the task rebuilds the preview and the grid inside their fixed containers so the new icons and
 * check mark show.
 */
package com.lw.nextgeneartion.launcher.setting.icon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.ThemeRegistry;
import com.lw.nextgeneartion.launcher.weather.DoubleBorderLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IconPackActivity extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private Typeface typeface;
    /**
     * Holds the pack grid as its only child, so ApplyIconPackTask can swap in a freshly built
     * grid.
     */
    private RelativeLayout packsContainer;
    /**
     * Holds the icon preview at child index 0, which ApplyIconPackTask replaces after a pack is
     * applied.
     */
    private RelativeLayout previewContainer;
    /**
     * Semi-transparent "please wait" layer over the whole screen, shown only while an icon pack is
     * being applied.
     */
    RelativeLayout progressOverlay;
    /**
     * Apps read from LauncherDataStore in initSettings; buildPreview draws at most the first eight
     * of them.
     */
    List<FolderItem> icons;


    /**
     * Colors are six-digit hex strings without the leading '#', which callers add when parsing,
     * and are chosen from the dark-mode preference in initSettings.
     */
    private String backgroundColor;
    private String textColor;
    private String iconTint;
    private String secondaryColor;

    private boolean darkTheme;
    private int screenHeight;
    private SharedPreferences prefs;
    /**
     * Sizes in pixels taken from the display width; gap is one sixtieth of it and spaces most of
     * the layout, e.g. 18 px on a 1080 px wide screen.
     */
    private int screenWidth, gap, fontSize;
    /**
     * Style passed to LauncherUtils.createIconView for each preview icon, filled once in
     * initSettings.
     */
    private LabelStyle iconConfig;
    private static int iconShape;
    private static String iconShapeColor;



    /**
     * Adds a full-width line one pixel tall in the secondary color to separate the toolbar from
     * the content below.
     */
    private void addDivider(LinearLayout parent, Context context) {
        RelativeLayout divider = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#" + this.secondaryColor));
        parent.addView(divider);
    }

    /**
     * The bar is one eighth of the screen width tall and square back button is bar height wide,
     * e.g. 135 px on a 1080 px screen, with a quarter of that as padding around the arrow.
     */
    private void addToolbar(Context context, LinearLayout parent) {
        int barHeight = this.screenWidth / 8;
        LinearLayout bar = new LinearLayout(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(this.screenWidth, barHeight);
        bar.setLayoutParams(barParams);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#" + this.backgroundColor));
        parent.addView(bar);
        int iconPad = barHeight / 4;
        ImageView back = new ImageView(context);
        barParams = new LinearLayout.LayoutParams(barHeight, barHeight);
        back.setLayoutParams(barParams);
        back.setPadding(iconPad, iconPad, iconPad, iconPad);
        back.setImageResource(R.drawable.ic_back);
        back.setColorFilter(Color.parseColor("#" + this.iconTint));
        bar.addView(back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                IconPackActivity.this.activity.finish();
            }
        });
        TextView text = new TextView(context);
        // The title takes the remaining width with weight 1; the right margin equal to the back
        // button's width keeps the centered text centered on the screen rather than in the space
        // after the button.
        barParams = new LinearLayout.LayoutParams(this.screenWidth, barHeight, 1.0f);
        barParams.setMargins(0, 0, barHeight, 0);
        text.setLayoutParams(barParams);
        text.setText(context.getResources().getString(R.string.icon_pack));
        LauncherUtils.styleTextView(text, 18, this.fontSize, this.textColor, this.typeface, 1);
        text.setGravity(Gravity.CENTER);
        bar.addView(text);
        addDivider(parent, context);
    }

    /**
     * Builds the grid of pack choices from two parallel lists, display names and
     * "package##activity" keys, kept in the same order so index i matches in both. The two
     * built-in entries always come first, followed by the installed packs in the order the
     * registry map iterates them.
     */
    private RelativeLayout buildPackList(Context context) {
        List iconNameList = new ArrayList();
        List iconPackList = new ArrayList();
        iconNameList.add(context.getResources().getString(R.string.default_icon));
        // The empty part after "##" means no activity; the package name is matched against the
        // ICON_PACKAGE preference, whose default is this same package, so this entry is checked on
        // a fresh install.
        iconPackList.add("com.lw.nextgeneartion.launcher##");
        iconNameList.add(context.getResources().getString(R.string.system_icon));
        iconPackList.add("SYSTEM##");
        // Only the map keys are used here; the second argument's meaning is defined by
        // ThemeRegistry.
        Map iconPackages = new ThemeRegistry().loadThemeApps(context, true);
        Iterator iterator = iconPackages.entrySet().iterator();
        PackageManager packageManager = context.getPackageManager();
        while (iterator.hasNext()) {
            String name;
            // Keys have the form "package##activity"
            String iconPackPackage = (String) ((Map.Entry) iterator.next()).getKey();
            ApplicationInfo packageInfo = null;
            try {
                // The label is looked up by package name alone; a pack uninstalled since the
                // registry scan still appears, named "(unknown)".
                packageInfo = packageManager.getApplicationInfo(iconPackPackage.split("##")[0], 0);
                name = (String) packageManager.getApplicationLabel(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                name = "(unknown)";
            }
            iconNameList.add(name);
            iconPackList.add(iconPackPackage);
        }
        RelativeLayout packListLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams packListParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        packListLayout.setBackgroundColor(0);
        packListLayout.setLayoutParams(packListParams);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(this.screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setY((float) (this.gap * 2));
        scrollView.setBackgroundColor(0);
        packListLayout.addView(scrollView);
        LinearLayout scrollContent = new LinearLayout(context);
        LinearLayout.LayoutParams scrollContentParams = new LinearLayout.LayoutParams(this.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollContent.setLayoutParams(scrollContentParams);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollContent.setBackgroundColor(0);
        scrollView.addView(scrollContent);
        int i = 0;
        int iconSize = this.screenWidth / 10;
        // Entries are laid out three per row: i runs over every cell of every row and a cell is
        // created only while i is inside the list. With five entries, row 0 holds entries 0 to 2
        // and row 1 holds 3 and 4.
        for (int row = 0; row < iconNameList.size() - 1; row++) {
            final LinearLayout rowLayout = new LinearLayout(context);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(this.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setBackgroundColor(0);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            scrollContent.addView(rowLayout);
            // On a 1080 px screen with gap 18, cells are 360 px wide and 216 + 36 = 252 px tall,
            // with a 108 px icon at the top.
            int cellWidth = this.screenWidth / 3;
            int cellHeight = (this.screenWidth / 5) + (this.gap * 2);
            for (int j = 0; j < 3; j++) {
                if (i < iconPackList.size()) {
                    // The limit of 2 keeps the trailing empty string, so "SYSTEM##" gives
                    // ["SYSTEM", ""] and index 1 exists; plain split("##") would drop it.
                    String[] packageData = ((String) iconPackList.get(i)).split("##", 2);
                    final String iconPackPackage = packageData[0];
                    final String iconPackActivity = packageData[1];
                    final RelativeLayout cell = new RelativeLayout(context);
                    RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                    cell.setLayoutParams(cellParams);
                    rowLayout.addView(cell);
                    cell.setBackgroundColor(0);

                    final ImageView iconView = new ImageView(context);
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                    iconView.setLayoutParams(iconParams);
                    iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // The first entry shows this launcher's own round icon; every other entry asks
                    // LauncherUtils for the icon of its package and activity.
                    if (i == 0) {
                        iconView.setImageResource(R.mipmap.ic_launcher_round);
                    } else {
                        iconView.setImageDrawable(LauncherUtils.loadAppIcon(context,iconPackActivity,iconPackPackage,null,null));
                    }
                    cell.addView(iconView);

                    final TextView nameText = new TextView(context);
                    // The name sits below the icon, its top margin being half a gap plus the icon
                    // size, e.g. 9 + 108 = 117 px, and it is 70% of the icon size tall.
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(cellWidth, (iconSize * 70) / 100);
                    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textParams.setMargins(0, (this.gap / 2) + iconSize, 0, 0);
                    nameText.setLayoutParams(textParams);
                    nameText.setText((CharSequence) iconNameList.get(i));
                    nameText.setGravity(Gravity.CENTER);
                    cell.addView(nameText);

                    LauncherUtils.styleTextView(nameText,11,this.fontSize,this.textColor,this.typeface,0);

                    ImageView checkIcon = new ImageView(context);
                    // The check mark is half the icon size and placed below the name, e.g. 54 px
                    // square at 9 + 108 + 54 = 171 px from the cell top.
                    int currentIcon = iconSize / 2;
                    RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(currentIcon, currentIcon);
                    checkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    checkParams.setMargins(0, (this.gap / 2) + iconSize + currentIcon, 0, 0);
                    checkIcon.setLayoutParams(checkParams);
                    checkIcon.setImageResource(R.drawable.right_check);
                    checkIcon.setColorFilter(Color.parseColor("#" + this.textColor));
                    // Only the entry whose package equals the stored ICON_PACKAGE shows the check;
                    // the others keep their space with INVISIBLE so all cells stay the same
                    // height.
                    if (iconPackPackage.equals(this.prefs.getString("ICON_PACKAGE", "com.lw.nextgeneartion.launcher"))) {
                        checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        checkIcon.setVisibility(View.INVISIBLE);
                    }
                    cell.addView(checkIcon);
                    cell.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Only the package name is stored and applied, so both built-in
                            // entries and each installed pack are identified by their part before
                            // "##".
                            IconPackActivity.this.applyIconPack(context, iconPackPackage, iconPackActivity);
                        }
                    });
                }
                i++;
            }
        }
        // Two or fewer entries means only the built-in choices exist, so a note and a link to
        // search for icon packs are added under the grid.
        if (iconNameList.size() <= 2) {
            TextView text = new TextView(context);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            text.setLayoutParams(textParams);
            text.setPadding(this.screenWidth / 15, this.screenWidth / 15, this.screenWidth / 15, 0);
            text.setText(context.getResources().getString(R.string.no_iconpack));
            // Unit 1 is dip, so lines get about 10 dp extra spacing, scaled by a multiplier of
            // 0.8.
            text.setLineSpacing(TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics()), 0.8f);
            text.setTextColor(Color.parseColor("#" + this.textColor));
            text.setBackgroundColor(0);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            scrollContent.addView(text);
            LauncherUtils.styleTextView(text, 12, this.fontSize, this.textColor, this.typeface, 0);
            text.setMaxLines(Integer.MAX_VALUE);
            TextView link = new TextView(context);
            link.setLayoutParams(textParams);
            link.setPadding(this.screenWidth / 15, this.screenWidth / 25, this.screenWidth / 15, 0);
            link.setText(context.getResources().getString(R.string.iconpack));
            link.setBackgroundColor(0);
            link.setEllipsize(TextUtils.TruncateAt.END);
            link.setMaxLines(1);
            // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, making the text look like a link.
            link.setPaintFlags(link.getPaintFlags() | 8);
            link.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            scrollContent.addView(link);
            LauncherUtils.styleTextView(link, 12, this.fontSize, this.textColor, this.typeface, 1);
            link.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Opens a Play Store search for icon packs in any app that handles the
                        // URL; if none can, the exception is printed and nothing else happens.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=icon%20pack&c=apps")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return packListLayout;
    }

    /**
     * Builds the preview: a double-bordered frame centered horizontally, with up to two rows of
     * four app icons aligned to its bottom. It reads the current icons and style, so calling it
     * again after a pack change draws the new icons.
     */
    private RelativeLayout buildPreview(Context context) {
        RelativeLayout previewLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        previewLayout.setLayoutParams(previewParams);
        previewLayout.setBackgroundColor(0);
        previewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout parentLayout = new DoubleBorderLayout(context, textColor, this.screenWidth);

        // The frame is three quarters of the screen width plus three gaps, e.g. 810 + 54 = 864 px
        // on a 1080 px screen, slightly wider than the icon grid.
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams((3 * this.screenWidth) / 4 + (gap * 3), RelativeLayout.LayoutParams.MATCH_PARENT));

        ((RelativeLayout.LayoutParams) parentLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        previewLayout.addView(parentLayout);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout iconLayout = new LinearLayout(context);
        // The grid is two gaps narrower than three quarters of the width, so it sits inside the
        // frame's borders.
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams((3 * this.screenWidth) / 4 - (this.gap * 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(iconLayoutParams);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLayout.setBackgroundColor(0);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        // Moves the grid up by 7% of the screen height from the bottom of the preview area.
        iconLayout.setY(-(float) ((this.screenHeight * 7) / 100));
        previewLayout.addView(iconLayout);
        int rowHeight = this.screenWidth / 6;
        // Each icon cell is a quarter of three quarters of the width minus half a gap, e.g. 810 /
        // 4 = 202, minus 9 = 193 px, in rows one sixth of the width tall.
        int cellSize = (((this.screenWidth * 3) / 4) / 4) - (this.gap / 2);
        int i = 0;
        // Fills at most eight cells in order; with fewer stored apps the later cells are left out
        // and rows may be empty.
        for (int row = 0; row < 2; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setBackgroundColor(0);
            for (int column = 0; column <= 3; column++) {
                if (i < this.icons.size()) {
                    RelativeLayout iconCell = new RelativeLayout(context);
                    iconCell.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));
                    iconCell.setBackgroundColor(0);
                    iconCell.addView(LauncherUtils.createIconView(context, this.activity, icons.get(i), this.iconConfig, 1));
                    rowLayout.addView(iconCell);
                    i++;
                }
            }
            iconLayout.addView(rowLayout);
        }
        return previewLayout;
    }

    /**
     * Starts the background task that switches to the given pack and refreshes the screen when
     * done.
     */
    private void applyIconPack(Context context, String packageName, String activityName) {
        new ApplyIconPackTask(packageName).execute();
    }

    /**
     * Runs in three steps: onPreExecute on the UI thread records the new pack, doInBackground
     * re-caches icons, and onPostExecute rebuilds the views. The order matters because the cache
     * must be rebuilt only after the resolver knows the new package.
     */
    private class ApplyIconPackTask extends AsyncTask<String, Void, String> {
        String packName;

        ApplyIconPackTask(String packageName) {
            this.packName = packageName;
        }

        @Override
        protected String doInBackground(String... params) {
            // Re-caches app icons with the resolver that onPreExecute reset, so the cached icons
            // come from the newly chosen pack.
            LauncherUtils.cacheAppIcons();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Replaces the old preview at index 0, keeping the preview as the container's first
            // child for the next swap.
            if (IconPackActivity.this.previewContainer != null && IconPackActivity.this.previewContainer.getChildAt(0) != null) {
                IconPackActivity.this.previewContainer.removeViewAt(0);
                IconPackActivity.this.previewContainer.addView(IconPackActivity.this.buildPreview(context), 0);
            }
            // The rebuilt grid reads the stored ICON_PACKAGE again, so the check mark moves to the
            // chosen pack.
            if (IconPackActivity.this.packsContainer.getChildAt(0) != null) {
                IconPackActivity.this.packsContainer.removeViewAt(0);
                IconPackActivity.this.packsContainer.addView(IconPackActivity.this.buildPackList(context));
            }
            // Sets the shared AppState.isEditMode flag after every applied pack, whatever pack was
            // chosen.
            AppState.isEditMode = true;
            IconPackActivity.this.progressOverlay.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            // Shows the overlay first so the grid cannot be used while the pack changes.
            IconPackActivity.this.progressOverlay.setVisibility(View.VISIBLE);
            // Clearing initialized tells the resolver to set itself up again for the package
            // stored on the next line.
            ThemeRegistry.IconResolver.initialized = false;
            ThemeRegistry.IconResolver.iconPackage = this.packName;
            IconPackActivity.this.prefs.edit().putString("ICON_PACKAGE", this.packName).apply();
        }
    }

    /**
     * Reads preferences, screen size, stored apps, font and theme, and fills the fields every
     * build method uses; it must run before any view is built. Ends by coloring the system bars to
     * match the chosen theme.
     */
    private void initSettings() {
        this.context = this;
        this.activity = this;
        Context context = this.context;
        // Mode 0 is Context.MODE_PRIVATE; this named file holds ICON_PACKAGE and the other keys
        // read here.
        this.prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", 0);
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        this.gap = this.screenWidth / 60;
        // The store is opened only for the single read of app entries and closed straight after.
        LauncherDataStore dataStore = new LauncherDataStore(this.context);
        dataStore.open();
        this.icons = dataStore.loadAppInfos(this.context);
        dataStore.close();

        this.prefs.getString("THEME_COLOR", "000000");
        String selectedTypeface = this.prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), selectedTypeface);
        this.fontSize = this.prefs.getInt("FONT_SIZE", 10);

        iconShapeColor = this.prefs.getString("ICON_SHAPE_COLOR", "FF0000");

        // Preview icons are one sixth of the screen width, e.g. 180 px, with a label size of 110%
        // of that, 198.
        int iconSize = this.screenWidth / 6;
        int labelSize = (iconSize * 110) / 100;
        this.iconConfig = new LabelStyle();
        this.iconConfig.setIconSize(iconSize);
        this.iconConfig.setTextSize(labelSize);
        this.iconConfig.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        this.iconConfig.setColumns(this.gap);
        this.iconConfig.setRows(90);
        this.iconConfig.setCellWidth(90);
        this.iconConfig.setCellHeight(70);
        this.iconConfig.setSpacing(70);
        this.iconConfig.setIconColor(this.fontSize);
        this.iconConfig.setTypeface(this.typeface);
        this.iconConfig.setRadius(iconShape);
        this.iconConfig.setLabel(iconShapeColor);
        this.iconConfig.setBold(false);
        this.iconConfig.setShowLabel(true);
        this.iconConfig.setMaxWidth(0);
        this.iconConfig.setMaxHeight(0);
        this.iconConfig.setPadding(80);
        this.iconConfig.setPositions(new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        this.iconConfig.setAnimated(true);
        this.iconConfig.setSelected(false);
        this.iconConfig.setItalic(false);
        LauncherUtils.applyLanguage(this.activity, prefs);

        // The default when the dark-mode key is absent is whatever AppState.isWeatherLoading holds
        // at this moment.
        Boolean isDarkModeEnabled = this.prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        if (isDarkModeEnabled) {
            this.backgroundColor = "000000";
            this.textColor = "FFFFFF";
            this.iconTint = "D3D3D3";
            this.secondaryColor = "282828";

            this.darkTheme = true;

        } else {
            this.backgroundColor = "FFFFFF";
            this.textColor = "000000";
            this.iconTint = "000000";
            this.secondaryColor = "E8E8E8";

            this.darkTheme = false;
        }
        // Preview labels use the same text color as the rest of the screen.
        this.iconConfig.setIconName(this.textColor);
        // On API 23 and up, 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, requesting dark status bar
        // icons on the light theme; 16, added from API 26, is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // and does the same for the navigation bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = this.activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!this.darkTheme) {
                flags |= 8192;
                if (Build.VERSION.SDK_INT >= 26) {
                    flags |= 16;
                }
            }
            this.activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            this.activity.getWindow().setStatusBarColor(Color.parseColor("#" + this.backgroundColor));
            this.activity.getWindow().setNavigationBarColor(Color.parseColor("#" + this.backgroundColor));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.activity.getWindow();
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, needed on API 21 and 22 for
            // the bar colors set next to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setNavigationBarColor(Color.parseColor("#" + this.backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + this.backgroundColor));
        }
    }


    /**
     * Builds the whole screen in code: a root layout holding a vertical column of toolbar, preview
     * (one third of the screen height) and pack grid (two thirds), plus the loading overlay.
     * Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        initSettings();
        RelativeLayout rootLayout = new RelativeLayout(this.context);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.parseColor("#" + this.backgroundColor));
        setContentView(rootLayout);
        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.parseColor("#" + this.backgroundColor));
        rootLayout.addView(contentLayout);
        addToolbar(this.context, contentLayout);
        this.previewContainer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight / 3);
        this.previewContainer.setLayoutParams(previewParams);
        this.previewContainer.setBackgroundColor(0);
        this.previewContainer.addView(buildPreview(this.context));
        contentLayout.addView(this.previewContainer);
        this.packsContainer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams packsParams = new RelativeLayout.LayoutParams(this.screenWidth, (this.screenHeight * 2) / 3);
        this.packsContainer.setLayoutParams(packsParams);
        this.packsContainer.addView(buildPackList(this.context));
        this.packsContainer.setBackgroundColor(0);
        contentLayout.addView(this.packsContainer);
        // The "#BF" prefix gives the overlay background an alpha of 0xBF, about 75% opaque. It is
        // added to the root last so it draws above everything and is hidden until a pack is
        // applied.
        this.progressOverlay = LauncherUtils.createLoadingLayout(this.context, this.screenWidth, this.gap, this.context.getResources().getString(R.string.please_wait), "#BF" + this.backgroundColor, "#" + this.textColor);
        rootLayout.addView(this.progressOverlay);
        this.progressOverlay.setVisibility(View.GONE);
    }
}
