/*
 * Runs submitted work on a fixed set of worker threads.
 */
package pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed number of worker threads, started as work arrives.
 */
public final class WorkerPool extends ThreadPoolExecutor {
    public WorkerPool(int threads) {
        // Equal core and maximum sizes with an unbounded queue mean extra tasks wait in line
        // instead of adding threads or being rejected.
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
