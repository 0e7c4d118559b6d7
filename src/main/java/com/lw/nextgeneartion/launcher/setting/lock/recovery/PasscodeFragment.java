/*
 * Builds a full-screen passcode setup screen entirely in code, asks for a four-digit code twice,
 * and saves it to SharedPreferences under SAVED_PASSWORD once both entries match. onCreateView
 * must call applyDisplayConfig first, because it fills context, prefs, colors, typeface and every
 * pixel size the builders use. createHeader then creates the prompt and the four slot views, and
 * buildKeypad creates the keys whose listeners read and write those same views. Which slot is
 * filled is tracked by each slot view's text, "_" for empty and "*" for filled. The typed digits,
 * the first entry and the isFirstEntry flag are fields shared by handleDigit and the clear key.
 */
package com.lw.nextgeneartion.launcher.setting.lock.recovery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockedAppConfigureActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;

public class PasscodeFragment extends Fragment
{
    private String backgroundColor;
    /**
     * Digit typed into each slot; only handleDigit assigns them, and a slot's value counts only
     * while its view shows "*", so a cleared slot is overwritten when it is refilled.
     */
    private String digit1 = "";
    private String digit2 = "";
    private String digit3 = "";
    private String digit4 = "";
    /**
     * Four-digit string from the first round, null until four digits have been entered once; every
     * later attempt is compared against it.
     */
    private String firstPassword;
    boolean isDarkTheme;
    /**
     * True from onCreate until the first four digits are entered, then false for the rest of this
     * instance, including after a mismatch.
     */
    private boolean isFirstEntry;
    /**
     * Key and spacing sizes in pixels, all derived from the screen size in applyDisplayConfig
     * before any view is built.
     */
    private int keyHeight;
    private int keyMargin;
    private int keySpacing;
    private int keyWidth;
    /**
     * Prompt and slot views are created in createHeader and later read by handleDigit and the
     * clear key, so createHeader must run before any key can be pressed.
     */
    private TextView promptView;
    private TextView digitView1;
    private TextView digitView2;
    private TextView digitView3;
    private TextView digitView4;


    private Context context;
    private String themeColor;
    private Typeface typeface;

    private int dotMargin;
    private int fontSize;
    private int screenHeight;
    private int screenWidth;
    private int padding;
    private String foregroundColor;
    /**
     * Preferences file that holds the theme settings read here and receives the saved passcode.
     */
    private SharedPreferences prefs;


