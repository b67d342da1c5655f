/*
 * Interstitial outcome handler that opens EditorActivity from the adapter's context once the ad is
 * dismissed or fails to show, first asking AdManager to load the next interstitial. A loaded ad
 * triggers nothing here.
 */
package projectlist;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.EditorActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class EditorLaunchCallback implements InterstitialCallback {

    /**
     * Always EditorActivity, set by the constructor.
     */
    public final Class targetClass;

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdFailed() {
        // Failure and dismissal run the same steps, so the editor opens whether or not the ad was
        // seen.
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext.startActivity(new Intent(adapter.appContext, targetClass));
    }

    public EditorLaunchCallback(VideoProjectAdapter mainProjectAdapter) {
        this.adapter = mainProjectAdapter;
        this.targetClass = EditorActivity.class;
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext.startActivity(new Intent(adapter.appContext, targetClass));
    }

    public final VideoProjectAdapter adapter;
}
