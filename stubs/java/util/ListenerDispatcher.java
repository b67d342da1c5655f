// Stand-in for ExoPlayer 2.11's EventDispatcher (renamed by R8 into app code; 2.14 has no such class): an event sent to one listener.
package util;

public final class ListenerDispatcher {
    public interface Event<T> {
        void sendTo(T listener);
    }
}
