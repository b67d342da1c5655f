package textedit;

import android.content.DialogInterface;

/**
 * Dialog button handler that takes no action. The shared INSTANCE can be reused instead of
 * creating new ones.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

  public NoOpDialogClickListener() {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only reads the stroke fragment's default width; nothing else happens.
    int defaultStrokeWidth = TextStrokeFragment.DEFAULT_STROKE_WIDTH;
  }
}
