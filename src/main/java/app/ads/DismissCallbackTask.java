/*
 * Runnable that tells its stored InterstitialCallback the ad was dismissed, and does nothing when
 * that callback is null.
 */
package app.ads;

public final class DismissCallbackTask implements Runnable {

    public final InterstitialCallback callback;

    public DismissCallbackTask(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        InterstitialCallback callback = this.callback;
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
