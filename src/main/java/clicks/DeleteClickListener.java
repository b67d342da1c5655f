/*
 * Serves several screens with one listener class: the constructor stores a target and a kind, and
 * each click casts the target to the type that kind expects and calls into it. Kinds 3 to 7 and 9
 * act; any other kind, such as 8, does nothing. A target that does not match its kind fails with
 * ClassCastException when the view is clicked, not when the listener is built.
 */
package clicks;

import android.view.View;

import app.sticker.StickerDownloader;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class DeleteClickListener implements View.OnClickListener {
    /**
     * Declared as Object so one class can carry any screen; its real type is fixed by kind.
     */
    public final Object target;
    public final int kind;

    public DeleteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // Preview size 1:1: border 0 and a square canvas.
                ((PreviewActivity) target).showBorder(0);
                ((PreviewActivity) target).setPreviewSize(640, 640);
                break;
            case 4:
                // Template editor: opens the music fade panel.
                ((NV_VideoEditorActivity) target).viewFadeControl.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Change-music screen: opens the music fade panel.
                ((VideoChangeMusicActivity) target).viewFadeSoundControl.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Text editor: the close button on the text closes the panel unsaved.
                ((TextEditorPanel) target).hideEditor();
                break;
            case 7: {
                // Zooms the sound cutter's waveform out and keeps the markers on their times.
                CutterSoundChooser chooser = (CutterSoundChooser) target;
                // zoomOut changes the scale, so every pixel position is read back from the view;
                // the chooser's stored values would otherwise still be in the old scale.
                chooser.waveformView.zoomOut();
                chooser.startPos = chooser.waveformView.getStart();
                chooser.endPos = chooser.waveformView.getEnd();
                chooser.maxPos = chooser.waveformView.getMaxPos();
                chooser.offset = chooser.waveformView.getOffset();
                // Setting the goal equal to the offset stops any easing scroll that was still
                // aiming at a position in the old scale.
                chooser.offsetGoal = chooser.offset;
                chooser.updateZoomButtons();
                chooser.updateDisplay();
                break;
            }
            case 9: {
                // Sticker download cancelled: the dialog closes, the download stops and what was
                // written of the sticker is removed.
                StickerDownloader stickerDownloader = (StickerDownloader) target;
                // The dialog is dismissed only while it is showing, so a repeated cancel does
                // nothing to it.
                if (stickerDownloader.dialog.isShowing()) {
                    stickerDownloader.dialog.dismiss();
                }
                // downloader is null when no download was started; taskId picks the running task
                // to cancel.
                if (stickerDownloader.downloader != null) {
                    stickerDownloader.downloader.cancel(stickerDownloader.taskId);
                }
                // A failure while deleting is only logged, so the cancel always completes even if
                // the partial file stays.
                try {
                    stickerDownloader.deleteStickerCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
