package com.lw.nextgeneartion.launcher.weatheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// Change-city dialog of the weather screen: type a city, look it up, confirm to keep it.
public class CityDialog {

    static TextView titleText;
    static TextView messageText;
    static View confirmLayout;
    static View spinner;
    static View retryLayout;
    static View closeLayout;

    public static View createView(final Context context, int screenWidth, String themeColorHex, Typeface typeface,
                                  final SharedPreferences prefs, final Activity activity, int fontSize) {

        int unit = screenWidth / 40;

        LinearLayout dialog = createDialog(context, screenWidth, themeColorHex);

        titleText = new TextView(context);
        titleText.setText(context.getResources().getString(R.string.changeCity));
        LauncherUtils.styleTextView(titleText, 20, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        dialog.addView(titleText);

        final EditText cityInput = new EditText(context);
        cityInput.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cityInput.setInputType(InputType.TYPE_CLASS_TEXT);
        cityInput.setSingleLine(true);
        cityInput.setHint(prefs.getString(AppState.tempCityKey, AppState.defaultCity));
        cityInput.setHintTextColor(Color.parseColor("#80FFFFFF"));
        LauncherUtils.styleTextView(cityInput, 14, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        dialog.addView(cityInput);

        messageText = new TextView(context);
        messageText.setText("");
        LauncherUtils.styleTextView(messageText, 12, fontSize, "80FFFFFF", typeface, Typeface.NORMAL);
        dialog.addView(messageText);

        spinner = new ProgressBar(context);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(unit * 6, unit * 6));
        spinner.setVisibility(View.GONE);
        dialog.addView(spinner);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unit * 5));
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        dialog.addView(buttons);

        final TextView searchLayout = addButton(context, buttons, R.string.search, themeColorHex, typeface, fontSize, unit);
        confirmLayout = addButton(context, buttons, R.string.yes, themeColorHex, typeface, fontSize, unit);
        confirmLayout.setVisibility(View.GONE);
        retryLayout = addButton(context, buttons, R.string.retry, themeColorHex, typeface, fontSize, unit);
        retryLayout.setVisibility(View.GONE);
        closeLayout = addButton(context, buttons, R.string.close, themeColorHex, typeface, fontSize, unit);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = cityInput.getText().toString().trim();
                if (city.isEmpty()) {
                    return;
                }
                LauncherUtils.hideKeyboard(activity);
                cityInput.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                new WeatherActivity.WeatherFetcher(context, prefs, false, true).execute(city);
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherActivity.updateWeather(prefs, WeatherActivity.lastCity);
                AppState.topBar.setVisibility(View.GONE);
                AppState.topBar.removeAllViews();
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleText.setText(context.getResources().getString(R.string.changeCity));
                messageText.setText("");
                retryLayout.setVisibility(View.GONE);
                cityInput.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.hideKeyboard(activity);
                AppState.topBar.setVisibility(View.GONE);
                AppState.topBar.removeAllViews();
            }
        });

        return dialog;
    }

    static LinearLayout createDialog(Context context, int screenWidth, String themeColorHex) {
        int unit = screenWidth / 40;
        LinearLayout dialog = new LinearLayout(context);
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                screenWidth - (unit * 4), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialog.setLayoutParams(dialogParams);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        dialog.setClickable(true);
        LauncherUtils.setRoundedGroupBackground(dialog, "051324", themeColorHex, 2, 20);
        return dialog;
    }

    static TextView addButton(Context context, LinearLayout row, int textId, String themeColorHex, Typeface typeface, int fontSize, int unit) {
        TextView button = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(unit, 0, 0, 0);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setPadding(unit * 2, 0, unit * 2, 0);
        button.setText(context.getResources().getString(textId));
        LauncherUtils.styleTextView(button, 14, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        LauncherUtils.setRoundedBackground(button, "80" + themeColorHex, themeColorHex, 2, 10);
        row.addView(button);
        return button;
    }
}
