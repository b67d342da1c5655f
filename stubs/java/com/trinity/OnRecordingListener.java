// Stand-in for the trinity engine's OnRecordingListener: told the recorded time while recording.
package com.trinity;

public interface OnRecordingListener {
    void onRecording(int currentTime, int duration);
}
