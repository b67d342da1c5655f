package com.jalvomex.photowithmusic.v3.base;

import android.view.View;

import com.jalvomex.photowithmusic.R;

import l9.a6_2;

import ti.f_2;

/**
 * Nothing is deleted here. The removal runs only from the confirm dialog's callback, which is
 * given the same view.
 */
public final class DeleteAllStickerClickListener implements View.OnClickListener {
    public final BaseSlideShow slideShow;
    public final View view;

    @Override
    public final void onClick(View it) {
        BaseSlideShow slideShow = this.slideShow;
        View view = this.view;
        f_2<Object>[] properties = BaseSlideShow.properties;
        a6_2.f(slideShow, "this$0");
        String string = slideShow.getString(R.string.do_you_want_delete_all_sticker);
        a6_2.e(string, "getString(R.string.do_you_want_delete_all_sticker)");
        slideShow.showConfirmDialog(string, new BaseSlideShow$showLayoutChangeSticker$3$1(slideShow, view));
    }

    public DeleteAllStickerClickListener(BaseSlideShow slideShow, View view) {
        this.slideShow = slideShow;
        this.view = view;
    }
}
