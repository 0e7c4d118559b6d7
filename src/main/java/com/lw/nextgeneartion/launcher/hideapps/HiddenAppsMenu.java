package com.lw.nextgeneartion.launcher.hideapps;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.hiddenapps.activities.HiddenAppsActivity;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// The ⋮ menu of the hidden apps screen: turns the device-credential lock of the screen on (after confirming the credential) or off.
public class HiddenAppsMenu {

    public static LinearLayout create(final Context context, final HiddenAppsActivity activity, int width, final SharedPreferences preferences, Typeface typeface, String themeColor, int fontSize) {
        LinearLayout menu = new LinearLayout(context);
        menu.setLayoutParams(new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#FFFFFF"));
        shape.setStroke(4, Color.parseColor("#" + themeColor));
        menu.setBackground(shape);
        menu.setClickable(true);
        int margin = width / 50;
        final boolean lockEnabled = preferences.getBoolean("IS_CONFIGURATION_DONE", false);
        TextView item = new TextView(context);
        item.setLayoutParams(new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setText(context.getResources().getString(lockEnabled ? R.string.disable_password : R.string.enable_password));
        item.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(item, 16, fontSize, "000000", typeface, Typeface.NORMAL);
        item.setPadding(margin, margin, margin, margin);
        menu.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenAppsActivity.overlay.setVisibility(View.GONE);
                if (lockEnabled) {
                    preferences.edit().putBoolean("IS_CONFIGURATION_DONE", false).apply();
                    return;
                }
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                    activity.startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent("Authentication required", "password"), HiddenAppsActivity.authRequestCode);
                } else {
                    Toast.makeText(activity, "No any security setup done by user(pattern or password or pin or fingerprint", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return menu;
    }
}
