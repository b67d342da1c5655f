/*
 * A callback class that implements several unrelated interfaces. Each method casts target to the
 * type it expects, so an instance serves only the callback matching the object it was built with,
 * and only onError reads type. The methods shown cover player events, task completion, DRM errors,
 * permission errors, a folder permission result and sticker previews.
 */
package app.listeners5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.WithinAppServiceConnection;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.tencent.mars.xlog.Log;
import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;

import java.util.Objects;

import app.callbacks.FolderPermissionClickListener;
import app.callbacks.SlideshowState;
import app.editor.StickerActionListener;
import app.listeners.PreviewListener;
import app.media.model.MediaInfo;
import drm.DrmEventListener;
import kotlin.jvm.internal.Intrinsics;
import util.ListenerDispatcher;

public final class StickerListener implements ListenerSet.Event<Player.EventListener>, ListenerDispatcher.Event, OnCompleteListener, PermissionRequestErrorListener, PreviewListener, Observer {
    public final Object target;
    public final int type;

    public StickerListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void invoke(Player.EventListener listener) {
        // Playing is reported as true exactly when the update's playback state equals 3.
        listener.onIsPlayingChanged(((PlayerImpl.PlaybackInfoUpdate) target).playbackInfo.playbackState == 3);
    }

    /**
     * The bind request held in target is finished once the task completes, whatever the task's
     * outcome.
     */
    @Override
    public final void onComplete(Task task) {
        ((WithinAppServiceConnection.BindRequest) target).finish();
    }

    @Override
    public final void sendTo(Object finishListener) {
        // target holds the exception, and finishListener must be a DrmEventListener.
        DefaultDrmSessionManager.MissingSchemeDataException exception = (DefaultDrmSessionManager.MissingSchemeDataException) target;
        ((DrmEventListener) finishListener).onDrmSessionManagerError(exception);
    }

    @Override
    public final void onError(DexterError dexterError) {
        // Type 3 means target is a FolderPermissionClickListener. Any other type means a
        // PermissionHandler, whose appContext is used.
        switch (type) {
            case 3:
                Toast.makeText(((FolderPermissionClickListener) target).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((MainShowDataNotification.PermissionHandler) target).homeApplication.appContext, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onChanged(Object o) {
        MediaFolderFragment fragment = ((MediaFolderFragment) target);
        Boolean isGranted = (Boolean) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only an explicit FALSE sets trimOnSelect; null or TRUE leaves it unchanged.
        if (Intrinsics.areEqual(isGranted, Boolean.FALSE)) {
            fragment.trimOnSelect = true;
        }
    }

    @Override
    public final void onPreviewChanged(MediaInfo item) {
        AddStickerOverlay1 overlay = (AddStickerOverlay1) target;
        Objects.requireNonNull(overlay);
        // A null item is ignored. Otherwise every existing sticker is removed first, so the
        // overlay holds at most one sticker afterwards, and none if the file doesn't decode.
        if (item != null) {
            overlay.stickerViews.clear();
            overlay.stickerRoot.removeAllViews();
            Log.e("Clcik", "effectPath : " + item.path);
            // The bitmap is decoded from item.extension as a file path, while item.path is only
            // logged.
            Bitmap bitmapWatermark = BitmapFactory.decodeFile(item.extension);
            if (bitmapWatermark != null) {
                StickerView stickerView = new StickerView(overlay.editor, new StickerPropertyModel());
                stickerView.getDataSticker().setmEffect(item);
                // The sticker's width comes from SlideshowState.endIndex and its height from
                // startIndex.
                stickerView.getDataSticker().setSizeWidth(SlideshowState.endIndex);
                stickerView.getDataSticker().setSizeHight(SlideshowState.startIndex);
                stickerView.getDataSticker().setType_sticker(overlay.stickerType);
                stickerView.getDataSticker().setTransnumber(-1);
                stickerView.getDataSticker().setTypeSlideIn(-1);
                stickerView.getDataSticker().setFps(5);
                stickerView.getDataSticker().setTimeTransition(300);
                stickerView.getDataSticker().getSizeWidth();
                // For example, a sticker width of 1080 gives 540. A 400x200 bitmap then scales to
                // 540x270, because the integer product 200*540 is divided by 400 before the cast,
                // which truncates.
                int stickerWidth = (int) (stickerView.getDataSticker().getSizeWidth() * 0.5F);
                // keeps the bitmap's aspect ratio at half the sticker width
                int newHeight = (int) (float) (bitmapWatermark.getHeight() * stickerWidth / bitmapWatermark.getWidth());
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmapWatermark, stickerWidth, newHeight, true);
                stickerView.setBitmap(newBitmap);

                // Each sticker gets its own action listener, bound to this overlay and to that
                // sticker.
                stickerView.setOperationListener(new StickerActionListener(overlay,stickerView));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                overlay.stickerRoot.addView(stickerView, params);
                overlay.stickerViews.add(stickerView);
                // The previous selection leaves edit mode, and the new sticker becomes selected
                // and editable.
                StickerView stickerView1 = overlay.selectedSticker;
                if (stickerView1 != null) {
                    stickerView1.setInEdit(false);
                }
                overlay.selectedSticker = stickerView;
                stickerView.setInEdit(true);
            }
        }
    }
}
