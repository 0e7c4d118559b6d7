package com.lw.nextgeneartion.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class DarkModeSwitchView {

    // The battery saver card (label, status text, switch) relabelled for dark mode; a change closes Settings when the card is dismissed
    public static RelativeLayout createDarkModeItem(final Context context, final Activity activity, int width, Typeface typeface, final int rowHeight, final int fontSize, final String textColor, final String backgroundColor) {
        final SharedPreferences prefs = LauncherUtils.getAppPreferences(context);
        RelativeLayout mainLayout = BatterySaverRow.createBatterySaverRow(context, activity, width, typeface, rowHeight, fontSize, textColor, backgroundColor);
        ((TextView) mainLayout.getChildAt(0)).setText(context.getResources().getString(R.string.dark_mode));
        final TextView textStatus = (TextView) mainLayout.getChildAt(1);
        SwitchCompat switchButton = (SwitchCompat) mainLayout.getChildAt(2);
        switchButton.setOnCheckedChangeListener(null);
        boolean on = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        switchButton.setChecked(on);
        textStatus.setText(context.getResources().getString(on ? R.string.enabled : R.string.disabled));

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean onOrOff) {
                if (onOrOff) {
                    textStatus.setText(context.getResources().getString(R.string.enabled));
                } else {
                    textStatus.setText(context.getResources().getString(R.string.disabled));
                }
                prefs.edit().putBoolean(AppState.isDarkModeKey, onOrOff).apply();
                AppState.closeSettingsOnDismiss = true;
            }
        });
        return mainLayout;
    }
}
