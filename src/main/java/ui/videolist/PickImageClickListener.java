/*
 * Starts the system image picker for one editor row. It stores the row position in the editor
 * activity's selectedIndex, then launches an ACTION_PICK request on external image media. If no
 * app can handle the request, it shows a pick-error toast.
 */
package ui.videolist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;

public final class PickImageClickListener implements View.OnClickListener {
    public final ImagePickerAdapter adapter;
    public final int position;

    public PickImageClickListener(ImagePickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NV_VideoEditorActivity.NoOpCallback callback = adapter.listener;
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // The adapter was made with the editor activity as its context.
            NV_VideoEditorActivity activity = (NV_VideoEditorActivity) adapter.context;
            // remember which slot gets the picked image
            activity.selectedIndex = position;
            // selectedIndex is set before the picker starts, so it holds this row's position while
            // the picker is open; 9162 arrives as requestCode in the activity's result callback.
            activity.startActivityForResult(intent, 9162);
        } catch (ActivityNotFoundException e) {
            // startActivityForResult throws this when no installed app handles the pick intent.
            Toast.makeText(adapter.context, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }
}
