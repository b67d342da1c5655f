package com.trinity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.trinity.editor.VideoExportInfo;

/** The recorder stand-in: reports the recorded time and writes the clip at the asked size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrinityRecordTest {
    @Test
    public void aRecordingWritesItsClip() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "selfie.mp4");
        TrinityRecord recorder = new TrinityRecord(RuntimeEnvironment.getApplication(), null);
        int[] reported = {-1};
        recorder.setOnRecordingListener((time, duration) -> reported[0] = time);
        VideoExportInfo info = new VideoExportInfo(clip.getPath());
        info.setWidth(368);
        info.setHeight(640);
        info.setFrameRate(25);
        recorder.startRecording(info, 60000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        recorder.stopRecording();
        assertEquals(1500, reported[0]);
        for (int i = 0; i < 200 && !clip.isFile(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1", clip.getPath()).start();
        String out = new String(probe.getInputStream().readAllBytes());
        probe.waitFor();
        assertTrue(out, out.contains("width=368") && out.contains("height=640"));
        double duration = Double.parseDouble(out.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        assertEquals(1.5, duration, 0.1);
    }
}
