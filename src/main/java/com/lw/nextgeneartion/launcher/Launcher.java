package com.lw.nextgeneartion.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lw.nextgeneartion.launcher.a.IconCacheBuilder;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboardView2;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.dialer.LauncherPanel;
import com.lw.nextgeneartion.launcher.e.TermsDialog;
import com.lw.nextgeneartion.launcher.folder.FolderPanel;
import com.lw.nextgeneartion.launcher.fragments.BaseFragment;
import com.lw.nextgeneartion.launcher.fragments.LauncherPageFragment;
import com.lw.nextgeneartion.launcher.music.DefaultMusicPlayerLayout;
import com.lw.nextgeneartion.launcher.music.MusicPlayerController;
import com.lw.nextgeneartion.launcher.music.MusicPlayerLayout;
import com.lw.nextgeneartion.launcher.notes.NotesPanel;
import com.lw.nextgeneartion.launcher.notes.NotesViews;
import com.lw.nextgeneartion.launcher.quote.QuoteBinder;
import com.lw.nextgeneartion.launcher.quote.QuoteCardView;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.BasePage;
import com.lw.nextgeneartion.launcher.utils.CustomViewPager;
import com.lw.nextgeneartion.launcher.utils.LauncherController;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.LauncherViewState;
import com.lw.nextgeneartion.launcher.utils.ThemeRegistry.IconResolver;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Launcher extends AppCompatActivity
{
    private static final Handler uiHandler = new Handler();
    private static int lastMinute;
    private static int lastHour;
    private static int lastDay;

    public static SharedPreferences preferences;
    private Context appContext;
    private Activity activity;

    public static SlidingUpPanelLayout slidingPanel;

    public static BasePage config;
    public static float iconScale;

    public static LauncherController statusUpdater;

    private TextView themeColorText;
    private TextView wallpaperText;
    private TextView settingsText;

    private InterstitialAd interstitialAd;

    private static boolean adsRetryPending = false;
    private static IntentFilter timeChangeFilter;
    static IntentFilter powerFilter;
    static IntentFilter bluetoothFilter;
    static IntentFilter wifiFilter;
    static IntentFilter airplaneFilter;
    static IntentFilter connectivityFilter;

    Calendar installTime;
    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

    private MusicPlayerController musicWidget;
    private NotesPanel notesWidget;
    private RelativeLayout backLayout;
    private RelativeLayout loadingLayout;

    private void hideBackgroundSetting()
    {
        if(AppState.isFolderOpen)
        {
            Launcher.animateBackground(AppState.dataFetcher.getViewPager(), 0.8f, 1f, false);
            AppState.isFolderOpen = false;
        }
    }

    private void closeOverlay()
    {
        if(AppState.overlayLayout != null && AppState.overlayLayout.getVisibility()==View.VISIBLE)
        {
            LauncherUtils.hideKeyboard(activity);
            AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
            LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");

            Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.bottom_down);
            AppState.overlayLayout.startAnimation(slideDown);
            slideDown.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    if(AppState.mainLayout != null)
                    {
                        AppState.mainLayout.removeAllViews();
                        AppState.overlayLayout = null;
                        AppState.mainLayout.setVisibility(View.GONE);
                        AppState.mainLayout.setBackgroundColor(Color.parseColor("#D9000000"));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f);
            fadeOut.setDuration(200);

            if(AppState.mainLayout != null)
            {
                AppState.mainLayout.startAnimation(fadeOut);
            }

            fadeOut.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    if(AppState.mainLayout != null)
                    {
                        AppState.mainLayout.removeAllViews();
                        AppState.overlayLayout = null;
                        AppState.mainLayout.setBackgroundColor(Color.parseColor("#D9000000"));
                        AppState.mainLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                }
            });
        }
        else if(AppState.mainLayout != null && AppState.mainLayout.getVisibility()==View.VISIBLE)
        {
            LauncherUtils.hideKeyboard(activity);
            LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            AppState.mainLayout.removeAllViews();
            AppState.mainLayout.setVisibility(View.GONE);
            AppState.mainLayout.setBackgroundColor(Color.parseColor("#D9000000"));
        }
    }

    public static void showBackgroundSetting()
    {
        if(!AppState.isFolderOpen)
        {
            Launcher.animateBackground(AppState.dataFetcher.getViewPager(), 1f, 0.8f, true);
            AppState.isFolderOpen = true;
        }
    }

    private void initAds()
    {
        preferences.edit().putBoolean("SHOW_ADDS",true).apply();
        preferences.edit().putBoolean("SHOW_TEST_ADDS",false).apply();

        if(preferences.getBoolean("SHOW_ADDS", false))
        {
            MobileAds.initialize(this, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) { }
            });

            loadInterstitialAd();

            if(preferences != null)
            {
                preferences.edit().putBoolean("CAN_SHOW_ADS",false).apply();
            }
        }
    }

    private void setupDialogLayer()
    {
        AppState.mainLayout = (RelativeLayout) findViewById(R.id.launcherActivityDialogLayout);
        AppState.mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeOverlay();
            }
        });
        AppState.mainLayout.setVisibility(View.GONE);
    }

    private void setupPager()
    {
        HomePagerAdapter statePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        AppState.dataFetcher.getViewPager().setAdapter(statePagerAdapter);
        AppState.dataFetcher.getViewPager().setOffscreenPageLimit(config.offscreenPageLimit);
        AppState.dataFetcher.getViewPager().setCurrentItem(config.getDefaultPage());
        AppState.dataFetcher.getViewPager().setPageTransformer(true, LauncherUtils.createPageTransformer(preferences.getInt("PAGER_ANIMATION_NO",9)));

        AppState.dataFetcher.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageScrollStateChanged(int i) { }

            @Override
            public void onPageSelected(int position)
            {
                LauncherUtils.hideKeyboard(activity);
                config.setPageIndex(position);

                if (AppState.isRepeatEnabled)
                {
                    FragmentManager fm = getSupportFragmentManager();
                    List<Fragment> fragments = fm.getFragments();
                    for (Fragment f : fragments)
                    {
                        if (f instanceof BaseFragment && ((BaseFragment) f).consumeAppListBackPress())
                        {
                            return;
                        }
                    }
                }
            }
        });
    }

    private void showTermsDialog()
    {
        if(AppState.mainLayout != null)
        {
            boolean isdialogOpen = preferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true);
            if(isdialogOpen)
            {
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.addView(TermsDialog.create(appContext,activity, preferences, AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getTypeface(), AppState.dataFetcher.getHint(), AppState.dataFetcher.getIconRes()));
                AppState.mainLayout.setVisibility(View.VISIBLE);
                preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true).apply();
            }
        }
    }

    private void initViews()
    {
        appContext = this;
        activity = this;
        preferences = LauncherUtils.getAppPreferences(this);

        int deviceWidth = LauncherUtils.getScreenWidth(appContext);
        int deviceHeight = LauncherUtils.getScreenHeight(appContext);
        int unit = deviceWidth/60;

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int position = (int)(displayMetrics.widthPixels / displayMetrics.density);

        backLayout = (RelativeLayout) findViewById(R.id.mainBackLauncher);
        loadingLayout = LauncherUtils.createLoadingLayout(appContext, deviceWidth, unit, appContext.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");

        backLayout.addView(loadingLayout);
        loadingLayout.setVisibility(View.GONE);

        AppState.isDrawerOpen = false;
        AppState.isLoading = false;
        AppState.isEditMode = false;
        AppState.isFolderOpen = false;

        LauncherUtils.setSystemBarColors(Launcher.this.activity, "00000000", "02000000");
        LauncherUtils.applyLanguage(activity, preferences);

        config = new LauncherPanel(appContext, activity);

        if (preferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) || LauncherUtils.getAppVersionCode(appContext) > preferences.getInt("APP_STORE_VERSION_CODE", 1))
        {
            preferences.edit().putString("RECENT_APPS",null).apply();
            installTime = Calendar.getInstance();
            String installationTime = dateFormat.format(installTime.getTime());
            preferences.edit().putString("INSTALLATION_TIME_STR",installationTime).apply();

            LauncherUtils.applyThemeSettings(appContext, activity, config, preferences);

            preferences.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            preferences.edit().putInt("ADS_COUNT_VALUE_KEY", -12).apply();
            preferences.edit().putBoolean("IS_RATING_DONE", false).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 8).apply();
            preferences.edit().putString(AppState.timeFormatKey,"12_HOUR").apply();
            preferences.edit().putInt("APP_STORE_VERSION_CODE", LauncherUtils.getAppVersionCode(this)).apply();
            preferences.edit().putBoolean("IS_LANGUAGE_CHANGED",false).apply();

            preferences.edit().putString(AppState.backgroundKey, "defaultWall").apply();

            preferences.edit().putInt(AppState.day1MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day2MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day3MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day4MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day5MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day6MinKey, LauncherUtils.randomizeDown(AppState.maxWeatherDays)).apply();

            preferences.edit().putInt(AppState.day1MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day2MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day3MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day4MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day5MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
            preferences.edit().putInt(AppState.day6MaxKey, LauncherUtils.randomizeUp(AppState.maxWeatherDays)).apply();
        }

        IconResolver.loadAppFilter(appContext);

        String theme = preferences.getString("THEME_COLOR", "000000");
        String fontName = preferences.getString("SELECTED_TYPEFACE", "fonts/Alata-Regular.ttf");
        Typeface font;
        try
        {
            font = Typeface.createFromAsset(Launcher.this.activity.getAssets(), fontName);
        }
        catch (Exception e)
        {
            font = Typeface.create("sans-serif", Typeface.NORMAL);
        }

        String bg = preferences.getString("ICON_SHAPE_COLOR","FF0000");
        String txt = preferences.getString("FONT_COLOR","000000");
        int txtSize = preferences.getInt("FONT_SIZE",10);
        int offset = preferences.getInt("ICON_BASE_WIDTH_PER",config.iconBaseWidthPer)*deviceWidth/100;
        int duration = preferences.getInt("ICON_BASE_HEIGHT_PER",config.iconBaseHeightPer)*deviceWidth/100;
        String tag = preferences.getString("ICON_DESIGN_TYPE",config.iconDesignType);
        int height = preferences.getInt("ICON_SHAPE_WIDTH_PER",config.iconShapeWidthPer)*offset/100;
        int gravity = preferences.getInt("ICON_SHAPE_HEIGHT_PER",config.iconShapeHeightPer)*offset/100;
        int alpha = preferences.getInt("ICON_IMG_WIDTH_PER",config.iconImgWidthPer)*height/100;
        int padding = preferences.getInt("ICON_IMG_HEIGHT_PER",config.iconImgHeightPer)*height/100;
        int margin = preferences.getInt("ICON_FOLDER_SIZE_PER",config.iconFolderSizePer)*height/100;
        int textColor = preferences.getInt("ICON_SHAPE_NUMBER",config.iconShapeNumber);
        int spacing = deviceWidth/7;
        int elevation = preferences.getInt("WALLPAPER_NUMBER",4);
        int colorIndex = preferences.getInt("WALLPAPER_COLOR_INDEX",0);
        String subText = preferences.getString("THEME_NAME","");
        int maxLines = deviceHeight*18/100;

        RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundSetting);
        backgroundLayout.setVisibility(View.GONE);
        backgroundLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideBackgroundSetting();
            }
        });
        LinearLayout themeLayout = (LinearLayout) findViewById(R.id.themeSetting);
        themeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                appContext.startActivity(new Intent(appContext, ThemeColorActivity.class));
            }
        });
        LinearLayout wallpaperLayout = (LinearLayout)findViewById(R.id.wallpaperSetting);
        wallpaperLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                appContext.startActivity(new Intent(appContext, WallpaperActivity.class));
            }
        });
        LinearLayout settingsLayout = (LinearLayout) findViewById(R.id.backSetting);
        settingsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                appContext.startActivity(new Intent(appContext, SettingActivity.class));
            }
        });

        themeColorText = (TextView) findViewById(R.id.themeColorSettingTV);
        themeColorText.setText(appContext.getResources().getString(R.string.themeColor));
        LauncherUtils.styleTextView(themeColorText, 12, txtSize, "FFFFFF", font, 0);

        wallpaperText = (TextView) findViewById(R.id.wallpaperSettingTV);
        wallpaperText.setText(appContext.getResources().getString(R.string.wallpaper));
        LauncherUtils.styleTextView(wallpaperText, 12, txtSize, "FFFFFF", font, 0);

        settingsText = (TextView) findViewById(R.id.enableEditModeSettingTV);
        settingsText.setText(appContext.getResources().getString(R.string.settings));
        LauncherUtils.styleTextView(settingsText, 12, txtSize, "FFFFFF", font, 0);

        CustomViewPager pagerHolder = (CustomViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(deviceWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pagerHolder.setLayoutParams(pagerParams);

        AppState.dataFetcher = new LauncherViewState();
        AppState.dataFetcher.setScreenWidth(deviceWidth);
        AppState.dataFetcher.setScreenHeight(deviceHeight);
        AppState.dataFetcher.setSpacing(unit);
        AppState.dataFetcher.setOffset(offset);
        AppState.dataFetcher.setDuration(duration);
        AppState.dataFetcher.setTag(tag);
        AppState.dataFetcher.setHeight(height);
        AppState.dataFetcher.setGravity(gravity);
        AppState.dataFetcher.setAlpha(alpha);
        AppState.dataFetcher.setPadding(padding);
        AppState.dataFetcher.setMargin(margin);
        AppState.dataFetcher.setTextColor(textColor);
        AppState.dataFetcher.setIconShapeColor(bg);
        AppState.dataFetcher.setHint(txt);
        AppState.dataFetcher.setIconRes(txtSize);
        AppState.dataFetcher.setThemeColor(theme);
        AppState.dataFetcher.setElevation(elevation);
        AppState.dataFetcher.setTypeface(font);
        AppState.dataFetcher.setEnabled(false);
        AppState.dataFetcher.setMaxLines(maxLines);
        AppState.dataFetcher.setMinWidth(colorIndex);
        AppState.dataFetcher.setSubtext(subText);
        AppState.dataFetcher.setViewPager(pagerHolder);
        AppState.dataFetcher.setContainer(backgroundLayout);
        AppState.dataFetcher.setPosition(position);

        if (config.isMusicEnabled())
        {
            musicWidget = new MusicPlayerController(appContext, activity, preferences, theme, deviceWidth, deviceHeight, config.getMusicBarHeight(), font, txt, txtSize);
            DefaultMusicPlayerLayout layout = new DefaultMusicPlayerLayout(appContext);
            musicWidget.initPlayer(layout);
            AppState.dataFetcher.setAdapter(layout);
        }

        if (config.isNotesEnabled())
        {
            notesWidget = new NotesPanel(appContext, activity, preferences, theme, deviceWidth, deviceHeight, unit, font);
            NotesViews notePage = new NotesViews(appContext);
            notesWidget.buildNotesLayout(notePage);
            AppState.dataFetcher.setPanel(notePage);
        }

        if (config.isQuotesEnabled())
        {
            QuoteBinder quoteBinder = new QuoteBinder(appContext, activity, preferences, theme, deviceWidth, deviceHeight, font);
            QuoteCardView quoteCard = new QuoteCardView(appContext);
            quoteBinder.bind(quoteCard);
            AppState.dataFetcher.setOverlay(quoteCard);
        }

        config.setTheme(AppState.dataFetcher);

        loadThemeDataAsync();
    }

    private void loadThemeDataAsync()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                LauncherDataStore dataStore = new LauncherDataStore(Launcher.this.appContext);
                dataStore.open();
                AppState.selectedItems = dataStore.loadLockedApps();
                dataStore.close();
            }
        }).start();
    }

    private void refreshLabels()
    {
        if(themeColorText != null)
        {
            themeColorText.setText(appContext.getResources().getString(R.string.themeColor));
            themeColorText.invalidate();
        }

        if(wallpaperText!=null)
        {
            wallpaperText.setText(appContext.getResources().getString(R.string.wallpaper));
            wallpaperText.invalidate();
        }

        if(settingsText != null)
        {
            settingsText.setText(appContext.getResources().getString(R.string.settings));
            settingsText.invalidate();
        }

        if (config.isNotesEnabled() && notesWidget != null)
        {
            notesWidget.refreshLabels();
        }

        if (config.isMusicEnabled() && musicWidget != null)
        {
            musicWidget.resetSongInfo();
        }
    }

    private void restartActivity()
    {
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                if (config.isMusicEnabled()  && (musicWidget != null) && (musicWidget.mediaPlayer != null) && musicWidget.mediaPlayer.isPlaying())
                {
                    musicWidget.pausePlayback();
                }

                recreate();
            }
        }, 5);
    }

    private void registerReceivers()
    {
        if (config.dateTimeEnabled)
        {
            try
            {
                registerReceiver(this.dateTimeReceiver, timeChangeFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.powerEnabled)
        {
            try
            {
                registerReceiver(this.powerReceiver, powerFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.bluetoothEnabled)
        {
            try
            {
                registerReceiver(this.bluetoothReceiver, bluetoothFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.wifiEnabled)
        {
            try
            {
                registerReceiver(this.wifiReceiver, wifiFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.airplaneEnabled)
        {
            try
            {
                registerReceiver(this.airplaneReceiver, airplaneFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (config.connectivityEnabled)
        {
            try
            {
                registerReceiver(this.connectivityReceiver, connectivityFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void resetAllSettings()
    {
        AppState.isNotesLoading = false;

        IconResolver.initialized = false;
        IconResolver.iconPackage = "com.lw.nextgeneartion.launcher";
        preferences.edit().putString("ICON_PACKAGE", "com.lw.nextgeneartion.launcher").apply();

        LauncherUtils.applyThemeSettings(appContext, activity, config, preferences);

        preferences.edit().putBoolean(AppState.isDarkModeKey, false).apply();
        preferences.edit().putBoolean(AppState.animationStatusKey, true).apply();
        preferences.edit().putInt("PAGER_ANIMATION_NO", 9).apply();

        preferences.edit().putString(AppState.tempCityKey, AppState.defaultCity).apply();
        preferences.edit().putString(AppState.tempConditionKey, AppState.defaultCondition).apply();
        preferences.edit().putInt(AppState.tempCurrentKey, AppState.maxWeatherDays).apply();
        preferences.edit().putString(AppState.tempUnitKey, AppState.defaultUnit).apply();
        preferences.edit().putInt(AppState.tempMinKey, AppState.weatherRefreshMinutes).apply();
        preferences.edit().putInt(AppState.tempMaxKey, AppState.quoteRefreshSeconds).apply();
        preferences.edit().putString(AppState.tempLastRefreshTimeKey, AppState.defaultRefreshTime).apply();

        preferences.edit().putString("SAVED_SECURITY_ANS",null).apply();
        preferences.edit().putString("SAVED_PASSWORD","aaaaa").apply();
        preferences.edit().putBoolean("IS_APP_LOCK_DONE",false).apply();
        preferences.edit().putBoolean("IS_CONFIGURATION_DONE",false).apply();

        preferences.edit().putBoolean(AppState.repeatOnKey, false).apply();
        preferences.edit().putBoolean(AppState.shuffleOnKey, false).apply();
        preferences.edit().putInt(AppState.songIndexKey, 0).apply();

        LauncherDataStore dataStore = new LauncherDataStore(appContext);
        dataStore.open();
        dataStore.deleteHiddenApps();
        dataStore.deleteLockedApps();
        dataStore.deleteAllNotes();
        dataStore.close();

        IconCacheBuilder cacheBuilder = new IconCacheBuilder();
        AppState.items = cacheBuilder.build(appContext);

        restartActivity();
    }

    private static void animateBackground(final View view, float begin, float end, final boolean open)
    {
        Animation scaleAnimation = new ScaleAnimation(begin, end, begin, end, 1, 0.5f, 1, 0.0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        view.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                if(open)
                {
                    AppState.dataFetcher.getViewPager().setBackgroundColor(Color.parseColor("#33FFFFFF"));
                    AppState.isFolderOpen = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (open)
                {
                    AppState.dataFetcher.getContainer().setVisibility(View.VISIBLE);
                }
                if(!open)
                {
                    AppState.dataFetcher.getViewPager().setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    AppState.isFolderOpen = false;
                }

                if (!AppState.isFolderOpen)
                {
                    AppState.dataFetcher.getViewPager().clearAnimation();
                    AppState.dataFetcher.getContainer().setVisibility(View.GONE);
                }
            }
        });
    }

    private void unregisterReceivers()
    {
        if (config.dateTimeEnabled)
        {
            try
            {
                unregisterReceiver(this.dateTimeReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.powerEnabled)
        {
            try
            {
                unregisterReceiver(this.powerReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.bluetoothEnabled)
        {
            try
            {
                unregisterReceiver(this.bluetoothReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.wifiEnabled)
        {
            try
            {
                unregisterReceiver(this.wifiReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (config.airplaneEnabled)
        {
            try
            {
                unregisterReceiver(this.airplaneReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (config.connectivityEnabled)
        {
            try
            {
                unregisterReceiver(this.connectivityReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
            {
                if (!intent.getBooleanExtra("noConnectivity", false))
                {
                    statusUpdater.setWidgetFlag(true);
                }
                else
                {
                    statusUpdater.setWidgetFlag(false);
                }
            }
        }
    };

    private final BroadcastReceiver dateTimeReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("android.intent.action.DATE_CHANGED".equals(action) || "android.intent.action.TIME_SET".equals(action))
            {
                statusUpdater.resumeLabels();
                statusUpdater.resumeIcons();
                statusUpdater.refreshPages();
            }
            if ("android.intent.action.TIME_SET".equals(action) || "android.intent.action.TIMEZONE_CHANGED".equals(action))
            {
                statusUpdater.resumeLabels();
                statusUpdater.refreshPages();
            }
        }
    };

    private final BroadcastReceiver powerReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action) || "android.intent.action.ACTION_POWER_DISCONNECTED".equals(action))
            {
                statusUpdater.resumeBadges();
            }
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction()))
            {
                int bluetoothStateExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                switch (bluetoothStateExtra)
                {
                    case 10:
                        statusUpdater.setDockEnabled(false);
                        return;
                    case 12:
                        statusUpdater.setDockEnabled(true);
                        return;
                    default:
                        return;
                }
            }
        }
    };

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            int wifiState = intent.getIntExtra("wifi_state", 4);
            if (3 == wifiState)
            {
                statusUpdater.setWidgetVisible(true);
            }
            else
            {
                statusUpdater.setWidgetVisible(false);
            }
        }
    };

    private final BroadcastReceiver airplaneReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            boolean NotAirplaneMode = false;
            try
            {
                if (Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0)
                {
                    NotAirplaneMode = true;
                }
                statusUpdater.setWidgetEnabled(NotAirplaneMode);
            }
            catch (Exception e) { }
        }
    };


    private Runnable clockTicker = new Runnable()
    {
        boolean minuteChanged;
        boolean dayChanged;
        boolean hourChanged;

        public void run()
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int m = cal.get(Calendar.MINUTE);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            minuteChanged = false;
            dayChanged = false;
            hourChanged = false;
            if (m != lastMinute)
            {
                lastMinute = m;
                minuteChanged = true;
                int h = cal.get(Calendar.HOUR_OF_DAY);
                if (lastHour != h)
                {
                    lastHour = h;
                    hourChanged = true;
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }
                if (lastDay != day)
                {
                    lastDay = day;
                    dayChanged = true;
                }
            }
            if (minuteChanged || hourChanged || dayChanged)
            {
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        if (minuteChanged)
                        {
                            statusUpdater.resumeLabels();
                            statusUpdater.resumeFolders();
                            statusUpdater.resumeBadges();
                        }
                        if (hourChanged)
                        {
                            statusUpdater.pauseDock();
                            statusUpdater.resumeSearch();
                        }
                        if (dayChanged)
                        {
                            statusUpdater.resumeIcons();
                            statusUpdater.refreshPages();
                        }
                    }
                });
            }
            // schedule the next tick on the next full second
            long now = SystemClock.uptimeMillis();
            long nextTick = (now + 1000) - (now % 1000);
            uiHandler.postAtTime(clockTicker, nextTick);
        }
    };



    private void refreshStatusReadings()
    {
        statusUpdater.resumeLabels();
        statusUpdater.resumeIcons();
        statusUpdater.resumeBadges();
        statusUpdater.resumeFolders();
        statusUpdater.refreshPages();
        statusUpdater.pauseDock();
        statusUpdater.resumeSearch();
        statusUpdater.setWidgetVisible(LauncherUtils.isWifiEnabled(appContext));
        statusUpdater.setWidgetEnabled(LauncherUtils.isAirplaneModeOn(appContext));
        statusUpdater.setDockEnabled(LauncherUtils.isBluetoothEnabled(appContext));
        statusUpdater.setWidgetFlag(LauncherUtils.isMobileDataEnabled(appContext));
    }

    public void applyTypeface()
    {
        String fontName = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), fontName);

        AppState.dataFetcher.setTypeface(font);

        int size = preferences.getInt("FONT_SIZE", 10);


        AppState.dataFetcher.setIconRes(size);

        statusUpdater.updateStyle(AppState.dataFetcher.getHint(), size, font);

        if (config.isMusicEnabled())
        {
            if (musicWidget != null)
            {
                musicWidget.applyTypeface(font, size, AppState.dataFetcher.getHint());
            }

            if (AppState.dataFetcher.getAdapter() != null)
            {
                MusicPlayerLayout ly = AppState.dataFetcher.getAdapter();
                ly.getSingerNameView().setTypeface(font);
                ly.getSongNameView().setTypeface(font);
                ly.getSongEndTimeView().setTypeface(font);
                ly.getSongStartTimeView().setTypeface(font);
            }
        }

        if (config.isQuotesEnabled())
        {
            if (AppState.dataFetcher.getOverlay().getAuthorNameBV() != null)
            {
                RelativeLayout root = (RelativeLayout) AppState.dataFetcher.getOverlay().getAuthorNameBV().getChildAt(0);
                ((TextView)root.getChildAt(0)).setTypeface(font);
            }
            if (AppState.dataFetcher.getOverlay().getQuoteDataBV() != null)
            {
                RelativeLayout root = (RelativeLayout) AppState.dataFetcher.getOverlay().getQuoteDataBV().getChildAt(0);
                ((TextView)root.getChildAt(0)).setTypeface(font);
            }
        }

        if (config.isNotesEnabled())
        {
            if (AppState.dataFetcher.getPanel().getAddNoteStartButtonBV() != null)
            {
                LinearLayout root = (LinearLayout) AppState.dataFetcher.getPanel().getAddNoteStartButtonBV().getChildAt(0);
                ((TextView)root.getChildAt(0)).setTypeface(font);
            }
            if (AppState.dataFetcher.getPanel().getAddNotesDialogBV() != null)
            {
                RelativeLayout root = (RelativeLayout) AppState.dataFetcher.getPanel().getAddNotesDialogBV().getChildAt(0);
                if (root.getChildAt(0) instanceof TextView)
                {
                    ((TextView)root.getChildAt(0)).setTypeface(font);
                }
            }
            if (AppState.dataFetcher.getPanel().getTitleEditTextBV() != null)
            {
                RelativeLayout root = (RelativeLayout) AppState.dataFetcher.getPanel().getTitleEditTextBV().getChildAt(0);
                ((EditText)root.getChildAt(0)).setTypeface(font);
            }

            if (AppState.dataFetcher.getPanel().getDescriptionEditTextBV() != null)
            {
                RelativeLayout root = (RelativeLayout) AppState.dataFetcher.getPanel().getDescriptionEditTextBV().getChildAt(0);
                ((EditText)root.getChildAt(0)).setTypeface(font);
            }

            if (notesWidget != null)
            {
                notesWidget.updateTypeface(AppState.dataFetcher.getTypeface(), size, "ffffff");
            }
        }

        if (themeColorText != null)
        {
            themeColorText.setTypeface(font);
            themeColorText.invalidate();
        }
        if (this.wallpaperText != null)
        {
            this.wallpaperText.setTypeface(font);
            this.wallpaperText.invalidate();
        }
        if (this.settingsText != null)
        {
            this.settingsText.setTypeface(font);
            this.settingsText.invalidate();
        }
        EditText phoneField = LauncherPanel.KeypadFragment.numberInput;
        if(phoneField!=null)
        {
            phoneField.setTypeface(font);
        }
    }

    public void applyColors()
    {
        AppState.dataFetcher.setThemeColor(preferences.getString("THEME_COLOR", "000000"));
        AppState.dataFetcher.setIconShapeColor(preferences.getString("ICON_SHAPE_COLOR","FF0000"));

        statusUpdater.updateAll(AppState.dataFetcher.getThemeColor());

        if (config.isMusicEnabled() && musicWidget != null)
        {
            musicWidget.setThemeColor(AppState.dataFetcher.getThemeColor());
        }

        if (config.isNotesEnabled() && notesWidget != null)
        {
            notesWidget.setColorHex(AppState.dataFetcher.getThemeColor());
        }

        CustomKeyboardView1.setColor(AppState.dataFetcher.getThemeColor());
        CustomKeyboardView2.setColor(AppState.dataFetcher.getThemeColor());
    }

    public void loadInterstitialAd()
    {
        if(interstitialAd == null)
        {
            final String adsKey;
            if(preferences.getBoolean("SHOW_TEST_ADDS",false))
            {
                adsKey = activity.getResources().getString(R.string.ads_interstitial_id_test);
            }
            else
            {
                adsKey = activity.getResources().getString(R.string.ads_interstitial_id);
            }
            Log.d("Checkads", "Loading ads request send. ads will load in some time");

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, adsKey, adRequest, new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad)
                {
                    interstitialAd = ad;

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            Log.d("Checkads", "The ad was dismissed.");
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            Log.d("Checkads", "The ad failed to show.");
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            interstitialAd = null;
                            Log.d("Checkads", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    public void showInterstitialAd()
    {
        Log.d("Checkads", "Now display ads");
        if (interstitialAd != null)
        {
            interstitialAd.show(activity);
            preferences.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            preferences.edit().putBoolean("CAN_SHOW_ADS", false).apply();
        }
        else
        {
            preferences.edit().putBoolean("CAN_SHOW_ADS", false).apply();
            Log.d("Checkads", "The interstitial ad wasn't ready yet.");
            loadInterstitialAd();
        }
    }

    private class HomePagerAdapter extends FragmentStatePagerAdapter
    {
        private HomePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return config.offscreenPageLimit;
        }

        @Override
        public Fragment getItem(int position)
        {
            return LauncherPageFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            return -2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1003 && resultCode == 1001)
        {
            if (data != null)
            {
                if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                {
                    AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
                }

                String urlScheme = data.getStringExtra("pkgName");
                String actName = data.getStringExtra("activityName");

                AppState.isAutoUpdate = true;
                LauncherUtils.uninstallApp(appContext, activity, urlScheme, actName);
            }
        }
        else if (requestCode == 1002 && resultCode == 1001)
        {
            if (data != null)
            {
                if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                {
                    AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
                }

                String urlScheme = data.getStringExtra("pkgName");
                String actName = data.getStringExtra("activityName");
                String appName = data.getStringExtra("appName");

                AppEntry entry = new AppEntry();
                entry.setAppName(appName);
                entry.setPackageName(urlScheme);
                entry.setActivityName(actName);
                entry.setEditable(false);

                LauncherUtils.launchApp(appContext, entry);
            }
        }
        else if (requestCode == 1004 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                String urlScheme = preferences.getString("UNINSTALL_PKG_NAME", null);
                String actName = preferences.getString("UNINSTALL_ACTIVITY_NAME", null);

                if (AppState.selectedItems != null && AppState.selectedItems.size() > 0 && AppState.selectedItems.contains((actName + "##" + urlScheme)))
                {
                    LauncherDataStore dataStore = new LauncherDataStore(appContext);
                    dataStore.open();
                    dataStore.deleteLockedApp(urlScheme, actName);
                    AppState.selectedItems = dataStore.loadLockedApps();
                    dataStore.close();
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        boolean isdialogOpen = preferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true);
        if(!isdialogOpen)
        {
            LauncherUtils.hideKeyboard(activity);
            LauncherUtils.setSystemBarColors(Launcher.this.activity, "00000000", "02000000");

            if (!AppState.isSettingsOpen)
            {
                config.backToHome();
                boolean flag = false;

                FragmentManager fm = getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                for (Fragment f : fragments)
                {
                    if (f instanceof BaseFragment)
                    {
                        flag = ((BaseFragment) f).consumeBackPress();
                        if (flag)
                        {
                            break;
                        }
                    }
                }

                if (!flag)
                {
                    hideBackgroundSetting();
                    LauncherUtils.setSystemBarColors(Launcher.this.activity, "00000000", "02000000");

                    if (AppState.dataFetcher != null && AppState.dataFetcher.getViewPager() != null)
                    {
                        AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
                    }

                    if (config.isMusicEnabled() && AppState.dataFetcher.getAdapter().getMusicSongListBackView() != null && AppState.dataFetcher.getAdapter().getMusicSongListBackView().getVisibility() == View.VISIBLE)
                    {
                        AppState.dataFetcher.getAdapter().getMusicSongListBackView().setVisibility(View.GONE);
                        return;
                    }

                    if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }

                    if (AppState.mainLayout != null && AppState.mainLayout.getVisibility() == View.VISIBLE)
                    {
                        AppState.mainLayout.removeAllViews();
                        AppState.mainLayout.setVisibility(View.GONE);
                        return;
                    }

                    if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        return;
                    }

                    if (AppState.dataFetcher.getViewPager() != null && AppState.dataFetcher.getViewPager().getCurrentItem() != config.getDefaultPage())
                    {
                        AppState.dataFetcher.getViewPager().setCurrentItem(config.getDefaultPage());
                    }
                }
            }
            else
            {
                AppState.isSettingsOpen = false;
                FolderPanel.commitFolder(appContext, activity);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(LauncherUtils.isNougatOrLater())
        {
            setContentView(R.layout.activity_launcher);
        }
        else
        {
            setContentView(R.layout.activity_launcher_below_api);
        }

        statusUpdater = new LauncherController();

        initViews();
        initAds();

        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                // the soft keyboard counts as shown when it covers more than 15% of the screen
                Rect keypadHeight = new Rect();
                backLayout.getWindowVisibleDisplayFrame(keypadHeight);
                int screenHeight = backLayout.getRootView().getHeight();
                double keypadVisiblity = (double) screenHeight - keypadHeight.bottom;
                if (keypadVisiblity > (double) screenHeight * 0.15)
                {
                    if (!AppState.isSongPlaying)
                    {
                        AppState.isSongPlaying = true;
                    }
                }
                else if (AppState.isSongPlaying)
                {
                    AppState.isSongPlaying = false;
                }
            }
        });

        setupDialogLayer();
        showTermsDialog();
        setupPager();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        String action = intent.getAction();
        if(Intent.ACTION_MAIN.equals(action))
        {
            // skip intents that only bring the launcher to the front
            boolean intentFlag = (intent.getFlags() & 4194304) != 4194304;
            if(intentFlag)
            {
                AppState.isSettingsOpen = false;
                config.goToHome();

                if (AppState.isRepeatEnabled)
                {
                    FragmentManager fm = getSupportFragmentManager();
                    List<Fragment> fragments = fm.getFragments();
                    for (Fragment frag : fragments)
                    {
                        if (frag instanceof BaseFragment && ((BaseFragment) frag).consumeAppListBackPress())
                        {
                            break;
                        }
                    }
                }

                if(AppState.overlayLayout != null)
                {
                    AppState.overlayLayout.removeAllViews();
                    AppState.overlayLayout.setVisibility(View.GONE);
                }

                LauncherUtils.hideKeyboard(activity);

                if (AppState.dataFetcher.getViewPager() != null && AppState.dataFetcher.getViewPager().getVisibility() != View.VISIBLE)
                {
                    AppState.dataFetcher.getViewPager().setVisibility(View.VISIBLE);
                }

                if (config.isMusicEnabled() && AppState.dataFetcher.getAdapter().getMusicSongListBackView() != null && AppState.dataFetcher.getAdapter().getMusicSongListBackView().getVisibility() == View.VISIBLE)
                {
                    AppState.dataFetcher.getAdapter().getMusicSongListBackView().setVisibility(View.GONE);
                }

                if (AppState.mainLayout != null && AppState.mainLayout.getVisibility() == View.VISIBLE)
                {
                    AppState.mainLayout.setVisibility(View.GONE);
                }

                if (AppState.dataFetcher.getViewPager() != null && AppState.dataFetcher.getViewPager().getCurrentItem() != config.getDefaultPage())
                {
                    AppState.dataFetcher.getViewPager().setCurrentItem(config.getDefaultPage());
                }

                if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        uiHandler.removeCallbacks(clockTicker);
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        if (AppState.dataFetcher.getViewPager() != null)
        {
            AppState.dataFetcher.getViewPager().setCurrentItem(config.getDefaultPage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23)
        {
            String permission;
            for (int i = 0; i < permissions.length; i++)
            {
                permission = permissions[i];
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") && grantResults.length > i && grantResults[i] == 0 && config.isMusicEnabled())
                {
                    musicWidget.new SongLoadTask(getApplicationContext(), AppState.dataFetcher.getThemeColor()).execute(new Void[0]);
                }
            }
        }
    }

    @Override
    protected void onResume() 
    {      
        super.onResume();

        boolean dialogOpen = preferences.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true);
        if(!dialogOpen)
        {
            hideBackgroundSetting();
            LauncherUtils.hideKeyboard(activity);

            if (AppState.isRefreshing)
            {
                AppState.isRefreshing = false;
                if (AppState.selectedItems == null)
                {
                    loadThemeDataAsync();
                }
            }

            if(loadingLayout.getVisibility() == View.VISIBLE)
            {
                LauncherUtils.setSystemBarColors(activity, "80000000", "80000000");
            }
            else if(AppState.mainLayout!=null && AppState.mainLayout.getVisibility() == View.VISIBLE)
            {
                LauncherUtils.setSystemBarColors(activity, "33000000", "33000000");
            }
            else
            {
                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }

            if(preferences!=null && preferences.getBoolean("IS_LANGUAGE_CHANGED",false)) //language
            {
                preferences.edit().putBoolean("IS_LANGUAGE_CHANGED",false).apply();
                LauncherUtils.applyLanguage(activity, preferences);
                refreshLabels();
                statusUpdater.pauseAll();
            }

            if(AppState.isDataLoaded || AppState.isSyncing) //fonts
            {
                AppState.isDataLoaded = false;
                AppState.isSyncing = false;
                applyTypeface();
            }

            if(AppState.isEditMode)
            {
                AppState.isEditMode = false;
                statusUpdater.applyIconViews();
            }

            if(AppState.isLoading)
            {
                AppState.isLoading = false;
            }

            if (AppState.isNetworkAvailable)
            {
                AppState.isNetworkAvailable = false;
                applyColors();
            }

            if (AppState.isTimerRunning)
            {
                AppState.isTimerRunning = false;
                statusUpdater.startLoading();
            }

            if (AppState.isLocationEnabled)
            {
                AppState.isLocationEnabled = false;
                if (preferences != null && preferences.getBoolean(AppState.animationStatusKey, true))
                {
                    statusUpdater.notifyPageListeners(true);
                }
                else
                {
                    statusUpdater.notifyPageListeners(false);
                }
            }

            if (AppState.isNotesLoading)//reset the complete launcher home screen
            {
                resetAllSettings();
            }

            if (AppState.isAppsLoading)
            {
                AppState.isAppsLoading = false;
                restartActivity();
            }

            if (AppState.isMusicLoading)
            {
                AppState.isMusicLoading = false;
                AppState.dataFetcher.getViewPager().setPageTransformer(true, LauncherUtils.createPageTransformer(preferences.getInt("PAGER_ANIMATION_NO",9)));
                restartActivity();
            }

            if (preferences != null && preferences.getBoolean(AppState.isWeatherChangedKey, false))
            {
                preferences.edit().putBoolean(AppState.isWeatherChangedKey, false).apply();
                statusUpdater.refreshPages();
            }

            if(AppState.mainLayout != null && AppState.mainLayout.getVisibility() != View.VISIBLE)
            {
                maybeShowAds();
            }
        }
        else
        {
            showTermsDialog();
        }

        clockTicker.run();
    }

    public static void hookContext(Context appInstance)
    {
        try
        {
            Object statusBar = appInstance.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart()
    {
        overridePendingTransition(0, 0);
        registerReceivers();
        refreshStatusReadings();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        unregisterReceivers();
        super.onStop();
    }

    public void maybeShowAds()
    {
        if(preferences.getBoolean("SHOW_ADDS",false))
        {
            int countValue = preferences.getInt("ADS_COUNT_VALUE_KEY", 14);
            boolean canShowAdd = preferences.getBoolean("CAN_SHOW_ADS", false);

            Log.d("Checkads","Ads, CountVal="+countValue+", canShowAds="+canShowAdd);

            if(countValue >= 14 && canShowAdd)
            {
                if(adsRetryPending)
                {
                    preferences.edit().putInt("ADS_COUNT_VALUE_KEY",++countValue).apply();
                    LauncherUtils.showAppRaterIfDue(appContext, activity, preferences, AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getTypeface(), AppState.dataFetcher.getIconRes());
                    adsRetryPending = false;
                }
                else
                {
                    if(interstitialAd == null)
                    {
                        Log.d("Checkads","Ads object become null");
                        loadInterstitialAd();
                    }
                    showInterstitialAd();
                }
            }
            else
            {
                ++countValue;
                preferences.edit().putInt("ADS_COUNT_VALUE_KEY",countValue).apply();
                preferences.edit().putBoolean("CAN_SHOW_ADS", false).apply();
                LauncherUtils.showAppRaterIfDue(appContext, activity, preferences, AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getTypeface(), AppState.dataFetcher.getIconRes());
                adsRetryPending = false;
            }
        }
    }

    static
    {
        timeChangeFilter = new IntentFilter();
        timeChangeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        timeChangeFilter.addAction("android.intent.action.TIME_SET");
        timeChangeFilter.addAction("android.intent.action.DATE_CHANGED");
        powerFilter = new IntentFilter();
        powerFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        powerFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        bluetoothFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        wifiFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        airplaneFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    }
}
