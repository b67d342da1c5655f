package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog given at construction.
 */
public final class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
