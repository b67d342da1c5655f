/*
 * Turns two sliders into IndexScaleListener calls. Letter spacing (0–90) is scaled to 0.0–4.5 and
 * sent through onScaleChanged. Line height (0–250) is sent unchanged through onIndexChanged.
 * Neither bar sets a starting progress, so both start at 0, and nothing is sent while callback is
 * null.
 */
package textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.jalvomex.photowithmusic.R;

import app.listener.IndexScaleListener;

public class TextSpacingFragment extends Fragment {

    public IndexScaleListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_spacing, container, false);
        SeekBar seekLetterSpacing =  root.findViewById(R.id.sbLetterSpacing);
        SeekBar seekLineHeight =  root.findViewById(R.id.sbLineHeight);
        seekLetterSpacing.setMax(90);
        seekLetterSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null)
                    callback.onScaleChanged(0.5F * progress / 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekLineHeight.setMax(250);
        seekLineHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Line height progress is passed on unscaled.
                if (callback != null)
                    callback.onIndexChanged(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }
}
