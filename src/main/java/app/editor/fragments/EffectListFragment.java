/*
 * Builds a horizontal list of downloadable effects for one category of
 * ConfigValues.effectCategories, picked by an integer in the fragment arguments. Each JSON item's
 * fields pass through ConfigValues.decodeReversedBase64 and are combined with the app base
 * directory and ConfigValues.serverUrl into a MediaInfo. ResourceAdapter displays the MediaInfo
 * list and reports selections through the callback copied onto it from this fragment.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.ResourceAdapter;
import app.media.model.MediaInfo;

public final class EffectListFragment extends Fragment {
    public ResourceAdapter effectAdapter;
    /**
     * Must be assigned before the view is created, because it is copied onto the adapter only
     * while the list is built.
     */
    public ResourceAdapter.ResourceCallback listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view;
        Bundle args = getArguments();
        if (args != null) {
            // The key is spelled "positon"; if it is missing, getInt returns 0 and the first
            // category is used.
            int position = args.getInt("positon");
            String currentPath = "effect/" + ConfigValues.effectCategories.get(position).title;
            JSONArray jsonArray = ConfigValues.effectCategories.get(position).items;
            try {
                ArrayList<MediaInfo> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every occurrence of "effect" is removed from the decoded value before it is
                    // appended to the category path.
                    String effectName = ConfigValues.decodeReversedBase64(jsonObject.getString("effect")).replace("effect", "");
                    // No separator is placed between the category title and the name: title "Love"
                    // with name "7" gives baseDir/effect/Love7.
                    String effectPath = MyApplication.instance.getBaseDir() + "/" + currentPath + effectName;
                    int id = Integer.parseInt(ConfigValues.decodeReversedBase64(jsonObject.getString("id")));
                    String name = ConfigValues.decodeReversedBase64(jsonObject.getString("name"));
                    String color = ConfigValues.decodeReversedBase64(jsonObject.getString("color"));
                    String downloadUrl = ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(jsonObject.getString("downloadUrl"));
                    // Unlike the local path, this uses the decoded effect value with "effect"
                    // still in it.
                    String thumbUrl = ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(jsonObject.getString("effect")) + "/" + ConfigValues.decodeReversedBase64(jsonObject.getString("thumbnail"));
                    String thumbPath = effectPath + "/" + ConfigValues.decodeReversedBase64(jsonObject.getString("thumbnail"));

                    dataList.add(new MediaInfo(id, name, color, effectPath, downloadUrl, thumbUrl, thumbPath));
                }
                effectAdapter = new ResourceAdapter(getContext(), dataList);
                effectAdapter.callback = this.listener;
            } catch (Exception e) {
                e.printStackTrace();
            }
            recyclerView.setAdapter(effectAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
