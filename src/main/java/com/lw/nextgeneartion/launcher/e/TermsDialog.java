/*
 * Builds the terms-and-conditions sheet: a transparent root of full height whose bottom gravity
 * pins a white column, as tall as its content, to the lower edge. The column stacks a heading, a
 * subheading, a body text, and two rows of inline text whose colored parts open the license and
 * privacy pages in a browser, followed by a right-aligned continue button. Only the continue
 * button dismisses the sheet. It hides AppState.mainLayout, clears the
 * IS_TERM_CONDITION_DIALOG_OPEN preference and repeats the setSystemBarColors call with values
 * that differ from those used on opening. All spacing is a multiple of padding, which is one
 * fortieth of the width.
 */
package com.lw.nextgeneartion.launcher.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

public class TermsDialog {
    /**
     * Returns the root without attaching it, so the caller places it. textSize goes to every
     * styleTextView call, while textColor reaches only the continue button's styling call.
     */
    public static RelativeLayout create(final Context context, final Activity activity, final SharedPreferences preferences, int width, Typeface typeface, String textColor, int textSize)
    {
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");
        // Uses integer division: width 720 gives padding 18, so the side insets of 2 * padding are
        // 36 pixels.
        int padding = width / 40;
        RelativeLayout termsLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        termsLayout.setLayoutParams(layoutParams);
        termsLayout.setGravity(Gravity.BOTTOM);
        // Clickable, so taps on the transparent area above the column are consumed by the root and
        // do not reach views behind it.
        termsLayout.setClickable(true);
        termsLayout.setBackgroundColor(Color.parseColor("#00000000"));

        //parent layout for text and button
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams termsExpandedLayoutParam = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(termsExpandedLayoutParam);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        termsLayout.addView(parentLayout);

        //terms layout heading
        TextView termsHeading = new TextView(context);
        LinearLayout.LayoutParams termsHeadingParam = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsHeading.setLayoutParams(termsHeadingParam);
        // Margins are set after setLayoutParams on the same params object the view holds, so they
        // still apply at the next layout.
        termsHeadingParam.setMargins(0, 3 * padding, 0, 0);
        termsHeading.setText(context.getResources().getString(R.string.lwsipl));
        LauncherUtils.styleTextView(termsHeading, 18, textSize,"000000",typeface, Typeface.BOLD);
        termsHeading.setPadding(2 * padding,0, 2 * padding,0);
        parentLayout.addView(termsHeading);

        //terms layout sub heading
        TextView termsSubHeading = new TextView(context);
        LinearLayout.LayoutParams termsSubHeadingParam = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsSubHeading.setLayoutParams(termsSubHeadingParam);
        termsSubHeadingParam.setMargins(0, padding / 2, 0, 2 * padding);
        termsSubHeading.setText(context.getResources().getString(R.string.terms_and_conditions));
        LauncherUtils.styleTextView(termsSubHeading, 15, textSize,"000000",typeface, Typeface.NORMAL);
        termsSubHeading.setPadding(2 * padding,0, 2 * padding,0);
        parentLayout.addView(termsSubHeading);

        //terms body text
        TextView termsBody = new TextView(context);
        LinearLayout.LayoutParams termsBodyParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsBody.setLayoutParams(termsBodyParams);
        termsBodyParams.setMargins(0, 2 * padding, 0, 0);
        termsBody.setText(context.getResources().getString(R.string.app_name) + " " + context.getResources().getString(R.string.do_not_fetch_any_contacts));
        termsBody.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
        LauncherUtils.styleTextView(termsBody, 14, textSize,"000000",typeface, Typeface.NORMAL);
        termsBody.setPadding(2 * padding,0, 2 * padding,0);
        // Runs after styleTextView, so any line limit set there is replaced and the body is shown
        // in full however long it is.
        termsBody.setMaxLines(Integer.MAX_VALUE);
        parentLayout.addView(termsBody);

        //agreement layout
        LinearLayout agreementLayout = new LinearLayout(context);
        LinearLayout.LayoutParams agreementLayoutParam = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementLayout.setLayoutParams(agreementLayoutParam);
        agreementLayoutParam.setMargins(0, 2 * padding, 0, 0);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.addView(agreementLayout);

        //agreement text 1
        TextView agreementText1 = new TextView(context);
        LinearLayout.LayoutParams agreementText1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementText1.setLayoutParams(agreementText1Params);
        agreementText1.setPadding(2 * padding,0, 0,0);
        LauncherUtils.styleTextView(agreementText1, 14, textSize,"000000",typeface, Typeface.NORMAL);
        agreementText1.setText(context.getResources().getString(R.string.by_continuing_you_agree));
        agreementLayout.addView(agreementText1);

        //terms and conditions link text
        TextView termsLinkLayout = new TextView(context);
        LinearLayout.LayoutParams termsLinkLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        termsLinkLayout.setLayoutParams(termsLinkLayoutParam);
        // The leading space separates the link from the sentence fragment before it, since the two
        // are separate views.
        termsLinkLayout.setText(" " + context.getResources().getString(R.string.terms_and_conditions));
        LauncherUtils.styleTextView(termsLinkLayout, 14, textSize,"000000",typeface, Typeface.NORMAL);
        termsLinkLayout.setPadding(0, 0,2 * padding,0);
        // Set after styleTextView, so this link color replaces the black passed there.
        termsLinkLayout.setTextColor(Color.parseColor("#FE4D00"));
        agreementLayout.addView(termsLinkLayout);

        termsLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception, such as no app handling the URI, is caught and printed, so a
                    // tap does not crash the app and the sheet stays open.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/EULA/")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //second agreement layout
        LinearLayout agreementLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams agreementLayout1Params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementLayout1.setLayoutParams(agreementLayout1Params);
        agreementLayout1.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.addView(agreementLayout1);

        //and text
        TextView agreementAndText = new TextView(context);
        LinearLayout.LayoutParams agreementAndTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementAndText.setLayoutParams(agreementAndTextParam);
        agreementAndText.setPadding(2 * padding,0, 0,0);
        // In this row the separating space is appended to the plain text instead of being prefixed
        // to the link.
        agreementAndText.setText(context.getResources().getString(R.string.and) + " ");
        LauncherUtils.styleTextView(agreementAndText, 14, textSize,"000000",typeface, Typeface.NORMAL);
        agreementLayout1.addView(agreementAndText);

        //privacy policy link text
        TextView privacyPolicyTextLayout = new TextView(context);
        LinearLayout.LayoutParams privacyPolicyTextLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyPolicyTextLayout.setLayoutParams(privacyPolicyTextLayoutParam);
        privacyPolicyTextLayout.setText(context.getResources().getString(R.string.privacy_policy));
        LauncherUtils.styleTextView(privacyPolicyTextLayout, 14, textSize,"000000",typeface, Typeface.NORMAL);
        privacyPolicyTextLayout.setPadding(0, 0,2 * padding,0);
        privacyPolicyTextLayout.setTextColor(Color.parseColor("#FE4D00"));
        agreementLayout1.addView(privacyPolicyTextLayout);

        privacyPolicyTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-vendor.example/privacy_policy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //layout to manage continue button
        LinearLayout continueBackgroundLayout = new LinearLayout(context);
        // The row is width - 4 * padding wide and starts at the left edge, so its END-gravity
        // button stops four paddings short of the right side: at 648 of 720 pixels for width 720.
        // The bottom margin of four paddings leaves space under the button.
        LinearLayout.LayoutParams remindLaterBackgroundLayoutParam = new LinearLayout.LayoutParams(width - (4 * padding), ViewGroup.LayoutParams.WRAP_CONTENT);
        continueBackgroundLayout.setLayoutParams(remindLaterBackgroundLayoutParam);
        remindLaterBackgroundLayoutParam.setMargins(0,padding * 2,2 * padding,padding * 4);
        continueBackgroundLayout.setGravity(Gravity.END);
        continueBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        parentLayout.addView(continueBackgroundLayout);

        //continue button text
        TextView remindLaterContinueText = new TextView(context);
        LinearLayout.LayoutParams remindLaterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remindLaterContinueText.setLayoutParams(remindLaterParams);
        remindLaterContinueText.setText(context.getResources().getString(R.string.continu));
        remindLaterContinueText.setPadding(3 * padding,0,3 * padding,0);
        // The textColor argument is applied here, but setTextColor runs afterwards, so the button
        // text shows white.
        LauncherUtils.styleTextView(remindLaterContinueText, 14, textSize,textColor,typeface, Typeface.NORMAL);
        remindLaterContinueText.setBackgroundColor(Color.parseColor("#FE4D00"));
        remindLaterContinueText.setTextColor(Color.WHITE);
        // This call replaces the horizontal padding of 3 * padding set above, leaving an even
        // padding on all four sides.
        remindLaterContinueText.setPadding(padding, padding, padding, padding);
        remindLaterContinueText.setGravity(Gravity.CENTER);
        continueBackgroundLayout.addView(remindLaterContinueText);

        remindLaterContinueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.mainLayout.setVisibility(View.GONE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this click already sees false.
                preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
                LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            }
        });

        return termsLayout;
    }
}
