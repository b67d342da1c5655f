/*
 * Handles a tap on the delete-all-stickers control by asking first. It shows the slide show's
 * confirm dialog with the localized question and passes a ClearStickersAction built on the stored
 * view, so nothing is cleared unless that action runs.
 */
package com.jalvomex.photowithmusic.v3.base;

import android.view.View;

import com.jalvomex.photowithmusic.R;

import kotlin.jvm.internal.Intrinsics;


public final class DeleteAllStickerClickListener implements View.OnClickListener {
    public final BaseSlideShow slideShow;
    public final View view;

    @Override
    public final void onClick(View it) {
        BaseSlideShow slideShow = this.slideShow;
        View view = this.view;
        Intrinsics.checkNotNullParameter(slideShow, "this$0");
        String string = slideShow.getString(R.string.do_you_want_delete_all_sticker);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.do_you_want_delete_all_sticker)");
        slideShow.showConfirmDialog(string, slideShow.new ClearStickersAction(view));
    }

    public DeleteAllStickerClickListener(BaseSlideShow slideShow, View view) {
        this.slideShow = slideShow;
        this.view = view;
    }
}
