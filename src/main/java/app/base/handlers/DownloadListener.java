/*
 * Reacts to the end of one download started from the activity. Both callbacks first hide the
 * activity's download dialog. A finish also clears this download's key from the activity and then
 * runs the caller's onDone function. An error result shows an error toast and starts a cleanup
 * task instead.
 */
package app.base.handlers;

import android.app.Activity;

import app.download.callback.DownloadResult;
import app.download.callback.ResultListener;
import app.tasks.CleanupTask;
import app.ui.ErrorToast;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadListener implements ResultListener {

    public final BaseActivityV3 activity;

    public final String key;

    public final Function0<Unit> onDone;

    @Override
    public final void onFinish() {
        this.activity.hideDownloadDialog();
        // Drops this listener's key from the activity's downloadingKeys collection.
        this.activity.downloadingKeys.remove(this.key);
        // onDone runs last, after the dialog is hidden and the key is removed.
        this.onDone.invoke();
    }

    @Override
    public final void onResult(DownloadResult result) {
        this.activity.hideDownloadDialog();
       StringBuilder append = new StringBuilder().append("download error --> ");
       String str = result != null ? result.errorMessage : null;
        String message = append.append(str).toString();
        Activity uiActivity = activity;
        // The toast is posted through runOnUiThread, so it shows on the UI thread whichever thread
        // calls onResult.
        uiActivity.runOnUiThread(new ErrorToast(result, uiActivity, 1));
        // Cleanup runs on a new thread of its own, so onResult returns without waiting for it.
        new Thread(new CleanupTask(activity, 2)).start();
    }

    public DownloadListener(BaseActivityV3 baseActivityV3, String key, Function0<Unit> function0) {
        super();
        this.activity = baseActivityV3;
        this.key = key;
        this.onDone = function0;
    }
}
