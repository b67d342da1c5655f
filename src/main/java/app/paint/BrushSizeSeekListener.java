/*
 * Forwards the seek-bar position to the brush view as the stroke size, and does nothing while the
 * controller has no brush view.
 */
package app.paint;

import android.widget.SeekBar;

import brush.control.BrushController;

public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PaintEditorPanel editor;

    public BrushSizeSeekListener(PaintEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Adds 10 so the smallest brush is 10. Progress 0 gives 10, and the progress of 20 set by
        // PaintEditorPanel.showBrushTool gives 30.
        final float width = (float) (progress + 10);
        BrushController c = editor.brushController;
        if (c.brushView != null) {
            c.brushView.setBrushSize(width);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
