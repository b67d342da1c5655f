/*
 * Routes clicks for several unrelated screens through one listener; kind decides how target and
 * item are cast and what runs. Kinds 0 and 1 switch the video editor or the change-music screen
 * back to the original audio. Kind 2 closes the effect chooser, and kinds 3 and 4 handle item taps
 * in the studio and added-sticker lists. Any other kind closes a base activity's dialog, then runs
 * an optional callback. Callers must pass objects matching the kind, or the casts throw
 * ClassCastException.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;

import app.gallery.adapter.StickerAddedAdapter;
import app.gallery.adapter.StudioAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.models.StudioItem;

import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;
    public ClickActionListener(Object target, Object item, int kind) {
        this.kind = kind;this.target = target;this.item= item;
    }

    // kind selects which screen this listener was created for
    @Override
    public final void onClick(View v) {switch (kind){
        // Clearing the static music path and setting player volume to 1.0 makes the editor use the
        // clip's own sound. The waveform panel is hidden because no chosen track remains, and a
        // null player only skips the volume reset.
        case(0): NV_VideoEditorActivity self = (NV_VideoEditorActivity) target; Dialog dialog = (Dialog) item; JSONObject json = NV_VideoEditorActivity.videoJson; self.pausePlayback();NV_VideoEditorActivity.musicPath = "";self.rootWaveSoundBg.setVisibility(View.GONE);Toast.makeText(self.activity, "You will use the original audio!", Toast.LENGTH_SHORT).show(); SimpleExoPlayer exoPlayer = self.player; if (exoPlayer != null) {exoPlayer.setVolume(1.0f);}dialog.dismiss(); break;
        // Same reset as kind 0, but it works on the change-music screen's instance fields rather
        // than a static path.
        case(1): VideoChangeMusicActivity self1 = (VideoChangeMusicActivity) target; Dialog dialog1 = (Dialog) item; int state = VideoChangeMusicActivity.DEFAULT_STATE; self1.pausePlayback();self1.musicPath = "";self1.rootWaveSoundBg.setVisibility(View.GONE);Toast.makeText(self1.mMusicEditor, "You will use the original audio!", Toast.LENGTH_SHORT).show(); SimpleExoPlayer exoPlayer1 = self1.exoPlayer; if (exoPlayer1 != null) {exoPlayer1.setVolume(1.0f);}dialog1.dismiss(); break;
        case(2): EffectChooser self2 = (EffectChooser)target; EditorActivity activity = (EditorActivity) item; int defaultIndex = EffectChooser.DEFAULT_INDEX; self2.hideEffectList();activity.chooserPanel.dismissChooser(); break;
        case(3): StudioAdapter adapter = (StudioAdapter) target;
                 StudioItem item11 = (StudioItem) item;
                 // Both arguments must be non-null; Intrinsics throws otherwise.
                 Intrinsics.checkNotNullParameter(adapter, "this$0");
                 Intrinsics.checkNotNullParameter(item11, "$item");
                 Function1 callback = adapter.onItemClick;
                 // The click callback is optional; with none set, the tap is ignored.
                 if (callback != null) {
                     callback.invoke(item11);
                 }
                 break;
        // Moves edit mode from the previously selected sticker to the tapped one. It clears edit
        // state, unflags the old selection, flags and stores the new one, then refreshes the list
        // and notifies the listener with it.
        case(4): StickerAddedAdapter stickerAdapter = (StickerAddedAdapter) target; StickerAddedDataModel item1 = (StickerAddedDataModel) item; Intrinsics.checkNotNullParameter(stickerAdapter, "this$0"); Intrinsics.checkNotNullParameter(item1, "$item");stickerAdapter.clearEditState();StickerAddedDataModel previous = (StickerAddedDataModel) stickerAdapter.selected;if (previous != null) {previous.setInEdit(false);}item1.setInEdit(true);stickerAdapter.selected = item1;stickerAdapter.refresh();stickerAdapter.listener.onStickerClick(item1); break;
        // The dialog is dismissed before the callback runs, and a null callback just leaves the
        // dialog closed.
        default: BaseActivityV3 baseActivity = (BaseActivityV3)  target; Function0  onClickYes = (Function0) item; Intrinsics.checkNotNullParameter(baseActivity, "this$0");baseActivity.dismissDialog();if (onClickYes != null) {onClickYes.invoke();} break;
    }}
}
