/*
 * Minimal queue contract: offer adds, poll removes and may throw, clear empties.
 */
package queues;

public interface QueueSource<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws Exception;
}
