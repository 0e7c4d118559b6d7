/*
 * Shows a screen of preset colour swatches plus a custom colour picker, and applies the chosen
 * colour to the launcher. onCreate first calls initialize, which sets the shared context,
 * preferences, sizes and theme colours, then builds a toolbar and a grid of swatches. Tapping a
 * swatch, or confirming in the picker, starts ApplyThemeTask. The task covers the screen with an
 * applying overlay, saves the colour and redraws the wallpaper off the UI thread, then shows a
 * message whose OK button closes the activity. When ads are enabled, a counter in preferences
 * decides whether an interstitial is loaded on open and shown on OK.
 */
package com.lw.nextgeneartion.launcher.setting.themecolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.background.LayoutFactory;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

//theme color activity
public class ThemeColorActivity extends Activity {

    /**
     * Static fields are set in initialize and read by every builder method, so initialize must run
     * before any view is created.
     */
    private static Typeface typeface;
    private static SharedPreferences prefs;
    /**
     * overlay is the full-screen dimmed layer that holds the applying and message panels, and
     * loadingView is a separate hidden layer.
     */
    RelativeLayout overlay, loadingView;

    /**
     * Same object as context, used where an Activity is needed: window flags, finish, ad loading
     * and showing.
     */
    private static ThemeColorActivity instance;

    /**
     * Pixel sizes taken from the display width; spacing is the base unit for most margins and
     * offsets.
     */
    private static int screenWidth, spacing;

    private int fontSize;

    /**
     * Six-digit hex strings without '#', chosen in initialize from the dark mode setting; callers
     * add the '#' before parsing.
     */
    private String backgroundColor, iconColor, textColor, dividerColor;
    private boolean isDarkTheme;

    private Context context;

    /**
     * Filled in initialize with exactly 35 entries, one per cell of the 7 by 5 grid built in
     * createColorGrid.
     */
    List<String> colorChoices = new ArrayList<>();
    /**
     * True from the task's onPreExecute until OK is pressed on the message panel; while true,
     * onBackPressed does nothing.
     */
    boolean isApplying = false;

    /**
     * Copy of the stored visit counter, read only when ads are enabled; at 4 or more it triggers
     * the ad load, the extra delay and the ad show.
     */
    int adsShownCount = 0;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requestWindowFeature is only accepted before
        // content is set, and the rest of onCreate needs the fields it sets.
        initialize();

        RelativeLayout rootlayout = new RelativeLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootlayout.setLayoutParams(rootParams);
        // Root, content column and toolbar all use the theme background, so no other colour shows
        // around them.
        rootlayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        setContentView(rootlayout);


