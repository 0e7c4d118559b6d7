package com.lw.nextgeneartion.launcher.hideapps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.appslistview.AppInfo;
import com.lw.nextgeneartion.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.widget.AppGridItemView;

import java.util.ArrayList;

// List of all apps with a check box each; a tap marks the app hidden or visible (AppInfo.checked).
public class SelectAppsAdapter extends RecyclerView.Adapter<SelectAppsAdapter.SelectAppHolder> {
    private final Context context;
    private final HiddenAppsActivity activity;
    private final ArrayList<AppInfo> apps;
    private final int screenWidth;
    private final LabelStyle style;

    public SelectAppsAdapter(Context context, HiddenAppsActivity activity, ArrayList<AppInfo> apps, int screenWidth, LabelStyle style) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.style = style;
    }

    @Override
    public SelectAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppGridItemView row = new AppGridItemView(context, style, "LIST_TYPE", screenWidth);
        row.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(screenWidth, style.getTextSize() * 78 / 100);
        rowParams.setMargins(style.getColumns() * 2, 0, 0, 0);
        row.setLayoutParams(rowParams);
        row.setPadding(0, 0, style.getColumns() * 4, 0);
        CheckBox checkBox = new CheckBox(context);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkBox.setLayoutParams(checkParams);
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        checkBox.setGravity(Gravity.RIGHT);
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.parseColor("#" + style.getIconName())));
        row.addView(checkBox);
        return new SelectAppHolder(row);
    }

    @Override
    public void onBindViewHolder(SelectAppHolder holder, int position) {
        int index = holder.getAdapterPosition();
        if (apps == null || index < 0 || index >= apps.size()) return;
        AppInfo app = apps.get(index);
        String key = app.getPackageName() + "##" + app.getActivityName();
        if (app.getIcon() != null) {
            holder.row.setIcon(app.getIcon());
        } else if (AppState.drawableCache != null && AppState.drawableCache.get(key) != null) {
            holder.row.setIcon(AppState.drawableCache.get(key));
        } else {
            holder.row.setIcon(LauncherUtils.loadAppIcon(context, app.getActivityName(), app.getPackageName(), null, null));
        }
        holder.row.setLabel(app.getLabel());
        holder.row.setTag(R.string.TAG_POSITION, index);
        holder.checkBox.setChecked(app.isChecked());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class SelectAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppGridItemView row;
        CheckBox checkBox;

        SelectAppHolder(AppGridItemView row) {
            super(row);
            this.row = row;
            this.checkBox = (CheckBox) row.getChildAt(0);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.string.TAG_POSITION);
            apps.get(position).setChecked(!apps.get(position).isChecked());
            checkBox.setChecked(apps.get(position).isChecked());
        }
    }
}
