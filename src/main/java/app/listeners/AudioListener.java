/*
 * Callback interface notifying a listener that a music track was picked.
 */
package app.listeners;

import app.media.model.MusicTrack;

public interface AudioListener {
     void onAudioPicked(MusicTrack musicTrack);
}
