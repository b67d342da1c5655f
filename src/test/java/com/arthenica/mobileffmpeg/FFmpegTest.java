/*
 * Runs a real FFmpeg encode from generated test input and checks the exit code and the statistics
 * callback. It then uses an external ffprobe on the PATH to confirm that the output has a video
 * stream.
 */
package com.arthenica.mobileffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FFmpegTest {
    @Test
    public void encodesGeneratedInputIntoMp4() throws Exception {
        File dir = Files.createTempDirectory("ffmpeg-test").toFile();
        File output = new File(dir, "out.mp4");
        final List<Statistics> reports = new ArrayList<>();
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                reports.add(statistics);
            }
        });

        // The lavfi sources synthesize one second of 320x240 video at 25 fps and a 440 Hz tone;
        // -shortest ends at the shorter stream, and the .mp4 name picks the container.
        int rc = FFmpeg.execute(new String[]{
                "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-shortest", output.getAbsolutePath()});
        // The static callback is cleared so later FFmpeg runs do not append to this list.
        Config.enableStatisticsCallback(null);

        // The last command output is the failure message, so FFmpeg's log shows when the run
        // fails.
        assertEquals(Config.getLastCommandOutput(), Config.RETURN_CODE_SUCCESS, rc);
        assertTrue(output.length() > 0);
        assertTrue(!reports.isEmpty());
        assertTrue(reports.get(reports.size() - 1).getTime() > 0);

        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=codec_type", "-of", "csv=p=0", output.getAbsolutePath())
                .redirectErrorStream(true).start();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = probe.getInputStream()) {
            in.transferTo(text);
        }
        assertEquals(0, probe.waitFor());
        assertEquals("video", text.toString(StandardCharsets.UTF_8.name()).trim());
    }
}
