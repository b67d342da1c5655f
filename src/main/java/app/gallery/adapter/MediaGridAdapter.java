/*
 * Displays media in a grid with a date header row before each new day. setItems keeps the raw list
 * in allItems and builds the display list through buildWithDateHeaders. Header rows are items with
 * an empty file path, which getItemType maps to the header layout. Selection counts pass from the
 * old display list to the new one by file path. removeItem rebuilds from allItems, and
 * applyMediaCounts updates counts from a path-to-count map.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.data.MediaData;
import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.custom_view.ImageViewWithNumberCount;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import app.util2.HexDigits;
import kotlin.jvm.functions.Function1;
import media.MediaItem2;
import kotlin.math.MathKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public final class MediaGridAdapter extends ItemAdapter<MediaItem2> {

    /**
     * Copied into each thumbnail's selectionMode at bind, so a change shows only after rows are
     * rebound.
     */
    public boolean selectionEnabled;
    public final Function1<MediaItem2, Unit> onItemClick;
    /**
     * Holds the unheaded list from the last setItems call, which removeItem uses to rebuild the
     * grid.
     */
    public final ArrayList<MediaItem2> allItems;
    /**
     * Side in pixels of each square thumbnail, used both as the Glide decode size and as one
     * column's width.
     */
    public final int thumbSize;

    public MediaGridAdapter(Function1<? super MediaItem2, Unit> onItemClick) {
        this.onItemClick = (Function1<MediaItem2, Unit>) onItemClick;
        this.selectionEnabled = true;
        final Context context = MyApplication.Companion.getContext();
        final float density = context.getResources().getDisplayMetrics().density;
        // Number of 90dp columns that fit on the screen
        final int spanCount = (int) ((float) context.getResources().getDisplayMetrics().widthPixels / (90 * density));
        // For example, a 1080-pixel-wide screen at density 3 gives 90dp = 270 px, so the span
        // count is 4 and thumbSize is 270.
        thumbSize = context.getResources().getDisplayMetrics().widthPixels / spanCount;
        final ArrayList<MediaItem2> arrayList = items;
        arrayList.clear();
        refresh();
        allItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final View view = ((ItemViewHolder) holder).itemView;
        final ArrayList<MediaItem2> items = this.items;
        final MediaItem2 item = items.get(position);
        final MediaItem2 item2 = item;
        // The row type is taken again from getItemType so that header rows and media rows use
        // their own layouts.
        final int itemType = getItemType(position);
        final int resource_id = R.layout.item_header_view_date;
        if (itemType == resource_id) {
            // A header's time is the dateAdded of the first item of its day. The text is
            // day/month/year, where Calendar field 5 is DAY_OF_MONTH and field 1 is YEAR. MONTH is
            // zero-based, hence the +1.
            final Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTimeInMillis(item2.dateAdded);
            final Calendar currentCal = Calendar.getInstance();
            // Future timestamps, other years and other months all fall to the plain date, and
            // "today" is kept for a past time on the current day.
            if (selectedCal.getTimeInMillis() >= System.currentTimeMillis()) {
                ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(selectedCal.get(5) + "/" + (selectedCal.get(Calendar.MONTH) + 1) + "/" + selectedCal.get(1));
            } else if (selectedCal.get(1) != currentCal.get(1)) {
                ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(selectedCal.get(5) + "/" + (selectedCal.get(Calendar.MONTH) + 1) + "/" + selectedCal.get(1));
            } else if (selectedCal.get(Calendar.MONTH) != currentCal.get(Calendar.MONTH)) {
                ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(selectedCal.get(5) + "/" + (selectedCal.get(Calendar.MONTH) + 1) + "/" + selectedCal.get(1));
            } else if (selectedCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(5)) {
                // A different day of the same month shows "yesterday" only when under 24 hours
                // before now. For example, 23:00 viewed at 10:00 the next day is 11 hours and
                // shows "yesterday", while 08:00 the day before is 26 hours and shows the date.
                if (currentCal.getTimeInMillis() - selectedCal.getTimeInMillis() < 86400000L) {
                    ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(view.getContext().getString(R.string.yesterday));
                } else {
                    ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(selectedCal.get(5) + "/" + (selectedCal.get(Calendar.MONTH) + 1) + "/" + selectedCal.get(1));
                }
            } else {
                ((AppCompatTextView) view.findViewById(ViewIds.dateAddedLabel)).setText(view.getContext().getString(R.string.today));
            }
        } else {
            ImageViewWithNumberCount imageViewWithNumberCount;
            ImageViewWithNumberCount imageViewWithNumberCount2;
            // selectionMode is set in both branches because recycled thumbnails keep the mode of
            // the item they last showed.
            if (selectionEnabled) {
                imageViewWithNumberCount2 = view.findViewById(ViewIds.mediaThumb);
                ((ImageViewWithNumberCount) imageViewWithNumberCount2).selectionMode = true;
                ((ImageViewWithNumberCount) imageViewWithNumberCount2).invalidate();
            } else {
                imageViewWithNumberCount = view.findViewById(ViewIds.mediaThumb);
                (imageViewWithNumberCount).selectionMode = false;
                (imageViewWithNumberCount).invalidate();
            }
            ((ImageViewWithNumberCount) view.findViewById(ViewIds.mediaThumb)).setCount(item2.count);
            // Durations are in milliseconds and are rounded to whole seconds, so 61500 becomes
            // 61.5 and roundToInt gives 62. Non-video rows hide the label that a recycled row may
            // still show.
            if (item2.mediaKind == MediaKind.VIDEO) {
                final AppCompatTextView g = view.findViewById(ViewIds.durationLabel);
                (g).setVisibility(View.VISIBLE);
                (g).setText(HexDigits.formatDurationHms(MathKt.roundToInt((float) (item2).duration / 1000)));
            } else {
                ((AppCompatTextView) view.findViewById(ViewIds.durationLabel)).setVisibility(View.GONE);
            }
            // The placeholder shows until the file loads, and override decodes it at thumbSize by
            // thumbSize.
            RequestBuilder<Drawable> requestOptions = (RequestBuilder<Drawable>) Glide.with(view.getContext()).load(item2.filePath).placeholder(R.drawable.ic_load_thumb);
            requestOptions.apply(new RequestOptions().override(thumbSize,
                            thumbSize)).into
                            (
                    (ImageViewWithNumberCount) view.findViewById(ViewIds.mediaThumb));
            // A tap hands the item to the grid's click callback.
            view.setOnClickListener(v -> onItemClick.invoke(item2));
        }
    }

    // Header items carry an empty file path
    @Override
    public int getItemType(int position) {

        // Any real item whose path is empty would also render as a header.
        return items.get(position).filePath.length() == 0 ? R.layout.item_header_view_date : R.layout.item_media_with_text_count;
    }

    @Override
    public void setItems(ArrayList<MediaItem2> arrayList) {
        // allItems is filled before the empty check, so an empty call also clears the raw list.
        allItems.clear();
        allItems.addAll(arrayList);
        ArrayList<MediaItem2> mediaItemCalculate = arrayList;
        // An empty list clears the displayed items and skips header building, which reads element
        // 0.
        if (mediaItemCalculate.size() < 1) {
            items.clear();
            this.refresh();
            return;
        }
        final ArrayList<MediaItem2> j = buildWithDateHeaders(arrayList);
        // items is cleared only after buildWithDateHeaders has read the old counts from it.
        items.clear();
        items.addAll(j);
        this.refresh();
    }

    // Puts a date header before the first item of each day and keeps the counts of the items already shown
    public final ArrayList<MediaItem2> buildWithDateHeaders(final ArrayList<MediaItem2> arrayList) {
        final ArrayList<MediaItem2> j = new ArrayList<>();
        // The first header uses the first item's dateAdded, with the other fields null.
        j.add(new MediaItem2(new MediaData(arrayList.get(0).dateAdded, null, null, null, null, null, 126)));

        j.add(arrayList.get(0));

        final Calendar now = Calendar.getInstance();
        final Calendar now2 = Calendar.getInstance();
        // Each item is compared only with the previous one, so the input must be grouped by day.
        // Days A, A, B, A would get headers before positions 0, 2 and 3, repeating A.
        for (int i = 1, k = arrayList.size(); i < k; ++i) {
            final MediaItem2 obj = arrayList.get(i - 1);
            final MediaItem2 mediaItem2 = (MediaItem2) obj;
            final MediaItem2 obj2 = arrayList.get(i);
            final MediaItem2 elementAt = (MediaItem2) obj2;


            now.setTimeInMillis(mediaItem2.dateAdded);
            now2.setTimeInMillis(elementAt.dateAdded);
            // A change of year, month (field 2) or day of month (field 5) each adds a header
            // before the item.
            if (now.get(1) != now2.get(1)) {
                j.add(new MediaItem2(new MediaData(elementAt.dateAdded, null, null, null, null, null, 126)));
                j.add(elementAt);
            } else if (now.get(2) != now2.get(2)) {
                j.add(new MediaItem2(new MediaData(elementAt.dateAdded, null, null, null, null, null, 126)));
                j.add(elementAt);
            } else if (now.get(5) != now2.get(5)) {
                j.add(new MediaItem2(new MediaData(elementAt.dateAdded, null, null, null, null, null, 126)));
                j.add(elementAt);
            } else {
                j.add(elementAt);
            }
        }

        // Counts are copied from the list still on screen, matched by path, so this must run
        // before setItems replaces items. Headers are skipped. A path repeated in the new list
        // gets the count only at its first occurrence.
        for (MediaItem2 mediaItem1 : items)
            for (MediaItem2 mediaItem2 : j) {
                if (mediaItem1.filePath.length() > 0 && Objects.equals(mediaItem1.filePath, mediaItem2.filePath)) {
                    mediaItem2.count = mediaItem1.count;
                    break;
                }
            }
        return j;
    }

    /** Drops every row of the file at path, from the shown rows and from the raw list. */
    public final void removeItem(String path) {
        // Rebuilding through setItems regenerates the headers, so a day left with no items loses
        // its header. The counts of the remaining rows carry over from items.
        items.removeIf(item -> Objects.equals(item.filePath, path));
        allItems.removeIf(item -> Objects.equals(item.filePath, path));
        setItems(new ArrayList<>(allItems));
    }

    /**
     * Paths missing from the map keep their current count.
     */
    public final void applyMediaCounts(HashMap<String, Integer> mediaCount) {
        for (MediaItem2 mediaItem2 : items) {
            final Integer num = mediaCount.get(mediaItem2.filePath);
            if (num != null)
                mediaItem2.count = num;
        }
        this.refresh();
    }
}
