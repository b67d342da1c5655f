// Stand-in for the trinity engine's camera recorder: keeps its settings, filters and effects and calls back its listeners; there is no camera, so a clip is plain black frames (written by the ffmpeg stand-in).
package com.trinity.record;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.trinity.OnRecordingListener;
import com.trinity.camera.CameraCallback;
import com.trinity.camera.Facing;
import com.trinity.camera.Flash;
import com.trinity.camera.TrinityPreviewView;
import com.trinity.core.Frame;
import com.trinity.core.MusicInfo;
import com.trinity.editor.VideoExportInfo;
import com.trinity.face.MnnFaceDetection;
import com.trinity.listener.OnRenderListener;
import com.trinity.record.service.PreviewResolution;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class TrinityRecord {
    /** How often a recording reports its time, in milliseconds. */
    public static final int RECORDING_REPORT_INTERVAL = 100;

    public final Context context;
    public final TrinityPreviewView previewView;
    public final Map<Integer, String> filters = new LinkedHashMap<>();
    public final Map<Integer, String> effects = new LinkedHashMap<>();
    public final Map<String, Float> effectParams = new LinkedHashMap<>();
    public OnRenderListener renderListener;
    public OnRecordingListener recordingListener;
    public CameraCallback cameraCallback;
    public MnnFaceDetection faceDetection;
    public Facing facing = Facing.BACK;
    public Frame frame = Frame.FIT;
    public Flash flash = Flash.OFF;
    public Speed.VALUE speed = Speed.VALUE.NORMAL;
    public MusicInfo backgroundMusic;
    public PreviewResolution previewResolution;
    public boolean previewing;
    public VideoExportInfo recordingInfo;
    public int maxDuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long recordingStartedAt;
    private int nextId = 1;

    private final Runnable reportRecording = new Runnable() {
        @Override
        public void run() {
            if (recordingInfo == null) {
                return;
            }
            int elapsed = (int) (SystemClock.uptimeMillis() - recordingStartedAt);
            if (maxDuration > 0 && elapsed >= maxDuration) {
                elapsed = maxDuration;
            }
            if (recordingListener != null) {
                recordingListener.onRecording(elapsed, maxDuration);
            }
            if (maxDuration > 0 && elapsed >= maxDuration) {
                writeClip(recordingInfo, elapsed);
                recordingInfo = null;
            } else {
                mainHandler.postDelayed(this, RECORDING_REPORT_INTERVAL);
            }
        }
    };

    public TrinityRecord(Context context, TrinityPreviewView previewView) {
        this.context = context;
        this.previewView = previewView;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    public void setOnRecordingListener(OnRecordingListener listener) {
        this.recordingListener = listener;
    }

    public void setCameraCallback(CameraCallback callback) {
        this.cameraCallback = callback;
    }

    public void setCameraFacing(Facing facing) {
        this.facing = facing;
    }

    public void switchCamera() {
        this.facing = facing == Facing.FRONT ? Facing.BACK : Facing.FRONT;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public void flash(Flash flash) {
        this.flash = flash;
    }

    public void setSpeed(Speed.VALUE speed) {
        this.speed = speed;
    }

    public void setBackgroundMusic(MusicInfo music) {
        this.backgroundMusic = music;
    }

    public void setFaceDetection(MnnFaceDetection faceDetection) {
        this.faceDetection = faceDetection;
    }

    /** The preview surface comes up: the render listener is told. */
    public void startPreview(PreviewResolution resolution) {
        // No frames are drawn, so onDrawFrame is never called here, unlike the trinity recorder,
        // which passes each camera frame's texture to it.
        this.previewResolution = resolution;
        if (!previewing) {
            previewing = true;
            if (renderListener != null) {
                renderListener.onSurfaceCreated();
            }
        }
    }

    public void stopPreview() {
        if (previewing) {
            previewing = false;
            if (renderListener != null) {
                renderListener.onSurfaceDestroy();
            }
        }
    }

    /** A focus at once reports its start and its success to the camera callback. */
    public void focus(PointF where) {
        if (cameraCallback != null) {
            cameraCallback.dispatchOnFocusStart(where);
            cameraCallback.dispatchOnFocusEnd(true, where);
        }
    }

    /** Reports the recorded time on the main thread until stopRecording or maxDuration. */
    public void startRecording(VideoExportInfo info, int maxDuration) {
        this.recordingInfo = info;
        this.maxDuration = maxDuration;
        this.recordingStartedAt = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(reportRecording);
        mainHandler.post(reportRecording);
    }

    public void stopRecording() {
        mainHandler.removeCallbacks(reportRecording);
        if (recordingInfo != null) {
            int elapsed = (int) (SystemClock.uptimeMillis() - recordingStartedAt);
            elapsed = maxDuration > 0 ? Math.min(elapsed, maxDuration) : elapsed;
            writeClip(recordingInfo, elapsed);
            recordingInfo = null;
            if (recordingListener != null) {
                recordingListener.onRecording(elapsed, maxDuration);
            }
        }
    }

    /** Writes the clip of the recorded time (at least one tenth of a second) at the asked size and frame rate. */
    private static void writeClip(VideoExportInfo info, int durationMs) {
        // Speed, background music, filters and effects are not put into this clip, unlike the
        // trinity recorder, which records them into the video.
        int width = info.getWidth() > 0 ? info.getWidth() / 2 * 2 : 720;
        int height = info.getHeight() > 0 ? info.getHeight() / 2 * 2 : 1280;
        int fps = info.getFrameRate() > 0 ? info.getFrameRate() : 25;
        String source = String.format(Locale.US, "color=c=black:s=%dx%d:r=%d:d=%.3f", width, height, fps,
                Math.max(durationMs, 100) / 1000.0);
        FFmpeg.executeAsync(new String[]{"-y", "-f", "lavfi", "-i", source, "-pix_fmt", "yuv420p",
                "-c:v", "libx264", "-preset", "ultrafast", info.path}, null);
    }

    public int addFilter(String config) {
        int id = nextId++;
        filters.put(id, config);
        return id;
    }

    public void deleteFilter(int id) {
        filters.remove(id);
    }

    public int addEffect(String config) {
        int id = nextId++;
        effects.put(id, config);
        return id;
    }

    public void deleteEffect(int id) {
        effects.remove(id);
    }

    public void updateEffectParam(int id, String effect, String name, float value) {
        effectParams.put(id + "/" + effect + "/" + name, value);
    }
}
