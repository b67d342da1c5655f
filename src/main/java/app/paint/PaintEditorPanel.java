/*
 * Holds the views of the paint tool panel and reacts to its buttons. Close slides the panel away,
 * save hands off to SaveStickerTask to render the drawing to a file, and undo/redo move groups of
 * strokes between the brush view's stacks. The constructor stores only the activity, the sliding
 * layout and the progress overlay. The other view fields and brushController are public and must
 * be set before showBrushTool, hideBrushPanel or onClick use them. SaveStickerTask reads
 * progressLayout, activity and brushController back from this object when it finishes.
 */
package app.paint;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.brush.ColorAdapter;
import app.brush.ColorSelectionListener;
import app.brush.MagicBrushSelectionListener;
import app.media.files.AppDirs;
import app.media.files.NetworkUtils;

import brush.control.BrushController;
import brush.BrushPanelListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.ViewType;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.paints.mosaic.BrushDrawingView;
import com.jalvomex.photowithmusic.v2.paints.photoeditor.PhotoEditorView;
import com.jalvomex.photowithmusic.v2.paints.tools.ToolType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class PaintEditorPanel implements BrushPanelListener, View.OnClickListener, ColorSelectionListener,
        MagicBrushSelectionListener {

    /**
     * Host activity. It supplies colors and drawables, the player view that is shown again when
     * the panel hides, and the addGifSticker target used after saving.
     */
    public EditorActivity activity;

    public ConstraintLayout rootLayout;
    public BrushController brushController;
    public PhotoEditorView photoEditor;
    public LinearLayout slideLayout;
    public RelativeLayout optionsLayout;
    public RelativeLayout progressLayout;
    public ConstraintLayout toolPanel;
    public RecyclerView colorList;
    public RecyclerView brushToolList;
    public ImageView eraserIcon;
    public ImageView undoButton;
    public ImageView redoButton;
    public TextView brushTab;
    public TextView eraserTab;
    public TextView colorTab;
    public SeekBar brushSizeSeekBar;
    public SeekBar eraserSizeSeekBar;

    public PaintEditorPanel(EditorActivity activity, LinearLayout animationPanel, RelativeLayout paintPanel) {
        ToolType selectedTool = ToolType.NONE;
        this.activity = activity;
        this.slideLayout = animationPanel;
        // The paintPanel argument becomes progressLayout, the overlay shown while a save runs.
        progressLayout = paintPanel;
    }

    /**
     * Switches to the brush tab. It shows the brush size bar and brush list, hides the eraser bar
     * and colors, and styles the tabs so only the brush tab is highlighted. It then puts the
     * controller into brush mode.
     */
    public final void showBrushTool() {
        this.brushSizeSeekBar.setVisibility(View.VISIBLE);
        this.brushToolList.setVisibility(View.VISIBLE);
        this.brushToolList.scrollToPosition(0);
        ColorAdapter brushAdapter = (ColorAdapter) this.brushToolList.getAdapter();
        if (brushAdapter != null) {
            // Resets the highlighted item to the first entry, matching the scroll to position 0
            // above.
            brushAdapter.selectedPosition = 0;
        }
        if (brushAdapter != null)
            brushAdapter.notifyDataSetChanged();

        this.eraserSizeSeekBar.setVisibility(View.GONE);

        this.colorList.setVisibility(View.GONE);
        this.eraserIcon.setImageResource(R.drawable.my_erase);
        colorTab.setBackgroundResource(0);
        colorTab.setTextColor(ContextCompat.getColor(this.activity, R.color.unselected_color));
        brushTab.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.my_border_bottom));
        brushTab.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        eraserTab.setBackgroundResource(0);
        eraserTab.setTextColor(ContextCompat.getColor(this.activity, R.color.unselected_color));
        brushController.setDrawMode(1);
        brushController.enableBrushMode();
        // Listeners on this bar are notified only if the value actually changes. With
        // BrushSizeSeekListener, progress 20 becomes a brush size of 30.
        this.brushSizeSeekBar.setProgress(20);
    }

    /**
     * Shows the player controls again, hides the options row, and slides the panel down by its own
     * height over 500 ms.
     */
    public final void hideBrushPanel() {
        activity.controlPlayerView.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);

        final View finalSlideLayout = slideLayout;
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) finalSlideLayout.getHeight());
        animation.setDuration(500L);
        // Because the end state is not kept, the view would jump back when the animation finishes;
        // HideOnAnimationEnd sets it to GONE at that point instead.
        animation.setFillAfter(false);
        finalSlideLayout.startAnimation(animation);
        animation.setAnimationListener(new HideOnAnimationEnd(finalSlideLayout));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgCloseBrush) {
            hideBrushPanel();
            return;
        } else if (v.getId() == R.id.imgSaveBrush) {
            //Save
            progressLayout.setVisibility(View.VISIBLE);

            progressLayout.setVisibility(View.VISIBLE);
            // Saves go to a PaintsOverlay folder under the app directory, which is created if it
            // is missing.
            File myDir = new File(AppDirs.appDir + "/PaintsOverlay");

            if (!myDir.exists()){
                myDir.mkdirs();
            }
            // The name is a timestamp to the second. Two saves within one second produce the same
            // name, and the second save overwrites the first because the task opens the file
            // without append.
            String name = "Paint_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg";

            File toSaveImage = new File(myDir.getPath() + File.separator + name);
            try {
                // The task renders and writes the image on a background thread, and its
                // onPostExecute hides the overlay and the panel. This catch covers only failures
                // in creating or starting the task; write errors come back through onPostExecute.
                SaveStickerTask saveTask = new SaveStickerTask(this, toSaveImage);
                saveTask.execute();

            } catch (Exception e) {
                progressLayout.setVisibility(View.GONE);
                e.printStackTrace();
                NetworkUtils.showMessage(activity, "Save Fail: " + e);
            }

            return;
        } else if (v.getId() == R.id.undo) {
            // Undo pops the newest group of draw items, pushes it onto the redo stack, and removes
            // those items from what the view draws.
            BrushDrawingView brushView = this.brushController.brushView;
            if (brushView != null) {
                if (!brushView.undoGroups.empty()) {
                    List<BrushDrawingView.DrawItem> paths = brushView.undoGroups.pop();
                    brushView.redoGroups.push(paths);
                    brushView.drawItems.removeAll(paths);
                    brushView.invalidate();
                }
                BrushViewChangeListener listener = brushView.brushViewChangeListener;
                if (listener != null) {
                    // The cast requires the brush view's change listener to be a BrushController.
                    BrushController controller = (BrushController) listener;
                    // Move the last added view to the redo list; the brush view itself stays attached
                    if (controller.undoStack.size() > 0) {
                        ArrayList addedViews = controller.undoStack;
                        View removed = (View) addedViews.remove(addedViews.size() - 1);
                        if (!(removed instanceof BrushDrawingView)) {
                            controller.editor.removeView(removed);
                        }
                        controller.redoStack.add(removed);
                    }
                    if (controller.listener != null) {
                        controller.undoStack.size();
                        ViewType type = ViewType.BRUSH_DRAWING;
                        controller.undoStack.size();
                        Objects.toString(type);
                    }
                }
                brushView.undoGroups.empty();
            }
            return;
        } else if (v.getId() == R.id.redo) {
            // Redo reverses undo. It pushes the items of the popped group back onto drawItems in
            // order, returns the group to the undo stack, and redraws.
            BrushDrawingView brushView = this.brushController.brushView;
            if (brushView != null) {
                if (!brushView.redoGroups.empty()) {
                    List<BrushDrawingView.DrawItem> paths = brushView.redoGroups.pop();
                    for (BrushDrawingView.DrawItem path : paths) {
                        brushView.drawItems.push(path);
                    }
                    brushView.undoGroups.push(paths);
                    brushView.invalidate();
                }
                BrushViewChangeListener listener = brushView.brushViewChangeListener;
                if (listener != null) {
                    ((BrushController) listener).addBrushView(brushView);
                }
                brushView.redoGroups.empty();
            }
            return;
        }
    }

}
