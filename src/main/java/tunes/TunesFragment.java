/*
 * Builds the tune tab in code as four label and seek bar pairs in a vertical column. Each bar maps
 * its position to a signed value and sends it to the matching listener method. In addTune, kind
 * picks the method and range sets the span, so one method serves all four tunes.
 */
package tunes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Tune tab: brightness, contrast and saturation from -100 to 100 and hue from -180 to 180
 * degrees, each reported to listener as it moves.
 */
public class TunesFragment extends Fragment {
    /**
     * Set by the host; while it is null, moving a bar reports nothing.
     */
    public OnTunesListener listener;

    public interface OnTunesListener {
        void setFilterBrightness(int brightness);

        void setFilterContrast(int contrast);

        void setFilterHue(int hue);

        void setFilterSaturation(int saturation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Kinds 0 to 3 select brightness, contrast, hue and saturation in the switch below; any
        // other kind would also go to saturation.
        addTune(root, "Brightness", 100, 0);
        addTune(root, "Contrast", 100, 1);
        addTune(root, "Hue", 180, 2);
        addTune(root, "Saturation", 100, 3);
        return root;
    }

    /**
     * One labelled seek bar from -range to range, starting in the middle.
     */
    public final void addTune(LinearLayout root, String title, final int range, final int kind) {
        TextView label = new TextView(getContext());
        label.setText(title);
        root.addView(label);
        SeekBar seekBar = new SeekBar(getContext());
        // Bars run from 0 to 2 * range, so the middle stands for 0. Example: for hue, range 180
        // gives max 360, so progress 180 reports 0, progress 0 reports -180 and progress 360
        // reports 180.
        seekBar.setMax(2 * range);
        // The progress is set before the change listener is attached, so the starting position is
        // not reported.
        seekBar.setProgress(range);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made from code are reported just like drags.
                if (listener == null) {
                    return;
                }
                int value = progress - range;
                switch (kind) {
                    case 0:
                        listener.setFilterBrightness(value);
                        break;
                    case 1:
                        listener.setFilterContrast(value);
                        break;
                    case 2:
                        listener.setFilterHue(value);
                        break;
                    default:
                        listener.setFilterSaturation(value);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        root.addView(seekBar);
    }
}
