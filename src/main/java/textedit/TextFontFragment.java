/*
 * Shows a five-column grid of fonts taken from ConfigValues.slideItems. The FontAdapter gets this
 * fragment wrapped in a ViewListener as its selection path. The font list field refers to the same
 * list object as ConfigValues.slideItems, so changes to that list show up here.
 */
package textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.util.ArrayList;

import app.listener.TextChangeListener;
import app.listeners5.ViewListener;
import fonts.FontAdapter;
import fonts.FontAdapter.FontSelectCallback;

public class TextFontFragment extends Fragment implements FontSelectCallback {

    public RecyclerView fontRecycler;
    public ArrayList fontList;
    public TextChangeListener fontPicker;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_text_font, container, false);
        // This is a reference assignment, so the adapter and ConfigValues share one list.
        fontList = ConfigValues.slideItems;
        fontRecycler = root.findViewById(R.id.recycler_font);
        fontRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The adapter reaches this fragment only through the ViewListener wrapper, not through a
        // direct reference.
        FontAdapter adapter = new FontAdapter(getActivity(), new ViewListener(this), fontList);
        fontRecycler.setAdapter(adapter);
        return root;
    }

    @Override
    public void onFontSelected(String path) {
    }
}
