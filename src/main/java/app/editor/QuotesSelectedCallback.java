/*
 * Handles a quote pick by storing its text in MainListQuotes.defaultLanguage and asking for a
 * canvas size through EffectPicker. It then shows an interstitial whose callback opens the image
 * picker for a quotes slideshow.
 */
package app.editor;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;
import app.listeners.QuoteListener;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.v2.MainListQuotes;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;
import projectlist.EffectPicker;

public final class QuotesSelectedCallback implements QuoteListener {
    public final MainListQuotes activity;

    public QuotesSelectedCallback(MainListQuotes activity) {
        this.activity = activity;
    }

    @Override
    public void onQuoteSelected(QuotesObject quote) {
        MainListQuotes.defaultLanguage = quote.getContent();
        EffectPicker picker = new EffectPicker(activity.activity);
        picker.show((width, height) -> {
            // The chosen size is stored in SlideshowState before the ad and image picker start. If
            // the picker never reports a size, neither the ad nor the picker is shown.
            SlideshowState.setCanvasSize(width, height);
            int w = SlideshowState.canvasHeight;
            int h = SlideshowState.canvasWidth;
            String content = MainListQuotes.defaultLanguage;

            AdBannerManager.getInstance().presentInterstitial(activity.activity, AdManager.interstitialAd,
                    new QuotesAdIntentLauncher(activity, PickImageForSlideshowActivity.class));
        });
    }
}
