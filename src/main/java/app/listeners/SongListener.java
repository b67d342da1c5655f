/*
 * Callback interface notifying a listener that a song track was picked.
 */
package app.listeners;

import app.media.model.MusicTrack;

public interface SongListener {
     void onSongPicked(MusicTrack musicTrack);
}
