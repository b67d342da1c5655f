/*
 * Interstitial callback for the editor's export. After the ad is dismissed or fails to show, it
 * preloads the next interstitial and opens VideoExportActivity without extras.
 */
package app.editor;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.VideoExportActivity;

public final class VideoExportAdLauncher implements InterstitialCallback {
    public final EditorActivity activity;
    public final Class<?> targetClass;

    public VideoExportAdLauncher(EditorActivity activity) {
        this.activity = activity;
        this.targetClass = VideoExportActivity.class;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onAdFailed() { launchTarget(); }

    @Override
    public void onAdDismissed() { launchTarget(); }

    /**
     * The editor is not finished, so leaving the export screen returns to it.
     */
    private void launchTarget() {
        AdManager.loadInterstitial(activity.self);
        activity.startActivity(new Intent(activity.self, targetClass));
    }
}
