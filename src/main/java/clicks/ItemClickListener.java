/*
 * Serves several screens with one listener class, as the other kind-switched click listener does:
 * the target and kind are fixed at construction and dispatched on click. Kinds 2 to 6, 8, 11 and
 * 12 act; any other kind does nothing. Several kinds are the counterpart of that listener's branch
 * for the paired control, such as volume against fade and zoom in against zoom out.
 */
package clicks;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.editor.overlay.EmojiFragment;
import app.paint.PaintEditorPanel;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // An emoji cell: its character goes to the fragment's listener.
                EmojiFragment.EmojiAdapter.EmojiViewHolder holder = (EmojiFragment.EmojiAdapter.EmojiViewHolder) target;
                // The fragment is found from the row's view instead of being stored in the holder,
                // so the row must still be inside that fragment's view tree when it is clicked.
                EmojiFragment fragment = FragmentManager.findFragment(holder.itemView);
                // The adapter is read back from the fragment's list on each click and cast, so
                // that list must hold an EmojiAdapter.
                EmojiFragment.EmojiAdapter adapter = (EmojiFragment.EmojiAdapter) fragment.emojiList.getAdapter();
                // The position is -1 when the row has been removed or not yet laid out; the check
                // below drops such a click instead of indexing the list with it.
                int position = holder.getAdapterPosition();
                EmojiFragment.EmojiSelectListener listener = fragment.selectionListener;
                if (listener != null && position != -1) {
                    // The emoji is taken from the adapter's current list at that position, so it
                    // is the one shown in that row now.
                    listener.onEmojiSelected(adapter.emojis.get(position));
                }
                break;
            }
            case 3:
                // Preview discard dialog, "keep": closes the dialog and stays on the preview.
                ((Dialog) target).dismiss();
                break;
            case 4:
                // Template editor: opens the music volume panel.
                ((NV_VideoEditorActivity) target).viewVolumeControl.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Change-music screen: opens the music volume panel.
                ((VideoChangeMusicActivity) target).viewVolumeSoundControl.setVisibility(View.VISIBLE);
                break;
            case 6: {
                // Zooms the sound cutter's waveform in and keeps the markers on their times.
                CutterSoundChooser chooser = (CutterSoundChooser) target;
                // Mirrors the zoom-out branch: after zoomIn, the pixel positions are read back at
                // the new scale and the easing goal is reset to the offset.
                chooser.waveformView.zoomIn();
                chooser.startPos = chooser.waveformView.getStart();
                chooser.endPos = chooser.waveformView.getEnd();
                chooser.maxPos = chooser.waveformView.getMaxPos();
                chooser.offset = chooser.waveformView.getOffset();
                chooser.offsetGoal = chooser.offset;
                chooser.updateZoomButtons();
                chooser.updateDisplay();
                break;
            }
            case 8: {
                // The blur tab: brush size and colours stay, strokes blur what is under them.
                PaintEditorPanel panel = (PaintEditorPanel) target;
                // This mode shows the brush size slider and brush tool list and hides the eraser
                // slider and colour list; the eraser tab is the highlighted one, and the brush and
                // colour tabs are dimmed.
                panel.brushSizeSeekBar.setVisibility(View.VISIBLE);
                panel.eraserSizeSeekBar.setVisibility(View.GONE);
                panel.brushToolList.setVisibility(View.VISIBLE);
                panel.colorList.setVisibility(View.GONE);
                panel.eraserIcon.setImageResource(R.drawable.my_erase);
                panel.eraserTab.setBackground(ContextCompat.getDrawable(panel.activity, R.drawable.my_border_bottom));
                panel.eraserTab.setTextColor(ContextCompat.getColor(panel.activity, R.color.white));
                panel.brushTab.setBackgroundResource(0);
                panel.brushTab.setTextColor(ContextCompat.getColor(panel.activity, R.color.unselected_color));
                panel.colorTab.setBackgroundResource(0);
                panel.colorTab.setTextColor(ContextCompat.getColor(panel.activity, R.color.unselected_color));
                // The draw mode is set before enableBrushMode, so brushing resumes already in that
                // mode.
                panel.brushController.setDrawMode(2);
                panel.brushController.enableBrushMode();
                break;
            }
            case 11:
                // Slideshow editor: the sticker tool.
                ((BaseSlideShow) target).showLayoutChangeSticker();
                break;
            case 12: {
                // Text editor: underline.
                EditTextSticker sticker = ((AddTextLayout) target).editTextSticker;
                // With no active text sticker, the underline click is ignored.
                if (sticker != null) {
                    sticker.setAction(Paint.UNDERLINE_TEXT_FLAG);
                }
                break;
            }
            default:
                break;
        }
    }
}
