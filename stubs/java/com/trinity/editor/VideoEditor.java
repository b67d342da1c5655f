// Stand-in for the trinity engine's editor: keeps the clips and effects it is given, its edit record (filesDir/resource.json) and a play position; renders nothing.
package com.trinity.editor;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoEditor implements TrinityVideoEditor {
    public static boolean isPlayIng;

    /** One filter, effect, gif or overlay added to the editor. */
    public static class Action {
        public final String kind;
        public String config;
        public String path;
        public int startTime;
        public int endTime;
        public float width;
        public float x;
        public float y;
        public float rotate;
        public float alpha;
        public int typeSlideIn;
        public int transNumber;
        public int fps;
        public int timeTransition;

        Action(String kind, String config, String path) {
            this.kind = kind;
            this.config = config;
            this.path = path;
        }
    }

    public final Context context;
    public final List<MediaClip> clips = new ArrayList<>();
    public final Map<Integer, Action> actions = new LinkedHashMap<>();
    public SurfaceView surfaceView;
    public OnRenderListener renderListener;
    public int frameWidth;
    public int frameHeight;
    public int muteSoundVideo;
    public int backgroundClip;
    public int[] backgroundColor;
    public String backgroundImage;
    public int backgroundBlur;
    public boolean repeat;
    private int nextActionId = 1;
    private long position;
    private long playStartedAt;

    public VideoEditor(Context context) {
        this.context = context;
    }

    @Override
    public String getPackageNameJava(Context context) {
        return context.getPackageName();
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    @Override
    public int insertClip(MediaClip clip) {
        clips.add(clip);
        saveRecord();
        return 0;
    }

    /** The sum of the clips' time ranges, in milliseconds. */
    @Override
    public long getVideoDuration() {
        long duration = 0;
        for (MediaClip clip : clips) {
            TimeRange range = clip.getTimeRange();
            if (range != null) {
                duration += range.getEnd() - range.getStart();
            }
        }
        return duration;
    }

    /** Moves on with the clock while playing; wraps at the end when repeating, else stops there. */
    @Override
    public long getCurrentPosition() {
        if (isPlayIng) {
            long duration = getVideoDuration();
            long now = position + SystemClock.uptimeMillis() - playStartedAt;
            if (duration <= 0) {
                return 0;
            }
            return repeat ? now % duration : Math.min(now, duration);
        }
        return position;
    }

    @Override
    public int play(boolean repeat) {
        this.repeat = repeat;
        position = 0;
        playStartedAt = SystemClock.uptimeMillis();
        isPlayIng = true;
        return 0;
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        isPlayIng = false;
    }

    @Override
    public void resume() {
        if (!isPlayIng) {
            playStartedAt = SystemClock.uptimeMillis();
            isPlayIng = true;
        }
    }

    @Override
    public void seek(int time) {
        position = time;
        playStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void setMuteSoundVideo(int mute) {
        this.muteSoundVideo = mute;
        saveRecord();
    }

    @Override
    public void setBackgroundColor(int clipIndex, int color1, int color2, int color3, int color4) {
        this.backgroundClip = clipIndex;
        this.backgroundColor = new int[]{color1, color2, color3, color4};
        this.backgroundImage = null;
        saveRecord();
    }

    @Override
    public void setBackgroundImage(int clipIndex, String path) {
        this.backgroundClip = clipIndex;
        this.backgroundImage = path;
        this.backgroundColor = null;
        saveRecord();
    }

    @Override
    public void setBackgroundBlur(int clipIndex, int blur, int unused) {
        this.backgroundClip = clipIndex;
        this.backgroundBlur = blur;
        saveRecord();
    }

    private int add(Action action) {
        int id = nextActionId++;
        actions.put(id, action);
        saveRecord();
        return id;
    }

    @Override
    public int addFilter(String config) {
        return add(new Action("filter", config, null));
    }

    @Override
    public void updateFilter(String config, int startTime, int endTime, int actionId) {
        Action action = actions.get(actionId);
        if (action != null) {
            action.config = config;
            action.startTime = startTime;
            action.endTime = endTime;
        }
        saveRecord();
    }

    @Override
    public void deleteFilter(int actionId) {
        actions.remove(actionId);
        saveRecord();
    }

    @Override
    public int addAction(String config) {
        return add(new Action("effect", config, null));
    }

    @Override
    public void updateAction(int startTime, int endTime, int actionId) {
        Action action = actions.get(actionId);
        if (action != null) {
            action.startTime = startTime;
            action.endTime = endTime;
        }
        saveRecord();
    }

    @Override
    public void deleteAction(int actionId) {
        actions.remove(actionId);
        saveRecord();
    }

    @Override
    public int addGif(String folder, String path) {
        return add(new Action("gif", folder, path));
    }

    @Override
    public void updateGifAll(int actionId, String config, String path, int startTime, int endTime, float width,
                             float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber,
                             int fps, int timeTransition) {
        Action action = actions.get(actionId);
        if (action != null) {
            action.config = config;
            action.path = path;
            place(action, startTime, endTime, width, x, y, rotate, alpha, typeSlideIn, transNumber, fps, timeTransition);
        }
        saveRecord();
    }

    @Override
    public void deleteGif(int actionId) {
        actions.remove(actionId);
        saveRecord();
    }

    @Override
    public int addFilterOverlay(String config, String path, int startTime, int endTime, float width, float x,
                                float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
                                int timeTransition) {
        Action action = new Action("filterOverlay", config, path);
        place(action, startTime, endTime, width, x, y, rotate, alpha, typeSlideIn, transNumber, fps, timeTransition);
        return add(action);
    }

    @Override
    public int addFrameOverlay(String config, String path, int startTime, int endTime, float width, float x,
                               float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
                               int timeTransition) {
        Action action = new Action("frameOverlay", config, path);
        place(action, startTime, endTime, width, x, y, rotate, alpha, typeSlideIn, transNumber, fps, timeTransition);
        return add(action);
    }

    /**
     * The engine keeps what it was handed in its edit record, context.getFilesDir()/resource.json:
     * the clips, every filter, effect, gif and overlay with its times, the background and the mute
     * flag. It is written again after every change.
     */
    private void saveRecord() {
        if (context == null) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            JSONArray clipArray = new JSONArray();
            for (MediaClip clip : clips) {
                JSONObject item = new JSONObject();
                item.put("path", clip.getPath());
                TimeRange range = clip.getTimeRange();
                item.put("startTime", range != null ? range.getStart() : 0);
                item.put("endTime", range != null ? range.getEnd() : 0);
                item.put("type", clip.getType());
                clipArray.put(item);
            }
            record.put("clips", clipArray);
            JSONArray actionArray = new JSONArray();
            for (Map.Entry<Integer, Action> entry : actions.entrySet()) {
                Action action = entry.getValue();
                JSONObject item = new JSONObject();
                item.put("actionId", entry.getKey());
                item.put("kind", action.kind);
                item.put("config", action.config);
                item.put("path", action.path);
                item.put("startTime", action.startTime);
                item.put("endTime", action.endTime);
                actionArray.put(item);
            }
            record.put("actions", actionArray);
            JSONObject background = new JSONObject();
            background.put("clipIndex", backgroundClip);
            if (backgroundColor != null) {
                background.put("color", new JSONArray(backgroundColor));
            }
            background.put("image", backgroundImage);
            background.put("blur", backgroundBlur);
            record.put("background", background);
            record.put("mute", muteSoundVideo);
            try (Writer writer = new FileWriter(new File(context.getFilesDir(), "resource.json"))) {
                writer.write(record.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void place(Action action, int startTime, int endTime, float width, float x, float y,
                              float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
                              int timeTransition) {
        action.startTime = startTime;
        action.endTime = endTime;
        action.width = width;
        action.x = x;
        action.y = y;
        action.rotate = rotate;
        action.alpha = alpha;
        action.typeSlideIn = typeSlideIn;
        action.transNumber = transNumber;
        action.fps = fps;
        action.timeTransition = timeTransition;
    }
}
