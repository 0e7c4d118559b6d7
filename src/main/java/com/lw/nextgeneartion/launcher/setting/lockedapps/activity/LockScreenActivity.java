/*
 * Shows a full-screen four-digit PIN pad, built entirely in code, and reports back to the caller
 * whether the saved PIN was entered. onCreate reads the package, activity and app names from the
 * launching intent. initSettings loads the theme, font and screen-derived sizes. The pin screen
 * (lock icon, prompts, four masked slots) is then stacked above the keypad in a vertical root.
 * Each digit key feeds onDigitPressed, which fills the first empty slot and, once the fourth slot
 * is filled, compares the joined digits with the saved PIN. A match returns result code 1001 with
 * the three names; the back keys cancel.
 */
package com.lw.nextgeneartion.launcher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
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

public class LockScreenActivity extends Activity {

    /**
     * Set by initSettings from the dark-mode preference; when false, light status and navigation
     * bar flags are added so the bar icons stay visible on a white background.
     */
    boolean isDarkTheme;
    /**
     * Base size unit, screenWidth / 60 (18 px on a 1080 px wide screen), used for key padding, the
     * lock icon size and text margins.
     */
    private int padding;
    private int fontSize;
    private int screenWidth;
    private int screenHeight;
    private Typeface typeface;
    /**
     * Sizes derived in initSettings from the screen. On a 1080×2400 screen: keyMargin 36, spacing
     * 108, pinMargin 180, keyWidth 270, keyHeight 300 (a quarter of half the height, since four
     * key rows share the lower half).
     */
    private  int keyMargin ;
    private  int spacing ;
    private  int pinMargin  ;
    private  int keyWidth ;
    private  int keyHeight  ;
    private SharedPreferences prefs;
    private String appName;
    /**
     * Real digits of the current attempt, one per slot; the slot views only show "*", so these are
     * what get joined and compared.
     */
    private String digit1 = "";
    private String digit2 = "";
    private String digit3 = "";
    private String digit4 = "";
    /**
     * A slot whose text is "_" is empty and any other text means filled; onDigitPressed and the
     * clear key find the next or last slot by this test alone.
     */
    private TextView pinView1;
    private TextView pinView2;
    private TextView pinView3;
    private TextView pinView4;
    private Context context;
    private Activity activity;
    /**
     * Colors are six hex digits without '#', so each use prepends "#" before Color.parseColor.
     */
    private String textColor;
    private String keyColor;
    /**
     * Copied from the intent extras in onCreate and handed back unchanged by returnResult.
     */
    private String pkgName;
    private String activityName;
    private String backgroundColor;

