/*
 * Click handler that dismisses the dialog it was built with; the preview dialog's exit button uses
 * it.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final Dialog dialog;

   public DialogDismissListener(final Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(final View view) {
      dialog.dismiss();
   }
}
