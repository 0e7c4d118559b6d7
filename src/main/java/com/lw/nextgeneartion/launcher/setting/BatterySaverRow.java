/*
 * Builds a rounded card sized from the given width, holding a battery saver label, an
 * enabled/disabled status text and a switch, and returns it for the caller to add. The switch
 * state is read from and written back to the app preferences under AppState.animationStatusKey
 * with the sense inverted: a stored true (also the default when the key is absent) means saver
 * off, and a stored false means saver on. Each toggle also updates the status text and sets
 * AppState.isLocationEnabled.
 */
package com.lw.nextgeneartion.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class BatterySaverRow {

    // Builds the card with the battery saver label, status text and switch
    public static RelativeLayout createBatterySaverRow(final Context context, final Activity activity, int width, Typeface typeface, final int rowHeight, final int fontSize, final String textColor, final String backgroundColor) {
        final SharedPreferences prefs = LauncherUtils.getAppPreferences(context);
        // For a width of 1080 this gives padding 27, a card 900 wide (1080 minus 180) and 450
        // high, half its width.
        final int padding = width / 40;
        int cardWidth = width - (width / 6);
        int cardHeight = (cardWidth * 50) / 100;
        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setClickable(true);
        mainLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        LauncherUtils.setRoundedGroupBackground(mainLayout, backgroundColor, "FFFFFF", padding / 10, 0);

        TextView textview = new TextView(context);
        // The label takes 60% of the card width (540 px for a 900 px card), which leaves room on
        // the right for the status text and the switch.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams((cardWidth * 60) / 100, ActionBar.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(padding, padding * 3 + rowHeight, padding, padding);
        textview.setLayoutParams(textParams);
        // The rule is added after setLayoutParams, but on the same params object, so it still
        // applies when the card is laid out.
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textview.setText(context.getResources().getString(R.string.battery_saver_mode));
        LauncherUtils.styleTextView(textview, 16, fontSize, textColor, typeface, Typeface.NORMAL);
        mainLayout.addView(textview);

        TextView textStatus = new TextView(context);
        RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        textParams2.setMargins(padding, padding * 3 + rowHeight, padding * 3 / 2, padding);
        textStatus.setLayoutParams(textParams2);
        // Because setY is called before layout, it acts as a downward shift of rowHeight on top of
        // the top margin.
        textStatus.setY(rowHeight);
        textParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textStatus.setText(context.getResources().getString(R.string.disabled));
        LauncherUtils.styleTextView(textStatus, 12, fontSize, textColor, typeface, Typeface.NORMAL);
        mainLayout.addView(textStatus);

        SwitchCompat switchButton = new SwitchCompat(context);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        switchButton.setLayoutParams(switchParams);
        // Called before layout, this leaves a translation of -padding, which moves the
        // right-aligned switch left by one padding.
        switchButton.setX(-padding);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainLayout.addView(switchButton);

        // An absent key defaults to true, so a fresh install shows the switch off with the
        // 'disabled' status set above.
        if (prefs.getBoolean(AppState.animationStatusKey, true)) {
            switchButton.setChecked(false);
        } else {
            textStatus.setText(context.getResources().getString(R.string.enabled));
            switchButton.setChecked(true);
        }

        // A plain light-grey thumb on every API level; on Lollipop and newer the state list below
        // replaces it.
        switchButton.setThumbTintList(ColorStateList.valueOf(Color.LTGRAY));
        // Entries are matched in order: disabled gives blue, checked gives the text colour, and
        // the empty state set catches everything else in light grey.
        final ColorStateList thumbList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        Color.BLUE,
                        Color.parseColor("#" + textColor),
                        Color.parseColor("#D0D0D0")
                }
        );
        final ColorStateList trackList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        Color.BLUE,
                        Color.GRAY,
                        Color.GRAY
                }
        );

        // Drawable.setTintList exists only from Lollipop on, so older devices keep the plain
        // light-grey thumb and the default track.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switchButton.getThumbDrawable().setTintList(thumbList);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switchButton.getTrackDrawable().setTintList(trackList);
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean onOrOff) {
                if (onOrOff) {
                    textStatus.setText(context.getResources().getString(R.string.enabled));
                    // The store is inverted: turning saver on writes false to the animation key.
                    prefs.edit().putBoolean(AppState.animationStatusKey, false).apply();
                } else {
                    textStatus.setText(context.getResources().getString(R.string.disabled));
                    prefs.edit().putBoolean(AppState.animationStatusKey, true).apply();

                }
                // This runs on every change, in both directions.
                AppState.isLocationEnabled = true;
            }
        });
        return mainLayout;
    }
}