        // When ads are off, the counter is not read here, so it stays 0 and the OK handler stores
        // 1 on each visit.
        boolean showAds = prefs.getBoolean("SHOW_ADDS", false);
        if (showAds) {

            adsShownCount = prefs.getInt("SHOW_ADS_OTH_ACT_VISI", 0);
            // Example: after four earlier visits that each ended with OK, the stored count is 4,
            // so the ad request is sent now and has until OK is pressed to arrive.
            if (adsShownCount >= 4) {

                if (interstitialAd == null) {

                    String adUnitId = "";
                    // The test flag only picks which ad unit string resource is sent.
                    boolean useTestAds = prefs.getBoolean("SHOW_TEST_ADDS", false);
                    if (useTestAds) {
                        adUnitId = instance.getResources().getString(R.string.ads_interstitial_id_test);
                    } else {
                        adUnitId = instance.getResources().getString(R.string.ads_interstitial_id);
                    }

                    Log.d("Checkads", "Loading ads request send. ads will load in some time");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Loading is asynchronous; onAdLoaded may fire after the user has already
                    // pressed OK, in which case no ad is shown on this visit.
                    InterstitialAd.load(instance, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
                }
            }
        }

        // Vertical column holding the toolbar, divider and scrolling grid, in the order they are
        // added.
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(rootParams);
        layout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        layout.setOrientation(LinearLayout.VERTICAL);
        rootlayout.addView(layout);

        // loading view
        loadingView = LauncherUtils.createLoadingLayout(context, screenWidth, spacing, context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
        // Added hidden; children added later to the root, the overlay included, draw above it.
        loadingView.setVisibility(View.GONE);
        rootlayout.addView(loadingView);

        // overlay layout
        overlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(layoutParams);
        // Roughly 85 percent opaque black; being clickable, it swallows touches so the grid
        // beneath cannot start a second task while the overlay shows.
        overlay.setBackgroundColor(Color.parseColor("#D9000000"));
        overlay.setClickable(true);
        rootlayout.addView(overlay);
        overlay.setVisibility(View.GONE);

        // Toolbar and divider are added before the grid so they sit at the top of the column.
        addToolbar(context, layout);
        layout.addView(createColorGrid());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so a language change made elsewhere takes effect when the user
        // returns.
        LauncherUtils.applyLanguage(instance, prefs);
    }

    private void addDivider(LinearLayout layout, Context context) {

        RelativeLayout divider = new RelativeLayout(context);
        // A one-pixel high full-width bar in the theme divider colour.
        divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
        layout.addView(divider);
    }

    private void initialize(){

        // Hides the title bar; Android only allows this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        instance = this;
        // Private preferences file whose keys are shared with other launcher screens through the
        // same name.
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example: a 1080 px wide screen gives spacing 18.
        spacing = screenWidth / 60;

        String colorCode = prefs.getString("THEME_COLOR", "000000");
        String fontName = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(instance.getAssets(), fontName);
        fontSize = prefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyLanguage(instance, prefs);

        // Dark mode picks black background with white text and light grey icons; otherwise white
        // background with black text and icons.
        boolean isDarkMode = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        if (isDarkMode) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            iconColor = "D3D3D3";
            dividerColor = "282828";
            isDarkTheme = true;
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            iconColor = "000000";
            dividerColor = "E8E8E8";
            isDarkTheme = false;
        }

        // On API 23 and up, light status bar icons are requested for the light theme, and on API
        // 26 and up light navigation bar icons too, so the icons stay visible on the white bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int uiOptions = instance.getWindow().getDecorView().getSystemUiVisibility();
            if (!isDarkTheme) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            instance.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            instance.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            instance.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = instance.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }

