/*
 * Interstitial-ad callback used when leaving the editor. Whether the ad is closed or fails to
 * show, it starts loading the next interstitial, opens the home screen with a "from" extra of "0"
 * and finishes the editor. A loaded ad needs no action here.
 */
package app.editor;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class EditorExitCallback implements InterstitialCallback {
    @Override
    public final void onAdDismissed() {
        // Loading starts before navigating away, so the request is made while the activity is
        // still alive.
        AdManager.loadInterstitial(this.activity.self);
        this.activity.startActivity((new Intent(this.activity.self, MainHomeApplication.class)).putExtra("from", "0"));
        this.activity.finish();
    }

    public EditorExitCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public final void onAdFailed() {
        AdManager.loadInterstitial(this.activity.self);
        this.activity.startActivity((new Intent(this.activity.self, MainHomeApplication.class)).putExtra("from", "0"));
        this.activity.finish();
    }

    public final EditorActivity activity;
}
