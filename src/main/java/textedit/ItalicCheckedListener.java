/*
 * Mirrors BoldCheckedListener for the italic toggle. It reads the bold button to send the same
 * combined codes: 1 for both, 2 for bold only, 3 for italic only, 4 for neither. For example,
 * checking italic while bold is already on sends 1. Unchecking italic while bold is off sends 4.
 * Nothing is sent without a callback.
 */
package textedit;

import android.widget.CompoundButton;

public final class ItalicCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment owner;

    public ItalicCheckedListener(TextFormatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.owner.callback != null) {
            if (checked) {
                if (this.owner.boldButton.isChecked()) {
                    this.owner.callback.onVolumeChanged(1);
                } else if (!this.owner.boldButton.isChecked()) {
                    this.owner.callback.onVolumeChanged(3);
                }
            } else if (this.owner.boldButton.isChecked()) {
                this.owner.callback.onVolumeChanged(2);
            } else if (!this.owner.boldButton.isChecked()) {
                this.owner.callback.onVolumeChanged(4);
            }

        }
    }
}
