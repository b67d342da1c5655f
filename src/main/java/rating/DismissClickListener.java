package rating;

import android.view.View;

/**
 * Only closes the bottom sheet. ratingDialog.dialog must be assigned before any click.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public DismissClickListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.ratingDialog.dialog.dismiss();
    }
}
