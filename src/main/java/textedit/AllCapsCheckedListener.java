/*
 * Forwards the all-caps toggle to the owning fragment's LevelListener, sending onVolumeChanged(5)
 * when checked and 6 when unchecked. It drops the event if no callback is set.
 */
package textedit;

import android.widget.CompoundButton;

import app.listener.LevelListener;

public final class AllCapsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment owner;

    public AllCapsCheckedListener(TextFormatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The callback is read at event time, so one assigned after this listener was made is
        // still used.
        LevelListener callback = this.owner.callback;
        if (callback != null) {
            if (checked) {
                callback.onVolumeChanged(5);
            } else {
                callback.onVolumeChanged(6);
            }
        }
    }
}
