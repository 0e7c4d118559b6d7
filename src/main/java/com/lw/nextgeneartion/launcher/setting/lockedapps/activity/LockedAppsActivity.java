/*
 * Shows the installed apps with their lock state and saves the user's choices, with the whole
 * screen built in code. onCreate first calls loadTheme, which fills the shared fields (context,
 * prefs, sizes, colours, iconConfig). It then stacks a vertical main layout and a full-screen
 * overlay, adds the toolbar, and decides whether the user must pass LockScreenActivity or is sent
 * to LockedAppConfigureActivity. LockedAppsLoaderTask fills lockedApps off the main thread and
 * then attaches a LockedAppsAdapter. Leaving through the toolbar back icon or the system back key
 * calls saveLockedApps, which rewrites the stored locked apps from the entries flagged by
 * isDisabled().
 */
package com.lw.nextgeneartion.launcher.setting.lockedapps.activity;

import android.app.Activity;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.db.LauncherDataStore;
import com.lw.nextgeneartion.launcher.setting.applock.ChangePasswordButtonFactory;
import com.lw.nextgeneartion.launcher.setting.applock.LockedAppsAdapter;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class LockedAppsActivity extends Activity
{

    /**
     * Set by loadTheme from the dark-mode preference; when false, the light status and navigation
     * bar flags are applied.
     */
    boolean darkTheme;
    /**
     * The colour fields hold six hex digits without '#', which every use prepends before
     * Color.parseColor.
     */
    private String toolbarColor;
    private String textColor;
    private String dividerColor;
    private String iconColor;
    private String iconShapeColor;

    private Typeface typeface;
    private int fontSize;
    private int screenWidth;
    /**
     * Replaced with an empty list in onPreExecute and filled by doInBackground, so its contents
     * are only complete once onPostExecute has attached the adapter.
     */
    private ArrayList<AppInfo> lockedApps;
    /**
     * Built once in loadTheme and handed to LockedAppsAdapter when the list is attached.
     */
    private LabelStyle iconConfig;
    private int iconShapeWidth;
    private SharedPreferences prefs;
    /**
     * Set to this in loadTheme, as is context; neither is usable before loadTheme runs.
     */
    private LockedAppsActivity activity;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Static, so the same overlay can be reached without an instance; every addOverlay call
     * replaces it with a new view.
     */
    public static RelativeLayout overlayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before anything else here, because it assigns context, prefs and the colours
        // used below, and it calls requestWindowFeature, which Android only accepts before
        // setContentView.
        loadTheme();

        RelativeLayout parentLayout = new RelativeLayout(context);
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(parentLayout);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setBackgroundColor(Color.parseColor("#" + toolbarColor));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.addView(mainLayout);
        // Added after mainLayout, so inside the RelativeLayout the overlay is drawn on top of the
        // list and toolbar when it is made visible.
        addOverlay(parentLayout);
        addToolbar(context, mainLayout);

        // When AppState.isWallpaperLocked is set, the lock check is skipped once; the flag is
        // cleared just below, so the next creation asks again.
        if (!AppState.isWallpaperLocked)
            if (prefs.getBoolean("IS_APP_LOCK_DONE", false))
            {
                // The request code is 1001, but onActivityResult only looks at the result code,
                // which must also be 1001 for the screen to stay open.
                startActivityForResult(new Intent(context, LockScreenActivity.class), 1001);
            } else
            {
                context.startActivity(new Intent(context, LockedAppConfigureActivity.class));
                // finish() only schedules the close, so the rest of onCreate still builds the list
                // and starts the loader.
                activity.finish();

            }
        AppState.isWallpaperLocked = false;

        recyclerView = new RecyclerView(context);
        // Zero height with weight 1 lets the list take all the height left under the toolbar and
        // divider.
        LinearLayout.LayoutParams recyclerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        recyclerView.setLayoutParams(recyclerLP);
        mainLayout.addView(recyclerView);
        // A grid with a span count of 1 lays items out as a single vertical column; the variable
        // type is LinearLayoutManager because GridLayoutManager extends it.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        LockedAppsLoaderTask task = new LockedAppsLoaderTask();
        task.execute();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Applied on every resume, so a language change made elsewhere is picked up when the user
        // returns here.
        LauncherUtils.applyLanguage(activity, prefs);
    }

    /**
     * Appends a 1-pixel-high strip in dividerColor, full width, to the given layout.
     */
    private void addDivider(LinearLayout LL, Context context)
    {
        RelativeLayout dividerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams divider2LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerContainer.setLayoutParams(divider2LP);
        dividerContainer.setBackgroundColor(Color.parseColor("#" + dividerColor));
        LL.addView(dividerContainer);
    }

    private void addToolbar(Context context, LinearLayout mainLayout)
    {
        // All toolbar sizes come from the screen width: at 1080 px the bar is 135 px high, each
        // icon is 135 px square, and padding is 135 / 4 = 33 px.
        int toolbarHeight = screenWidth / 8;
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, toolbarHeight));
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setBackgroundColor(Color.parseColor("#" + toolbarColor));
        mainLayout.addView(toolbarLayout);

        int backImgSize = toolbarHeight;
        int backImgPadding = backImgSize / 4;
        ImageView backImg = new ImageView(context);
        backImg.setLayoutParams(new LinearLayout.LayoutParams(backImgSize, backImgSize));
        backImg.setPadding(backImgPadding, backImgPadding, backImgPadding, backImgPadding);
        backImg.setImageResource(R.drawable.ic_back);
        backImg.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(backImg);
        backImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saves before closing, just as onBackPressed does, so either way of leaving keeps
                // the user's selection.
                saveLockedApps();
                activity.finish();
            }
        });
        TextView headerText = new TextView(context);
        // The weight of 1 lets the title absorb the space left between the two icons; the right
        // margin of one icon width keeps it clear of the dots icon.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(screenWidth - screenWidth / 12, toolbarHeight, 1.0f);
        textParam.setMargins(0, 0, backImgSize, 0);
        headerText.setLayoutParams(textParam);
        headerText.setText(context.getResources().getString(R.string.locked_app));
        LauncherUtils.styleTextView(headerText, 18, fontSize, textColor, typeface, Typeface.BOLD);
        headerText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        toolbarLayout.addView(headerText);

        ImageView dotsImg = new ImageView(context);
        dotsImg.setLayoutParams(new LinearLayout.LayoutParams(backImgSize, backImgSize));
        dotsImg.setPadding(backImgPadding, backImgPadding, backImgPadding, backImgPadding);
        dotsImg.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical));
        dotsImg.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(dotsImg);
        dotsImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button is placed at half the screen width across and one sixth of it down
                // (540, 180 at 1080 px). Views already in the overlay are removed first, so
                // repeated taps do not stack buttons.
                LinearLayout LL = ChangePasswordButtonFactory.createChangePasswordButton(context, screenWidth,typeface, fontSize);
                LL.setX(screenWidth / 2);
                LL.setY(screenWidth / 6);
                overlayLayout.removeAllViews();
                overlayLayout.addView(LL);
                overlayLayout.setVisibility(View.VISIBLE);

            }
        });
        // Draws the line separating the toolbar from the list.
        addDivider(mainLayout, context);
    }

    private void loadTheme()
    {
        // Must come before setContentView, which is why loadTheme is the first call in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // One sixtieth of the width, such as 18 px at 1080 px.
        int paddingUnit = screenWidth / 60;
        String defaultTypefaceSource = "fonts/FjallaOne-Regular.ttf";
        prefs.getString("THEME_COLOR", "000000");
        String selectedTypefaceSource = prefs.getString("SELECTED_TYPEFACE", defaultTypefaceSource);
        typeface = Typeface.createFromAsset(getAssets(), selectedTypefaceSource);

        iconShapeColor = prefs.getString("ICON_SHAPE_COLOR", "FF0000");
        fontSize = prefs.getInt("FONT_SIZE", 10);

        int base_shape_default_width_per = 100;
        int base_shape_default_height_per = 100;
        int shape_default_width_per = 100;
        int shape_default_height_per = 100;
        int icon_default_width_per = 80;
        int icon_default_height_per = 80;

        // Each key is read twice, once here and again below with this value as the default, so
        // both reads give the same stored percentage.
        int base_width = prefs.getInt("ICON_BASE_WIDTH_PER", base_shape_default_width_per);
        int base_height = prefs.getInt("ICON_BASE_HEIGHT_PER", base_shape_default_height_per);
        int shape_width = prefs.getInt("ICON_SHAPE_WIDTH_PER", shape_default_width_per);
        int shape_height = prefs.getInt("ICON_SHAPE_HEIGHT_PER", shape_default_height_per);
        int icon_width = prefs.getInt("ICON_IMG_WIDTH_PER", icon_default_width_per);
        int icon_height = prefs.getInt("ICON_IMG_HEIGHT_PER", icon_default_height_per);

        // The percentages scale the screen width. At 1080 px with defaults, BASE_WIDTH = 1080 *
        // 100 / 100 = 1080, iconShapeWidth = 100 * 1080 / 100 = 1080 and ICON_WIDTH = 1080 * 80 /
        // 100 = 864. The shape and icon heights are scaled from the widths, not from BASE_HEIGHT.
        int BASE_WIDTH = screenWidth * prefs.getInt("ICON_BASE_WIDTH_PER", base_width) / 100;
        int BASE_HEIGHT = screenWidth * prefs.getInt("ICON_BASE_HEIGHT_PER", base_height) / 100;
        iconShapeWidth = prefs.getInt("ICON_SHAPE_WIDTH_PER", shape_width) * BASE_WIDTH / 100;
        int SHAPE_HEIGHT = prefs.getInt("ICON_SHAPE_HEIGHT_PER", shape_height) * BASE_WIDTH / 100;
        int ICON_WIDTH = iconShapeWidth * prefs.getInt("ICON_IMG_WIDTH_PER", icon_width) / 100;
        int ICON_HEIGHT = iconShapeWidth * prefs.getInt("ICON_IMG_HEIGHT_PER", icon_height) / 100;
        int iconShapeNumber = prefs.getInt("ICON_SHAPE_NUMBER", 1);

        int[] positions = new int[]{RelativeLayout.CENTER_VERTICAL};

        // The adapter receives this object in onPostExecute; how each value is used is decided
        // there.
        iconConfig = new LabelStyle();
        iconConfig.setIconSize(BASE_WIDTH);
        iconConfig.setTextSize(BASE_HEIGHT);
        iconConfig.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
        iconConfig.setColumns(paddingUnit);
        iconConfig.setRows(90);
        iconConfig.setCellWidth(90);
        iconConfig.setCellHeight(70);
        iconConfig.setSpacing(70);
        iconConfig.setIconColor(fontSize);
        iconConfig.setTypeface(typeface);
        iconConfig.setLabel(iconShapeColor);
        iconConfig.setBold(false);
        iconConfig.setShowLabel(true);
        iconConfig.setMaxWidth(0);
        iconConfig.setMaxHeight(0);
        iconConfig.setPadding(0);
        iconConfig.setPositions(positions);
        iconConfig.setAnimated(true);
        iconConfig.setSelected(false);
        iconConfig.setItalic(false);

        // The default when the key is absent is whatever AppState.isWeatherLoading holds at this
        // moment.
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading))
        {
            toolbarColor = "000000";
            textColor = "FFFFFF";
            iconColor = "D3D3D3";
            dividerColor = "282828";
            darkTheme = true;

        } else
        {
            toolbarColor = "FFFFFF";
            textColor = "000000";
            iconColor = "000000";
            dividerColor = "E8E8E8";
            darkTheme = false;
        }
        // Set after the theme branch because textColor is only known once dark or light mode has
        // been chosen.
        iconConfig.setIconName(textColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Get the current system UI visibility flags
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Set light status bar if theme colour is white
            if (!darkTheme)
            {
                // On the white light theme, the light-bar flag makes the status bar icons dark so
                // they stay visible; the navigation bar flag exists only from API 26, hence the
                // inner check.
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Add light status bar flag

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // Add light navigation bar flag
            }
            // Apply the final system UI visibility flags
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            // Set status bar and navigation bar colors
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + toolbarColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + toolbarColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = activity.getWindow();
            // Before API 23 only the bar colours can be set, and this flag is required for
            // setStatusBarColor and setNavigationBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + toolbarColor));
            window.setStatusBarColor(Color.parseColor("#" + toolbarColor));
        }
    }

    @Override
    public void onBackPressed()
    {
        // A visible overlay consumes the first back press; only a later press saves and leaves.
        // The null check matters because the field is static.
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE)
        {
            overlayLayout.setVisibility(View.GONE);
        } else {
            saveLockedApps();
            super.onBackPressed();
        }
    }

    private void saveLockedApps() {
        // A non-null adapter means onPostExecute has run, so lockedApps is fully loaded; an empty
        // list leaves the stored data untouched.
        if (recyclerView.getAdapter() != null && lockedApps.size() > 0)
        {
            // Collects only entries flagged by isDisabled(). For example, 5 loaded apps with 2
            // flagged lead to 2 stored rows.
            ArrayList<AppInfo> lockedApps1 = new ArrayList<>();
            for (int index = 0; index < lockedApps.size(); index++) {
                if (lockedApps.get(index).isDisabled()) {
                    lockedApps1.add(lockedApps.get(index));
                }
            }

            LauncherDataStore dataBase = new LauncherDataStore(context);
            dataBase.open();
            // The stored set is replaced as a whole. With no flagged entries the table is only
            // cleared, so nothing stays locked.
            dataBase.deleteLockedApps();
            if (lockedApps1.size() > 0)
                dataBase.saveLockedApps(lockedApps1);
            // Reloads from the database rather than reusing lockedApps1, so AppState.selectedItems
            // matches what was actually stored.
            AppState.selectedItems = dataBase.loadLockedApps();
            dataBase.close();
            AppState.isRefreshing = true;
        }
    }


    private class LockedAppsLoaderTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Runs on a background thread, filling the list created in onPreExecute.
            LauncherUtils.loadAppsWithLockedState(context, lockedApps);
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // onPostExecute runs on the main thread, where attaching the adapter and changing
            // views is allowed.
            LockedAppsAdapter adapter = new LockedAppsAdapter(context, activity, lockedApps, screenWidth, iconConfig);
            recyclerView.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread inside execute(), so the list exists before doInBackground
            // starts filling it.
            lockedApps = new ArrayList<>();
        }
    }

    public void addOverlay(RelativeLayout rl)
    {
        // Creates a full-screen layer that starts hidden. Its click listener makes it clickable,
        // so taps hide it instead of reaching the list below.
        overlayLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayLp);
        rl.addView(overlayLayout);
        overlayLayout.setVisibility(View.GONE);
        // Black with an alpha of BF (191 of 255, about 75% opaque), which dims the screen behind
        // the popup.
        overlayLayout.setBackgroundColor(Color.parseColor("#BF000000"));
        overlayLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                overlayLayout.setVisibility(View.GONE);
            }
        });
        overlayLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1001, including the result of cancelling with back, closes
        // this screen as well.
        if (resultCode != 1001)
        {
            activity.finish();
        }
    }

}
