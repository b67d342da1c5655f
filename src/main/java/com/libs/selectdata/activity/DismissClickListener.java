/*
 * Keeps the one dialog passed to the constructor and dismisses it when the view this listener is
 * attached to is clicked. The picker's exit prompt uses it as the cancel action.
 */
package com.libs.selectdata.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Simple click listener to dismiss a dialog
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
