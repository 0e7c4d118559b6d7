package com.lw.nextgeneartion.launcher.voiceAssistant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.LauncherRun;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.setting.SettingActivity;
import com.lw.nextgeneartion.launcher.setting.font.FontSettingActivity;
import com.lw.nextgeneartion.launcher.setting.icon.IconPackActivity;
import com.lw.nextgeneartion.launcher.setting.lockedapps.activity.LockScreenActivity;
import com.lw.nextgeneartion.launcher.setting.themecolor.ThemeColorActivity;
import com.lw.nextgeneartion.launcher.setting.wallpaper.WallpaperActivity;
import com.lw.nextgeneartion.launcher.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.lw.nextgeneartion.launcher.LauncherRun.findAll;
import static com.lw.nextgeneartion.launcher.LauncherRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> Voice assistant: the screen, the mic, and every command delivered as the recognizer's results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class VoiceAssistantTest {
    private Intent voiceIntent;

    /** Frames on the clock: the screen's endless animations would otherwise run frames without end at one instant. */
    @Before
    public void framesOnTheClock() {
        LauncherRun.pauseFrames();
    }

    static TextView text(Activity activity, String text) {
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && view.getText().toString().startsWith(text)) {
                return view;
            }
        }
        return null;
    }

    /** Starts the launcher, opens Settings, taps Voice assistant and builds the screen it starts. */
    VoiceAssistantActivity open() {
        if (voiceIntent == null) {
            LauncherRun.acceptTerms();
            Launcher launcher = LauncherRun.start().get();
            voiceIntent = LauncherRun.settingsRow(launcher, "VOICE", VoiceAssistantActivity.class);
        }
        VoiceAssistantActivity voice = Robolectric.buildActivity(VoiceAssistantActivity.class, voiceIntent).setup().get();
        LauncherRun.idle(100);
        return voice;
    }

    /** The recognizer hears the words: its listener gets them as results. */
    static void say(String words) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        LauncherRun.idle(100);
    }

    /** Types the PIN on the lock screen the program started and hands its answer back. */
    static void unlock(VoiceAssistantActivity voice, Intent lock) {
        LockScreenActivity pin = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        for (char digit : "0000".toCharArray()) {
            ((View) text(pin, String.valueOf(digit)).getParent()).performClick();
        }
        LauncherRun.idle(100);
        assertEquals(1001, shadowOf(pin).getResultCode());
        shadowOf(voice).receiveResult(lock, 1001, shadowOf(pin).getResultIntent());
    }

    static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void screenSpeaksWelcomeShowsExamplesAndTheMicAsksListensAndStops() {
        VoiceAssistantActivity voice = open();
        assertEquals("Welcome, How can i Help you?", spoken());
        assertNotNull(text(voice, voice.getString(R.string.voice_assistant)));
        assertNotNull(text(voice, voice.getString(R.string.click_on_mic)));
        assertNotNull(text(voice, voice.getString(R.string.hello_welcome)));
        assertTrue((voice.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        View root = voice.getWindow().getDecorView();
        assertEquals(1, findAll(root, WaveformView.class).size());
        assertEquals(1, findAll(root, MicRingView.class).size());

        List<ImageView> icons = findAll(root, ImageView.class);
        icons.get(1).performClick();
        assertEquals(View.VISIBLE, voice.overlay.getVisibility());
        assertNotNull(text(voice, "1. Say:  Open or launch"));
        voice.onBackPressed();
        assertEquals(View.GONE, voice.overlay.getVisibility());
        assertFalse(voice.isFinishing());

        ImageView mic = icons.get(icons.size() - 1);
        mic.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(voice).getLastRequestedPermission();
        assertEquals(23, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        mic.performClick();

        shadowOf(voice.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mic.performClick();
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        mic.performClick();
        assertEquals(voice.getString(R.string.stopped_listening), ShadowToast.getTextOfLatestToast());
        assertNotNull(text(voice, voice.getString(R.string.click_on_mic)));
    }

    @Test
    public void commandsOpenLaunchUninstallThroughThePinAndChangeSettings() {
        VoiceAssistantActivity voice = open();
        AppState.selectedItems = null;
        LauncherRun.installApp("com.example.cameraroll", "com.example.cameraroll.Main", "Camera Roll");
        say("Open Camera");
        Intent app = shadowOf(voice).getNextStartedActivity();
        assertEquals("com.example.camera.Main", app.getComponent().getClassName());
        assertNull(shadowOf(voice).getNextStartedActivity());
        say("open my settings");
        next(voice, SettingActivity.class);
        say("delete gallery");
        Intent uninstall = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.gallery", uninstall.getDataString());

        AppState.selectedItems = new HashSet<>(Arrays.asList("com.example.camera.Main##com.example.camera", "com.example.gallery.Main##com.example.gallery"));
        say("launch camera");
        Intent lock = next(voice, LockScreenActivity.class);
        assertEquals("com.example.camera", lock.getStringExtra("pkgName"));
        unlock(voice, lock);
        assertEquals("com.example.camera.Main", shadowOf(voice).getNextStartedActivity().getComponent().getClassName());
        say("uninstall gallery");
        ShadowActivity.IntentForResult uninstallLock = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(1003, uninstallLock.requestCode);
        assertEquals("com.example.gallery.Main", uninstallLock.intent.getStringExtra("activityName"));
        next(voice, LockScreenActivity.class);
        unlock(voice, uninstallLock.intent);
        assertEquals("package:com.example.gallery", shadowOf(voice).getNextStartedActivity().getDataString());
        AppState.selectedItems = null;

        say("change colour");
        next(voice, ThemeColorActivity.class);
        say("change color");
        next(voice, ThemeColorActivity.class);
        say("change wallpaper");
        next(voice, WallpaperActivity.class);
        say("change font");
        next(voice, FontSettingActivity.class);
        say("change icon pack");
        next(voice, IconPackActivity.class);
        say("change dark mode");
        assertTrue(LauncherRun.prefs().getBoolean(AppState.isDarkModeKey, false));
        say("change light mode");
        assertFalse(LauncherRun.prefs().getBoolean(AppState.isDarkModeKey, true));
        say("what time is it");
        assertEquals("Sorry! Din't get any of your Action words", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(voice).getNextStartedActivity());
        assertFalse(voice.isFinishing());
    }

    @Test
    public void restartFinishesForTheLauncherAndDefaultOpensHomeSettings() {
        VoiceAssistantActivity voice = open();
        AppState.isAppsLoading = false;
        say("restart launcher");
        assertTrue(AppState.isAppsLoading);
        assertTrue(voice.isFinishing());
        AppState.isAppsLoading = false;

        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.settings";
        home.activityInfo.name = "HomeSettings";
        shadowOf(voice.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_HOME_SETTINGS), home);
        voice = open();
        say("make default launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(voice).getNextStartedActivity().getAction());
        assertTrue(voice.isFinishing());
    }
}
