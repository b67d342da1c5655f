package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import screens.HostScreen;

/**
 * Hides the host screen's loading view when the ad closes or fails to show. holder must be a
 * HostScreen.Task.AdHandler, or the cast throws.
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
        ((HostScreen.Task.AdHandler) holder).getParent().getOwner().getBinding().loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        ((HostScreen.Task.AdHandler) holder).getParent().getOwner().getBinding().loadingView.setVisibility(View.GONE);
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
