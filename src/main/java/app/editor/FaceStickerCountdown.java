/*
 * Countdown shown before a face-sticker capture, ticking once per second. Each tick writes the
 * seconds left into the activity's countdown text. At the end the text is hidden, and autoStart
 * chooses between a timed recording and a single screenshot.
 */
package app.editor;

import android.os.CountDownTimer;
import android.view.View;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class FaceStickerCountdown extends CountDownTimer {
    @Override
    public final void onFinish() {
        activity.countdownText.setVisibility(View.GONE);
        if (autoStart) {
            // Recording length is scale seconds, cut down to a tenth of a second: scale 1.5 gives
            // 15 * 100 = 1500 ms, and scale 0.25 gives (int) 2.5 = 2, so 200 ms.
            final int durationToRecord = (int) (scale * 10) * 100;
            
            // Recording starts through the long-press path, and the nested timer calls the release
            // path once durationToRecord has passed, which ends the clip.
            activity.onLongPress();
            
            new CountDownTimer(durationToRecord, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long mCntTime = millisUntilFinished / 1000;
                }
                
                @Override
                public void onFinish() {
                    activity.onLongPressRelease();
                }
            }.start();
        } else {
            FaceStickerActivity.captureScreenshot(activity);
        }
    }
    
    @Override
    public final void onTick(final long millisUntilFinished) {
        // Adding 1 rounds the remaining time up: 2500 ms left shows 3, and the last tick with
        // under a second left shows 1 rather than 0.
        int value = (int) (millisUntilFinished / 1000) + 1;
        
        FaceStickerActivity activity = this.activity;
        activity.countdownText.setText("" + value);
    }
    
    public FaceStickerCountdown(FaceStickerActivity activity, final long duration, boolean autoStart, float scale) {
        super(duration, 1000);
        this.activity = activity;
        this.autoStart = autoStart;
        this.scale = scale;
    }
    
    public final FaceStickerActivity activity;
    public final boolean autoStart;
    public final float scale;
}
