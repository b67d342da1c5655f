/*
 * Full-screen ad callback that runs its holder's hideView after the superclass handler, both when
 * the ad is closed and when it fails to show. Clicks, impressions and shows go only to the
 * superclass, and the holder must not be null.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs the holder when the ad closes or fails to show.
 */
public final class HideViewCallback extends FullScreenContentCallback {
    public final HideViewHolder holder;

    public HideViewCallback(HideViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        holder.hideView();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        holder.hideView();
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
