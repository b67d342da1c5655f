/*
 * Starts the countdown set up in CountdownFragment. When the duration is at least 1 s, it toggles
 * the host's bottom sheet, shows the countdown text and sets host.defaultDuration to 3000 or 10000
 * ms according to is3sTimer. It then starts a FaceStickerCountdown with that delay, the host's
 * recording mode and the duration. Shorter durations only show a toast.
 */
package app.editor.effect;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

import app.editor.FaceStickerCountdown;

public final class StartCountdownClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;

    public StartCountdownClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        float duration = this.fragment.durationSeconds;
        // Durations under 1 s are rejected, for example 0.5 from seek progress 5.
        if (duration >= 1.0f) {
            FaceStickerActivity host = this.fragment.activity;
            boolean isRecordingMode = host.recordingEnabled;
            boolean safe = this.fragment.is3sTimer;
            BottomSheetBehavior bS = BottomSheetBehavior.from(host.bottomSheetContainer);
            // Toggle the bottom sheet between expanded (3) and hidden (5)
            if (bS.getState() != 3) {
                bS.setState(3);
            } else {
                bS.setState(5);
            }
            host.countdownText.setVisibility(View.VISIBLE);
            if (safe) {
                host.defaultDuration = 3000;
            } else {
                host.defaultDuration = 10000;
            }
            // defaultDuration is written on the host before the countdown is built, so the host
            // keeps the last delay chosen.
            FaceStickerCountdown trigger = new FaceStickerCountdown(host, host.defaultDuration, isRecordingMode, duration);
            trigger.start();
        } else {
            Toast.makeText(this.fragment.activity, "Too short timer", Toast.LENGTH_SHORT).show();
        }
    }
}
