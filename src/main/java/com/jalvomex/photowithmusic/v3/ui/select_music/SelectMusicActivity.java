/*
 * Lists the device's songs through the shared MediaRepository and receives the adapter's events
 * through MusicListListener. It plays the chosen part with the nested AudioPlayer. AudioPlayer
 * keeps one MediaPlayer per path and ends each part with a delayed stop posted on the main looper.
 * Playback pauses while the slider moves or the screen pauses. The player is released when a song
 * is used or the screen is destroyed. The chosen path, start and length go back in a
 * MusicReturnData inside the result's "bundle".
 */
package com.jalvomex.photowithmusic.v3.ui.select_music;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.adapter.MusicListAdapter;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.data.MusicReturnData;

import java.util.ArrayList;

import app.data.AudioData;
import app.media.loaders.MediaRepository;
import app.tasks2.ListenerAdapter;
import items.AudioItem;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;

/**
 * Picks the slideshow's music from the songs on the device: a tap selects a song and plays its
 * chosen part, the slider sets the part, "use" returns it (MusicReturnData) to the editor.
 * Opened with the current music under "CurrentMusic", which is selected again.
 */
public final class SelectMusicActivity extends BaseActivityV3 implements MusicListAdapter.MusicListListener {
    /** Key of the MusicReturnData in the result's "bundle". */
    public static final String MUSIC_RETURN_DATA_KEY = "SelectMusicActivity.MUSIC_RETURN_DATA_KEY";

    /**
     * The adapter reports taps, slider moves and "use" back to this activity as its listener.
     */
    public final MusicListAdapter musicAdapter = new MusicListAdapter(this);
    public final ArrayList<AudioData> audioList = new ArrayList<>();
    public MusicReturnData musicReturnData;
    public final AudioPlayer audioPlayer = new AudioPlayer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    public void initLayout() {
        setToolbarTitle(getString(R.string.select_music));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            musicReturnData = (MusicReturnData) bundle.getSerializable("CurrentMusic");
        }
        RecyclerView list = findViewById(R.id.musicListView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(musicAdapter);
    }

    @Override
    public void initActions() {
        MediaRepository repository = KodeinAwareKt.getDirect(MyApplication.instance).Instance(TypesKt.TT(MediaRepository.class), null);
        // The observer is attached first, and then the load is started.
        repository.getAudios().observe(this, new ListenerAdapter(this, 7));
        repository.loadAudios();
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    /** Play or pause was tapped on the selected song (its playing flag is already switched). */
    @Override
    public void onAddMusic() {
        AudioItem item = musicAdapter.selectedItem;
        if (item != null && item.playing) {
            // item.length is cast to int milliseconds for the player.
            audioPlayer.playRange(item.audio.filePath, item.startOffset, (int) item.length);
        } else {
            audioPlayer.pause();
        }
    }

    /** "Use": the song's chosen part goes back to the editor. */
    @Override
    public void onMusicSelected(AudioItem audio) {
        // Playback stops before the screen closes.
        audioPlayer.release();
        Bundle bundle = new Bundle();
        // The song's path is passed for both of the first two arguments, followed by the start and
        // the length in ms.
        bundle.putSerializable(MUSIC_RETURN_DATA_KEY, new MusicReturnData(audio.audio.filePath, audio.audio.filePath, audio.startOffset, (int) audio.length));
        Intent result = new Intent();
        result.putExtra("bundle", bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The slider was let go with the part's new length: the part plays again. */
    @Override
    public void onRangeReleased(int length) {
        AudioItem item = musicAdapter.selectedItem;
        if (item != null) {
            // The item is marked as playing and the list is refreshed, so its row shows the part
            // playing again.
            item.playing = true;
            audioPlayer.playRange(item.audio.filePath, item.startOffset, length);
            musicAdapter.refresh();
        }
    }

    /** A song was selected: its part plays. */
    @Override
    public void onMusicPlay(AudioItem audio) {
        audioPlayer.playRange(audio.audio.filePath, audio.startOffset, (int) audio.length);
    }

    /** The slider moves: playback pauses until it is let go. */
    @Override
    public void onRangeChanged(int startOffset, int length) {
        // Only pauses here, because onRangeReleased restarts playback with the final length.
        audioPlayer.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        audioPlayer.release();
        super.onDestroy();
    }

    /** Plays length ms of a song from start, then stops. */
    public static final class AudioPlayer {
        /**
         * A main-looper handler means the timed stop runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One Runnable instance lets removeCallbacks find and cancel an earlier stop.
         */
        private final Runnable stop = this::pause;
        private MediaPlayer mediaPlayer;
        private String path;

        public void playRange(String audioPath, int start, int length) {
            try {
                // The same path reuses the prepared player, and a new path releases it and
                // prepares a new one synchronously.
                if (mediaPlayer == null || !audioPath.equals(path)) {
                    release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    path = audioPath;
                }
                mediaPlayer.seekTo(start);
                mediaPlayer.start();
                // Cancels the previous timer so it cannot cut the new part short. For start 30000
                // and length 15000, playback runs from 30 s and pauses at 45 s.
                handler.removeCallbacks(stop);
                // A length of 0 or less plays on to the end of the song.
                if (length > 0) {
                    handler.postDelayed(stop, length);
                }
            } catch (Exception e) {
                // Any failure releases the player, so the next call builds a new one.
                release();
            }
        }

        public void pause() {
            handler.removeCallbacks(stop);
            // pause is only called on a player that is playing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void release() {
            handler.removeCallbacks(stop);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Clearing the path makes the next playRange prepare the file again.
            path = null;
        }
    }
}
