package items;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.paint.PaintEditorPanel;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

/**
 * Click handlers of the editor pages, chosen by kind; target must be the type its kind casts to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                // Zooms the sound cutter's waveform in and keeps the markers on their times.
                CutterSoundChooser chooser = (CutterSoundChooser) target;
                chooser.waveformView.zoomIn();
                chooser.startPos = chooser.waveformView.getStart();
                chooser.endPos = chooser.waveformView.getEnd();
                chooser.maxPos = chooser.waveformView.getMaxPos();
                chooser.offset = chooser.waveformView.getOffset();
                chooser.offsetGoal = chooser.offset;
                chooser.updateZoomButtons();
                chooser.updateDisplay();
                return;
            }
            case 8: {
                // The blur tab: brush size and colours stay, strokes blur what is under them.
                PaintEditorPanel panel = (PaintEditorPanel) target;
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
                panel.brushController.setDrawMode(2);
                panel.brushController.enableBrushMode();
                return;
            }
            default:
                return;
        }
    }
}
