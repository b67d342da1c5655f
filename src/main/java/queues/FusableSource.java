/*
 * Queue source that can also negotiate a fusion mode given as an int.
 */
package queues;

public interface FusableSource<T> extends QueueSource<T> {
    int requestFusion(int mode);
}
