/*
 * Drives the launcher's all-apps drawer inside a supplied RelativeLayout: initialize() builds the
 * search bar, recent-apps grid, optional banner ad and list listeners, then refreshAppList() sizes
 * icons from the list's measured width, groups AppState.appItems into letter sections through
 * buildSideIndex() and installs a SectionAdapter. Tapping the search box swaps in a filtered
 * AppListAdapter driven by a TextWatcher, and closeSearch() puts the section adapter back. The
 * touchY field is shared by the side-index touch listener and the root gesture detector, and both
 * feed scrollToSection(). onShow, onReset and onClose update only rows currently on screen, while
 * LoadAppsTask reloads apps off the main thread, may rewrite home-screen items, and then either
 * rebuilds the list or recreates the activity. initialize() has to run before the other methods,
 * since it creates the views, preferences and section adapter they use.
 */
package com.lw.nextgeneartion.launcher.appslistview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.customkeyboard.CustomKeyboard;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.BitmapCache;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.LifecycleListener;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;
import com.lw.nextgeneartion.launcher.utils.ThemeRegistry;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The all apps drawer.  It handles populating the list of applications, search,
 * A–Z side indexing, grid/list switching, recent apps and banner advertisements.
 */
public class AppsDrawerView implements LifecycleListener {

    /**
     * Context from which to obtain resources.
     */
    private final Context context;
    /**
     * Reference to the activity for soft keyboard control and recreation.
     */
    private final Activity activity;
    /**
     * Root layout of the drawer.
     */
    private final RelativeLayout rootLayout;
    /**
     * Reference to the banner ad view for display.
     */
    private AdView adView;
    /**
     * Preferences for storing user settings such as list type.
     */
    private SharedPreferences prefs;
    /**
     * Custom keyboard for entering search queries.
     */
    private CustomKeyboard keyboard;
    /**
     * Overlay shown when loading applications.
     */
    private RelativeLayout loadingOverlay;
    /**
     * RecyclerView hosting all installed applications.
     */
    private RecyclerView appList;
    /**
     * RecyclerView hosting recently launched applications.
     */
    private RecyclerView recentList;
    /**
     * Adapter for section-based all apps list.
     */
    private SectionAdapter sectionAdapter;
    /**
     * Adapter for the recent apps grid.
     */
    private AppGridAdapter recentAdapter;
    /**
     * Section entries, each holding the section letter, its start index and its apps.
     */
    private List<HashMap<String, Object>> sectionList;
    /**
     * Linear layout containing the side index for quick jumping by letter.
     */
    private LinearLayout sideIndex;
    /**
     * Background container for the setting icons (grid/list/settings).
     */
    private LinearLayout settingBackground;
    /**
     * Background container for the search view.
     */
    private LinearLayout searchContainer;
    /**
     * Layout container for the recent apps list and label.
     */
    private LinearLayout recentAppsLayout;
    /**
     * EditText used to enter search terms.
     */
    private EditText searchEdit;
    /**
     * Icon to clear the search query.
     */
    private ImageView clearIcon;
    /**
     * Icon used to close the search bar.
     */
    private ImageView searchIcon;
    /**
     * Icons for switching between grid and list views and opening settings.
     */
    private ImageView gridIcon, listIcon, settingIcon;
    /**
     * Labels for the search bar and recent apps.
     */
    private TextView searchLabel, recentAppsLabel;
    /**
     * Set of section keys (alphabet characters) used for side indexing.
     */
    private Set<String> sectionKeys;
    /**
     * Y-position of the touch when dragging on the side index.
     */
    private float touchY;
    /**
     * X-position of scroll gesture for side index.
     */
    private float scrollX;
    /**
     * GestureDetector to handle swipe and tap gestures for side indexing.
     */
    private GestureDetector gestureDetector;
    /**
     * Adapter for list of filtered search results.
     */
    private AppListAdapter appAdapter;
    /**
     * Watcher for filtering search results as the user types.
     */
    private TextWatcher searchWatcher;
    /**
     * Layout managers for the recent apps grid and the main list.
     */
    private WrapContentGridLayoutManager recentLayoutManager, appLayoutManager;
    /**
     * Typeface used for rendering labels and text.
     */
    private Typeface typeface;
    /**
     * List of recently launched applications to populate the recent app grid.
     */
    private List<AppInfo> recentApps = new ArrayList<>();
    /**
     * List of filtered results when searching.
     */
    private ArrayList<AppInfo> filteredApps = new ArrayList<>();
    /**
     * Configuration options for rendering app icons in the list.
     */
    private LabelStyle iconOptions = new LabelStyle();
    /**
     * Configuration options for rendering recent apps in the recent grid.
     */
    private LabelStyle recentIconOptions = new LabelStyle();

    /**
     * Constructs an AppsDrawerView.
     *
     * @param rootLayout The root layout of the drawer.
     * @param context    Context used to access resources and preferences.
     * @param activity   Activity used for keyboard management and lifecycle.
     */
    public AppsDrawerView(RelativeLayout rootLayout, Context context, Activity activity) {
        this.rootLayout = rootLayout;
        this.context = context;
        this.activity = activity;
        // The typeface is read once here, before initialize() builds any labels; onReset() reads
        // it again when the theme changes.
        typeface = AppState.dataFetcher.getTypeface();

    }

