/*
 * Builds the font size page: three radio buttons, small, medium and large, that store size codes
 * 0, 2 and 4 under FONT_SIZE in the launcher's shared preferences. onCreateView reads the screen
 * size, the font and the dark-mode colors, then inserts the options layout at the top of the
 * inflated container. Each selection writes its code, sets AppState.isSyncing and restyles
 * FontSettingActivity.sampleText, so the host activity must have built its preview first.
 */
package com.lw.nextgeneartion.launcher.setting.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class FontSizeFragment extends Fragment {

    private int fontSize;
    private Typeface typeface;
    private int screenWidth = 0;
    private int screenHeight;
    private int unit;
    private RelativeLayout sizeLayout;
    private TextView previewText;
    private LinearLayout container;
    private String titleText;
    private Context context;
    private SharedPreferences prefs;
    private String themeColor;
    private String backgroundColor;
    private String textColor;

    // Create fragment instance with argument
    public static FontSizeFragment newInstance(int val) {
        FontSizeFragment frag = new FontSizeFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("val");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        context = getActivity();
        final View fragmentView = inflater.inflate(R.layout.font_size, parent, false);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int height = screenHeight / 5;
        int previewHeight = screenHeight / 8;
        // Same unit as the activity: one sixtieth of the screen width, for example 18 px at 1080
        // px.
        unit = screenWidth / 60;

        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(context.getAssets(), selectedFontPath);

        // Only the background and text colors depend on dark mode here; the radio tint also uses
        // the stored theme color.
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
        }

        // Container layout
        container = (LinearLayout) fragmentView.findViewById(R.id.fontSizeBackground);
        container.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // createSizeOptions reads prefs, sizes and colors set above, so it runs last. Index 0
        // places the options before anything the font_size layout already holds.
        container.addView(createSizeOptions(), 0);

        return fragmentView;
    }

    /**
     * setSupportButtonTintList is marked restricted in AppCompat; this annotation silences lint's
     * warning about it.
     */
    @SuppressLint("RestrictedApi")
    private RelativeLayout createSizeOptions() {
        // Stored size code; 10 is the default when nothing has been stored.
        fontSize = prefs.getInt("FONT_SIZE", 10);

        sizeLayout = new RelativeLayout(context);
        // The options area is a third of the screen height.
        RelativeLayout.LayoutParams sizeLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 3);
        sizeLayout.setLayoutParams(sizeLayoutParams);
        sizeLayout.setBackgroundColor(Color.TRANSPARENT);

        // Preview text
        previewText = new TextView(context);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        previewParams.setMargins(0, 0, 0, 0);
        previewText.setLayoutParams(previewParams);
        previewText.setText(titleText);
        previewText.setTextColor(Color.BLACK);
        previewText.setEllipsize(TextUtils.TruncateAt.END);
        previewText.setMaxLines(1);
        // Offset down by a thirtieth of the screen height, for example 64 px on a 1920 px screen.
        previewText.setY(screenHeight / 30);
        previewText.setGravity(Gravity.CENTER);
        sizeLayout.addView(previewText, 0);

        // Radio group for font size options
        RadioGroup radioGroup = new RadioGroup(context);
        RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(radioGroupParams);
        // The group sits three units in from the top-left corner, for example 54 px when unit is
        // 18.
        radioGroup.setX(unit * 3);
        radioGroup.setY(unit * 3);
        sizeLayout.addView(radioGroup);

        AppCompatRadioButton radioButtonSmall = new AppCompatRadioButton(context);
        RadioGroup.LayoutParams smallParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioButtonSmall.setLayoutParams(smallParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonSmall.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
        }
        radioButtonSmall.setChecked(false);
        radioButtonSmall.setText(context.getResources().getString(R.string.small));
        radioButtonSmall.setPadding(unit, 0, 0, 0);
        // The labels use text sizes 12, 14 and 16, and pass 0 where the preview passes the stored
        // size code.
        LauncherUtils.styleTextView(radioButtonSmall, 12, 0, textColor, typeface, 0);
        radioGroup.addView(radioButtonSmall);

        AppCompatRadioButton radioButtonMedium = new AppCompatRadioButton(context);
        RadioGroup.LayoutParams mediumParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // 50 raw pixels of space above the medium and large buttons, not scaled by screen density.
        mediumParams.setMargins(0, 50, 0, 0);
        radioButtonMedium.setLayoutParams(mediumParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonMedium.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
        }
        radioButtonMedium.setChecked(false);
        radioButtonMedium.setText(context.getResources().getString(R.string.medium));
        radioButtonMedium.setPadding(unit, 0, 0, 0);
        LauncherUtils.styleTextView(radioButtonMedium, 14, 0, textColor, typeface, 0);
        radioGroup.addView(radioButtonMedium);

        AppCompatRadioButton radioButtonLarge = new AppCompatRadioButton(context);
        RadioGroup.LayoutParams largeParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        largeParams.setMargins(0, 50, 0, 0);
        radioButtonLarge.setLayoutParams(largeParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonLarge.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
        }
        radioButtonLarge.setChecked(false);
        radioButtonLarge.setText(context.getResources().getString(R.string.large));
        radioButtonLarge.setPadding(unit, 0, 0, 0);
        LauncherUtils.styleTextView(radioButtonLarge, 16, 0, textColor, typeface, 0);
        radioGroup.addView(radioButtonLarge);

        // Select current font size
        if (fontSize == 0) {
            radioButtonSmall.setChecked(true);
        } else if (fontSize == 2) {
            radioButtonMedium.setChecked(true);
        } else {
            radioButtonLarge.setChecked(true);
        }

        // Listen for selection change
        radioButtonSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    radioButtonLarge.setChecked(false);
                    radioButtonMedium.setChecked(false);
                }
                AppState.isSyncing = true;
                // apply writes to disk asynchronously but updates the in-memory values at once, so
                // the getInt below reads back 0.
                prefs.edit().putInt("FONT_SIZE", 0).apply();
                fontSize = prefs.getInt("FONT_SIZE", 10);
                String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
                Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), selectedFontPath);
                // Restyles the activity's static preview with the new code and the current font.
                LauncherUtils.styleTextView(FontSettingActivity.sampleText, 22, fontSize, textColor, typeface1, 0);
                FontSettingActivity.sampleText.setMaxLines(Integer.MAX_VALUE);
            }
        });

        // Same pattern as small, storing code 2.
        radioButtonMedium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    radioButtonSmall.setChecked(false);
                    radioButtonLarge.setChecked(false);
                }
                AppState.isSyncing = true;
                prefs.edit().putInt("FONT_SIZE", 2).apply();
                fontSize = prefs.getInt("FONT_SIZE", 10);
                String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
                Typeface typeface12 = Typeface.createFromAsset(context.getAssets(), selectedFontPath);
                LauncherUtils.styleTextView(FontSettingActivity.sampleText, 22, fontSize, textColor, typeface12, 0);
                FontSettingActivity.sampleText.setMaxLines(Integer.MAX_VALUE);
            }
        });

        // Same pattern as small, storing code 4.
        radioButtonLarge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    radioButtonSmall.setChecked(false);
                    radioButtonMedium.setChecked(false);
                }
                AppState.isSyncing = true;
                prefs.edit().putInt("FONT_SIZE", 4).apply();
                fontSize = prefs.getInt("FONT_SIZE", 10);
                String selectedFontPath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
                Typeface typeface13 = Typeface.createFromAsset(context.getAssets(), selectedFontPath);
                LauncherUtils.styleTextView(FontSettingActivity.sampleText, 22, fontSize, textColor, typeface13, 0);
                FontSettingActivity.sampleText.setMaxLines(Integer.MAX_VALUE);
            }
        });

        // Set color for radio buttons
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        Color.parseColor("#" + themeColor),
                        Color.parseColor("#" + textColor)
                }
        );
        // The state list maps disabled buttons to the theme color and enabled ones to the text
        // color; -state_enabled matches the not-enabled state.
        radioButtonLarge.setSupportButtonTintList(colorStateList);
        radioButtonSmall.setSupportButtonTintList(colorStateList);
        radioButtonMedium.setSupportButtonTintList(colorStateList);

        return sizeLayout;
    }
}
