/*
 * Builds, entirely in code, a themed screen that asks the user for a numeric answer to a security
 * question and saves it on confirmation. onCreateView first calls initThemeAndWindow, which fills
 * fields from shared preferences and screen metrics and tints the system bars. createHeader and
 * createRecoveryForm then read those fields, so they must run after it. The form keeps its
 * EditText in answerInput, which the Done click handler reads. A non-empty answer is saved
 * together with a flag marking app-lock setup as done, then the configuring activity is finished
 * and the locked-apps list is opened.
 */
package com.lw.nextgeneartion.launcher.setting.lock.recovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppConfigureActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppsActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class PasswordRecoveryFragment extends Fragment {

    /**
     * Set in initThemeAndWindow, so both stay null until onCreateView runs.
     */
    private Context context;
    private SharedPreferences prefs;


    /**
     * Assigned in createRecoveryForm and read later by the Done button's click listener.
     */
    private EditText answerInput;
    private Typeface typeface;
    private int fontSize;
    /**
     * Colours are held as six-digit hex without a leading '#'; every use prepends '#' before
     * Color.parseColor.
     */
    private String backgroundColor, textColor, dividerColor;
    /**
     * Set to screenWidth / 30 at the end of initThemeAndWindow; a 1080-pixel-wide screen gives 36.
     */
    private int padding;
    private int screenWidth, screenHeight;
    boolean darkTheme;


    /**
     * The layout height is 1 pixel, but the vertical padding of screenWidth / 30 on each side also
     * shapes the strip. The parameter shadows the context field.
     */
    private RelativeLayout createDivider(Context context) {
        int divHeight = screenWidth / 30;
        RelativeLayout divider = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(dividerParams);
        divider.setPadding(0, divHeight, 0, divHeight);
        divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
        return divider;
    }

    private LinearLayout createRecoveryForm() {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(createDivider(context));

        TextView passwordTV = new TextView(context);
        // The title spans the full screen width and is centred.
        LinearLayout.LayoutParams passParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        passwordTV.setPadding(padding, screenWidth / 15, 0, padding);
        passwordTV.setGravity(Gravity.CENTER);
        passwordTV.setText(context.getResources().getString(R.string.password_recovery));
        passwordTV.setLayoutParams(passParams);
        layout.addView(passwordTV);
        LauncherUtils.styleTextView(passwordTV, 18, fontSize, textColor, typeface, Typeface.NORMAL);


        TextView question = new TextView(context);
        // The question is inset by one padding on each side; at a width of 1080, 1080 - 72 = 1008.
        LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(screenWidth - padding * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        question.setPadding(padding / 2, padding, padding, padding);
        question.setText(context.getResources().getString(R.string.lucky_number));
        question.setLayoutParams(questionParams);
        layout.addView(question);
        LauncherUtils.styleTextView(question, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        answerInput = new EditText(context);
        // The field is 3 paddings narrower than the screen, with a left margin of 1.5 paddings and
        // a right margin of 1. At 1080 this gives a width of 972, a left margin of 54 and a right
        // margin of 36.
        LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(screenWidth - padding * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        answerParams.setMargins(padding * 3 / 2, 0, padding, 0);
        answerInput.setLayoutParams(answerParams);
        answerInput.setHint(R.string.writeAnswerHint);
        // Only a numeric keyboard is requested, and the value is still read and stored as a
        // string.
        answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        answerInput.setHintTextColor(Color.parseColor("#808080"));
        layout.addView(answerInput);
        LauncherUtils.styleTextView(answerInput, 14, fontSize, textColor, typeface, Typeface.NORMAL);
        // The stroke uses textColor, so the border follows the dark or light theme.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.parseColor("#" + textColor));
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(5);
        answerInput.setBackgroundDrawable(border);


        // The hint below shares the question's layout params
        TextView suggestion = new TextView(context);
        // questionParams is the same object the question view already holds, so these margins
        // apply to the question as well.
        questionParams.setMargins(padding, 0, padding, 0);
        suggestion.setPadding(padding / 2, padding, 0, padding);
        suggestion.setText(context.getResources().getString(R.string.plsProvideAnswer));
        suggestion.setLayoutParams(questionParams);
        layout.addView(suggestion);
        LauncherUtils.styleTextView(suggestion, 12, fontSize, textColor, typeface, Typeface.NORMAL);
        suggestion.setMaxLines(2);

        return layout;
    }

    /**
     * The int is passed through the fragment's arguments under the key "val", so it survives
     * fragment re-creation.
     */
    public static PasswordRecoveryFragment newInstance(int val) {
        PasswordRecoveryFragment passwordRecoveryFragment = new PasswordRecoveryFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        passwordRecoveryFragment.setArguments(args);
        return passwordRecoveryFragment;
    }

    private void initThemeAndWindow() {
        context = getContext();
        Activity activity = getActivity();

        // The same preferences instance is later used by the click handler to store the answer.
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

// Set Typeface
        String typefaceName = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The stored value is an asset path. The FjallaOne font is used when no typeface has been
        // saved.
        typeface = Typeface.createFromAsset(activity.getAssets(), typefaceName);

// Set Font Size
        fontSize = prefs.getInt("FONT_SIZE", 10);

//        set language
        LauncherUtils.applyLanguage(activity, prefs);
        // When no value is stored, the default is whatever AppState.isWeatherLoading holds at this
        // moment.
        boolean isDarkMode = prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading);
        if (isDarkMode) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            dividerColor = "282828";
            darkTheme = true;
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            dividerColor = "E8E8E8";
            darkTheme = false;
        }


        // On API 23 and later, the light theme adds the light-status-bar flag. From API 26 it also
        // adds the light-navigation-bar flag, since that flag only exists from there. The dark
        // theme leaves the existing flags as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!darkTheme)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

                    flags =
                            flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

                else flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);

            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
        // This is computed last, but before any view is built, because createDivider,
        // createRecoveryForm and onCreateView all size themselves from it.
        padding = screenWidth / 30;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int val = getArguments().getInt("val");
        }
    }

    private LinearLayout createHeader() {
        LinearLayout header = new LinearLayout(context);
        // The header takes 22% of the screen height; on a screen 1920 pixels tall, 1920 * 22 / 100
        // = 422.
        LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 22 / 100));
        header.setLayoutParams(hParams);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        header.setBackgroundColor(Color.TRANSPARENT);
        // The circle is a fifth of the width (216 at 1080). The local padding shadows the field:
        // 1080 / 90 = 12, which gives an icon inset of 4.
        int circleSize = screenWidth / 5;
        int padding = screenWidth / 90;

        RelativeLayout iconLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(circleSize, circleSize);
        iconLayout.setLayoutParams(layoutParams);
        header.addView(iconLayout);

        ImageView ic = new ImageView(context);
        RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(circleSize, circleSize);
        ic.setLayoutParams(icParams);
        icParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ic.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
        ic.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher_round));
        iconLayout.addView(ic);

        // The oval has a transparent fill and a textColor ring whose width is screenWidth / 100.
        LauncherUtils.setOvalBackground(iconLayout, "00000000", textColor, screenWidth / 100);

        TextView appName = new TextView(context);
        RelativeLayout.LayoutParams fProfileParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appName.setLayoutParams(fProfileParams);
        fProfileParams.setMargins(0, padding * 3, 0, 0);
        appName.setText(R.string.app_name);
        LauncherUtils.styleTextView(appName, 18, fontSize, textColor, typeface, Typeface.NORMAL);
        header.addView(appName);

        return header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This must run first, because it sets context, prefs, the colours, padding and the screen
        // sizes that every builder below reads.
        initThemeAndWindow();

        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));

