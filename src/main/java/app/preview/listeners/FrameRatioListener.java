/*
 * Turns a check change in the frame-ratio radio group into a setupFrames call on the preview
 * activity with the landscape, portrait or square frame type.
 */
package app.preview.listeners;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

/**
 * Frame ratio listener.
 */
public final class FrameRatioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final PreviewActivity activity;

    public FrameRatioListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
        // Ids outside the three ratio buttons, such as -1 after clearCheck, leave the frames
        // unchanged.
        switch (arg1) {
            case R.id.rd1Lanspace:
                activity.setupFrames(ObjectFrame.TypeFrame.LANDSCAPE);
                break;
            case R.id.rd1portrait:
                activity.setupFrames(ObjectFrame.TypeFrame.PORTRAIT);
                break;
            case R.id.rdSquare:
                activity.setupFrames(ObjectFrame.TypeFrame.SQUARE);
                break;
            default:
                break;
        }
    }
}
