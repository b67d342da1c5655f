package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.content.DialogInterface;

/**
 * Negative-button handler that only closes the dialog, touching no files.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