//        header
        mainLayout.addView(createHeader());
//        createRecoveryForm
        mainLayout.addView(createRecoveryForm());
        LinearLayout layout = new LinearLayout(context);
        // The button row is 1.5 paddings narrower than the screen (1026 at 1080), and its gravity
        // pushes the Done button to the right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - padding * 3 / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, padding, 0, 0);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mainLayout.addView(layout);

        TextView done = new TextView(context);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        done.setLayoutParams(btnParams);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.parseColor("#" + textColor));
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(5);
        done.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is three times the vertical padding, which widens the button around
        // its single ellipsized line.
        done.setPadding(padding * 3, padding, padding * 3, padding);
        done.setText(R.string.done);
        done.setMaxLines(1);
        done.setGravity(Gravity.END);
        layout.addView(done);
        done.setBackgroundDrawable(border);
        LauncherUtils.styleTextView(done, 14, fontSize, textColor, typeface, Typeface.NORMAL);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is not trimmed, so only an empty field is rejected; whitespace cannot
                // be typed with the numeric input type anyway.
                if (answerInput.getText().toString().equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.plsProvideAnswer), Toast.LENGTH_LONG).show();
                } else {
                    // apply() writes asynchronously. The answer is stored under SAVED_SECURITY_ANS
                    // as typed.
                    prefs.edit().putString("SAVED_SECURITY_ANS", answerInput.getText().toString()).apply();


                    Toast.makeText(context, context.getResources().getString(R.string.savedSuccessfully), Toast.LENGTH_LONG).show();
                    // A separate edit marks setup as complete. AppState.isWallpaperLocked is also
                    // set in memory.
                    prefs.edit().putBoolean("IS_APP_LOCK_DONE", true).apply();
                    AppState.isWallpaperLocked = true;
                    // The configuring activity is reached through a static field on
                    // LockedAppConfigureActivity and closed before the locked-apps list is started
                    // from this fragment's context.
                    LockedAppConfigureActivity.activity.finish();
                    context.startActivity(new Intent(context, LockedAppsActivity.class));
                }
            }
        });

        return mainLayout;
    }
}
