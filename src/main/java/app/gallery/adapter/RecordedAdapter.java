/*
 * Lists recorded items in one row layout and shows a gray background behind each selected record.
 * Each row's click is passed to ClickActionListener with the adapter, the record and action code
 * 2. The label is built from the row position, not from the record.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.listeners4.ClickActionListener;
import com.jalvomex.photowithmusic.R;
import kotlin.jvm.functions.Function1;
import models.RecordItem;
import kotlin.Unit;

public final class RecordedAdapter extends ItemAdapter<RecordItem> {

    public Function1<? super RecordItem, Unit> onRecordClick;

    @Override
    public final int getItemType(int i) {
        return R.layout.item_recorded;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final View view = viewHolder.itemView;

        final RecordItem obj = this.items.get(position);
        final RecordItem recordItem = (RecordItem) obj;

        // Visibility is set both ways because rows are recycled between records.
        if (recordItem.selected) {
            view.findViewById(ViewIds.grayBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.grayBg).setVisibility(View.GONE);
        }

        // Names follow positions, so the first row always reads "Record_0" and labels shift when
        // rows move or are removed.
        view.setOnClickListener(new ClickActionListener(this, recordItem, 2));
        ((AppCompatTextView) view.findViewById(ViewIds.recordName)).setText("Record_" + position);
    }
}
