/*
 * Handles a picked music track. It closes the current chooser panel, stores the track on the
 * activity, records the video length and opens a CutterSoundChooser for that track in the same
 * panel.
 */
package app.editor;

import app.listeners.AudioListener;
import app.media.model.MusicTrack;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

public final class EditorSoundListener implements AudioListener {
    public final EditorActivity activity;

    @Override
    public final void onAudioPicked(MusicTrack track) {
        activity.chooserPanel.dismissChooser();
        activity.musicItem = track;
        // The duration is cast to int and written to the shared Constant field before the cutter
        // is created, so the field already holds this video's length.
        Constant.durationVideo = (int) this.activity.videoEditor.getVideoDuration();
        CutterSoundChooser chooser = new CutterSoundChooser(this.activity, this.activity.musicItem);
        activity.chooserPanel.showChooser(chooser);
    }

    public EditorSoundListener(EditorActivity activity) {
        this.activity = activity;
    }
}
