/*
 * A listener invocation that passes the repeat mode it was built with to each listener's
 * onRepeatModeChanged.
 */
package app.listeners5;

public final class RepeatModeEvent implements PlayerBase.ListenerInvocation {
    public final int repeatMode;

    public RepeatModeEvent(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void invokeListener(PlayerApi.EventListener listener) {
        listener.onRepeatModeChanged(repeatMode);
    }
}
