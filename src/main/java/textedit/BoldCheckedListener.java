/*
 * Turns the bold toggle into one combined style code by also reading the italic button. It sends
 * onVolumeChanged 1 for bold and italic, 2 for bold only, 3 for italic only and 4 for neither.
 * These codes match ItalicCheckedListener, so the same button states give the same code whichever
 * button changed. Nothing is sent while the fragment has no callback.
 */
package textedit;

import android.widget.CompoundButton;

public final class BoldCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment owner;

    public BoldCheckedListener(TextFormatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.owner.callback != null) {
            if (checked) {
                if (this.owner.italicButton.isChecked()) {
                    this.owner.callback.onVolumeChanged(1);
                } else {
                    this.owner.callback.onVolumeChanged(2);
                }
            } else if (this.owner.italicButton.isChecked()) {
                this.owner.callback.onVolumeChanged(3);
            } else {
                this.owner.callback.onVolumeChanged(4);
            }

        }
    }
}
