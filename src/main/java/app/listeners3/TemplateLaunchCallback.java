/*
 * Opens the editor for a template once an interstitial ad is over, after failure or dismissal
 * alike. Another interstitial load is requested, EditorActivity is started with the resource JSON
 * URL and a template marker as extras, and the photo editing screen finishes. A loaded ad triggers
 * nothing.
 */
package app.listeners3;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class TemplateLaunchCallback implements InterstitialCallback {
    public final EditSelectedPhotoActivity activity;
    public final Class activityClass;
    public final String urlJson;
    public final String template;

    @Override
    public final void onAdFailed() {
        AdManager.loadInterstitial(this.activity.mInstance);
        // The extras use the keys "urlResourceJson" and "template". The second carries the literal
        // "template" set in the constructor, so the editor receives the same value every time.
        this.activity.startActivity(new Intent(this.activity.mInstance, this.activityClass).putExtra("urlResourceJson", this.urlJson).putExtra("template", this.template));
        this.activity.finish();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(this.activity.mInstance);
        // This repeats the failure path exactly, so the two must be kept in step when the extras
        // change.
        this.activity.startActivity(new Intent(this.activity.mInstance, this.activityClass).putExtra("urlResourceJson", this.urlJson).putExtra("template", this.template));
        this.activity.finish();
    }

    public TemplateLaunchCallback(EditSelectedPhotoActivity editSelectedPhotoActivity, String urlJson) {
        this.activity = editSelectedPhotoActivity;
        this.activityClass = EditorActivity.class;
        this.urlJson = urlJson;
        this.template = "template";
    }
}
