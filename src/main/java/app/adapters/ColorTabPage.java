/*
 * Builds a pager tab holding a grid of text-color swatches and reports the tapped swatch to a
 * ColorSelectListener. The TabPage constructor calls createView, which inflates the layout and
 * keeps the GridView. TabPagerAdapter then calls loadContent, which reads the colors from a
 * resource array, prepends a white entry shown as a no-color cell and attaches a ColorAdapter. The
 * adapter draws each cell from drawables cached per color value and shows the selection mark on
 * the grid's checked position. On a click it notifies the listener and checks that position in the
 * grid.
 */
package app.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

public final class ColorTabPage extends TabPagerAdapter.TabPage {

    public final Context context;
    /**
     * Keyed by the int color; one ColorDrawable is reused for every cell with that color, so its
     * bounds are the ones set when it was first created.
     */
    public final SparseArray colorCache;
    /**
     * Keyed by gradientColor; each entry is a rectangle outline with an 8-pixel stroke in that
     * color, shared by all cells that use it.
     */
    public final SparseArray gradientCache;
    /**
     * Assigned inside createView, which runs from the superclass constructor. The value survives
     * because this field has no initializer; adding one would reset it to null before loadContent
     * runs.
     */
    public GridView colorGrid;
    public final boolean useGradient;

    public ColorSelectListener listener;

    public final class ColorItem {
        public boolean useGradient;
        public int color;
        public int gradientColor;
    }

    public interface ColorSelectListener {
        void onColorSelected(ColorItem colorItem);
    }

    public final class ColorViewHolder {

        public ColorItem item;

        public final View root;

        public final ImageView swatch;

        public final View selectedMark;

        public ColorViewHolder(ViewGroup parent) {
            root = View.inflate(parent.getContext(), R.layout.item_text_color, null);
            swatch = root.findViewById(R.id.iv_color);
            selectedMark = root.findViewById(com.karumi.dexter.R.id.selected);
            root.setTag(this);
        }
    }

    public final class ColorAdapter extends BaseAdapter {

        public ArrayList items = new ArrayList();

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return (ColorItem) items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0L;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            View rootView;
            ColorViewHolder holder;
            if (convertView == null) {
                holder = new ColorViewHolder(parent);
                rootView = holder.root;
            } else {
                rootView = convertView;
                holder = (ColorViewHolder) convertView.getTag();
            }

            ColorItem item = (ColorItem) this.items.get(position);
            // Position 0 always shows the no-color icon whatever its ColorItem holds; loadContent
            // puts the white entry there.
            boolean isEmptyCell = position == 0;
            holder.item = item;

            if (isEmptyCell) {
                holder.swatch.setImageResource(R.mipmap.ic_font_color_none);
            } else if (item.useGradient) {
                GradientDrawable gradientDrawable = (GradientDrawable) gradientCache.get(item.gradientColor);
                if (gradientDrawable == null) {
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(8, item.gradientColor);
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientCache.put(item.gradientColor, gradientDrawable);
                }

                holder.swatch.setImageDrawable(gradientDrawable);
            } else {
                ColorDrawable colorDrawable = (ColorDrawable) colorCache.get(item.color);
                if (colorDrawable == null) {
                    colorDrawable = new ColorDrawable(item.color);
                    colorDrawable.setBounds(0, 0, holder.swatch.getMeasuredWidth(), holder.swatch.getMeasuredHeight());
                    colorCache.put(item.color, colorDrawable);
                }

                holder.swatch.setImageDrawable(colorDrawable);
            }

            // The mark follows the grid's checked position rather than any state stored in the
            // item or holder.
            if (colorGrid != null && colorGrid.getCheckedItemPosition() == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind so it captures this call's position; the
            // item itself is read from the holder tag at click time.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ColorViewHolder holder = (ColorViewHolder) v.getTag();
                    if (listener != null) {
                        ColorTabPage.this.listener.onColorSelected(holder.item);
                    }

                    if (colorGrid != null) {
                        colorGrid.setItemChecked(position, true);
                    }

                }
            };
            holder.root.setOnClickListener(clickListener);
            return rootView;
        }
    }

    @Override
    public final void loadContent() {
        ColorAdapter adapter = new ColorAdapter();
        boolean useGradient = this.useGradient;
        ArrayList list = new ArrayList();
        TypedArray colorsArray = this.context.getResources().obtainTypedArray(R.array.text_edit_colors);

        ColorItem item;
        // Reads indexes 0 through 34, which is 35 colors; an index with no value yields -1 as
        // passed to getColor.
        for (int i = 0; i <= 34; ++i) {
            int color = colorsArray.getColor(i, -1);
            item = new ColorItem();

            item.color = color;
            item.useGradient = useGradient;
            list.add(item);
            if (useGradient) {
                item.gradientColor = color;
            }
        }

        colorsArray.recycle();
        // white entry placed first, shown as the "no color" cell
        item = new ColorItem();
        item.color = -1;
        item.useGradient = useGradient;

        if (useGradient) {
            item.gradientColor = -1;
        }

        // Inserting at index 0 shifts the 35 resource colors to positions 1 through 35, giving 36
        // cells in all.
        list.add(0, item);

        if (!list.isEmpty()) {
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }

        colorGrid.setAdapter(adapter);
    }

    @Override
    public final View createView(Context context) {
        // Runs during the TabPage constructor, before this class's fields are assigned, so it uses
        // the context parameter rather than the context field.
        View view = LayoutInflater.from(context).inflate(R.layout.color_tab_content, null, false);
        colorGrid = view.findViewById(R.id.grid_view);
        return view;

    }

    public ColorTabPage(Context context, String title, boolean useGradient, int flags) {
        super(context, title);
        this.context = context;
        this.useGradient = useGradient;
        this.gradientCache = new SparseArray();
        this.colorCache = new SparseArray();
    }

}
