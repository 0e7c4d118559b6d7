package com.lw.nextgeneartion.launcher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

// Reached after the recovery answer matched: the new 4-digit PIN is typed twice and stored as SAVED_PASSWORD.
public class ResetPasswordLockScreen extends Activity {

    private int padding;
    private int fontSize;
    private int screenWidth;
    private int screenHeight;
    private int keyMargin;
    private int pinMargin;
    private int keyWidth;
    private int keyHeight;
    private Typeface typeface;
    private SharedPreferences prefs;
    private Context context;
    private String textColor;
    private String keyColor;
    private String backgroundColor;
    private boolean isDarkTheme;
    private boolean isFirstEntry = true;
    private String firstPassword;
    private final String[] digits = {"", "", "", ""};
    private final TextView[] pinViews = new TextView[4];
    private TextView promptView;

    private void initSettings() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        padding = screenWidth / 60;
        typeface = Typeface.createFromAsset(getAssets(), prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(this, prefs);
        if (prefs.getBoolean(AppState.isDarkModeKey, AppState.isWeatherLoading)) {
            backgroundColor = "000000";
            textColor = "FFFFFF";
            keyColor = "D3D3D3";
            isDarkTheme = true;
        } else {
            backgroundColor = "FFFFFF";
            textColor = "000000";
            keyColor = "000000";
            isDarkTheme = false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (!isDarkTheme) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (Build.VERSION.SDK_INT >= 26) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
        keyMargin = screenWidth / 30;
        pinMargin = screenWidth / 6;
        keyWidth = screenWidth / 4;
        keyHeight = (screenHeight / 2) / 4;
    }

    private LinearLayout createPinScreen() {
        LinearLayout pinScreen = new LinearLayout(context);
        pinScreen.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2) - screenWidth / 10));
        pinScreen.setGravity(Gravity.CENTER);
        pinScreen.setOrientation(LinearLayout.VERTICAL);

        ImageView lockIcon = new ImageView(context);
        lockIcon.setLayoutParams(new LinearLayout.LayoutParams(padding * 10, padding * 10));
        lockIcon.setPadding(padding, padding, padding, padding);
        lockIcon.setImageResource(R.drawable.open_key);
        lockIcon.setColorFilter(Color.parseColor("#" + keyColor));
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(8, Color.parseColor("#" + textColor));
        gd.setShape(GradientDrawable.OVAL);
        lockIcon.setBackgroundDrawable(gd);
        pinScreen.addView(lockIcon);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, padding * 3, 0, 0);
        title.setLayoutParams(titleParams);
        title.setText(R.string.resetPassw);
        LauncherUtils.styleTextView(title, 18, fontSize, textColor, typeface, 0);
        pinScreen.addView(title);

        promptView = new TextView(context);
        promptView.setGravity(Gravity.CENTER);
        promptView.setPadding(0, keyMargin / 2, 0, keyMargin / 2);
        promptView.setText(R.string.setPassword);
        LauncherUtils.styleTextView(promptView, 14, fontSize, textColor, typeface, 0);
        pinScreen.addView(promptView);

        LinearLayout pinBox = new LinearLayout(context);
        pinBox.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - pinMargin, (pinMargin / 2) + (pinMargin / 6)));
        pinBox.setGravity(Gravity.CENTER);
        pinBox.setOrientation(LinearLayout.HORIZONTAL);
        gd = new GradientDrawable();
        gd.setStroke(2, Color.parseColor("#" + textColor));
        gd.setCornerRadius(10);
        pinBox.setBackgroundDrawable(gd);
        pinScreen.addView(pinBox);

        for (int i = 0; i < 4; i++) {
            pinViews[i] = new TextView(context);
            LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pinParams.setMargins(keyMargin / 2, 0, keyMargin / 2, 0);
            pinViews[i].setLayoutParams(pinParams);
            LauncherUtils.styleTextView(pinViews[i], 14, fontSize, textColor, typeface, 0);
            pinViews[i].setText("_");
            pinBox.addView(pinViews[i]);
        }
        return pinScreen;
    }

    private LinearLayout createKeypad() {
        LinearLayout keypad = new LinearLayout(context);
        keypad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2 + screenWidth / 10)));
        keypad.setOrientation(LinearLayout.VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                context.getResources().getString(R.string.back), "0", context.getResources().getString(R.string.clr)};
        LinearLayout line = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                line = new LinearLayout(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
                line.setGravity(Gravity.CENTER);
                line.setOrientation(LinearLayout.HORIZONTAL);
                keypad.addView(line);
            }
            final int index = i;
            createKey(line, keys[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                    if (index == 9) {
                        finish();
                    } else if (index == 11) {
                        clearLast();
                    } else {
                        onDigitPressed(keys[index]);
                    }
                }
            });
        }
        return keypad;
    }

    private LinearLayout createKey(LinearLayout parent, String text) {
        LinearLayout key = new LinearLayout(context);
        key.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, keyHeight));
        key.setGravity(Gravity.CENTER);
        key.setPadding(padding, padding, padding, padding);
        parent.addView(key);
        TextView number = new TextView(context);
        number.setLayoutParams(new LinearLayout.LayoutParams((keyHeight * 70) / 100, (keyHeight * 70) / 100));
        number.setText(text);
        number.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(number, 18, fontSize, textColor, typeface, 0);
        LauncherUtils.setOvalTextBackground(number, "00888888", textColor, padding / 3);
        key.addView(number);
        return key;
    }

    private void clearLast() {
        for (int i = 3; i >= 0; i--) {
            if (!pinViews[i].getText().toString().equals("_")) {
                pinViews[i].setText("_");
                return;
            }
        }
    }

    private void clearAll() {
        for (int i = 0; i < 4; i++) {
            digits[i] = "";
            pinViews[i].setText("_");
        }
    }

    private void onDigitPressed(String digit) {
        for (int i = 0; i < 4; i++) {
            if (pinViews[i].getText().toString().equals("_")) {
                digits[i] = digit;
                pinViews[i].setText("*");
                break;
            }
        }
        if (pinViews[3].getText().toString().equals("_")) {
            return;
        }
        String entered = digits[0] + digits[1] + digits[2] + digits[3];
        clearAll();
        if (isFirstEntry) {
            firstPassword = entered;
            isFirstEntry = false;
            promptView.setText(R.string.enterAgain);
        } else if (firstPassword.equals(entered)) {
            prefs.edit().putString("SAVED_PASSWORD", entered).apply();
            Toast.makeText(getApplicationContext(), R.string.passSet, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            isFirstEntry = true;
            promptView.setText(R.string.setPassword);
            Toast.makeText(getApplicationContext(), R.string.passDoesNotMatch, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSettings();
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        setContentView(root);
        root.addView(createPinScreen());
        root.addView(createKeypad());
    }
}
