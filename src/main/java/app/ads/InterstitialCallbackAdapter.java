/*
 * Full-screen callback that reports both a closed ad and a failure to show as onAdDismissed, so a
 * caller goes on the same way in either case. Other events reach only the superclass, and callback
 * must not be null.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallbackAdapter extends FullScreenContentCallback {
    public final InterstitialCallback callback;

    public InterstitialCallbackAdapter(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        callback.onAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        callback.onAdDismissed();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
