/*
 * Binds album rows: each row shows the album name with its item count and, when the album is not
 * empty, a cover thumbnail of its first item loaded by Glide. Clicks go to a shared
 * ColorOrItemClickListener built with the album and the flag 1. onAlbumSelected is a public
 * callback slot that callers assign.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import models.Album;
import app.callbacks.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumAdapter extends ItemAdapter {


    public Function1<? super Album, Unit> onAlbumSelected;

    @Override
    public final int getItemType(int position) {
        return R.layout.item_media_album;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = ((ItemViewHolder)holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object itemObject = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(itemObject, "items[position]");
        Album album = (Album)itemObject;
        ((AppCompatTextView)view.findViewById(ViewIds.albumDescription)).setText(album.name + "(" + album.items.size() + ")");
        if (album.items.size() > 0) {
            // The size guard keeps get(0) from throwing on an empty album, and the first item's
            // filePath becomes the cover source.
            RequestBuilder requestBuilder = Glide.with(view.getContext()).load(album.items.get(0).filePath);
            RequestOptions options = new RequestOptions();
            // override(200, 200) makes Glide decode the cover at 200 by 200 pixels rather than at
            // full size.
            requestBuilder.apply(options.override(200, 200)).into((AppCompatImageView)view.findViewById(ViewIds.albumCover));
        }

        view.setOnClickListener(new ColorOrItemClickListener(this, album, 1));
    }
}
