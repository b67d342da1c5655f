/*
 * Holds one shared no-op Runnable whose toString names it, for callers that need a Runnable that
 * does nothing.
 */
package runnable;

public final class Runnables {
    public static final EmptyRunnable empty = new EmptyRunnable();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }
}
