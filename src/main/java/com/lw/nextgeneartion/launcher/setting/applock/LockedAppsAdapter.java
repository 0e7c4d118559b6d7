/*
 * Lists apps in rows, each with the app's icon and label followed by a lock or unlock glyph, and
 * lets the user toggle an app's locked state by tapping its row. Rows are built in code by
 * createItemLayout, and the view holder finds the two views by their child order. Binding stores
 * the row's position and state in view tags. The click handler reads those tags back and flips the
 * disabled flag on the AppInfo objects in the list passed in, so the caller's list holds the
 * result.
 */
package com.lw.nextgeneartion.launcher.setting.applock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.List;

public class LockedAppsAdapter extends RecyclerView.Adapter<LockedAppsAdapter.LockedAppViewHolder> {

    private final Context context;
    private final Activity activity;
    private final int listWidth;
    private final LabelStyle theme;
    private final List<AppInfo> items;
    /**
     * Hex colour digits without a leading '#'. They tint every lock glyph, and a value that is not
     * valid hex makes Color.parseColor throw.
     */
    private final String colorHex;

    public LockedAppsAdapter(Context context, Activity activity, List<AppInfo> items, int listWidth, LabelStyle theme) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listWidth = listWidth;
        this.colorHex = theme.getIconName();
        this.theme = theme;
    }

    @NonNull
    @Override
    public LockedAppsAdapter.LockedAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = createItemLayout();
        return new LockedAppViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull LockedAppsAdapter.LockedAppViewHolder holder, int position) {
        // The holder's current adapter position is checked against the list, so a stale or unset
        // position such as -1 binds nothing instead of indexing out of range.
        int itemPosition = holder.getAdapterPosition();
        if (items == null || itemPosition < 0 || itemPosition >= items.size()) {
            return;
        }

        // Cached icons are keyed by package and activity joined with "##". When the cache is null
        // or has no entry for the key, the icon is loaded through LauncherUtils.
        String key = items.get(itemPosition).getPackageName() + "##" + items.get(itemPosition).getActivityName();

        if (AppState.drawableCache != null && AppState.drawableCache.get(key) != null) {
            holder.appView.setIcon(AppState.drawableCache.get(key));
        } else {
            holder.appView.setIcon(
                    LauncherUtils.loadAppIcon(context, items.get(itemPosition).getActivityName(), items.get(itemPosition).getPackageName(), null, null)
            );
        }

        holder.appView.setLabel(items.get(itemPosition).getLabel());
        // The position tag and the state tag below are the only inputs the click handler reads.
        holder.itemView.setTag(R.string.TAG_POSITION, itemPosition);
        holder.itemView.setTag(R.string.TAG_APP_NAME, items.get(itemPosition).getLabel());
        holder.itemView.setTag(R.string.TAG_APP_PACKAGE_NAME, items.get(itemPosition).getActivityName());
        holder.itemView.setTag(R.string.TAG_APP_ACTIVITY_NAME, items.get(itemPosition).getPackageName());

        // Disabled means locked. A disabled app shows ic_lock, an enabled one shows ic_unlock, and
        // both are tinted with the theme colour.
        if (items.get(itemPosition).isDisabled()) {
            holder.itemView.setTag(R.string.TAG_TRUE_FALSE, items.get(itemPosition).isDisabled());
            holder.lockIcon.setImageResource(R.drawable.ic_lock);
            holder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
        } else {
            holder.itemView.setTag(R.string.TAG_TRUE_FALSE, items.get(itemPosition).isDisabled());
            holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            holder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private LinearLayout createItemLayout() {
        // Sizes scale from the list width and the theme text size. With a listWidth of 1080 and a
        // text size of 100, the margins are 9 px, the row is 78 px tall, the app view is 950 px
        // wide and the glyph padding is 15 px.
        int margin = listWidth / 120;

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, theme.getTextSize() * 78 / 100);
        params.setMargins(margin, margin, margin, margin);

        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.TRANSPARENT);

        // Child order matters here: index 0 is the app view and index 1 is the lock glyph.
        RelativeLayout contentLayout = new AppGridItemView(context, theme, "LIST_TYPE", listWidth);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                listWidth * 88 / 100,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        layout.addView(contentLayout);

        int padding = listWidth / 70;
        ImageView lockIcon = new ImageView(context);
        lockIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        lockIcon.setPadding(padding, padding, padding, padding);
        layout.addView(lockIcon);

        return layout;
    }


    public class LockedAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView lockIcon;
        AppGridItemView appView;

        LockedAppViewHolder(LinearLayout itemView) {
            super(itemView);
            // These casts assume the row structure built by createItemLayout.
            this.appView = (AppGridItemView) itemView.getChildAt(0);
            this.lockIcon = (ImageView) itemView.getChildAt(1);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {

                // A missing tag or a bad position throws here, and any exception finishes the
                // hosting activity.
                Integer position = (Integer) v.getTag(R.string.TAG_POSITION);
                boolean isLocked = (Boolean) v.getTag(R.string.TAG_TRUE_FALSE);

                if (isLocked) {
                    lockIcon.setImageResource(R.drawable.ic_unlock);
                    lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
                    items.get(position).setDisabled(false);
                } else {
                    lockIcon.setImageResource(R.drawable.ic_lock);
                    lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
                    items.get(position).setDisabled(true);
                }

                // Rewriting the tag makes a second tap on the same row read the new state and
                // toggle it back.
                itemView.setTag(R.string.TAG_TRUE_FALSE, items.get(position).isDisabled());
            } catch (Exception e) {
                activity.finish();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes long presses so that nothing else handles them.
            return true;
        }
    }
}
