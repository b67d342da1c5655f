/*
 * Runs one deferred action on the paint editor panel, chosen by kind; kind 3 sizes the drawing
 * area to the preview and shows it, and other kinds do nothing. It must run after layout, because
 * it reads the preview's measured size.
 */
package tasks;

import android.view.View;
import android.view.ViewGroup;

import app.paint.PaintEditorPanel;

/**
 * Work posted to a view of the editor pages, chosen by kind; target must be the type its kind
 * casts to.
 */
public final class PanelRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PanelRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Once laid out, the drawing area takes the preview's size and shows over it.
                PaintEditorPanel panel = (PaintEditorPanel) target;
                View preview = panel.activity.surfaceView;
                ViewGroup.LayoutParams params = panel.photoEditor.getLayoutParams();
                // Without layout params, as before the view is in a parent, only the visibility
                // changes and the size stays as it was. Example: a 1080 x 1350 preview gives a
                // 1080 x 1350 drawing area.
                if (params != null) {
                    params.width = preview.getWidth();
                    params.height = preview.getHeight();
                    // Setting the params again is what triggers a new layout pass; changing their
                    // fields alone would not.
                    panel.photoEditor.setLayoutParams(params);
                }
                panel.photoEditor.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
