/*
 * Builds each swatch in code as a plain View of fixed size and paints a new oval drawable on every
 * bind. Taps are handled by ClickDispatcher through the holder.
 */
package fonts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.listeners2.ClickDispatcher;

/**
 * A row of round colour swatches; a tapped swatch is reported to listener and shown selected.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public final Context context;
    public final ColorSelectionCallback listener;
    /**
     * -1 marks that nothing is selected; it matches no position, so every swatch starts with the
     * thin grey border.
     */
    public int selectedPosition = -1;
    /**
     * Twenty opaque ARGB colours; the list order is the swatch order.
     */
    public final ArrayList<Integer> colors = new ArrayList<>(Arrays.asList(
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7,
            0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548));

    public interface ColorSelectionCallback {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context, ColorSelectionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 36 dp in pixels: at density 3 the swatch is 108 px square with 18 px margins on each
        // side.
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        View swatch = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        swatch.setLayoutParams(params);
        return new ColorViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // A fresh drawable per bind keeps recycled views from sharing a border state.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colors.get(position));
        // The selected swatch gets a ring in the opposite shade.
        int ring = (int) (3 * context.getResources().getDisplayMetrics().density);
        // Selected: a 3 dp ring in 0xFFFF6A65; otherwise a 1 px ring in 0xFF888888.
        circle.setStroke(position == selectedPosition ? ring : 1, position == selectedPosition ? 0xFFFF6A65 : 0xFF888888);
        holder.itemView.setBackground(circle);
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the click dispatcher reach the adapter from the holder it is given.
         */
        public final ColorAdapter adapter = ColorAdapter.this;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // The click listener is set once, when the holder is made, not on each bind.
            itemView.setOnClickListener(new ClickDispatcher(this, 1));
        }
    }
}
