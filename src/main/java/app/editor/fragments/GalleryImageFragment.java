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

import app.adapters.GalleryAdapter;
import app.listeners.MediaListListener;
import decoration.GridSpacingDecoration;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images from MediaStore in a four-column grid, highest ID first, and hands
 * them to a GalleryAdapter that reports picks to the stored MediaListListener. The adapter is
 * created and attached before the query runs, then its mediaItems list is replaced in one step and
 * refreshed. Only rows whose file still exists on disk become MediaItem entries.
 */
public final class GalleryImageFragment extends Fragment {

    /**
     * Forwarded to GalleryAdapter; the query here reads the images table only, whatever this value
     * is.
     */
    public boolean showVideos;
    public MediaListListener listener;
    public GalleryAdapter adapter;

    /**
     * The no-argument constructor leaves listener null and showVideos false.
     */
    public GalleryImageFragment() {
    }

    public GalleryImageFragment(boolean videoAllowed, MediaListListener mediaSelectedListener) {
        this.listener = mediaSelectedListener;
        this.showVideos = videoAllowed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        adapter = new GalleryAdapter(getActivity(), false, showVideos, listener);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);

        Resources resources = getResources();
        // The 2dp gap is converted to whole pixels (6 px at density 3.0), and the span of 4
        // matches the GridLayoutManager's column count.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 4), RecyclerView.NO_POSITION);

        List<MediaItem> data = new ArrayList<>();

        // Column order matters: the loop reads each column back through mProjection[index], so 0
        // is the ID, 1 the file path, 2 the MIME type, 3 the width and 4 the height.
        String[] mProjection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };

        // Sorting by _ID descending puts the most recently inserted rows first; a null cursor
        // leaves the adapter's list untouched.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjection, null, null, MediaStore.Images.Media._ID + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(mProjection[2]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(mProjection[1]));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(mProjection[3]));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(mProjection[4]));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(mProjection[0]));

                // Builds a content URI for the row; for example, ID 42 gives EXTERNAL_CONTENT_URI
                // with /42 appended.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                File file = new File(path);
                // Rows whose path no longer points to an existing file are dropped, so the grid
                // can hold fewer items than the cursor has rows.
                if (file.exists()) {
                    MediaItem item = new MediaItem(contentUri, file.getAbsolutePath(), mimeType, width, height);
                    // Every gallery image gets the same type code 10 and a fixed duration of 3000.
                    item.setmType(10);
                    item.setDuration(3000);
                    data.add(item);
                }
            }
            cursor.close();

            // Clearing before addAll replaces the old contents instead of appending to them, so
            // recreating the view does not duplicate entries.
            adapter.mediaItems.clear();
            adapter.mediaItems.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
