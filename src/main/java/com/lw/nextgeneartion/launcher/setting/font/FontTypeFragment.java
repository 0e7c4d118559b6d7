/*
 * Shows a font picker: a scrollable grid of tiles, each labelled in one of the eight bundled asset
 * fonts, with a check mark on the font saved under SELECTED_TYPEFACE. onCreateView picks colours
 * from the dark-mode preference and adds the grid from buildFontList to the container. A tap on a
 * tile calls selectTypeface, which saves the path, restyles FontSettingActivity's sample text and
 * rebuilds the grid. Both methods need the fields that onCreateView sets first.
 */
package com.lw.nextgeneartion.launcher.setting.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

public class FontTypeFragment extends Fragment {
    /**
     * Label text size shared by all instances. It is reloaded from FONT_SIZE (default 10) only in
     * selectTypeface, so labels built before a selection use whatever value the field already
     * holds.
     */
    public static int fontSize;
    Context context;

    int screenWidth, screenHeight, margin;
    LinearLayout container;
    RelativeLayout listLayout;
    SharedPreferences prefs;
    private String backgroundColor;
    private String textColor;
    private String accentColor;

    /**
     * The value goes into the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static FontTypeFragment newInstance(int val) {
        FontTypeFragment fragment = new FontTypeFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int index = getArguments().getInt("val");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewi = inflater.inflate(R.layout.font_type, container, false);
        context = this.getActivity();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int buttonsHeight = screenHeight / 5;
        int buttonTextHeight = screenHeight / 8;
        // One sixtieth of the screen width, for example 18 px on a 1080 px screen; the row insets
        // and offsets in buildFontList derive from it.
        margin = screenWidth / 60;
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        String selectedTheme = prefs.getString("THEME_COLOR", "000000");
        // When the flag is set, the background is black, the text white and the check marks light
        // grey. Otherwise the background is white, and the text and check marks are black.
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            accentColor = "D3D3D3";
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            accentColor = "000000";
        }
        this.container = (LinearLayout) viewi.findViewById(R.id.fontTypeBackground);
        // selectTypeface later removes the child at index 0 and appends a new list, so it relies
        // on this list being at that index.
        this.container.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        (this.container).addView(buildFontList());
        return viewi;
    }

    @SuppressLint("RestrictedApi")
    private RelativeLayout buildFontList() {
        String tempFont = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        listLayout = new RelativeLayout(context);
        // The block is as wide as the screen and about 40% as tall (half the height minus a
        // tenth), for example 800 px on a 2000 px screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2 - screenHeight / 10);
        listLayout.setLayoutParams(params);
        listLayout.setBackgroundColor(Color.TRANSPARENT);

        // This order sets the tile order and the label numbers. Each entry is an asset path, and
        // Typeface.createFromAsset throws if an asset is missing.
        List<String> fontList = new ArrayList<>();
        fontList.add("fonts/FjallaOne-Regular.ttf");
        fontList.add("fonts/Metropolis-Light.otf");
        fontList.add("fonts/Alata-Regular.ttf");
        fontList.add("fonts/DancingScript-VariableFont_wght.ttf");
        fontList.add("fonts/Norican-Regular.ttf");
        fontList.add("fonts/PathwayGothicOne-Regular.ttf");
        fontList.add("fonts/zy.ttf");
        fontList.add("fonts/digital.ttf");

        RelativeLayout pageLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageLayout.setBackgroundColor(Color.TRANSPARENT);
        pageLayout.setLayoutParams(layoutParams);
        listLayout.addView(pageLayout);

        ScrollView sv = new ScrollView(context);
        LinearLayout.LayoutParams sv_params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(sv_params);
        sv.setPadding(0, 0, 0, 0);
        sv.setY(margin);
        sv.setBackgroundColor(Color.TRANSPARENT);
        pageLayout.addView(sv);

        LinearLayout column = new LinearLayout(context);
        LinearLayout.LayoutParams grid_params1 = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        column.setLayoutParams(grid_params1);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.TRANSPARENT);
        sv.addView(column);

        int count = 1;
        int checkSpacing = screenWidth / 10;

        // Up to 4 rows of 3 font tiles each
        int k = 0;
        // k counts slots, not tiles, and advances for every slot. With eight fonts the rows hold
        // 3, 3 and 2 tiles, and the fourth row is added empty but still takes up its height.
        for (int i = 0; i < 4; i++) {
            LinearLayout grid = new LinearLayout(context);
            // On a 1080 px screen with an 18 px margin, a row is 1008 px wide, placed at x 36 and
            // 228 px tall.
            LinearLayout.LayoutParams grid_params = new LinearLayout.LayoutParams(
                    screenWidth - margin * 4,
                    screenWidth / 5 + margin * 2 / 3);
            grid.setLayoutParams(grid_params);
            grid.setBackgroundColor(Color.TRANSPARENT);
            grid.setOrientation(LinearLayout.HORIZONTAL);
            column.addView(grid);
            grid.setX(margin * 2);
            int itemWidth = screenWidth / 4 + margin * 2;
            int textHeight = screenWidth / 6;

            for (int j = 0; j < 3; j++) {
                if (k < fontList.size()) {
                    RelativeLayout layoutReorder = new RelativeLayout(context);
                    // Each slot is a third of the width minus half a margin, which is 351 by 180
                    // px at 1080. The bordered tile inside it is 306 px wide.
                    RelativeLayout.LayoutParams layoutParamsReorder = new RelativeLayout.LayoutParams(
                            screenWidth / 3 - margin / 2, textHeight);
                    layoutReorder.setLayoutParams(layoutParamsReorder);
                    grid.addView(layoutReorder);
                    layoutReorder.setBackgroundColor(Color.TRANSPARENT);

                    RelativeLayout layout2 = new RelativeLayout(context);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(itemWidth, textHeight);
                    layout2.setLayoutParams(layoutParams2);
                    layoutReorder.addView(layout2);
                    layout2.setY(0);

                    LauncherUtils.setRoundedGroupBackground(
                            layout2,
                            "00000000",
                            textColor,
                            2,
                            5
                    );

                    Typeface font = Typeface.createFromAsset(context.getAssets(), fontList.get(k));
                    TextView textView = new TextView(context);
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(itemWidth, textHeight / 2);
                    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textView.setLayoutParams(p);
                    textView.setY(margin);
                    // count numbers only the tiles actually created, so the labels run from 1 up
                    // to the number of fonts.
                    textView.setText(context.getResources().getString(R.string.font)+" " + (count));
                    textView.setGravity(Gravity.CENTER);
                    layout2.addView(textView);
                    LauncherUtils.styleTextView(
                            textView,
                            15,
                            fontSize,
                            textColor,
                            font,
                            Typeface.NORMAL
                    );

                    ImageView img2 = new ImageView(context);
                    RelativeLayout.LayoutParams imgParams2 = new RelativeLayout.LayoutParams(checkSpacing / 2, checkSpacing / 2);
                    imgParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imgParams2.setMargins(0, checkSpacing, 0, 0);
                    img2.setLayoutParams(imgParams2);
                    img2.setImageResource(R.drawable.right_check);
                    img2.setColorFilter(Color.parseColor("#" + accentColor));
                    // The check mark is set from the saved preference at build time, which is why
                    // a selection rebuilds the whole grid. INVISIBLE keeps the same tile layout
                    // whether or not the mark shows.
                    if (fontList.get(k).equals(prefs.getString("SELECTED_TYPEFACE", "sans-serif"))) {
                        img2.setVisibility(View.VISIBLE);
                    } else {
                        img2.setVisibility(View.INVISIBLE);
                    }
                    layout2.addView(img2);

                    // k keeps changing in the loop, so the anonymous listener captures this copy
                    // of the index for its own tile.
                    int finalK = k;
                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectTypeface(fontList.get(finalK));
                        }
                    });
                    count++;
                }
                k++;
            }
        }

        return listLayout;
    }

    private void selectTypeface(String fontName) {
        AppState.isDataLoaded = true;
        // apply() writes to disk in the background, but the in-memory preferences already return
        // the new path, so the rebuilt grid marks the new choice.
        prefs.edit().putString("SELECTED_TYPEFACE", fontName).apply();
        fontSize = prefs.getInt("FONT_SIZE", 10);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontName);
        // The static sample TextView must already exist. It takes the new font and the saved size,
        // and its line limit is removed.
        LauncherUtils.styleTextView(
                FontSettingActivity.sampleText,
                22,
                fontSize,
                textColor,
                tf,
                Typeface.NORMAL
        );
        FontSettingActivity.sampleText.setMaxLines(Integer.MAX_VALUE);
        // Nothing is rebuilt when the container has no children.
        View view = container.getChildAt(0);
        if (view != null) {
            container.removeViewAt(0);
            container.addView(buildFontList());
        }
    }


}
