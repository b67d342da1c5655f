/*
 * Reacts to a sticker picked in ChooseStickerLayout and turns a sticker resource into a 512 by 512
 * bitmap. onStickerSelected ends sticker edit mode and starts a DispatchRunnable, given the path
 * and slide show, on a new thread. It then calls onBackPressed on the slide show without waiting
 * for that thread. loadStickerBitmap hands its result, which may be null, to the slide show's
 * AddStickerBitmapAction.
 */
package com.jalvomex.photowithmusic.v3.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import dispatch.DispatchRunnable;

public final class StickerChosenListener implements ChooseStickerLayout.StickerSelectListener {
    public final BaseSlideShow slideShow;

    // Loads the sticker drawable as a 512x512 bitmap and passes it on to the slide show
    public static void loadStickerBitmap(String stickerPath, BaseSlideShow slideShow) {
        Bitmap bitmap;
        Bitmap drawableBitmap;
        Intrinsics.checkNotNullParameter(stickerPath, "$stickerPath");
        Intrinsics.checkNotNullParameter(slideShow, "this$0");
        Function1<Bitmap, Unit> onBitmapLoaded = slideShow.new AddStickerBitmapAction();
        // stickerPath must be a drawable resource ID written as decimal text; any other text
        // throws NumberFormatException here.
        Drawable drawable = MyApplication.Companion.getContext().getDrawable(Integer.parseInt(stickerPath));
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    // A bitmap that is already 512 by 512 is used as it is; any other size, say
                    // 256 by 256, is scaled with filtering to 512 by 512.
                    if (512 == bitmapDrawable.getBitmap().getWidth() && 512 == bitmapDrawable.getBitmap().getHeight()) {
                        drawableBitmap = bitmapDrawable.getBitmap();
                        Intrinsics.checkNotNullExpressionValue(drawableBitmap, "bitmap");
                    } else {
                        drawableBitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 512, 512, true);
                        Intrinsics.checkNotNullExpressionValue(drawableBitmap, "createScaledBitmap(bitmap, width, height, true)");
                    }
                } else {
                    // A BitmapDrawable without a bitmap is an error, not a null result.
                    throw new IllegalArgumentException("bitmap is null");
                }
            } else {
                // Drawables that are not bitmaps are drawn onto a new 512 by 512 ARGB_8888 bitmap;
                // their bounds are saved first and restored afterwards, so the drawable's own
                // bounds end up unchanged.
                Rect bounds = drawable.getBounds();
                Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                Bitmap createBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, 512, 512);
                drawable.draw(new Canvas(createBitmap));
                drawable.setBounds(left, top, right, bottom);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
                bitmap = createBitmap;
                onBitmapLoaded.invoke(bitmap);
                return;
            }
            bitmap = drawableBitmap;
            onBitmapLoaded.invoke(bitmap);
            return;
        }
        // A missing drawable is still reported, with a null bitmap.
        onBitmapLoaded.invoke((Bitmap) null);
    }

    @Override
    public final void onStickerSelected(String stickerPath) {
        Intrinsics.checkNotNullParameter(stickerPath, "stickerPath");
        this.slideShow.clearStickerEditMode();
        BaseSlideShow baseSlideShow = this.slideShow;
        DispatchRunnable task = new DispatchRunnable(stickerPath, baseSlideShow, 2);
        Thread createTask = new Thread(task);
        createTask.start();
        this.slideShow.onBackPressed();
    }

    public StickerChosenListener(BaseSlideShow slideShow) {
        this.slideShow = slideShow;
    }
}
