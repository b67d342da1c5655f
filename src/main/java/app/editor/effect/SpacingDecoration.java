/*
 * RecyclerView decoration that gives each item equal left and right offsets of 5dp, converted with
 * the chooser's display metrics, so two neighbouring items sit 10dp apart. At density 3 each side
 * is 15 px. The BackgroundChooser is used only for its resources.
 */
package app.editor.effect;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

// Adds 5dp of horizontal spacing on both sides of each item.
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final BackgroundChooser chooser;

    public SpacingDecoration(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, chooser.getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, chooser.getResources().getDisplayMetrics());
    }
}
