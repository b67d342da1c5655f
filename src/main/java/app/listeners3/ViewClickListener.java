/*
 * Dispatches one click handler across many unrelated screens. caseId chooses the branch and target
 * is cast to the type that branch needs, so target and caseId must match or the click throws
 * ClassCastException. Branches go back, reload a sound, show or hide fade panels, shift a music
 * offset, and dismiss dialogs and choosers. Others switch the paint panel to its color tab, start
 * or pause joined video playback, and show slideshow preview controls. Any caseId above 14 reaches
 * the preview-controls branch.
 */
package app.listeners3;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.brush.BrushGroup;
import app.brush.MagicBrushAdapter;
import app.callbacks.ViewIds;
import app.sticker.ThemeDownloader;
import brush.control.BrushController;
import app.paint.PaintEditorPanel;
import app.preview.adapter.LabelAdapter;

import com.libs.selectdata.activity.ViewPhotoActivity;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v2.editor.FrameChooser;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int caseId;

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0: {
                ViewPhotoActivity viewPhotoActivity = (ViewPhotoActivity) this.target;
                int none = ViewPhotoActivity.NONE;
                viewPhotoActivity.onBackPressed();
                return;
            }
            case 1: {
                MainSongEdit mainSongEdit = (MainSongEdit) this.target;
                // Reloads the sound from the screen's current soundFile field.
                mainSongEdit.loadSound(mainSongEdit.soundFile);
                return;
            }
            case 2: {
                ((PreviewActivity) this.target).fadeControlView.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                LabelAdapter labelAdapter = (LabelAdapter) this.target;
                // Passes -1 to the adapter's activity as the music offset change.
                labelAdapter.activity.applyMusicOffset(-1);
                return;
            }
            case 4: {
                ((NV_VideoEditorActivity) this.target).viewFadeControl.setVisibility(View.GONE);
                return;
            }
            case 5: {
                ((VideoChangeMusicActivity) this.target).viewFadeSoundControl.setVisibility(View.GONE);
                return;
            }
            case 6: {
                // The target here can be any Dialog, which is simply dismissed.
                Dialog dialog = (Dialog) this.target;
                int state = VideoChangeMusicActivity.DEFAULT_STATE;
                dialog.dismiss();
                return;
            }
            case 7: {
                CutterSoundChooser cutterSoundChooser = (CutterSoundChooser) this.target;
                // Playback starts from the chooser's stored start position.
                cutterSoundChooser.startPlayback(cutterSoundChooser.startPos);
                return;
            }
            case 8: {
                EditorActivity editorActivity = (EditorActivity) this.target;
                int code = FrameChooser.CODE;
                editorActivity.chooserPanel.dismissChooser();
                return;
            }
            case 9: {
                PaintEditorPanel paintEditorPanel = (PaintEditorPanel) this.target;
                // Color tab layout: the brush size bar and color list are shown, the tool list and
                // eraser size bar are hidden, and the eraser icon is reset.
                paintEditorPanel.brushSizeSeekBar.setVisibility(View.VISIBLE);
                paintEditorPanel.brushToolList.setVisibility(View.GONE);
                paintEditorPanel.eraserSizeSeekBar.setVisibility(View.GONE);
                paintEditorPanel.colorList.setVisibility(View.VISIBLE);
                paintEditorPanel.eraserIcon.setImageResource(R.drawable.my_erase);
                View brushTab = paintEditorPanel.colorTab;
                EditorActivity editorActivity = paintEditorPanel.activity;
                // Only the color tab gets the bottom border and white text. The brush and eraser
                // tabs lose their background and use the unselected color.
                brushTab.setBackground(androidx.core.content.ContextCompat.getDrawable(editorActivity, R.drawable.my_border_bottom));
                paintEditorPanel.colorTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.white));
                paintEditorPanel.brushTab.setBackgroundResource(0);
                paintEditorPanel.brushTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.unselected_color));
                paintEditorPanel.eraserTab.setBackgroundResource(0);
                paintEditorPanel.eraserTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.unselected_color));
                BrushController brushController = paintEditorPanel.brushController;
                // The first brush group in the loaded list becomes the current magic brush. At
                // least one group must exist, or get(0) throws IndexOutOfBoundsException.
                BrushGroup brushGroup = (BrushGroup) MagicBrushAdapter.loadBrushGroups(paintEditorPanel.activity).get(0);
                brushController.brushView.setCurrentMagicBrush(brushGroup);
                paintEditorPanel.brushController.setDrawMode(3);
                paintEditorPanel.brushController.enableBrushMode();
                // Selection is reset to the first entry and the list is scrolled to it, and the
                // adapter refresh makes the highlight follow. A null adapter skips both adapter
                // steps, but the scroll still happens.
                MagicBrushAdapter adapter = (MagicBrushAdapter) paintEditorPanel.colorList.getAdapter();
                if (adapter != null) {
                    adapter.selectedPosition = 0;
                }
                paintEditorPanel.colorList.scrollToPosition(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 10: {
                ThemeDownloader themeDownloader = (ThemeDownloader) this.target;
                // Closes the downloader's dialog only when it is showing.
                if (themeDownloader.dialog.isShowing()) {
                    themeDownloader.dialog.dismiss();
                }
                return;
            }
            case 11: {
                ((BaseActivityV3) this.target).onBackPressed();
                return;
            }
            case 12: {
                ((BaseSlideShow) this.target).showLayoutChangeMusic();
                return;
            }
            case 13: {
                AddTextLayout addTextLayout = (AddTextLayout) this.target;
                Intrinsics.checkNotNullParameter(addTextLayout, "this$0");
                EditTextSticker editTextSticker = addTextLayout.editTextSticker;
                // With no text sticker attached, the click does nothing. Otherwise action 16 is
                // passed to the sticker.
                if (editTextSticker != null) {
                    editTextSticker.setAction(16);
                    return;
                }
                return;
            }
            case 14: {
                JoinVideoActivity2 joinVideoActivity = (JoinVideoActivity2) this.target;
                Intrinsics.checkNotNullParameter(joinVideoActivity, "this$0");
                // A paused player resumes: the flags switch to started, the play icon is hidden
                // and playback restarts from position 0.
                if (joinVideoActivity.isPaused) {
                    joinVideoActivity.isPaused = false;
                    joinVideoActivity.isStarted = true;
                    ((AppCompatImageView) joinVideoActivity.findViewById(ViewIds.icPlay)).setVisibility(View.GONE);
                    joinVideoActivity.playFrom(0);
                    return;
                }
                // Once playback has started, a click goes to pausePlayback.
                if (joinVideoActivity.isStarted) {
                    joinVideoActivity.pausePlayback();
                    throw null;
                }
                // With neither flag set, the click marks playback as started.
                joinVideoActivity.isStarted = true;
                // the renderer property is not initialized on this path
                Intrinsics.throwUninitializedPropertyAccessException("mVideoSlideRenderer");
                throw null;
            }
            default: {
                ImageSlideShowActivity imageSlideShowActivity = (ImageSlideShowActivity) this.target;
                Intrinsics.checkNotNullParameter(imageSlideShowActivity, "this$0");
                imageSlideShowActivity.showPreviewControls();
                return;
            }
        }
    }

    public ViewClickListener(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }
}
