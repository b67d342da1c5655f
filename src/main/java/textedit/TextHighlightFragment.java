/*
 * Builds the text highlight panel and forwards its controls to a LabelColorListener. Picking a
 * colour from the horizontal ColorAdapter row calls onColorChanged. The transparency bar (0–255)
 * becomes a two-character hex string, stored in hexAlpha and sent through onLabelChanged. The
 * radius bar (0–100) is sent unchanged through onOpacityChanged. The picker button is handled by a
 * SecondaryActionClickListener built with this fragment and 3. Every callback path checks for
 * null.
 */
package textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;

import app.callbacks.SecondaryActionClickListener;
import app.listener.LabelColorListener;
import fonts.ColorAdapter;

public class TextHighlightFragment extends Fragment implements ColorAdapter.ColorSelectionCallback {
    public RoundFrameLayout colorPickerButton;

    /**
     * This is the transparency bar's starting progress.
     */
    public static final int DEFAULT_ALPHA = 0;

    public LabelColorListener callback;
    /**
     * Holds the last alpha string sent to the callback; it reads "28" until the transparency bar
     * first moves.
     */
    public String hexAlpha = "28";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_highlight, container, false);

        SeekBar seekTranparency = root.findViewById(R.id.sbTranparencyHighlight);
        SeekBar seekRadius = root.findViewById(R.id.sbRadius);

        RecyclerView recyclerHighlightColor = root.findViewById(R.id.recycler_color_highlight);
        recyclerHighlightColor.setHasFixedSize(true);
        recyclerHighlightColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerHighlightColor.setAdapter(new ColorAdapter(getActivity(), this));

        // Progress 0 fits within both the default max and 255, so the order of these two calls
        // doesn't matter. The listener is attached later, so no starting value is sent.
        seekTranparency.setProgress(DEFAULT_ALPHA);
        seekTranparency.setMax(255);
        seekTranparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer.toHexString gives one character below 16, for example 10 gives "a", so
                // the table adds the leading zero. Larger values already have two characters: 200
                // gives "c8" and 255 gives "ff". Note the table uses uppercase and toHexString
                // uses lowercase.
                if (i < 16) {
                    hexAlpha = getHexAlpha(i);
                } else {
                    hexAlpha = Integer.toHexString(i);
                }

                if (callback != null) {
                    callback.onLabelChanged(hexAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekRadius.setMax(100);
        seekRadius.setProgress(0);

        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (callback != null) {
                    // The raw radius progress, 0–100, goes to onOpacityChanged.
                    callback.onOpacityChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorPickerButton = root.findViewById(R.id.btn_picker_color_highlight);
        colorPickerButton.setOnClickListener(new SecondaryActionClickListener(this, 3));

        return root;
    }


    @Override
    public void onColorSelected(int color) {
        if (callback != null) {
            callback.onColorChanged(color);
        }
    }

    /**
     * Maps 0–15 to two-digit uppercase hex. It returns null for anything else, but the caller only
     * passes values below 16, and SeekBar progress is never negative.
     */
    private String getHexAlpha(int i) {
        switch (i) {
            case 0:
                return "00";
            case 1:
                return "01";
            case 2:
                return "02";
            case 3:
                return "03";
            case 4:
                return "04";
            case 5:
                return "05";
            case 6:
                return "06";
            case 7:
                return "07";
            case 8:
                return "08";
            case 9:
                return "09";
            case 10:
                return "0A";
            case 11:
                return "0B";
            case 12:
                return "0C";
            case 13:
                return "0D";
            case 14:
                return "0E";
            case 15:
                return "0F";
            default:
                return null;
        }
    }
}
