package com.lw.nextgeneartion.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;

public class ResetConfirmView {

    // Confirm card: "Yes" makes the launcher reset all settings when it resumes and closes Settings
    public static RelativeLayout createResetConfirmItem(final Context context, final Activity activity, int width, Typeface typeface, final int rowHeight, final int fontSize, final String textColor, final String backgroundColor) {
        return RestartConfirmView.createConfirmCard(context, width, typeface, rowHeight, fontSize, textColor, backgroundColor,
                context.getResources().getString(R.string.reset), context.getResources().getString(R.string.reset_msg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppState.isNotesLoading = true;
                        activity.finish();
                    }
                });
    }
}
