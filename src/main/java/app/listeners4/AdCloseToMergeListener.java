/*
 * After an interstitial shown from the video editor fails or is dismissed, preloads the next
 * interstitial, opens the merge screen and finishes the editor. Both outcomes run identical code,
 * so the flow goes on whether or not an ad could be shown.
 */
package app.listeners4;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class AdCloseToMergeListener implements InterstitialCallback {
    public final NV_VideoEditorActivity activity;
    public final Class targetClass;
    public AdCloseToMergeListener(NV_VideoEditorActivity activity) {
        this.activity = activity;
        this.targetClass = VideoMegerActivity.class;
    }
    @Override
    public void onAdLoaded(InterstitialAd ad) {}

    @Override
    public void onAdFailed() {
        AdManager.loadInterstitial(activity.activity);
        // The merge screen gets a fixed "key"/"value" pair and "isFullscreen" as the string "0"
        // rather than a boolean.
        activity.activity.startActivity(new Intent(activity.activity, this.targetClass).putExtra("key", "value").putExtra("isFullscreen", "0"));
        activity.activity.finish();
    }

    @Override
    public void onAdDismissed() {
        AdManager.loadInterstitial(activity.activity);
        activity.activity.startActivity(new Intent(activity.activity, this.targetClass).putExtra("key", "value").putExtra("isFullscreen", "0"));
        activity.activity.finish();
    }
}
