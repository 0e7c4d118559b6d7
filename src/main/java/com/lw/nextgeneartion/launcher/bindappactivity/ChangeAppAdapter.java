/*
 * A RecyclerView adapter that lists apps as AppGridItemView cells for picking a replacement app.
 * onBindViewHolder loads each icon and label and stores the label, package and activity name as
 * view tags. The holder's click handler reads those tags back to rebind the selected launcher icon
 * through LauncherUtils.refreshSelectedIcon, then closes the host activity. Icons come from
 * AppState.drawableCache when it holds a "package##activity" entry; otherwise they are loaded
 * directly.
 */
package com.lw.nextgeneartion.launcher.bindappactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.List;

public class ChangeAppAdapter extends RecyclerView.Adapter<ChangeAppAdapter.AppViewHolder> {

    private final int itemWidth;
    private final LabelStyle dimensions;
    /**
     * Only the value "GRID_TYPE" selects grid sizing in createItemView; any other value gets list
     * sizing.
     */
    private final String layoutType;
    private List<AppInfo> apps;
    private final Context context;
    private final Activity activity;

    public ChangeAppAdapter(Context context, Activity activity, List<AppInfo> appInfoList,int appWidth, String gridListType, LabelStyle dimension) {
        this.context = context;
        this.activity = activity;
        this.apps = appInfoList;
        this.itemWidth = appWidth;
        this.layoutType = gridListType;
        this.dimensions = dimension;
    }

    /**
     * Each holder registers itself as its cell's click listener, so the tags written at bind time
     * are what identify the tapped app.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppGridItemView item;

        AppViewHolder(AppGridItemView view) {
            super(view);
            item = view;
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any exception during rebinding still finishes the activity, but then no toast is
            // shown.
            try {
                // String.valueOf turns an absent tag into the text "null" instead of throwing.
                LauncherUtils.refreshSelectedIcon(context,activity,
                        String.valueOf(v.getTag(R.string.TAG_APP_PACKAGE_NAME)),
                        String.valueOf(v.getTag(R.string.TAG_APP_NAME)),
                        String.valueOf(v.getTag(R.string.TAG_APP_ACTIVITY_NAME)));
                LauncherUtils.hideKeyboard(activity);
                activity.finish();
                Toast.makeText(context,v.getTag(R.string.TAG_APP_NAME) + " " + context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                activity.finish();
            }
        }
    }
    /**
     * Item padding is 4% of itemWidth; for example, 200 gives 8. Grid cells take their width from
     * the icon size and their height from the text size, with vertical margins of 4. List cells
     * span itemWidth, with vertical margins of 8/6 = 1.
     */
    private AppGridItemView createItemView() {
        int padding = (itemWidth * 4) / 100;
        final AppGridItemView item = new AppGridItemView(context, dimensions, layoutType, itemWidth);

        item.setBackgroundColor(Color.TRANSPARENT);
            if (layoutType.equals("GRID_TYPE")) {
                RelativeLayout.LayoutParams appItemViewLayoutParam = new RelativeLayout.LayoutParams(dimensions.getIconSize(), dimensions.getTextSize());
                appItemViewLayoutParam.setMargins(padding, padding / 2, padding, padding / 2);
                item.setLayoutParams(appItemViewLayoutParam);
            } else {
                RelativeLayout.LayoutParams appItemViewLayoutParam = new RelativeLayout.LayoutParams(itemWidth, dimensions.getTextSize());
                appItemViewLayoutParam.setMargins(padding, padding / 6, padding, padding / 6);
                item.setLayoutParams(appItemViewLayoutParam);

            }
        return item;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int index) {
        // The holder's current adapter position is used instead of the passed index. A NO_POSITION
        // value (-1) or a stale index after a list swap returns without binding.
        int position = holder.getAdapterPosition();
        if (apps == null || position < 0 || position >= apps.size()) return;
        // The cache key joins package and activity name with "##", so two activities of one
        // package get separate icons.
        if (AppState.drawableCache != null && AppState.drawableCache.get(apps.get(position).getPackageName() + "##" + apps.get(position).getActivityName()) != null) {
            holder.item.setIcon(AppState.drawableCache.get(apps.get(position).getPackageName() + "##" + apps.get(position).getActivityName()));
        } else {
            holder.item.setIcon(LauncherUtils.loadAppIcon(context, apps.get(position).getActivityName(), apps.get(position).getPackageName(), null,null));
        }
        holder.item.setLabel(apps.get(position).getLabel());
        // These three tags are the only data onClick uses, so they must stay in step with the keys
        // read there.
        holder.item.setTag(R.string.TAG_APP_NAME,apps.get(position).getLabel());
        holder.item.setTag(R.string.TAG_APP_PACKAGE_NAME,apps.get(position).getPackageName());
        holder.item.setTag(R.string.TAG_APP_ACTIVITY_NAME,apps.get(position).getActivityName());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppGridItemView item = createItemView();
        return new AppViewHolder(item);
    }

    /**
     * Only the list reference is replaced; the RecyclerView shows the new list after a notify call
     * on this adapter.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }
}
