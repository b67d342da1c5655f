/*
 * Adds or removes a camera effect on the record activity's effect engine when the preview
 * selection changes. A null selection deletes the effect whose id is stored in the activity.
 * Otherwise the selected path is logged and shown in a toast. The path is then added as an effect
 * and its new id is stored. Paths that contain one of five known effect folders also get five
 * sticker parameters with fixed values.
 */
package app.editor;

import android.widget.Toast;

import app.listeners.PreviewListener;
import app.media.model.MediaInfo;

import com.tencent.mars.xlog.Log;
import com.jalvomex.photowithmusic.v2.RecordActivity;

public final class EffectSelectListener implements PreviewListener {
    public final RecordActivity activity;

    public EffectSelectListener(RecordActivity recordActivity) {
        super();
        activity = recordActivity;
    }

    @Override
    public final void onPreviewChanged(MediaInfo mediaInfo) {
        RecordActivity recordActivity;
        String value;
        // Only the id stored last is deleted, and nothing is added.
        if (mediaInfo == null) {
            recordActivity = this.activity;
            recordActivity.effectEngine.deleteEffect(recordActivity.effectId);
        } else {
            value = mediaInfo.path;
            // The path is logged and shown in a long toast before the engine loads it.
            Log.e("Clcik", "effectPath : " + value);
            Toast.makeText(this.activity, value, Toast.LENGTH_LONG).show();
            recordActivity = this.activity;
            // The new id replaces any stored id, without deleting the effect added before it.
            // Later updates and a later null selection act on this id.
            recordActivity.effectId = recordActivity.effectEngine.addEffect(value);

            // These are separate substring checks, so one path can match more than one. For
            // example, ".../effect/sticker10" contains "effect/sticker1" and gets sticker1's
            // values. A path that matches none gets no parameter updates.
            if (value.contains("effect/spaceBear")) {
                // Each match sets width, x, y, rotate and alpha under the effect's own name. Here
                // x and y are both 0.2, with rotate 0 and alpha 1.
                activity.effectEngine.updateEffectParam(activity.effectId, "spaceBear", "stickerWidth", 0.2f);
                activity.effectEngine.updateEffectParam(activity.effectId, "spaceBear", "stickerX", 0.2f);
                activity.effectEngine.updateEffectParam(activity.effectId, "spaceBear", "stickerY", 0.2f);
                activity.effectEngine.updateEffectParam(activity.effectId, "spaceBear", "stickerRotate", 0.0f);
                activity.effectEngine.updateEffectParam(activity.effectId, "spaceBear", "stickerAlpha", 1.0f);

            }

            if (value.contains("effect/sticker0")) {
                // sticker0 uses width 0.23 at x 0.23 and y 0.33, rotated by 5.
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker0", "stickerWidth", 0.23f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker0", "stickerX", 0.23f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker0", "stickerY", 0.33f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker0", "stickerRotate", 5.0f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker0", "stickerAlpha", 1.0f);
            }

            if (value.contains("effect/sticker1")) {
                // sticker1 is narrower, at 0.13, and sits at x 0.23 and y 0.13.
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker1", "stickerWidth", 0.13f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker1", "stickerX", 0.23f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker1", "stickerY", 0.13f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker1", "stickerRotate", 5.0f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker1", "stickerAlpha", 1.0f);

            }
            if (value.contains("effect/sticker2")) {
                // sticker2 uses 0.13 for width, x and y.
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker2", "stickerWidth", 0.13f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker2", "stickerX", 0.13f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker2", "stickerY", 0.13f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker2", "stickerRotate", 5.0f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker2", "stickerAlpha", 1.0f);

            }

            if (value.contains("effect/sticker3")) {
                // sticker3 uses width 0.23 at x 0.33 and y 0.23. Every sticker here has alpha 1.
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker3", "stickerWidth", 0.23f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker3", "stickerX", 0.33f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker3", "stickerY", 0.23f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker3", "stickerRotate", 5.0f);
                activity.effectEngine.updateEffectParam(activity.effectId, "sticker3", "stickerAlpha", 1.0f);

            }

        }
    }
}
