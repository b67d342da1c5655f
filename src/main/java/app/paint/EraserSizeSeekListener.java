/*
 * Feeds the seek-bar position straight to the brush view as the eraser size, then switches the
 * controller into eraser mode when the user releases the bar.
 */
package app.paint;

import android.widget.SeekBar;

import brush.control.BrushController;

public final class EraserSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PaintEditorPanel editor;

    public EraserSizeSeekListener(PaintEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // No offset is added here, unlike the brush bar, so progress 0 gives an eraser size of 0.
        final float width = (float) progress;
        BrushController c = editor.brushController;
        if(c.brushView != null) {
            c.brushView.setBrushEraserSize(width);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs on every release, so just touching the eraser bar selects the eraser.
        editor.brushController.enableEraser();
    }
}
