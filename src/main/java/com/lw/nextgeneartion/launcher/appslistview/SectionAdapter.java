/*
 * Outer RecyclerView adapter for a list split into sections. Each section is a HashMap whose
 * "SECTION_ALPHABET" value becomes the header text and whose "SECTION_LIST" value holds the apps.
 * createHeader builds each row as a horizontal LinearLayout with the header TextView first and an
 * inner RecyclerView second. Each bind gives the inner list a new AppListAdapter over that
 * section's apps, shown in 4 columns for "GRID_TYPE" or 1 otherwise.
 */
package com.lw.nextgeneartion.launcher.appslistview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LabelStyle;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.util.HashMap;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    private final LabelStyle settings;
    /**
     * Finds its views by child position, so they depend on the order in which createHeader adds
     * them.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        RecyclerView sectionList;
        SectionViewHolder(LinearLayout layout) {
            super(layout);
            header = (TextView) layout.getChildAt(0);
            sectionList = (RecyclerView) layout.getChildAt(1);
        }
    }

    private final Context context;
    private List<HashMap<String, Object>> sections;
    private final int width;
    private final String label;
    private final SharedPreferences prefs;
    private final Activity activity;
    private final Typeface typeface;
    private final String viewType;
    private final String color;

    public SectionAdapter(Context context, Activity activity, List<HashMap<String, Object>> appsList, int width, String label, SharedPreferences prefs, Typeface typeface, String viewType, LabelStyle settings, String color) {
        this.context = context;
        this.activity = activity;
        sections = appsList;
        this.width = width;
        this.label = label;
        this.prefs = prefs;
        this.typeface = typeface;
        this.viewType = viewType;
        this.color = color;
        this.settings = settings;
    }
    /**
     * Builds the whole section row, both the header and the inner list, not just the header.
     */
    private LinearLayout createHeader() {
        int padding = width/100;
        LinearLayout groupViewContainer = new LinearLayout(context);
        groupViewContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        groupViewContainer.setOrientation(LinearLayout.HORIZONTAL);

        // For example, iconSize 200 and rows 50 give imageWidth 100, and cellHeight 80 then gives
        // imageHeight 80.
        int imageWidth = (settings.getIconSize() * settings.getRows()) / 100;
        int imageHeight = (imageWidth * settings.getCellHeight()) / 100;
        TextView sectionHeader = new TextView(context);
        // Width takes imageHeight and height takes imageWidth, so the example header is 80 wide
        // and 100 tall. Its right margin is 200 * 17 / 100 = 34.
        LinearLayout.LayoutParams sectionHeaderParams = new LinearLayout.LayoutParams(imageHeight, imageWidth);
        sectionHeaderParams.setMargins(0, 0, (settings.getIconSize() * 17) / 100, 0);
        sectionHeader.setLayoutParams(sectionHeaderParams);
        sectionHeader.setGravity(Gravity.CENTER);
        // color must be hex digits without a leading "#". Color.parseColor throws
        // IllegalArgumentException for anything it cannot parse.
        sectionHeader.setTextColor(Color.parseColor("#"+color));
        // AppState.dataFetcher must be set before any row is created.
        sectionHeader.setTypeface(AppState.dataFetcher.getTypeface());
        sectionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        groupViewContainer.addView(sectionHeader);

        RecyclerView sectionList = new RecyclerView(context);
        sectionList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        groupViewContainer.addView(sectionList);
        // Create grid layout manager
        if("GRID_TYPE".equals(viewType)) {
            // The layout manager is fixed when the row is created and uses the adapter's viewType,
            // not the parameter passed to onCreateViewHolder.
            WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(context, 4);
            gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
            sectionList.setLayoutManager(gridLayoutManager);
        }
        else
        {
            WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(context, 1);
            gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
            sectionList.setLayoutManager(gridLayoutManager);
        }
        return groupViewContainer;
    }
    @Override
    public SectionAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout navContainer = createHeader();
        return new SectionViewHolder(navContainer);
    }

    @Override
    public void onBindViewHolder(SectionAdapter.SectionViewHolder holder, int position) {
        int index = holder.getAdapterPosition();
        if (sections!=null && index>=0 && index<sections.size())
        {
            HashMap<String, Object> entry = sections.get(index);
            // Each entry must map these keys to a List of AppInfo and a String; other types fail
            // when cast.
            List<AppInfo> appsList = (List<AppInfo>) entry.get("SECTION_LIST");
            String alphabet = (String) entry.get("SECTION_ALPHABET");
            holder.header.setText(alphabet);
            holder.header.setTypeface(AppState.dataFetcher.getTypeface());
            AppListAdapter adapter;
            // A new inner adapter is created on every bind, so a recycled row never keeps the
            // previous section's apps. A null viewType falls to "LIST_TYPE".
            if ("GRID_TYPE".equals(viewType))
                adapter = new AppListAdapter(context, activity, appsList, width, label, prefs, typeface, "GRID_TYPE", settings);
            else  adapter = new AppListAdapter(context, activity, appsList, width, label, prefs, typeface, "LIST_TYPE", settings);

            holder.sectionList.setAdapter(adapter);
        }

    }

    @Override
    public int getItemCount() {
        // sections must be non-null, even though binding checks it.
        return this.sections.size();
    }
}
