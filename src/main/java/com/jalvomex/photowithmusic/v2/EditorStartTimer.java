/*
 * A one-second countdown whose only work happens when it finishes. At that point it hides the
 * given view and lays every slideshow media item end to end on a timeline. It then asks an
 * ImageStickerBuilder to make a sticker for each item whose type is 10. Finally it adds the
 * transition track and, if a default quote text is waiting in MainListQuotes, pauses playback and
 * opens the text overlay with it.
 */
package com.jalvomex.photowithmusic.v2;

import app.media.model.MediaSelection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.View;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class EditorStartTimer extends CountDownTimer {
    public final EditorActivity activity;
    public final View view;

    public final void onTick(long millisUntilFinished) {
    }

    public EditorStartTimer(EditorActivity activity, View view) {
        // The total is 1000 ms with a tick every 500 ms, but onTick is empty, so the timer works
        // as a one-second delay before onFinish.
        super(1000, 500);
        this.activity = activity;
        this.view = view;
    }

    public final void onFinish() {
        view.setVisibility(View.GONE);
        EditorActivity editorActivity = activity;
        Bitmap bitmap = BitmapFactory.decodeResource(editorActivity.getResources(), R.drawable.img_transferent);
        String numberImages = String.valueOf(SlideshowState.mediaItems.size());
        ImageStickerBuilder builder = new ImageStickerBuilder(editorActivity);

        List<MediaSelection> listMediaGroups = new ArrayList<>();
        int time_current = 0;
        // Start and end times add up durations in order, so durations 3000 and 2000 give spans
        // 0–3000 and 3000–5000.
        for (int i = 0; i < SlideshowState.mediaItems.size(); i++) {
            int start = time_current;
            int end = time_current + SlideshowState.mediaItems.get(i).getDuration();
            MediaSelection objMediaGroup = new MediaSelection();
            objMediaGroup.trimStart = start;
            objMediaGroup.trimEnd = end;
            objMediaGroup.media = SlideshowState.mediaItems.get(i);
            listMediaGroups.add(objMediaGroup);
            time_current += SlideshowState.mediaItems.get(i).getDuration();
        }
        if (listMediaGroups.size() > 0) {
            // Walks the spans from last to first, so stickers are built in reverse timeline order.
            for (int j = (listMediaGroups.size() - 1); j >= 0; j--) {
                MediaSelection objMediaGroup = listMediaGroups.get(j);
                int si = objMediaGroup.trimStart;
                int ei = objMediaGroup.trimEnd;
                MediaItem mediaItem = objMediaGroup.media;
                if (mediaItem.getmType()==10){
                    // The start is shifted 500 earlier, so the span 3000–5000 becomes 2500–5000
                    // and the first item starts at -500; isEdit false means each sticker is copied
                    // and added as new.
                    builder.buildImageSticker(mediaItem,(si-500),ei,false,null);
                }
            }
        }
        editorActivity.addTransitionTrack();

        EditorActivity editorActivity1 = activity;
        if (MainListQuotes.defaultLanguage != null) {
            editorActivity1.pausePlayback();
            editorActivity1.collapseBottomSheet();
            editorActivity1.showTextOverlay(MainListQuotes.defaultLanguage);
            // Cleared after use so the text overlay opens only once for a given pending value.
            MainListQuotes.defaultLanguage = null;
        }

    }
}
