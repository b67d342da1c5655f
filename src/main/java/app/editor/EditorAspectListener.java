/*
 * Applies a chosen aspect ratio to the editor. The ratio is saved to the project JSON and copied
 * onto the activity, then SlideshowState turns it into a canvas size. That canvas size drives the
 * resizing and centering of the preview surface and, last, the video editor's frame size.
 * setCanvasSize must therefore run before both the layout math and the setFrameSize call.
 */
package app.editor;

import android.view.Gravity;
import android.widget.FrameLayout;

import app.callbacks.SlideshowState;
import app.listeners.SizeListener;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;

public final class EditorAspectListener implements SizeListener {
    public final EditorActivity activity;

    @Override
    public final void onSizeSet(int width, int height) {
        ProjectJson.writeAspectRatio(width, height);
        activity.aspectWidth = width;
        activity.aspectHeight = height;
        
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        
        SlideshowState.setCanvasSize(width, height);
        LoggerCore.e("showAspectRatio w: " + width + " h: " + height);
        LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasWidth + " sh: " + SlideshowState.canvasHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.surfaceView.getLayoutParams();
        int finalWidth;
        int finalHeight;
        // Landscape fills the screen width, scaled by the canvas ratio (setCanvasSize keeps the
        // short side in canvasWidth): 16:9 on a 1080 px screen gives 1080x607 after integer
        // division.
        if (width > height) {
            finalWidth = screenWidth;
            finalHeight = SlideshowState.canvasWidth * screenWidth / SlideshowState.canvasHeight;
        } else {
            finalHeight = activity.surfaceHeight;
            finalWidth = width * finalHeight / height;
        }
        params.width = finalWidth;
        params.height = finalHeight;
        // CENTER puts the resized surface in the middle of its parent; the cast of getLayoutParams
        // needs that parent to be a FrameLayout.
        params.gravity = Gravity.CENTER;
        activity.surfaceView.setLayoutParams(params);
        activity.videoEditor.setFrameSize(SlideshowState.canvasWidth, SlideshowState.canvasHeight);

    }

    public EditorAspectListener(EditorActivity activity) {
        this.activity = activity;
    }
}
