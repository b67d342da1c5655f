/*
 * Handles seek callbacks from a DorroRiaBar for the effect chooser. Both callbacks pause the bar
 * and toggle the editor activity's playback, and onSeek also moves the video editor to the given
 * millisecond position.
 */
package app.editor.effect;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaBar;

import java.util.Objects;

public final class DorroRiaListener implements DorroRiaBar.OnSeekListener {
    public final EffectChooser chooser;
    public final void onSeekStarted() {
        this.chooser.dorroRiaBar.pause();
        EffectChooser chooser = this.chooser;
        // This toggles rather than pauses, so whether playback runs after the seek starts depends
        // on the state before it.
        chooser.editorActivity.togglePlayback();
        EditorActivity activity = this.chooser.editorActivity;
        Objects.requireNonNull(activity);
        long duration = this.chooser.videoEditor.getVideoDuration();
        Objects.requireNonNull(activity);
    }

    // progress in Milliseconds
    public final void onSeek(long milis) {
        this.chooser.dorroRiaBar.pause();
        EffectChooser chooser = this.chooser;
        chooser.editorActivity.togglePlayback();
        EditorActivity activity = chooser.editorActivity;
        Objects.requireNonNull(activity);
        long duration = chooser.videoEditor.getVideoDuration();
        Objects.requireNonNull(activity);
        // The millisecond position is cast to int because that is the type seek takes here.
        chooser.videoEditor.seek((int) milis);
    }

    public DorroRiaListener (EffectChooser effectChooser) {
        this.chooser = effectChooser;
    }
}
