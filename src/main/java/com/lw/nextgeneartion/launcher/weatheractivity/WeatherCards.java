package com.lw.nextgeneartion.launcher.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// Temperature unit chooser of the weather screen: Celsius or Fahrenheit.
public class WeatherCards {

    public static View createView(Context context, int screenWidth, String themeColorHex, Typeface typeface,
                                  final SharedPreferences prefs, int fontSize) {

        int unit = screenWidth / 40;

        LinearLayout dialog = CityDialog.createDialog(context, screenWidth, themeColorHex);

        TextView title = new TextView(context);
        title.setText(context.getResources().getString(R.string.tempUnit));
        title.setPadding(0, 0, 0, unit);
        LauncherUtils.styleTextView(title, 20, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        dialog.addView(title);

        boolean celsius = "C".equals(prefs.getString(AppState.tempUnitKey, AppState.defaultUnit));
        addCard(context, dialog, prefs, "C", R.string.celsius, celsius, themeColorHex, typeface, fontSize, unit);
        addCard(context, dialog, prefs, "F", R.string.fahrenheit, !celsius, themeColorHex, typeface, fontSize, unit);

        return dialog;
    }

    private static void addCard(final Context context, LinearLayout dialog, final SharedPreferences prefs, final String unitValue,
                                final int textId, boolean selected, String themeColorHex, Typeface typeface, int fontSize, int unit) {
        TextView card = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unit * 6);
        params.setMargins(0, unit / 2, 0, unit / 2);
        card.setLayoutParams(params);
        card.setPadding(unit * 2, 0, unit * 2, 0);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setText(context.getResources().getString(textId));
        LauncherUtils.styleTextView(card, 16, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        LauncherUtils.setRoundedBackground(card, selected ? "80" + themeColorHex : "00000000", themeColorHex, 2, 10);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString(AppState.tempUnitKey, unitValue).apply();
                WeatherActivity.tempUnitText.setText(context.getResources().getString(textId));
                WeatherActivity.updateTempUnit(prefs);
                AppState.topBar.setVisibility(View.GONE);
                AppState.topBar.removeAllViews();
            }
        });
        dialog.addView(card);
    }
}
