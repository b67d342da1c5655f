/*
 * Connects a PhotoEditorView's brush drawing view to undo and redo lists. The constructor
 * registers itself as the view's change listener, and each brush view passed to addBrushView is
 * pushed onto the undo list. The other methods switch the brush view between drawing, eraser and a
 * chosen draw mode.
 */
package brush.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.paint.BrushViewChangeListener;
import brush.BrushPanelListener;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.ViewType;
import com.jalvomex.photowithmusic.v2.paints.mosaic.BrushDrawingView;
import com.jalvomex.photowithmusic.v2.paints.photoeditor.PhotoEditorView;

import java.util.ArrayList;
import java.util.Objects;

public final class BrushController implements BrushViewChangeListener {
    public ArrayList redoStack;
    public ArrayList undoStack;
    public PhotoEditorView editor;
    public BrushDrawingView brushView;
    public BrushPanelListener listener;

    /**
     * brushView comes from the editor through BrushControllerConfig and must be non-null here,
     * since setBrushViewChangeListener is called on it without a check.
     */
    public BrushController(BrushControllerConfig config) {
        this.editor = config.editor;
        this.brushView = config.brushView;
        this.brushView.setBrushViewChangeListener(this);
        this.undoStack = new ArrayList();
        this.redoStack = new ArrayList();
    }

    public final void enableEraser() {
        if (this.brushView != null) {
            this.brushView.brushDrawingMode = true;
            this.brushView.drawMode = 4;
            // The stroke width becomes eraserSize, and the CLEAR transfer mode makes strokes clear
            // pixels to transparent instead of painting a colour.
            this.brushView.brushPaint.setStrokeWidth(this.brushView.eraserSize);
            this.brushView.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    public final void addBrushView(BrushDrawingView brushDrawingView) {
        // A new stroke drops only the newest redo entry, not the whole list; e.g. with three redo
        // entries, two remain.
        if (this.redoStack.size() > 0) {
            this.redoStack.remove(this.redoStack.size() - 1);
        }
        // The undo list keeps the view objects themselves, in the order they were added.
        this.undoStack.add(brushDrawingView);
        if (this.listener != null) {
            ViewType viewType = ViewType.BRUSH_DRAWING;
            // Results of these two calls are discarded. A non-null listener changes nothing
            // else.
            this.undoStack.size();
            Objects.toString(viewType);
        }
    }

    public final void enableBrushMode() {
        if (this.brushView != null) {
            this.brushView.setBrushDrawingMode(true);
        }
    }

    /**
     * No null check here, unlike enableEraser and enableBrushMode, so brushView must be set before
     * calling.
     */
    public final void setDrawMode(int i) {
        this.brushView.setDrawMode(i);
    }

    /**
     * Builds the controller's inputs, taking the brush view from the editor at construction time.
     */
    public static final class BrushControllerConfig {
        public Context context;
        public PhotoEditorView editor;
        public BrushDrawingView brushView;

        public BrushControllerConfig(Context context, PhotoEditorView editor) {
            this.context = context;
            this.editor = editor;
            this.brushView = editor.getBrushDrawingView();
        }
    }
}
