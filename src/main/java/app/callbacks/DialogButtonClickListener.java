/*
 * Holds only target and kind, both set at construction. Each click switches on kind and casts
 * target, so a mismatched pair throws ClassCastException on the first click, not when the listener
 * is built. Kinds without a case do nothing.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import app.sticker.StickerDownloader;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // Preview size 4:5: border 5 and a 640x800 canvas.
                ((PreviewActivity) target).showBorder(5);
                ((PreviewActivity) target).setPreviewSize(640, 800);
                break;
            case 5:
                // Template editor's back button: same as the back key.
                ((NV_VideoEditorActivity) target).onBackPressed();
                break;
            case 6:
                // Discard dialog, "keep": closes the dialog and stays on the screen.
                ((Dialog) target).dismiss();
                break;
            case 7:
                // Change-music screen's back button: same as the back key.
                ((VideoChangeMusicActivity) target).onBackPressed();
                break;
            case 10:
                // Sticker download done: "Done" closes the dialog.
                if (((StickerDownloader) target).dialog.isShowing()) {
                    ((StickerDownloader) target).dialog.dismiss();
                }
                break;
            // Any other kind, such as 1 or 9, leaves the screen unchanged.
            default:
                break;
        }
    }
}
