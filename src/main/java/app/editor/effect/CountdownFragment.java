/*
 * Fragment with the countdown settings for a FaceStickerActivity: a 3s/10s switch and, when the
 * host's recordingEnabled is set, a seek bar for the recording length. durationSeconds and
 * is3sTimer are the shared state. CountdownSeekListener and TimerSwitchClickListener write them,
 * and StartCountdownClickListener reads them to start the countdown. refreshViews redraws the
 * views from that state and needs activity set and onViewCreated finished first.
 */
package app.editor.effect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import com.warkiz.widget.IndicatorSeekBar;

import screen.ScreenMetrics;

public final class CountdownFragment extends Fragment {

    /**
     * Set by the one-argument constructor, or in onAttach when the fragment was created through
     * the empty constructor.
     */
    public FaceStickerActivity activity;
    /**
     * Recording length in seconds. The seek bar holds it times ten, so 15.0 is progress 150.
     */
    public float durationSeconds = 15.0f;
    /**
     * true selects the 3 s countdown, false the 10 s one.
     */
    public boolean is3sTimer = true;

    public TextView titleText;
    public RelativeLayout timeLayout;
    public IndicatorSeekBar timeSeekBar;
    public ImageView switchButton;
    public TextView startButton;

    public CountdownFragment() {
    }

    public CountdownFragment(FaceStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.activity == null && context instanceof FaceStickerActivity) {
            this.activity = (FaceStickerActivity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_countdownter, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout spaceView = view.findViewById(R.id.spaceViews);
        int screenWidth = ScreenMetrics.screenWidth;
        int fillWidth = -1;
        // Height is three quarters of the screen width: 1080 gives 1080 - 270 = 810 px. The width
        // of -1 is MATCH_PARENT.
        spaceView.setLayoutParams(new RelativeLayout.LayoutParams(fillWidth, screenWidth - (screenWidth / 4)));
        this.titleText = view.findViewById(R.id.titleView);
        this.timeLayout = view.findViewById(R.id.viewTextTime);
        this.timeSeekBar = view.findViewById(R.id.seek_bar_time_recoder);
        this.switchButton = view.findViewById(R.id.btnSwitchTimer);
        this.startButton = view.findViewById(R.id.btnStartWithCountDownter);
        // Runs before the listeners are attached, so setting the seek bar progress here cannot
        // reach CountdownSeekListener.
        refreshViews();
        this.switchButton.setOnClickListener(new TimerSwitchClickListener(this));
        this.timeSeekBar.setOnSeekChangeListener(new CountdownSeekListener(this));
        this.startButton.setOnClickListener(new StartCountdownClickListener(this));
    }

    public void refreshViews() {
        FaceStickerActivity host = this.activity;
        // Photo mode hides the length controls and shows the photo title, while durationSeconds
        // keeps its value for a later switch back.
        if (host.recordingEnabled) {
            this.timeSeekBar.setProgress(this.durationSeconds * 10.0f);
            this.titleText.setText(getString(R.string.str_drgs) + this.durationSeconds + "s");
            this.timeLayout.setVisibility(View.VISIBLE);
            this.timeSeekBar.setVisibility(View.VISIBLE);
        } else {
            this.titleText.setText(getString(R.string.str_drgs_pic));
            this.timeLayout.setVisibility(View.GONE);
            this.timeSeekBar.setVisibility(View.GONE);
        }
        if (this.is3sTimer) {
            this.switchButton.setImageResource(R.drawable.button_switch_3_10s);
        } else {
            this.switchButton.setImageResource(R.drawable.button_switch_3_10s_10);
        }
    }
}
