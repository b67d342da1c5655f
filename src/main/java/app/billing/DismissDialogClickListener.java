/*
 * Dismisses the PurchaseHelper's dialog on click, and does nothing when that helper has no dialog
 * set.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final PurchaseHelper host;

    public DismissDialogClickListener(PurchaseHelper host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Dialog d = this.host.dialog;
        if (d != null) {
            d.dismiss();
        }
    }
}
