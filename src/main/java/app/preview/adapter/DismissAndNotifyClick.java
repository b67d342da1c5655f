package app.preview.adapter;

import android.app.Dialog;
import android.view.View;

public final class DismissAndNotifyClick implements View.OnClickListener {

    public final Dialog dialog;
    public final TextFrameAdapter renderer;

    /**
     * Dismisses the dialog before calling renderer.u(), so the dialog is already gone when u runs.
     */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        renderer.u();
    }

    public DismissAndNotifyClick(TextFrameAdapter renderer, Dialog dialog) {
        this.renderer = renderer;
        this.dialog = dialog;
    }


}
