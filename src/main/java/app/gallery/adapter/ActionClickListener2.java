/*
 * Runs one of three click behaviours, chosen by the integer action code given to the constructor.
 * The target and argument are cast to the types that code expects. Code 0 passes a sticker string
 * to a StickerListAdapter's pick callback. Code 1 closes a BaseActivityV3 dialog and then runs a
 * no-argument callback. Any other code takes a BaseSlideShow out of text editing, hides two
 * in-text controls in the given view and shows the preview controls.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.CropVideoTimeView;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object argument;

    public ActionClickListener2(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StickerListAdapter adapter = (StickerListAdapter) target;
                String item = (String) argument;
                adapter.onStickerPicked.invoke(item);
                return;
            }

            case 1: {
                final BaseActivityV3 target = (BaseActivityV3) this.target;
                final Function0 onClickYes = (Function0) this.argument;
                // The dialog is dismissed before the callback runs, so the callback runs with the
                // dialog already closed.
                target.dismissDialog();
                onClickYes.invoke();
                return;
            }

            // Every code except 0 and 1 falls through to here, and a wrong target or argument type
            // for it fails with ClassCastException.
            default:
                BaseSlideShow baseSlideShow = (BaseSlideShow) target;
                final View view2 = (View) argument;
                baseSlideShow.clearTextEditMode();
                baseSlideShow.textAdapter.clearSelection();
                ((CropVideoTimeView) view2.findViewById(ViewIds.cropTimeViewInText)).setVisibility(View.INVISIBLE);
                ((AppCompatImageView) view2.findViewById(ViewIds.buttonPlayAndPauseInText)).setVisibility(View.INVISIBLE);
                baseSlideShow.showPreviewControls();
        }
    }
}
