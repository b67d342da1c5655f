// Stand-in for the trinity engine's editor interface.
package com.trinity.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.trinity.listener.OnRenderListener;

public interface TrinityVideoEditor {
    String getPackageNameJava(Context context);

    void setSurfaceView(SurfaceView surfaceView);

    void setOnRenderListener(OnRenderListener listener);

    void setFrameSize(int width, int height);

    int insertClip(MediaClip clip);

    long getVideoDuration();

    long getCurrentPosition();

    int play(boolean repeat);

    void pause();

    void resume();

    void seek(int time);

    void setMuteSoundVideo(int mute);

    void setBackgroundColor(int clipIndex, int color1, int color2, int color3, int color4);

    void setBackgroundImage(int clipIndex, String path);

    void setBackgroundBlur(int clipIndex, int blur, int unused);

    int addFilter(String config);

    void updateFilter(String config, int startTime, int endTime, int actionId);

    void deleteFilter(int actionId);

    int addAction(String config);

    void updateAction(int startTime, int endTime, int actionId);

    void deleteAction(int actionId);

    int addGif(String folder, String path);

    void updateGifAll(int actionId, String config, String path, int startTime, int endTime, float width,
                      float x, float y, float rotate, float alpha, int typeSlideIn, int transNumber,
                      int fps, int timeTransition);

    void deleteGif(int actionId);

    int addFilterOverlay(String config, String path, int startTime, int endTime, float width, float x,
                         float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
                         int timeTransition);

    int addFrameOverlay(String config, String path, int startTime, int endTime, float width, float x,
                        float y, float rotate, float alpha, int typeSlideIn, int transNumber, int fps,
                        int timeTransition);
}
