/*
 * Concrete player layout that keeps references to controls built elsewhere and hands them back
 * through the getters its parent requires. It creates and adds no views of its own: bindViews
 * stores every reference, and each getter returns null until bindViews has been called.
 */
package com.lw.nextgeneartion.launcher.music;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DefaultMusicPlayerLayout extends MusicPlayerLayout {
    /**
     * Package-private and written only by bindViews; calling bindViews again replaces every
     * reference.
     */
    RelativeLayout musicBaseView;
    RelativeLayout playButtonView;
    RelativeLayout nextButtonView;
    RelativeLayout previousButtonView;
    RelativeLayout songsListButtonView;
    RelativeLayout shuffleButtonView;
    RelativeLayout repeatButtonView;
    RelativeLayout albumButtonView;
    RelativeLayout songsListBackView;
    TextView songNameView;
    TextView singerNameView;
    TextView songStartTimeView;
    TextView songEndTimeView;
    SeekBar seekBarView;
    EqualizerView equalizerView;

    public DefaultMusicPlayerLayout(Context context) {
        super(context);
    }

    /**
     * Arguments are positional and many share the type RelativeLayout, so passing them in the
     * wrong order still compiles and just makes the getters return the wrong control; the order
     * also differs from the field order, with shuffle, repeat, album and song-list-back coming
     * after the seek bar and the equalizer last.
     */
    public void bindViews(RelativeLayout musicBaseView, RelativeLayout playButtonView,
                             RelativeLayout nextButtonView, RelativeLayout previousButtonView,
                             RelativeLayout songsListButtonView, TextView songNameView,
                             TextView singerNameView, TextView songStartTimeView,
                             TextView songEndTimeView, SeekBar seekBarView,
                             RelativeLayout shuffleButtonView, RelativeLayout repeatButtonView,
                             RelativeLayout albumButtonView, RelativeLayout songsListBackView,
                             EqualizerView equalizerView) {
        this.musicBaseView = musicBaseView;
        this.playButtonView = playButtonView;
        this.nextButtonView = nextButtonView;
        this.previousButtonView = previousButtonView;
        this.songsListButtonView = songsListButtonView;
        this.songNameView = songNameView;
        this.singerNameView = singerNameView;
        this.songStartTimeView = songStartTimeView;
        this.songEndTimeView = songEndTimeView;
        this.seekBarView = seekBarView;
        this.shuffleButtonView = shuffleButtonView;
        this.repeatButtonView = repeatButtonView;
        this.albumButtonView = albumButtonView;
        this.songsListBackView = songsListBackView;
        this.equalizerView = equalizerView;
    }

    @Override
    public RelativeLayout getMusicBaseView() {
        return musicBaseView;
    }

    /**
     * Returns the songsListBackView argument of bindViews, the one passed just before the
     * equalizer.
     */
    @Override
    public RelativeLayout getMusicSongListBackView() {
        return songsListBackView;
    }

    @Override
    public RelativeLayout getPlayButtonView() {
        return playButtonView;
    }

    @Override
    public RelativeLayout getSongsListButtonView() {
        return songsListButtonView;
    }

    @Override
    public RelativeLayout getNextButtonView() {
        return nextButtonView;
    }

    @Override
    public RelativeLayout getPreviousButtonView() {
        return previousButtonView;
    }

    @Override
    public RelativeLayout getShuffleButtonView() {
        return shuffleButtonView;
    }

    @Override
    public RelativeLayout getRepeatButtonView() {
        return repeatButtonView;
    }

    @Override
    public TextView getSingerNameView() {
        return singerNameView;
    }

    @Override
    public TextView getSongNameView() {
        return songNameView;
    }

    @Override
    public TextView getSongStartTimeView() {
        return songStartTimeView;
    }

    @Override
    public TextView getSongEndTimeView() {
        return songEndTimeView;
    }

    /**
     * Returns the seek bar as given; this class sets no range or listener on it.
     */
    @Override
    public SeekBar getSeekBarView() {
        return seekBarView;
    }

    @Override
    public RelativeLayout getAlbumButtonView() {
        return albumButtonView;
    }

    /**
     * Returns the EqualizerView passed to bindViews; its animation is switched separately through
     * its setRunning method.
     */
    @Override
    public EqualizerView getEqualizerView() {
        return equalizerView;
    }
}
