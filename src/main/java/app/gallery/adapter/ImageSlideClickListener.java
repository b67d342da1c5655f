/*
 * On a tap it records the tapped slide and its bound position on the adapter. It then passes the
 * slide id to onSlideSelected and redraws the list so the outline moves to the new row.
 */
package app.gallery.adapter;

import android.view.View;

import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSlideClickListener implements View.OnClickListener {
    public final ImageSlideAdapter owner;
    public final ImageSlideData item;
    public final int position;

    public ImageSlideClickListener(ImageSlideAdapter owner, ImageSlideData item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageSlideAdapter selectItem = this.owner;
        ImageSlideData item = this.item;
        int position = this.position;
        Intrinsics.checkNotNullParameter(selectItem, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        selectItem.selected = item;
        selectItem.selectedPosition = position;
        // The callback runs before refresh, so it already sees the new selected and
        // selectedPosition values while the rows still show the old outline.
        selectItem.onSlideSelected.invoke(item.getSlideId());
        selectItem.refresh();
    }
}
