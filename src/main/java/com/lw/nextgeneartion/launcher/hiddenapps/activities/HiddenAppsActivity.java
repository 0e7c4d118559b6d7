/*
 * Shows the launcher's hidden apps and lets the user choose which apps to hide, building every
 * view in code: a header toolbar, an empty-state text, a four-column grid of hidden apps, a
 * one-column selection list, a loading view and a dimming overlay. LoadAppsTask fills the shared
 * apps list in the background, and the entries whose checked flag is set feed the grid. The add
 * button swaps the grid for the selection list over that same list. Leaving selection mode through
 * either back path runs saveHiddenApps, which rewrites LauncherDataStore and restarts the
 * activity. Once the lock is configured, onCreate asks for device credentials unless
 * Constants.skipLock is set, which saveHiddenApps sets just before the restart.
 */
package com.lw.nextgeneartion.launcher.hiddenapps.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.hideapps.HiddenAppsAdapter;
import com.lw.nextgeneartion.launcher.hideapps.SelectAppsAdapter;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.RecentAppsStore;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class HiddenAppsActivity extends Activity {
    /**
     * Orders apps by label using a Collator for the default locale, so accented and mixed-case
     * labels sort in a locale-aware order rather than by raw char codes.
     */
    private static final Comparator<AppInfo> LABEL_COMPARATOR = new Comparator<AppInfo>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(AppInfo first, AppInfo second) {
            return collator.compare(first.getLabel(), second.getLabel());
        }
    };
    /**
     * Static and shared with other classes. It is reassigned by addOverlay on every onCreate,
     * which is why both back paths check it for null first.
     */
    public static RelativeLayout overlay;
    /**
     * Assigned only in LoadAppsTask.onPostExecute. saveHiddenApps calls notifyDataSetChanged on
     * it, so saving expects the load to have completed.
     */
    public static HiddenAppsAdapter hiddenAppsAdapter;
    /**
     * Request code for the credential confirmation started in onCreate, matched again in
     * onActivityResult.
     */
    public static int authRequestCode = 241;
    private RelativeLayout loadingView;
    /**
     * Recreated in onPreExecute and filled in doInBackground. The hidden-app filter,
     * SelectAppsAdapter and saveHiddenApps all read this one list, where isChecked marks an app as
     * hidden or selected.
     */
    private ArrayList<AppInfo> apps;
    private int iconSize;
    private String iconShapeColor;
    private String themeColor;
    private ImageView addButton;
    private int fontSize;
    private String backgroundColor;
    private String dividerColor;
    private String iconColor;
    private String textColor;
    private int spacing;
    private int screenWidth;
    private TextView emptyView;
    private RecyclerView selectAppsList;
    private RecyclerView hiddenAppsList;
    private HiddenAppsActivity activity;
    private Context context;
    private SharedPreferences preferences;
    private Typeface typeface;
    private LabelStyle iconStyle;

    /**
     * Adds a full-width strip one pixel high. It needs init to have run first, because
     * Color.parseColor throws on anything that is not a valid hex colour after the "#".
     */
    private void addDivider(LinearLayout linearLayout, Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        relativeLayout.setBackgroundColor(Color.parseColor("#" + dividerColor));
        linearLayout.addView(relativeLayout);
    }

    /**
     * The toolbar height is an eighth of the screen width: 1080 px gives a 135 px bar and 135 / 4
     * = 33 px of icon padding. The toolbar holds back, title, add and menu in that order, followed
     * by a divider.
     */
    private void addHeader(final Context context, LinearLayout linearLayout) {
        int toolbarHeight = this.screenWidth / 8;
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, toolbarHeight));
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(toolbarLayout);
        int iconPadding = toolbarHeight / 4;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight));
        imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        imageView.setImageResource(R.drawable.ic_back);
        imageView.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-step order as onBackPressed: close an open menu overlay first, then
                // leave selection mode and save, and only otherwise close the screen.
                if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                    overlay.setVisibility(View.GONE);
                } else if (selectAppsList.getVisibility() == View.VISIBLE) {
                    saveHiddenApps();
                    selectAppsList.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    activity.finish();
                }
            }
        });
        TextView textView = new TextView(context);
        // Width is the screen minus a twelfth, but weight 1 lets the title take whatever space the
        // three square icons leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth - (this.screenWidth / 12), toolbarHeight, 1.0f);
        layoutParams.setMargins(0, 0, toolbarHeight, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(this.context.getResources().getString(R.string.hiddenApps));
        LauncherUtils.styleTextView(textView, 18, fontSize, textColor, typeface, 1);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        toolbarLayout.addView(textView);
        // Stored in a field because both back paths show it again after selection mode, so
        // addHeader must run before either can fire.
        addButton = new ImageView(context);
        LinearLayout.LayoutParams addButtonParams = new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight);
        addButton.setLayoutParams(addButtonParams);
        addButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addButton.setImageDrawable(context.getResources().getDrawable(R.drawable.add));
        addButton.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters selection mode by giving a new SelectAppsAdapter the shared apps list, so
                // its check states start from what the last load or selection left there.
                hiddenAppsList.setVisibility(View.GONE);
                SelectAppsAdapter selectAppsAdapter = new SelectAppsAdapter(context, activity, apps, screenWidth, iconStyle);
                selectAppsList.setAdapter(selectAppsAdapter);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
                selectAppsList.addItemDecoration(dividerItemDecoration);
                selectAppsList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
            }
        });
        ImageView dotsImg = new ImageView(context);
        dotsImg.setLayoutParams(new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight));
        dotsImg.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        dotsImg.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical));
        dotsImg.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(dotsImg);
        dotsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is placed at half the screen width across and a sixth of it down. The
                // overlay is emptied first so only one menu is ever attached.
                LinearLayout menu = com.lw.nextgeneartion.launcher.hideapps.HiddenAppsMenu.create(context, activity, screenWidth, preferences, typeface, themeColor, fontSize);
                menu.setX(screenWidth / 2);
                menu.setY(screenWidth / 6);
                overlay.removeAllViews();
                overlay.addView(menu);
                overlay.setVisibility(View.VISIBLE);
            }
        });
        addDivider(linearLayout, context);
    }

    /**
     * Reads display size and preferences into fields that every later builder uses, so it must run
     * at the start of onCreate.
     */
    private void init() {
        // requestWindowFeature only works before content is set, and onCreate calls setContentView
        // after init returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        this.activity = this;
        this.preferences = this.context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.context.getResources().getDisplayMetrics().heightPixels;
        // For example, 1080 / 60 = 18 px.
        this.spacing = this.screenWidth / 60;
        this.themeColor = this.preferences.getString("THEME_COLOR", "000000");
        this.iconShapeColor = this.preferences.getString("ICON_SHAPE_COLOR", "FF0000");
        String typefaceSource = this.preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        this.typeface = Typeface.createFromAsset(this.getAssets(), typefaceSource);
        this.fontSize = this.preferences.getInt("FONT_SIZE", 10);
        int baseWidthPer = this.preferences.getInt("ICON_BASE_WIDTH_PER", 100);
        int baseHeightPer = this.preferences.getInt("ICON_BASE_HEIGHT_PER", 100);
        int shapeWidthPer = this.preferences.getInt("ICON_SHAPE_WIDTH_PER", 100);
        this.preferences.getInt("ICON_SHAPE_HEIGHT_PER", 100);
        int imgWidthPer = this.preferences.getInt("ICON_IMG_WIDTH_PER", 80);
        this.preferences.getInt("ICON_IMG_HEIGHT_PER", 80);
        // The stored value is read a second time with the first read as its default, so the result
        // is the same. With 1080 px and 100 percent, baseWidth is 1080.
        int baseWidth = this.screenWidth * this.preferences.getInt("ICON_BASE_WIDTH_PER", baseWidthPer) / 100;
        int baseHeight = this.screenWidth * this.preferences.getInt("ICON_BASE_HEIGHT_PER", baseHeightPer) / 100;
        // Integer math runs left to right: with the defaults, 100 * 1080 / 100 = 1080, then 1080 *
        // 80 / 100 = 864 px.
        this.iconSize = this.preferences.getInt("ICON_SHAPE_WIDTH_PER", shapeWidthPer) * baseWidth / 100 * this.preferences.getInt("ICON_IMG_WIDTH_PER", imgWidthPer) / 100;
        // This style object is handed to both SelectAppsAdapter and HiddenAppsAdapter.
        this.iconStyle = new LabelStyle();
        this.iconStyle.setIconSize(baseWidth);
        this.iconStyle.setTextSize(baseHeight);
        this.iconStyle.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        this.iconStyle.setColumns(this.spacing);
        this.iconStyle.setRows(90);
        this.iconStyle.setCellWidth(90);
        this.iconStyle.setCellHeight(70);
        this.iconStyle.setSpacing(70);
        this.iconStyle.setIconColor(this.fontSize);
        this.iconStyle.setTypeface(this.typeface);
        this.iconStyle.setLabel(this.iconShapeColor);
        this.iconStyle.setBold(false);
        this.iconStyle.setShowLabel(true);
        this.iconStyle.setMaxWidth(0);
        this.iconStyle.setMaxHeight(0);
        this.iconStyle.setPadding(0);
        this.iconStyle.setPositions(new int[]{RelativeLayout.CENTER_VERTICAL});
        this.iconStyle.setAnimated(true);
        this.iconStyle.setSelected(false);
        this.iconStyle.setItalic(false);
        // Dark defaults that the theme branch below always overwrites.
        this.backgroundColor = "000000";
        this.textColor = "FFFFFF";
        this.iconColor = "D3D3D3";
        this.dividerColor = "282828";
        // The default for a missing dark-mode preference is whatever AppState.isWeatherLoading
        // holds at this moment.
        boolean darkTheme = this.preferences.getBoolean(AppState.isDarkModeKey,
                AppState.isWeatherLoading);
        if (darkTheme)
        {
            this.backgroundColor = "000000";
            this.textColor = "FFFFFF";
            this.iconColor = "D3D3D3";
            this.dividerColor = "282828";
        }
        else
        {
            this.backgroundColor = "FFFFFF";
            this.textColor = "000000";
            this.iconColor = "000000";
            this.dividerColor = "E8E8E8";
        }
        // Receives textColor, so it must come after the theme branch has chosen that colour.
        this.iconStyle.setIconName(textColor);
        // From API 23, a light theme sets the light status bar flag so the bar icons turn dark,
        // and from API 26 the navigation bar gets the same flag. On API 21 and 22, the bars are
        // only recoloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUiVisibility=activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!darkTheme) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
    }

    /**
     * Turns the checked entries of apps into the stored hidden set, replacing the set wholesale.
     * Each app is keyed as activity name, "##", package name, so activity com.x.Main in package
     * com.x gives "com.x.Main##com.x".
     */
    private void saveHiddenApps() {
        HashSet<String> savedPackages = RecentAppsStore.getRecentAppKeys(this.context);
        ArrayList<AppInfo> hiddenApps = new ArrayList<>();
        HashSet<String> hiddenRecentKeys = new HashSet<>();
        HashSet<String> hiddenKeys = new HashSet<>();
        for (int i = 0; i < this.apps.size(); i++) {
            if (apps.get(i).isChecked()) {
                AppInfo item = new AppInfo();
                item.setLabel(apps.get(i).getLabel());
                item.setActivityName(apps.get(i).getActivityName());
                item.setPackageName(apps.get(i).getPackageName());
                // Recent-app keys use the same format, so a plain set lookup finds hidden apps
                // that are also in the recents.
                if (savedPackages.contains(apps.get(i).getActivityName() + "##" + apps.get(i).getPackageName())) {
                    hiddenRecentKeys.add(apps.get(i).getActivityName() + "##" + apps.get(i).getPackageName());
                }
                hiddenApps.add(item);
                hiddenKeys.add(apps.get(i).getActivityName() + "##" + apps.get(i).getPackageName());
            }
        }
        // The recents store is touched only when at least one newly hidden app appears in it.
        if (hiddenRecentKeys.size() > 0) {
            RecentAppsStore.removeApps(this.context, hiddenRecentKeys, hiddenKeys);
        }
        if (hiddenApps.size() > 0) {
            com.lw.nextgeneartion.launcher.db.LauncherDataStore dataStore = new com.lw.nextgeneartion.launcher.db.LauncherDataStore(this.context);
            dataStore.open();
            // Deleting before saving makes apps that were unchecked drop out of the table.
            dataStore.deleteHiddenApps();
            dataStore.saveHiddenApps(hiddenApps);
            dataStore.close();
            AppState.isTimerRunning = true;
            // The sorted list is not passed to the adapter here. The grid is rebuilt by the
            // restart below, which reloads from the database.
            Collections.sort(hiddenApps, LABEL_COMPARATOR);
            hiddenAppsAdapter.notifyDataSetChanged();
            // Reopen this screen without asking for the device credentials again
            com.lw.nextgeneartion.launcher.utils.Constants.skipLock = true;
            finish();
            this.context.startActivity(new Intent(this.context, HiddenAppsActivity.class));
        } else {
            com.lw.nextgeneartion.launcher.db.LauncherDataStore dataStore = new com.lw.nextgeneartion.launcher.db.LauncherDataStore(this.context);
            dataStore.open();
            dataStore.deleteHiddenApps();
            dataStore.close();
            AppState.isTimerRunning = true;
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == authRequestCode) {
            // The first successful confirmation shows the toast once and sets
            // IS_CONFIGURATION_DONE. From then on, onCreate prompts on each open not covered by
            // skipLock.
            if (!preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
                Toast.makeText(this, this.context.getResources().getString(R.string.password_enabled), Toast.LENGTH_SHORT).show();
                preferences.edit().putBoolean("IS_CONFIGURATION_DONE", true).apply();
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            if (intent != null) {
                String packageName = intent.getStringExtra("pkgName");
                String activityName = intent.getStringExtra("activityName");
                String appName = intent.getStringExtra("appName");
                // Launches the app named by the extras. Editable is false because this entry is
                // only used for launching.
                AppEntry shortcut = new AppEntry();
                shortcut.setAppName(appName);
                shortcut.setPackageName(packageName);
                shortcut.setActivityName(activityName);
                shortcut.setEditable(false);
                LauncherUtils.launchApp(this.context, shortcut);
            }
        } else if (requestCode == 1003 && resultCode == 1001) {
            if (intent != null) {
                // Both names come from the result extras and may be null if the caller omitted
                // them.
                LauncherUtils.uninstallApp(this.context, this.activity, intent.getStringExtra("pkgName"), intent.getStringExtra("activityName"));
            }
        } else if (requestCode != 1002 && requestCode != 1003) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else if (selectAppsList.getVisibility() == View.VISIBLE) {
            saveHiddenApps();
            selectAppsList.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        setContentView(relativeLayout);
        // Prefixing "80" gives the background colour at half alpha; a black theme gives
        // "#80000000".
        loadingView = LauncherUtils.createLoadingLayout(context, screenWidth, spacing, context.getResources().getString(R.string.please_wait), "#80" + backgroundColor,"#" + textColor);
        loadingView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(linearLayout);
        addHeader(context, linearLayout);
        emptyView = new TextView(context);
        // Height 0 with weight 1 lets the empty text, grid and selection list share the space
        // below the header. GONE children take none, so whichever is visible fills it.
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        emptyView.setLayoutParams(emptyParams);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setText(context.getResources().getString(R.string.noHiddenApp));
        LauncherUtils.styleTextView(emptyView, 16, fontSize, textColor, typeface, 0);
        linearLayout.addView(emptyView);
        hiddenAppsList = new RecyclerView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        hiddenAppsList.setLayoutParams(listParams);
        hiddenAppsList.setVisibility(View.GONE);
        hiddenAppsList.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(hiddenAppsList);
        relativeLayout.addView(loadingView);
        // Loading starts before the credential prompt, so the list fills in behind the lock
        // screen.
        new LoadAppsTask().execute(new String[0]);
        // Ask for the device credentials once the lock has been configured
        if (!com.lw.nextgeneartion.launcher.utils.Constants.skipLock && preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                boolean isKeyguardSecure = keyguardManager.isKeyguardSecure();
                Intent intent = null;
                if (isKeyguardSecure) {
                    // createConfirmDeviceCredentialIntent exists only from API 21. Below that,
                    // intent stays null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent = keyguardManager.createConfirmDeviceCredentialIntent("Authentication required", "password");
                    }
                    activity.startActivityForResult(intent, authRequestCode);
                } else {
                    Toast.makeText(activity, "No any security setup done by user(pattern or password or pin or fingerprint", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Cleared on every create, so only the single restart right after a save skips the prompt.
        com.lw.nextgeneartion.launcher.utils.Constants.skipLock = false;
        this.selectAppsList = new RecyclerView(this.context);
        // Shares its layout params object with hiddenAppsList, giving both the same weighted
        // height.
        this.selectAppsList.setLayoutParams(listParams);
        this.selectAppsList.setVisibility(View.GONE);
        linearLayout.addView(this.selectAppsList);
        // A grid with a span of 1 lays out as a plain vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.context, 1);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        this.selectAppsList.setLayoutManager(layoutManager);
        addOverlay(relativeLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved language on each resume, so a change made elsewhere shows up on
        // return.
        LauncherUtils.applyLanguage(activity, preferences);
    }

    public void addOverlay(RelativeLayout relativeLayout) {
        // Replaces the static overlay with one attached to this instance's root. The 0xBF alpha
        // dims the screen by about three quarters, and a tap anywhere on it hides it.
        overlay = new RelativeLayout(context);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(overlay);
        overlay.setVisibility(View.GONE);
        overlay.setBackgroundColor(Color.parseColor("#BF000000"));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay.setVisibility(View.GONE);
            }
        });
        overlay.setVisibility(View.GONE);
    }

    /**
     * onPreExecute creates a fresh list on the UI thread, doInBackground fills it off that thread,
     * and onPostExecute builds the grid from it back on the UI thread.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            LauncherUtils.loadAppsWithHiddenState(context, apps);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            ArrayList<AppInfo> hiddenApps = new ArrayList<>();
            for (int i = 0; i < apps.size(); i++) {
                // A checked entry here is an app that is currently hidden.
                if (apps.get(i).isChecked()) {
                    hiddenApps.add(apps.get(i));
                }
            }
            // With no hidden apps, the grid stays hidden and the empty text shows. The adapter is
            // still created, so saveHiddenApps always has one to notify.
            if (hiddenApps.size() == 0) {
                hiddenAppsList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                hiddenAppsList.setVisibility(View.VISIBLE);
            }
            HiddenAppsActivity.hiddenAppsAdapter = new HiddenAppsAdapter(context, activity,hiddenApps, screenWidth, themeColor, preferences, typeface,iconSize,fontSize, textColor, backgroundColor,iconStyle);
            // Four columns for the hidden-app grid, unlike the single-column selection list.
            LinearLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            hiddenAppsList.setLayoutManager(layoutManager);
            hiddenAppsList.setAdapter(HiddenAppsActivity.hiddenAppsAdapter);
        }

        @Override
        protected void onPreExecute() {
            apps = new ArrayList<>();
        }
    }
}