        // Exactly 35 colours, matching 7 rows of 5 swatches; changing the count without changing
        // the loop bounds in createColorGrid either skips colours or runs past the list.
        colorChoices.add("FF0000");
        colorChoices.add("FFCD02");
        colorChoices.add("0BD318");
        colorChoices.add("87CEFA");
        colorChoices.add("01FDD7");
        colorChoices.add("FF2D55");
        colorChoices.add("C86EDF");
        colorChoices.add("808000");
        colorChoices.add("E91E63");
        colorChoices.add("F0A30A");
        colorChoices.add("A04000");
        colorChoices.add("647687");
        colorChoices.add("EF4DB6");
        colorChoices.add("b3ffb3");
        colorChoices.add("6A00FF");
        colorChoices.add("A20025");
        colorChoices.add("FFFFFF");
        colorChoices.add("CCCCCC");
        colorChoices.add("76608A");
        colorChoices.add("87794E");
        colorChoices.add("D80073");
        colorChoices.add("6D8764");
        colorChoices.add("825A2C");
        colorChoices.add("4d79ff");
        colorChoices.add("ff6600");
        colorChoices.add("AA00FF");
        colorChoices.add("1BA1E2");
        colorChoices.add("026911");
        colorChoices.add("82305f");
        colorChoices.add("9e8c00");
        colorChoices.add("f5b66e");
        colorChoices.add("d3fc19");
        colorChoices.add("b0e69a");
        colorChoices.add("217f8a");
        colorChoices.add("abe7eb");
    }

    private ScrollView createColorGrid() {

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollParams);

        // Two spacing units are removed on each side. Example: 1080 px wide with spacing 18 gives
        // 1008.
        int linearWidth = screenWidth - (4 * spacing);

        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(linearWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearParam);
        // Shifting right by 2 spacing units centres the narrower column within the full width.
        linearLayout.setX(2 * spacing);
        linearLayout.setY(spacing);
        linearParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        scrollView.addView(linearLayout);

        // Square cells of one fifth of the column width; with 1008 this is 201 px, and the swatch
        // inside is 201 - 3 * 18 = 147 px.
        int itemWidth = linearWidth / 5;
        int itemHeight = linearWidth / 5;
        int backgroundSize = itemWidth - 3 * spacing;

        int index = 0;

        // Rows and columns run 7 by 5, and index walks colorChoices in row order from 0 to 34.
        for (int h = 0; h < 7; h++) {

            LinearLayout hLinearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(linearWidth, itemHeight);
            hLinearLayout.setLayoutParams(llParam);
            linearLayout.addView(hLinearLayout);

            hLinearLayout.setBackgroundColor(Color.TRANSPARENT);

            for (int w = 0; w < 5; w++) {

                RelativeLayout nullLayout = new RelativeLayout(context);
                nullLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                nullLayout.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout backLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(backgroundSize, backgroundSize);
                backParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                backLayout.setLayoutParams(backParam);
                backLayout.setBackgroundColor(Color.TRANSPARENT);
                nullLayout.addView(backLayout);

                // Draws the swatch as an oval filled with the preset colour and edged in black,
                // with a border of a quarter spacing unit.
                LauncherUtils.setOvalBackground(backLayout, colorChoices.get(index), "000000", spacing / 4);

                hLinearLayout.addView(nullLayout);

                // Copies the index into a final local, because index keeps changing and the
                // listener needs the value for this cell.
                final int i = index;
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ApplyThemeTask(colorChoices.get(i)).execute();
                    }
                });

                index++;
            }
        }

        // The custom colour button goes below the last row, inside the same scrolling column.
        linearLayout.addView(createMoreButton());
        return scrollView;
    }

    /**
     * Runs one colour application: UI setup in onPreExecute, saving and wallpaper work in
     * doInBackground, and the result message in onPostExecute.
     */
    private class ApplyThemeTask extends AsyncTask<Void, Void, Void> {

        String colorValue;

        public ApplyThemeTask(String colorValue) {
            this.colorValue = colorValue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first keeps panels from an earlier run from stacking under the new one.
            overlay.removeAllViews();
            overlay.setVisibility(View.VISIBLE);
            overlay.addView(createApplyingOverlay());
            isApplying = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                applyThemeColor(colorValue);
                // Holds the applying panel on screen three more seconds on visits where an ad may
                // be shown afterwards.
                if (adsShownCount >= 4) {
                    Thread.sleep(3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception from saving or drawing is only printed, so onPostExecute still runs
            // and reports success.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            overlay.removeAllViews();
            overlay.setVisibility(View.VISIBLE);
            // This shared flag is what onBackPressed checks before finishing the activity.
            AppState.isNetworkAvailable = true;
            // Replaces the progress panel with the message panel while the dimmed overlay stays
            // visible and isApplying stays true.
            overlay.addView(createMessageOverlay(context.getResources().getString(R.string.theme_applied)));
        }
    }



    private RelativeLayout createApplyingOverlay() {

        // Colours both system bars with the same translucent black as the overlay so the dimming
        // covers the whole screen.
        LauncherUtils.setSystemBarColors(instance, "D9000000", "D9000000");

        // Example at 1080 px: screenWidth / 40 is 27, so width is 972 and height is 486 + 194 =
        // 680, and the panel sits at the bottom centre.
        int width = screenWidth - (screenWidth / 40) * 4;
        int height = width / 2 + (width / 5);

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(layoutParams);
        layout.setClickable(true);
        layout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        LauncherUtils.setRoundedGroupBackground(layout, backgroundColor, "ffffff", spacing / 5, 0);

        ProgressBar progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#" + textColor), PorterDuff.Mode.MULTIPLY);
        progressBar.setLayoutParams(progressBarParams);
        // The 180 px spinner is lifted by half its size, and the text below is lowered by the same
        // amount plus spacing, so the two do not overlap around the centre.
        progressBar.setY(-(screenWidth / 12));
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textViewParam);
        textView.setText(context.getResources().getString(R.string.applying_theme));
        LauncherUtils.styleTextView(textView, 16, fontSize, textColor, typeface, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setY((screenWidth / 12) + spacing);
        layout.addView(textView);

        return layout;
    }


    private RelativeLayout createMessageOverlay(String message) {

        LauncherUtils.setSystemBarColors(instance, "D9000000", "D9000000");

        // Example at 1080 px: width 972, height 486, margin and button height 121, button width
        // 365.
        int width = screenWidth - (screenWidth / 40) * 4;
        int height = width / 2;
        int margin = width / 8;
        int buttonHeight = width / 8;
        int buttonWidth = height - margin;

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(width, height);
        linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(linearLayoutParams);
        layout.setClickable(true);
        layout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        LauncherUtils.setRoundedGroupBackground(layout, backgroundColor, "ffffff", spacing / 5, 0);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins((screenWidth / 40) * 2, (screenWidth / 40) * 4, (screenWidth / 40) * 2, (screenWidth / 40));
        textView.setLayoutParams(textViewParams);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(textView, 16, fontSize, textColor, typeface, Typeface.BOLD);
        textView.setMaxLines(Integer.MAX_VALUE);
        layout.addView(textView);

        TextView buttonOk = new TextView(context);
        RelativeLayout.LayoutParams buttonCancelParam = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonOk.setLayoutParams(buttonCancelParam);
        buttonOk.setText(context.getResources().getString(R.string.ok));
        buttonOk.setGravity(Gravity.CENTER);
        buttonOk.setBackgroundResource(R.drawable.rounded_corner_green);
        // Places the button's top at 365 - 81 = 284 px in the 486 px high panel, below the message
        // text.
        buttonOk.setY(buttonWidth - (screenWidth / 40) * 3);
        // Because height is width / 2, this is width / 2 - buttonWidth / 2, which centres the
        // button: 486 - 182 = 304.
        buttonOk.setX(height - (buttonWidth / 2));
        LauncherUtils.styleTextView(buttonOk, 15, fontSize, "FFFFFF", typeface, Typeface.BOLD);
        layout.addView(buttonOk);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing this first lets onBackPressed respond again if the activity is still on
                // screen.
                isApplying = false;
                if (overlay != null) {
                    overlay.removeAllViews();
                    overlay.setVisibility(View.GONE);
                    LauncherUtils.setSystemBarColors(instance, "FFFFFF", "FFFFFF");
                }

                // With the count at 4 or more and no ad loaded yet, the count is neither reset nor
                // raised, so the next visit tries again.
                if (adsShownCount >= 4) {

                    if (interstitialAd != null) {
                        // Show the ad
                        interstitialAd.show(instance);
                        // Reset the ad count
                        prefs.edit().putInt("SHOW_ADS_OTH_ACT_VISI", 0).apply();
                    }

                } else {
                    // Increment the ad count
                    adsShownCount++;
                    prefs.edit().putInt("SHOW_ADS_OTH_ACT_VISI", adsShownCount).apply();
                }

                // Closes the screen after either path; the ad, when shown, appears over whatever
                // comes next.
                AppState.isNetworkAvailable = true;
                instance.finish();
            }
        });


        return layout;
    }

    private RelativeLayout createMoreButton() {

        int height = screenWidth / 7;
        RelativeLayout moreButtonLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(spacing / 2, spacing * 2, spacing / 2, spacing);
        // The button is 60 percent of the screen wide, e.g. 648 px at 1080.
        buttonParams.width = screenWidth * 60 / 100;
        moreButtonLayout.setLayoutParams(buttonParams);
        // Moves the button about 20 percent in; taking off 2 spacing units offsets the column's
        // own 2 spacing units shift.
        moreButtonLayout.setX((screenWidth * 20 / 100) - (spacing * 2));
        moreButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        // Transparent fill with a text-coloured outline, so the button adapts to dark and light
        // themes.
        LauncherUtils.setRoundedGroupBackground(moreButtonLayout, "00000000", textColor, spacing / 4, 5);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textParam);
        textView.setText(context.getResources().getString(R.string.more) + " " + context.getResources().getString(R.string.themeColor));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        LauncherUtils.styleTextView(textView, 16, fontSize, textColor, typeface, Typeface.NORMAL);
        moreButtonLayout.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The picker opens on opaque green each time, not on the saved theme colour.
                yuku.ambilwarna.AmbilWarnaDialog colorPickerDialog = new yuku.ambilwarna.AmbilWarnaDialog(context, 0xff00ff00, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        // Drops the alpha byte and formats as six uppercase hex digits, e.g.
                        // 0xFF00FF00 becomes "#00FF00"; the '#' is then removed to match the
                        // preset entries' format.
                        String hexColor = String.format("#%06X", (0xFFFFFF & color));
                        new ApplyThemeTask(hexColor.substring(1)).execute();
                    }
                });
                colorPickerDialog.show();
            }
        });
        return moreButtonLayout;
    }


    private void addToolbar(Context context, LinearLayout linearLayout) {

        // Example at 1080 px: toolbar 135 px high, and the back icon gets 33 px padding on each
        // side inside its 135 px square.
        int toolbarHeight = screenWidth / 8;

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, toolbarHeight));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        linearLayout.addView(titleLayout);

        int buttonPadding = toolbarHeight / 4;

        ImageView backButton = new ImageView(context);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight));
        backButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setColorFilter(Color.parseColor("#" + iconColor));
        titleLayout.addView(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.finish();
            }
        });

        TextView textView = new TextView(context);
        // Weight 1 lets the title fill the rest of the row; the right margin the size of the back
        // button keeps the text centred on the screen.
        LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(screenWidth - (screenWidth / 12), toolbarHeight, 1f);
        paramText.setMargins(0, 0, toolbarHeight, 0);
        textView.setLayoutParams(paramText);
        textView.setText(context.getResources().getString(R.string.themeColor));
        LauncherUtils.styleTextView(textView, 18, fontSize, textColor, typeface, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        titleLayout.addView(textView);

        addDivider(linearLayout, context);
    }



    private void applyThemeColor(String colorHex) {
        // The same colour is saved for the theme, the icon shape and the wallpaper; the index of
        // -1 marks the wallpaper colour as a custom value, not a preset.
        prefs.edit().putString("THEME_COLOR", colorHex).apply();
        prefs.edit().putString("ICON_SHAPE_COLOR", colorHex).apply();
        prefs.edit().putInt("WALLPAPER_COLOR_INDEX", -1).apply();
        prefs.edit().putString("WALLPAPER_COLOR", colorHex).apply();

        // A stored number of -1 skips redrawing the wallpaper; when none is stored, layout 4 is
        // used.
        int wallpaperNumber = prefs.getInt("WALLPAPER_NUMBER", 4);
        if (wallpaperNumber != -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics include the system bar areas, so the wallpaper covers the full display.
            instance.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // Integer division: on a portrait 1080 by 2400 display this is 0, so pictureWidth
            // equals the screen width and only the height grows by the status bar height.
            int widthRatio = screenWidth / screenHeight;
            int pictureWidth = screenWidth + (widthRatio * LauncherUtils.getStatusBarHeight(context));
            int pictureHeight = screenHeight + LauncherUtils.getStatusBarHeight(context);

            try {
                // Builds the chosen wallpaper layout in the new colour and renders it at the
                // computed size as the system wallpaper.
                RelativeLayout layout = LayoutFactory.createLayout(wallpaperNumber, context, pictureWidth, pictureHeight, colorHex, instance, -1);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(pictureWidth, pictureHeight));
                layout.setBackgroundColor(Color.TRANSPARENT);
                LauncherUtils.setWallpaperFromLayout( layout, context, pictureWidth, pictureHeight);
            } catch (Exception exception) {
                // fall back to wallpaper layout 1
                RelativeLayout emptyLayout = LayoutFactory.createLayout(1, context, pictureWidth, pictureHeight, colorHex, instance, -1);
                // If this fallback also throws, the exception reaches doInBackground's catch and
                // the wallpaper is left unchanged.
                emptyLayout.setLayoutParams(new RelativeLayout.LayoutParams(pictureWidth, pictureHeight));
                emptyLayout.setBackgroundColor(Color.TRANSPARENT);
                LauncherUtils.setWallpaperFromLayout( emptyLayout, context, pictureWidth, pictureHeight);
            }
        }
    }



    @Override
    public void onBackPressed() {

        // Back is ignored from the start of a theme task until OK is pressed on its message.
        if (!isApplying) {

            // When a panel is showing, back closes it and resets the bars to white instead of
            // leaving the screen.
            if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                overlay.removeAllViews();
                overlay.setVisibility(View.GONE);
                LauncherUtils.setSystemBarColors(instance, "FFFFFF", "FFFFFF");
                // ApplyThemeTask sets this flag before showing its message, so after a run the
                // activity also finishes here.
                if (AppState.isNetworkAvailable) {
                    instance.finish();
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}
