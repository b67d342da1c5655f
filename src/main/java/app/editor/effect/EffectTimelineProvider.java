/*
 * Exposes the effect chooser's video editor as a TimedSource that reports its current position and
 * video duration; reset does nothing.
 */
package app.editor.effect;

import com.jalvomex.photowithmusic.v2.editor.EffectChooser;

public final class EffectTimelineProvider implements TimedSource {
    public final EffectChooser chooser;
    public final long readPosition() {
        return this.chooser.videoEditor.getCurrentPosition();
    }

    public final long getDuration() {
        return this.chooser.videoEditor.getVideoDuration();
    }

    public final void reset() {
    }

    public EffectTimelineProvider (EffectChooser effectChooser) {
        this.chooser = effectChooser;
    }
}
