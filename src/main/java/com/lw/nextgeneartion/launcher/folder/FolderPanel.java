/*
 * Shows a full-screen picker for choosing the apps of the folder held in AppState.currentView,
 * then commits the choice. buildView lays out the grid, an update button and a loading overlay,
 * reads the folder's items from the view's TAG_FOLDER_LIST tag, and starts LoadAppsTask. That task
 * fills selectedItems in the background through LauncherUtils.loadAppItems, then attaches an
 * AppListAdapter over it. The static fields carry state between these steps. The update button
 * stays hidden until loading finishes, so commitFolder normally reads checked entries from a fully
 * loaded selectedItems.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FolderPanel {

    private static RelativeLayout loadingView;
    /**
     * This is the same list object held in the folder view's tag, not a copy.
     */
    private static List<FolderItem> folderApps;
    /**
     * Replaced by each LoadAppsTask and shared with AppListAdapter; commitFolder reads each
     * entry's isChecked().
     */
    private static List<AppInfo> selectedItems = new ArrayList<>();
    private static RecyclerView appGrid;
    private static RoundedBorderLayout updateButton;

    public static RelativeLayout buildView(final Context context, final Activity activity) {
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        appGrid = new RecyclerView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        appGrid.setLayoutParams(layoutParams);
        appGrid.setY(0);
        // Bottom padding equals the update button's height (16% of screen width), and
        // clipToPadding false lets rows scroll through that strip, so the last row can be lifted
        // above the button.
        appGrid.setPadding(0, 0, 0, AppState.dataFetcher.getScreenWidth() * 16 / 100);
        appGrid.setBackgroundColor(Color.TRANSPARENT);
        appGrid.setClipToPadding(false);

        layout.addView(appGrid);

        if (AppState.currentView != null) {
            // With no folder view set, the list from the previous call is kept.
            folderApps = (List<FolderItem>) AppState.currentView.getTag(R.string.TAG_FOLDER_LIST);
        }

        layout.addView(buildUpdateButton(context, activity));

        loadingView = LauncherUtils.createLoadingLayout(context, AppState.dataFetcher.getScreenWidth(),
                AppState.dataFetcher.getSpacing(), context.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");
        loadingView.setVisibility(View.GONE);
        layout.addView(loadingView);

        // Loading starts only after all three views exist, because onPreExecute toggles the button
        // and the loading overlay.
        new LoadAppsTask(context, activity).execute();
        return layout;
    }

    private static RelativeLayout buildUpdateButton(final Context context, final Activity activity) {
        int width = AppState.dataFetcher.getScreenWidth() * 90 / 100;
        int height = AppState.dataFetcher.getScreenWidth() * 16 / 100;
        updateButton = new RoundedBorderLayout(context, AppState.dataFetcher.getThemeColor());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        updateButton.setLayoutParams(params);
        updateButton.setGravity(Gravity.CENTER_VERTICAL);
        updateButton.setBackgroundColor(Color.TRANSPARENT);

        TextView text = new TextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
        text.setLayoutParams(params2);
        text.setText(context.getResources().getString(R.string.update));
        text.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(text, 16, AppState.dataFetcher.getIconRes(), "FFFFFF", AppState.dataFetcher.getTypeface(), 1);

        updateButton.addView(text);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitFolder(context, activity);
            }
        });
        return updateButton;
    }

    public static void commitFolder(Context context, Activity activity) {
        // The folder id tag becomes each new entry's title, and the name tag is passed through to
        // openFolder.
        String title = (String) AppState.currentView.getTag(R.string.TAG_FOLDER_ID);
        String name = (String) AppState.currentView.getTag(R.string.TAG_APP_NAME);

        AppState.isSettingsOpen = false;

        List<AppInfo> appsToAdd = new ArrayList<>();
        // Copies only the checked entries, rebuilding each one as a fresh AppInfo tagged with the
        // folder id.
        for (int index = 0; index < selectedItems.size(); ++index) {
            if (selectedItems.get(index).isChecked()) {
                AppInfo appInfo = new AppInfo();
                appInfo.setTitle(title);
                appInfo.setName(selectedItems.get(index).getName());
                appInfo.setPackageName(selectedItems.get(index).getPackageName());
                appInfo.setActivityName(selectedItems.get(index).getActivityName());
                appsToAdd.add(appInfo);
            }
        }

        if (appsToAdd.size() > 0) {
            FolderHelper.openFolder(context, activity, appsToAdd, title, name);
        } else {
            // With nothing checked, the first folder item is passed to addAppToFolder, so
            // folderApps must hold at least one entry here.
            FolderHelper.addAppToFolder(context, activity, folderApps.get(0).getLabel(),
                    folderApps.get(0).getClassName(), folderApps.get(0).getPackageName(), title);
            // This also empties the list referenced by the view's TAG_FOLDER_LIST tag, since it is
            // the same object.
            folderApps.clear();
            AppState.overlayLayout.setVisibility(View.GONE);

            if (AppState.mainLayout != null) {
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.setVisibility(View.GONE);
                AppState.mainLayout.setBackgroundColor(Color.parseColor("#D9000000"));
            }
        }
    }

    private static class LoadAppsTask extends AsyncTask<String, Void, String> {
        Activity activity;
        Context context;

        LoadAppsTask(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            updateButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // A new list is created on each run, on the UI thread before the background step, so
            // selections from an earlier open are dropped.
            selectedItems = new ArrayList<>();
            LauncherUtils.setSystemBarColors(activity, "80000000", "80000000");
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread, filling selectedItems from folderApps; the adapter is
            // attached only after this completes.
            LauncherUtils.loadAppItems(context, selectedItems, folderApps);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");

            // A single span, so each AppListAdapter row takes the full width.
            LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(context, 1);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            appGrid.setLayoutManager(layoutManager);

            // Sizes come from the grid's measured width: 1080 gives a margin of 64, iconSize
            // (1080-320)/4 = 190 and cellSize 199. A grid not yet measured yields 0 for all three.
            int gridWidth = appGrid.getMeasuredWidth();
            int columns = 4;
            int margin = gridWidth * 6 / 100;
            int iconSize = (appGrid.getMeasuredWidth() - margin * (columns + 1)) / columns;
            int cellSize = iconSize * 105 / 100;

            LabelStyle style = new LabelStyle();
            style.setIconSize(iconSize);
            style.setTextSize(cellSize);
            style.setFontFamily("ICON_DESIGN_NORMAL_STYLE");
            style.setColumns(AppState.dataFetcher.getSpacing());
            style.setRows(90);
            style.setCellWidth(90);
            style.setCellHeight(70);
            style.setSpacing(70);
            style.setIconColor(AppState.dataFetcher.getIconRes());
            style.setIconName(AppState.dataFetcher.getHint());
            style.setTypeface(AppState.dataFetcher.getTypeface());
            style.setRadius(AppState.dataFetcher.getTextColor());
            style.setLabel(AppState.dataFetcher.getIconShapeColor());
            style.setBold(AppState.dataFetcher.isEnabled());
            style.setShowLabel(true);
            style.setMaxWidth(0);
            style.setMaxHeight(0);
            style.setPadding(0);
            style.setPositions(new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
            style.setAnimated(true);
            style.setSelected(false);
            style.setItalic(false);

            AppListAdapter adapter = new AppListAdapter(context, activity, FolderPanel.selectedItems, style, AppState.dataFetcher.getScreenWidth());
            appGrid.setAdapter(adapter);
        }
    }
}
