/*
 * Shows a preview of one launcher wallpaper, chosen by the "wallpaperNumber" intent extra, and
 * applies it on request. The screen is built in code: a toolbar, a framed bitmap preview, and a
 * row holding the label and the apply button. A full-screen overlay layer is reused for both the
 * progress dialog and the message dialog. Applying runs in an AsyncTask that saves the choice to
 * preferences and renders the wallpaper layout at display size. The OK button of the message
 * dialog advances a counter kept in preferences, shows an interstitial ad once that counter
 * reaches four, and then closes the activity.
 */
package com.lw.nextgeneartion.launcher.setting.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.background.BaseBackgroundView;
import com.lw.nextgeneartion.launcher.background.LayoutFactory;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.IconFrameView;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

/**
 * Its state is shared across callbacks. applying blocks the back key, overlayLayout holds
 * whichever dialog is showing, and applyButtonLayout is rebuilt once the task finishes.
 */
public class ApplyWallpaperActivity extends AppCompatActivity {

    /**
     * Points to the "com.lw.nextgeneartion.launcher" preferences file opened in initSettings.
     * Every later read and write goes through it.
     */
    private SharedPreferences prefs;
    /**
     * The screen sizes come from the resource display metrics, and the preview sizes are 55
     * percent of them, worked out in onCreate. appliedWallpaperNumber is the stored
     * WALLPAPER_NUMBER, which defaults to 4 when nothing is stored.
     */
    private int screenWidth,screenHeight,previewWidth,previewHeight,wallpaperNumber,appliedWallpaperNumber,appliedColorIndex;

    private boolean darkTheme;
    private String backgroundColor,textColor,dividerColor,heading;
    private Typeface typeface;
    /**
     * unit is screenWidth / 60, for example 18 px on a 1080 px screen, and most margins and sizes
     * are multiples of it. colorIndex is loaded from WALLPAPER_COLOR_INDEX and written back when
     * the wallpaper is applied.
     */
    private int colorIndex = 0,unit,fontSize;
    private Context context;
    private Activity activity;
    private LinearLayout applyButtonLayout;
    private RelativeLayout previewLayout,overlayLayout;

    /**
     * Set true in onPreExecute and cleared only by the OK button. Back presses are ignored for the
     * whole time in between, including while the success message is up.
     */
    boolean applying = false;
    boolean previewReady = false;
    /**
     * Mirrors the stored SHOW_ADS_OTH_ACT_VISI count. It is read only when the wallpaper is not
     * locked and ads are enabled, and stays 0 otherwise.
     */
    int adViewCount = 0;

