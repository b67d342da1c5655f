/*
 * Decodes the chooser's audio file on a background thread with SoundFile.create, reports progress
 * to the supplied listener, and stores the result in the chooser's soundFile field. The chooser's
 * progress dialog is dismissed on each way out of run. Failures become an exception that is handed
 * to CutterSoundChooser.logException through the chooser's handler, so that call runs on the
 * handler's thread and not on this one. On success a DeferredAction is posted only while the
 * chooser's loading flag is still set; CutterCancelListener clears that flag when the dialog is
 * cancelled.
 */
package app.editor.effect;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

import app.billing.DeferredAction;

public final class AudioLoadThread extends Thread {
    public final CutterSoundChooser chooser;
    public final SoundFile.ProgressListener progressListener;

    public AudioLoadThread(CutterSoundChooser chooser, SoundFile.ProgressListener listener) {
        this.chooser = chooser;
        this.progressListener = listener;
    }

    @Override
    public final void run() {
        try {
            this.chooser.soundFile =
                    SoundFile.create(this.chooser.audioFile.getAbsolutePath(), this.progressListener);

            // A null result means the file could not be decoded, and the message names its
            // extension. For example, "Song.MP3" is lowercased and split into ["song","mp3"],
            // giving bad_extension_error plus " mp3". A plain "song" yields one part and gets
            // no_extension_error instead.
            if (this.chooser.soundFile == null) {
                this.chooser.progressDialog.dismiss();
                String[] parts = this.chooser.audioFile.getName().toLowerCase().split("\\.");

                String message;
                if (parts.length < 2) {
                    message = this.chooser.getResources().getString(R.string.no_extension_error);
                } else {
                    message = this.chooser.getResources().getString(R.string.bad_extension_error)
                            + " " + parts[parts.length - 1];
                }

                this.chooser.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        CutterSoundChooser.logException(AudioLoadThread.this.chooser, new Exception(message));
                    }
                });
                return;
            }

            this.chooser.progressDialog.dismiss();

            // loading is false once the progress dialog has been cancelled, so a cancelled load
            // still stores soundFile but posts no follow-up action.
            if (this.chooser.loading) {
                this.chooser.handler.post(new DeferredAction(this,1));
            }
        } catch (final Exception e) {
            this.chooser.progressDialog.dismiss();
            e.printStackTrace();
            this.chooser.handler.post(new Runnable() {
                @Override
                public final void run() {
                    CutterSoundChooser chooser = AudioLoadThread.this.chooser;
                    CharSequence readError = chooser.getResources().getText(R.string.read_error);
                    CutterSoundChooser.logException(chooser, new Exception(readError.toString(), e));
                }
            });
        }
    }
}
