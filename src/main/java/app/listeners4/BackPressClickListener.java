/*
 * Handles two clicks on the change-music screen, chosen by kind. Kind 0 hides the fade-sound
 * control panel. Any other kind asks the user to confirm leaving while the progress bar is
 * unfinished. In the confirmation dialog, the yes button gets a listener that dismisses the dialog
 * and finishes the activity, while cancel and no get listeners built with the dialog.
 */
package app.listeners4;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;

import app.editor.overlay.ClickRouter;
import app.listeners3.ViewClickListener;

import java.util.Objects;

public final  class BackPressClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoChangeMusicActivity activity;

    public BackPressClickListener(VideoChangeMusicActivity activity, int kind) {this.kind = kind;this.activity = activity;}

    @Override
    public final void onClick(View v) {switch(kind){
        case(0):   this.activity.viewFadeSoundControl.setVisibility(View.GONE); break;
        default:  VideoChangeMusicActivity self = this.activity;
                  int state = VideoChangeMusicActivity.DEFAULT_STATE;
                  Objects.requireNonNull(self);
                  try {
                  // The prompt appears only while progress is below 100; at 100 or more the click
                  // does nothing.
                  if (self.progressBar.getProgress() < 100.0) {
                      Dialog dialog = new Dialog(self.mMusicEditor);
                      dialog.setContentView(R.layout.dialog_confirm_back);
                      // A transparent background drawable replaces the default window frame behind
                      // the dialog layout.
                      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                      dialog.setCancelable(false);
                      ((ImageView)dialog.findViewById(R.id.cancel)).setOnClickListener(new ClickRouter(dialog,6));
                      ((Button)dialog.findViewById(R.id.yes)).setOnClickListener(new SaveAudioClickListener(self,dialog, 0));
                      ((Button)dialog.findViewById(R.id.no)).setOnClickListener(new ViewClickListener(dialog,6));
                        if (!dialog.isShowing()) {
                          dialog.show();
                        }
                  }
                  } catch (Exception e) {
                      // Any failure while building or showing the dialog is logged and swallowed,
                      // leaving the user on the screen.
                      e.printStackTrace();
                  }
                  break;
    }}
}
