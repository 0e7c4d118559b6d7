/*
 * Shows a list of AppInfo entries as rows, each an AppGridItemView with a white checkbox on the
 * right, and lets the user toggle a per-app checked flag by tapping the row. Binding sets the
 * label and icon and stores the row's position, name, package, activity name and checked flag as
 * view tags. The click handler reads those tags back to flip AppInfo.checked, so the AppInfo list
 * holds the selection. Icons that are not yet loaded are fetched on a worker thread and cached in
 * AppInfo. Constructing the adapter sets the shared AppState.isSettingsOpen flag.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private final Context context;
    private final Activity activity;
    /**
     * The same list object passed to the constructor. Taps write checked flags into these AppInfo
     * objects, so whoever holds the list sees the selection.
     */
    private List<AppInfo> apps;

    /**
     * Recreated in every onBindViewHolder call and filled with the bound row's flag just before it
     * is read back.
     */
    private SparseArray<Boolean> checkedStates;
    private PackageManager packageManager;

    private LabelStyle config;
    private int itemWidth;

    public AppListAdapter(Context context, Activity acitvity, List<AppInfo> apps, LabelStyle config, int itemWidth) {
        this.context = context;
        this.activity = acitvity;
        this.apps = apps;
        this.config = config;
        this.itemWidth = itemWidth;

        this.checkedStates = new SparseArray<>();
        this.packageManager = context.getPackageManager();

        // Raised as soon as an adapter is constructed, not when the list is shown.
        AppState.isSettingsOpen = true;
    }

    /**
     * Builds one row: the item view is itemWidth wide and textSize tall, has a left margin and
     * right padding scaled by the column count, and a checkbox is added as a child.
     */
    private AppGridItemView createRow() {


        final AppGridItemView row = new AppGridItemView(
                context,
                config,
                "LIST_TYPE",
                itemWidth
        );

        row.setBackgroundColor(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                itemWidth,
                config.getTextSize()
        );
        // With 4 columns, this gives an 8 px left margin and 16 px right padding.
        layoutParams.setMargins(config.getColumns() * 2, 0, 0, 0);
        row.setPadding(0, 0, (config.getColumns() * 4), 0);
        row.setLayoutParams(layoutParams);
        CheckBox checkBox = new CheckBox(context);
        RelativeLayout.LayoutParams layoutParamsCheckBox = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCheckBox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsCheckBox.addRule(RelativeLayout.CENTER_VERTICAL);

        checkBox.setLayoutParams(layoutParamsCheckBox);
        // The checkbox takes no focus or clicks, so taps reach the row, whose listener toggles
        // both the box and the AppInfo flag.
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        checkBox.setClickable(false);
        checkBox.setGravity(Gravity.RIGHT);

        // this changed based on android os version
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21 and above have the tint setter on the view itself; older versions go through
            // the compat helper.
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.WHITE));
        }

        // The view holder casts child 0 of the row to CheckBox, so the checkbox must stay the
        // row's first child.
        row.addView(checkBox);
        return row;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        // Binding indexes the list by the holder's adapter position, held in size, while the icon
        // lookup uses the position argument.
        int size = holder.getAdapterPosition();
        // Skips binding when the list is null or the adapter position is -1 (no position) or past
        // the end.
        if (apps != null && size >= 0 && size < apps.size()) {
            final Drawable icon = apps.get(position).getIcon();
            if (icon != null) {
                holder.row.setIcon(icon);
            } else {

                // No cached icon: it is loaded off the UI thread, then stored on the AppInfo and
                // set on the row back on the UI thread.
                final AppInfo app = apps.get(position);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Drawable app_icon = LauncherUtils.loadAppIcon(context, app.getActivityName(), app.getPackageName(), packageManager, null);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                app.setIcon(app_icon);
                                // The holder may have been recycled for another row while the icon
                                // loaded, so the icon is applied only if the holder still sits at
                                // the same position. The AppInfo keeps the icon either way for the
                                // next bind.
                                if (holder.getAdapterPosition() == position) {
                                    holder.row.setIcon(app_icon);
                                }
                            }
                        });
                    }
                }).start();
            }

            holder.row.setLabel(apps.get(size).getName());
            checkedStates = new SparseArray<>();
            // Holders are reused, so these tags are rewritten on every bind. onClick reads the
            // position and flag back from them.
            holder.itemView.setTag(R.string.TAG_POSITION, size);
            holder.itemView.setTag(R.string.TAG_APP_NAME, apps.get(size).getName());
            holder.itemView.setTag(R.string.TAG_APP_PACKAGE_NAME, apps.get(size).getPackageName());
            holder.itemView.setTag(R.string.TAG_APP_ACTIVITY_NAME, apps.get(size).getActivityName());
            if (apps.get(size).isChecked()) {
                checkedStates.put(size, true);
                holder.itemView.setTag(R.string.TAG_TRUE_FALSE, apps.get(size).isChecked());
            } else {
                holder.itemView.setTag(R.string.TAG_TRUE_FALSE, apps.get(size).isChecked());
                checkedStates.put(size, false);
            }
            // Because checkedStates was just rebuilt, this equals apps.get(size).isChecked().
            holder.checkBox.setChecked(checkedStates.get(size, false));
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AppGridItemView v = createRow();
        return new AppViewHolder(v);
    }

    /**
     * Holds the row and its checkbox, and serves as the row's click and long-click listener.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppGridItemView row;
        CheckBox checkBox;

        AppViewHolder(AppGridItemView itemView) {
            super(itemView);
            this.row = itemView;
            this.checkBox = ((CheckBox) itemView.getChildAt(0));
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Example: a row tagged position 3 with flag false gets its box ticked and AppInfo 3 set
         * checked. The flag tag is then updated to true, so the next tap unticks it.
         */
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag(R.string.TAG_POSITION);
                boolean value = (boolean) v.getTag(R.string.TAG_TRUE_FALSE);
                checkBox.setTag(position);
                checkBox.setChecked(!checkBox.isChecked());
                if (value) {
                    apps.get(position).setChecked(false);
                } else {
                    apps.get(position).setChecked(true);
                }
                itemView.setTag(R.string.TAG_TRUE_FALSE, apps.get(position).isChecked());
            } catch (Exception e) {
                // Any failure while reading the tags or indexing the list, such as a missing tag
                // or a stale position, closes the whole activity.
                activity.finish();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Consumes long presses so that they do nothing on these rows.
            return true;
        }


    }
}
