/*
 * Click handler for the edit option of the dialog that VideoProjectAdapter opens on a row tap: if
 * the shared slideshow list holds any item, it shows an interstitial whose callback opens the
 * editor, and it always dismisses the dialog.
 */
package projectlist;

import android.app.Dialog;
import android.view.View;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;

public final class EditVideoListener implements View.OnClickListener {
    public final VideoProjectAdapter adapter;

    public final Dialog dialog;

    @Override
    public void onClick(View i) {
        // With an empty list nothing is launched, and only the dialog closes.
        if (SlideshowState.mediaItems.size() > 0) {
            AdBannerManager.getInstance().presentInterstitial(adapter.appContext, AdManager.interstitialAd, new EditorLaunchCallback(adapter));
        }

        this.dialog.dismiss();
    }

    public EditVideoListener(VideoProjectAdapter mainProjectAdapter, Dialog dialog) {
        this.adapter = mainProjectAdapter;
        this.dialog = dialog;
    }
}
