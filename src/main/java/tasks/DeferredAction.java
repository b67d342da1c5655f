/*
 * Runs one deferred action chosen by kind; kind 2 pauses the activity's player and every other
 * kind does nothing.
 */
package tasks;

import app.listeners4.GestureTouchListener;

/**
 * A runnable posted for later; kind picks the branch, and target must be of the type that branch
 * casts to.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // A single tap on a playing template video pauses it.
                GestureTouchListener listener = (GestureTouchListener) this.target;
                // With no player yet, there is nothing to pause.
                if (listener.activity.player != null) {
                    listener.activity.player.setPlayWhenReady(false);
                }
                return;
            default:
                return;
        }
    }
}
