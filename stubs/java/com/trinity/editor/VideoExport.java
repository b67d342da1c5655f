// Stand-in for the trinity engine's exporter: joins the project's clips into the output with the ffmpeg stand-in (no effects).
package com.trinity.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.trinity.listener.OnExportListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Only the clips' path, times and type are read, and the bit rates, sample rate, channel count and
 * MediaCodec flags of the info are never used, while the trinity exporter renders the editor's
 * effects and encodes audio.
 */
public class VideoExport implements VideoExportInterface {
    /** The media type the app gives image clips. */
    public static final int TYPE_IMAGE = 10;

    public final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnExportListener listener;
    private long executionId = -1;

    public VideoExport(Context context) {
        this.context = context;
    }

    /** Reports progress 0, then on the main thread completion (after progress 1), failure or cancel. */
    @Override
    public int export(VideoExportInfo info, OnExportListener listener) {
        this.listener = listener;
        final String[] arguments;
        try {
            arguments = arguments(info);
        } catch (Exception e) {
            mainHandler.post(() -> {
                OnExportListener current = this.listener;
                if (current != null) {
                    current.onExportFailed(-1);
                }
            });
            return -1;
        }
        mainHandler.post(() -> {
            OnExportListener current = this.listener;
            if (current != null) {
                current.onExportProgress(0f);
            }
        });
        executionId = FFmpeg.executeAsync(arguments, new ExecuteCallback() {
            @Override
            public void apply(long id, int returnCode) {
                OnExportListener current = VideoExport.this.listener;
                if (current == null) {
                    return;
                }
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    current.onExportProgress(1f);
                    current.onExportComplete();
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    current.onExportCanceled();
                } else {
                    current.onExportFailed(returnCode);
                }
            }
        });
        return 0;
    }

    @Override
    public void cancel() {
        if (executionId >= 0) {
            FFmpeg.cancel(executionId);
        }
    }

    @Override
    public void release() {
        listener = null;
    }

    /**
     * Each clip of the project JSON ({"clips":[{"path","startTime","endTime","type"}]}, times in
     * ms) is scaled into the output size and the clips are joined in order; images are shown for
     * their time. Sound is left out.
     */
    static String[] arguments(VideoExportInfo info) throws Exception {
        JSONObject project = new JSONObject(new String(Files.readAllBytes(info.getFileJsonSource().toPath()),
                StandardCharsets.UTF_8));
        JSONArray clips = project.getJSONArray("clips");
        if (clips.length() == 0) {
            throw new IllegalArgumentException("no clips");
        }
        int width = info.getWidth() > 0 ? info.getWidth() / 2 * 2 : 720;
        int height = info.getHeight() > 0 ? info.getHeight() / 2 * 2 : 1280;
        int fps = info.getFrameRate() > 0 ? info.getFrameRate() : 25;
        List<String> arguments = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < clips.length(); i++) {
            JSONObject clip = clips.getJSONObject(i);
            long start = clip.optLong("startTime", 0);
            long duration = clip.optLong("endTime", 0) - start;
            if (clip.optInt("type", 0) == TYPE_IMAGE) {
                arguments.add("-loop");
                arguments.add("1");
                arguments.add("-t");
                arguments.add(seconds(duration > 0 ? duration : 3000));
            } else {
                arguments.add("-ss");
                arguments.add(seconds(start));
                if (duration > 0) {
                    arguments.add("-t");
                    arguments.add(seconds(duration));
                }
            }
            arguments.add("-i");
            arguments.add(clip.getString("path"));
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d,format=yuv420p[v%d];",
                    i, width, height, width, height, fps, i));
        }
        for (int i = 0; i < clips.length(); i++) {
            filter.append("[v").append(i).append(']');
        }
        filter.append("concat=n=").append(clips.length()).append(":v=1:a=0[out]");
        arguments.add("-filter_complex");
        arguments.add(filter.toString());
        arguments.add("-map");
        arguments.add("[out]");
        arguments.add(info.path);
        return arguments.toArray(new String[0]);
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
