/*
 * Handles a tap on the cancel control by asking for confirmation. It loads the localized cancel
 * question and shows the activity's confirm dialog, passing cancelProcess as the action for that
 * dialog.
 */
package com.jalvomex.photowithmusic.v3.ui.process_video;

import android.view.View;

import com.jalvomex.photowithmusic.R;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements android.view.View.OnClickListener {
    public final ProcessVideoActivity activity;

    public CancelClickListener(ProcessVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ProcessVideoActivity tmp = activity;
        int i = ProcessVideoActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(tmp, "this$0");
        String message = tmp.getString(R.string.do_you_want_to_cancel);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.do_you_want_to_cancel)");
        tmp.showConfirmDialog(message, tmp::cancelProcess);
    }

}
