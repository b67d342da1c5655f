/*
 * Lists a fixed set of brush groups as round icons and lets the user pick one for the paint
 * editor's brush view. The groups live in a static list that every instance shares. The
 * constructor calls loadBrushGroups, which fills that list only while it is empty, so later
 * adapters reuse the same groups. Binding sets each group's icon and draws a border on the
 * selected one. A tap stores the position and hands that group to the BrushDrawingView held by the
 * listener's brush controller.
 */
package app.brush;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.paints.mosaic.BrushDrawingView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.paint.PaintEditorPanel;
import app.util.DensityUtils;

import brush.control.BrushController;

import java.util.ArrayList;
import java.util.List;

public final class MagicBrushAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by all instances. loadBrushGroups appends to this same list and returns
     * it, so the assignment in the constructor keeps the same object.
     */
    public static List<BrushGroup> brushGroups = new ArrayList<>();
    public MagicBrushSelectionListener listener;
    public int selectedPosition;
    /**
     * Border width in pixels for the selected icon, set to 2 dp through DensityUtils.dpToPx in the
     * constructor.
     */
    public int borderWidth = 0;

    public MagicBrushAdapter(Context context, MagicBrushSelectionListener listener) {
        borderWidth = DensityUtils.dpToPx(context, 2);
        this.listener = listener;
        brushGroups = loadBrushGroups(context);
    }

    /**
     * Builds the ten groups only when the list is empty. Later calls return the existing list
     * unchanged, so a new group takes effect only if it is added here before the first call. Each
     * group keeps the context of that first caller.
     */
    public static List<BrushGroup> loadBrushGroups(Context context) {
        if (brushGroups == null || brushGroups.isEmpty()) {
            List<Integer> resourceIds = new ArrayList<>();
            resourceIds.add(R.drawable.my_b4);
            resourceIds.add(R.drawable.my_b5);
            resourceIds.add(R.drawable.my_b6);
            resourceIds.add(R.drawable.my_b7);
            resourceIds.add(R.drawable.my_b8);
            resourceIds.add(R.drawable.my_b9);
            resourceIds.add(R.drawable.my_b10);
            resourceIds.add(R.drawable.my_b11);
            resourceIds.add(R.drawable.my_b12);
            resourceIds.add(R.drawable.my_b13);
            resourceIds.add(R.drawable.my_b14);
            resourceIds.add(R.drawable.my_b15);
            // The order of the adds sets each group's adapter position: position 0 is the group
            // with the my_butterfly icon and position 9 the one with my_smile_icon2.
            brushGroups.add(new BrushGroup(R.drawable.my_butterfly, resourceIds, context));

            List<Integer> resourceIds2 = new ArrayList<>();
            resourceIds2.add(R.drawable.my_magic21);
            resourceIds2.add(R.drawable.my_magic22);
            resourceIds2.add(R.drawable.my_magic23);
            resourceIds2.add(R.drawable.my_magic24);

            brushGroups.add(new BrushGroup(R.drawable.my_heart_1, resourceIds2, context));

            List<Integer> resourceIds3 = new ArrayList<>();
            resourceIds3.add(R.drawable.my_f1);
            // This group lists the same drawable twice, so it holds two ids that point to one
            // image; the same holds for the groups below that do this.
            resourceIds3.add(R.drawable.my_f1);

            brushGroups.add(new BrushGroup(R.drawable.my_f1_icon, resourceIds3, context));

            List<Integer> resourceIds4 = new ArrayList<>();
            resourceIds4.add(R.drawable.my_s1);
            resourceIds4.add(R.drawable.my_s1);

            brushGroups.add(new BrushGroup(R.drawable.my_s1_icon, resourceIds4, context));

            List<Integer> resourceIds5 = new ArrayList<>();
            resourceIds5.add(R.drawable.my_b1);
            resourceIds5.add(R.drawable.my_b2);
            resourceIds5.add(R.drawable.my_b3);

            brushGroups.add(new BrushGroup(R.drawable.my_b1_icon, resourceIds5, context));

            List<Integer> resourceIds6 = new ArrayList<>();
            resourceIds6.add(R.drawable.my_f3);
            resourceIds6.add(R.drawable.my_f7);
            resourceIds6.add(R.drawable.my_f5);
            resourceIds6.add(R.drawable.my_f6);
            brushGroups.add(new BrushGroup(R.drawable.my_f2_icon, resourceIds6, context));

            List<Integer> resourceIds7 = new ArrayList<>();
            resourceIds7.add(R.drawable.my_m1);
            resourceIds7.add(R.drawable.my_m2);
            resourceIds7.add(R.drawable.my_m3);
            resourceIds7.add(R.drawable.my_m4);
            brushGroups.add(new BrushGroup(R.drawable.my_bb2_icon, resourceIds7, context));

            List<Integer> resourceIds8 = new ArrayList<>();
            resourceIds8.add(R.drawable.my_ss1);
            resourceIds8.add(R.drawable.my_ss2);
            resourceIds8.add(R.drawable.my_ss3);
            resourceIds8.add(R.drawable.my_ss5);
            brushGroups.add(new BrushGroup(R.drawable.my_f3_icon, resourceIds8, context));

            List<Integer> resourceIds9 = new ArrayList<>();
            resourceIds9.add(R.drawable.my_s17);
            resourceIds9.add(R.drawable.my_s17);
            brushGroups.add(new BrushGroup(R.drawable.my_smile_icon1, resourceIds9, context));

            List<Integer> resourceIds10 = new ArrayList<>();
            resourceIds10.add(R.drawable.my_s21);
            resourceIds10.add(R.drawable.my_s21);
            brushGroups.add(new BrushGroup(R.drawable.my_smile_icon2, resourceIds10, context));

        }
        return brushGroups;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MagicBrushViewHolder holder = (MagicBrushViewHolder) viewHolder;
        holder.brushView.setImageResource(((BrushGroup) brushGroups.get(position)).iconResId);
        // Only the selected position gets a border. All others are reset to 0 because a recycled
        // view could still carry the border from an earlier bind.
        if (this.selectedPosition == position) {
            holder.brushView.setBorderWidth(this.borderWidth);
        } else {
            holder.brushView.setBorderWidth(0);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MagicBrushViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_brush_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return brushGroups.size();
    }

    public final class MagicBrushViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView brushView;

        public MagicBrushViewHolder(View view) {
            super(view);
            this.brushView = (CircleImageView) view.findViewById(R.id.magicBrush);
            this.brushView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MagicBrushAdapter adapter = MagicBrushAdapter.this;
                    // The group at the tapped position becomes the current magic brush. The
                    // listener must be a PaintEditorPanel whose controller already holds a brush
                    // view, since brushDrawingView is used without a null check.
                    adapter.selectedPosition = MagicBrushViewHolder.this.getAdapterPosition();
                    MagicBrushSelectionListener selectionListener = adapter.listener;
                    BrushGroup brushGroup = (BrushGroup) brushGroups.get(adapter.selectedPosition);
                    BrushController controller = ((PaintEditorPanel) selectionListener).brushController;
                    BrushDrawingView brushDrawingView = controller.brushView;
                    brushDrawingView.setCurrentMagicBrush(brushGroup);

                    // Rebinds every row so the border moves to the new selection.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
