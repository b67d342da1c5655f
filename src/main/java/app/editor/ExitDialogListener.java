/*
 * Confirm handler for the editor's exit dialog. It closes the dialog, finishes the home activity
 * if one is referenced, and then shows an interstitial. The EditorExitCallback attached to that ad
 * later opens a new home screen and finishes the editor.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class ExitDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        EditorActivity activity = editor;

        Activity homeActivity = MainHomeApplication.instance;
        // The static instance may be null, so finish is called only when it is set.
        if (homeActivity != null) {
            homeActivity.finish();
        }

        AdBannerManager adBannerManager = AdBannerManager.getInstance();
        adBannerManager.presentInterstitial(activity.self, AdManager.interstitialAd, new EditorExitCallback(activity));
    }

    public ExitDialogListener(EditorActivity editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public final Dialog dialog;
    public final EditorActivity editor;
}
