/*
 * Shows studio items grouped by day, where items with an empty path act as date headers that
 * setItems inserts. Binding loads thumbnails for real items and labels each header as today,
 * yesterday or a day/month/year date. It also wires each item row's checkbox, menu, long-press and
 * click listeners. selectionMode, set from outside, shows the checkboxes and dims the menu icon,
 * and the listener classes read it along with the callback fields. countSelected and removeByPath
 * keep headers out of counts and drop a header left empty by a removal.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.util2.HexDigits;
import app.listeners4.ClickActionListener;
import app.models.StudioItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.custom_view.CornerImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class StudioAdapter extends ItemAdapter<StudioItem> {
   public Function0<Unit> onItemLongClick;
   public Function1<? super StudioItem, Unit> onItemClick;
   public boolean selectionMode;
   public Function2<? super View, ? super StudioItem, Unit> onMenuOpen;
   public Function1<? super Boolean, Unit> onSelectionToggled;

   // Items with an empty path are date headers.
   @Override
   public final int getItemType(int position) {
      return this.items.get(position).path.length() == 0 ? R.layout.item_header_view_date : R.layout.item_all_my_studio;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = ((ItemViewHolder)holder).itemView;
      StudioItem item = this.items.get(position);
      Context context = itemView.getContext();
      // Converts 98 dp to pixels; at density 3.0 this is 294. The value is used for both override
      // dimensions of the thumbnail.
      float thumbSize = context.getResources().getDisplayMetrics().density * 98;
      // No thumbnail is loaded for headers (empty path) or for entries whose path is "ads".
      if (item.path.length() > 0 && !Intrinsics.areEqual(item.path, "ads")) {
         RequestBuilder<Drawable> request = Glide.with(itemView.getContext()).load(item.path).placeholder(R.drawable.ic_load_thumb);
         com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
         int size = (int)thumbSize;
         request.apply(options.override(size, size)).into((CornerImageView)itemView.findViewById(ViewIds.imageThumb));
      }

      // In the label, Calendar field 5 is DAY_OF_MONTH, field 2 is MONTH and field 1 is YEAR.
      // MONTH counts from 0, so a stored month of 2 prints as 3.
      if (this.getItemType(position) == R.layout.item_header_view_date) {
         Calendar date = Calendar.getInstance();
         date.setTimeInMillis(item.date);
         Calendar now = Calendar.getInstance();
         // Future timestamps, and any day in another year or month, get the numeric date. Only a
         // different day in the same month and year can read as yesterday, and the same day reads
         // as today.
         if (date.getTimeInMillis() > now.getTimeInMillis()) {
            ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel))
                  .setText(date.get(5) + "/" + (date.get(2) + 1) + "/" + date.get(1));
         } else if (date.get(1) != now.get(1)) {
            ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel))
                  .setText(date.get(5) + "/" + (date.get(2) + 1) + "/" + date.get(1));
         } else if (date.get(2) != now.get(2)) {
            ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel))
                  .setText(date.get(5) + "/" + (date.get(2) + 1) + "/" + date.get(1));
         } else if (date.get(5) != now.get(5)) {
            // 86400000 ms is 24 hours. An item from 23:00 the previous day, seen at 08:00, is 9
            // hours old and reads as yesterday. An item 30 hours old shows the numeric date.
            if (now.getTimeInMillis() - date.getTimeInMillis() < 86400000L) {
               ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel)).setText(itemView.getContext().getString(R.string.yesterday));
            } else {
               ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel))
                     .setText(date.get(5) + "/" + (date.get(2) + 1) + "/" + date.get(1));
            }
         } else {
            ((AppCompatTextView)itemView.findViewById(ViewIds.dateAddedLabel)).setText(itemView.getContext().getString(R.string.today));
         }
      } else if (this.getItemType(position) == R.layout.item_all_my_studio) {
         ((AppCompatTextView)itemView.findViewById(ViewIds.durationLabel)).setText(HexDigits.formatDurationHms(Math.round((float)item.duration / 1000)));
         ((AppCompatImageView)itemView.findViewById(ViewIds.checkbox)).setSelected(item.selected);
         // Checkbox visibility follows selectionMode while its selected state comes from the item,
         // so both are set on every bind of a recycled row.
         if (this.selectionMode) {
            ((AppCompatImageView)itemView.findViewById(ViewIds.checkbox)).setVisibility(View.VISIBLE);
         } else {
            ((AppCompatImageView)itemView.findViewById(ViewIds.checkbox)).setVisibility(View.GONE);
         }

         ((AppCompatImageView)itemView.findViewById(ViewIds.checkbox)).setOnClickListener(new CheckboxClickListener(item, itemView, this));
         ((AppCompatImageView)itemView.findViewById(ViewIds.icOpenMenu)).setOnClickListener(new MenuClickListener(this, itemView, item));
         // Listeners are created on each bind so that each one captures this row's item and view.
         itemView.setOnLongClickListener(new LongClickListener(this, 0));
         itemView.setOnClickListener(new ClickActionListener(this, item, 3));
         ((AppCompatImageView)itemView.findViewById(ViewIds.icOpenMenu)).setAlpha(this.selectionMode ? 0.2F : 1.0F);
      }

   }

   // Inserts a date header item before the first entry of each new day.
   @Override
   public final void setItems(ArrayList<StudioItem> list) {
      this.items.clear();
      // On an empty list the method returns early and items stays empty.
      if (list.size() < 1) {
         return;
      }

      // The first item always gets a header. Each later item gets one when its year, month or day
      // of month differs from the item before it, so unsorted input can produce several headers
      // for the same day.
      ArrayList<StudioItem> grouped = new ArrayList<>();
      grouped.add(new StudioItem("", list.get(0).date, list.get(0).duration));
      grouped.add(list.get(0));
      Calendar previousDate = Calendar.getInstance();
      Calendar currentDate = Calendar.getInstance();
      int size = list.size();

      for(int index = 1; index < size; ++index) {
         StudioItem previous = list.get(index - 1);
         StudioItem current = list.get(index);
         previousDate.setTimeInMillis(previous.date);
         currentDate.setTimeInMillis(current.date);
         if (previousDate.get(1) != currentDate.get(1)) {
            // A header for a change of year carries duration -1, while headers for month and day
            // changes copy the item's duration. getItemType looks only at the empty path, and
            // header binding reads only the date.
            grouped.add(new StudioItem("", current.date, -1));
            grouped.add(current);
         } else if (previousDate.get(2) != currentDate.get(2)) {
            grouped.add(new StudioItem("", current.date, current.duration));
            grouped.add(current);
         } else if (previousDate.get(5) != currentDate.get(5)) {
            grouped.add(new StudioItem("", current.date, current.duration));
            grouped.add(current);
         } else {
            grouped.add(current);
         }
      }

      this.items.clear();
      this.items.addAll(grouped);
   }

   /**
    * Counts only items with a non-empty path, so headers are never counted even if they are
    * flagged.
    */
   public final int countSelected() {
      int count = 0;
      for (StudioItem item : this.items) {
         if (item.selected && item.path.length() > 0) {
            count++;
         }
      }

      return count;
   }

   /**
    * Counts items whose path is longer than five characters. Headers (empty path) and the
    * three-character path "ads" are never counted.
    */
   public final int countLongNames() {
      int count = 0;
      for (StudioItem item : this.items) {
         if (item.path.length() > 5) {
            count++;
         }
      }

      return count;
   }

   // Removes the item with the given path, then one date header left without items.
   public final void removeByPath(String path) {
      // Only the first item with a matching path is removed. The break exits the loop right after
      // the removal, while its bound is still the old size.
      int size = this.items.size();
      for(int index = 0; index < size; ++index) {
         if (Intrinsics.areEqual(this.items.get(index).path, path)) {
            this.items.remove(index);
            this.notifyItemRemoved(index);
            break;
         }
      }

      // This second pass removes at most one header: one at the end of the list, or one directly
      // followed by another header, either of which has no items under it. For example, removing B
      // from [H, A, H, B] leaves [H, A, H], and the trailing H at index 2 is then removed.
      int newSize = this.items.size();
      for(int index = 0; index < newSize; ++index) {
         if (this.items.get(index).path.length() == 0) {
            if (index == this.items.size() - 1) {
               this.items.remove(index);
               this.notifyItemRemoved(index);
               return;
            }

            if (this.items.get(index + 1).path.length() == 0) {
               this.items.remove(index);
               this.notifyItemRemoved(index);
               return;
            }
         }
      }

   }

   /**
    * Clears every flag, headers included, and rebinds all rows so the checkboxes refresh.
    */
   public final void clearSelection() {
      Iterator<StudioItem> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         iterator.next().selected = false;
      }

      this.notifyDataSetChanged();
   }
}
