/*
 * Feeds a folder's apps into a RecyclerView grid: one AppGridItemView per app, plus a trailing
 * "add" tile made of a plain layout holding an image. Rows come from a FolderItem list owned by
 * the caller. The constructor extends that list with an "ADD" sentinel, and each tap or long press
 * removes one entry before leaving the grid. Binding takes icons from AppState.drawableCache,
 * falling back to LauncherUtils.loadAppIcon, and badge counts from AppState.notificationCounts. It
 * stores each row's label, names and position as view tags that the click handlers read back. A
 * tap launches the app, a long press opens FolderDialog, and the add tile swaps in FolderPanel's
 * picker.
 */
package com.lw.nextgeneartion.launcher.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.a.FolderItem;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * The list is held by reference, so the sentinel row added here and the removals in the click
     * handlers are visible to whoever passed the list in.
     */
    private final List<FolderItem> apps;
    private final LabelStyle gridConfig;
    /**
     * Not read by the adapter itself; it is forwarded unchanged to FolderDialog.buildFolderView on
     * long press.
     */
    private final int style;
    private final int marginLeft;

    public FolderAdapter(Context context, Activity activity, List<FolderItem> apps, int style, LabelStyle gridConfig, int marginLeft) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.gridConfig = gridConfig;
        this.style = style;
        this.marginLeft = marginLeft;
        // Trailing placeholder entry that renders the "add" button
        if (this.apps.size() > 0 && !"ADD".equals(this.apps.get(this.apps.size() - 1).getSubtitle())) {
            // Added only when the list is non-empty and does not already end in the sentinel.
            // Rebuilding the adapter on the same list therefore never stacks two add tiles, and an
            // empty folder gets no add tile at all.
            this.apps.add(new FolderItem(0, null, null, null, "ADD", null, null));
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose subtitle is exactly "ADD" becomes view type 1, the add tile. Every other
        // item is type 0, which onCreateViewHolder turns into an AppHolder.
        if ("ADD".equals(this.apps.get(position).getSubtitle())) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new AppHolder(this.createAppView()) : new AddHolder(this.createAddView());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the holder's current adapter position rather than the argument. Binding is skipped
        // when that position is -1 (NO_POSITION) or outside the list, for example just after a
        // click handler has removed the sentinel.
        int bindingPosition = holder.getAdapterPosition();
        if (this.apps != null && bindingPosition >= 0 && bindingPosition < this.apps.size()) {
            int badgeCount;
            if (!"ADD".equals(this.apps.get(bindingPosition).getSubtitle())) {
                AppHolder appHolder = (AppHolder) holder;
                // The cache key is className + "##" + packageName; a null cache or a missing entry
                // falls back to loading the icon directly.
                if (AppState.drawableCache != null && AppState.drawableCache.get(this.apps.get(bindingPosition).getClassName() + "##" + this.apps.get(bindingPosition).getPackageName()) != null) {
                    appHolder.appView.setIcon(AppState.drawableCache.get(this.apps.get(bindingPosition).getClassName() + "##" + this.apps.get(bindingPosition).getPackageName()));
                } else {
                    appHolder.appView.setIcon(LauncherUtils.loadAppIcon(this.context, this.apps.get(bindingPosition).getPackageName(), this.apps.get(bindingPosition).getClassName(), null, null));
                }

                appHolder.appView.setLabel(this.apps.get(bindingPosition).getLabel());
                badgeCount = 0;
                if (AppState.notificationCounts != null && AppState.notificationCounts.get(this.apps.get(bindingPosition).getClassName()) != null) {
                    badgeCount = AppState.notificationCounts.get(this.apps.get(bindingPosition).getClassName());
                }

                // A zero count touches the view only when it currently shows a badge. A recycled
                // view that showed 3 is reset to 0, while views with no badge are left alone.
                if (badgeCount == 0) {
                    if (appHolder.appView.getIconBadgeCount() > 0) {
                        appHolder.appView.setBadgeCount(badgeCount);
                    }
                } else {
                    appHolder.appView.setBadgeCount(badgeCount);
                }

                // These tags are what onClick and onLongClick read back. TAG_APP_PACKAGE_NAME is
                // filled from getClassName() and TAG_APP_ACTIVITY_NAME from getPackageName(), and
                // onClick copies them into AppEntry in that same pairing.
                holder.itemView.setTag(R.string.TAG_APP_NAME, this.apps.get(bindingPosition).getLabel());
                holder.itemView.setTag(R.string.TAG_APP_PACKAGE_NAME, this.apps.get(bindingPosition).getClassName());
                holder.itemView.setTag(R.string.TAG_APP_ACTIVITY_NAME, this.apps.get(bindingPosition).getPackageName());
                holder.itemView.setTag(R.string.TAG_POSITION, bindingPosition);
            } else {
                AddHolder appHolder = (AddHolder) holder;
                // The add icon is created GONE and becomes visible only once its row is bound.
                appHolder.iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    private AppGridItemView createAppView() {
        AppGridItemView view = new AppGridItemView(this.context, this.gridConfig, "GRID_TYPE", this.gridConfig.getIconSize());
        view.setBackgroundColor(Color.TRANSPARENT);
        // Width is the icon size and height is gridConfig's text size, which FolderNameBar sets to
        // 170% of the icon size to leave room for the label.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.gridConfig.getIconSize(), this.gridConfig.getTextSize());
        view.setLayoutParams(params);
        // Changes the params object already attached to the view, so the left margin applies when
        // the view is laid out.
        params.setMargins(this.marginLeft, 0, 0, 0);
        return view;
    }

    private RelativeLayout createAddView() {
        RelativeLayout layout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.gridConfig.getIconSize(), this.gridConfig.getTextSize());
        params.setMargins(this.marginLeft, 0, 0, 0);
        layout.setLayoutParams(params);
        ImageView icon = new ImageView(this.context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(this.gridConfig.getIconSize(), this.gridConfig.getIconSize());
        icon.setLayoutParams(iconParams);
        // Padding scales with gridConfig.getColumns(); a value of 4 gives 8 pixels on each side of
        // the add icon.
        int padding = this.gridConfig.getColumns() * 2;
        icon.setPadding(padding, padding, padding, padding);
        icon.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.add);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drop the "add" placeholder before switching to the app picker
                FolderAdapter.this.apps.remove(FolderAdapter.this.apps.size() - 1);
                // Hides the folder overlay that FolderNameBar built and stacks FolderPanel's
                // picker onto the main layout.
                AppState.overlayLayout.setVisibility(View.GONE);
                AppState.mainLayout.addView(FolderPanel.buildView(FolderAdapter.this.context, FolderAdapter.this.activity));
            }
        });
        layout.addView(icon);
        return layout;
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        AddHolder(RelativeLayout layout) {
            super(layout);
            // Relies on createAddView adding the ImageView as the layout's only child.
            this.iconView = (ImageView) layout.getChildAt(0);
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppGridItemView appView;

        AppHolder(AppGridItemView itemView) {
            super(itemView);
            this.appView = itemView;
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Removes the last row, which the constructor made the sentinel, so the shared list
            // holds only apps once the grid is gone.
            FolderAdapter.this.apps.remove(FolderAdapter.this.apps.size() - 1);
            String name = (String) view.getTag(R.string.TAG_APP_NAME);
            String packageName = (String) view.getTag(R.string.TAG_APP_PACKAGE_NAME);
            String activityName = (String) view.getTag(R.string.TAG_APP_ACTIVITY_NAME);

            LauncherUtils.hideSoftInput(FolderAdapter.this.activity);

            // The main layout is cleared and hidden before launching; the launch takes its view
            // pager from AppState.dataFetcher.
            if (AppState.mainLayout != null) {
                AppState.mainLayout.removeAllViews();
                AppState.mainLayout.setVisibility(View.GONE);
            }

            AppEntry appEntry = new AppEntry();
            appEntry.setAppName(name);
            appEntry.setPackageName(packageName);
            appEntry.setActivityName(activityName);
            appEntry.setEditable(false);
            LauncherUtils.launchAppWithLockCheck(FolderAdapter.this.context, FolderAdapter.this.activity, appEntry, AppState.dataFetcher.getViewPager());
        }

        @Override
        public boolean onLongClick(View view) {
            // The sentinel is removed first, so apps.size() below counts only real apps. The
            // tagged position still points at the same app because the sentinel was last.
            FolderAdapter.this.apps.remove(FolderAdapter.this.apps.size() - 1);

            int position = (int) view.getTag(R.string.TAG_POSITION);
            LauncherUtils.hideSoftInput(FolderAdapter.this.activity);
            AppState.mainLayout.removeAllViews();
            // The long-pressed view is cast to RelativeLayout and passed to FolderDialog with the
            // item, its position and the grid's label, typeface, icon size and icon colour.
            AppState.mainLayout.addView(FolderDialog.buildFolderView(FolderAdapter.this.context, FolderAdapter.this.activity, FolderAdapter.this.style, FolderAdapter.this.gridConfig.getLabel(), FolderAdapter.this.apps.get(position), FolderAdapter.this.gridConfig.getTypeface(), FolderAdapter.this.apps.size(), position, (RelativeLayout) view, FolderAdapter.this.gridConfig.getIconSize(), FolderAdapter.this.gridConfig.getIconColor()));
            AppState.mainLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
