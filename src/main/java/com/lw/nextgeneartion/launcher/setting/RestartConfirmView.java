package com.lw.nextgeneartion.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class RestartConfirmView {

    // Confirm card: "Yes" makes the launcher restart when it resumes and closes Settings
    public static RelativeLayout createRestartConfirmItem(final Context context, final Activity activity, int width, Typeface typeface, final int rowHeight, final int fontSize, final String textColor, final String backgroundColor) {
        return createConfirmCard(context, width, typeface, rowHeight, fontSize, textColor, backgroundColor,
                context.getResources().getString(R.string.restart), context.getResources().getString(R.string.restart_msg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppState.isAppsLoading = true;
                        activity.finish();
                    }
                });
    }

    static RelativeLayout createConfirmCard(final Context context, int width, Typeface typeface, int rowHeight, int fontSize, String textColor, String backgroundColor, String heading, String message, View.OnClickListener onYes) {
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
        content.setPadding(padding, padding * 2, padding, padding);
        mainLayout.addView(content);

        TextView title = new TextView(context);
        title.setText(heading);
        LauncherUtils.styleTextView(title, 16, fontSize, textColor, typeface, Typeface.BOLD);
        content.addView(title);

        TextView text = new TextView(context);
        text.setPadding(0, padding, 0, padding);
        text.setText(message);
        LauncherUtils.styleTextView(text, 13, fontSize, textColor, typeface, Typeface.NORMAL);
        text.setMaxLines(Integer.MAX_VALUE);
        content.addView(text);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, rowHeight * 2));
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        content.addView(buttons);

        TextView no = new TextView(context);
        no.setPadding(padding * 2, padding, padding * 2, padding);
        no.setText(context.getResources().getString(R.string.no));
        LauncherUtils.styleTextView(no, 14, fontSize, textColor, typeface, Typeface.BOLD);
        buttons.addView(no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingActivity.overlay != null) {
                    SettingActivity.overlay.removeAllViews();
                    SettingActivity.overlay.setVisibility(View.GONE);
                }
            }
        });

        TextView yes = new TextView(context);
        yes.setPadding(padding * 2, padding, padding * 2, padding);
        yes.setText(context.getResources().getString(R.string.yes));
        LauncherUtils.styleTextView(yes, 14, fontSize, textColor, typeface, Typeface.BOLD);
        buttons.addView(yes);
        yes.setOnClickListener(onYes);
        return mainLayout;
    }
}
