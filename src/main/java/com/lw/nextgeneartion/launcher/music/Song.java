/*
 * Mutable Serializable record of one track: title, artist, duration, album id and content Uri,
 * each set and read through plain accessors with no validation.
 */
package com.lw.nextgeneartion.launcher.music;

import android.net.Uri;

import java.io.Serializable;

public class Song implements Serializable {
    String title;
    String artist;
    /**
     * SongAdapter passes this value straight to LauncherUtils.formatDuration, so its unit is
     * whatever that method expects.
     */
    int duration;
    long albumId;
    Uri uri;

    public long getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
