package com.lw.nextgeneartion.launcher.utils;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.music.Song;
import com.lw.nextgeneartion.launcher.notes.Note;
import com.lw.nextgeneartion.launcher.quote.Quote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

// Launcher-wide static state: preference keys, defaults, caches, one-shot flags and shared views.
public class AppState {

    // home tile types
    public static final String iconKey = "ICON";
    public static final String folderKey = "FOLDER";

    // preference keys
    public static final String animationStatusKey = "ANIMATION_STATUS";
    public static final String backgroundKey = "BACKGROUND";
    public static final String isDarkModeKey = "IS_DARK_MODE";
    public static final String isWeatherChangedKey = "IS_WEATHER_CHANGED";
    public static final String timeFormatKey = "TIME_FORMAT";
    public static final String quotesSeqNoKey = "QUOTES_SEQ_NO";
    public static final String repeatOnKey = "MUSIC_REPEAT_ON";
    public static final String shuffleOnKey = "MUSIC_SHUFFLE_ON";
    public static final String songIndexKey = "MUSIC_SONG_INDEX";
    public static final String seekTimerKey = "MUSIC_SEEK_TIMER";
    public static final String songCompletedKey = "MUSIC_SONG_COMPLETED";
    public static final String tempSongNameKey = "MUSIC_SONG_NAME";
    public static final String tempArtistNameKey = "MUSIC_ARTIST_NAME";
    public static final String tempCityKey = "TEMP_CITY";
    public static final String tempConditionKey = "TEMP_CONDITION";
    public static final String tempCurrentKey = "TEMP_CURRENT";
    public static final String tempUnitKey = "TEMP_UNIT";
    public static final String tempMinKey = "TEMP_MIN";
    public static final String tempMaxKey = "TEMP_MAX";
    public static final String tempLastRefreshTimeKey = "TEMP_LAST_REFRESH_TIME";
    public static final String tempLastNetworkCallKey = "TEMP_LAST_NETWORK_CALL";
    public static final String day1MinKey = "DAY1_MIN";
    public static final String day2MinKey = "DAY2_MIN";
    public static final String day3MinKey = "DAY3_MIN";
    public static final String day4MinKey = "DAY4_MIN";
    public static final String day5MinKey = "DAY5_MIN";
    public static final String day6MinKey = "DAY6_MIN";
    public static final String day1MaxKey = "DAY1_MAX";
    public static final String day2MaxKey = "DAY2_MAX";
    public static final String day3MaxKey = "DAY3_MAX";
    public static final String day4MaxKey = "DAY4_MAX";
    public static final String day5MaxKey = "DAY5_MAX";
    public static final String day6MaxKey = "DAY6_MAX";

    // defaults
    public static final String defaultCity = "London";
    public static final String defaultCondition = "Clear";
    public static final String defaultUnit = "C";
    public static final String defaultRefreshTime = "01-01-2020 12:00:00 AM";
    public static final int maxWeatherDays = 25;
    public static final int weatherRefreshMinutes = 20;
    public static final int quoteRefreshSeconds = 30;
    public static final boolean isWeatherLoading = false;
    public static final int animationDurationMs = 500;
    public static final String weatherApiKey = "";
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    // shared objects
    public static LauncherViewState dataFetcher;
    public static RelativeLayout mainLayout;
    public static RelativeLayout overlayLayout;
    public static RelativeLayout topBar;
    public static View currentView;
    public static View defaultLauncherLayout;
    public static List<FolderItem> items;
    public static ArrayList<AppInfo> appItems;
    public static HashMap<String, Drawable> drawableCache;
    public static HashMap<String, String> keyValueCache;
    public static HashMap<String, Integer> notificationCounts;
    public static HashSet<String> selectedItems;
    public static ArrayList<Song> themeItems;
    public static ArrayList<Object> pendingObjects;
    public static ArrayList<Note> weatherItems;
    public static ArrayList<Quote> quoteItems;

    // flags
    public static boolean isAnimationRunning;
    public static boolean isAppsLoading;
    public static boolean isAutoUpdate;
    public static boolean isDataLoaded;
    public static boolean isDrawerOpen;
    public static boolean isEditMode;
    public static boolean isFirstRun;
    public static boolean isFolderOpen;
    public static boolean isLoading;
    public static boolean isLocationEnabled;
    public static boolean isLocationLoading;
    public static boolean isMusicLoading;
    public static boolean isNetworkAvailable;
    public static boolean isNotesLoading;
    public static boolean isRefreshing;
    public static boolean isRepeatEnabled;
    public static boolean isSettingsOpen;
    public static boolean isSongPlaying;
    public static boolean isSyncing;
    public static boolean isTimerRunning;
    public static boolean isWallpaperLocked;
    public static boolean closeSettingsOnDismiss;
    public static boolean requestCompleted;
}
