/*
 * Runs on a worker thread to write the part of the chooser's loaded sound between two offsets to a
 * new file, then reads that file back through SoundFile.create with a listener that returns true
 * for every progress value. On success it posts work to the chooser's handler. That work deletes
 * and rejects outputs of 512 bytes or less with an alert. Otherwise it records the new path and
 * duration on the chooser's edit parameters and sound item and hands the item to the activity. On
 * any exception it dismisses the progress dialog and posts a call to the chooser's exception
 * logger.
 */
package app.editor.effect;

import android.app.AlertDialog;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

import app.callbacks.SlideshowState;

import java.io.File;
import java.util.Objects;

// A thread that calls into the SoundFile class to cut the audio.
public final class CutAudioTask extends Thread {
    public final CutterSoundChooser chooser;
    public final String path;
    public final int startOffset;
    public final int endOffset;
    public final int durationSec;
    @Override
    public final void run() {
        File outFile = new File(this.path);
        try {
            SoundFile sf = this.chooser.soundFile;
            
            // writeFile takes a start and a length, so the length is endOffset minus startOffset;
            // offsets 100 and 400 give a length of 300.
            sf.writeFile(outFile, this.startOffset, this.endOffset - this.startOffset);
            // Reads the written file back from the same path with a listener that never returns
            // false.
            SoundFile.create(this.path, new CutProgressCallback());
            this.chooser.progressDialog.dismiss();
            
            final String outPath = this.path;
            final int seconds = durationSec;
            final File file = outFile;
            // The UI and state updates are posted to chooser.handler instead of running on this
            // worker thread.
            this.chooser.handler.post(new Runnable() {
                        public final void run() {
                            int i = CutterSoundChooser.DEFAULT_INDEX;
                            CutterSoundChooser chooser = CutAudioTask.this.chooser;
                            final String path = outPath;
                            final File outFile = file;
                            final int durationSeconds = seconds;

                            Objects.requireNonNull(chooser);
                            long length = outFile.length();
                            // Outputs of 512 bytes or less are deleted and reported in an alert
                            // that cannot be cancelled, and the chooser's state is left unchanged.
                            if (length <= 512) {
                                outFile.delete();
                                new AlertDialog.Builder(chooser.activity).setTitle(R.string.alert_title_failure).setMessage(R.string.too_small_error).setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
                                return;
                            }
                            chooser.editParams.path = path;
                            // Converts seconds to milliseconds, so 7 seconds gives 7000. The same
                            // value is stored on editParams and on the sound item.
                            long mediaLength = chooser.editParams.duration = durationSeconds * 1000;
                            // The edit parameters are published as the shared selected media
                            // source before the sound item is handed to the activity.
                            SlideshowState.selectedMediaSource = chooser.editParams;
                            chooser.soundItem.path = path;
                            chooser.soundItem.title = chooser.editParams.name;
                            chooser.soundItem.duration = mediaLength;
                            chooser.activity.applyAudioTrack(chooser.soundItem);
                        }
                    });
        } catch (Exception e) {
            this.chooser.progressDialog.dismiss();
            CharSequence errorMessage;
            // Only an exact match on this message takes this branch, and the exception is then
            // cleared, so the logger receives null.
            if ("No space left on device".equals(e.getMessage())) {
                errorMessage = this.chooser.getResources().getText(R.string.no_space_error);
                e = null;
            } else {
                errorMessage = this.chooser.getResources().getText(R.string.write_error);
            }

            final CharSequence finalMessage = errorMessage;
            final Exception finalException = e;
            this.chooser.handler.post(new Runnable() {
				public final void run() {
					CutterSoundChooser.logException(CutAudioTask.this.chooser, finalException);
				}
			});
        }
    }

    /**
     * Progress listener for SoundFile.create whose onProgress returns true for every value.
     */
    public static final class CutProgressCallback implements SoundFile.ProgressListener {
        public final boolean onProgress(double d) {
            return true;
        }
    }

    /**
     * startOffset and endOffset only choose the span to write; durationSeconds is taken as given
     * and is not derived from them.
     */
    public CutAudioTask (CutterSoundChooser cutterSoundChooser, String outPath, int startOffset, int endOffset, int durationSeconds) {
        this.chooser = cutterSoundChooser;
        this.path = outPath;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.durationSec = durationSeconds;
    }
}