    /**
     * Gives a 100 ms pulse on key presses; a null service or a failing call is caught and only
     * logged, so the key still works.
     */
    private void vibrate() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Builds four centered rows of three keys: 1-2-3, 4-5-6, 7-8-9, then back-0-clear. Its height
     * of half the screen plus spacing pairs with the pin screen's half minus spacing, so together
     * they fill the screen height. Each key is a quarter of the width, so three keys take three
     * quarters and centering splits the rest.
     */
    private LinearLayout createKeypad() {
        LinearLayout keypad = new LinearLayout(context);
        keypad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2 + spacing)));
        keypad.setBackgroundColor(Color.TRANSPARENT);
        keypad.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line1 = new LinearLayout(context);
        line1.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        line1.setGravity(Gravity.CENTER);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(line1);

        // Each digit key records its digit before giving feedback, so a fourth digit that matches
        // the saved PIN finishes the activity within the same click.
        LinearLayout buttonl1 = createKey(line1, "1", keyWidth, keyHeight);
        buttonl1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("1");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout buttonl2 = createKey(line1, "2", keyWidth, keyHeight);
        buttonl2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("2");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout buttonl3 = createKey(line1, "3", keyWidth, keyHeight);
        buttonl3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("3");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout line2 = new LinearLayout(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        line2.setGravity(Gravity.CENTER);
        line2.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(line2);

        createKey(line2, "4", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("4");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        createKey(line2, "5", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("5");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        createKey(line2, "6", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("6");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout line3 = new LinearLayout(context);
        line3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        line3.setOrientation(LinearLayout.HORIZONTAL);
        line3.setGravity(Gravity.CENTER);

        keypad.addView(line3);

        createKey(line3, "7", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("7");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));


            }
        });
        createKey(line3, "8", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("8");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        createKey(line3, "9", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("9");
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });


        LinearLayout line4 = new LinearLayout(context);
        line4.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        line4.setGravity(Gravity.CENTER);
        line4.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(line4);

        // Cancels the unlock: finishes the screen with RESULT_CANCELED and an empty intent, then
        // gives the usual click feedback.
        createKey(line4, context.getResources().getString(R.string.back), keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent i = new Intent();
                setResult(RESULT_CANCELED, i);
                vibrate();
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        createKey(line4, "0", keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDigitPressed("0");
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                vibrate();
            }
        });
        // Removes the last entered digit by scanning from slot 4 back to slot 1 and resetting the
        // first filled slot to "_". The matching digit field is left as it is and is overwritten
        // when that slot is filled again. With every slot empty, nothing changes.
        createKey(line4, context.getResources().getString(R.string.clr), keyWidth, keyHeight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                vibrate();
                if (!pinView4.getText().toString().equalsIgnoreCase("_")) {
                    pinView4.setText("_");
                } else if (!pinView3.getText().toString().equalsIgnoreCase("_")) {
                    pinView3.setText("_");
                } else if (!pinView2.getText().toString().equalsIgnoreCase("_")) {
                    pinView2.setText("_");
                } else if (!pinView1.getText().toString().equalsIgnoreCase("_")) {
                    pinView1.setText("_");
                }
            }
        });

        return keypad;
    }

    /**
     * Adds a transparent cell of the given size to parent and returns it, so the caller can attach
     * the click listener. The label inside is a square 70% of the key height, e.g. keyHeight 300
     * gives 210×210. It is styled through LauncherUtils with textColor and padding / 3.
     */
    private LinearLayout createKey(LinearLayout parent, String text, int width, int height) {
        LinearLayout key = new LinearLayout(context);
        key.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        key.setGravity(Gravity.CENTER);
        key.setOrientation(LinearLayout.VERTICAL);
        key.setBackgroundColor(Color.TRANSPARENT);

        key.setPadding(padding, padding, padding, padding);
        parent.addView(key);
        TextView number = new TextView(context);
        number.setLayoutParams(new LinearLayout.LayoutParams((height * 70) / 100, (height * 70) / 100));
        number.setText(text);
        number.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(number, 18, fontSize, textColor, typeface, 0);

        number.setBackgroundColor(Color.GRAY);
        number.setPadding(padding, padding, padding, padding);
        LauncherUtils.setOvalTextBackground(number, "00888888", textColor, padding / 3);
        key.addView(number);
        return key;
    }

    /**
     * Builds the upper half: the lock icon, the title, the prompt, a bordered row of four slots
     * and the forgot-password link. It also assigns pinView1 to pinView4, which every keypad
     * handler reads, so it must run before any key can be pressed.
     */
    private LinearLayout createPinScreen() {
        LinearLayout pinScreen = new LinearLayout(context);
        pinScreen.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 2) - spacing));
        pinScreen.setBackgroundColor(Color.TRANSPARENT);
        pinScreen.setGravity(Gravity.CENTER);
        pinScreen.setOrientation(LinearLayout.VERTICAL);
        ImageView lockIcon = new ImageView(context);
        // The icon is a square of ten padding units, 180 px on a 1080 px screen. It is tinted with
        // keyColor and ringed by an 8 px oval stroke in textColor.
        lockIcon.setLayoutParams(new LinearLayout.LayoutParams(padding * 10, padding * 10));
        lockIcon.setPadding(padding, padding, padding, padding);
        lockIcon.setImageResource(R.drawable.open_key);
        lockIcon.setColorFilter(Color.parseColor("#" + keyColor));
        pinScreen.addView(lockIcon);
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(8, Color.parseColor("#" + textColor));
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadius(10);
        lockIcon.setBackgroundDrawable(gd);

        TextView lockText = new TextView(context);
        LinearLayout.LayoutParams lockTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lockText.setLayoutParams(lockTextLayout);
        // Setting the margin after setLayoutParams still takes effect, because the view keeps this
        // same params object and it is read at layout time.
        lockTextLayout.setMargins(0, padding * 3, 0, 0);

        lockText.setText(R.string.openLock);
        lockText.setGravity(Gravity.CENTER);
        lockText.setBackgroundColor(Color.TRANSPARENT);
        pinScreen.addView(lockText);
        LauncherUtils.styleTextView(lockText, 18, fontSize, textColor, typeface, 0);

        TextView enterPass = new TextView(context);
        LinearLayout.LayoutParams enterPassLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        enterPassLayout.setMargins(0, padding, 0, 0);
        enterPass.setLayoutParams(enterPassLayout);
        enterPass.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(enterPass, 14, fontSize, textColor, typeface, 0);
        enterPass.setText(context.getResources().getString(R.string.pleaseEnterPass));
        enterPass.setPadding(0, keyMargin / 2, 0, keyMargin / 2);
        pinScreen.addView(enterPass);

        LinearLayout pinBox = new LinearLayout(context);
        // The box is screenWidth - pinMargin wide and pinMargin/2 + pinMargin/6 tall; with
        // pinMargin 180 that is 900 by 120 px.
        LinearLayout.LayoutParams pinBoxLayout = new LinearLayout.LayoutParams(screenWidth - pinMargin, ((pinMargin / 2) + (pinMargin / 6)));
        pinBoxLayout.setMargins(0, 0, 0, 0);
        pinBox.setLayoutParams(pinBoxLayout);
        pinBox.setGravity(Gravity.CENTER);
        pinBox.setOrientation(LinearLayout.HORIZONTAL);
        gd = new GradientDrawable();
        gd.setStroke(2, Color.parseColor("#" + textColor));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(10);
        pinBox.setBackgroundDrawable(gd);
        pinScreen.addView(pinBox);

        pinView1 = new TextView(context);
        LinearLayout.LayoutParams textViewParamslt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pinView1.setLayoutParams(textViewParamslt);
        pinView1.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(pinView1, 14, fontSize, textColor, typeface, 0);
        pinView1.setText("_");
        pinBox.addView(pinView1);

        pinView2 = new TextView(context);
        LinearLayout.LayoutParams textViewParamsm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only slot 2 gets side margins and slot 3 a right margin, which leaves a keyMargin gap
        // between each adjacent pair of the four slots.
        textViewParamsm.setMargins(keyMargin, 0, keyMargin, 0);
        pinView2.setLayoutParams(textViewParamsm);
        pinView2.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(pinView2, 14, fontSize, textColor, typeface, 0);
        pinView2.setText("_");
        pinBox.addView(pinView2);

        pinView3 = new TextView(context);
        LinearLayout.LayoutParams textViewParams2m = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams2m.setMargins(0, 0, keyMargin, 0);
        pinView3.setLayoutParams(textViewParams2m);
        pinView3.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(pinView3, 14, fontSize, textColor, typeface, 0);
        pinView3.setText("_");
        pinBox.addView(pinView3);

        pinView4 = new TextView(context);
        LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams2.setMargins(0, 0, 0, 0);
        pinView4.setLayoutParams(textViewParams2);
        pinView4.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(pinView4, 14, fontSize, textColor, typeface, 0);
        pinView4.setText("_");
        pinBox.addView(pinView4);
        TextView forgotTxt = new TextView(context);
        LinearLayout.LayoutParams forgotTxtLayout = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgotTxtLayout.setMargins(0, 0, 0, 0);
        forgotTxt.setLayoutParams(forgotTxtLayout);
        forgotTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forgotTxt.setText(context.getResources().getString(R.string.forgotPass));
        LauncherUtils.styleTextView(forgotTxt, 14, fontSize, textColor, typeface, 0);
        // pad equals padding; the right padding of five units keeps the right-aligned link clear
        // of the screen edge.
        int pad = screenWidth / 60;
        forgotTxt.setPadding(pad, pad * 3 / 2, pad * 5, pad);
        pinScreen.addView(forgotTxt);
        // Leaves this screen without setting a result, so the caller gets the default
        // RESULT_CANCELED, and opens ResetPassword.
        forgotTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                context.startActivity(new Intent(LockScreenActivity.this, ResetPassword.class));
            }
        });
        return pinScreen;
    }

    /**
     * Must run before any view is built, since it sets context, prefs, the colors, the typeface
     * and every size the builders use. Missing preferences fall back to the bundled font path and
     * a font size of 10. Dark mode gives a black background, white text and a light gray icon
     * tint; otherwise the background is white and the text and tint are black.
     */
    private void initSettings() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = getSharedPreferences("com.lw.nextgeneartion.launcher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        padding = screenWidth / 60;
        String typefaceName = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(activity, prefs);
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
        // On API 23+, the light-bar flag darkens the status icons on a white background, and API
        // 26+ does the same for the navigation bar. API 21–22 only colors the bars.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility(); // get current flag

            if (!isDarkTheme) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // add LIGHT_STATUS_BAR to flag
                if (Build.VERSION.SDK_INT >= 26) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
            window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }
        keyMargin = screenWidth / 30;
        spacing = screenWidth / 10;
        pinMargin = screenWidth / 6;
        keyWidth = screenWidth / 4;
        keyHeight = (screenHeight / 2) / 4;
    }

    /**
     * Fills the first empty slot, scanning left to right. Pressing 1, 2, 3, 4 builds "1234", which
     * is compared with the saved PIN, or with "0000" when none is stored. A match finishes with
     * the result. A mismatch clears all four digits and slots and shows a toast, so at most four
     * digits are ever held.
     */
    private void onDigitPressed(String digit) {
        if (pinView1.getText().toString().equalsIgnoreCase("_")) {
            digit1 = digit;
            pinView1.setText("*");
        } else if (pinView2.getText().toString().equalsIgnoreCase("_")) {
            digit2 = digit;
            pinView2.setText("*");
        } else if (pinView3.getText().toString().equalsIgnoreCase("_")) {
            digit3 = digit;
            pinView3.setText("*");
        } else if (pinView4.getText().toString().equalsIgnoreCase("_")) {
            digit4 = digit;
            pinView4.setText("*");
        }
        // all four digits entered: check against the stored PIN
        if (!pinView4.getText().toString().equalsIgnoreCase("_")) {
            String punshedPassword = digit1 + digit2 + digit3 + digit4;
            if (prefs.getString("SAVED_PASSWORD", "0000").equals(punshedPassword)) {
                returnResult();
            } else {
                digit1 = "";
                digit2 = "";
                digit3 = "";
                digit4 = "";
                pinView1.setText("_");
                pinView2.setText("_");
                pinView3.setText("_");
                pinView4.setText("_");
                Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses result code 1001 rather than RESULT_OK, so the caller must check for 1001 to treat the
     * unlock as successful.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("pkgName", pkgName);
        data.putExtra("activityName", activityName);
        data.putExtra("appName", appName);
        setResult(1001, data);
        finish();
    }

    /**
     * The system back key cancels in the same way as the on-screen back key.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * The extras are read before initSettings and are returned as null if the caller did not
     * supply them. Then the themed root is set as content and filled top to bottom: pin screen
     * first, keypad second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        pkgName = i.getStringExtra("pkgName");
        activityName = i.getStringExtra("activityName");
        appName = i.getStringExtra("appName");
        initSettings();
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        setContentView(root);
        root.addView(createPinScreen());
        root.addView(createKeypad());
    }

    /**
     * Reapplies the saved language each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LauncherUtils.applyLanguage(activity, prefs);
    }
}
