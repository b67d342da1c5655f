/*
 * Builds the text color panel: a horizontal list of swatches, a button that opens the full color
 * picker, and a seek bar ranging from 0 to 255. A swatch tap reaches
 * colorListener.onProgressChanged with the color, and a seek bar move reaches
 * colorListener.onSeekDone with the progress; both are dropped while no listener is set.
 */
package app.editor.overlay;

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

import app.listener.ProgressListener;
import fonts.ColorAdapter;

public class ColorTextFragment extends Fragment implements ColorAdapter.ColorSelectionCallback {
    /**
     * Set by the host after creation and may be null, so every callback checks it first.
     */
    public ProgressListener colorListener;

    /**
     * Keeps the picker button reachable after inflation; its clicks go through ClickRouter kind 0.
     */
    public RoundFrameLayout pickerColorButton;

    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_color, viewGroup, false);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.sbTranparencyText);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(
                R.id.recycler_color_text);
        recyclerView.setHasFixedSize(true);
        getActivity();
        // Orientation 0 is horizontal; this fragment is the adapter's selection callback, so
        // swatch taps arrive in onColorSelected.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        recyclerView.setAdapter(new ColorAdapter(getActivity(), this));
        RoundFrameLayout roundFrameLayout = (RoundFrameLayout) inflate.findViewById(
                R.id.btn_picker_color_text);
        this.pickerColorButton = roundFrameLayout;
        roundFrameLayout.setOnClickListener(new ClickRouter(this, 0));
        // Max and starting progress are set before the change listener is attached, so this
        // initial 255 is never reported to colorListener.
        seekBar.setMax(255);
        seekBar.setProgress(255);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar2, int i2, boolean z) {
                ProgressListener listener = ColorTextFragment.this.colorListener;
                if (listener != null) {
                    listener.onSeekDone(i2);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return inflate;
    }

    @Override // fonts.ColorAdapter.ColorSelectionCallback
    public final void onColorSelected(int selectedColor) {
        ProgressListener listener = this.colorListener;
        if (listener != null) {
            listener.onProgressChanged(selectedColor);
        }
    }
}
