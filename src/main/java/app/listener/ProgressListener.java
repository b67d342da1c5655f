/*
 * Callback interface for progress updates while moving and a final value when seeking ends.
 */
package app.listener;

public interface ProgressListener {
    void onProgressChanged(int progress);
    void onSeekDone(int progress);
}
