/*
 * Fusion-capable queue source that can also be released through Releasable.
 */
package queues;

import lifecycle.Releasable;

public interface FusableQueue<T> extends FusableSource<T>, Releasable {
}
