package clicks;

import android.app.Dialog;
import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // Preview discard dialog, "keep": closes the dialog and stays on the preview.
                ((Dialog) target).dismiss();
                break;
            case 4:
                // Template editor: opens the music volume panel.
                ((NV_VideoEditorActivity) target).viewVolumeControl.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Change-music screen: opens the music volume panel.
                ((VideoChangeMusicActivity) target).viewVolumeSoundControl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
