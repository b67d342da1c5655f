package app.editor.fragments;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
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
import app.network.ProjectInfo;

import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the track list for one music category at construction, then shows it in a vertical
 * MusicAdapter list once the view exists. The category string chooses the source: either the
 * device's own .mp3 tracks via loadLocalMusic, or every JSON entry of the downloaded categories
 * whose url matches. Picks flow through MusicSelectionForwarder to the stored AudioListener.
 * Because tracks is filled in the constructor, the no-argument constructor leaves it empty and
 * context null.
 */
public final class OnlineMusicFragment extends Fragment {

    /**
     * Used by loadLocalMusic for its content resolver; only the four-argument constructor sets it.
     */
    public Context context;

    public AudioListener listener;

    /**
     * Categories already fetched; each entry's url is compared with the requested category, and a
     * match's items array supplies the tracks.
     */
    public ArrayList<ProjectInfo> downloadedItems;
    public ArrayList<MusicTrack> tracks = new ArrayList<>();

    public OnlineMusicFragment() {
    }

    public OnlineMusicFragment(Context context, ArrayList<ProjectInfo> downloadedItems, String categoryUrl, AudioListener audioSelectedListener) {
        this.context = context;
        this.downloadedItems = downloadedItems;
        this.listener = audioSelectedListener;

        // Any exception, such as a JSONException from a missing key or a null categoryUrl, is
        // caught here, so tracks keeps whatever entries were added before the failure.
        try {
            // "Music_local" lists the device's own tracks; any other value picks a downloaded category
            if (categoryUrl.equalsIgnoreCase("Music_local")) {
                tracks.clear();
                tracks = loadLocalMusic();
            } else {

                // The loop does not stop at the first match, so two categories with urls equal
                // ignoring case both add their items.
                for (int i = 0; i < downloadedItems.size(); i++) {
                    ProjectInfo categoryInfo = downloadedItems.get(i);
                    if (categoryInfo.url.equalsIgnoreCase(categoryUrl)) {
                        JSONArray arr = categoryInfo.items;
                        arr.toString();
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject audioJson = arr.getJSONObject(j);
                            // Logs the downloadUrl field as stored, before decodeReversedBase64 is
                            // applied.
                            LoggerCore.e("AI-var10 downloadUrl: " + audioJson.getString("downloadUrl"));
                            // Each of the four fields goes through decodeReversedBase64, and the
                            // decoded download value is prefixed with ConfigValues.localeCode to
                            // form the track's address.
                            String url = ConfigValues.localeCode + (ConfigValues.decodeReversedBase64(audioJson.getString("downloadUrl")));
                            String name = ConfigValues.decodeReversedBase64(audioJson.getString("name"));
                            String author = ConfigValues.decodeReversedBase64(audioJson.getString("author"));
                            String duration_aray = ConfigValues.decodeReversedBase64(audioJson.getString("duration_time"));
                            // A duration that fails to parse leaves 0 and the track is still
                            // added, unlike loadLocalMusic, which skips such tracks.
                            long duration = 0;
                            try {
                                duration = Long.parseLong(duration_aray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The last argument is false for these entries and true for
                            // loadLocalMusic's.
                            MusicTrack audio = new MusicTrack(url, name, author, duration, false);
                            tracks.add(audio);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shared fragment_music layout has a close button, and this list hides it.
        view.findViewById(R.id.close).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.music_recycler);
        requireContext();

        // Uses the tracks list built in the constructor; nothing reloads it when the view is
        // recreated.
        MusicAdapter adapter = new MusicAdapter(tracks, new MusicSelectionForwarder(this));

        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.close).setOnClickListener(new MusicCloseListener(this));
    }

    /**
     * Runs the same scan as LocalMusicFragment but walks the cursor backwards with moveToLast and
     * moveToPrevious, so the tracks come out in reverse of the provider's order: rows A, B, C give
     * C, B, A.
     */
    @SuppressLint("Range")
    public ArrayList<MusicTrack> loadLocalMusic() {
        ArrayList<MusicTrack> list = new ArrayList<>();
        list.clear();
        Cursor cur;

        Uri allsongsuri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0";
        cur = context.getContentResolver().query(allsongsuri, null, selection, null, null);

        if (cur != null) {
            // moveToLast returns false for an empty result, so the list comes back empty; a null
            // cursor also yields an empty list.
            if (cur.moveToLast()) {
                do {
                    cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    cur.getInt(cur.getColumnIndex(MediaStore.Audio.Media._ID));
                    String data = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String duration = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DURATION));

                    String titleName;

                    titleName = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                    long id = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                    if (data != null && data.endsWith(".mp3")) {
                        // A track whose DURATION is null or non-numeric is skipped.
                        try {
                            long dura = Long.parseLong(duration);
                            MusicTrack audio = new MusicTrack(data, titleName, "" + "unknown", dura, true);
                            list.add(audio);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } while (cur.moveToPrevious());
            }
            cur.close();
        }
        // Each call returns a new list, which the constructor assigns to tracks.
        return list;
    }


}
