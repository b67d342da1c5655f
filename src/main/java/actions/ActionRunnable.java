/*
 * Holds a target and a kind, and when run casts target to JoinVideoActivity2 and refreshes its
 * shown playback position.
 */
package actions;

import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;

/**
 * UI-thread step of the video joiner, chosen by kind: 1 shows the playing position (each tick of
 * ActivityCountdownTimer).
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // There is no case label, so every kind runs the default branch, not just 1; target must
        // be a JoinVideoActivity2 or the cast throws ClassCastException.
        switch (kind) {
            default:
                ((JoinVideoActivity2) target).updatePlaybackPosition();
                break;
        }
    }
}
