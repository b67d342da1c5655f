package app.preview.adapter;

import android.app.Dialog;
import android.view.View;

public final class DismissAndNotifyClick implements View.OnClickListener {

    public final Dialog dialog;
    public final TextFrameAdapter renderer;

    /**
     * Dismisses the dialog before calling renderer.notifyDataSetChanged(), so the dialog is already gone when it runs.
     */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        renderer.notifyDataSetChanged();
    }

    public DismissAndNotifyClick(TextFrameAdapter renderer, Dialog dialog) {
        this.renderer = renderer;
        this.dialog = dialog;
    }


}
