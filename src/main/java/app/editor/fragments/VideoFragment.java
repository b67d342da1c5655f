/*
 * Lists the device's videos from MediaStore in a four-column grid. onViewCreated first attaches an
 * empty GalleryAdapter with GridSpacingDecoration and queries the external video table, newest id
 * first. Each row whose file exists becomes a MediaItem, and the collected items are then swapped
 * into the adapter, which is refreshed. Selections flow through the MediaListListener given to the
 * adapter.
 */
package app.editor.fragments;

import android.content.ContentUris;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;

import app.adapters.GalleryAdapter;
import app.listeners.MediaListListener;
import decoration.GridSpacingDecoration;

public final class VideoFragment extends Fragment {
    public GalleryAdapter videoAdapter;
    /**
     * Passed to the adapter once, when the view is created; the no-arg constructor leaves it null.
     */
    public MediaListListener listener;

    public VideoFragment() {
    }

    public VideoFragment(MediaListListener listener) {
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        videoAdapter = new GalleryAdapter(getActivity(), true, false, listener);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The decoration below receives the same column count, 4, as this grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(videoAdapter);
        Resources res = getResources();
        // 2dp converted to pixels, for example 6px at density 3.0.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.0f, res.getDisplayMetrics()), 4), -1);

        ArrayList<MediaItem> videoList = new ArrayList<>();
        // Columns are looked up by name through this array, so index 2 is mime_type and index 1 is
        // _data; reordering it changes which column each read gets.
        String[] mediaProjection = new String[]{"_id", "_data", "mime_type", "width", "height", "duration"};
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // "_id DESC" puts the most recently inserted videos first. The query runs synchronously
        // during view creation.
        Cursor mediaCursor = getActivity().getContentResolver().query(queryUri, mediaProjection, null, null, "_id DESC");
        if (mediaCursor != null) {
            while (mediaCursor.moveToNext()) {
                String mimeType = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(mediaProjection[2]));
                String videoPath = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(mediaProjection[1]));
                int videoWidth = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(mediaProjection[3]));
                int videoHeight = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(mediaProjection[4]));
                int duration = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(mediaProjection[5]));
                // A row reporting zero duration gets 3000, which is 3 seconds, since MediaStore
                // durations are in milliseconds.
                if (duration == 0) {
                    duration = 3000;
                }
                int videoId = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(mediaProjection[0]));
                // Builds the content uri for the row from its id.
                Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                File videoFile = new File(videoPath);
                // Rows whose file path no longer exists on disk are dropped.
                if (videoFile.exists()) {
                    MediaItem mediaItem = new MediaItem(
                            videoUri, videoFile.getAbsolutePath(), mimeType, videoWidth, videoHeight);
                    mediaItem.setmType(11);
                    mediaItem.setDuration(duration);
                    videoList.add(mediaItem);
                }
            }
            mediaCursor.close();
            // Runs only after the loop, so the adapter shows nothing until every row is read; a
            // null cursor leaves the adapter empty.
            videoAdapter.mediaItems.clear();
            videoAdapter.mediaItems.addAll(videoList);
            videoAdapter.notifyDataSetChanged();
        }
    }
}
