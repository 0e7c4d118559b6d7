/*
 * RecyclerView adapter that shows AppInfo entries as fixed-size AppGridItemView cells.
 * onBindViewHolder sets each cell's icon, label and three view tags. The icon comes from
 * AppState.drawableCache under the key "package##activity", or else is loaded through
 * LauncherUtils. The holder reads those tags back on input. A tap clears and hides
 * AppState.mainLayout, then launches the app through a lock check. A long press fills
 * AppState.mainLayout with an AppActionPopup and shows it. The adapter reads its list by
 * reference, and setApps only swaps that reference.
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

public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppGridViewHolder> {

    /**
     * Supplies the cell sizes and, to the popup, the label string (passed as its color) and the
     * typeface.
     */
    private final LabelStyle settings;
    public class AppGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * A typed copy of the holder's root view, so binding can call AppGridItemView methods
         * without casts.
         */
        AppGridItemView itemView;
        AppGridViewHolder(AppGridItemView itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tags come from the last bind of this recycled view, so a tap always acts on the app
            // currently shown in it.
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
            // Marks the launch entry as not editable before handing it to the lock-checked launch.
            app.setEditable(false);
            LauncherUtils.launchAppWithLockCheck(context, activity, app, null);
        }

        @Override
        public boolean onLongClick(View v) {
            String appName = (String)v.getTag(R.string.TAG_APP_NAME);
            String packageName = (String)v.getTag(R.string.TAG_APP_PACKAGE_NAME);
            String activityName = (String)v.getTag(R.string.TAG_APP_ACTIVITY_NAME);
            LauncherUtils.hideKeyboard(activity);
            // Unlike onClick, this path has no null check, so AppState.mainLayout must be set
            // before a long press.
            AppState.mainLayout.removeAllViews();
            // Passes columns into the popup's spacing slot, which sizes its snapshot image, and
            // spacing into its textSize slot. layoutType goes in as typefaceName. The cast needs
            // the pressed cell to be a RelativeLayout.
            AppState.mainLayout.addView(AppActionPopup.createPopup(context, activity, itemWidth, appName, packageName, activityName, settings.getLabel(), prefs, settings.getTypeface(), (RelativeLayout) v, columns, spacing, layoutType, "GRID_TYPE"));
            AppState.mainLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    private final Context context;
    private List<AppInfo> apps;
    private final int itemWidth;
    private final SharedPreferences prefs;
    private final int columns;
    private final int spacing;
    private final Activity activity;
    private final String layoutType;

    public AppGridAdapter(Context context, Activity activity, List<AppInfo> apps, int width, String label, SharedPreferences prefs, Typeface typeface, int columns, int spacing, String layoutType, LabelStyle settings) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        itemWidth = width;
        this.prefs = prefs;
        this.columns = columns;
        this.spacing = spacing;
        this.layoutType = layoutType;
        this.settings = settings;
    }
    /**
     * padding is 2% of itemWidth, so 1080 gives 21. The left margin is (21 * 3) / 2 = 31 and the
     * right margin is 21.
     */
    private AppGridItemView createItemView() {
        int padding = (itemWidth*2)/100;
        AppGridItemView item = new AppGridItemView(context, settings, "GRID_TYPE", itemWidth);
        item.setBackgroundColor(0x00000000);
        // The cell width is the icon size and its height is the text size, both from settings.
        RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(settings.getIconSize(), settings.getTextSize());
        item.setLayoutParams(itemImageParams);
        // Margins are set on the same params object after it is attached, so the view still picks
        // them up.
        itemImageParams.setMargins((padding*3)/2,0,padding,0);
        return item;
    }


    @Override
    public AppGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppGridItemView homeItem =  createItemView();
        return new AppGridViewHolder(homeItem);
    }

    @Override
    public void onBindViewHolder(AppGridAdapter.AppGridViewHolder holder, int position) {
        // Uses the holder's current adapter position. The bounds check skips -1 (no position) and
        // indexes beyond a list replaced by setApps.
        int index = holder.getAdapterPosition();
        if (apps!=null && index>=0 && index<apps.size())
        {
            // The key uses the same "package##activity" form as AppInfo.getKey; a cached null
            // falls through to loading the icon.
            if (AppState.drawableCache!=null && AppState.drawableCache.get(apps.get(index).getPackageName()+"##"+apps.get(index).getActivityName())!=null) {
                holder.itemView.setIcon(AppState.drawableCache.get(apps.get(index).getPackageName()+"##"+apps.get(index).getActivityName()));
            }
            else holder.itemView.setIcon(LauncherUtils.loadAppIcon(context, apps.get(index).getActivityName(),apps. get(index).getPackageName(), null,null));
            holder.itemView.setLabel(apps.get(index).getLabel());
            holder.itemView.setTag(R.string.TAG_APP_NAME, apps.get(index).getLabel());
            holder.itemView.setTag(R.string.TAG_APP_PACKAGE_NAME, apps.get(index).getPackageName());
            holder.itemView.setTag(R.string.TAG_APP_ACTIVITY_NAME, apps.get(index).getActivityName());
        }
    }

    @Override
    public int getItemCount() {
        // apps must be non-null here, although binding checks it.
        return this.apps.size();
    }
    /**
     * Only replaces the reference; no notify call is made here, so the caller has to trigger a
     * refresh itself.
     */
    public void setApps(List<AppInfo> mAppsList) {
        this.apps = mAppsList;
    }
}
