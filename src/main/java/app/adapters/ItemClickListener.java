/*
 * Forwards a tap on a face-sticker cell to the adapter's VideoSource callback, along with the path
 * captured when the cell was bound.
 */
package app.adapters;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener{
    public final FaceStickerAdapter adapter;
    public final String path;

    public ItemClickListener(FaceStickerAdapter adapter1, String path1) {
        adapter = adapter1;
        path = path1;
    }


    @Override
    public void onClick(View view) {
        adapter.callback.onPathSelected(path);

    }

}
