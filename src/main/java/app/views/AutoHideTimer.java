package app.views;

import android.os.CountDownTimer;

import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;

/** After coming back to the screen, brings the text editor's keyboard back after half a second. */
public final class AutoHideTimer extends CountDownTimer {
    public final AddTextLayout layout;

    public AutoHideTimer(AddTextLayout layout) {
        super(500L, 500L);
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (layout.editMode == AddTextLayout.EditMode.KEYBOARD) {
            layout.show();
        }
    }
}
