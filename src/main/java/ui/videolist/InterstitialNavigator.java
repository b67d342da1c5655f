/*
 * Receives interstitial outcomes for a home template tap. Once the ad is dismissed or fails, it
 * calls AdManager.loadInterstitial, opens NV_VideoListActivity with the clip position under the
 * "position" extra, and finishes the adapter's activity. A loaded ad triggers nothing, so
 * navigation waits for the dismissal.
 */
package ui.videolist;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class InterstitialNavigator implements InterstitialCallback {
    public final HomeVideoAdapter adapter;
    /**
     * The template-only index as a string, computed in TemplateClickListener.
     */
    public final String clipPosition;
    public final Class<NV_VideoListActivity> targetActivity;
    public final String positionKey;

    public InterstitialNavigator(HomeVideoAdapter adapter, String clipPosition) {
        this.adapter = adapter;
        this.clipPosition = clipPosition;
        this.targetActivity = NV_VideoListActivity.class;
        this.positionKey = "position";

    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {

    }

    /**
     * Failure and dismissal run the same steps, so the list opens whether or not an ad was shown.
     */
    @Override
    public void onAdFailed() {
        AdManager.loadInterstitial(this.adapter.activity);
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, this.targetActivity).putExtra(this.positionKey, this.clipPosition));
        this.adapter.activity.finish();
    }

    @Override
    public void onAdDismissed() {
        AdManager.loadInterstitial(this.adapter.activity);
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, this.targetActivity).putExtra(this.positionKey, this.clipPosition));
        this.adapter.activity.finish();
    }
}