    /**
     * Gives a 100 ms buzz on key presses unless IS_APP_VIB is false; a missing key counts as
     * enabled.
     */
    private void  vibrate3()
    {
        try
        {
            if(prefs.getBoolean("IS_APP_VIB",true))
            {
                // Any exception here, including a null service or a denied vibrate call, is caught
                // and printed so the key handler still runs its animation and input logic.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the bottom half of the screen as four horizontal rows of three keys: 1-3, 4-6, 7-9,
     * then back, 0 and clear. Each digit key calls handleDigit before vibrating and animating, so
     * input is recorded even if feedback fails. With a 1080x1920 screen each row is 1080 wide and
     * 240 high, holding three 270-wide keys, and the four rows total 960, exactly the container
     * height.
     */
    private RelativeLayout buildKeypad() {
        RelativeLayout keypadContainer = new RelativeLayout(context);
        // Half the screen height, e.g. 1920 * 50 / 100 = 960 pixels.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenHeight * 50) / 100);
        keypadContainer.setLayoutParams(containerParams);
        // The rule is added to the same params object already set on the view, so it still pins
        // the keypad to the bottom of the parent RelativeLayout at layout time.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keypadContainer.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wrapper.setBackgroundColor(Color.TRANSPARENT);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        keypadContainer.addView(wrapper);

        LinearLayout topLevelContainer = new LinearLayout(getContext());
        topLevelContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        topLevelContainer.setGravity(Gravity.CENTER);
        topLevelContainer.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.addView(topLevelContainer);

        // createKey both creates the key and adds it to the row, so keys appear in call order from
        // left to right.
        LinearLayout startLayout = createKey(topLevelContainer, "1", keyWidth, keyHeight);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("1");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout keyLayout1 = createKey(topLevelContainer, "2", keyWidth, keyHeight);
        keyLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("2");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));

            }
        });
        LinearLayout keyLayout2 = createKey(topLevelContainer, "3", keyWidth, keyHeight);
        keyLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("3");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });

        LinearLayout midLevelContainer = new LinearLayout(getContext());
        midLevelContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        midLevelContainer.setGravity(Gravity.CENTER);
        midLevelContainer.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.addView(midLevelContainer);

        keyLayout1 = createKey(midLevelContainer, "4", keyWidth, keyHeight);
        keyLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("4");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        keyLayout2 = createKey(midLevelContainer, "5", keyWidth, keyHeight);
        keyLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("5");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });

        LinearLayout keyLayout3 = createKey(midLevelContainer, "6", keyWidth, keyHeight);
        keyLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("6");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout bottomLevelContainer = new LinearLayout(getContext());
        bottomLevelContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        bottomLevelContainer.setGravity(Gravity.CENTER);
        bottomLevelContainer.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.addView(bottomLevelContainer);

        keyLayout1 = createKey(bottomLevelContainer, "7", keyWidth, keyHeight);
        keyLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("7");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        keyLayout2 = createKey(bottomLevelContainer, "8", keyWidth, keyHeight);
        keyLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("8");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });

        keyLayout3 = createKey(bottomLevelContainer, "9", keyWidth, keyHeight);
        keyLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("9");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout fourthRowContainer = new LinearLayout(getContext());
        fourthRowContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        fourthRowContainer.setBackgroundColor(Color.TRANSPARENT);
        fourthRowContainer.setGravity(Gravity.CENTER);
        fourthRowContainer.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.addView(fourthRowContainer);

        // The back key only gives feedback; it does not change the slots or digits.
        LinearLayout backKeyLayout = createKey(fourthRowContainer, context.getResources().getString(R.string.back), keyWidth, keyHeight);
        backKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
            }
        });
        LinearLayout zeroLayout = createKey(fourthRowContainer, "0", keyWidth, keyHeight);
        zeroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDigit("0");
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));

            }
        });

        // The clear key changes only the slot views; the digit fields keep old values until
        // handleDigit refills that slot and overwrites them.
        LinearLayout clearKeyLayout = createKey(fourthRowContainer, context.getResources().getString(R.string.clr), keyWidth, keyHeight);
        clearKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrate3();
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));


                // Clears the last filled slot
                if (!digitView4.getText().toString().equalsIgnoreCase("_")) {
                    // Checking from slot 4 down to slot 1 removes the most recent entry; with all
                    // four empty the press changes nothing.
                    digitView4.setText("_");
                } else if (!digitView3.getText().toString().equalsIgnoreCase("_")) {
                    digitView3.setText("_");
                } else if (!digitView2.getText().toString().equalsIgnoreCase("_")) {
                    digitView2.setText("_");
                } else if (!digitView1.getText().toString().equalsIgnoreCase("_")) {
                    digitView1.setText("_");
                }
            }
        });
        return keypadContainer;
    }
    /**
     * Creates one key as a padded cell of the given size holding a square label whose side is 70%
     * of the cell height, and adds the cell to parentLayout. Callers attach the click listener to
     * the returned cell, not the label.
     */
    private LinearLayout createKey(LinearLayout parentLayout, String digit, int width, int height)
    {
        final LinearLayout keyLayout = new LinearLayout(context);
        keyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        keyLayout.setGravity(Gravity.CENTER);
        keyLayout.setOrientation(LinearLayout.VERTICAL);
        keyLayout.setPadding(padding, padding, padding, padding);
        parentLayout.addView(keyLayout);

        TextView keyTextView = new TextView(context);
        // Example: keyHeight 240 gives a 168 x 168 label inside the 270 x 240 cell.
        int textViewSize = (height * 70) / 100;
        keyTextView.setLayoutParams(new LinearLayout.LayoutParams(textViewSize, textViewSize));
        keyTextView.setText(digit);
        keyTextView.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(keyTextView, 18, fontSize, foregroundColor, typeface, 0);
        keyTextView.setBackgroundColor(Color.parseColor("#" + themeColor));
        // Border width is a third of padding, e.g. 18 / 3 = 6 pixels on a 1080-wide screen.
        LauncherUtils.setOvalTextBackground(keyTextView, "00888888", foregroundColor, padding / 3);
        keyLayout.addView(keyTextView);
        return keyLayout;
    }
    /**
     * Builds the top half of the screen as a vertical column: round app icon, app name, prompt
     * text and a bordered row of four slot views. It assigns promptView and digitView1 to
     * digitView4, which handleDigit and the clear key depend on.
     */
    private LinearLayout createHeader()
    {
        LinearLayout headerLayout = new LinearLayout(context);
        // Half the screen height, matching the keypad so the two halves together fill the screen.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2));
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        // On a 1080-wide screen the icon box is 216 pixels square, margin is 12 and the icon
        // padding is 12 / 3 = 4.
        int iconSize = (screenWidth / 5);
        RelativeLayout iconLayout = new RelativeLayout(context);
        iconLayout.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));
        headerLayout.addView(iconLayout);
        int margin = screenWidth / 90;
        ImageView iconView = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconView.setLayoutParams(iconParams);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int marginAsPadding = margin / 3;
        iconView.setPadding(marginAsPadding, marginAsPadding, marginAsPadding, marginAsPadding);
        iconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher_round));
        iconLayout.addView(iconView);
        // Oval border width is screenWidth / 100, e.g. 10 pixels on a 1080-wide screen.
        LauncherUtils.setOvalBackground(iconLayout, "00000000", foregroundColor, screenWidth / 100);

        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleParams.setMargins(0, margin * 3, 0, 0);
        titleView.setText(R.string.app_name);
        LauncherUtils.styleTextView(titleView, 18, fontSize, foregroundColor, typeface, 0);
        headerLayout.addView(titleView);

        // Starts with the set-password text; handleDigit switches it to the enter-again text after
        // the first four digits.
        promptView = new TextView(context);
        LinearLayout.LayoutParams promptParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        promptView.setLayoutParams(promptParams);
        promptView.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(promptView, 16, fontSize, foregroundColor, typeface, 0);
        promptView.setPadding(10, margin * 4, 10, 8);
        promptView.setText(context.getResources().getString(R.string.setPassword));
        headerLayout.addView(promptView);

        LinearLayout passwordContainer = new LinearLayout(getContext());
        // Width leaves one keySpacing of room and height is half plus a third of keySpacing with
        // integer division, e.g. keySpacing 180 gives 900 wide and 90 + 60 = 150 high.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(screenWidth - keySpacing, (keySpacing / 2) + (keySpacing / 3));
        containerParams.setMargins(0, dotMargin / 2, 0, 0);
        passwordContainer.setLayoutParams(containerParams);
        passwordContainer.setGravity(Gravity.CENTER);
        passwordContainer.setOrientation(LinearLayout.HORIZONTAL);
        LauncherUtils.setRoundedGroupBackground(passwordContainer, "00000000", foregroundColor, 2, 7);
        headerLayout.addView(passwordContainer);

        // All four slots start as "_", which handleDigit and the clear key treat as empty.
        digitView1 = new TextView(context);
        LinearLayout.LayoutParams digitParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView1.setLayoutParams(digitParams1);
        digitView1.setGravity(Gravity.CENTER);
        LauncherUtils.styleTextView(digitView1, 14, fontSize, foregroundColor, typeface, 0);
        digitView1.setText("_");
        passwordContainer.addView(digitView1);

        digitView2 = new TextView(context);
        LinearLayout.LayoutParams digitParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams2.setMargins(keyMargin, 0, keyMargin, 0);
        digitView2.setLayoutParams(digitParams2);
        digitView2.setGravity(Gravity.CENTER);
        digitView2.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.styleTextView(digitView2, 14, fontSize, foregroundColor, typeface, 0);
        digitView2.setText("_");
        passwordContainer.addView(digitView2);

        digitView3 = new TextView(context);
        LinearLayout.LayoutParams digitParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams3.setMargins(0, 0, keyMargin, 0);
        digitView3.setLayoutParams(digitParams3);
        digitView3.setGravity(Gravity.CENTER);
        digitView3.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.styleTextView(digitView3, 14, fontSize, foregroundColor, typeface, 0);
        digitView3.setText("_");
        passwordContainer.addView(digitView3);

        digitView4 = new TextView(context);
        LinearLayout.LayoutParams digitParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams4.setMargins(0, 0, 0, 0);
        digitView4.setLayoutParams(digitParams4);
        digitView4.setGravity(Gravity.CENTER);
        digitView4.setTextColor(Color.parseColor("#" + themeColor));
        LauncherUtils.styleTextView(digitView4, 14, fontSize, foregroundColor, typeface, 0);
        digitView4.setText("_");
        passwordContainer.addView(digitView4);
        return headerLayout;
    }
    /**
     * Factory that stores sectionNumber in the argument bundle under "val", so it is kept if the
     * system recreates the fragment.
     */
    public static PasscodeFragment newInstance(int sectionNumber)
    {
        PasscodeFragment fragment = new PasscodeFragment();
        Bundle b = new Bundle();
        b.putInt("val", sectionNumber);
        fragment.setArguments(b);

        return fragment;
    }


    /**
     * Reads theme and font settings and derives all sizes from the display. It needs an attached
     * fragment, since it calls getContext and getActivity, and it also sets the window's bar
     * colors and icon style.
     */
    private void applyDisplayConfig()
    {
        this.context = getContext();
        Activity activity = getActivity();
        // Mode 0 opens the file as private to the app.
        this.prefs = this.context.getSharedPreferences("com.lw.nextgeneartion.launcher", 0);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.padding = this.screenWidth / 60;
        // Colors are kept as hex strings without "#", which is added wherever they are parsed.
        this.themeColor = prefs.getString("THEME_COLOR", "000000");
        // The font is loaded from the app's assets using the path saved in preferences, or the
        // bundled default when none is set.
        this.typeface = Typeface.createFromAsset(activity.getAssets(),  prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        this.fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(activity, prefs);

        // Dark mode swaps background and foreground between black and white; the fallback value
        // for a missing key comes from AppState.
        if (prefs.getBoolean(AppState.isDarkModeKey,AppState.isWeatherLoading)) {
            this.backgroundColor = "000000";
            this.foregroundColor = "FFFFFF";
            this.isDarkTheme = true;
        } else {
            this.backgroundColor = "FFFFFF";
            this.foregroundColor = "000000";
            this.isDarkTheme = false;
        }
        // API 23 and up set the bar colors and icon style together; API 21-22 get the same bar
        // colors after adding a window flag; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Light theme: dark status bar icons, and dark navigation bar icons from API 26
            if (!this.isDarkTheme) {
                flags |= 8192;
                if (Build.VERSION.SDK_INT >= 26) {
                    flags |= 16;
                }
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + backgroundColor));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#" + backgroundColor));
        }else {
            if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(Color.parseColor("#" + backgroundColor));
                window.setStatusBarColor(Color.parseColor("#" + backgroundColor));
        }}
        // Example on a 1080x1920 screen: keyMargin 36, dotMargin 108, keySpacing 180, keyWidth
        // 270, keyHeight 240.
        this.keyMargin = this.screenWidth / 30;
        this.dotMargin = this.screenWidth / 10;
        this.keySpacing = this.screenWidth / 6;
        this.keyWidth = this.screenWidth / 4;
        this.keyHeight = this.screenHeight / 8;
    }
    // Fills the next empty slot; with all four set, the first entry is kept and the second must match it
    private void handleDigit(String passcodeDigit)
    {
        // Only the first empty slot, checked in order 1 to 4, takes the digit; if all four are
        // already "*" no slot changes.
        if (this.digitView1.getText().toString().equalsIgnoreCase("_"))
        {
            this.digit1 = passcodeDigit;
            this.digitView1.setText("*");
        }
        else if (this.digitView2.getText().toString().equalsIgnoreCase("_"))
        {
            this.digit2 = passcodeDigit;
            this.digitView2.setText("*");
        }
        else if (this.digitView3.getText().toString().equalsIgnoreCase("_"))
        {
             this.digit3 = passcodeDigit;
             this.digitView3.setText("*");
        }
        else if (this.digitView4.getText().toString().equalsIgnoreCase("_"))
        {
            this.digit4 = passcodeDigit;
            this.digitView4.setText("*");
        }
        // Runs whenever slot 4 is filled after the update, which is the press that completed the
        // code.
        if (!this.digitView4.getText().toString().equalsIgnoreCase("_"))
        {
            // Example: pressing 1, 9, 0, 4 builds "1904" from the four slot fields.
            passcodeDigit = this.digit1 + this.digit2 + this.digit3 + this.digit4;
            // First round: keep the code, empty every slot and digit, then ask for it again in
            // blue.
            if (this.isFirstEntry)
            {
                this.firstPassword = passcodeDigit;

                this.digit1 = "";
                this.digit2 = "";
                this.digit3 = "";
                this.digit4 = "";
                this.digitView1.setText("_");
                this.digitView2.setText("_");
                this.digitView3.setText("_");
                this.digitView4.setText("_");
                // The prompt keeps this text and color for all later attempts, since nothing here
                // resets it.
                this.promptView.setText(this.context.getResources().getString(R.string.enterAgain));
                LauncherUtils.styleTextView(promptView, 16, fontSize, "0000FF", typeface, 0);
                this.isFirstEntry = false;
            }
            else if (this.firstPassword.equals(passcodeDigit))
            {
                // Match case: the slots stay filled, so each further key press finds slot 4 full
                // and repeats this save and page change.
                Toast.makeText(this.context, this.context.getResources().getString(R.string.passSet), Toast.LENGTH_SHORT).show();
                // apply writes asynchronously; the code is stored as plain digits under
                // SAVED_PASSWORD.
                prefs.edit().putString("SAVED_PASSWORD", passcodeDigit).apply();
                // Moves the host activity's static pager to page index 1.
                LockedAppConfigureActivity.viewPager.setCurrentItem(1);
            }
            else
            {
                // Mismatch case: slots are emptied but firstPassword and isFirstEntry stay as they
                // were, so the next four digits are compared against the same first entry.
                // Example: first 1234, then 1243 fails here, and 1234 on the following try
                // succeeds.
                this.digit1 = "";
                this.digit2 = "";
                this.digit3 = "";
                this.digit4 = "";
                this.digitView1.setText("_");
                this.digitView2.setText("_");
                this.digitView3.setText("_");
                this.digitView4.setText("_");
                // Slot text turns gray after a failed match and stays gray for later attempts.
                this.digitView1.setTextColor(Color.GRAY);
                this.digitView2.setTextColor(Color.GRAY);
                this.digitView3.setTextColor(Color.GRAY);
                this.digitView4.setTextColor(Color.GRAY);
                Toast.makeText(this.context, this.context.getResources().getString(R.string.passDoesNotMatch), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set here rather than in the view code so that rebuilding the view does not restart the
        // two-round flow; a new instance, including one recreated by the system, always starts on
        // the first round.
        this.isFirstEntry = true;
        if (getArguments() != null)
        {
            getArguments().getInt("val");
        }
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Must come first: it fills context, prefs, colors and the sizes that both builders read.
        applyDisplayConfig();
        RelativeLayout parentLayout = new RelativeLayout(context);
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parentLayout.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // The header is added before the keypad; the keypad's bottom rule places it under the
        // header's half of the screen.
        parentLayout.addView(createHeader());
        parentLayout.addView(buildKeypad());
        return parentLayout;
    }

}
