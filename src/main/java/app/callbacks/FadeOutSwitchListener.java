/*
 * Copies the state of one screen's fade-out switch into the static Constant.isIsFadeOut flag. Kind
 * 3 reads NV_VideoEditorActivity and kind 4 reads VideoChangeMusicActivity. The flag is shared
 * state, so it always holds the value from the most recent click on either screen.
 */
package app.callbacks;

import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class FadeOutSwitchListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FadeOutSwitchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // Template editor: the fade-out switch sets the shared fade-out flag.
                Constant.isIsFadeOut = ((NV_VideoEditorActivity) target).switchFadeOut.isChecked();
                break;
            case 4:
                // Change-music screen: same flag, so the last switch clicked on either screen wins.
                Constant.isIsFadeOut = ((VideoChangeMusicActivity) target).switchFadeOut.isChecked();
                break;
            // Any other kind leaves the flag unchanged.
            default:
                break;
        }
    }
}
