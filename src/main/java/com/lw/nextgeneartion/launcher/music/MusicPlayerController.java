/*
 * Runs the launcher's built-in music player: it builds the player widget's views, loads the
 * device's audio list from MediaStore, and drives one MediaPlayer through play, pause, next,
 * previous, shuffle, repeat and seeking. initPlayer must run first, because it creates the
 * MediaPlayer, the AudioManager, the focus listener and the shared AppState song lists that every
 * other method dereferences. SongLoadTask fills AppState.themeItems in the background and then
 * readies the saved track, while the play, prepare and pause paths update the views returned by
 * AppState.dataFetcher.getAdapter(). The current title, artist, index, seek position and a
 * completion flag are written to SharedPreferences, so the player can pick up where it stopped. A
 * main-thread Handler refreshes the time labels and the seek bar once a second while a track
 * plays.
 */
package com.lw.nextgeneartion.launcher.music;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.Launcher;
import com.lw.nextgeneartion.launcher.R;
import com.lw.nextgeneartion.launcher.widget.SongListHeaderView;
import com.lw.nextgeneartion.launcher.utils.AppEntry;
import com.lw.nextgeneartion.launcher.utils.AppState;
import com.lw.nextgeneartion.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion.launcher.utils.WrapContentGridLayoutManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the MediaPlayer completion listener and the SeekBar change listener; initPlayer
 * registers it as both, so track ends and user seeks come back into this object.
 */
