/*
 * Lists every LookupUtils.LookupType as a LookupItem and marks the one at selectedPosition with a
 * stroke. Each bind reads a preview image from the assets under lut-preview, named after the
 * item's lookupType, and decodes it with BitmapFactory. Clicks go to LookupClickListener, which
 * reports the type through onLookupSelected and moves selectedPosition before redrawing.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.utils.LookupUtils;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.data.LookupData;
import model.LookupItem;
import app.callbacks.ViewIds;

import java.io.InputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LookupAdapter extends ItemAdapter {
    public final Function1<LookupUtils.LookupType, Unit> onLookupSelected;
    /**
     * Holds the list position of the outlined row. -1 means none, since bound positions start at
     * 0.
     */
    public int selectedPosition;

    public LookupAdapter(Function1<? super LookupUtils.LookupType, Unit> onLookupSelected) {
        this.onLookupSelected = (Function1<LookupUtils.LookupType, Unit>) onLookupSelected;
        this.selectedPosition = -1;

        // Khởi tạo danh sách LookupData từ enum
        ArrayList list = new ArrayList();

        LookupUtils.LookupType[] types = LookupUtils.LookupType.values();

        for (LookupUtils.LookupType type : types) {
            // The type's toString becomes the path argument of LookupData.
            String path = type.toString();
            list.add(new LookupData(type, path));
        }

        // Gắn mỗi LookupData vào LookupItem và add vào items
        for (LookupData it : (Iterable<LookupData>) list) {
            Intrinsics.checkNotNullExpressionValue(it, "item");
            // Adds one item per type, in enum declaration order.
            this.items.add(new LookupItem(it));
        }
        // Redraws once the list is filled.
        refresh();
    }

    @Override
    public int getItemType(int position) {
        return R.layout.item_lookup;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            View view = ((ItemViewHolder) holder).itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            Object item = items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "items[position]");
            LookupItem lookupItem = (LookupItem) item;

            // Bắt sự kiện click item-lookup
            view.setOnClickListener(new LookupClickListener(LookupAdapter.this, lookupItem, position));

            // Hiển thị viền nếu là item đang được chọn
            if (selectedPosition == position) {
                // Both branches set visibility, because a recycled row keeps the stroke state of
                // its last item.
                view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
            }

            // For example, a type printing as WARM gives lut-preview/WARM.jpg.
            String fileName = "lut-preview/" + lookupItem.data.lookupType + ".jpg";
            Intrinsics.checkNotNullParameter(fileName, "path");
            Context context = MyApplication.Companion.getContext();
            AssetManager assets = context.getAssets();
            // A missing file throws IOException, which rethrow below passes on unchanged.
            InputStream source = assets.open(fileName);
            Bitmap imageThumb;
            try {
                Intrinsics.checkNotNullExpressionValue(source, "MyApplication.getContext().assets.open(path)");
                imageThumb = BitmapFactory.decodeStream(source);
            } finally {
                source.close();
            }
            // decodeStream returns null on unreadable data, and this check turns that into a
            // NullPointerException.
            Intrinsics.checkNotNullExpressionValue(imageThumb, "decodeStream(inputStream)");
            ((AppCompatImageView) view.findViewById(ViewIds.imageThumb)).setImageBitmap(imageThumb);

            ((AppCompatTextView) view.findViewById(ViewIds.lookupNameLabel))
                    .setText(lookupItem.data.name);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Ném lại ngoại lệ (kể cả IOException từ assets) mà không cần khai báo
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast: the throwable leaves as it came, and the declared RuntimeException return
        // lets the caller write throw.
        throw (T) thrown;
    }

}
