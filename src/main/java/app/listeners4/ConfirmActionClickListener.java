/*
 * Confirm-button handler shared by three screens; kind chooses how activity and payload are read.
 * Kind 0 stops playback on the change-music screen and closes it. Kind 1 closes a base activity's
 * dialog and runs the yes callback, which is required. Any other kind leaves sticker editing on a
 * slideshow, hides its crop and play controls and shows the preview controls.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.CropVideoTimeView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ConfirmActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final Object payload;
    public ConfirmActionClickListener(AppCompatActivity activity, Object payload,int kind) {
        this.kind = kind ;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind){
            case(0): VideoChangeMusicActivity self = (VideoChangeMusicActivity) activity;
            Dialog dialog = (Dialog) payload;
            int state = VideoChangeMusicActivity.DEFAULT_STATE;
            // Both players are stopped before finishing so audio does not keep playing after the
            // screen closes; the media player may be null.
            self.pauseExoPlayer();
            if (self.mediaPlayer != null) {
                self.mediaPlayer.stop();
            }
            dialog.dismiss();
            self.finish();
            break;
            // Unlike the matching branch in ClickActionListener, the callback here is checked
            // non-null and invoked unconditionally.
            case (1): BaseActivityV3 self1 = (BaseActivityV3) activity; Function0 onClickYes = (Function0) payload; Intrinsics.checkNotNullParameter(self1, "this$0"); Intrinsics.checkNotNullParameter(onClickYes, "$onClickYes");self1.dismissDialog();onClickYes.invoke(); break;
            // The payload view must contain the crop-time view and the play/pause button. Both are
            // made invisible, which keeps their layout space, before the preview controls are
            // shown.
            default: BaseSlideShow self2 = (BaseSlideShow) activity; View view = (View) payload; Intrinsics.checkNotNullParameter(self2, "this$0");self2.clearStickerEditMode();self2.stickerAdapter.clearEditState();((CropVideoTimeView) view.findViewById(ViewIds.cropTimeView)).setVisibility(View.INVISIBLE);((AppCompatImageView) view.findViewById(ViewIds.buttonPlayAndPause)).setVisibility(View.INVISIBLE);self2.showPreviewControls(); break;

        }
    }
}
