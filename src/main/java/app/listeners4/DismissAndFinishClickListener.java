/*
 * On click, dismisses the given dialog and then finishes the activity, so the dialog is closed
 * before its host activity goes away.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    public final VideoMegerActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }

    public DismissAndFinishClickListener(VideoMegerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
