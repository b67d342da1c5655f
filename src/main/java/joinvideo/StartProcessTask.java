/*
 * Hands the joined clips to the processing screen: it prepares the activity, starts
 * ProcessVideoActivity with the video path list under joinVideoList and action 1002, then marks
 * processStarted.
 */
package joinvideo;

import android.content.Intent;

import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class StartProcessTask implements Runnable {

    public final JoinVideoActivity2 activity;

    public StartProcessTask(JoinVideoActivity2 joinVideoActivity2) {
        this.activity = joinVideoActivity2;
    }

    @Override
    public final void run() {
        JoinVideoActivity2 joinVideoActivity2 = this.activity;
        JoinVideoActivity2.JoinVideoCompanion joinVideoCompanion = JoinVideoActivity2.Companion;
        joinVideoActivity2.prepareForProcessing();
        Intent intent = new Intent(joinVideoActivity2, ProcessVideoActivity.class);
        intent.putStringArrayListExtra("joinVideoList", joinVideoActivity2.mVideoPathList);
        intent.putExtra("action", 1002);
        joinVideoActivity2.startActivity(intent);
        // Set after the intent is dispatched, so an exception from prepareForProcessing or
        // startActivity leaves the flag false.
        joinVideoActivity2.processStarted = true;
    }
}