    /**
     * Initializes the views and adapters used by the all apps drawer.  It populates
     * recent apps, sets up the search bar, side index, gesture handling and loads
     * advertisements when enabled.
     */
    public void initialize() {
        // Preferences are loaded first because the ad flags below and every grid/list check read
        // them.
        prefs = LauncherUtils.getAppPreferences(context);
        // The loading overlay is added to the root once and kept hidden; LoadAppsTask shows it in
        // onPreExecute and hides it in onPostExecute.
        loadingOverlay = LauncherUtils.createLoadingLayout(context, AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getSpacing(), context.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");
        rootLayout.addView(loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);
        // The search bar is built before the other views are looked up; its click listeners only
        // touch sideIndex, recentAppsLayout and the lists when tapped, by which time initialize()
        // has assigned them.
        setupSearchBar();
        sideIndex = rootLayout.findViewById(R.id.sideIndex);
        appList = rootLayout.findViewById(R.id.app_list_recycler_view);
        // With no item animator, swapping between the section adapter and the filtered adapter
        // redraws at once without change animations.
        appList.setItemAnimator(null);
        recentAppsLayout = rootLayout.findViewById(R.id.recentApps);
        recentAppsLayout.setY(AppState.dataFetcher.getSpacing());
        // Recent apps stay hidden until search opens; the search container click shows them.
        recentAppsLayout.setVisibility(View.GONE);
        recentAppsLabel = rootLayout.findViewById(R.id.recentAppsTV);
        recentAppsLabel.setText(context.getResources().getString(R.string.recent_apps));
        recentAppsLabel.setTypeface(typeface);
        recentList = new RecyclerView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recentList.setLayoutParams(listParams);
        // Horizontal padding is twice the spacing on each side; with spacing 10 that is 20 px left
        // and right.
        recentList.setPadding(AppState.dataFetcher.getSpacing() * 2, 0, AppState.dataFetcher.getSpacing() * 2, 0);
        recentList.setBackgroundColor(Color.TRANSPARENT);
        recentAppsLayout.addView(recentList);
        // The recent-apps grid has four columns.
        recentLayoutManager = new WrapContentGridLayoutManager(context, 4);
        recentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recentList.setLayoutManager(recentLayoutManager);
        // Must load before the adapter is built so the adapter starts with the stored recent list
        // rather than the empty initial one.
        loadRecentApps();
        recentAdapter = new AppGridAdapter(context, activity, recentApps,
                AppState.dataFetcher.getScreenWidth(),
                AppState.dataFetcher.getThemeColor(), prefs, AppState.dataFetcher.getTypeface(),
                AppState.dataFetcher.getHeight(), AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getHint(), recentIconOptions);
        recentList.setAdapter(recentAdapter);
        setupGestures();
        // Ads only appear when SHOW_ADDS is true; SHOW_TEST_ADDS then chooses the test unit id
        // over the live one. adView stays null otherwise.
        if (prefs.getBoolean("SHOW_ADDS", false)) {
            LinearLayout advLayout = rootLayout.findViewById(R.id.advLayout);
            adView = new AdView(context);
            if (prefs.getBoolean("SHOW_TEST_ADDS", false)) {
                adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads_test));
            } else {
                adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads));
            }
            // The view is attached to advLayout before loadAd() sets its size and starts the
            // request.
            advLayout.addView(adView);
            loadAd();
        }
        // Starting a drag on the app list dismisses the search keyboard. The custom keyboard
        // exists only on Nougat or later, which is why the same version check guards it here.
        appList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (LauncherUtils.isNougatOrLater()) {
                        keyboard.hideCustomKeyboard();
                    }
                    // When AppState.isSongPlaying is set, the system soft keyboard is also toggled
                    // with flag 1, the value of InputMethodManager.SHOW_IMPLICIT; toggleSoftInput
                    // flips the current state rather than forcing it hidden.
                    if (AppState.isSongPlaying) {
                        InputMethodManager imm = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(1, 0);
                        }
                    }
                }
            }
        });
        appList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only to width changes, since icon size is derived from the list's
                // measured width. The refresh is posted so it runs after the current layout pass
                // instead of replacing the layout manager and adapter in the middle of it.
                if (right - left != oldRight - oldLeft) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshAppList();
                        }
                    });
                }
            }
        });

        // First build of the sections and adapter. If the list has not been measured yet its width
        // reads as 0, so icon sizes come out as 0 until the width-change listener above runs
        // refreshAppList() again.
        refreshAppList();
    }

    /**
     * Sets up the search bar UI and interactions.  This includes styling the
     * search container and icons, attaching listeners to switch layout type,
     * and handling clicks to open or close the search view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupSearchBar() {
        LinearLayout searchOverlay = rootLayout.findViewById(R.id.allAppsSearchLay);
        // All search bar sizes scale from screen width: for a 1080 px wide screen the bar is 1080
        // / 8 = 135 px tall.
        int searchBarHeight = AppState.dataFetcher.getScreenWidth() / 8;
        searchOverlay.getLayoutParams().height = searchBarHeight;
        searchContainer = rootLayout.findViewById(R.id.searchViewBack);
        // Five sixths of the screen minus four spacings; with width 1080 and spacing 10 that is
        // 900 - 40 = 860 px. The box is one tenth of the width tall, 108 px.
        searchContainer.getLayoutParams().width = (AppState.dataFetcher.getScreenWidth() * 5) / 6 - (AppState.dataFetcher.getSpacing() * 4);
        searchContainer.getLayoutParams().height = AppState.dataFetcher.getScreenWidth() / 10;
        // The fill string puts 4D in front of the theme colour as an alpha byte, so
        // getThemeColor() must be six hex digits without a leading #. The same holds for every
        // Color.parseColor call below that adds # or #66.
        LauncherUtils.setRoundedGroupBackground(searchContainer, "4D" + AppState.dataFetcher.getThemeColor(),
                AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getSpacing() / 5, 50);
        searchIcon = rootLayout.findViewById(R.id.searchIv);
        // The icon is a square 90% of the bar height in integer maths, 135 * 90 / 100 = 121 px;
        // its padding is 30% of that, 121 * 30 / 100 = 36 px on each side.
        searchIcon.getLayoutParams().width = searchIcon.getLayoutParams().height = searchBarHeight * 90 / 100;
        searchIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        int searchPadding = searchIcon.getLayoutParams().width * 30 / 100;
        searchIcon.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);
        searchEdit = new EditText(context);
        // Weight 3 against the clear icon's weight 0 lets the text field take the free width of
        // the container.
        searchEdit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 3.0f));
        searchEdit.setVisibility(View.GONE);
        searchEdit.setId(View.generateViewId());
        searchEdit.setTypeface(typeface);
        // Shifted down by 5% of the bar height, which is 6 px for a 135 px bar.
        searchEdit.setY(searchBarHeight * 5 / 100);
        searchEdit.setBackgroundResource(android.R.color.transparent);
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        searchEdit.setTextSize(14);
        searchContainer.addView(searchEdit);
        // On Nougat or later a CustomKeyboard bound to R.id.keyboardview handles input for the
        // field. On earlier versions keyboard stays null, and the system keyboard is forced open
        // instead when search starts.
        if (LauncherUtils.isNougatOrLater()) {
            keyboard = new CustomKeyboard(activity, R.id.keyboardview, R.xml.qwerty_layout);
            keyboard.registerEditText(searchEdit);
        }
        // The clear icon reuses the search icon's size and padding and stays hidden until the
        // query is non-empty.
        clearIcon = new ImageView(context);
        clearIcon.setLayoutParams(new LinearLayout.LayoutParams(searchIcon.getLayoutParams().width,
                searchIcon.getLayoutParams().height, 0.0f));
        clearIcon.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);
        clearIcon.setImageResource(R.drawable.cancel);
        clearIcon.setVisibility(View.GONE);
        clearIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        clearIcon.setBackgroundColor(Color.TRANSPARENT);
        searchContainer.addView(clearIcon);
        settingBackground = rootLayout.findViewById(R.id.settingBgLay);
        // The settings strip is a quarter of the screen wide and each of its three icons a
        // twelfth; for 1080 px that is 270 px and 90 px.
        settingBackground.getLayoutParams().width = AppState.dataFetcher.getScreenWidth() / 4;
        int settingIconSize = AppState.dataFetcher.getScreenWidth() / 12;
        gridIcon = rootLayout.findViewById(R.id.grid_icon_iv);
        gridIcon.getLayoutParams().width = settingIconSize;
        listIcon = rootLayout.findViewById(R.id.list_icon_iv);
        listIcon.getLayoutParams().width = settingIconSize;
        settingIcon = rootLayout.findViewById(R.id.setting_icon_iv);
        settingIcon.getLayoutParams().width = settingIconSize;
        // The settings icon always gets the #66 alpha prefix, the same dimmed form of the theme
        // colour used for the inactive grid/list icon.
        settingIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A settings tap empties the bitmap cache and initialises it again, then reloads
                // apps in the background with refresh false, so LoadAppsTask only rewrites home
                // items if the chosen icon pack is no longer found.
                BitmapCache cache = BitmapCache.getInstance();
                cache.clearCache();
                cache.initCache();
                refreshAppsAsync(false);
            }
        });
        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is saved before refreshAppList() runs because that method reads
                // LIST_SELECTED_TYPE to pick the adapter mode and which icon is highlighted.
                prefs.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
                refreshAppList();
            }
        });
        listIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").apply();
                refreshAppList();
            }
        });
        searchLabel = rootLayout.findViewById(R.id.appsearchTV);
        searchLabel.setTypeface(typeface);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Consumes the IME search action so pressing search on the keyboard does nothing
                // further; filtering already happens on every keystroke.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        AllAppsSearchLayout.setSearchActivity(activity);
        // While search is open this icon shows a back arrow, and a tap here closes search in any
        // state.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch();
            }
        });
        // Tapping the search box enters search mode: the side index and settings are hidden, and
        // the recent apps grid is reloaded from storage and shown.
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideIndex.setVisibility(View.GONE);
                settingBackground.setVisibility(View.GONE);
                recentAppsLayout.setVisibility(View.VISIBLE);
                loadRecentApps();
                recentAdapter.setApps(recentApps);
                recentList.setAdapter(recentAdapter);
                searchEdit.setVisibility(View.VISIBLE);
                // Grid search uses four columns with the list shifted right by six spacings; list
                // search uses one column shifted by eight. The AppListAdapter built here is not
                // attached yet; filterApps() attaches it.
                if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                    appLayoutManager = new WrapContentGridLayoutManager(context, 4);
                    appLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    appList.setLayoutManager(appLayoutManager);
                    appList.setX(AppState.dataFetcher.getSpacing() * 6);
                    appAdapter = new AppListAdapter(context, activity, AppState.appItems,
                            AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), prefs,
                            AppState.dataFetcher.getTypeface(), "GRID_TYPE", iconOptions);
                } else if (prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
                    // Reached only when the stored value is not GRID_TYPE, because an absent value
                    // already matched the grid branch through its default. A stored value other
                    // than the two names matches neither branch and leaves the previous manager
                    // and adapter.
                    appLayoutManager = new WrapContentGridLayoutManager(context, 1);
                    appLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    appList.setX(AppState.dataFetcher.getSpacing() * 8);
                    appList.setLayoutManager(appLayoutManager);
                    appAdapter = new AppListAdapter(context, activity, AppState.appItems,
                            AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), prefs,
                            AppState.dataFetcher.getTypeface(), "LIST_TYPE", iconOptions);
                }
                // A new watcher is created on each open and kept in searchWatcher so closeSearch()
                // can remove it. Non-empty text shows the clear icon and hides recent apps; empty
                // text hides the clear icon and reloads and shows recent apps.
                searchWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence != null && (!charSequence.toString().isEmpty() ||
                                !charSequence.toString().equals(""))) {
                            clearIcon.setVisibility(View.VISIBLE);
                            recentAppsLayout.setVisibility(View.GONE);
                        } else {
                            clearIcon.setVisibility(View.GONE);
                            recentAppsLayout.setVisibility(View.VISIBLE);
                            loadRecentApps();
                            recentAdapter.setApps(recentApps);
                            recentList.setAdapter(recentAdapter);
                        }
                        // Filtering runs only while appList has some adapter and the app list is
                        // non-empty; the first call replaces the section adapter with appAdapter.
                        if (charSequence != null && appList.getAdapter() != null &&
                                AppState.appItems != null && AppState.appItems.size() > 0) {
                            filterApps(charSequence.toString(), filteredApps, appList, appAdapter);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                };
                // The watcher is added before setText("") so that call runs it once with empty
                // text. This shows recent apps and sets the filtered adapter with an empty list,
                // leaving the results area blank until the user types.
                searchEdit.addTextChangedListener(searchWatcher);
                searchLabel.setVisibility(View.GONE);
                searchEdit.setText("");
                searchEdit.requestFocus();
                searchIcon.setImageResource(R.drawable.arrow_back);
                // Before Nougat there is no custom keyboard, so the system keyboard is forced open
                // with SHOW_FORCED.
                if (!LauncherUtils.isNougatOrLater()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                // The flag stays true while search is open; closeSearch() sets it back to false.
                AppState.isRepeatEnabled = true;
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through the watcher, which restores the recent apps and
                // empties the results.
                searchEdit.setText("");
                searchEdit.requestFocus();
            }
        });
    }

    /**
     * Loads a banner advertisement into the ad view.
     */
    private void loadAd() {
        // The ad size is set before loadAd() because a banner needs its size and unit id in place
        // before the first request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Recreates the parent activity after a short delay.
     */
    private void recreateActivity() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 5 ms delay lets the caller return before the activity is recreated. The
                // Handler is bound to the calling thread's looper, which is the main thread when
                // this is called from onPostExecute.
                activity.recreate();
            }
        }, 5);
    }

    /**
     * Builds the banner ad size for the configured ad width.
     *
     * @return The computed AdSize for the ad view.
     */
    private AdSize buildAdSize() {
        // getPosition() is passed as the banner width in density-independent pixels, and the
        // library returns an anchored adaptive size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, AppState.dataFetcher.getPosition());
    }

    /**
     * Retrieves recently launched applications from the persistent store and caches
     * them in memory for display in the recent apps grid.
     */
    private void loadRecentApps() {
        // Replaces the list reference rather than filling it, so an adapter holding the old list
        // must be given the new one, as the search code does with setApps().
        recentApps = RecentAppsStore.getRecentApps(context);
    }

    /**
     * Populates the side index with section keys based on a provided list of
     * AppInfo objects.  Each key corresponds to the first alphabetical character
     * of the application name (or '#' for numbers).  Touching a letter scrolls
     * to that section in the app list.
     *
     * @param appList The list of applications used to build the index.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildSideIndex(List<AppInfo> appList) {
        // Both collections are rebuilt on every call; LinkedHashSet keeps keys in first-seen
        // order, which matches the order of sectionList.
        sectionKeys = new LinkedHashSet<>();
        sectionList = new LinkedList<>();
        String key;
        List<AppInfo> alphList = null;
        int countAlph = 0;
        // Matches a single digit only, which is enough because the key is always one character or
        // a dot.
        Pattern pattern = Pattern.compile("[0-9]");
        if (appList != null && appList.size() > 0) {
            for (int index = 0; index < appList.size(); index++) {
                AppInfo app = appList.get(index);
                // The key is the upper-cased first character of the label, so Camera and camera
                // both give C. A null or empty label gives the key dot.
                if (app.getLabel() != null && !app.getLabel().isEmpty())
                    key = app.getLabel().substring(0, 1).toUpperCase();
                else
                    key = ".";
                // A leading digit, as in 7-Zip, is grouped under #.
                if (pattern.matcher(key).matches()) {
                    key = "#";
                }
                // add() returns true only for a key not seen before, so a new section opens at its
                // first app. The section map records that app's index in the input list, the key
                // and the list that will hold its apps.
                if (sectionKeys.add(key)) {
                    HashMap<String, Object> mapAlph;
                    alphList = new ArrayList<AppInfo>();
                    mapAlph = new HashMap<String, Object>();
                    mapAlph.put("ALPHABET_SECTION_INDEX", index);
                    mapAlph.put("SECTION_ALPHABET", key);
                    mapAlph.put("SECTION_LIST", alphList);
                    sectionList.add(countAlph, mapAlph);
                    countAlph++;
                }

                // Each app joins the most recently opened section, not the section for its own
                // key, so the input must be ordered with equal keys adjacent. For Apple, Bob, Ant,
                // the app Ant would land in the B section.
                if (alphList != null) {
                    alphList.add(app);
                }
            }
        }
        // One TextView per section, each with weight 1, so the letters share the index height
        // evenly; scrollToSection() depends on that even split.
        sideIndex.removeAllViews();
        for (int i = 0; i < sectionList.size(); i++) {
            TextView label = new TextView(context);
            label.setText(String.valueOf(sectionList.get(i).get("SECTION_ALPHABET")));
            label.setGravity(Gravity.CENTER);
            LauncherUtils.styleTextView(label, 11, AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getHint(), AppState.dataFetcher.getTypeface(), 0);
            label.setClickable(false);
            label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            sideIndex.addView(label);
        }
        // The parent is told not to intercept from ACTION_DOWN until ACTION_UP, so a scrolling
        // parent cannot take over a vertical drag on the index.
        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                view.onTouchEvent(motionEvent);
                // Every event, moves included, records the Y position within the index and jumps
                // to the matching section; returning true consumes the whole gesture.
                touchY = motionEvent.getY();
                scrollToSection();
                return true;
            }
        });
    }

    /**
     * Filters the applications based on the search string and updates the
     * RecyclerView adapter accordingly.
     *
     * @param searchStr The string entered by the user to search for apps.
     * @param filter    The list where filtered apps will be stored.
     * @param rv        The RecyclerView to update.
     * @param ad        The adapter that displays the filtered list.
     */
    private void filterApps(String searchStr, ArrayList<AppInfo> filter, RecyclerView rv, AppListAdapter ad) {
        // The result list is cleared first, so an empty or null query yields an empty list and
        // shows no apps.
        filter.clear();
        if (searchStr != null && !searchStr.isEmpty()) {
            for (int i = 0; i < AppState.appItems.size(); i++) {
                AppInfo item = AppState.appItems.get(i);
                // Case-insensitive substring match on the label: the query CAM matches Camera and
                // Webcam. Matches keep the order of AppState.appItems.
                if (item.getLabel().toLowerCase().contains(searchStr.toLowerCase())) {
                    filter.add(item);
                }
            }
        }
        // Setting the adapter each time also replaces the section adapter on the first filter
        // pass.
        ad.setApps(filter);
        rv.setAdapter(ad);
    }

    /**
     * Handles touch gesture detection on the drawer root to support scrolling
     * using the side index.  Swipes update the vertical scroll position and
     * trigger jumps to the appropriate section.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupGestures() {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them adds up a position. touchY is the same field the side-index
                // listener sets, so a drag here continues from the last touched letter.
                scrollX -= distanceX;
                touchY -= distanceY;
                // Only positions with both coordinates non-negative trigger a jump; a net swipe
                // left of or above the start does nothing.
                if (scrollX < 0 || touchY < 0) {
                } else {
                    scrollToSection();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector's result is returned directly, so events it handles are consumed.
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Closes the search drawer and restores the default state of the view.  This
     * removes the text watcher, hides the keyboard and returns the app list and
     * settings icons to visibility.
     */
    public void closeSearch() {
        // Restores browse mode: side index and settings shown, recent apps hidden.
        settingBackground.setVisibility(View.VISIBLE);
        sideIndex.setVisibility(View.VISIBLE);
        recentAppsLayout.setVisibility(View.GONE);
        // The watcher is removed before the text is cleared, so clearing does not reload recent
        // apps or run a filter.
        if (searchWatcher != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
        if (searchEdit.length() > 0) {
            searchEdit.getText().clear();
        }
        // TextKeyListener.clear runs only if text remains after the first clear; it clears the
        // text together with key input state held in it.
        if (searchEdit.length() > 0) {
            TextKeyListener.clear(searchEdit.getText());
        }
        searchEdit.clearFocus();
        searchEdit.setVisibility(View.GONE);
        searchLabel.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(R.drawable.search);
        clearIcon.setVisibility(View.GONE);
        // The soft keyboard is hidden with HIDE_IMPLICIT_ONLY only when AppState.isSongPlaying is
        // set, the same condition the scroll listener uses.
        if (AppState.isSongPlaying) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
        // Puts back a one-column manager, the section adapter and a zero X offset. sectionAdapter
        // comes from refreshAppList(), so closeSearch() relies on initialize() having run.
        appLayoutManager = new WrapContentGridLayoutManager(context, 1);
        appLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appList.setLayoutManager(appLayoutManager);
        appList.setAdapter(sectionAdapter);
        appList.setX(0);
        AppState.isRepeatEnabled = false;
    }

    /**
     * Reloads the app list in a background task.
     *
     * @param refresh true to also rewrite home screen items whose app is no longer listed.
     */
    public void refreshAppsAsync(boolean refresh) {
        // Clears AppState.isTimerRunning before starting. AsyncTask.execute must be called on the
        // main thread, and the task's pre and post steps run there.
        AppState.isTimerRunning = false;
        new LoadAppsTask(refresh).execute();
    }

    /**
     * Refreshes the on-screen app list, rebuilds side index and applies styling
     * configurations.  This method is invoked whenever the list type is changed
     * (grid/list) or when the application list is updated from the background task.
     */
    private void refreshAppList() {
        // Sections are rebuilt from the current AppState.appItems before the adapter is created,
        // since the adapter is handed sectionList.
        buildSideIndex(AppState.appItems);
        // Layout is suppressed while the options, manager and adapter change, and released at the
        // end.
        appList.suppressLayout(true);
        // Sizes come from the list's measured width: for 1000 px, padding is 60, icon size is
        // (1000 - 5 * 60) / 4 = 175 and text size is 175 * 160 / 100 = 280.
        int padding = appList.getMeasuredWidth() * 6 / 100;
        int[] labelPositions = new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM};
        int iconSize = (appList.getMeasuredWidth() - (padding * 5)) / 4;
        int textSize = iconSize * 160 / 100;
        iconOptions.setIconSize(iconSize);
        iconOptions.setTextSize(textSize);
        iconOptions.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        iconOptions.setColumns(AppState.dataFetcher.getSpacing());
        iconOptions.setRows(90);
        iconOptions.setCellWidth(90);
        iconOptions.setCellHeight(70);
        iconOptions.setSpacing(70);
        iconOptions.setIconColor(AppState.dataFetcher.getIconRes());
        iconOptions.setIconName(AppState.dataFetcher.getHint());
        iconOptions.setTypeface(AppState.dataFetcher.getTypeface());
        iconOptions.setRadius(AppState.dataFetcher.getTextColor());
        iconOptions.setLabel(AppState.dataFetcher.getIconShapeColor());
        iconOptions.setBold(AppState.dataFetcher.isEnabled());
        iconOptions.setShowLabel(true);
        iconOptions.setMaxWidth(0);
        iconOptions.setMaxHeight(0);
        iconOptions.setPadding(0);
        iconOptions.setPositions(labelPositions);
        iconOptions.setAnimated(true);
        iconOptions.setSelected(false);
        iconOptions.setItalic(false);
        // The recent grid gets the same values in its own options object, so the list-mode text
        // size change below affects only the main list.
        recentIconOptions.setIconSize(iconSize);
        recentIconOptions.setTextSize(textSize);
        recentIconOptions.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        recentIconOptions.setColumns(AppState.dataFetcher.getSpacing());
        recentIconOptions.setRows(90);
        recentIconOptions.setCellWidth(90);
        recentIconOptions.setCellHeight(70);
        recentIconOptions.setSpacing(70);
        recentIconOptions.setIconColor(AppState.dataFetcher.getIconRes());
        recentIconOptions.setIconName(AppState.dataFetcher.getHint());
        recentIconOptions.setTypeface(AppState.dataFetcher.getTypeface());
        recentIconOptions.setRadius(AppState.dataFetcher.getTextColor());
        recentIconOptions.setLabel(AppState.dataFetcher.getIconShapeColor());
        recentIconOptions.setBold(AppState.dataFetcher.isEnabled());
        recentIconOptions.setShowLabel(true);
        recentIconOptions.setMaxWidth(0);
        recentIconOptions.setMaxHeight(0);
        recentIconOptions.setPadding(0);
        recentIconOptions.setPositions(labelPositions);
        recentIconOptions.setAnimated(true);
        recentIconOptions.setSelected(false);
        recentIconOptions.setItalic(false);
        // Both modes use a one-column manager; the GRID_TYPE or LIST_TYPE string tells
        // SectionAdapter how to lay out each section. The active mode's icon gets the full theme
        // colour and the other the #66 dimmed form.
        if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            appLayoutManager = new WrapContentGridLayoutManager(context, 1);
            appLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appList.setLayoutManager(appLayoutManager);
            sectionAdapter = new SectionAdapter(context, activity, sectionList,
                    AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), prefs, AppState.dataFetcher.getTypeface(), "GRID_TYPE", iconOptions, AppState.dataFetcher.getHint());
            appList.setAdapter(sectionAdapter);
            gridIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
            listIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
        } else if (prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
            appLayoutManager = new WrapContentGridLayoutManager(context, 1);
            appLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appList.setLayoutManager(appLayoutManager);
            // List mode sets the text size back to the icon size, 175 instead of 280 in the
            // example above.
            iconOptions.setTextSize(iconSize);
            sectionAdapter = new SectionAdapter(context, activity, sectionList,
                    AppState.dataFetcher.getScreenWidth(), AppState.dataFetcher.getThemeColor(), prefs, AppState.dataFetcher.getTypeface(), "LIST_TYPE", iconOptions, AppState.dataFetcher.getHint());
            appList.setAdapter(sectionAdapter);
            listIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
            gridIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
        }
        appList.suppressLayout(false);
    }

    /**
     * Scrolls the app list to the section corresponding to the current touch
     * position on the side index.  Uses the LayoutManager to directly jump to
     * the selected section.
     */
    private void scrollToSection() {
        // Each key gets an equal slice of the index height: with 1300 px and 26 keys a slice is 50
        // px, so touchY 175 gives position 3. The slice index is used directly as the adapter
        // position.
        double alphaIndex = ((double) sideIndex.getHeight() / sectionKeys.size());
        int pos = (int) (touchY / alphaIndex);
        // Touches above or below the index fall outside 0 to size - 1 and are ignored. With no
        // keys the division yields infinity or NaN, pos becomes 0 and nothing scrolls.
        if (pos >= 0 && pos < sectionKeys.size()) {
            appLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * Updates the notification badges of the visible app icons.
     */
    @Override
    public void onShow() {
        // Only rows on screen are visited; off-screen rows are not updated here.
        int firstVisible = appLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = appLayoutManager.findLastVisibleItemPosition();
        for (int pos = firstVisible; pos <= lastVisible; pos++) {
            if (appList.findViewHolderForAdapterPosition(pos) instanceof SectionAdapter.SectionViewHolder) {
                SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder) appList.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    // Inside each visible section, adapter positions 0 up to the nested list's
                    // child count minus one are looked up; positions without a bound holder fail
                    // the instanceof check and are skipped.
                    for (int i = 0; i < holder.sectionList.getChildCount(); i++) {
                        if (holder.sectionList.findViewHolderForAdapterPosition(i) instanceof AppListAdapter.AppListViewHolder) {
                            AppListAdapter.AppListViewHolder appHolder = (AppListAdapter.AppListViewHolder) holder.sectionList.findViewHolderForAdapterPosition(i);
                            if (appHolder != null && appHolder.itemView.getTag(R.string.TAG_APP_PACKAGE_NAME) != null) {
                                String packageKey = (String) appHolder.itemView.getTag(R.string.TAG_APP_PACKAGE_NAME);
                                // The count comes from AppState.notificationCounts keyed by the
                                // package-name tag, and is 0 when the map is null or has no entry.
                                int notificationCount = AppState.notificationCounts != null && AppState.notificationCounts.get(packageKey) != null ? AppState.notificationCounts.get(packageKey) : 0;
                                // A zero count only touches views that show a badge, clearing a
                                // count of, say, 3; a non-zero count is always written.
                                if (notificationCount == 0) {
                                    if (appHolder.itemView.getIconBadgeCount() > 0) {
                                        appHolder.itemView.setBadgeCount(notificationCount);
                                    }
                                } else {
                                    appHolder.itemView.setBadgeCount(notificationCount);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the search and recent apps label texts.
     */
    @Override
    public void onHide() {
        // Label texts are read again from resources, so they follow the current resource
        // configuration.
        searchLabel.setText(context.getResources().getString(R.string.search));
        searchLabel.invalidate();
        recentAppsLabel.setText(context.getResources().getString(R.string.recent_apps));
        recentAppsLabel.invalidate();
    }

    /**
     * Applies the current typeface and theme colours to the labels, the side
     * index and the visible items.
     */
    @Override
    public void onReset() {
        // Refreshes the cached typeface and the typeface and icon colour in both options objects,
        // then rebuilds the side index so its letters take the new style.
        typeface = AppState.dataFetcher.getTypeface();
        iconOptions.setTypeface(AppState.dataFetcher.getTypeface());
        iconOptions.setIconColor(AppState.dataFetcher.getIconRes());
        recentIconOptions.setTypeface(AppState.dataFetcher.getTypeface());
        recentIconOptions.setIconColor(AppState.dataFetcher.getIconRes());
        buildSideIndex(AppState.appItems);
        searchLabel.setTypeface(AppState.dataFetcher.getTypeface());
        searchLabel.invalidate();
        recentAppsLabel.setTypeface(AppState.dataFetcher.getTypeface());
        recentAppsLabel.invalidate();
        // Restyles the section header and the app labels of visible rows only.
        int firstVisible = appLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = appLayoutManager.findLastVisibleItemPosition();
        for (int pos = firstVisible; pos <= lastVisible; pos++) {
            if (appList.findViewHolderForAdapterPosition(pos) instanceof SectionAdapter.SectionViewHolder) {
                SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder) appList.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    holder.header.setTypeface(AppState.dataFetcher.getTypeface());
                    for (int i = 0; i < holder.sectionList.getChildCount(); i++) {
                        if (holder.sectionList.findViewHolderForAdapterPosition(i) instanceof AppListAdapter.AppListViewHolder) {
                            AppListAdapter.AppListViewHolder appHolder = (AppListAdapter.AppListViewHolder) holder.sectionList.findViewHolderForAdapterPosition(i);
                            if (appHolder != null && appHolder.itemView.getTag(R.string.TAG_APP_PACKAGE_NAME) != null) {
                                appHolder.itemView.applyTextStyle(AppState.dataFetcher.getHint(), AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getTypeface());
                            }
                        }
                    }
                }
            }
        }
        // The search box background and icon tints are reapplied with the same colour rules as
        // setupSearchBar() and refreshAppList().
        LauncherUtils.setRoundedGroupBackground(searchContainer, "4D" + AppState.dataFetcher.getThemeColor(),
                AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getSpacing() / 5, 50);
        settingIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
        // prefs is null until initialize() runs, and then the grid/list tints are skipped.
        if (prefs != null) {
            if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                gridIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                listIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
            } else if (prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
                listIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                gridIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
            }
        }
        // Checks recent-grid positions 0 through 8, nine in all; positions without a bound holder
        // are skipped.
        for (int i = 0; i <= 8; i++) {
            if (recentList.findViewHolderForAdapterPosition(i) instanceof AppGridAdapter.AppGridViewHolder) {
                AppGridAdapter.AppGridViewHolder holder = (AppGridAdapter.AppGridViewHolder) recentList.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.getTag(R.string.TAG_APP_PACKAGE_NAME) != null) {
                    holder.itemView.applyTextStyle(AppState.dataFetcher.getHint(), AppState.dataFetcher.getIconRes(), AppState.dataFetcher.getTypeface());
                }
            }
        }
    }

    /**
     * Rebuilds the side index and the app list.
     */
    @Override
    public void onMessage(String message) {
        // The message text is not used. refreshAppList() builds the side index again itself, so
        // the index is built twice per call.
        buildSideIndex(AppState.appItems);
        refreshAppList();
    }

    /**
     * Applies the current theme colours to the visible items, the search bar
     * and the setting icons.
     */
    @Override
    public void onClose() {
        // Stores the new icon shape colour in both options objects, then applies the theme colour
        // to visible app items only.
        iconOptions.setLabel(AppState.dataFetcher.getIconShapeColor());
        recentIconOptions.setLabel(AppState.dataFetcher.getIconShapeColor());
        int firstVisible = appLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = appLayoutManager.findLastVisibleItemPosition();
        for (int pos = firstVisible; pos <= lastVisible; pos++) {
            if (appList.findViewHolderForAdapterPosition(pos) instanceof SectionAdapter.SectionViewHolder) {
                SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder) appList.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    for (int i = 0; i < holder.sectionList.getChildCount(); i++) {
                        if (holder.sectionList.findViewHolderForAdapterPosition(i) instanceof AppListAdapter.AppListViewHolder) {
                            AppListAdapter.AppListViewHolder appHolder = (AppListAdapter.AppListViewHolder) holder.sectionList.findViewHolderForAdapterPosition(i);
                            if (appHolder != null && appHolder.itemView.getTag(R.string.TAG_APP_PACKAGE_NAME) != null) {
                                appHolder.itemView.applyThemeColor(AppState.dataFetcher.getThemeColor());
                            }
                        }
                    }
                }
            }
        }
        // Same colour rules as onReset().
        LauncherUtils.setRoundedGroupBackground(searchContainer, "4D" + AppState.dataFetcher.getThemeColor(),
                AppState.dataFetcher.getThemeColor(), AppState.dataFetcher.getSpacing() / 5, 50);
        settingIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
        if (prefs != null) {
            if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
                gridIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                listIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
            } else if (prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
                listIcon.setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                gridIcon.setColorFilter(Color.parseColor("#66" + AppState.dataFetcher.getThemeColor()));
            }
        }
    }

    /**
     * Background task that reloads the application list.  It resets the icon
     * package when it is no longer available, drops a recent app that is no longer
     * listed and replaces home screen tiles and folder entries whose app is no
     * longer listed.
     */
    private class LoadAppsTask extends AsyncTask<String, Void, String> {
        /**
         * When true, home items are checked and rewritten even if the icon pack is still
         * available.
         */
        boolean isClearCache;
        /**
         * Set in the background step and read in onPostExecute to choose between recreating the
         * activity and rebuilding the list.
         */
        boolean hasDataChanged = false;

        LoadAppsTask(boolean isClearCache) {
            this.isClearCache = isClearCache;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The default value is the launcher's own package, which is treated the same as SYSTEM
            // below.
            String selIconPackage = prefs.getString("ICON_PACKAGE", "com.lw.nextgeneartion.launcher");
            ThemeRegistry loader = new ThemeRegistry();
            // Map keys are split on ## and the part before it is compared, ignoring case, with the
            // selected package.
            final HashMap<String, ThemeRegistry.IconResolver> m = loader.loadThemeApps(context, true);
            Iterator<Map.Entry<String, ThemeRegistry.IconResolver>> it = m.entrySet().iterator();
            // clientPackageSelected ends up true only when a pack other than the default or SYSTEM
            // is selected and no loaded theme matches it, including when the map is empty.
            boolean clientPackageSelected = true;
            if (selIconPackage.equals("com.lw.nextgeneartion.launcher") || "SYSTEM".equals(selIconPackage))
                clientPackageSelected = false;
            else if (m.size() != 0) {
                while (it.hasNext()) {
                    Map.Entry<String, ThemeRegistry.IconResolver> entry = it.next();
                    String key = entry.getKey().split("##", 2)[0];
                    if (key.toLowerCase().equals(selIconPackage.toLowerCase())) {
                        clientPackageSelected = false;
                        break;
                    }
                }
            }
            // A missing pack resets the preference to the launcher's own package and clears the
            // resolver's initialized flag.
            if (clientPackageSelected) {
                ThemeRegistry.IconResolver.initialized = false;
                prefs.edit().putString("ICON_PACKAGE", "com.lw.nextgeneartion.launcher").apply();
            }
            HashSet<String> hiddenPackages = new HashSet<>();
            // Fills AppState.appItems and the key set; keys have the form
            // activityName##packageName, and the checks below treat a key absent from the set as
            // an app that is no longer listed.
            LauncherUtils.loadAppListAndHiddenSet(context, AppState.appItems, hiddenPackages);
            if (AppState.appItems != null && AppState.appItems.size() > 0) {
                // Home items are checked only on a full refresh or after the pack reset.
                if (isClearCache || clientPackageSelected) {
                    List<HashMap<String, String>> iconList = new ArrayList<>();
                    LauncherDataStore store = new LauncherDataStore(context);
                    store.open();
                    HashSet<String> hiddenAppsLevlTwo = store.loadHiddenApps();
                    store.close();
                    // At most one recent app is removed per run: the loop stops after the first
                    // recent entry whose key is missing from the set.
                    for (int j = 0; j < recentApps.size(); j++) {
                        if (!hiddenPackages.contains(recentApps.get(j).getActivityName() + "##" + recentApps.get(j).getPackageName())) {
                            String appToDelKey = recentApps.get(j).getActivityName() + "##" + recentApps.get(j).getPackageName();
                            RecentAppsStore.removeApp(context, appToDelKey, hiddenAppsLevlTwo);
                            break;
                        }
                    }
                    HashMap<String, String> iconMap;
                    // Collects home items to replace. An icon tile whose key is missing records
                    // its tile number as both INDEX and TILE_NO; inside a folder, children with
                    // subtitle ADD are removed, and a missing child records its child index as
                    // INDEX and the folder's tile as TILE_NO.
                    for (int i = 0; i < AppState.items.size(); i++) {
                        if (AppState.items.get(i).getSubtitle().equals(AppState.iconKey) && !hiddenPackages.contains(AppState.items.get(i).getKey())) {
                            iconMap = new HashMap<>();
                            iconMap.put("ICON_TYPE", AppState.iconKey);
                            iconMap.put("INDEX", String.valueOf(i));
                            iconMap.put("TILE_NO", String.valueOf(i));
                            iconList.add(iconMap);
                        } else if (AppState.items.get(i).getSubtitle().equals(AppState.folderKey)) {
                            List<FolderItem> list = AppState.items.get(i).getChildren();
                            for (int j = 0; j < list.size(); j++) {
                                if ("ADD".equals(list.get(j).getSubtitle()))
                                    list.remove(j);
                                else if (!hiddenPackages.contains(list.get(j).getKey())) {
                                    iconMap = new HashMap<>();
                                    iconMap.put("ICON_TYPE", AppState.folderKey);
                                    iconMap.put("INDEX", String.valueOf(j));
                                    iconMap.put("TILE_NO", String.valueOf(i));
                                    iconList.add(iconMap);
                                }
                            }
                        }
                    }
                    hiddenPackages.clear();
                    // Writes back when something was collected or the pack was reset; a pack reset
                    // alone still saves and forces a recreate.
                    if (iconList.size() > 0 || clientPackageSelected) {
                        // Each replacement takes the first app in AppState.appItems, which is
                        // non-empty at this point.
                        String defaultApp = AppState.appItems.get(0).getLabel();
                        String defaultPkg = AppState.appItems.get(0).getPackageName();
                        String defaultIcon = AppState.appItems.get(0).getActivityName();
                        for (int i = 0; i < iconList.size(); i++) {
                            HashMap<String, String> hm = iconList.get(i);
                            int tileNo = Integer.parseInt(hm.get("TILE_NO"));
                            // Icon tiles are replaced outright at their tile number; folder
                            // entries are replaced inside the folder's children and keep the
                            // folder's colour.
                            if (AppState.iconKey.equals(hm.get("ICON_TYPE"))) {
                                FolderItem item = new FolderItem(tileNo, defaultApp, defaultPkg, defaultIcon, AppState.iconKey, "", null);
                                AppState.items.set(tileNo, item);
                            } else if (AppState.folderKey.equals(hm.get("ICON_TYPE"))) {
                                FolderItem item = new FolderItem(Integer.parseInt(hm.get("INDEX")), defaultApp, defaultPkg, defaultIcon, AppState.iconKey, AppState.items.get(tileNo).getColor(), null);
                                AppState.items.get(tileNo).getChildren().set(Integer.parseInt(hm.get("INDEX")), item);
                            }
                        }
                        // All home items are saved together, and hasDataChanged requests the
                        // recreate.
                        LauncherDataStore dataStore = new LauncherDataStore(context);
                        dataStore.open();
                        dataStore.saveAppInfos(AppState.items, context);
                        dataStore.close();
                        hasDataChanged = true;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // After a save the overlay is hidden and the activity is recreated without rebuilding
            // the list here; otherwise the list is rebuilt in place before the overlay is hidden.
            if (hasDataChanged) {
                hasDataChanged = false;
                loadingOverlay.setVisibility(View.GONE);
                recreateActivity();
            } else {
                refreshAppList();
                loadingOverlay.setVisibility(View.GONE);
            }
            // The layout suppression set in onPreExecute is released in both paths.
            appList.suppressLayout(false);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background step: shows the overlay and freezes
            // the list's layout.
            loadingOverlay.setVisibility(View.VISIBLE);
            appList.suppressLayout(true);
        }
    }
}
