/*
 * Lists every GSEffectUtils.EffectType as a selectable EffectItem, with NONE selected at start.
 * Binding draws the name, a stroke on the selected item, and a preview bitmap decoded from the
 * app's assets. Selection lives in each item's selected flag. selectEffect and
 * GsTransitionClickListener both clear all flags through clearSelection, set one flag, and call
 * refresh. The click path also reports the position and type through onEffectSelected.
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
import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.data.EffectData;
import model.EffectItem;
import app.callbacks.ViewIds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GsTransitionAdapter extends ItemAdapter {


    /**
     * This stays null until a caller sets it, and GsTransitionClickListener checks for null before
     * invoking it.
     */
    public Function2<? super Integer, ? super GSEffectUtils.EffectType, Unit> onEffectSelected;

    public GsTransitionAdapter() {
        // EffectData objects are made in enum declaration order, which fixes the order of the
        // rows.
        ArrayList list = new ArrayList();
        for (GSEffectUtils.EffectType type : GSEffectUtils.EffectType.values()) {
            list.add(new EffectData(type));
        }

        for (EffectData data : (ArrayList<EffectData>) list) {
            ArrayList<EffectItem> items = this.items;
            Intrinsics.checkNotNullExpressionValue(data, "item");
            EffectItem item = new EffectItem(data);

            // Mặc định chọn mục không hiệu ứng
            if(data.effectType == GSEffectUtils.EffectType.NONE) {
                item.selected = true;
            }
            items.add(item);
        }

        this.refresh();
    }

    /**
     * Only the first item whose type matches is marked, and refresh runs only when such a match is
     * found.
     */
    public final void selectEffect(GSEffectUtils.EffectType effectType) {
        Intrinsics.checkNotNullParameter(effectType, "effectType");
        this.clearSelection();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            EffectItem item = (EffectItem)iterator.next();
            if (item.data.effectType == effectType) {
                item.selected = true;
                this.refresh();
                break;
            }
        }

    }

    /**
     * Resets every flag without redrawing, so callers call refresh afterwards.
     */
    public final void clearSelection() {
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            EffectItem item = (EffectItem)iterator.next();
            item.selected = false;
        }

    }

    @Override
    public final int getItemType(int position) {
        return R.layout.item_gs_transition_list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ItemViewHolder viewHolder = (ItemViewHolder)holder;

            Object itemObject = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(itemObject, "items[position]");
            EffectItem item = (EffectItem)itemObject;
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            ((AppCompatTextView)view.findViewById(ViewIds.transitionNameLabel)).setText(item.name);
            if(item.selected) {
                view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
            }

            // The listener captures the position from this bind, and that is the value it reports
            // to onEffectSelected.
            view.setOnClickListener(new GsTransitionClickListener(this, item, position));

            // The name comes from the type's toString, e.g. a type printing as NONE reads
            // effect-preview/NONE.jpg.
            String fileName = "effect-preview/" + item.data.effectType + ".jpg";
            Intrinsics.checkNotNullParameter(fileName, "path");
            Context context = MyApplication.Companion.getContext();
            AssetManager assets = context.getAssets();
            // A missing asset throws IOException here, and the outer catch passes it on through
            // rethrow.
            InputStream source = assets.open(fileName);
            Bitmap bitmap;
            try {
                Intrinsics.checkNotNullExpressionValue(source, "MyApplication.getContext().assets.open(path)");
                bitmap = BitmapFactory.decodeStream(source);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                source.close();
            }
            // decodeStream returns null for data it can't decode, and this check then throws
            // NullPointerException.
            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeStream(inputStream)");
            ((AppCompatImageView)view.findViewById(ViewIds.imagePreview)).setImageBitmap(bitmap);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Ném lại ngoại lệ (kể cả IOException từ assets) mà không cần khai báo
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, leaves
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
