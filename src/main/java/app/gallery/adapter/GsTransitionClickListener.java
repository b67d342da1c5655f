/*
 * Handles a tap on one effect row. It clears every selection flag, marks its own item and redraws
 * the list. Then, if onEffectSelected is set, it reports the row position and effect type captured
 * when the row was bound.
 */
package app.gallery.adapter;

import android.view.View;

import model.EffectItem;

import kotlin.jvm.internal.Intrinsics;

public final class GsTransitionClickListener implements View.OnClickListener {

    public final GsTransitionAdapter owner;
    public final EffectItem item;
    public final int position;

    public GsTransitionClickListener(
            GsTransitionAdapter owner, EffectItem item, int position) {

        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        GsTransitionAdapter adapter = this.owner;
        EffectItem selectedItem = this.item;
        int pos = this.position;

        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(selectedItem, "$item");

        // Clearing before marking leaves a single item selected.
        adapter.clearSelection();
        selectedItem.selected = true;
        adapter.refresh();
        if (adapter.onEffectSelected != null) {
            adapter.onEffectSelected.invoke(pos, selectedItem.data.effectType);
        }
    }
}
