/*
 * Once an interstitial on the video list screen fails or is dismissed, preloads the next
 * interstitial and opens the video editor with the chosen file under the "filepath" extra. Unlike
 * the go-home listener, the list screen is not finished, so it stays beneath the editor.
 */
package app.listeners4;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class AdCloseStartEditorListener implements InterstitialCallback {
    public final NV_VideoListActivity activity;
    public final Class targetClass;
    public final String filePath;
    public AdCloseStartEditorListener(NV_VideoListActivity activity, String filePath) {
        this.activity = activity;
        // The target is fixed to the editor class; only the file path differs between instances.
        this.targetClass = NV_VideoEditorActivity.class;
        this.filePath = filePath;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {}

    @Override
    public void onAdFailed() {
        AdManager.loadInterstitial(activity.activity);
        activity.activity.startActivity(new Intent(activity.activity, this.targetClass).putExtra("filepath", this.filePath));
    }

    @Override
    public void onAdDismissed() {
        AdManager.loadInterstitial(activity.activity);
        activity.activity.startActivity(new Intent(activity.activity, this.targetClass).putExtra("filepath", this.filePath));
    }
}
