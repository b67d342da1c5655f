/*
 * Handles a tap on a lookup row, using the item and position captured when the row was bound.
 */
package app.gallery.adapter;

import android.view.View;

import model.LookupItem;

import kotlin.jvm.internal.Intrinsics;

public final class LookupClickListener implements View.OnClickListener {
    public final LookupAdapter owner;
    public final LookupItem item;
    public final int position;

    public LookupClickListener(LookupAdapter owner, LookupItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LookupAdapter adapter = this.owner;
        LookupItem selected = this.item;
        int pos = this.position;


        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(selected, "$item");

        // Gọi callback trả về type look-up
        adapter.onLookupSelected.invoke(selected.data.lookupType);

        // Cập nhật vị trí đang chọn rồi vẽ lại
        adapter.selectedPosition = pos;
        // The callback ran before selectedPosition changed, so it sees the previous selection.
        // refresh then moves the stroke to this row.
        adapter.refresh();
    }
}
