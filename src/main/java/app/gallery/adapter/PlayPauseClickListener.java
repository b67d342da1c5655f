/*
 * Toggles an audio item's playing flag when its play/pause control is tapped. The icon is chosen
 * from the state before the toggle, showing the action now available. The adapter's listener is
 * then notified through onAddMusic.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.adapter.MusicListAdapter;
import items.AudioItem;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final AudioItem item;
    public final MusicListAdapter adapter;
    public final View view;

    public PlayPauseClickListener(AudioItem audioItem, View view, MusicListAdapter musicListAdapter) {
        this.item = audioItem;
        this.view = view;
        this.adapter = musicListAdapter;
    }

    @Override
    public final void onClick(View view) {
        AudioItem audioItem = this.item;
        View view2 = this.view;
        MusicListAdapter musicListAdapter = this.adapter;
        // A playing item switches to the play icon, and a paused one switches to the pause icon.
        if (audioItem.playing) {
            ((AppCompatImageView) view2.findViewById(ViewIds.icPlayAndPause)).setImageResource(R.drawable.ic_play);
        } else {
            ((AppCompatImageView) view2.findViewById(ViewIds.icPlayAndPause)).setImageResource(R.drawable.ic_pause);
        }
        audioItem.playing = !audioItem.playing;
        // The flag is flipped before this call, so the listener sees the new playing state.
        musicListAdapter.listener.onAddMusic();
    }
}
