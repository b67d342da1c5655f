/*
 * Click handler that only pauses playback in the editor activity, like the close and plain editor
 * listeners.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

import com.jalvomex.photowithmusic.v2.EditorActivity;

public final class EditorOpenClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorOpenClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
this.activity.pausePlayback();
    }
}
