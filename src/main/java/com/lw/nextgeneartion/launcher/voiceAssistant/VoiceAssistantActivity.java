/*
 * Runs a full-screen voice assistant for the launcher: it builds its whole view tree in code,
 * listens through the platform speech recognizer, and turns the top recognized phrase into
 * launcher actions. Those actions include opening or uninstalling an app, opening a settings
 * screen, switching dark mode and finishing the activity. onCreate reads preferences and screen
 * size first, because every builder sizes its views from screenWidth, screenHeight and unit. It
 * then adds the header, the animated mic area, the mic button and, last, the help overlay. The
 * recognizer is created in onStart and destroyed in onStop, and its callbacks, the mic button and
 * onResume all share the listening flag and the mic icon state.
 */
package com.lw.nextgeneartion.launcher.voiceAssistant;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.font.FontSettingActivity;
import com.lw.nextgeneartion.launcher.setting.icon.IconPackActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.weather.ColoredBorderLayout;
import com.lw.nextgeneartion.launcher.widget.glyph.PlantIconView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class VoiceAssistantActivity extends AppCompatActivity {

    private Context context;
    private Activity activity;

    /**
     * Shared toggle read by the mic button to choose between start and stop; set true by
     * onReadyForSpeech and the button, and reset by onEndOfSpeech, onError, onStop and onResume.
     */
    private boolean listening = false;
    /**
     * Recreated on every onStart and destroyed on every onStop, so it is only usable between those
     * two callbacks.
     */
    private SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;
    private SharedPreferences prefs;
    private String themeColor;
    private int fontSize;
    private Typeface typeface;
    /**
     * unit is screenWidth / 60 (18 px on a 1080 px wide screen) and is the spacing step for
     * padding, margins and box insets throughout.
     */
    private int screenWidth, screenHeight, unit;
    private ImageView micIcon;

    /**
     * Filled once in initSettings and rendered as numbered rows by buildExamplesList; the order
     * here is the order shown.
     */
    private final List<String> examples = new ArrayList<>();

    private TextView statusText;

    /**
     * Fixed set of bar heights fed to the waveform on each RMS callback; the live RMS value itself
     * is not passed on.
     */
    private byte[] waveHeights;

    private TextToSpeech tts;

    private TextView subtitleText;
    private WaveformView waveView;


    /**
     * Adds a full-width, one-pixel-tall bar in the theme color to the end of the given layout, so
     * it sits below whatever was added before it.
     */
    private void addDivider(LinearLayout mainLayout, Context context) {
        RelativeLayout seperator = new RelativeLayout(context);
        RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        seperator.setLayoutParams(bannerLp);
        // themeColor is stored without the hash, so it must be six or eight hex digits for
        // parseColor to accept it.
        seperator.setBackgroundColor(Color.parseColor("#" + themeColor));
        mainLayout.addView(seperator);
    }

    /**
     * Builds the scrollable list of example phrases that sits inside the help box. The list is
     * inset by four units and is 82% of the parent height tall. For a 954 x 1764 parent with unit
     * 18, that is 882 px wide and 1446 px tall, shifted down 220 px, with rows 176 px high.
     */
    private ScrollView buildExamplesList(int parentWidth, int parentHeight) {
        int boxWidth = parentWidth - (unit * 4);

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(
                boxWidth,
                parentHeight * 82 / 100
        );
        scrollView.setLayoutParams(scrollLayoutParams);
        scrollView.setY(parentHeight / 8);
        scrollLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scrollView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout listContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                boxWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        listContainer.setLayoutParams(containerParams);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setBackgroundColor(Color.TRANSPARENT);
        scrollView.addView(listContainer);

        int itemHeight = parentHeight * 10 / 100;

        // One bordered row per entry in examples, each one unit narrower than the list so the
        // border has room.
        for (int i = 0; i < examples.size(); i++) {
            LinearLayout itemLayout = new ColoredBorderLayout(context, themeColor);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                    boxWidth - unit,
                    itemHeight
            );
            itemLayout.setLayoutParams(itemParams);
            itemParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            itemLayout.setBackgroundColor(Color.TRANSPARENT);
            listContainer.addView(itemLayout);

            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    itemHeight
            );
            textView.setLayoutParams(textParams);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setPadding(unit * 2, unit / 2, unit, unit / 2);
            // Numbering starts at 1, so the first row reads "1. Say:  Open or launch ...".
            textView.setText((i + 1) + ". Say:  " + examples.get(i));
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    context.getResources().getDisplayMetrics()), 0.8f);
            textView.setTypeface(typeface);
            textView.setTextSize(12);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.LEFT);
            // This call replaces the gravity set on the previous line, so only vertical centering
            // is requested here.
            textView.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.addView(textView);
        }

        return scrollView;
    }

    /**
     * Persists the choice with apply, so the write happens asynchronously. It then raises
     * AppState.isLocationLoading, which makes the next onResume clear the flag and finish this
     * activity.
     */
    private void setDarkMode(boolean b) {
        if (b) {
            prefs.edit().putBoolean(AppState.isDarkModeKey, true).apply();
        } else {
            prefs.edit().putBoolean(AppState.isDarkModeKey, false).apply();
        }
        AppState.isLocationLoading = true;
    }

    /**
     * Receives the already lower-cased words of a "change ..." phrase and acts on the first
     * keyword group that matches, in this order: color, wallpaper, font, icon, dark, light.
     * Because of that order, "change text color" opens the theme color screen rather than the font
     * screen.
     */
    private void handleSettingsCommand(String[] command) {
        if (Arrays.asList(command).contains("colour") || Arrays.asList(command).contains("color")) {
            context.startActivity(new Intent(context, ThemeColorActivity.class));
            speak("theme color setting");
        } else if (Arrays.asList(command).contains("wallpaper")) {
            context.startActivity(new Intent(context, WallpaperActivity.class));
            speak("wallpaper setting");
        } else if (Arrays.asList(command).contains("text") || Arrays.asList(command).contains("font") ||
                Arrays.asList(command).contains("style")) {
            context.startActivity(new Intent(context, FontSettingActivity.class));
            speak("font setting");
        } else if (Arrays.asList(command).contains("icon") || Arrays.asList(command).contains("design")) {
            context.startActivity(new Intent(context, IconPackActivity.class));
            speak("icon pack setting");
        } else if (Arrays.asList(command).contains("dark") || (Arrays.asList(command).contains("dark") && Arrays.asList(command).contains("mode"))) {
            setDarkMode(true);
            speak("changed to dark mode");
        } else if (Arrays.asList(command).contains("light") || (Arrays.asList(command).contains("light") && Arrays.asList(command).contains("mode"))) {
            setDarkMode(false);
            speak("changed to light mode");
        } else {
            speak("sorry! what did you just say?");
        }
    }

    /**
     * Builds the top bar: a back button that finishes the activity, a centered title and an info
     * button that shows the help overlay, followed by a divider. The bar is screenWidth / 8 tall,
     * which is 135 px on a 1080 px screen, and the buttons are square at that size.
     */
    private void buildHeader(Context context, LinearLayout mainLayout) {

        int headerHeight = screenWidth / 8;

        LinearLayout input = new LinearLayout(context);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(
                screenWidth,
                headerHeight);
        input.setLayoutParams(inputLp);
        input.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(input);

        int buttonPadding = headerHeight / 4;

        ImageView buttonView = new ImageView(context);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(headerHeight, headerHeight);
        buttonView.setLayoutParams(buttonLp);
        buttonView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        buttonView.setImageResource(R.drawable.ic_back);
        buttonView.setColorFilter(Color.parseColor("#" + themeColor));
        input.addView(buttonView);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                screenWidth,
                headerHeight,
                1.0f
        );
        // The title has a weight of 1 plus margins one header height wide on each side, so it
        // takes the leftover width between the two icons.
        titleLp.setMargins(headerHeight, 0, headerHeight, 0);
        titleView.setLayoutParams(titleLp);
        titleView.setText(context.getResources().getString(R.string.voice_assistant));
        LauncherUtils.styleTextView(titleView, 18, fontSize, themeColor, typeface, 1);
        titleView.setGravity(Gravity.CENTER);
        input.addView(titleView);

        int infoPadding = headerHeight / 8;

        ImageView infoView = new ImageView(context);
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(headerHeight, headerHeight);
        infoView.setLayoutParams(infoLp);
        // add margins only to the right side so it isn't at the very edge
        infoLp.setMargins(0, 0, headerHeight / 6, 0);
        // use addRule to align towards the right
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoView.setPadding(infoPadding, infoPadding, infoPadding, infoPadding);
        infoView.setImageResource(R.drawable.ic_appinfo);
        infoView.setColorFilter(Color.WHITE);
        input.addView(infoView);

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overlay is only created by buildHelpOverlay at the end of onCreate; that is safe
                // here because clicks can only arrive after onCreate has returned.
                overlay.setVisibility(View.VISIBLE);
            }
        });

        addDivider(mainLayout, context);
    }

    /**
     * Creates the intent and the recognizer and wires the listener; must run before the mic
     * button's first startListening call, which is why onStart calls it each time the activity
     * becomes visible.
     */
    private void setupRecognizer() {
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
        // Up to ten hypotheses are requested, but onResults only ever uses the first one.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                listening = true;
                // The null check on micIcon also guards subtitleText; both are created in
                // onCreate, before onStart can run.
                if (micIcon != null) {
                    micIcon.setImageResource(R.drawable.mic_on);
                    micIcon.setColorFilter(Color.parseColor("#" + themeColor));
                    subtitleText.setText(R.string.i_am_listening);
                }
                startMicAnimation(waveView);
            }

            @Override
            public void onBeginningOfSpeech() {
                statusText.setText(R.string.open_your_app);
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // Called repeatedly while audio is captured, so the waveform is redrawn with the
                // same waveHeights on each call.
                updateWaveform(waveHeights);
            }

            @Override
            public void onBufferReceived(byte[] buffer) { }

            @Override
            public void onEndOfSpeech() {
                statusText.setText(R.string.opening_your_app);
                subtitleText.setText(R.string.stopped_listening);
                listening = false;
                if (micIcon != null) {
                    micIcon.setImageResource(R.drawable.mic_off);
                    micIcon.setColorFilter(Color.WHITE);
                }
                // Stops the view animations started by startMicAnimation; the shake animation runs
                // once and ends on its own.
                waveView.clearAnimation();
            }

            @Override
            public void onError(int error) {
                // Every error code is handled the same way: the user is told nothing was heard and
                // the UI returns to the idle mic state.
                Toast.makeText(context, "Sorry, Din't hear you", Toast.LENGTH_SHORT).show();
                speak("Sorry Din't hear you");
                statusText.setText(R.string.click_on_mic);
                listening = false;
                if (micIcon != null) {
                    micIcon.setImageResource(R.drawable.mic_off);
                    micIcon.setColorFilter(Color.WHITE);
                }
                subtitleText.setText(R.string.stopped_listening);
                waveView.clearAnimation();
            }

            @Override
            public void onResults(Bundle results) {
                // The first entry is the recognizer's top hypothesis. It is lower-cased before
                // dispatch so that all keyword checks in handleCommand can use lower-case
                // literals.
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String command = matches.get(0);
                statusText.setText(command);
                handleCommand(command.toLowerCase());
            }

            @Override
            public void onPartialResults(Bundle partialResults) { }

            @Override
            public void onEvent(int eventType, Bundle params) { }
        });
    }

    /**
     * Adds the round mic button centered at the bottom of root, one unit above the edge. It is
     * screenWidth / 7 wide and tall, which is 154 px on a 1080 px screen. Tapping it toggles
     * between starting and stopping recognition.
     */
    private void setupMicButton(RelativeLayout root) {
        int buttonSize = screenWidth / 7;

        RelativeLayout micIconholder = new RelativeLayout(context);
        RelativeLayout.LayoutParams micIconholderLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        micIconholder.setLayoutParams(micIconholderLp);
        micIconholderLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        micIconholderLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        micIconholderLp.setMargins(0, 0, 0, unit);
        LauncherUtils.setOvalBackground(micIconholder, "00000000", themeColor, unit / 4);
        root.addView(micIconholder);

        int buttonPadding = unit / 4;

        micIcon = new ImageView(context);
        LinearLayout.LayoutParams micIconLp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        micIcon.setLayoutParams(micIconLp);
        micIcon.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        micIcon.setImageResource(R.drawable.mic_off);
        micIcon.setColorFilter(Color.WHITE);
        micIconholder.addView(micIcon);

        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listening) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android 6 and later, audio recording needs a runtime permission. When
                        // it is missing, the permission is requested instead of starting
                        // recognition, so the user must tap again after granting it.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.RECORD_AUDIO}, 23);
                            speak("Thanks for having me.");
                        } else {
                            speechRecognizer.startListening(recognizerIntent);
                        }
                    } else {
                        speechRecognizer.startListening(recognizerIntent);
                    }
                    // The listening state and the mic-on icon are applied in every start branch,
                    // including the one that only requested permission.
                    listening = true;
                    micIcon.setImageResource(R.drawable.mic_on);
                    micIcon.setColorFilter(Color.parseColor("#" + themeColor));

                    startMicAnimation(waveView);

                } else {
                    // Stopping asks the recognizer to finish the current utterance. Results may
                    // still arrive afterwards through onResults.
                    listening = false;
                    micIcon.setImageResource(R.drawable.mic_off);
                    micIcon.setColorFilter(Color.WHITE);
                    speechRecognizer.stopListening();
                    Toast.makeText(context, R.string.stopped_listening, Toast.LENGTH_SHORT).show();
                    statusText.setText(R.string.click_on_mic);
                    waveView.clearAnimation();
                }
            }
        });
    }

    /**
     * Builds the central area, all sized from mainWidth. It stacks a full-width square holding the
     * rotating waveform, a ring two thirds that size, a subtitle line and a status line. For a
     * 1080 px width, the ring is 720 px and both text lines are 810 px wide.
     */
    private void buildMainView(Context context, int mainWidth, int mainHeight, RelativeLayout root) {

        int ovalSize = mainWidth;

        RelativeLayout ovalBg = new RelativeLayout(context);
        RelativeLayout.LayoutParams ovalBgLp = new RelativeLayout.LayoutParams(ovalSize, ovalSize);
        ovalBg.setLayoutParams(ovalBgLp);
        ovalBg.setBackgroundColor(Color.TRANSPARENT);
        ovalBgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(ovalBg);

        waveView = new WaveformView(context, themeColor);
        RelativeLayout.LayoutParams waveLp = new RelativeLayout.LayoutParams(ovalSize, ovalSize);
        waveView.setLayoutParams(waveLp);
        waveView.setBackgroundColor(Color.TRANSPARENT);
        waveLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The waveform starts animating as soon as it is built, before any listening begins.
        startMicAnimation(waveView);
        ovalBg.addView(waveView);

        int ovalInnerSize = ovalSize * 2 / 3;

        RelativeLayout micRing = new MicRingView(context, themeColor, ovalInnerSize, ovalInnerSize);
        RelativeLayout.LayoutParams ringLp = new RelativeLayout.LayoutParams(ovalInnerSize, ovalInnerSize);
        micRing.setLayoutParams(ringLp);
        micRing.setBackgroundColor(Color.TRANSPARENT);
        ringLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ovalBg.addView(micRing);

        subtitleText = new TextView(context);
        RelativeLayout.LayoutParams subtitleLp = new RelativeLayout.LayoutParams(
                ovalSize * 3 / 4,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        subtitleText.setLayoutParams(subtitleLp);
        // The subtitle is placed a sixth of the screen height down and the status line at 75%.
        // With a 2400 px screen, that is 400 px and 1800 px.
        subtitleText.setY(screenHeight / 6);
        subtitleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        subtitleText.setBackgroundColor(Color.TRANSPARENT);
        subtitleText.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        subtitleText.setText(R.string.hello_welcome);
        subtitleText.setTextColor(Color.WHITE);
        LauncherUtils.styleTextView(subtitleText, 15, fontSize, "ffffff", typeface, 0);
        root.addView(subtitleText);

        statusText = new TextView(context);
        RelativeLayout.LayoutParams statusLp = new RelativeLayout.LayoutParams(
                ovalSize * 3 / 4,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusText.setLayoutParams(statusLp);
        statusText.setY(screenHeight * 75 / 100);
        statusLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusText.setBackgroundColor(Color.TRANSPARENT);
        statusText.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        statusText.setText(R.string.click_on_mic);
        statusText.setTextColor(Color.WHITE);
        LauncherUtils.styleTextView(statusText, 13, fontSize, "ffffff", typeface, 0);
        root.addView(statusText);

        RelativeLayout stopButton = new RelativeLayout(context);
        RelativeLayout.LayoutParams stopLp = new RelativeLayout.LayoutParams(ovalSize / 4, ovalSize / 4);
        stopButton.setLayoutParams(stopLp);
        stopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the stop button at two thirds of mainHeight minus a fifteenth. For 2400 px that
        // is 1600 - 160 = 1440 px.
        stopButton.setY(mainHeight * 2 / 3 - mainHeight / 15);
        stopButton.setBackgroundColor(Color.BLUE);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechRecognizer.stopListening();
                Toast.makeText(context, "Stopped Listening to you", Toast.LENGTH_SHORT).show();
                statusText.setText(R.string.click_on_mic);
                speak("stopped listening to you");
            }
        });
    }

    /**
     * The null check covers RMS callbacks that arrive before buildMainView has created the
     * waveform.
     */
    private void updateWaveform(byte[] bytes) {
        if (waveView != null) waveView.setRawAudioBytes(bytes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1001 with data for request 1002 launches the named app, and the same result
        // for 1003 starts an uninstall. Any other pair, or a null intent, is ignored.
        if (requestCode == 1002 && resultCode == 1001 && data != null) {
            AppEntry appEntry = new AppEntry();
            appEntry.setAppName(data.getStringExtra("appName"));
            appEntry.setPackageName(data.getStringExtra("pkgName"));
            appEntry.setActivityName(data.getStringExtra("activityName"));
            appEntry.setEditable(false);
            LauncherUtils.launchApp(context, appEntry);
        } else if (requestCode == 1003 && resultCode == 1001 && data != null) {
            LauncherUtils.uninstallApp(context, activity, data.getStringExtra("pkgName"), data.getStringExtra("activityName"));
        }
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so a new reply cuts off the previous one. Nothing
     * is spoken while tts is still null.
     */
    private void speak(String message) {
        if (tts != null) {
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Engine setup is asynchronous. The language is set to English only once onInit reports
     * success, and a failure shows a toast instead.
     */
    private void initTts() {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.ENGLISH);
                } else {
                    Toast.makeText(context, "ERROR in Reading", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts an endless 3-second rotation on the view and a one-shot 3-second horizontal shake of
     * ±10 px that ends back at 0. It then attaches a set combining the rotation with a 4-second
     * shrink to 94% around the center. clearAnimation on the view removes the rotation and scale
     * parts.
     */
    private void startMicAnimation(View imgVoiceBorder) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setRepeatMode(Animation.INFINITE);
        animationSet.setInterpolator(new LinearInterpolator());
        int animationDuration = 4000;
        animationSet.setDuration(animationDuration);
        animationSet.setFillAfter(false);

        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(animationDuration - 1000);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imgVoiceBorder.startAnimation(rotateAnimation);

        ScaleAnimation startTextScaleAnimation = new ScaleAnimation(
                1.00f, 0.94f, 1.00f, 0.94f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        startTextScaleAnimation.setDuration(animationDuration);
        startTextScaleAnimation.setFillAfter(false);
        startTextScaleAnimation.setRepeatMode(Animation.REVERSE);
        startTextScaleAnimation.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator shakeMicAnimation = ObjectAnimator.ofFloat(imgVoiceBorder, "translationX",
                0, 10, -10, 10, -10, 10, -10, 10, -10, 0);

        shakeMicAnimation.setDuration(animationDuration - 1000);
        shakeMicAnimation.start();

        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(startTextScaleAnimation);
        imgVoiceBorder.setAnimation(animationSet);
    }

    /**
     * Full-screen help layer created by buildHelpOverlay, hidden by default. It is shown by the
     * header's info button and hidden again by a tap on the overlay or by the back key.
     */
    public RelativeLayout overlay;

    /**
     * Splits the lower-cased phrase on single spaces and picks one action by the first keyword
     * group found anywhere in it. The groups are checked in this order: open/launch,
     * uninstall/delete, change, restart, default. So "open and delete chrome" is treated as an
     * open.
     */
    private void handleCommand(String command) {
        String[] commands = command.split(" ");

        if (commands != null) {
            if (Arrays.asList(commands).contains("open") || Arrays.asList(commands).contains("launch")) {
                // "open my settings" needs both "my" and "settings" present; any other open phrase
                // is treated as an app name.
                if (commands != null &&
                        Arrays.asList(commands).contains("my") &&
                        Arrays.asList(commands).contains("settings")) {
                    LauncherUtils.openSettings(context);
                    speak("its done");
                } else {
                    openOrUninstallApp(true, false, commands);
                }
            } else if (Arrays.asList(commands).contains("uninstall") || Arrays.asList(commands).contains("delete")) {
                openOrUninstallApp(false, true, commands);
            } else if (commands != null && Arrays.asList(commands).contains("change")) {
                // Only two- or three-word "change" phrases reach handleSettingsCommand; longer or
                // shorter ones get no reply at all.
                if (commands.length == 2) {
                    handleSettingsCommand(commands);
                } else if (commands.length == 3) {
                    handleSettingsCommand(commands);
                }
            } else if (Arrays.asList(commands).contains("restart")) {
                // Raises the apps-loading flag before finishing, so other screens that check it
                // can reload; the reply is spoken while the activity is closing.
                AppState.isAppsLoading = true;
                activity.finish();
                speak("launcher restarted");
            } else if (Arrays.asList(commands).contains("default")) {
                openDefaultLauncherSettings();
            } else {
                Toast.makeText(context, "Sorry! Din't get any of your Action words", Toast.LENGTH_SHORT).show();
                statusText.setText(R.string.click_on_mic);
                speak("Sorry Din't get any of your Action words");
            }
        }
    }

    /**
     * Takes the second word as the app name and, for exactly three words, also the second and
     * third joined by a space. It then scans installed packages and acts on the first match only.
     * For "open play store", appName1 is "play" and appName2 is "play store". For four or more
     * words, only the second word is used.
     */
    private void openOrUninstallApp(boolean open, boolean uninstall, String[] commands) {
        String appName, name = "";
        if (commands.length >= 2) {

            String action = commands[0];
            String firstPart = commands[1];
            if (commands.length == 3) {
                String secondPart = commands[2];
                name = firstPart + " " + secondPart;
            }
            appName = firstPart;
        } else {
            appName = "";
        }
        // With fewer than two words, appName1 is empty. It can then only match a label that is
        // itself empty, because the contains test skips empty names.
        String appName1 = appName;
        String appName2 = name;

        boolean isFound = false;
        List<PackageInfo> packages;
        PackageManager pm;

        pm = context.getPackageManager();
        packages = pm.getInstalledPackages(0);
        // The loop stops as soon as isFound is set, so when several labels match, the first
        // package in the returned list wins.
        for (int i = 0; i < packages.size() && !isFound; i++) {
            PackageInfo packageInfo = packages.get(i);
            String launcherName = packageInfo.applicationInfo.loadLabel(pm).toString();
            String packageName = packageInfo.packageName;
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // Packages without a launcher entry get a null activity name, which is passed on as
            // is.
            String activityName = launchIntent != null ? launchIntent.getComponent().getClassName() : null;
            // A label matches if it equals the first word ignoring case, contains the first word
            // ignoring case, or equals the two-word name ignoring case. "play" therefore matches
            // "Google Play Store" through the contains test.
            if ((commands != null && appName1 != null &&
                    launcherName.equalsIgnoreCase(appName1.trim())) ||
                    (commands != null && appName1 != null && !appName1.trim().isEmpty() &&
                            launcherName.trim().toLowerCase().contains(appName1.trim().toLowerCase()))
                    ||
                    (commands != null && appName2 != null &&
                            launcherName.equalsIgnoreCase(appName2))) {

                if (open) {
                    AppEntry appEntry = new AppEntry();
                    appEntry.setAppName(launcherName);
                    appEntry.setPackageName(packageName);
                    appEntry.setActivityName(activityName);
                    appEntry.setEditable(false);
                    LauncherUtils.launchAppWithLockCheck(context, activity, appEntry, null);
                    speak("its Done");
                    statusText.setText(R.string.click_on_mic);
                    isFound = true;
                } else if (uninstall) {
                    LauncherUtils.uninstallAppWithLockCheck(context, activity, packageName, activityName);
                    speak("Please confirm to Uninstall or delete this app.");
                    statusText.setText(R.string.click_on_mic);
                    isFound = true;
                } else {
                    isFound = false;
                }
            }
        }
        // Reached when nothing matched, including when the package list is empty.
        if (!isFound) {
            Toast.makeText(context, "Sorry, App not Found. Try again.", Toast.LENGTH_SHORT).show();
            statusText.setText(R.string.click_on_mic);
            speak("sorry, could not find such app");
        }

    }

    /**
     * On Android 5.0 and later, opens the home-app chooser settings; earlier versions open the
     * main settings screen. The activity is resolved first, so nothing starts when no handler
     * exists, and this activity finishes either way.
     */
    private void openDefaultLauncherSettings() {
        try {
            Intent mhomeintent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mhomeintent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
            } else {
                mhomeintent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            }
            mhomeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(mhomeintent, 0) != null) {
                context.startActivity(mhomeintent);
            }
            activity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh recognizer is created on every start; it pairs with the destroy in onStop.
        setupRecognizer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop, cancel and destroy run in that order to end any capture before the recognizer is
        // released. Exceptions are swallowed so the UI reset below is skipped only if a call
        // throws.
        try {
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
                speechRecognizer.cancel();
                speechRecognizer.destroy();
            }
            listening = false;
            if (micIcon != null) {
                micIcon.setImageResource(R.drawable.mic_off);
                micIcon.setColorFilter(Color.WHITE);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Must run first in onCreate. It sets context, activity and prefs and measures the screen, and
     * every builder depends on those values. It also requests the no-title feature, which Android
     * accepts only before content is set.
     */
    private void initSettings() {
        // Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = context.getSharedPreferences("com.lw.nextgeneartion.launcher", MODE_PRIVATE);
        // Get screen metrics
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Integer division, so a 1080 px screen gives unit 18 and a 720 px screen gives 12.
        unit = screenWidth / 60;
        // Get theme color
        themeColor = prefs.getString("THEME_COLOR", "000000");
        // Get typeface
        String fontFile = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The asset path comes straight from preferences; a path with no matching asset makes
        // createFromAsset throw here, inside onCreate.
        typeface = Typeface.createFromAsset(activity.getAssets(), fontFile);
        // Get font size
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyLanguage(activity, prefs);
        // Make the system bars transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both system bars are made fully transparent. Before Android 6, the flag that lets
            // the window draw the bar backgrounds is added first.
            activity.getWindow().setStatusBarColor(Color.parseColor("#00000000"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#00000000"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#00000000"));
            window.setStatusBarColor(Color.parseColor("#00000000"));
        }

        examples.add("Open or launch your app name (To open any app)");
        examples.add("Delete or Uninstall your app name (To Uninstall any app)");
        examples.add("Open my settings (To goto your launcher settings)");
        examples.add("Change color (To change your theme Color )");
        examples.add("Change wallpaper (To change your wallpaper)");
        examples.add("Change icon pack (To change your icon pack)");
        examples.add("Change font (To change your font type)");
        examples.add("Change dark mode (To change switch between dark mode and light mode)");
        examples.add("Restart launcher (To restart you launcher)");
        examples.add("Make Default launcher (To set your launcher as default)");

        waveHeights = new byte[]{120, 80, 100, 60, 120, 80, 100, 60, 120, 60, 90, 120, 110, 80, 100, 60, 120,
                80, 100, 60, 120, 60, 90, 120, 110, 80, 100, 60, 120, 80, 100, 60, 120, 80, 100, 60, 120, 80, 100, 60};
    }

    /**
     * Builds the hidden help layer that covers root: a dimmed full-screen overlay holding a
     * centered box with a title, a divider and the examples list. The box is the screen width
     * minus five units by three quarters of the screen height. For 1080 x 2400 with unit 18, that
     * is 990 x 1800 px.
     */
    public void buildHelpOverlay(RelativeLayout root) {

        // Create Overlay View
        overlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        overlay.setLayoutParams(overlayParams);
        overlay.setBackgroundColor(Color.parseColor("#D9000000"));
        overlay.setVisibility(View.GONE);
        root.addView(overlay);

        // A tap anywhere on the dimmed area hides the overlay.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlay.setVisibility(View.GONE);
            }
        });

        int boxWidth = screenWidth - (unit * 5);
        int boxHeight = screenHeight * 3 / 4;

        RelativeLayout box = new PlantIconView(context, boxWidth, boxHeight, themeColor);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                boxWidth,
                boxHeight
        );
        boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxParams);
        box.setBackgroundColor(Color.TRANSPARENT);
        // Marking the box clickable makes it consume taps, so touches inside the box do not reach
        // the overlay's hide listener.
        box.setClickable(true);
        overlay.addView(box);

        int padding = 3 * unit;

        LinearLayout boxLayout = new LinearLayout(context);
        LinearLayout.LayoutParams boxLayoutParams = new LinearLayout.LayoutParams(
                boxWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        boxLayout.setLayoutParams(boxLayoutParams);
        boxLayoutParams.setMargins(padding, padding, padding, padding);
        boxLayout.setY(unit);
        boxLayout.setOrientation(LinearLayout.VERTICAL);
        box.addView(boxLayout);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        textView.setLayoutParams(labelParams);
        labelParams.setMargins(0, unit, 0, 0);
        textView.setText(context.getResources().getString(R.string.voice_command_examples));
        LauncherUtils.styleTextView(textView, 18, fontSize, themeColor, typeface, 1);
        textView.setGravity(Gravity.CENTER);
        boxLayout.addView(textView);

        addDivider(boxLayout, context);

        // The list gets the box size minus two units each way and is added to the box itself, not
        // to the title column.
        ScrollView scrollView = buildExamplesList(boxWidth - unit * 2, boxHeight - unit * 2);
        box.addView(scrollView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initSettings must precede everything below, because the builders read context,
        // themeColor, typeface and the screen sizes it sets.
        initSettings();
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        LinearLayout mainLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mainLayout);

        buildHeader(context, mainLayout);
        // The whole screen size is passed as the main area size, so the waveform square is as wide
        // as the screen.
        buildMainView(context, screenWidth, screenHeight, root);
        setupMicButton(root);

        // Speech is requested right after the engine is created. Whether this greeting is heard
        // depends on the engine having finished initializing by then.
        initTts();
        speak("Welcome, How can i Help you?");
        // Added last so the overlay is drawn above every other child of root when it becomes
        // visible.
        buildHelpOverlay(root);
    }

    @Override
    public void onBackPressed() {
        // Dismiss the overlay first instead of closing the activity
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any of these AppState flags closes the assistant on return. Only isLocationLoading is
        // cleared here, which is how the flag set by setDarkMode gets consumed.
        if (AppState.isLoading) {
            finish();
        } else if (AppState.isDataLoaded) {
            finish();
        } else if (AppState.isSyncing) {
            finish();
        } else if (AppState.isNetworkAvailable) {
            finish();
        } else if (AppState.isLocationLoading) {
            AppState.isLocationLoading = false;
            finish();
        } else if (AppState.isEditMode) {
            finish();
        }
        // A pending language change also closes the activity, so it is rebuilt with the new
        // language next time it opens.
        if (prefs != null && prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            finish();
        }
        // The reset below runs even after finish() has been called, and returns the mic UI to idle
        // because recognition was torn down in onStop.
        listening = false;
        if (micIcon != null) {
            micIcon.setImageResource(R.drawable.mic_off);
            micIcon.setColorFilter(Color.WHITE);
        }
        subtitleText.setText(R.string.hello_welcome);
    }
}
