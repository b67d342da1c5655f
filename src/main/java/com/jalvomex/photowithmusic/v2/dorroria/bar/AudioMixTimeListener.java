/*
 * Records an overlay's new time range. For the audio-mix type it rewrites the project JSON's
 * "music_ffmpeg" array so that it holds one entry for the sticker model's music path, then writes
 * the project back. For every type it copies the new start time into each shared thumb line whose
 * overlayId equals actionId. Exceptions thrown inside the JSON try block are printed and
 * swallowed, so the thumb-line update still runs.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AudioMixTimeListener implements DorroRiaOverlay.RangeListener {
    public final DorroRiaOverlay.TYPE type;
    public final int actionId;
    public final StickerPropertyModel model;

    public AudioMixTimeListener(DorroRiaOverlay.TYPE type, StickerPropertyModel stickerPropertyModel) {
        this.type = type;
        // The id is fixed at 1 whatever the constructor receives, and it is used both as the JSON
        // entry's actionId and as the thumb-line match key.
        this.actionId = 1;
        this.model = stickerPropertyModel;
    }

    @Override
    public final void onRangeChanged(long startTime, long endTime, long duration) {
        Objects.toString(this.type);
        int actionId = this.actionId;
        if (DorroRiaOverlay.TYPE.AUDIO_MIX == this.type) {
            String str = this.model.getMusic().path;
            JSONObject readJsonFile = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
            try {
                // Replace any stored music entries with the current one
                JSONArray jSONArray = readJsonFile.getJSONArray("music_ffmpeg");
                // Removing from the last index down keeps the remaining indices valid; going
                // upward from 0 would skip entries as later ones shift down.
                for (int i = jSONArray.length() - 1; i >= 0; i--) {
                    jSONArray.remove(i);
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("actionId", actionId);
                jSONObject.put("path", str);
                jSONObject.put("fadeIn", 1);
                jSONObject.put("fadeOut", 1);
                // This fetches the array that was just emptied, so after the put it holds exactly
                // this one entry.
                readJsonFile.getJSONArray("music_ffmpeg").put(jSONObject);
                ProjectJson.writeProject(readJsonFile.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This loop sits outside the try, so thumb lines are updated even when the JSON step
        // failed; only startTime is copied, not the end or duration.
        for (int i2 = 0; i2 < SlideshowState.thumbLines.size(); i2++) {
            if (SlideshowState.thumbLines.get(i2).overlayId == this.actionId) {
                SlideshowState.thumbLines.get(i2).startTime = startTime;
            }
        }
    }
}
