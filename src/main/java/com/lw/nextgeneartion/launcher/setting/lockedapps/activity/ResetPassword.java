/*
 * Checks the user's answer to the security question before the app-lock password can be reset,
 * with the whole screen built in code. loadTheme runs first and sets prefs, screen sizes, the
 * language, the colours and the system bar styling. onCreate then adds a toolbar, a header with
 * the app icon and name, a numeric answer field, a hidden hint line and a Next button. Next
 * compares the entry with the stored SAVED_SECURITY_ANS, ignoring case. A match closes this screen
 * and opens ResetPasswordLockScreen; a mismatch shows a toast and the hint line, which reveals the
 * first character of the stored answer when tapped.
 */
package com.lw.nextgeneartion.launcher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class ResetPassword extends Activity
{

    /**
     * Static, so these sizes are shared by all instances and overwritten by each loadTheme call.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int paddingUnit;
    boolean darkTheme;
    private String toolbarColor;
    private String textColor;
    private String dividerColor;
    private String iconColor;
    private Activity activity;
    private Context context;
    private SharedPreferences prefs;
    private Typeface typeface;
    private int fontSize;
    /**
     * Read by the Next listener when it compares the entry with the stored answer.
     */
    private EditText answerET;
    /**
     * Hidden until an answer fails, and rewritten with the first character of the answer when
     * tapped.
     */
    private TextView showHint;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because loadTheme requests the no-title window feature and
        // sets the fields used below.
        loadTheme();

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#" + toolbarColor));
        setContentView(mainLayout);
        addToolbar(context, mainLayout);

        LinearLayout headerLayout = createHeader(context);
        mainLayout.addView(headerLayout);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams question = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(question);
        question.setMargins(paddingUnit, paddingUnit * 2, paddingUnit, paddingUnit);
        tv.setText(context.getResources().getString(R.string.selectSecurityQue));
        LauncherUtils.styleTextView(tv, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        TextView tv2 = new TextView(context);
        LinearLayout.LayoutParams answer2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv2.setLayoutParams(answer2);
        tv2.setText(context.getResources().getString(R.string.lucky_number));
        // With paddingUnit at 18 px this gives 54 px left, 18 px top and right, and 27 px bottom,
        // so the label is indented past the field edge.
        tv2.setPadding(3 * paddingUnit, paddingUnit, paddingUnit, (3 * paddingUnit) / 2);
        mainLayout.addView(tv2);
        LauncherUtils.styleTextView(tv2, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        TextView tv3 = new TextView(context);
        LinearLayout.LayoutParams answer3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answer3.setMargins(paddingUnit, 5 * paddingUnit / 2, paddingUnit, paddingUnit);
        tv3.setLayoutParams(answer3);
        tv3.setText(context.getResources().getString(R.string.answer));
        LauncherUtils.styleTextView(tv3, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        int inputPadding = paddingUnit;
        answerET = new EditText(context);
        // A width of 90% of the screen and a shift of 5% centre the field: at 1080 px it is 972 px
        // wide and moved 54 px right.
        LinearLayout.LayoutParams answerLP = new LinearLayout.LayoutParams(screenWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerET.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        answerET.setLayoutParams(answerLP);
        answerET.setX(screenWidth * 5 / 100);
        answerET.setHint(context.getResources().getString(R.string.writeAnswerHint));
        answerET.setHintTextColor(Color.GRAY);
        // Limits the keyboard to digits, which fits the lucky-number question shown above.
        answerET.setInputType(InputType.TYPE_CLASS_NUMBER);
        mainLayout.addView(answerET);
        LauncherUtils.styleTextView(answerET, 14, fontSize, textColor, typeface, Typeface.NORMAL);
        LauncherUtils.setRoundedBackground(answerET, "00000000", textColor, 2, 10);

        showHint = new TextView(context);
        LinearLayout.LayoutParams hintHLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showHint.setLayoutParams(hintHLP);
        showHint.setText(context.getResources().getString(R.string.answerHintNeed));
        // Kept out of the layout until a wrong answer makes it visible.
        showHint.setVisibility(View.GONE);
        showHint.setGravity(Gravity.CENTER);
        mainLayout.addView(showHint);
        LauncherUtils.styleTextView(showHint, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        showHint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String savedAnswer = prefs.getString("SAVED_SECURITY_ANS", "none");

                // Only the first character is shown. If no answer was saved, the default "none" is
                // used and the hint shows 'n'.
                showHint.setText(context.getResources().getString(R.string.answerHint) + " " + savedAnswer.charAt(0));
            }
        });

        LinearLayout next_prev_layout = new LinearLayout(context);
        // The row is one sixth of the screen width high, and right gravity pushes the Next button
        // to the right edge.
        LinearLayout.LayoutParams next_prev_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 6);
        next_prev_layout.setLayoutParams(next_prev_lp);
        next_prev_layout.setPadding(inputPadding, 3 * inputPadding / 2, 3 * inputPadding, inputPadding);
        mainLayout.addView(next_prev_layout);
        next_prev_layout.setGravity(Gravity.RIGHT);


        TextView prev = new TextView(context);
        LinearLayout.LayoutParams prevParams = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        prev.setLayoutParams(prevParams);

        TextView next = new TextView(context);
        // Horizontal padding comes from the screen height, for example 1920 / 25 = 76 px, and
        // vertical padding is twice paddingUnit.
        next.setPadding(screenHeight / 25, 2 * paddingUnit, screenHeight / 25, 2 * paddingUnit);
        next.setText(context.getResources().getString(R.string.next));
        next_prev_layout.addView(next);
        LauncherUtils.setRoundedBackground(next, "00000000", textColor, 2, 10);
        LauncherUtils.styleTextView(next, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no stored answer the default "none" is compared, so a numeric entry cannot
                // match it.
                String savedAnswer = prefs.getString("SAVED_SECURITY_ANS", "none");
                if (savedAnswer.equalsIgnoreCase(answerET.getText().toString()))
                {
                    // finish() only schedules the close, so the next activity still starts, and
                    // this screen is gone from the back stack when the user returns.
                    finish();
                    startActivity(new Intent(ResetPassword.this, ResetPasswordLockScreen.class));
                } else
                {
                    // Showing the hint line gives the user a way to reveal the first character
                    // after a wrong try.
                    showHint.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, activity.getResources().getString(R.string.answerDoesnotMAtch), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Adds a 1-pixel line in dividerColor at the bottom of the given layout.
     */
    private void addDivider(LinearLayout LL, Context context)
    {
        RelativeLayout dividerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams divider2LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerContainer.setLayoutParams(divider2LP);
        dividerContainer.setBackgroundColor(Color.parseColor("#" + dividerColor));
        LL.addView(dividerContainer);
    }

    private void addToolbar(Context context, LinearLayout mainLayout)
    {
        // At 1080 px the toolbar is 135 px high and the back icon is 135 px square with 33 px
        // padding.
        int toolbarHeight = screenWidth / 8;
        LinearLayout toolbarLayout = new LinearLayout(context);
        toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, toolbarHeight));
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbarLayout.setBackgroundColor(Color.parseColor("#" + toolbarColor));
        mainLayout.addView(toolbarLayout);

        int backImgSize = toolbarHeight;
        int backImgPadding = backImgSize / 4;
        ImageView backImg = new ImageView(context);
        backImg.setLayoutParams(new LinearLayout.LayoutParams(backImgSize, backImgSize));
        backImg.setPadding(backImgPadding, backImgPadding, backImgPadding, backImgPadding);
        backImg.setImageResource(R.drawable.ic_back);
        backImg.setColorFilter(Color.parseColor("#" + iconColor));
        toolbarLayout.addView(backImg);
        backImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes without checking or saving anything.
                activity.finish();

            }
        });
        TextView headerText = new TextView(context);
        // The weight lets the title fill the space after the back icon, and the right margin keeps
        // one icon width clear at the end.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(screenWidth, toolbarHeight, 1.0f);
        textParam.setMargins(0, 0, backImgSize, 0);
        headerText.setLayoutParams(textParam);
        headerText.setText(R.string.resetPassw);
        LauncherUtils.styleTextView(headerText, 18, fontSize, textColor, typeface, Typeface.BOLD);
        headerText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        toolbarLayout.addView(headerText);

        addDivider(mainLayout, context);
    }

    private void loadTheme()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        context = this;

        // Uses the same preferences file as the other screens, which is where the stored answer,
        // font and theme settings are read from.
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // One sixtieth of the width (18 px at 1080 px); most margins and paddings on this screen
        // are multiples of it.
        paddingUnit = screenWidth / 60;
        String defaultTypefaceSource = "fonts/FjallaOne-Regular.ttf";
        String selectedTypefaceSource = prefs.getString("SELECTED_TYPEFACE", defaultTypefaceSource);
        typeface = Typeface.createFromAsset(getAssets(), selectedTypefaceSource);
        fontSize = prefs.getInt("FONT_SIZE", 10);

        // Applied before onCreate reads any string resources, and again in onResume.
        LauncherUtils.applyLanguage(activity, prefs);

        // The default when the key is absent is the current value of AppState.isWeatherLoading.
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading))
        {
            toolbarColor = "000000";
            textColor = "FFFFFF";
            iconColor = "D3D3D3";
            dividerColor = "282828";
            darkTheme = true;

        } else
        {
            toolbarColor = "FFFFFF";
            textColor = "000000";
            iconColor = "000000";
            dividerColor = "E8E8E8";
            darkTheme = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Get the current system UI visibility flags
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Set light status bar if theme colour is white
            if (!darkTheme)
            {
                // On the white theme this flag gives dark status bar icons; the navigation bar
                // flag needs API 26, hence the inner check.
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Add light status bar flag

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // Add light navigation bar flag
            }
            // Apply the final system UI visibility flags
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            // Set status bar and navigation bar colors
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + toolbarColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + toolbarColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = activity.getWindow();
            // Before API 23, this flag is what lets the bar colours set below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + toolbarColor));
            window.setStatusBarColor(Color.parseColor("#" + toolbarColor));
        }
    }

    private LinearLayout createHeader(Context context)
    {
        LinearLayout LL = new LinearLayout(context);
        // The header takes a quarter of the screen height and centres the icon and the name inside
        // it.
        LL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 4));
        LL.setOrientation(LinearLayout.VERTICAL);
        LL.setGravity(Gravity.CENTER);
        LL.setBackgroundColor(Color.TRANSPARENT);

        // At 1080 px the icon area is 216 px square, padding is 12 px, and the image inset is 12 /
        // 3 = 4 px.
        int iconWidth = screenWidth / 5;
        int padding = screenWidth / 90;

        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconRL = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        rl.setLayoutParams(iconRL);
        LL.addView(rl);
        ImageView img = new ImageView(context);
        RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        img.setLayoutParams(icon);
        icon.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
        img.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher_round));
        rl.addView(img);
        String bgColor = "00000000";
        // The oval background with a textColor outline is drawn on the container, so it frames the
        // centred launcher image.
        LauncherUtils.setOvalBackground(rl, bgColor, textColor, screenWidth / 100);
        TextView noAppsTV = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noAppsTV.setLayoutParams(textParams);
        textParams.setMargins(0, padding * 3, 0, 0);
        noAppsTV.setText(R.string.app_name);
        LauncherUtils.styleTextView(noAppsTV, 18, fontSize, textColor, typeface, Typeface.NORMAL);
        LL.addView(noAppsTV);
        return LL;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reapplied on every resume, so a language change made while this screen was in the
        // background is used on return.
        LauncherUtils.applyLanguage(activity, prefs);
    }

}
