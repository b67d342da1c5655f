/*
 * Tapping a label row passes its position, which is also its effectList index, to the activity's
 * applyMusicOffset.
 */
package app.preview.adapter;

import android.view.View;

public final class LabelSelectClickListener implements View.OnClickListener {

    public final LabelAdapter adapter;
    public final int position;

    public LabelSelectClickListener(LabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.activity.applyMusicOffset(position);
    }
}
