package com.lw.nextgeneartion.launcher.hideapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppActionPopup;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.ArrayList;

// Grid of the hidden apps: tap launches the app (through the app lock), long press offers uninstall / app info.
public class HiddenAppsAdapter extends RecyclerView.Adapter<HiddenAppsAdapter.HiddenAppHolder> {
    private final Context context;
    private final HiddenAppsActivity activity;
    private final ArrayList<AppInfo> apps;
    private final int screenWidth;
    private final String themeColor;
    private final SharedPreferences preferences;
    private final Typeface typeface;
    private final int iconSize;
    private final int fontSize;
    private final String textColor;
    private final LabelStyle style;

    public HiddenAppsAdapter(Context context, HiddenAppsActivity activity, ArrayList<AppInfo> apps, int screenWidth, String themeColor, SharedPreferences preferences, Typeface typeface, int iconSize, int fontSize, String textColor, String backgroundColor, LabelStyle style) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.themeColor = themeColor;
        this.preferences = preferences;
        this.typeface = typeface;
        this.iconSize = iconSize;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.style = style;
    }

    @Override
    public HiddenAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppGridItemView item = new AppGridItemView(context, style, "GRID_TYPE", iconSize);
        item.setBackgroundColor(Color.TRANSPARENT);
        item.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize * 160 / 100));
        item.applyTextStyle(textColor, fontSize, typeface);
        return new HiddenAppHolder(item);
    }

    @Override
    public void onBindViewHolder(HiddenAppHolder holder, int position) {
        int index = holder.getAdapterPosition();
        if (apps == null || index < 0 || index >= apps.size()) return;
        AppInfo app = apps.get(index);
        String key = app.getPackageName() + "##" + app.getActivityName();
        if (AppState.drawableCache != null && AppState.drawableCache.get(key) != null) {
            holder.item.setIcon(AppState.drawableCache.get(key));
        } else {
            holder.item.setIcon(LauncherUtils.loadAppIcon(context, app.getActivityName(), app.getPackageName(), null, null));
        }
        holder.item.setLabel(app.getLabel());
        holder.item.setTag(R.string.TAG_APP_NAME, app.getLabel());
        holder.item.setTag(R.string.TAG_APP_PACKAGE_NAME, app.getPackageName());
        holder.item.setTag(R.string.TAG_APP_ACTIVITY_NAME, app.getActivityName());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class HiddenAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppGridItemView item;

        HiddenAppHolder(AppGridItemView item) {
            super(item);
            this.item = item;
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AppEntry entry = new AppEntry();
            entry.setAppName((String) v.getTag(R.string.TAG_APP_NAME));
            entry.setPackageName((String) v.getTag(R.string.TAG_APP_PACKAGE_NAME));
            entry.setActivityName((String) v.getTag(R.string.TAG_APP_ACTIVITY_NAME));
            entry.setEditable(false);
            LauncherUtils.launchAppWithLockCheck(context, activity, entry, null);
        }

        @Override
        public boolean onLongClick(View v) {
            HiddenAppsActivity.overlay.removeAllViews();
            HiddenAppsActivity.overlay.addView(AppActionPopup.createPopup(context, activity, screenWidth,
                    (String) v.getTag(R.string.TAG_APP_NAME), (String) v.getTag(R.string.TAG_APP_PACKAGE_NAME),
                    (String) v.getTag(R.string.TAG_APP_ACTIVITY_NAME), themeColor, preferences, typeface,
                    (RelativeLayout) v, iconSize, fontSize, "FFFFFF", "GRID_TYPE"));
            HiddenAppsActivity.overlay.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
