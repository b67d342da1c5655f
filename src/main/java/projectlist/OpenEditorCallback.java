/*
 * Interstitial outcome handler for project rows: after the ad is dismissed or fails to show, it
 * asks AdManager to load the next interstitial and opens EditorActivity, passing the project path
 * under the extra key "urlResourceJson". A loaded ad triggers nothing here.
 */
package projectlist;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.EditorActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class OpenEditorCallback implements InterstitialCallback {
    public final ImageProjectAdapter adapter;
    public final Class targetClass;
    public final String extraKey;
    public final String extraValue;

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdFailed() {
        // Failure and dismissal run the same steps, so the editor opens whether or not the ad was
        // shown.
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext.startActivity(new Intent(adapter.appContext, targetClass).putExtra(extraKey, extraValue));
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext.startActivity(new Intent(adapter.appContext, targetClass).putExtra(extraKey, extraValue));
    }

    /**
     * urlName is passed on unchanged; the adapter supplies the tapped entry's path, so the
     * receiver reads it back with getStringExtra under the same key.
     */
    public OpenEditorCallback(ImageProjectAdapter customMediaItem, String urlName) {
        this.adapter = customMediaItem;
        this.targetClass = EditorActivity.class;
        this.extraKey = "urlResourceJson";
        this.extraValue = urlName;
    }
}
