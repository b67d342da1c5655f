package items;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

/**
 * Click handlers chosen by kind; target must be the type its kind casts to.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DeleteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7: {
                // Zooms the sound cutter's waveform out and keeps the markers on their times.
                CutterSoundChooser chooser = (CutterSoundChooser) target;
                chooser.waveformView.zoomOut();
                chooser.startPos = chooser.waveformView.getStart();
                chooser.endPos = chooser.waveformView.getEnd();
                chooser.maxPos = chooser.waveformView.getMaxPos();
                chooser.offset = chooser.waveformView.getOffset();
                chooser.offsetGoal = chooser.offset;
                chooser.updateZoomButtons();
                chooser.updateDisplay();
                return;
            }
            default:
                return;
        }
    }
}
