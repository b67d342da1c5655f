/*
 * Dialog button handler that just dismisses the dialog, whichever button was pressed.
 */
package com.libs.selectdata.activity;

import android.content.DialogInterface;

public final class DismissOnClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
