/*
 * Dismisses the rating dialog and then runs an interstitial ad, whose callback decides where the
 * user goes: failure just finishes the activity, while dismissal of the ad opens ThankYouActivity
 * first.
 */
package rating;

import android.content.Intent;
import android.view.View;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.ThankYouActivity;

/**
 * Closes the rating bottom sheet, then shows an interstitial before leaving the activity.
 * ratingDialog.dialog must be assigned before any click.
 */
public final class DismissAdListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public DismissAdListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.ratingDialog.dialog.dismiss();

        // AdManager.interstitialAd is read at click time, so whichever ad is stored at that moment
        // is the one passed on.
        AdBannerManager.getInstance().presentInterstitial(this.ratingDialog.activity, AdManager.interstitialAd, new InterstitialCallback() {
            @Override
            public void onAdFailed() {
                // On failure no thank-you screen is opened; the activity simply closes.
                ratingDialog.activity.finish();
            }

            @Override
            public void onAdDismissed() {
                // ThankYouActivity is started before finish so the new screen is already launched
                // as this one closes.
                ratingDialog.activity.startActivity(new Intent(ratingDialog.activity, ThankYouActivity.class));
                ratingDialog.activity.finish();
            }

            // Load events are ignored; the flow ends only through the failure or dismissal
            // callbacks.
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

            }
        });
    }
}