public class MusicPlayerController implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    private final Context context;
    private final Activity activity;
    /**
     * Created once in initPlayer and reused for every track through reset(); it stays null until
     * then, so playback calls made before initPlayer would throw.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Assigned in buildSongListView; applyTypeface and setThemeColor read the visible range from
     * it, so they need initPlayer to have run.
     */
    WrapContentGridLayoutManager layoutManager;
    private final SharedPreferences preferences;
    private final int primaryColor;
    private final int accentColor;
    private final boolean equalizerEnabled;
    private TextView allSongsTextView;
    /**
     * Playback offset in milliseconds, as MediaPlayer reports it, used as the seek target when a
     * track is prepared. updateProgress refreshes it, pausePlayback saves it under seekTimerKey,
     * and initPlayer restores it from there; callers set it to 0 to start a track from the
     * beginning.
     */
    private long currentPosition = 0;
    /**
     * Index into AppState.themeItems of the selected song; it is mirrored under songIndexKey so
     * that initPlayer can restore it later.
     */
    public int currentIndex = 0;
    private RecyclerView songRecyclerView;
    private TextView emptyListTextView;
    private Typeface typeface;
    /**
     * Created in SongLoadTask.onPostExecute only when songs were found, so it stays null when the
     * list is empty; callers check for null.
     */
    SongAdapter songListAdapter = null;
    private AudioManager audioManager;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, and
     * progressRunnable runs on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Reposts itself after each run, so once posted it refreshes the progress every 1000 ms until
     * stopProgressUpdates removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };
    private String colorHex;
    private final String textColorHex;
    /**
     * Built in initPlayer and passed to both requestAudioFocus and abandonAudioFocus, so focus is
     * released for the same listener that asked for it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Only stores the settings; the MediaPlayer, AudioManager and views are created later by
     * initPlayer.
     */
    public MusicPlayerController(Context context, Activity activity, SharedPreferences preferences, String colorHex, int primaryColor, int accentColor, boolean equalizerEnabled, Typeface typeface, String textColorHex, int backgroundRadius) {
        this.context = context;
        this.activity = activity;
        this.typeface = typeface;
        this.preferences = preferences;
        this.colorHex = colorHex;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.equalizerEnabled = equalizerEnabled;
        this.textColorHex = textColorHex;
    }

    /**
     * Loads a track and leaves the player paused at currentPosition with the play icon shown, so
     * the next play resumes from the saved spot. Nothing happens when songs is null; the shown
     * callers check the index against AppState.themeItems before calling.
     */
    private void preparePausedSong(Context context, int index, ArrayList<Song> songs) {
        if (songs != null) {
            try {
                Uri selectedFile = songs.get(index).getUri();
                // A song with no Uri cannot be played, so the first song is used instead, from its
                // start.
                if (selectedFile == null) {
                    currentPosition = 0;
                    index = 0; // Fall back to the first song
                    selectedFile = songs.get(0).getUri();
                }
                // MediaPlayer only accepts setDataSource in its Idle state, and reset() returns it
                // there from any state, including after an earlier track or a failed prepare.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, selectedFile);
                mediaPlayer.prepare();
                // Starting and then seeking and pausing leaves the player in the Paused state at
                // the saved offset, rather than merely Prepared.
                mediaPlayer.start();
                mediaPlayer.seekTo((int) currentPosition);
                mediaPlayer.pause();

                try {
                    // The album id comes from AppState.themeItems at the same index, not from
                    // songs; any failure here sets the default music image on the album view's
                    // inner image.
                    loadAlbumArt(context, AppState.themeItems.get(index).getAlbumId());
                } catch (Exception e) {
                    RelativeLayout imageContainer = (RelativeLayout) AppState.dataFetcher.getAdapter().getAlbumButtonView().getChildAt(0);
                    ImageView coverImage = (ImageView) imageContainer.getChildAt(0);
                    coverImage.setImageResource(R.drawable.music_node);
                }

                // The play button holds a RelativeLayout whose first child is the icon image; the
                // same child path is used wherever the icon changes.
                RelativeLayout playerButtonLayout = (RelativeLayout) AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0);
                ImageView buttonImage = (ImageView) playerButtonLayout.getChildAt(0);
                buttonImage.setImageResource(R.drawable.play);
                AppState.dataFetcher.getAdapter().getSongNameView().setText(songs.get(index).getTitle());
                AppState.dataFetcher.getAdapter().getSingerNameView().setText(songs.get(index).getArtist());
                preferences.edit().putString(AppState.tempSongNameKey, songs.get(index).getTitle()).apply();
                preferences.edit().putString(AppState.tempArtistNameKey, songs.get(index).getArtist()).apply();
                preferences.edit().putInt(AppState.songIndexKey, index).apply();
                // onCompletion reads this flag; true makes the end of a track advance by the
                // repeat, shuffle or next rules instead of re-preparing the track paused.
                preferences.edit().putBoolean(AppState.songCompletedKey, true).apply();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Readies the chosen track at currentPosition without starting it or asking for audio focus,
     * then shows its art, names and progress. SongLoadTask calls it after a load so the saved song
     * is ready; an index out of range is caught and only logged.
     */
    private void prepareSong(Context context, int index, ArrayList<Song> songs) {
        try {
            Uri selectedFile = songs.get(index).getUri();
            if (selectedFile == null) {
                index = 0; // Fall back to the first song
                currentPosition = 0;
                selectedFile = songs.get(0).getUri();
            }
            this.mediaPlayer.reset();
            // The data source uses the controller's own context, while the album art uses the
            // context argument.
            this.mediaPlayer.setDataSource(this.context, selectedFile);
            this.mediaPlayer.prepare();
            this.mediaPlayer.seekTo((int) currentPosition);
            // The art lookup is skipped when index lies beyond AppState.themeItems, so a longer
            // songs list cannot throw at this step.
            if (index < AppState.themeItems.size()) {
                loadAlbumArt(context, AppState.themeItems.get(index).getAlbumId());
            }
            AppState.dataFetcher.getAdapter().getSongNameView().setText(songs.get(index).getTitle());
            AppState.dataFetcher.getAdapter().getSingerNameView().setText(songs.get(index).getArtist());
            // Refreshes the time labels and seek bar, so the seeked offset shows before playback
            // starts.
            updateProgress();
            preferences.edit().putString(AppState.tempSongNameKey, songs.get(index).getTitle()).apply();
            preferences.edit().putString(AppState.tempArtistNameKey, songs.get(index).getArtist()).apply();
            preferences.edit().putInt(AppState.songIndexKey, index).apply();
            preferences.edit().putBoolean(AppState.songCompletedKey, true).apply();
        } catch (IllegalArgumentException | IllegalStateException | IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /**
     * With shuffle on, a random song is played from its start; otherwise the index steps back by
     * one, for example 3 becomes 2. At index 0 it shows a toast and does not wrap to the end.
     */
    private void playPrevious() {
        if (preferences.getBoolean(AppState.shuffleOnKey, false) && AppState.themeItems.size() > 0) {
            int randIndex = LauncherUtils.randomInt(AppState.themeItems.size());
            // The inner size check rejects an index equal to the list size, which this test lets
            // through, so only indices from 0 to size minus 1 reach playSong.
            if (randIndex <= AppState.themeItems.size() && randIndex >= 0) {
                currentIndex = randIndex;
                currentPosition = 0;
                if (AppState.themeItems.size() > 0 && currentIndex < AppState.themeItems.size()) {
                    playSong(context, currentIndex, AppState.themeItems);
                    // playSong also stores the index, but only after audio focus is granted; this
                    // line stores it even when focus is refused.
                    preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                }
            }
        } else if (currentIndex - 1 >= 0) {
            if (AppState.themeItems.size() > 0) {
                currentIndex--;
                currentPosition = 0;
                preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                playSong(context, currentIndex, AppState.themeItems);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Noprevioussongtoplay), Toast.LENGTH_SHORT).show();
        }
    }

    private void abandonAudioFocus() {
        this.audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Asks for lasting focus on the music stream. The result is true only when the request is
     * granted, and playSong does nothing otherwise.
     */
    private boolean requestAudioFocus() {
        int result = this.audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Shows the album cover as a circular drawable in the album view's inner image. Each lookup
     * tolerates missing views by leaving them null, and every failure, including running out of
     * memory while decoding, falls back to the default music image.
     */
    private void loadAlbumArt(Context context, long albumId) {
        View imageContainerView = AppState.dataFetcher.getAdapter().getAlbumButtonView().getChildAt(0);
        RelativeLayout imageContainer = null;
        ImageView coverImage = null;
        if (imageContainerView != null) {
            imageContainer = (RelativeLayout) AppState.dataFetcher.getAdapter().getAlbumButtonView().getChildAt(0);
        }
        if (imageContainer != null) {
            coverImage = (ImageView) imageContainer.getChildAt(0);
        }
        try {
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            // Decode the input stream into a Bitmap.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null when the bytes are not an image it can decode, and that
            // case also gets the default image.
            if (bitmap != null) {
                CircleBitmapDrawable drawable = new CircleBitmapDrawable(bitmap);
                if (coverImage != null) {
                    coverImage.setImageDrawable(drawable);
                }
            } else {
                if (coverImage != null) {
                    coverImage.setImageResource(R.drawable.music_node);
                }
            }
        } catch (FileNotFoundException e) {
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.music_node);
            }
        } catch (OutOfMemoryError e1) {
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.music_node);
            }
        } catch (Exception e2) {
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.music_node);
            }
        }
    }

    /**
     * Refreshes the names, stored title and artist, album art and the play or pause icon for
     * index, then zeroes the seek bar and redraws the times. It does nothing when songs is null or
     * empty or the index is past its end; only IllegalArgumentException and NullPointerException
     * are caught.
     */
    private void updateSongInfo(Context context, int index, ArrayList<Song> songs) {

        try {
            if (songs != null && songs.size() > 0 && index < songs.size()) {
                AppState.dataFetcher.getAdapter().getSongNameView().setText(songs.get(index).getTitle());
                AppState.dataFetcher.getAdapter().getSingerNameView().setText(songs.get(index).getArtist());
                preferences.edit().putString(AppState.tempSongNameKey, songs.get(index).getTitle()).apply();
                preferences.edit().putString(AppState.tempArtistNameKey, songs.get(index).getArtist()).apply();
                loadAlbumArt(context, AppState.themeItems.get(index).getAlbumId());
                // The icon reflects the player's real state: pause while audio plays, play
                // otherwise.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0) != null) {
                        RelativeLayout rl = (RelativeLayout) AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0);
                        if (rl != null) {
                            ((ImageView) rl.getChildAt(0)).setImageResource(R.drawable.pause);
                        }
                    }
                } else {
                    if (AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0) != null) {
                        RelativeLayout rl = (RelativeLayout) AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0);
                        if (rl != null) {
                            ((ImageView) rl.getChildAt(0)).setImageResource(R.drawable.play);
                        }
                    }
                }
                // The seek bar scale is 0 to 100, the same scale initPlayer sets; updateProgress
                // then moves it to the current offset.
                AppState.dataFetcher.getAdapter().getSeekBarView().setProgress(0);
                AppState.dataFetcher.getAdapter().getSeekBarView().setMax(100);
                updateProgress();
            }
        } catch (IllegalArgumentException | NullPointerException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Removes every pending run of progressRunnable, which stops the once-a-second refresh cycle.
     */
    private void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * The first refresh comes after 100 ms; from then on the runnable reposts itself every 1000
     * ms.
     */
    private void startProgressUpdates() {
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Builds the song list panel: a hidden white full-size layer holding a header, an "all songs"
     * label, a one-column RecyclerView, a centered empty-list message and a hidden round letter
     * badge. padding sizes the pieces, for example padding 800 gives a header height of 800 / 8 =
     * 100 and a badge of 800 / 6 = 133 pixels, by integer division.
     */
    private void buildSongListView(String themeColor, DefaultMusicPlayerLayout musicPlayerLayout, int padding, int emptyHeight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicPlayerLayout.getMusicSongListBackView().setLayoutParams(params);
        // The panel stays hidden until the song list button sets it visible, and clicking a song
        // hides it again.
        musicPlayerLayout.getMusicSongListBackView().setVisibility(View.GONE);
        musicPlayerLayout.getMusicSongListBackView().setBackgroundColor(Color.WHITE);
        SongListHeaderView headerView = new SongListHeaderView(this.context, padding, padding / 8, themeColor, typeface);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(padding, padding / 8));
        // The header and the label both get this id, and the RecyclerView's BELOW rule refers to
        // it.
        headerView.setId(R.id.all_song_tv_id);
        musicPlayerLayout.getMusicSongListBackView().addView(headerView, 0);
        headerView.setBackgroundColor(Color.TRANSPARENT);
        // The header is registered for status updates only when the launcher's statusUpdater
        // exists.
        if (Launcher.statusUpdater != null) {
            Launcher.statusUpdater.addItemUpdater(headerView);
        }
        allSongsTextView = new TextView(this.context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding / 8);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.allSongsTextView.setLayoutParams(params1);
        this.allSongsTextView.setId(R.id.all_song_tv_id);
        this.allSongsTextView.setGravity(Gravity.CENTER_VERTICAL);
        // themeColor is held without a leading '#', so one is prepended; parseColor throws
        // IllegalArgumentException for a string it cannot read.
        this.allSongsTextView.setBackgroundColor(Color.parseColor("#" + themeColor));
        this.allSongsTextView.setText(this.context.getResources().getString(R.string.allsongs));
        this.allSongsTextView.setTypeface(typeface);
        this.allSongsTextView.setPadding(20, 0, padding / 8, 0);
        this.allSongsTextView.setTextColor(Color.WHITE);

        songRecyclerView = new RecyclerView(this.context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, emptyHeight);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        this.songRecyclerView.setLayoutParams(params2);
        this.songRecyclerView.setVerticalScrollBarEnabled(false);
        musicPlayerLayout.getMusicSongListBackView().addView(songRecyclerView);
        // One span makes the grid a single vertical column of songs.
        layoutManager = new WrapContentGridLayoutManager(this.context, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        songRecyclerView.setLayoutManager(layoutManager);
        // Shown by SongLoadTask.onPostExecute when the load finds no songs, and hidden when it
        // finds some.
        emptyListTextView = new TextView(context);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyListTextView.setLayoutParams(emptyParams);
        emptyListTextView.setVisibility(View.GONE);
        String empty = context.getResources().getString(R.string.no_song_in_the_list);
        emptyListTextView.setText(empty);
        emptyListTextView.setTextColor(Color.BLACK);
        musicPlayerLayout.getMusicSongListBackView().addView(emptyListTextView);
        TextView letterTextView = new TextView(context);
        int size = padding / 6;
        RelativeLayout.LayoutParams letterParams = new RelativeLayout.LayoutParams(size, size);
        letterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        letterTextView.setLayoutParams(letterParams);
        letterTextView.setVisibility(View.GONE);
        letterTextView.setText("A");
        letterTextView.setGravity(Gravity.CENTER);
        letterTextView.setTextColor(Color.parseColor("#" + textColorHex));
        musicPlayerLayout.getMusicSongListBackView().addView(letterTextView);
        // An oval GradientDrawable filled with the theme color gives the letter badge a round
        // colored background.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.parseColor("#" + themeColor));
        letterTextView.setBackground(gd);

    }

    /**
     * Reads the duration and offset, stores the offset, and pushes the end time, start time and
     * seek bar position to the widget on the UI thread. A null player makes it do nothing.
     */
    private void updateProgress() {
        if (mediaPlayer != null) {
            final long duration = mediaPlayer.getDuration();
            final long currentDuration = mediaPlayer.getCurrentPosition();
            // An offset equal to the duration means the track has ended, so the stored offset goes
            // back to 0. For example, a duration of 200000 ms with an offset of 200000 ms stores
            // 0, so the next play starts at the beginning.
            if (duration == currentDuration) {
                currentPosition = 0;
            } else {
                currentPosition = currentDuration;
            }
            // The seek bar value comes from LauncherUtils.computePercent applied to the stored
            // offset and the duration.
            final int progress = LauncherUtils.computePercent(currentPosition, duration);
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so views are only touched from that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppState.dataFetcher.getAdapter().getSongEndTimeView().setText(LauncherUtils.formatDuration(duration));
                    // currentPosition is read when the block runs, not when it is built, since it
                    // is a field rather than a captured local.
                    AppState.dataFetcher.getAdapter().getSongStartTimeView().setText(LauncherUtils.formatDuration(currentPosition));
                    AppState.dataFetcher.getAdapter().getSeekBarView().setProgress(progress);
                }
            });

        }

    }

    /**
     * With shuffle on, a random song plays from its start; otherwise the index moves forward, and
     * past the last song it wraps to 0. For example, with 5 songs index 4 becomes 0, and an empty
     * list only shows a toast.
     */
    private void playNext() {

        if (preferences.getBoolean(AppState.shuffleOnKey, false) && AppState.themeItems.size() > 0) {
            int randIndex = LauncherUtils.randomInt(AppState.themeItems.size());
            if (randIndex <= AppState.themeItems.size() && randIndex >= 0) {
                currentIndex = randIndex;
                currentPosition = 0;
                if (AppState.themeItems.size() > 0 && currentIndex < AppState.themeItems.size()) {
                    playSong(context, currentIndex, AppState.themeItems);
                }
            }
        } else {
            if (currentIndex + 1 < AppState.themeItems.size()) {
                currentIndex++;
                currentPosition = 0;
                if (AppState.themeItems.size() > 0 && (currentIndex >= 0 && currentIndex < AppState.themeItems.size())) {
                    playSong(context, currentIndex, AppState.themeItems);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
                }
            } else if (AppState.themeItems.size() > 0) {
                currentIndex = 0;
                currentPosition = 0;
                preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                playSong(context, currentIndex, AppState.themeItems);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Main start path, used by the play button, next, previous, list clicks and completion.
     * Without granted audio focus nothing changes. Otherwise it loads, starts and seeks the track,
     * shows its icon, art and names, starts the progress refresh, stores title, artist and index,
     * and starts the equalizer animation when it is enabled.
     */
    public void playSong(Context context, int index, ArrayList<Song> songs) {
        try {
            if (requestAudioFocus()) {
                Uri selectedFile = songs.get(index).getUri();
                // A song with no Uri falls back to the first song, from its start.
                if (selectedFile == null) {
                    currentPosition = 0;
                    index = 0; // Fall back to the first song
                    selectedFile = songs.get(0).getUri();
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this.context, selectedFile);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Seeking after start resumes from currentPosition; callers that want a fresh
                // track set it to 0 before calling.
                mediaPlayer.seekTo((int) currentPosition);
                if (AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0) != null) {
                    RelativeLayout rl = (RelativeLayout) AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0);
                    if (rl != null) {
                        ((ImageView) rl.getChildAt(0)).setImageResource(R.drawable.pause);
                    }
                }
                if (index < AppState.themeItems.size()) {
                    loadAlbumArt(context, AppState.themeItems.get(index).getAlbumId());
                }
                AppState.dataFetcher.getAdapter().getSongNameView().setText(songs.get(index).getTitle());
                AppState.dataFetcher.getAdapter().getSingerNameView().setText(songs.get(index).getArtist());
                // The refresh loop keeps the seek bar moving until pausePlayback or a seek-bar
                // touch stops it.
                startProgressUpdates();
                preferences.edit().putString(AppState.tempSongNameKey, songs.get(index).getTitle()).apply();
                preferences.edit().putString(AppState.tempArtistNameKey, songs.get(index).getArtist()).apply();
                preferences.edit().putInt(AppState.songIndexKey, index).apply();
                // Setting the flag marks a track started through this path, so its end advances in
                // onCompletion.
                preferences.edit().putBoolean(AppState.songCompletedKey, true).apply();
                if (equalizerEnabled) {
                    if (AppState.dataFetcher.getAdapter().getEqualizerView() != null) {
                        AppState.dataFetcher.getAdapter().getEqualizerView().setRunning(true);
                    }
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by MediaPlayer when a track ends. When songCompletedKey is set, repeat replays the
     * same index, shuffle picks a random one, and otherwise the next index plays. When it is not
     * set and the player is idle, the saved offset is restored and the track is re-prepared
     * paused.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (preferences.getBoolean(AppState.songCompletedKey, false)) {
            if (preferences.getBoolean(AppState.repeatOnKey, false)) {
                if (AppState.themeItems.size() > 0 && currentIndex < AppState.themeItems.size()) {
                    currentPosition = 0;
                    preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                    // Repeat keeps currentIndex and only resets the offset, so the same song plays
                    // again from the start.
                    playSong(context.getApplicationContext(), currentIndex, AppState.themeItems);
                }
            } else {
                if (preferences.getBoolean(AppState.shuffleOnKey, false)) {
                    int randIndex = LauncherUtils.randomInt(AppState.themeItems.size());
                    if (randIndex >= 0) {
                        currentIndex = randIndex;
                        currentPosition = 0;
                        if (AppState.themeItems.size() > 0 && currentIndex < AppState.themeItems.size()) {
                            playSong(context.getApplicationContext(), currentIndex, AppState.themeItems);
                            preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                        }
                    }
                } else {
                    // Past the last song, playback stops on the first song instead of wrapping.
                    // For example, with 3 songs index 2 becomes 3, fails the size test, and index
                    // 0 is prepared paused.
                    currentIndex++;
                    if (currentIndex >= 0 && currentIndex < AppState.themeItems.size()) {
                        currentPosition = 0;
                        preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                        playSong(context.getApplicationContext(), currentIndex, AppState.themeItems);
                    } else {
                        currentIndex = 0;
                        currentPosition = 0;
                        AppState.dataFetcher.getAdapter().getSeekBarView().setProgress(0);
                        if (currentIndex >= 0 && currentIndex < AppState.themeItems.size()) {
                            preparePausedSong(context.getApplicationContext(), currentIndex, AppState.themeItems);
                            preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                            updateSongInfo(context, currentIndex, AppState.themeItems);
                            // preparePausedSong already paused the player; pausePlayback also
                            // stores the offset, stops the refresh, sets the play icon, stops the
                            // equalizer and releases audio focus.
                            pausePlayback();
                        }
                    }
                }
            }
        } else {
            if (!mediaPlayer.isPlaying()) {
                // The seek offset is stored in preferences as an int of milliseconds.
                currentPosition = preferences.getInt(AppState.seekTimerKey, 0);
                if (currentIndex >= 0 && currentIndex < AppState.themeItems.size()) {
                    preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                    preparePausedSong(context.getApplicationContext(), currentIndex, AppState.themeItems);
                }
            }
        }

    }

    /**
     * Left empty because the new position is applied only when the touch ends, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean p2) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the periodic refresh so it does not move the thumb back while the user drags it.
        stopProgressUpdates();
    }

    /**
     * Turns the released thumb position into milliseconds with LauncherUtils.scaleByPercent over
     * the track duration and seeks there. It restarts the refresh while playing, or redraws the
     * times once when paused.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // From API 23, storage read permission is granted at runtime, so without it the seek is
        // skipped and the permission is requested; older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                int total = this.mediaPlayer.getDuration();
                int userSelectedPosition = LauncherUtils.scaleByPercent(seekBar.getProgress(), total);
                this.mediaPlayer.seekTo(userSelectedPosition);
                if (this.mediaPlayer.isPlaying()) {
                    startProgressUpdates();
                } else {
                    updateProgress();
                }
            } else {
                ActivityCompat.requestPermissions(this.activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                        , 23);
            }
        } else {
            int total = this.mediaPlayer.getDuration();
            int userSelectedPosition = LauncherUtils.scaleByPercent(seekBar.getProgress(), total);
            this.mediaPlayer.seekTo(userSelectedPosition);
            if (this.mediaPlayer.isPlaying()) {
                startProgressUpdates();
            } else {
                updateProgress();
            }
        }
    }


    /**
     * Sets up the whole player and must run before any other public method. It creates the focus
     * listener, the AudioManager and fresh shared song lists, restores the saved index and offset,
     * creates the MediaPlayer once, builds and binds the widget views, wires every button, starts
     * SongLoadTask when storage can be read, and builds the song list panel.
     */
    public void initPlayer(DefaultMusicPlayerLayout musicPlayerLayout) {
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only the two loss cases pause playback; any other focus change, including
                // regaining focus, leaves the player as it is, so it never resumes on its own.
                switch (focusChange) {
                    // Permanent loss of audio focus
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (mediaPlayer.isPlaying()) {
                            pausePlayback();
                        }
                        break;


                    // Pause playback
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (mediaPlayer.isPlaying()) {
                            pausePlayback();
                        }
                        break;


                }
            }
        };

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both lists start empty; until SongLoadTask fills themeItems, every size check sees 0 and
        // the playback buttons only show toasts.
        AppState.themeItems = new ArrayList<>();
        AppState.pendingObjects = new ArrayList<>();
        // The saved index and offset are restored here, so the first prepare after loading returns
        // to the last song and position.
        currentIndex = preferences.getInt(AppState.songIndexKey, 0);
        currentPosition = preferences.getInt(AppState.seekTimerKey, 0);
        // The player is created only on the first call; later calls reuse it along with its
        // completion listener.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        // The seek bar layout is inflated with no parent, and only its SeekBar is used; it then
        // gets explicit LinearLayout params with weight 1.
        View seekBarView = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.seekbar_layout, null);
        SeekBar seekBar = seekBarView.findViewById(R.id.songProgressBar);
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(0);
        // Progress runs from 0 to 100, the scale used by updateSongInfo and the seek handler.
        seekBar.setMax(100);
        musicPlayerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        musicPlayerLayout.setBackgroundColor(Color.DKGRAY);


        RelativeLayout songListRelativeLayout = new RelativeLayout(context);
        RelativeLayout albumCoverLayout = new RelativeLayout(context);
        RelativeLayout songPlayLayout = new RelativeLayout(context);
        RelativeLayout songForwardLayout = new RelativeLayout(context);
        RelativeLayout songBackLayout = new RelativeLayout(context);
        RelativeLayout songListLayout = new RelativeLayout(context);
        RelativeLayout shuffleLayout = new RelativeLayout(context);
        RelativeLayout repeatLayout = new RelativeLayout(context);
        RelativeLayout albumImageViewLayout = new RelativeLayout(context);
        TextView songNameTextView = new TextView(context);
        songNameTextView.setText(context.getResources().getString(R.string.Unknown));
        songNameTextView.setMaxLines(1);
        songNameTextView.setMarqueeRepeatLimit(5000);
        // A marquee only scrolls while its TextView is selected, so the song and artist names are
        // marked selected.
        songNameTextView.setSelected(true);
        songNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songNameTextView.setSingleLine(true);
        songNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        TextView artistNameTextView = new TextView(context);
        artistNameTextView.setText(context.getResources().getString(R.string.Unknown));
        artistNameTextView.setMaxLines(1);
        artistNameTextView.setMarqueeRepeatLimit(5000);
        artistNameTextView.setSelected(true);
        artistNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistNameTextView.setSingleLine(true);
        artistNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        TextView startTimeTextView = new TextView(context);
        TextView endTimeTextView = new TextView(context);
        // Views are added in order and later children draw on top, so the text views and seek bar
        // draw above the button layouts.
        musicPlayerLayout.addView(songListRelativeLayout);
        musicPlayerLayout.addView(albumCoverLayout);
        songListRelativeLayout.addView(songPlayLayout);
        songListRelativeLayout.addView(songForwardLayout);
        songListRelativeLayout.addView(songBackLayout);
        songListRelativeLayout.addView(songListLayout);
        songListRelativeLayout.addView(shuffleLayout);
        songListRelativeLayout.addView(repeatLayout);
        songListRelativeLayout.addView(albumImageViewLayout);
        // Stays null when the equalizer is disabled; bindViews receives null, and later uses check
        // getEqualizerView for null.
        EqualizerView equalizerView = null;
        if (this.equalizerEnabled) {
            equalizerView = new EqualizerView(context, this.colorHex);
            songListRelativeLayout.addView(equalizerView);
        }
        songListRelativeLayout.addView(songNameTextView);
        songListRelativeLayout.addView(artistNameTextView);
        songListRelativeLayout.addView(startTimeTextView);
        songListRelativeLayout.addView(endTimeTextView);
        songListRelativeLayout.addView(seekBar);
        // Hands the created views to the layout so its getters return them; the listeners below
        // are attached to those returned views.
        musicPlayerLayout.bindViews(songListRelativeLayout, songPlayLayout, songForwardLayout, songBackLayout, songListLayout, songNameTextView, artistNameTextView, startTimeTextView, endTimeTextView, seekBar, shuffleLayout, repeatLayout, albumImageViewLayout, albumCoverLayout, equalizerView);
        musicPlayerLayout.getPlayButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        togglePlayback(context);
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                , 23);
                    }
                } else {
                    togglePlayback(context);
                }
            }

            // When audio is playing it pauses; otherwise it plays the current index from the saved
            // offset, or shows a toast when no songs are loaded.
            private void togglePlayback(Context context) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    pause();

                } else {
                    if (AppState.themeItems.size() > 0) {
                        playSong(context, currentIndex, AppState.themeItems);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        musicPlayerLayout.getPreviousButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        playPrevious();
                    } else {
                        // This request passes AppState.storagePermissions, while the other buttons
                        // ask for READ_EXTERNAL_STORAGE alone.
                        ActivityCompat.requestPermissions(activity,
                                AppState.storagePermissions
                                , 23);
                    }
                } else {
                    playPrevious();
                }
            }
        });

        musicPlayerLayout.getNextButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        playNext();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                , 23);
                    }
                } else {
                    playNext();
                }
            }
        });

        musicPlayerLayout.getSongsListButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The "MUSIC_PLAYER_SELECTED" preference defaults to "default", which
                        // opens the built-in list panel; any other value is used as a package name
                        // and that app is launched instead.
                        String musicPlayerPackage = preferences.getString("MUSIC_PLAYER_SELECTED", "default");
                        if ("default".equals(musicPlayerPackage)) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (songRecyclerView != null) {
                                    // Forces the list to redraw before the panel is shown.
                                    songRecyclerView.invalidate();
                                }
                                musicPlayerLayout.getMusicSongListBackView().setVisibility(View.VISIBLE);
                            } else {
                                musicPlayerLayout.getMusicSongListBackView().setVisibility(View.GONE);
                            }
                        } else {
                            AppEntry entry = new AppEntry();
                            entry.setPackageName(musicPlayerPackage);
                            entry.setEditable(false);
                            LauncherUtils.launchAppWithLockCheck(context, activity, entry, null);
                        }
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                                , 23);
                    }
                } else {
                    String musicPlayerPackage = preferences.getString("MUSIC_PLAYER_SELECTED", "default");
                    if ("default".equals(musicPlayerPackage)) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // The pre-API-23 path works through the AppState adapter's list panel
                            // and also toggles the all-songs label with it.
                            AppState.dataFetcher.getAdapter().getMusicSongListBackView().setVisibility(View.VISIBLE);
                            allSongsTextView.setVisibility(View.VISIBLE);
                        } else {
                            AppState.dataFetcher.getAdapter().getMusicSongListBackView().setVisibility(View.GONE);
                            allSongsTextView.setVisibility(View.GONE);
                        }
                    } else {
                        AppEntry entry = new AppEntry();
                        entry.setPackageName(musicPlayerPackage);
                        entry.setEditable(false);
                        LauncherUtils.launchAppWithLockCheck(context, activity, entry, null);
                    }
                }

            }
        });

        musicPlayerLayout.getShuffleButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Toggles the shuffle flag read by next, previous and completion; the icon at
                // child 1 is tinted with the theme color when on and white when off.
                if (preferences.getBoolean(AppState.shuffleOnKey, false)) {
                    ((ImageView) musicPlayerLayout.getShuffleButtonView().getChildAt(1)).setColorFilter(Color.WHITE);
                    preferences.edit().putBoolean(AppState.shuffleOnKey, false).apply();
                } else {
                    ((ImageView) musicPlayerLayout.getShuffleButtonView().getChildAt(1)).setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                    preferences.edit().putBoolean(AppState.shuffleOnKey, true).apply();
                }

            }
        });
        musicPlayerLayout.getRepeatButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Toggles the repeat flag, which only onCompletion reads; the next and previous
                // buttons ignore it.
                if (preferences.getBoolean(AppState.repeatOnKey, false)) {
                    ((ImageView) musicPlayerLayout.getRepeatButtonView().getChildAt(1)).setColorFilter(Color.WHITE);
                    preferences.edit().putBoolean(AppState.repeatOnKey, false).apply();
                } else {
                    ((ImageView) musicPlayerLayout.getRepeatButtonView().getChildAt(1)).setColorFilter(Color.parseColor("#" + AppState.dataFetcher.getThemeColor()));
                    preferences.edit().putBoolean(AppState.repeatOnKey, true).apply();
                }

            }
        });

        //load songs
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Without granted read permission no load starts, and the list stays empty.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new SongLoadTask(context, AppState.dataFetcher.getThemeColor()).execute();
            }
        } else {
            new SongLoadTask(context, AppState.dataFetcher.getThemeColor()).execute();
        }

        // When initPlayer runs on the main thread, SongLoadTask's onPostExecute cannot run before
        // this call returns, so the list views it uses exist by then.
        buildSongListView(this.colorHex, musicPlayerLayout, this.primaryColor, this.accentColor);

    }

    /**
     * Applies a new typeface to the song rows already on screen, then through the adapter to rows
     * bound later, and to the empty-list message. With no rows both indices are
     * RecyclerView.NO_POSITION (-1); the loop then runs once for -1, finds no view holder and
     * changes nothing.
     */
    public void applyTypeface(Typeface typeface, int colorAlpha, String colorHex) {
        this.typeface = typeface;
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();

        for (int i = firstIndex; i <= lastIndex; i++) {
            if (songRecyclerView.findViewHolderForAdapterPosition(i) instanceof SongAdapter.SongViewHolder) {
                SongAdapter.SongViewHolder viewHolder = (SongAdapter.SongViewHolder) songRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.titleView.setTypeface(typeface);
                    viewHolder.artistView.setTypeface(typeface);
                    viewHolder.durationView.setTypeface(typeface);
                }
            }
        }
        if (songListAdapter != null) {
            songListAdapter.setTypeface(typeface, colorAlpha, this.colorHex);
            songListAdapter.notifyDataSetChanged();
        }
        if (emptyListTextView != null) {
            emptyListTextView.setTypeface(typeface);
            emptyListTextView.invalidate();
        }
    }

    /**
     * Resets the empty-list message text and, when storage read permission is missing, sets both
     * the song and artist names to the Unknown text.
     */
    public void resetSongInfo() {
        if (emptyListTextView != null) {
            emptyListTextView.setText(context.getResources().getString(R.string.no_song_in_the_list));
            emptyListTextView.invalidate();
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (AppState.dataFetcher.getAdapter().getSongNameView() != null) {
                AppState.dataFetcher.getAdapter().getSongNameView().setText(context.getResources().getString(R.string.Unknown));
            }
            if (AppState.dataFetcher.getAdapter().getSingerNameView() != null) {
                AppState.dataFetcher.getAdapter().getSingerNameView().setText(context.getResources().getString(R.string.Unknown));
            }
        }
    }

    /**
     * Stores the new theme color, repaints the covers of the visible rows, passes the color to the
     * adapter for other rows, and retints the shuffle and repeat icons from their saved on/off
     * state.
     */
    public void setThemeColor(String themeColor) {
        this.colorHex = themeColor;

        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();

        for (int i = firstIndex; i <= lastIndex; i++) {
            if (songRecyclerView.findViewHolderForAdapterPosition(i) instanceof SongAdapter.SongViewHolder) {
                SongAdapter.SongViewHolder viewHolder = (SongAdapter.SongViewHolder) songRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.coverView.setBackgroundColor(Color.parseColor("#" + themeColor));
                }
            }
        }
        if (songListAdapter != null) {
            songListAdapter.setColor(themeColor);
        }
        if (AppState.dataFetcher.getAdapter() != null) {
            // Child 1 of the shuffle and repeat buttons is the tinted icon, the same child the
            // click handlers in initPlayer tint.
            if (AppState.dataFetcher.getAdapter().getShuffleButtonView().getChildAt(1) != null) {
                if (preferences.getBoolean(AppState.shuffleOnKey, false)) {
                    ((ImageView) AppState.dataFetcher.getAdapter().getShuffleButtonView().getChildAt(1)).setColorFilter(Color.parseColor("#" + themeColor));
                } else {
                    ((ImageView) AppState.dataFetcher.getAdapter().getShuffleButtonView().getChildAt(1)).setColorFilter(Color.WHITE);
                }
            }
            if (AppState.dataFetcher.getAdapter().getRepeatButtonView().getChildAt(1) != null) {
                if (preferences.getBoolean(AppState.repeatOnKey, false)) {
                    ((ImageView) AppState.dataFetcher.getAdapter().getRepeatButtonView().getChildAt(1)).setColorFilter(Color.parseColor("#" + themeColor));
                } else {
                    ((ImageView) AppState.dataFetcher.getAdapter().getRepeatButtonView().getChildAt(1)).setColorFilter(Color.WHITE);
                }
            }
        }
    }

    /**
     * Public pause entry point; it delegates to pausePlayback.
     */
    public void pause() {
        pausePlayback();
    }

    /**
     * Pauses playback and records where it stopped, turns off the equalizer animation, stops the
     * refresh, sets the play icon and releases audio focus.
     */
    public void pausePlayback() {
        // Saves the offset that updateProgress last read, which can lag the real position by up to
        // one refresh interval of about a second.
        preferences.edit().putInt(AppState.seekTimerKey, (int) currentPosition).apply();
        mediaPlayer.pause();
        if (equalizerEnabled) {
            if (AppState.dataFetcher.getAdapter().getEqualizerView() != null) {
                AppState.dataFetcher.getAdapter().getEqualizerView().setRunning(false);
            }
        }
        stopProgressUpdates();
        if (AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0) != null) {
            RelativeLayout rl = (RelativeLayout) AppState.dataFetcher.getAdapter().getPlayButtonView().getChildAt(0);
            if (rl != null) {
                ((ImageView) rl.getChildAt(0)).setImageResource(R.drawable.play);
            }
        }
        abandonAudioFocus();
    }

    /**
     * Loads the device's audio list on a worker thread. onPreExecute pauses playback and empties
     * AppState.themeItems, doInBackground appends one Song per MediaStore row, and onPostExecute
     * builds the list adapter, clamps the saved index and readies that song.
     */
    public class SongLoadTask extends AsyncTask<Void, Void, Void> {
        Context context;
        String themeColor;

        public SongLoadTask(Context context, String themeColor) {
            this.context = context;
            this.themeColor = themeColor;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Playback pauses before the list is cleared, so no track keeps playing under an index
            // that the reload may change.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            // Cleared on the main thread before the background pass appends to the same shared
            // list.
            AppState.themeItems.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // On API 30 and above the primary external volume is queried for TITLE; any exception
            // is swallowed, leaving whatever rows were already added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    Uri audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    String[] projection = new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM_ID
                    };

                    Cursor cursor = context.getContentResolver().query(
                            audioUri,
                            projection,
                            null,
                            null,
                            null);
                    // moveToFirst returns false for an empty cursor, so no songs are added then.
                    if (cursor != null && cursor.moveToFirst()) {
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                        int nameColumn =
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                        int durationColumn =
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                        int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                        int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                        do {
                            long audioId = cursor.getLong(idColumn);
                            // The playable Uri is the audio content Uri with the row id appended;
                            // playSong hands it to MediaPlayer.setDataSource.
                            Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                            String displayName = cursor.getString(nameColumn);
                            // DURATION is read as an int number of milliseconds.
                            int duration = cursor.getInt(durationColumn);
                            Song song = new Song();
                            song.setUri(songUri);
                            song.setAlbumId(cursor.getLong(albumIdColumn));
                            song.setArtist(cursor.getString(artistColumn));
                            song.setTitle(displayName);
                            song.setDuration(duration);
                            AppState.themeItems.add(song);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // On API 29 the external volume is queried, and DISPLAY_NAME, the file name, is
                // used as the song title.
                Uri audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                String[] projection = new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM_ID
                };

                Cursor cursor = context.getContentResolver().query(
                        audioUri,
                        projection,
                        null,
                        null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a column it cannot find, unlike
                    // getColumnIndexOrThrow in the branch above.
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

                    do {
                        long audioId = cursor.getLong(idColumn);
                        Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                        String displayName = cursor.getString(nameColumn);
                        int duration = cursor.getInt(durationColumn);
                        Song song = new Song();
                        song.setUri(songUri);
                        song.setAlbumId(cursor.getLong(albumIdColumn));
                        song.setArtist(cursor.getString(artistColumn));
                        song.setTitle(displayName);
                        song.setDuration(duration);
                        AppState.themeItems.add(song);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }

            } else {
                // Below API 29 the legacy external audio Uri is queried, with TITLE as the name.
                Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ALBUM_ID
                };

                // Perform audio query
                Cursor cursor = context.getContentResolver().query(audioUri, projection, null, null, null);

                // Get audio data
                if (cursor != null && cursor.moveToFirst()) {
                    int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

                    do {
                        long audioId = cursor.getLong(idColumn);
                        Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId);
                        String title = cursor.getString(titleColumn);
                        String artist = cursor.getString(artistColumn);
                        int duration = cursor.getInt(durationColumn);
                        long albumId = cursor.getLong(albumIdColumn);
                        Song song = new Song();
                        song.setUri(songUri);
                        song.setAlbumId(albumId);
                        song.setTitle(title);
                        song.setArtist(artist);
                        song.setDuration(duration);
                        AppState.themeItems.add(song);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The songs travel through AppState.themeItems, so there is no result to return.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (songRecyclerView != null) {
                songRecyclerView.setVisibility(View.VISIBLE);
            }
            // When songs were found, the adapter is built over the shared list and the saved song
            // is selected; otherwise the empty-list message is shown.
            if (AppState.themeItems.size() > 0 && songRecyclerView != null) {
                emptyListTextView.setVisibility(View.GONE);
                songRecyclerView.setVisibility(View.VISIBLE);
                songListAdapter = new SongAdapter(MusicPlayerController.this.context, AppState.themeItems, primaryColor, themeColor, "000000", 8, typeface);
                songRecyclerView.setAdapter(songListAdapter);
                songListAdapter.notifyDataSetChanged();
                // A saved index past the new list falls back to 0. For example, saved index 12
                // with 10 songs selects song 0 and stores 0.
                if (currentIndex < AppState.themeItems.size()) {
                    updateSongInfo(context, currentIndex, AppState.themeItems);
                    preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                    loadAlbumArt(context, AppState.themeItems.get(currentIndex).getAlbumId());
                } else {
                    currentIndex = 0;
                    updateSongInfo(context, 0, AppState.themeItems);
                    preferences.edit().putInt(AppState.songIndexKey, currentIndex).apply();
                    loadAlbumArt(context, AppState.themeItems.get(currentIndex).getAlbumId());
                }
            } else if (emptyListTextView != null && songRecyclerView != null) {
                songRecyclerView.setVisibility(View.VISIBLE);
                emptyListTextView.setVisibility(View.VISIBLE);
            }
            if (songListAdapter != null) {
                // A tapped row plays that song from its start and hides the list panel; the
                // listener is set on whichever adapter this or an earlier load created.
                songListAdapter.setOnItemClickListener(new SongAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        currentPosition = 0;
                        currentIndex = position;
                        preferences.edit().putInt(AppState.songIndexKey, position).apply();
                        playSong(context, position, AppState.themeItems);
                        AppState.dataFetcher.getAdapter().getMusicSongListBackView().setVisibility(View.GONE);
                    }
                });
            }

            // The index is within the list by now, so the saved song is loaded at the saved offset
            // without starting playback or taking audio focus.
            if (AppState.themeItems.size() > 0) {
                prepareSong(MusicPlayerController.this.context, currentIndex, AppState.themeItems);
            }
        }
    }
}
