/*
 * Shows the colors from ColorPalette.getColors() as circles in a RecyclerView and tracks one
 * selected index. Each entry is a color string parsed with Color.parseColor, and the entry
 * "#00000000" is drawn in its own way. A tap stores the position and casts the listener to
 * PaintEditorPanel. It then sets the parsed color on that panel's brush view, if there is one, and
 * rebinds every row so the highlight moves.
 */
package app.brush;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.paints.mosaic.BrushDrawingView;

import app.paint.PaintEditorPanel;

import brush.control.BrushController;

import wakelock.ColorPalette;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {

    public ColorSelectionListener listener;
    /**
     * Starts at 0, so the first color is highlighted until a tap changes it.
     */
    public int selectedPosition;
    /**
     * The cast needs getColors() to return an ArrayList whose entries are strings that
     * Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; any other string throws while
     * binding or on a tap.
     */
    public ArrayList colors = (ArrayList) ColorPalette.getColors();

    public ColorAdapter(ColorSelectionListener listener) {
        this.listener = listener;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        holder.colorView.setFillColor(Color.parseColor((String) colors.get(position)));
        holder.colorView.setStrokeColor(Color.parseColor((String) colors.get(position)));
        // In the selected row the fully transparent entry keeps a transparent background and gets
        // a #FF4081 stroke. Every other selected color gets background -1, which is 0xFFFFFFFF,
        // opaque white.
        if (selectedPosition == position) {
            if (((String) colors.get(position)).equals("#00000000")) {
                holder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                holder.colorView.setStrokeColor(Color.parseColor("#FF4081"));
            } else {
                holder.colorView.setBackgroundColor(-1);
            }

        } else {
            // In unselected rows every color except transparent fills its background with its own
            // color, so only the selected row shows white.
            if (((String) colors.get(position)).equals("#00000000")) {
                holder.colorView.setBackgroundResource(R.drawable.my_none);
                holder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                holder.colorView.setBackgroundColor(Color.parseColor((String) colors.get(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false));
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.color);
            // Selecting a color applies it to the paint editor's brush
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorAdapter adapter = ColorAdapter.this;
                    // getAdapterPosition() is negative (RecyclerView.NO_POSITION) while the holder
                    // has no bound position, for example during removal. The tap is then ignored
                    // so colors.get is never called with -1.
                    if (ColorViewHolder.this.getAdapterPosition() < 0) {
                        return;
                    }
                    adapter.selectedPosition = ColorViewHolder.this.getAdapterPosition();
                    ColorSelectionListener selectionListener = adapter.listener;
                    String color = (String) adapter.colors.get(adapter.selectedPosition);
                    // The listener must be a PaintEditorPanel, or this cast throws; a null
                    // brushView just skips the color change.
                    BrushController controller = ((PaintEditorPanel) selectionListener).brushController;
                    int parsedColor = Color.parseColor(color);
                    BrushDrawingView brushDrawingView = controller.brushView;
                    if (brushDrawingView != null) {
                        brushDrawingView.setBrushColor(parsedColor);
                    }
                    // Rebinds every row, which clears the old highlight and draws the new one.
                    adapter.notifyDataSetChanged();

                }
            });

        }
    }
}
