/*
 * Lists videos for joining, each with a Glide thumbnail, a duration label and a stroke when its
 * selected flag is set. The duration is read from the file with MediaMetadataRetriever on every
 * bind, and any failure to read it shows as zero. selectPosition sets the flags by each item's
 * index field. Clicks go to ThemeItemClickListener with the bound position and the item.
 */
package app.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.models.ImageItem2;
import app.util2.HexDigits;
import app.callbacks.ViewIds;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VideoJoinerAdapter extends ItemAdapter<ImageItem2> {

    public Function1<? super ImageItem2, Unit> onVideoClickListener;

    /**
     * Computed once per adapter from the application context as 76 dp, e.g. 152 pixels at density
     * 2.0.
     */
    public final float thumbSize =
            MyApplication.Companion.getContext().getResources().getDisplayMetrics().density * 76;

    public int selectedPosition;

    public VideoJoinerAdapter() {
        super();
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemType(int position) {
        return R.layout.item_video_in_joiner;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Object o = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(o, "items[position]");
        ImageItem2 item = (ImageItem2) o;
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(item.path);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Truncated to int, so 76 × 1.33 = 101.08 becomes 101.
        int size = (int) this.thumbSize;
        requestBuilder.apply(options.override(size, size))
                .into((AppCompatImageView) view.findViewById(ViewIds.mediaThumb));
        TextView durationLabel = (AppCompatTextView) view.findViewById(ViewIds.durationLabel);
        String videoPath = item.path;
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        // Độ dài video tính bằng mili giây, 0 nếu không đọc được
        int duration = 0;
        // Stays null until construction succeeds, so finally releases only a retriever that was
        // actually created.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing metadata parses as -1. A non-numeric value or a bad path throws and is
            // caught, which leaves 0.
            duration = Integer.parseInt(value == null ? "-1" : value);
        } catch (Exception e) {
        } finally {
            if (retriever != null) {
                try {
                    // Errors from release are swallowed so they can't stop the label update.
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        durationLabel.setText(
                HexDigits.formatDurationHms(Math.round((float) duration / 1000)));
        if (item.selected) {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
        }

        view.setOnClickListener(new ThemeItemClickListener(this, position, item));
    }

    /**
     * Matches on item.index, not on list position: selectPosition(2) selects whichever items carry
     * index 2 and clears the rest.
     */
    public final void selectPosition(int index) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ImageItem2 videoItem = (ImageItem2) iterator.next();
            videoItem.selected = videoItem.index == index;
        }

        this.refresh();
    }
}
