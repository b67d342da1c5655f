/*
 * Opens a dialog that offers to remove the editor's watermark by watching a rewarded ad, or to
 * save right away. The watch button closes the dialog, pauses the editor's media player and shows
 * the rewarded ad held in AdManager. The ad gets a HideViewCallback wrapping an action that hides
 * the watermark view and shows a success toast. If no rewarded ad is loaded, the watermark view is
 * hidden at once.
 */
package app.listeners4;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;

import java.util.Objects;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.HideViewCallback;
import app.ads.HideViewHolder;

import common.RewardListener;

public final class WatermarkDialogClickListener implements View.OnClickListener {
    public final NV_VideoEditorActivity activity;
    public WatermarkDialogClickListener(NV_VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(this.activity.activity);

        dialog.setContentView(R.layout.dialog_confirm_remove_watermark);

        dialog.findViewById(R.id.buttonWatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                MediaPlayer mediaPlayer = WatermarkDialogClickListener.this.activity.mediaPlayer;
                // The editor's media player may be null; it is only paused when present.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                AdBannerManager instance = AdBannerManager.getInstance();
                NV_VideoEditorActivity videoActivity = WatermarkDialogClickListener.this.activity.activity;
                RewardedAd ad = AdManager.rewardedAd;
                // Deferred action handed to HideViewCallback: it hides the watermark view and
                // confirms with a toast.
                HideViewHolder hideViewHolder = () -> {
                    WatermarkDialogClickListener.this.activity.viewRemoveWatermark.setVisibility(View.GONE);
                    Toast.makeText(WatermarkDialogClickListener.this.activity.activity, "Watermark removed successfully", Toast.LENGTH_SHORT).show();
                };
                Objects.requireNonNull(instance);
                if (ad != null) {
                    ad.setFullScreenContentCallback(new HideViewCallback(hideViewHolder));
                    ad.show(videoActivity, new RewardListener());
                } else {
                    // With no ad loaded, the watermark is removed directly, with no toast.
                    WatermarkDialogClickListener.this.activity.viewRemoveWatermark.setVisibility(View.GONE);
                }
            }
        });

        // Save now only closes the dialog and leaves the watermark in place.
        dialog.findViewById(R.id.buttonSaveNow).setOnClickListener(new WatermarkDismissListener(dialog));

        dialog.show();
    }
}
