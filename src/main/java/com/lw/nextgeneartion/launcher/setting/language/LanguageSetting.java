package com.lw.nextgeneartion.launcher.setting.language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// Language picker: stores LANGUAGE_CODE (applied by LauncherUtils.applyLanguage) and flags IS_LANGUAGE_CHANGED for the launcher.
public class LanguageSetting extends Activity {

    private static final String[] names = {"English", "हिन्दी", "Español", "Français", "Deutsch", "Italiano", "Português",
            "Русский", "العربية", "Türkçe", "Bahasa Indonesia", "日本語", "한국어", "简体中文", "繁體中文"};
    private static final String[] codes = {"en", "hi", "es", "fr", "de", "it", "pt",
            "ru", "ar", "tr", "in", "ja", "ko", "zh-rCN", "zh-rTW"};

    private SharedPreferences prefs;
    private Typeface typeface;
    private int fontSize;
    private int screenWidth;
    private String backgroundColor;
    private String textColor;
    private String dividerColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Context context = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        typeface = Typeface.createFromAsset(getAssets(), prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(this, prefs);
        boolean darkMode = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        backgroundColor = darkMode ? "000000" : "FFFFFF";
        textColor = darkMode ? "FFFFFF" : "000000";
        dividerColor = darkMode ? "282828" : "E8E8E8";
        LinearLayout mainLayout = LauncherUtils.createTitledPage(this, getResources().getString(R.string.language), darkMode, backgroundColor, textColor, dividerColor, typeface, fontSize, screenWidth);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        mainLayout.addView(scrollView);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);

        String current = prefs.getString("LANGUAGE_CODE", "en");
        int rowHeight = screenWidth / 7;
        int padding = screenWidth / 20;
        for (int i = 0; i < codes.length; i++) {
            final String code = codes[i];
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            list.addView(row);

            TextView name = new TextView(context);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            name.setText(names[i]);
            LauncherUtils.styleTextView(name, 15, fontSize, textColor, typeface, Typeface.NORMAL);
            row.addView(name);

            if (code.equals(current)) {
                ImageView check = new ImageView(context);
                check.setLayoutParams(new LinearLayout.LayoutParams(rowHeight / 2, rowHeight / 2));
                check.setImageResource(R.drawable.right_check);
                check.setColorFilter(Color.parseColor("#" + textColor));
                row.addView(check);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.edit().putString("LANGUAGE_CODE", code).apply();
                    prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
                    finish();
                }
            });
            addDivider(list);
        }
    }

    private void addDivider(LinearLayout layout) {
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
        layout.addView(divider);
    }
}
