/*
 * Ad callback that opens the template's target screen once the interstitial has run its course. On
 * failure and on dismissal alike, it first asks AdManager to load the next interstitial, then
 * starts targetActivity with the image count and JSON path. A loaded ad triggers nothing here.
 */
package app.sticker;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class TemplateLaunchCallback implements InterstitialCallback {
    public final TemplateDownloader owner;

    public final Class targetActivity;
    public final int count;
    public final String jsonPath;

    public TemplateLaunchCallback(TemplateDownloader owner, Class targetActivity, int count, String jsonPath) {
        this.owner = owner;
        this.targetActivity = targetActivity;
        this.count = count;
        this.jsonPath = jsonPath;
    }


    @Override
    final public void onAdLoaded(final InterstitialAd interAd) {

    }


    @Override
    final public void onAdFailed() {
        AdManager.loadInterstitial(this.owner.activity);
        // number_image is passed as a String such as "5", not as an int extra, and class is always
        // "template".
        this.owner.activity.startActivity(new Intent(this.owner.activity, this.targetActivity).putExtra("class", "template").putExtra("number_image", "" + this.count).putExtra("mPathJson", this.jsonPath));

    }


    @Override
    final public void onAdDismissed() {
        AdManager.loadInterstitial(this.owner.activity);
        this.owner.activity.startActivity(new Intent(this.owner.activity, this.targetActivity).putExtra("class", "template").putExtra("number_image", "" + this.count).putExtra("mPathJson", this.jsonPath));
    }
}
