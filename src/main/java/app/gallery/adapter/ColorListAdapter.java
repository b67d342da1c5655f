/*
 * Shows a row of color swatches, one for each color string in items, and raises and outlines the
 * one equal to selectedColor. Each click is handed to ColorOrItemClickListener with the color
 * string and the flag 0, and onColorSelected is the callback supplied at construction.
 */
package app.gallery.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ColorListAdapter extends ItemAdapter {

    /**
     * Colors are matched by string equality, so "#ff0000" and "#FF0000" count as different colors.
     */
    public String selectedColor;
    public final Function1<Integer, Unit> onColorSelected;

    public ColorListAdapter(Function1<? super Integer, Unit> onColorSelected) {
        this.onColorSelected = (Function1<Integer, Unit>) onColorSelected;
        this.selectedColor = "";
    }

    @Override
    public int getItemType(int position) {
        return R.layout.item_color_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        View view = ((ItemViewHolder) holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");

        // Lấy chuỗi màu
        Object o = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(o, "items[position]");
        String color = (String) o;

        // Color.parseColor throws IllegalArgumentException on a string it can't read. The catch
        // swallows it, and the rest of this row's binding is skipped.
        try {
            // Thiết lập màu nền mẫu
            view.findViewById(ViewIds.colorPreview)
                    .setBackgroundColor(Color.parseColor(color));

            // Gán listener click –> xử lý bằng ColorOrItemClickListener
            view.setOnClickListener(new ColorOrItemClickListener(this, color, 0));

            // Nếu màu đang được chọn → đẩy item lên 20px & hiện stroke
            if (Intrinsics.areEqual(this.selectedColor, color)) {
                // Both branches set translation and stroke visibility, because a recycled row
                // keeps the state of the color it showed before.
                view.setTranslationY(-20F);
                view.findViewById(ViewIds.strokeInColor)
                        .setVisibility(View.VISIBLE);
            } else {
                // Còn lại reset
                view.setTranslationY(0F);
                view.findViewById(ViewIds.strokeInColor)
                        .setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }
}
