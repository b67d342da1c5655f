/*
 * Owns at most one MediaPlayer for the chosen song. setMusic releases any old player, prepares a
 * new one synchronously and seeks to the slideshow position; play, pause, seekTo and setVolume
 * then act on that player and do nothing while none exists, and reset frees it and forgets the
 * song.
 */
package com.jalvomex.photowithmusic.v3.modules.audio_manager_v3;

import android.media.MediaPlayer;

import com.jalvomex.photowithmusic.v3.data.MusicReturnData;

import java.io.File;

/**
 * Plays the slideshow's music in step with the preview: position p of the slideshow plays the
 * song at startOffset + p, wrapping inside the chosen part. With no music the title is "none".
 */
public final class AudioManagerV3 {
    private MediaPlayer mediaPlayer;
    private MusicReturnData music;
    /**
     * Kept apart from the player, so the volume survives a change of song and is applied to each
     * new player.
     */
    private float volume = 1f;

    public String getMusicTitle() {
        return music == null ? "none" : new File(music.getAudioFilePath()).getName();
    }

    public String getCurrentMusicName() {
        return getMusicTitle();
    }

    public String getMusicPath() {
        return music == null ? "" : music.getAudioFilePath();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setMusic(MusicReturnData music, int position) {
        reset();
        this.music = music;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(music.getAudioFilePath());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(volume, volume);
            seekTo(position);
        } catch (Exception e) {
            // Any failure, such as an unreadable file, leaves no player, so playback calls do
            // nothing, while music stays set and its title still shows.
            mediaPlayer = null;
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && music != null) {
            // The wrap length is the chosen part, or the whole song when none was set; max(...,1)
            // keeps the modulo from dividing by zero. Example: startOffset 5000, length 30000,
            // position 42000 gives 42000 % 30000 = 12000, so the song seeks to 17000 ms.
            int length = music.getLength() > 0 ? music.getLength() : Math.max(mediaPlayer.getDuration(), 1);
            mediaPlayer.seekTo(music.getStartOffset() + position % length);
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and drops the music. */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        music = null;
    }
}
