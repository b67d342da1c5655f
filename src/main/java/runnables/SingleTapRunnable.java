/*
 * Runs one deferred action, picked by kind, on an untyped target; only kind 2 does anything, and
 * for it target must be a GestureTouchListener.
 */
package runnables;

import app.callbacks.GestureTouchListener;

/**
 * Work a gesture listener posts for after a tap; kind picks it. Kind 2: a single tap on
 * MainShowDataNotification's playing preview pauses it.
 */
public final class SingleTapRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SingleTapRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                GestureTouchListener listener = (GestureTouchListener) this.target;
                // With no player yet, nothing happens; otherwise play-when-ready is cleared.
                if (listener.notification.player != null) {
                    listener.notification.player.setPlayWhenReady(false);
                }
                break;
            }
        }
    }
}
