/*
 * Routes a click to one of several closing or cancelling steps, chosen by an integer action code
 * fixed at construction. On each click, onClick casts the stored target to the type its branch
 * expects and acts on it. The actions include stopping the audio preview and closing its dialog,
 * hiding volume panels, cancelling a download and deleting its data, closing chooser panels, and
 * switching a text sticker's mode. Callers must pair each code with a target of the matching type,
 * or the cast throws ClassCastException on click.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.v1.mp3cutter.ViewAllAudioCutterActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;

import java.io.File;

import app.slideshow.data.SlideshowDataLoader;
import app.sticker.FilterDownloader;
import app.paint.PaintEditorPanel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 through 11 falls into the default
     * AddTextLayout branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in the branch for
     * actionId.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // Used by the exit button in AudioPlayerDialog; dismissing the dialog also ends
                // its progress updater chain, which returns as soon as the dialog is no longer
                // showing.
                final AudioPlayerDialog player = (AudioPlayerDialog) this.target;
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.stop();
                }
                player.dialog.dismiss();
                return;
            case 1:
                ((ViewAllAudioCutterActivity) this.target).onBackPressed();
                return;
            case 2:
                ((View) ((View) this.target).getParent()).setRotation(0.0f);
                return;
            case 3:
                ((Dialog) this.target).dismiss();
                return;
            case 4:
                ((NV_VideoEditorActivity) this.target).viewVolumeControl.setVisibility(View.GONE);
                return;
            case 5:
                final NV_VideoListActivity activity = (NV_VideoListActivity) this.target;
                // The dialog is dismissed only if still showing, and the download is cancelled by
                // savedPosition.
                if (activity.downloadDialog2.isShowing()) {
                    activity.downloadDialog2.dismiss();
                }
                if (activity.downloader != null) {
                    activity.downloader.cancel(activity.savedPosition);
                }
                // Deletes the item under the app base directory whose name comes from the model at
                // startPosition, which is read separately from savedPosition.
                activity.deleteRecursively(new File(new File(MyApplication.instance.getBaseDir(), activity.videoModels.get(activity.startPosition).name).getAbsolutePath()));
                return;
            case 6:
                ((VideoChangeMusicActivity) this.target).viewVolumeSoundControl.setVisibility(View.GONE);
                return;
            case 7:
                SlideshowDataLoader loader = (SlideshowDataLoader) this.target;

                if (loader.progressDialog.isShowing())
                    loader.progressDialog.dismiss();

                // Cancels the task by downloadId when a downloader exists; a failure while
                // clearing the cache is printed and swallowed, so the click itself does not throw.
                if (loader.downloader != null) {
                    loader.downloader.cancel(loader.downloadId);
                }
                try {
                    loader.clearCache();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    return;
                }
            case 8:
                final EditorActivity editor = (EditorActivity) this.target;

                // Only closes the chooser panel; the editor's other state is left unchanged.
                editor.chooserPanel.dismissChooser();
                return;
            case 9:
                ((PaintEditorPanel) this.target).showBrushTool();
                return;
            case 10:
                FilterDownloader filter = (FilterDownloader) this.target;
                if (filter.dialog.isShowing())
                    filter.dialog.dismiss();

                // Same pattern as case 7: close the dialog if showing, cancel the task by taskId,
                // then delete the filter cache while swallowing any exception.
                if (filter.downloader != null) {
                    filter.downloader.cancel(filter.taskId);
                }
                try {
                    filter.deleteFilterCache();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    return;
                }
            case 11:
                BaseActivityV3 activity0 = (BaseActivityV3) this.target;
                activity0.dismissDialog();
                return;
            default:
                // Default branch for every other code: puts the text sticker into mode 3 when one
                // exists, and does nothing when editTextSticker is null.
                AddTextLayout layout = (AddTextLayout) this.target;
                EditTextSticker editTextSticker = layout.editTextSticker;
                if (editTextSticker != null) {
                    editTextSticker.setMode(3);
                    return;
                }
                return;
        }
    }
}
