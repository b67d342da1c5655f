/*
 * A click listener that only dismisses the dialog it was built with; the clicked view is not used.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
}
