/*
 * Builds a "change password" button: a LinearLayout holding one centred TextView, sized from the
 * width the caller passes and styled with the caller's typeface and text size. Tapping the text
 * starts the ResetPassword activity and then hides LockedAppsActivity's static overlay layout when
 * it is set.
 */
package com.lw.nextgeneartion.launcher.setting.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppsActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.ResetPassword;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class ChangePasswordButtonFactory {

    public static LinearLayout createChangePasswordButton(Context context, int width, Typeface tf, int textSize) {
        LinearLayout button = new LinearLayout(context);
        // The box takes half the passed width, so a width of 1080 gives 540 px, and its height
        // grows to fit the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setOrientation(LinearLayout.VERTICAL);
        // A new drawable is made on each call, with square corners, a white fill and a 4 px black
        // border, so no two buttons share one background.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(0);
        shape.setColor(Color.parseColor("#FFFFFF"));
        shape.setStroke(4, Color.parseColor("#000000"));
        button.setBackgroundDrawable(shape);
        // Padding on every side is a fiftieth of the width after integer division, so a width of
        // 1080 gives 21 px.
        int margin = width / 50;
        TextView text = new TextView(context);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(tParams);
        text.setText(context.getResources().getString(R.string.change_password));
        text.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(
                text,
                16,
                textSize,
                "000000",
                tf,
                Typeface.NORMAL
        );
        text.setPadding(margin, margin, margin, margin);
        button.addView(text);
        // The listener is on the TextView, not on the outer layout, so only taps on the text
        // react.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ResetPassword.class));
                RelativeLayout layout = LockedAppsActivity.overlayLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
        });

        return button;
    }
}