    /**
     * Stays null until the load callback delivers an ad, and goes back to null if loading fails.
     * If OK is tapped before loading completes, no ad is shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * initSettings must run first. It calls requestWindowFeature, which has to come before
     * setContentView, and it fills prefs, unit, the typeface and the theme colors that the rest of
     * this method uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        initSettings();

        Intent intent = getIntent();
        heading = intent.getStringExtra("heading");
        // Falls back to wallpaper 1 when the extra is absent.
        wallpaperNumber = intent.getIntExtra("wallpaperNumber",1);
        String isWallpaperLocked = intent.getStringExtra("isWallpaperLocked");

        AppState.isFirstRun = false;

        // Comparing from the literal side means a missing extra (null) counts as not locked, so
        // the ad path is still considered.
        if (!"YES".equals(isWallpaperLocked)) {
            boolean show_ads = prefs.getBoolean("SHOW_ADDS", false);
            if (show_ads) {

                adViewCount = prefs.getInt("SHOW_ADS_OTH_ACT_VISI", 0);
                // The ad is only requested once four earlier confirmations have been counted. The
                // OK button uses the same threshold to decide whether to show it or to keep
                // counting.
                if (adViewCount >= 4) {
                    if (interstitialAd == null) {
                        String ads_interstitial_id;
                        // SHOW_TEST_ADDS switches to the test ad unit id; otherwise the production
                        // id string resource is used.
                        if (prefs.getBoolean("SHOW_TEST_ADDS", false)) {
                            ads_interstitial_id = activity.getResources().getString(R.string.ads_interstitial_id_test);
                        } else {
                            ads_interstitial_id = activity.getResources().getString(R.string.ads_interstitial_id);
                        }
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Loading is asynchronous, so only the callbacks set the field, and
                        // onCreate continues without waiting.
                        InterstitialAd.load(activity, ads_interstitial_id, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd com_interstitialAd) {
                                        interstitialAd = com_interstitialAd;
                                    } });
                    }
                }
            }
        }

        // The theme color, defaulting to "000000", is passed to the layout factory as the
        // wallpaper's base color.
        String defaultColor = prefs.getString("THEME_COLOR", "000000");

        appliedWallpaperNumber = prefs.getInt("WALLPAPER_NUMBER", 4);
        colorIndex = prefs.getInt("WALLPAPER_COLOR_INDEX", 0);
        colorIndex = prefs.getInt("WALLPAPER_COLOR_INDEX", 0);
        prefs.getString("WALLPAPER_COLOR", defaultColor);
        // A root RelativeLayout stacks the content column under the overlay. The overlay is added
        // second, so it draws on top.
        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainParams);

        setContentView(mainLayout);

        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        parentLayout.setLayoutParams(parentParams);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#"+backgroundColor));
        mainLayout.addView(parentLayout);

        overlayLayout = new RelativeLayout(context);
        mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(mainParams);
        // The overlay is a translucent black scrim. Making it clickable lets it absorb touches, so
        // the button underneath cannot be pressed while a dialog is up.
        overlayLayout.setBackgroundColor(Color.parseColor("#D9000000"));
        overlayLayout.setClickable(true);
        mainLayout.addView(overlayLayout);
        overlayLayout.setVisibility(View.GONE);

        addToolbar(context,parentLayout);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.addView(scrollView);
        LinearLayout wallpaperCategoriesLayout = new LinearLayout(context);
        wallpaperCategoriesLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        wallpaperCategoriesLayout.setOrientation(LinearLayout.VERTICAL);
        wallpaperCategoriesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(wallpaperCategoriesLayout);

        // Worked example for a 1080x2000 screen with a 60 px status bar: previewWidth = 594. The
        // bar term is (60*3)/2 = 90, so previewHeight = (2090*55)/100 = 1149, using integer
        // arithmetic throughout.
        previewWidth = (screenWidth * 55)/100;
        previewHeight = ((screenHeight + LauncherUtils.getStatusBarHeight(context) * 3/2) * 55) / 100;

        previewLayout = new RelativeLayout(context);
        // The holder spans the full screen width at preview height, with a dark backdrop. The
        // framed preview is centred inside it.
        previewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, previewHeight));
        previewLayout.setBackgroundColor(Color.parseColor("#B3000000"));
        wallpaperCategoriesLayout.addView(previewLayout);

        addPreview(defaultColor,previewLayout,previewWidth,previewHeight,colorIndex);

        // The control row is 11 units tall, for example 198 px when unit is 18. Its label takes
        // the leftover width through weight 1.0, and the apply button keeps a fixed width.
        LinearLayout controlLayoutg = new LinearLayout(context);
        controlLayoutg.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                unit * 11));
        controlLayoutg.setOrientation(LinearLayout.HORIZONTAL);
        controlLayoutg.setGravity(Gravity.CENTER_VERTICAL);

        wallpaperCategoriesLayout.addView(controlLayoutg);

        TextView text1 = new TextView(context);
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params1.setMargins(unit + unit,unit,unit,unit);
        text1.setLayoutParams(params1);

        LauncherUtils.styleTextView(text1, 17,fontSize ,textColor,typeface,1);
        text1.setPadding(unit, unit, unit, unit);
        text1.setGravity(Gravity.CENTER_VERTICAL);
        text1.setText(context.getResources().getString(R.string.wallpaper)+" "+ wallpaperNumber);
        controlLayoutg.addView(text1);

        // The button is a third of the screen wide and 6 units tall, for example 360x108 px on a
        // 1080 px screen.
        controlLayoutg.addView(createApplyButton(context,typeface,unit,screenWidth,screenWidth/3,6 * unit));


        addDivider(wallpaperCategoriesLayout,context);

    }

    @Override
    public void onBackPressed() {
        if (!applying) {
            if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.removeAllViews();
                overlayLayout.setVisibility(View.GONE);
                LauncherUtils.setSystemBarColors(activity, "FFFFFF", "FFFFFF");
                if (AppState.isLoading) {
                    activity.finish();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The toolbar height is screenWidth / 8, for example 135 px. The back icon is a square of that
     * size, padded by a quarter of it (33 px) on every side, and it simply finishes the activity.
     */
    private void addToolbar(Context context, LinearLayout parentLayout) {
        int recommended = screenWidth / 8;
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth,
                recommended));
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.addView(toolbarLayout);

        int left = recommended / 4;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        recommended,
                        recommended));
        imageView.setPadding(left, left, left, left);
        imageView.setImageResource(R.drawable.ic_back);
        toolbarLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        TextView text1 = new TextView(context);
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(
                        screenWidth,
                        recommended, 1.0f);
        // The right margin equals the icon width, which offsets the back icon on the left so the
        // heading sits centred across the screen.
        params1.setMargins(0, 0, recommended, 0);
        text1.setLayoutParams(params1);

        LauncherUtils.styleTextView(text1, 18,fontSize ,textColor,typeface,1);
        text1.setGravity(Gravity.CENTER);
        text1.setText(heading);
        toolbarLayout.addView(text1);

        addDivider(parentLayout,context);
    }

    /**
     * Assigns the applyButtonLayout field, which addButtonItem writes into, so this method must
     * run before any addButtonItem call. On click, it re-reads the stored wallpaper number rather
     * than trusting the value loaded in onCreate. If the stored number equals this wallpaper's
     * number, it shows the "already applied" dialog; otherwise it starts ApplyWallpaperTask.
     */
    private LinearLayout createApplyButton(final Context context, Typeface typeface, int
            unit, int screenWidth, int width, int height) {
        applyButtonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(unit,unit,2 * unit,unit);
        applyButtonLayout.setLayoutParams(layoutParams);
        applyButtonLayout.setGravity(Gravity.CENTER);
        applyButtonLayout.setBackgroundResource(R.drawable.rounded_corner_green);
        applyButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appliedWallpaperNumber =  prefs.getInt("WALLPAPER_NUMBER", 4);
                appliedColorIndex = prefs.getInt("WALLPAPER_COLOR_INDEX", 0);

                if (appliedWallpaperNumber == wallpaperNumber ) {

                    overlayLayout.removeAllViews();
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayLayout.addView(createMessageOverlay(context.getResources().getString(R.string.already_applied_wall)));

                } else {
                    new ApplyWallpaperTask().execute();
                }
            }
        });

        // The initial label reflects the number loaded in onCreate. With the default of 4,
        // wallpaper 4 shows as applied when nothing has been saved yet.
        if (appliedWallpaperNumber == wallpaperNumber ) {
            addButtonItem(context, typeface, unit, R.drawable.right_check,context.getResources().getString(R.string.applied));
        } else {
            addButtonItem(context, typeface, unit, R.drawable.right_check,context.getResources().getString(R.string.apply));
        }

        return applyButtonLayout;
    }

    /**
     * Adds one icon and label pair into applyButtonLayout. The icon is a 3-unit square, and the
     * label is size 12, white, with a half-unit gap before it. onPostExecute clears the button and
     * calls this again to switch the label to "applied".
     */
    private void addButtonItem(Context context, Typeface typeface, int unit,
                               int resourceId,
                               String text) {

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        applyButtonLayout.addView(layout);

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(3 * unit, 3 * unit);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params1);

        imageView.setImageResource(resourceId);
        layout.addView(imageView);

        TextView textView2 = new TextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params2.setMargins(unit/2, 0, 0, 0);
        textView2.setLayoutParams(params2);
        textView2.setText(text);
        textView2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        LauncherUtils.styleTextView(textView2, 12,fontSize ,"FFFFFF",typeface,1);
        layout.addView(textView2);
    }

    /**
     * Builds the wallpaper view at preview size from the factory, keyed by wallpaperNumber and
     * colorIndex. It never attaches that view; instead it snapshots it into a bitmap through
     * captureBitmap. Only the snapshot, wrapped in an IconFrameView, is added to the holder and
     * centred there.
     */
    private void addPreview(final String defaultColor,
                            RelativeLayout previewLayout,
                            int previewWidth,
                            int previewHeight,
                            int colorIndex) {

        BaseBackgroundView baseBackgroundView = LayoutFactory.createLayout(wallpaperNumber,context, previewWidth, previewHeight, defaultColor, this.activity,colorIndex);

        // Records the view's own readiness flag right after creation.
        previewReady =  baseBackgroundView.isReady();

        baseBackgroundView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        previewWidth,
                        previewHeight));
        // A transparent background keeps the corners of the snapshot empty outside the drawn
        // content.
        baseBackgroundView.setBackgroundColor(0);
        Bitmap previewBitmap = captureBitmap(baseBackgroundView,previewWidth,previewHeight);
        IconFrameView previewFrameView = new IconFrameView(context,previewWidth,previewHeight,"#FF00FF",previewBitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                previewWidth,
                previewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewFrameView.setLayoutParams(params);
        previewFrameView.setBackgroundColor(0);
        previewLayout.addView(previewFrameView);
    }

    /**
     * Produces a bitmap of the given size whose corners are rounded off.
     */
    private Bitmap captureBitmap(RelativeLayout baseBackgroundViewPreview, int width, int height) {
        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(background);

        baseBackgroundViewPreview.setDrawingCacheEnabled(true);
        // The view was never attached to a window, so it is measured exactly at the canvas size
        // and laid out by hand. Without this, its drawing cache would have no size or content.
        baseBackgroundViewPreview.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
        baseBackgroundViewPreview.layout(0, 0, baseBackgroundViewPreview.getMeasuredWidth(), baseBackgroundViewPreview.getMeasuredHeight());

        Paint CircPaint = new Paint();
        Rect rectBitmap = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rectBitmap);

        // Integer division runs before the float conversion. For example, 594 / 20 gives 29, so
        // the corner radius is 29.0 rather than 29.7.
        float roundPx = width /20;

        CircPaint.setAntiAlias(true);
        CircPaint.setColor(-12434878);

        // Clip the rendered layout to a rounded rectangle
        canvas.drawRoundRect(rectF, roundPx, roundPx, CircPaint);

        // SRC_IN keeps the view's pixels only where the rounded rectangle was already painted. Its
        // colour serves only as a mask and does not show in the result.
        CircPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(baseBackgroundViewPreview.getDrawingCache(), rectBitmap, rectBitmap, CircPaint);

        return background;
    }

    /**
     * Runs on the task's background thread. The number and colour index are saved before rendering
     * starts, so the new number is stored even if rendering falls back to wallpaper 1. It also
     * sets AppState.isLoading, which onBackPressed checks.
     */
    private void applyWallpaper(Context context) {
        prefs.edit().putInt("WALLPAPER_NUMBER",wallpaperNumber).apply();
        prefs.edit().putInt("WALLPAPER_COLOR_INDEX",colorIndex).apply();

        AppState.isLoading = true;
        String defaultColor = prefs.getString("THEME_COLOR", "000000");

        // Wallpaper is rendered at the real display size, enlarged by the status bar height
        DisplayMetrics realMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int realWidth = realMetrics.widthPixels;
        int realHeight = realMetrics.heightPixels;
        // This is integer division. For example, a portrait 1080x2340 display gives 0, so the
        // width gains nothing, while a landscape 2340x1080 display gives 2, adding twice the
        // status bar height to the width.
        int aspectRatio = realWidth / realHeight;
        int wallpaperHeight = realHeight + LauncherUtils.getStatusBarHeight(context);
        int wallpaperWidth = realWidth + aspectRatio * LauncherUtils.getStatusBarHeight(context);

        // If any exception occurs while building or setting the requested layout, the same steps
        // are retried with wallpaper 1 at the same size. An exception thrown by that retry is not
        // caught here.
        try {
            RelativeLayout baseBackgroundViewPreview = LayoutFactory.createLayout(wallpaperNumber,context, wallpaperWidth, wallpaperHeight, defaultColor, this.activity,colorIndex);

            baseBackgroundViewPreview.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            wallpaperWidth,
                            wallpaperHeight));
            baseBackgroundViewPreview.setBackgroundColor(0);
            LauncherUtils.setWallpaperFromLayout(baseBackgroundViewPreview,context, wallpaperWidth, wallpaperHeight);
        } catch (Exception e) {
            RelativeLayout baseBackgroundViewPreview = LayoutFactory.createLayout(1,context, wallpaperWidth, wallpaperHeight, defaultColor, this.activity,colorIndex);

            baseBackgroundViewPreview.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            wallpaperWidth,
                            wallpaperHeight));
            baseBackgroundViewPreview.setBackgroundColor(0);
            LauncherUtils.setWallpaperFromLayout(baseBackgroundViewPreview,context, wallpaperWidth, wallpaperHeight);
        }
    }

    /**
     * The light palette is used unless the dark-mode preference is set, and in that case both
     * system bars are coloured to match the page background.
     */
    private void initSettings() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs   = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Every unit-based size scales with screen width. For example, 1080 px gives a unit of 18.
        unit = screenWidth / 60;

        prefs.getString("THEME_COLOR", "000000");
        String defaultFont = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The font asset path comes from SELECTED_TYPEFACE. When that preference is unset, the
        // bundled Fjalla One file is used.
        typeface = Typeface.createFromAsset(activity.getAssets(), defaultFont);
        fontSize = prefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyLanguage(activity, prefs);

        darkTheme = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);

        if (darkTheme) {
            textColor = "FFFFFF";
            backgroundColor = "000000";
            dividerColor = "282828";
        } else {
            textColor = "000000";
            backgroundColor = "FFFFFF";
            dividerColor = "E8E8E8";
        }
        // From Android M on, the light-status-bar flag is added when the theme is not dark, so the
        // bar icons turn dark against white, and O also adds the light navigation-bar flag. On
        // Lollipop only the bar colours are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!darkTheme) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#"+backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#"+backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#"+backgroundColor));
            window.setStatusBarColor(Color.parseColor("#"+backgroundColor));
        }
    }

    /**
     * Builds the bottom-anchored message dialog with an OK button. It tints both system bars to
     * match the scrim.
     */
    private RelativeLayout createMessageOverlay(String message) {
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        int padding = screenWidth / 40;
        // Worked example for a 1080 px screen: padding = 27, so the dialog is 1080 - 108 = 972 px
        // wide and 486 px tall.
        int widthWithoutPaddings = screenWidth - (screenWidth / 40) * 4;
        int overlayWidth = widthWithoutPaddings;
        int overlayHeight = widthWithoutPaddings/2;

        int linkHeight = overlayWidth/8;
        // Continuing the example: the OK button is 121 px tall (972 / 8), and getLinkY = 486 - 121
        // = 365, which also serves as the button's width.
        int getLinkY = (overlayHeight - linkHeight);

        RelativeLayout installDialogLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                overlayWidth,
                overlayHeight);

        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        installDialogLayout.setLayoutParams(params2);
        installDialogLayout.setClickable(true);
        installDialogLayout.setBackgroundColor(Color.parseColor("#"+backgroundColor));
        LauncherUtils.setRoundedGroupBackground(installDialogLayout,backgroundColor,"ffffff", unit / 5, 0);

        TextView updateTextView = new TextView(context);
        RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(padding * 2, padding * 4, padding * 2, padding);
        updateTextView.setLayoutParams(params3);
        updateTextView.setText(message);
        updateTextView.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(updateTextView, 16, fontSize, textColor, typeface, 1);
        updateTextView.setMaxLines(Integer.MAX_VALUE);

        installDialogLayout.addView(updateTextView);

        TextView getLinkTextView = new TextView(context);
        params3 =
                new RelativeLayout.LayoutParams(getLinkY, linkHeight);

        getLinkTextView.setLayoutParams(params3);
        getLinkTextView.setText(context.getResources().getString(R.string.ok));
        getLinkTextView.setGravity(Gravity.CENTER);
        // Continuing the example: Y = 365 - 81 = 284 px, and X = 486 - 182 = 304 px. Since (972 -
        // 365) / 2 is about 304, the button sits horizontally centred near the bottom.
        getLinkTextView.setY(getLinkY - padding * 3);
        getLinkTextView.setBackgroundResource(R.drawable.rounded_corner_green);
        getLinkTextView.setX(overlayHeight - getLinkY/2);

        LauncherUtils.styleTextView(getLinkTextView, 15, fontSize, textColor, typeface, 1);

        installDialogLayout.addView(getLinkTextView);

        // OK always ends with finish. Before that, once the count has reached 4 and an ad has
        // loaded, it shows the ad and resets the stored count to 0. At 4 or more without a loaded
        // ad, the count is left unchanged. Below 4, the count is incremented and saved.
        getLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applying = false;
                if (overlayLayout != null) {
                    overlayLayout.removeAllViews();
                    overlayLayout.setVisibility(View.GONE);
                    LauncherUtils.setSystemBarColors(activity, "FFFFFF", "FFFFFF");
                }

                if (adViewCount >= 4) {
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                        prefs.edit().putInt("SHOW_ADS_OTH_ACT_VISI",0).apply();
                    }
                } else {
                    prefs.edit().putInt("SHOW_ADS_OTH_ACT_VISI",++adViewCount).apply();
                }

                activity.finish();
            }
        });

        return installDialogLayout;
    }

    /**
     * Builds the progress dialog shown while the task runs. It is 972 px wide and 486 + 194 = 680
     * px tall on a 1080 px screen.
     */
    private RelativeLayout createProgressOverlay() {
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        int widthWithoutPaddings = screenWidth - (screenWidth / 40) * 4;
        int dialogheight = widthWithoutPaddings/2 + widthWithoutPaddings/5;

        RelativeLayout installDialogLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                widthWithoutPaddings,
                dialogheight);

        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        installDialogLayout.setLayoutParams(params2);
        installDialogLayout.setClickable(true);
        installDialogLayout.setBackgroundColor(Color.parseColor("#"+backgroundColor));
        LauncherUtils.setRoundedGroupBackground(installDialogLayout,backgroundColor,"ffffff", unit / 5, 0);

        ProgressBar progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                screenWidth/6,
                screenWidth/6);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        // MULTIPLY tints the spinner with the theme text colour, so it stays visible on either
        // background.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#"+textColor), PorterDuff.Mode.MULTIPLY);

        progressBar.setLayoutParams(params1);
        // The spinner and the label are both centred, then shifted up and down by screenWidth / 12
        // (90 px for a 1080 px screen) so they do not overlap.
        progressBar.setY(- screenWidth/12);
        installDialogLayout.addView(progressBar);

        TextView installTextView = new TextView(context);
        RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        installTextView.setLayoutParams(params3);
        installTextView.setText(context.getResources().getString(R.string.applying_wallpaper));
        LauncherUtils.styleTextView(installTextView, 16, fontSize, textColor, typeface, 1);
        installTextView.setGravity(Gravity.CENTER);
        installTextView.setY(screenWidth/12 + unit);
        installDialogLayout.addView(installTextView);

        return installDialogLayout;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, so all overlay changes happen there,
     * while doInBackground runs applyWallpaper. applying is set true before the background work
     * and is left true afterward, until OK is tapped.
     */
    private class ApplyWallpaperTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            overlayLayout.removeAllViews();
            overlayLayout.setVisibility(View.VISIBLE);
            overlayLayout.addView(createProgressOverlay());
            applying = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
               applyWallpaper(context);
                // The extra three seconds apply only once the ad threshold is reached, which keeps
                // the progress dialog up longer before the message dialog.
                if (adViewCount >= 4) {
                    Thread.sleep(3000); // Wait for 3 seconds (3000 milliseconds)
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress dialog is swapped for the success message, and the button is relabelled
            // "applied".
            overlayLayout.removeAllViews();
            overlayLayout.setVisibility(View.VISIBLE);

            applyButtonLayout.removeAllViews();
            addButtonItem(context, typeface, unit, R.drawable.right_check,context.getResources().getString(R.string.applied));
            overlayLayout.addView(createMessageOverlay(context.getResources().getString(R.string.wallpaper_applied)));
        }
    }

    /**
     * Appends a 1 px full-width line in the theme's divider colour.
     */
    private void addDivider(LinearLayout parentLayout, Context context) {
        RelativeLayout lineLayout1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams params1 =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
        lineLayout1.setLayoutParams(params1);
        lineLayout1.setBackgroundColor(Color.parseColor("#"+ dividerColor));

        parentLayout.addView(lineLayout1);
    }
}
