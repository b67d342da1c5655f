/*
 * Handles a sticker view's events for the activity. It moves edit focus between stickers and the
 * bubble text, removes a deleted sticker from both the activity's view list and its content
 * layout, and moves a sticker to the end of that list when it is brought to front. The activity's
 * currentStickerView, currentBubbleView and views list are shared state changed here.
 */
package sticker;

import android.view.View;

import com.jalvomex.photowithmusic.v2.stickerdemo.MainActivityTest;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.BubbleTextView;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

import java.util.ArrayList;

public final class StickerEventHandler implements StickerView.StickerListener {
    public final MainActivityTest activity;
    public final StickerView stickerView;

    public StickerEventHandler(MainActivityTest activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public final void onStickerActivated(StickerView view) {
        BubbleTextView bubbleTextView = activity.currentBubbleView;
        if (bubbleTextView != null) {
            bubbleTextView.setInEdit(false);
        }
        // Assumes currentStickerView is already set.
        activity.currentStickerView.setInEdit(false);
        activity.currentStickerView = view;
        view.setInEdit(true);
    }

    @Override
    public final void onStickerDeleted() {
        // Deletion acts on the sticker captured at construction, not on any event argument.
        activity.views.remove(stickerView);
        activity.contentRoot.removeView(stickerView);
    }

    @Override
    public final void onStickerBroughtToFront(StickerView stickerView2) {
        int idx = activity.views.indexOf(stickerView2);
        // The last position counts as front, e.g. index 2 in a list of 3 returns early; any other
        // sticker is removed and appended at the end.
        if (idx == activity.views.size() - 1) {
            return;
        }
        StickerView sv = (StickerView) activity.views.remove(idx);
        ArrayList<View> views = activity.views;
        views.add(views.size(), sv);
    }
}
