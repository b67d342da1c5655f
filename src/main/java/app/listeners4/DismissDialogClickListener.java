/*
 * Click listener that only closes the dialog it was built with. Kind picks between two branches,
 * but both dismiss that same dialog, so callers may pass any kind.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;

import org.json.JSONObject;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be non-null, because every click dereferences it.
     */
    public final Dialog dialog;
    public DismissDialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {switch (kind){
        case(0): Dialog dialog = this.dialog; JSONObject json = NV_VideoEditorActivity.videoJson; dialog.dismiss(); break;
        default: Dialog dialog1 = this.dialog; int state = VideoChangeMusicActivity.DEFAULT_STATE; dialog1.dismiss(); break;
    }}
}
