/*
 * Fragment that builds a preview page: a RelativeLayout about two thirds of the screen in each
 * direction, filled by a GridPatternView. newInstance stores an int under "val", and onCreate
 * reads it back. onCreateView first stores the container's Context, then calls loadSettings.
 * loadSettings needs that Context to open preferences and assets, and it fills the screen size and
 * gridUnit fields. The layout size is computed from those fields, so this order must be kept.
 */
package com.lw.nextgeneartion.launcher.setting.pageranimation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lw.nextgeneartion.launcher.utils.AppState;

public class GridPreviewFragment extends Fragment {
    private SharedPreferences preferences;
    private Context context;
    private int screenWidth, screenHeight, gridUnit;

    public static GridPreviewFragment newInstance(int val) {
        GridPreviewFragment frag = new GridPreviewFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        frag.setArguments(args);
        return frag;
    }

    private void loadSettings() {
        // Opens the app's private preferences file through the Context that onCreateView stored
        // just before calling this method.
        preferences = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // gridUnit is one sixtieth of the screen width, the same proportion GridPatternView uses
        // for its own width.
        gridUnit = screenWidth/ 60;



        // Each read returns the given default when the key is absent. The dark-mode default is
        // whatever AppState.isWeatherLoading holds at that moment.
        String pref_color = preferences.getString("THEME_COLOR", "000000");
        String tfPath = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // Typeface.createFromAsset throws if tfPath does not name a font in the app's assets.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), tfPath);
        int cardTextSizeMin = preferences.getInt("FONT_SIZE", 10);
        boolean darkMode = preferences.getBoolean(AppState.isDarkModeKey,  AppState.isWeatherLoading);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int val = 0;
        // val stays 0 when the fragment was created without arguments.
        if (getArguments() != null) val = getArguments().getInt("val");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = container!=null?container.getContext():null;
        this.context = context;

        loadSettings();
        // On a 1080x1920 screen, gridUnit is 18, lWidth is 720 - 9 = 711, and lHeight is 1280 - 48
        // = 1232.
        int lWidth = 2*screenWidth/3 - gridUnit/2, lHeight = 2*screenHeight/3 - screenHeight/40;

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.parseColor("#00FF00FF"));
        layout.setLayoutParams(new RelativeLayout.LayoutParams(lWidth, lHeight));

        // The grid is drawn in the literal color "000000", whatever THEME_COLOR holds.
        RelativeLayout patternView = new GridPatternView(context, "000000");
        patternView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        patternView.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(patternView);
        return layout;
    }
}
