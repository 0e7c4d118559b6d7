package com.lw.nextgeneartion.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class NotificationAccessView {

    // Builds the card that shows whether notification access is granted and opens the system screen to change it
    public static RelativeLayout createNotificationItem(final Context context, final Activity activity, int width, Typeface typeface, final int rowHeight, final int fontSize, final String textColor, final String backgroundColor) {
        final int padding = width / 40;
        int i = width - (width / 6);
        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(i, ActionBar.LayoutParams.WRAP_CONTENT);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setClickable(true);
        mainLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        LauncherUtils.setRoundedGroupBackground(mainLayout, backgroundColor, "FFFFFF", padding / 10, 0);

        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(new RelativeLayout.LayoutParams(i, ActionBar.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding * 2, padding, padding * 2);
        mainLayout.addView(content);

        TextView title = new TextView(context);
        title.setText(context.getResources().getString(R.string.notification));
        LauncherUtils.styleTextView(title, 16, fontSize, textColor, typeface, Typeface.BOLD);
        content.addView(title);

        TextView message = new TextView(context);
        message.setPadding(0, padding, 0, padding);
        message.setText(context.getResources().getString(R.string.notification_access_msg));
        LauncherUtils.styleTextView(message, 13, fontSize, textColor, typeface, Typeface.NORMAL);
        message.setMaxLines(Integer.MAX_VALUE);
        content.addView(message);

        boolean granted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
        TextView status = new TextView(context);
        status.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, rowHeight * 2));
        status.setGravity(Gravity.CENTER);
        status.setText(context.getResources().getString(granted ? R.string.enabled : R.string.disabled));
        LauncherUtils.styleTextView(status, 14, fontSize, textColor, typeface, Typeface.BOLD);
        LauncherUtils.setRoundedBackground(status, "00000000", textColor, 2, 10);
        content.addView(status);

        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.setVisibility(View.GONE);
                }
            }
        });
        return mainLayout;
    }
}
