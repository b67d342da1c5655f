package app.editor.fragments;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MusicAdapter;
import app.listeners.AudioListener;
import app.media.model.MusicTrack;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

/**
 * Scans MediaStore for audio flagged as music, keeps only .mp3 files with a numeric duration, and
 * shows them in a vertical list through MusicAdapter. A pick goes through
 * LocalMusicSelectionForwarder to the AudioListener stored here, and the close button hands off to
 * LocalMusicCloseListener. The query runs synchronously each time the view is created, so the list
 * reflects the store at that moment.
 */
public final class LocalMusicFragment extends Fragment {

    public AudioListener listener;

    public LocalMusicFragment() {
    }

    public LocalMusicFragment(AudioListener audioSelectedListener) {
        this.listener = audioSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.music_recycler);
        requireContext();

        ArrayList<MusicTrack> tracks = new ArrayList<>();

        tracks.clear();
        Cursor cur = null;

        Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Keeps only rows whose IS_MUSIC flag is non-zero.
        String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // A null projection returns every column; no sort order is given, so rows come in the
        // provider's default order.
        cur = getActivity().getContentResolver().query(allsongsuri, null, selection, null, null);

        if (cur != null) {
            // moveToFirst returns false on an empty result, so the loop body never runs and the
            // list stays empty.
            if (cur.moveToFirst()) {
                do {
                    cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    cur.getInt(cur.getColumnIndex(MediaStore.Audio.Media._ID));
                    String data = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String duration = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DURATION));

                    String titleName;

                    // The track title is taken from DISPLAY_NAME.
                    titleName = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                    long id = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                    // The .mp3 test is case-sensitive, so a file ending in .MP3 is left out.
                    if (data != null && data.endsWith(".mp3")) {
                        // A track whose DURATION is null or non-numeric is skipped.
                        try {
                            // DURATION is read as a string and parsed, so "215000" becomes 215000,
                            // while null makes parseLong throw NumberFormatException.
                            long dura = Long.parseLong(duration);
                            // The author is always the literal "unknown"; the final true matches
                            // what OnlineMusicFragment.loadLocalMusic passes, whereas its
                            // downloaded entries pass false.
                            MusicTrack audio = new MusicTrack(data, titleName, "" + "unknown", dura, true);
                            tracks.add(audio);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }

        // The adapter is built after the scan, so it starts with the complete list.
        MusicAdapter adapter = new MusicAdapter(tracks, new LocalMusicSelectionForwarder(this));

        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Close delegates to LocalMusicCloseListener, which acts on the host activity.
        view.findViewById(R.id.close).setOnClickListener(new LocalMusicCloseListener(this));

    }

}
