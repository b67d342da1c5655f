package clicks;

import android.app.Dialog;
import android.view.View;

/**
 * Shared click listener; kind selects which screen's handler runs, and target must be of the type
 * that branch casts to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // Preview discard dialog, "keep": closes the dialog and stays on the preview.
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
