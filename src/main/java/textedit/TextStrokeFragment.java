/*
 * Builds the text stroke panel. A colour picked from the horizontal ColorAdapter row goes to the
 * SizeSpeedListener through onSizeChanged. The width bar (0–200) is divided down and sent through
 * onSpeedChanged. The picker button is handled by a ClickDispatcher built with this fragment and
 * 3. DEFAULT_STROKE_WIDTH sets the bar's starting progress, and nothing is sent while callback is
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

import app.listener.SizeSpeedListener;
import app.listeners2.ClickDispatcher;
import fonts.ColorAdapter;

public class TextStrokeFragment extends Fragment implements ColorAdapter.ColorSelectionCallback {
    public RoundFrameLayout colorPickerButton;

    /**
     * This is also read by NoOpDialogClickListener.
     */
    public static final int DEFAULT_STROKE_WIDTH = 0;

    public SizeSpeedListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_stroke, container, false);

        RecyclerView colorRecycler = root.findViewById(R.id.recycler_color_stroke);
        SeekBar strokeWidthSeekBar = root.findViewById(R.id.sb_stroke_width);
        colorPickerButton = root.findViewById(R.id.btn_picker_color_stroke);

        colorRecycler.setHasFixedSize(true);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(getActivity(), this));

        colorPickerButton.setOnClickListener(new ClickDispatcher(this, 3));

        strokeWidthSeekBar.setMax(200);
        // The listener is attached after this call, so the starting width is not reported.
        strokeWidthSeekBar.setProgress(DEFAULT_STROKE_WIDTH);
        strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null)
                    callback.onSpeedChanged(progress / 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return root;
    }

    @Override
    public void onColorSelected(int i) {
        if (callback != null) {
            callback.onSizeChanged(i);
        }

    }
}
