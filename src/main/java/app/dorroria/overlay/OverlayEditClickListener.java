/*
 * Click handler that reopens a GIF-type overlay's sticker for editing, choosing what to do from
 * its sticker type. Text stickers go to the activity's text panel. Image stickers are rebuilt as a
 * live StickerView in the image sticker controller. Label text, GIF and plain stickers are removed
 * and sent to the transition chooser. Transition-only images and frame overlays open the chooser
 * and stay in place. Each removing path first needs bar.removeOverlaysByIndex to return non-null.
 * It then deletes the old entry from the editor and from the project JSON, so the sticker exists
 * only in whichever editor now holds it.
 */
package app.dorroria.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.EditorStickerController;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

import app.editor.StickerEditListener;

import java.util.Objects;

public final class OverlayEditClickListener implements View.OnClickListener {

    public final OverlayDorroRiaBar bar;
    public final int actionId;
    public final DorroRiaOverlay overlay;

    @Override
    public void onClick(View v) {
        OverlayDorroRiaBar bar = this.bar;
        int actionId = this.actionId;
        DorroRiaOverlay overlay = this.overlay;
        // Overlays of other types, and GIF overlays without a sticker, are ignored.
        if (overlay.type == DorroRiaOverlay.TYPE.GIF) {
            if (overlay.sticker != null) {
                StickerPropertyModel gifinfo = overlay.sticker;
                Objects.toString(gifinfo.getType_sticker());
                if (gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.STICKER_TEXT)) {
                    // A null result from removeOverlaysByIndex means nothing was removed, and the
                    // whole edit is dropped.
                    if (bar.removeOverlaysByIndex(actionId) != null) {
                        EditorActivity activity = bar.activity;
                        activity.pausePlayback();
                        activity.addStickerOverlayRoot.setVisibility(View.VISIBLE);
                        activity.controlPlayerView.setVisibility(View.GONE);
                        // The text panel is created once per activity and then reused; showEditor
                        // is called only when it is first created.
                        if (activity.textOverlay == null) {
                            activity.textOverlay = new TextEditorPanel(activity, activity.addStickerOverlayRoot);
                            activity.textOverlay.showEditor();
                        }
                        if (activity.textOverlay != null) {
                            LoggerCore.e("onUpdateTextOverlay content: " + gifinfo.getContentText());
                            activity.textOverlay.addText(gifinfo, "Hello!");
                        }
                        // The original entry is deleted by its identify id only after the panel
                        // has been given the model.
                        bar.editor.deleteGif(gifinfo.getmIdentifyId());
                        ProjectJson.removeGif(gifinfo);
                    }
                } else if (!gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.STICKER_LABEL_TEXT) && !gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.STICKER_GIF) && !gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.STICKER_STICKER)) {
                    // Types outside every listed branch, other than STICKER_IMAGE, fall through
                    // this check and nothing happens.
                    if (!gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE) && !gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.FRAME_OVERLAY)) {
                        if (gifinfo.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.STICKER_IMAGE)) {
                            // The image file path is kept in the effect's extension field; if
                            // decoding returns null, the edit stops and the overlay stays.
                            Bitmap bitmap = BitmapFactory.decodeFile(gifinfo.getmEffect().extension);
                            if (bitmap != null && bar.removeOverlaysByIndex(actionId) != null) {
                                bar.editor.deleteGif(gifinfo.getmIdentifyId());
                                ProjectJson.removeGif(gifinfo);
                                EditorActivity activity = bar.activity;
                                activity.pausePlayback();
                                activity.addStickerOverlayRoot.setVisibility(View.VISIBLE);
                                activity.controlPlayerView.setVisibility(View.GONE);
                                // Like the text panel, the image controller is built and shown
                                // once, but setupTabs runs on every edit.
                                if (activity.insertImageOverlay == null) {
                                    activity.insertImageOverlay = new EditorStickerController(activity, activity.addStickerOverlayRoot);
                                    activity.insertImageOverlay.showBottomPanel();
                                }
                                activity.insertImageOverlay.setupTabs();
                                EditorStickerController insertImageOverlay = activity.insertImageOverlay;
                                // A new StickerView is built from the saved model, copying its
                                // timing, effect, type and size so it matches the removed overlay.
                                StickerView sticker = new StickerView(insertImageOverlay.editor, gifinfo);
                                sticker.getDataSticker().setStartTime(gifinfo.getStartTime());
                                sticker.getDataSticker().setEndTime(gifinfo.getEndTime());
                                sticker.getDataSticker().setDuration(gifinfo.getDuration());
                                sticker.getDataSticker().setmEffect(gifinfo.getmEffect());
                                sticker.getDataSticker().setType_sticker(gifinfo.getType_sticker());
                                sticker.getDataSticker().setSizeWidth(gifinfo.getSizeWidth());
                                sticker.getDataSticker().setSizeHight(gifinfo.getSizeHight());
                                // The bitmap is scaled to half the saved width, and the height
                                // keeps its aspect ratio. For example, a saved width of 400 gives
                                // 200; an 800x600 image then gets height 600*200/800 = 150. The
                                // division is integer division, so it rounds down.
                                int width = (int) (sticker.getDataSticker().getSizeWidth() * 0.5f);
                                sticker.setBitmapUpdate(Bitmap.createScaledBitmap(bitmap, width, (int) (float) (bitmap.getHeight() * width / bitmap.getWidth()), true), gifinfo.getScaling(), gifinfo.getxLocation(), gifinfo.getyLocation(), gifinfo.getDegree());
                                sticker.setOperationListener(new StickerEditListener(insertImageOverlay, sticker));
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                                insertImageOverlay.stickerLayer.addView(sticker, params);
                                insertImageOverlay.stickers.add(sticker);
                                // Only one sticker is in edit mode at a time: the one active
                                // before is switched off before the new one takes its place.
                                StickerView stickerView = insertImageOverlay.activeSticker;
                                if (stickerView != null) {
                                    stickerView.setInEdit(false);
                                }
                                insertImageOverlay.activeSticker = sticker;
                                sticker.setInEdit(true);
                            }
                        }
                    } else {
                        // Transition-only images and frame overlays open the chooser without
                        // removing the overlay or its project data.
                        Objects.toString(gifinfo.getType_sticker());
                        bar.activity.showTransitionChooser(overlay.sticker);
                    }
                } else if (bar.removeOverlaysByIndex(actionId) != null) {
                    bar.editor.deleteGif(gifinfo.getmIdentifyId());
                    ProjectJson.removeGif(gifinfo);
                    bar.activity.showTransitionChooser(overlay.sticker);
                }
            }
        }
    }

    public OverlayEditClickListener(OverlayDorroRiaBar bar, int actionId, DorroRiaOverlay overlay) {
        this.bar = bar;
        this.actionId = actionId;
        this.overlay = overlay;
    }
}
