/*
 * A listener invocation that passes the shuffle flag it was built with to each listener's
 * onShuffleModeEnabledChanged, unchanged.
 */
package app.listeners5;

public final class ShuffleModeEvent implements PlayerBase.ListenerInvocation {
    public final boolean shuffleModeEnabled;

    public ShuffleModeEvent(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public final void invokeListener(PlayerApi.EventListener listener) {
        listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }
}
