package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Negative-button handler that only closes the dialog, touching no files.
 * Click listener that only dismisses the dialog given at construction.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener, View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener() {
        this.dialog = null;
    }

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
