/*
 * RecyclerView adapter for one list of AppInfo that lays out cells in either grid or list form,
 * chosen by layoutType. Binding sets the icon (cached, else loaded), label, tags and a
 * notification badge from AppState.notificationCounts. The holder uses the tags to launch the app
 * on a tap or to show AppActionPopup in AppState.mainLayout on a long press. SectionAdapter
 * creates one of these adapters for each section.
 */
package com.lw.nextgeneartion.launcher.appslistview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    /**
     * Gives the cell sizes, margins and badge-free styling, plus the values the popup receives.
     */
    private final LabelStyle settings;
    public class AppListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        AppGridItemView itemView;
        AppListViewHolder(AppGridItemView itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnLongClickListener(this);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String appName = (String)v.getTag(R.string.TAG_APP_NAME);
            String packageName = (String)v.getTag(R.string.TAG_APP_PACKAGE_NAME);
            String activityName = (String)v.getTag(R.string.TAG_APP_ACTIVITY_NAME);
            LauncherUtils.hideKeyboard(activity);
            if (AppState.mainLayout!=null) {
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.setVisibility(View.GONE);
            }
            AppEntry app = new AppEntry();
            app.setAppName(appName);
            app.setPackageName(packageName);
            app.setActivityName(activityName);
            app.setEditable(false);
            LauncherUtils.launchAppWithLockCheck(context, activity, app, null);
        }

        @Override
        public boolean onLongClick(View v) {
            String appName = (String)v.getTag(R.string.TAG_APP_NAME);
            String packageName = (String)v.getTag(R.string.TAG_APP_PACKAGE_NAME);
            String activityName = (String)v.getTag(R.string.TAG_APP_ACTIVITY_NAME);
            LauncherUtils.hideKeyboard(activity);
            AppState.mainLayout.removeAllViews();
            // Passes iconSize as the popup's spacing, getIconColor as its textSize and getIconName
            // as its typefaceName. layoutType becomes its viewType, so a snapshot is shown only
            // for "GRID_TYPE". AppState.mainLayout must be non-null.
            AppState.mainLayout.addView(AppActionPopup.createPopup(context, activity, itemWidth, appName, packageName, activityName, settings.getLabel(), prefs, settings.getTypeface(), (RelativeLayout) v, settings.getIconSize(), settings.getIconColor(), settings.getIconName(),layoutType));
            AppState.mainLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    private final Context context;
    private List<AppInfo> apps;
    private final int itemWidth;
    private final SharedPreferences prefs;
    private final Activity activity;
    private final String layoutType;

    public AppListAdapter(Context context, Activity activity, List<AppInfo> apps, int width, String label, SharedPreferences prefs, Typeface typeface, String layoutType, LabelStyle settings) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        itemWidth = width;
        this.prefs = prefs;
        this.layoutType = layoutType;
        this.settings = settings;
    }
    /**
     * layoutType must be non-null, since equals is called on it.
     */
    private AppGridItemView createItemView() {
        AppGridItemView item = new AppGridItemView(context, settings, layoutType, itemWidth);
        item.setBackgroundColor(0x00000000);
        RelativeLayout.LayoutParams itemParams;
        if (layoutType.equals("GRID_TYPE")) {
            // A grid cell is iconSize wide and textSize tall.
            itemParams = new RelativeLayout.LayoutParams(settings.getIconSize(), settings.getTextSize());
        }
        else {
            // A list cell spans itemWidth. getColumns() is split into equal top and bottom
            // margins, for example 20 gives 10 and 10.
            itemParams = new RelativeLayout.LayoutParams(itemWidth, settings.getTextSize());
            itemParams.setMargins(0,settings.getColumns()/2,0,settings.getColumns()/2);
        }
        item.setLayoutParams(itemParams);
        return item;
    }


    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppGridItemView itemView =  createItemView();
        return new AppListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppListAdapter.AppListViewHolder holder, int position) {
        // Guards against -1 and indexes past the current list, as in the grid adapter.
        int index = holder.getAdapterPosition();
        if (apps!=null && index>=0 && index<apps.size())
        {
            if (AppState.drawableCache!=null && AppState.drawableCache.get(apps.get(index).getPackageName()+"##"+apps.get(index).getActivityName())!=null) {
                holder.itemView.setIcon(AppState.drawableCache.get(apps.get(index).getPackageName()+"##"+apps.get(index).getActivityName()));
            }
            else holder.itemView.setIcon(LauncherUtils.loadAppIcon(context, apps.get(index).getActivityName(),apps. get(index).getPackageName(), null,null));
            holder.itemView.setLabel(apps.get(index).getLabel());
            int count = 0;
            // The count stays 0 when the map is absent or has no entry for the package; a stored
            // value is unboxed.
            if (AppState.notificationCounts!=null && AppState.notificationCounts.get(apps.get(index).getPackageName())!=null) count = AppState.notificationCounts.get(apps.get(index).getPackageName());
            // A zero count is written only when the view still shows a badge. For example, a cell
            // recycled from an app with 3 is reset, while an already clear cell is left alone.
            if (count==0)
            {
                if (holder.itemView.getIconBadgeCount()>0)
                {
                    holder.itemView.setBadgeCount(count);
                }
            }
            else holder.itemView.setBadgeCount(count);
            holder.itemView.setTag(R.string.TAG_APP_NAME, apps.get(index).getLabel());
            holder.itemView.setTag(R.string.TAG_APP_PACKAGE_NAME, apps.get(index).getPackageName());
            holder.itemView.setTag(R.string.TAG_APP_ACTIVITY_NAME, apps.get(index).getActivityName());
        }
    }

    @Override
    public int getItemCount() {
        // Requires apps to be non-null.
        return this.apps.size();
    }
    /**
     * Swaps the reference only; the caller must request a redraw.
     */
    public void setApps(List<AppInfo> mAppsList) {
        this.apps = mAppsList;
    }
}
