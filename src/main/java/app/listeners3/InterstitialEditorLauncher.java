/*
 * Moves from the photo editing screen to the editor once an interstitial ad is over. Whether the
 * ad fails or is dismissed, another interstitial load is requested, EditorActivity is started and
 * the current screen finishes. A loaded ad triggers nothing here.
 */
package app.listeners3;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class InterstitialEditorLauncher implements InterstitialCallback {
    public final EditSelectedPhotoActivity activity;
    public final Class activityClass;

    @Override
    public final void onAdFailed() {
        // The failure and dismissal paths run the same three steps in the same order, so a change
        // to one should usually be made to both.
        AdManager.loadInterstitial(this.activity.mInstance);
        this.activity.startActivity(new Intent(this.activity.mInstance, this.activityClass));
        this.activity.finish();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(this.activity.mInstance);
        this.activity.startActivity(new Intent(this.activity.mInstance, this.activityClass));
        this.activity.finish();
    }

    public InterstitialEditorLauncher(EditSelectedPhotoActivity editSelectedPhotoActivity) {
        this.activity = editSelectedPhotoActivity;
        this.activityClass = EditorActivity.class;
    }
}
