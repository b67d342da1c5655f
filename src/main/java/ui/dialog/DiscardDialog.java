/*
 * Shows a dialog built from the edit-photo discard layout, with a discard button and a keep
 * button. The constructor inflates the layout and finds both buttons. It then gives each button a
 * listener from another package, passing this dialog and a numeric code: 2 for discard and 1 for
 * keep. Touching outside the dialog closes it.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;

import app.billing.ActionClickListener;
import app.listeners3.SwitchClickListener;

public final class DiscardDialog extends Dialog {
    public static final int DEFAULT_CODE = 0;

    public TextView discardButton;
    public TextView keepButton;
    public Activity activity;

    public DiscardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.edit_photo_discard_dialog);

        discardButton = findViewById(R.id.tv_discard);
        keepButton = findViewById(R.id.tv_keep);

        setCanceledOnTouchOutside(true);

        discardButton.setOnClickListener(new ActionClickListener(this,2));
        keepButton.setOnClickListener(new SwitchClickListener(this,1));
    }

}
