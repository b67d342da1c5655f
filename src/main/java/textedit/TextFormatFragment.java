/*
 * Builds the text format panel and turns each control into a LevelListener call. Alignment clicks
 * go through onClick to onItemSelected: 1 for left, 2 for center, 3 for right. The bold, italic
 * and all-caps toggles use their own listener classes, which read this fragment's public buttons
 * and callback, and send onVolumeChanged codes 1–6. The text size bar (0–60) drives
 * onOffsetChanged and the padding bar (0–100) drives onLevelChanged. The host sets callback, and
 * every path checks it for null, so events before that are dropped.
 */
package textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.listener.LevelListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.view.ToggleImageButton;

public class TextFormatFragment extends Fragment implements View.OnClickListener {
    public ImageView alignLeftButton;
    public ImageView alignRightButton;
    public ImageView alignCenterButton;
    public ToggleImageButton boldButton;
    public ToggleImageButton italicButton;
    public ToggleImageButton allCapsButton;
    public SeekBar textSizeSeekBar;
    public SeekBar paddingSeekBar;
    /**
     * The host sets this; the three toggle listener classes read it directly from this field.
     */
    public LevelListener callback;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_text_format, container, false);
        alignLeftButton = root.findViewById(R.id.btn_align_left);
        alignCenterButton = root.findViewById(R.id.btn_align_center);
        alignRightButton = root.findViewById(R.id.btn_align_right);
        alignLeftButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        boldButton = root.findViewById(R.id.btn_bold);
        italicButton = root.findViewById(R.id.btn_italic);
        allCapsButton = root.findViewById(R.id.btn_all_caps);
        textSizeSeekBar = root.findViewById(R.id.seebar_text_size);
        // The listener is attached after setProgress, so the starting value 15 is never reported
        // to callback.
        textSizeSeekBar.setMax(60);
        textSizeSeekBar.setProgress(15);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null)
                    callback.onOffsetChanged(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        paddingSeekBar = root.findViewById(R.id.sbPadding);
        paddingSeekBar.setMax(100);
        // The same order applies here: the starting padding of 5 is set before the listener exists
        // and is not reported.
        paddingSeekBar.setProgress(5);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null)
                    callback.onLevelChanged(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // These listeners read boldButton and italicButton at event time, so both must be assigned
        // first, as they are above.
        boldButton.setOnCheckedChangeListener(new BoldCheckedListener(this));
        italicButton.setOnCheckedChangeListener(new ItalicCheckedListener(this));
        allCapsButton.setOnCheckedChangeListener(new AllCapsCheckedListener(this));

        return root;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            switch (view.getId()) {
                case R.id.btn_align_center: {
                    callback.onItemSelected(2);
                    return;
                }
                case R.id.btn_align_left: {
                    callback.onItemSelected(1);
                    return;
                }
                case R.id.btn_align_right: {
                    callback.onItemSelected(3);
                    return;
                }
                // Clicks from any other view are ignored.
                default:
                    break;
            }
        }
    }
}
