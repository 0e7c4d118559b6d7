/*
 * Builds the font settings screen in code: a toolbar with a back button and title, a preview of
 * sample text in the chosen typeface and size, and a two-page pager below it for font type and
 * font size, switched by icon tabs. applyTheme must run first, because it fills the context,
 * preferences, screen sizes and color fields that every later builder reads. The preview TextView
 * is kept in a public static field so the pager's fragments can restyle it when a setting changes.
 * The starting page comes from the TAB_NO intent extra, and the title and tab icon tints follow
 * whichever page is shown.
 */
package com.lw.nextgeneartion.launcher.setting.font;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.CustomViewPager;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class FontSettingActivity extends FragmentActivity {

    /**
     * Colors are held as hex digits without the leading '#', which each use adds before
     * Color.parseColor. They are static, so they hold whatever the last applyTheme call set.
     */
    private static String backgroundColor;
    private static String textColor;
    private static String iconColor;
    private static String panelColor;
    /**
     * Unlike the other colors, this one already carries its '#', so it is parsed as it is.
     */
    private String unselectedColor = "#b9b9b9";
    private int screenWidth = 0;
    private Typeface typeface;
    private Activity activity;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Built in createPreview and restyled by FontSizeFragment's listeners, so it must exist before
     * any size option is tapped.
     */
    public static TextView sampleText;
    private int screenHeight;
    private int fontSize;
    /**
     * Layout unit of one sixtieth of the screen width, for example 18 px on a 1080 px wide screen;
     * paddings and margins are multiples of it.
     */
    private int unit;
    private TextView titleView;
    boolean darkTheme;

    // Adding divider
    private void addDivider(LinearLayout containerLayout, Context context) {
        // A one-pixel-high, full-width strip in the panel color, appended after whatever the
        // container holds so far.
        RelativeLayout relativeDiv = new RelativeLayout(context);
        RelativeLayout.LayoutParams divParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        relativeDiv.setLayoutParams(divParams);
        relativeDiv.setBackgroundColor(Color.parseColor("#" + panelColor));
        containerLayout.addView(relativeDiv);
    }

    // Adding toolbar with title
    private void addToolbar(Context context, LinearLayout containerLayout) {
        // The toolbar height and the back icon size are one eighth of the screen width: on a 1080
        // px screen that is 135 px, with 135 / 4 = 33 px padding on each side of the icon.
        int toolbarHeight = screenWidth / 8;

        LinearLayout toolbarLayout = new LinearLayout(context);
        LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(screenWidth, toolbarHeight);
        toolbarLayout.setLayoutParams(toolbarParams);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        containerLayout.addView(toolbarLayout);

        int iconSize = toolbarHeight;
        int iconPadding = toolbarHeight / 4;

        // Back button icon
        ImageView btnBack = new ImageView(context);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        btnBack.setLayoutParams(backParams);
        btnBack.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        btnBack.setImageResource(R.drawable.ic_back);
        btnBack.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Title text
        titleView = new TextView(context);
        // Weight 1 lets the title take the space left beside the back icon. The right margin,
        // equal to the icon width, balances it so centered text sits in the middle of the screen.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(screenWidth, toolbarHeight, 1);
        titleParams.setMargins(0, 0, toolbarHeight, 0);
        titleView.setLayoutParams(titleParams);
        LauncherUtils.styleTextView(titleView, 18, fontSize, textColor, typeface, 1);
        titleView.setGravity(Gravity.CENTER);

        toolbarLayout.addView(titleView);
        // The divider under the toolbar reads panelColor, so applyTheme must have run before this.
        addDivider(containerLayout, context);
    }

    // Creating preview layout with sample text and a divider below
    private RelativeLayout createPreview(Context context) {
        // Re-reads the stored size code and font path with the same defaults as applyTheme. The
        // local typeface hides the field of the same name.
        fontSize = prefs.getInt("FONT_SIZE", 10);
        String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), selectedFontPath);

        RelativeLayout previewLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        previewLayout.setLayoutParams(previewLayoutParams);
        previewLayout.setBackgroundColor(0x00000000);

        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.setLayoutParams(textLayoutParams);
        previewLayout.addView(textLayout);
        previewLayout.setPadding(unit, unit, unit, unit);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        // Assigned to the static field so fragments can restyle it later; each call replaces the
        // previous view.
        sampleText = new TextView(context);
        RelativeLayout.LayoutParams sampleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sampleText.setLayoutParams(sampleTextParams);
        textLayout.addView(sampleText);
        sampleText.setPadding(2 * unit, 3 * unit, 2 * unit, 2 * unit);
        sampleText.setText(context.getResources().getString(R.string.sample_text));
        sampleText.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(sampleText, 22, fontSize, textColor, typeface, 0);
        // Removes the line limit so the whole sample shows at every size.
        sampleText.setMaxLines(Integer.MAX_VALUE);

        // Divider below sample text
        RelativeLayout dividerLayout = new RelativeLayout(FontSettingActivity.this);
        // The height is unit / 6 in whole pixels, for example 3 px when unit is 18.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(screenWidth, unit / 6);
        dividerLayout.setLayoutParams(dividerParams);
        // The margin and the bottom rule go onto the params object after it was set. This works
        // because the view keeps that same object until layout.
        dividerParams.setMargins(0, unit * 3, 0, 0);
        dividerLayout.setBackgroundColor(Color.parseColor("#" + panelColor));
        previewLayout.addView(dividerLayout);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        return previewLayout;
    }

    // Applying theme colors and status bar/navigation bar colors
    private void applyTheme() {
        // Fills context, activity, prefs and the screen sizes; onCreate, addToolbar and
        // createPreview all read these fields.
        context = this;
        activity = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        unit = screenWidth / 60;

        prefs.getString("THEME_COLOR", "000000");
        String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(getAssets(), selectedFontPath);
        fontSize = prefs.getInt("FONT_SIZE", 10);
        // Applies the stored language before onCreate reads any titles from resources.
        LauncherUtils.applyLanguage(FontSettingActivity.this, prefs);

        // Apply theme colors based on dark mode
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            iconColor = "D3D3D3";
            panelColor = "282828";
            unselectedColor = "#909090";
            darkTheme = true;
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            iconColor = "000000";
            panelColor = "E8E8E8";
            unselectedColor = "#b9b9b9";
            darkTheme = false;
        }

        // Set status bar and navigation bar colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int uiFlags = decorView.getSystemUiVisibility();
            if (!darkTheme) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_font_setting);
        // Runs before any view is built, because the builders read the fields it sets.
        applyTheme();

        // Page to open first. 0 shows the font type title; any other value shows the font size
        // title.
        int tabNo = getIntent().getIntExtra("TAB_NO", 0);

        // Main background
        RelativeLayout mainBackFontLayout = (RelativeLayout) findViewById(R.id.mainBackFont);
        mainBackFontLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));

        // Container layout for toolbar and preview
        LinearLayout containerLayout = new LinearLayout(FontSettingActivity.this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(containerParams);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        mainBackFontLayout.addView(containerLayout);

        // Creates titleView, which the title setting below depends on.
        addToolbar(context, containerLayout);

        // Preview section
        RelativeLayout previewLayout = new RelativeLayout(context);
        // The preview area is half the screen height minus a tenth: a 1920 px tall screen gives
        // 960 - 192 = 768 px.
        previewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 2) - (screenHeight / 10)));
        previewLayout.setBackgroundColor(Color.TRANSPARENT);
        previewLayout.addView(createPreview(context));
        containerLayout.addView(previewLayout);

        // Tab ViewPager
        CustomViewPager pager = findViewById(R.id.tab_Pager);
        // On a 1920 px screen the pager is 960 - 160 = 800 px tall and sits at y = 960 - 38 = 922,
        // just below the middle.
        pager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenHeight / 2) - (screenHeight / 12)));
        pager.setY((screenHeight / 2) - (screenHeight / 50));
        pager.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // Swipes are ignored, so pages change only through tab taps or setCurrentItem.
        pager.setPagingEnabled(false);
        pager.setAdapter(new FontPagerAdapter(getSupportFragmentManager()));
        // ViewPager clamps out-of-range values, so a tabNo above 1 opens the size page.
        pager.setCurrentItem(tabNo);

        // Set initial title based on tab
        if (tabNo == 0) {
            titleView.setText(context.getResources().getString(R.string.font_type));
        } else {
            titleView.setText(context.getResources().getString(R.string.font_size));
        }

        // AppBar with tabs
        final AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // The tab bar is a twelfth of the screen height and is pinned to the bottom.
        RelativeLayout.LayoutParams appbarParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 12);
        appbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appbarLayout.setLayoutParams(appbarParams);
        appbarLayout.setBackgroundColor(Color.TRANSPARENT);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        AppBarLayout.LayoutParams tabParams = new AppBarLayout.LayoutParams(screenWidth, screenHeight / 12);
        tabLayout.setLayoutParams(tabParams);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist for the
        // getTabAt calls below.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        int tabImageBtnPadding = unit * 2;

        // First tab
        View customTab = getLayoutInflater().inflate(R.layout.customtab, null);
        tabLayout.getTabAt(0).setCustomView(customTab);
        final ImageView firstTabImageCus = (ImageView) customTab.findViewById(R.id.tabimage);
        firstTabImageCus.setImageResource(R.drawable.ic_font_type);
        firstTabImageCus.setColorFilter(Color.parseColor("#" + iconColor));
        firstTabImageCus.setPadding(tabImageBtnPadding, tabImageBtnPadding, tabImageBtnPadding, tabImageBtnPadding);
        customTab.setBackgroundColor(Color.parseColor("#" + backgroundColor));

        // Second tab
        View customTab1 = getLayoutInflater().inflate(R.layout.customtab, null);
        tabLayout.getTabAt(1).setCustomView(customTab1);
        final ImageView secondTabImage = (ImageView) customTab1.findViewById(R.id.tabimage);
        secondTabImage.setImageResource(R.drawable.ic_font_size);
        secondTabImage.setColorFilter(Color.parseColor("#" + iconColor));
        secondTabImage.setPadding(tabImageBtnPadding, tabImageBtnPadding, tabImageBtnPadding, tabImageBtnPadding);
        customTab1.setBackgroundColor(Color.parseColor("#" + backgroundColor));

        // Set initial tab icon colors
        if (tabNo == 0) {
            firstTabImageCus.setColorFilter(Color.parseColor("#" + iconColor));
            secondTabImage.setColorFilter(Color.parseColor(unselectedColor));
        }
        if (tabNo == 1) {
            firstTabImageCus.setColorFilter(Color.parseColor(unselectedColor));
            secondTabImage.setColorFilter(Color.parseColor("#" + iconColor));
        }

        // Handle page changes
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }
            public void onPageScrolled(int i, float v, int i1) {
            }
            // Dims both icons, then lights the selected page's icon and switches the title to
            // match.
            public void onPageSelected(int i) {
                firstTabImageCus.setColorFilter(Color.parseColor(unselectedColor));
                secondTabImage.setColorFilter(Color.parseColor(unselectedColor));
                switch (i) {
                    case 0:
                        firstTabImageCus.setColorFilter(Color.parseColor("#" + iconColor));
                        titleView.setText(context.getResources().getString(R.string.font_type));
                        break;
                    case 1:
                        secondTabImage.setColorFilter(Color.parseColor("#" + iconColor));
                        titleView.setText(context.getResources().getString(R.string.font_size));
                        break;
                }
            }
        });
    }

    // Adapter for ViewPager
    static class FontPagerAdapter extends FragmentStatePagerAdapter {
        FontPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FontTypeFragment.newInstance(position);
                case 1:
                    return FontSizeFragment.newInstance(position);
                default:
                    return FontSizeFragment.newInstance(position);
            }
        }
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, which makes the pager drop and recreate each page
            // fragment when notifyDataSetChanged is called.
            return -2;
        }
        @Override
        public int getCount() {
            // Fixed at two pages, matching the two custom tabs built in onCreate.
            return 2;
        }
    }
}
