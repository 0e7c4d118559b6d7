/*
 * Builds the rate-the-app prompt as a view tree of fixed size: a heading, a body text and two
 * bordered buttons side by side near the bottom. Children are placed by absolute x/y offsets
 * rather than by layout rules. Every size comes from the single width argument, and the height is
 * fixed at 80% of it. Both buttons pass a value to LauncherUtils.updateRaterState, hide
 * AppState.mainLayout if it is set, and repeat the setSystemBarColors call with values that differ
 * from those used on opening.
 */
package com.lw.nextgeneartion.launcher.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

public class RateDialog {
  /**
   * Returns the root without attaching it, so the caller adds it to a parent, where
   * CENTER_IN_PARENT centers it. Sizes use integer division: for width 800, padding is 20 and
   * height is 640.
   */
  public static RelativeLayout create(final Context context, final Activity activity, final SharedPreferences preferences, int width, String color, Typeface typeface, int radius)
  {
    int padding = width / 40;
    int height = width * 80 / 100;
    LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");
    RelativeLayout rateLayout = new PlantIconView(context, width, height, color);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
    rateLayout.setLayoutParams(layoutParams);
    // The rule is added after setLayoutParams, which still works because the view keeps this same
    // params object and reads it at layout time.
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rateLayout.setBackgroundColor(0xff000000);
    // Clickable, so taps on the dialog's empty area are consumed here and do not reach views
    // behind it.
    rateLayout.setClickable(true);

    //dialog heading
    TextView rateDialogHeading = new TextView(context);
    RelativeLayout.LayoutParams rateDialogHeadingParam = new RelativeLayout.LayoutParams(width - (padding * 8), height / 7);
    rateDialogHeading.setLayoutParams(rateDialogHeadingParam);
    rateDialogHeading.setText(context.getResources().getString(R.string.rateUs));
    rateDialogHeading.setX(padding * 4);
    rateDialogHeading.setY(height / 11);
    rateDialogHeading.setGravity(Gravity.CENTER);
    rateDialogHeading.setMaxLines(1);
    rateDialogHeading.setPadding(10,0,10,0);
    LauncherUtils.styleTextView(rateDialogHeading, 18, radius, "FFFFFF", typeface, Typeface.NORMAL);
    rateLayout.addView(rateDialogHeading);

    TextView rateDialogBody = new TextView(context);
    LinearLayout.LayoutParams rateDialogBodyParam = new LinearLayout.LayoutParams(width - (padding * 10), ViewGroup.LayoutParams.WRAP_CONTENT);
    rateDialogBody.setLayoutParams(rateDialogBodyParam);
    rateDialogBody.setText(context.getResources().getString(R.string.rateOurApp));
    rateDialogBody.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
    rateDialogBody.setX(padding * 5);
    // Starts the body 5.5 paddings above the vertical middle: for width 800 that is 320 - 110 =
    // 210.
    rateDialogBody.setY((height / 2) - (padding * 11 / 2));
    rateDialogBody.setTextColor(0xffffffff);
    rateDialogBody.setEllipsize(TextUtils.TruncateAt.END);
    rateDialogBody.setGravity(Gravity.START);
    rateDialogBody.setPadding(20,15,15,15);
    LauncherUtils.styleTextView(rateDialogBody, 14, radius, "FFFFFF", typeface, Typeface.NORMAL);
    rateDialogBody.setMaxLines(5);
    rateLayout.addView(rateDialogBody);

    //layout to manage remind me later button
    LinearLayout remindLaterBackgroundLayout = new ColoredBorderLayout(context, color);
    // Each button is 3/8 of the width wide and 1/8 of it tall, which is 300 by 100 for width 800.
    LinearLayout.LayoutParams remindLaterBackgroundLayoutParam = new LinearLayout.LayoutParams(width / 2 - width / 8, width / 8);
    remindLaterBackgroundLayout.setLayoutParams(remindLaterBackgroundLayoutParam);
    remindLaterBackgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
    // Both buttons share this Y: the height minus 1.5 button heights minus two paddings, so 640 -
    // 150 - 40 = 450 for width 800.
    remindLaterBackgroundLayout.setY(height - (width / 8) * 1.5f - (padding * 2));
    // This reduces to width/8 - padding, so the button ends one padding left of center: for width
    // 800 it spans 80 to 380.
    remindLaterBackgroundLayout.setX((width / 2) - ((width / 2) - (width / 8)) - padding);
    remindLaterBackgroundLayout.setGravity(Gravity.CENTER_VERTICAL);
    remindLaterBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
    rateLayout.addView(remindLaterBackgroundLayout);

    //remind me later button
    TextView remindLater = new TextView(context);
    RelativeLayout.LayoutParams remindLaterParams = new RelativeLayout.LayoutParams(width / 2 - width / 8, width / 8);
    remindLater.setLayoutParams(remindLaterParams);
    remindLater.setText(context.getResources().getString(R.string.remindLater));
    remindLater.setGravity(Gravity.CENTER);
    LauncherUtils.styleTextView(remindLater, 14, radius, "FFFFFF", typeface, Typeface.NORMAL);
    remindLaterBackgroundLayout.addView(remindLater);

    remindLater.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes 0 and 1 with the preferences; the rate path passes 0 and 3 instead.
        LauncherUtils.updateRaterState(0, 1, preferences);
        if (null != AppState.mainLayout) {
          AppState.mainLayout.setVisibility(View.GONE);
        }
        LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
      }
    });

    //layout to manage rate now button
    LinearLayout rateNowBackgroundLayout = new ColoredBorderLayout(context, color);
    LinearLayout.LayoutParams rateNowBackgroundLayoutParam = new LinearLayout.LayoutParams(width / 2 - width / 8, width / 8);
    rateNowBackgroundLayout.setLayoutParams(rateNowBackgroundLayoutParam);
    rateNowBackgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
    rateNowBackgroundLayout.setY(height - (width / 8) * 1.5f - (padding * 2));
    // Mirrors the other button one padding right of center, spanning 420 to 720 for width 800 and
    // leaving a gap of two paddings between them.
    rateNowBackgroundLayout.setX((width / 2) + padding);
    rateNowBackgroundLayout.setGravity(Gravity.CENTER_VERTICAL);
    rateNowBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
    rateLayout.addView(rateNowBackgroundLayout);

    TextView rateNow = new TextView(context);
    RelativeLayout.LayoutParams rateParams = new RelativeLayout.LayoutParams(width / 2 - width / 8, width / 8);
    rateNow.setLayoutParams(rateParams);
    rateNow.setText(context.getResources().getString(R.string.rateUs));
    rateNow.setGravity(Gravity.CENTER);
    LauncherUtils.styleTextView(rateNow, 14, radius, "FFFFFF", typeface, Typeface.BOLD);
    rateNowBackgroundLayout.addView(rateNow);

    rateNow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The store is opened before the prompt is hidden. Any failure is caught inside
        // openMarket, so the hiding and the system bar call still run.
        openMarket(context, preferences);
        if (null != AppState.mainLayout) {
          AppState.mainLayout.setVisibility(View.GONE);
        }
        LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
      }
    });
    return rateLayout;
  }
  /**
   * Opens the store listing through a market: URI. updateRaterState(0, 3) runs only if
   * startActivity returns without throwing, so when no app handles the URI the state is left
   * unchanged and the stack trace is printed.
   */
  private static void openMarket(Context context, SharedPreferences preferences) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lw.nextgeneartion.launcher")));
      LauncherUtils.updateRaterState(0, 3, preferences);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
