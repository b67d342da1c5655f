// Stand-in for the trinity engine's editor: keeps the clips and effects it is given and a play position; renders nothing.
package com.trinity.editor;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;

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
    }

    @Override
    public void setBackgroundColor(int clipIndex, int color1, int color2, int color3, int color4) {
        this.backgroundClip = clipIndex;
        this.backgroundColor = new int[]{color1, color2, color3, color4};
        this.backgroundImage = null;
    }

    @Override
    public void setBackgroundImage(int clipIndex, String path) {
        this.backgroundClip = clipIndex;
        this.backgroundImage = path;
        this.backgroundColor = null;
    }

    @Override
    public void setBackgroundBlur(int clipIndex, int blur, int unused) {
        this.backgroundClip = clipIndex;
        this.backgroundBlur = blur;
    }

    private int add(Action action) {
        int id = nextActionId++;
        actions.put(id, action);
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
    }

    @Override
    public void deleteFilter(int actionId) {
        actions.remove(actionId);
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
    }

    @Override
    public void deleteAction(int actionId) {
        actions.remove(actionId);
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
    }

    @Override
    public void deleteGif(int actionId) {
        actions.remove(actionId);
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
