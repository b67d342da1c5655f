/*
 * Shared dialog button handler that does nothing beyond what the dialog itself does on a button
 * press.
 */
package app.preview.adapter;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
   public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

   @Override
   public void onClick(final DialogInterface dialog, final int which) {
   }
}
