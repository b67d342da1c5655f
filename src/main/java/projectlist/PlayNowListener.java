/*
 * Click handler for the play option of the dialog opened from a video row: it takes the first path
 * in the shared slideshow list and, through an interstitial, launches VideoPlayActivity with it,
 * then dismisses the dialog.
 */
package projectlist;

import android.app.Dialog;
import android.view.View;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;

import com.libs.galleryvideo.VideoPlayActivity;

public final class PlayNowListener implements View.OnClickListener {
    public final VideoProjectAdapter adapter;

    public final Dialog dialog;

    @Override
    public void onClick(View i) {
        // An empty list launches nothing. Only index 0 is read, so when the list holds several
        // items the first one plays.
        if (SlideshowState.mediaItems.size() > 0) {
            String nameString = SlideshowState.mediaItems.get(0).getPath();
            AdBannerManager.getInstance().presentInterstitial(adapter.appContext, AdManager.interstitialAd, new PlayerLaunchCallback(adapter, VideoPlayActivity.class, nameString));
        }

        this.dialog.dismiss();
    }

    public PlayNowListener(VideoProjectAdapter mainProjectAdapter, Dialog dialog) {
        this.adapter = mainProjectAdapter;
        this.dialog = dialog;
    }
}
