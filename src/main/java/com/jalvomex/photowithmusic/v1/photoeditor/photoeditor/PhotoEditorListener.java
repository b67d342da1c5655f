package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;

/**
 * What the editor reports to its screen: layers added, selected and counted.
 */
public interface PhotoEditorListener {
    /**
     * A text layer was double tapped: its view, text and colour.
     */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    /**
     * A tap on the canvas cleared the selection.
     */
    void onEditCancelled();

    /**
     * A sticker layer was tapped: its image and the layer view that holds it.
     */
    void onPhotoSelected(ImageView view, View anchor);

    /**
     * An overlay layer was tapped.
     */
    void onOverlaySelected(ImageView view, View anchor);

    /**
     * A layer was removed and no layer is selected any more.
     */
    void showMainToolbar();

    /**
     * The number of layers after one was added or removed.
     */
    void updateItemCount(int count);

    /**
     * The number of layers restored into the editor.
     */
    void setItemCount(int count);

    /**
     * A dragged layer was let go.
     */
    void onFrameReleased();

    /**
     * The original bitmap of the image layer just selected.
     */
    void setPreviewBitmap(Bitmap bitmap);

    /**
     * A text layer was tapped: its text view and highlight frame.
     */
    void onTextViewBound(StrokeTextView text, RoundFrameLayout frame);

    /**
     * A text layer was added: its text view and highlight frame.
     */
    void bindLabelView(StrokeTextView text, RoundFrameLayout frame);
}
