/*
 * Click handler that toggles slideshow playback and swaps the icon on a play/pause image. The mode
 * passed to the constructor picks the image: mode 0 uses the in-text button, and any other mode
 * uses the main button. Both images are looked up inside the view given to the constructor.
 */
package app.base.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final int mode;

    public final View view;

    public final BaseSlideShow slideShow;

    @Override
    public final void onClick(View view) {
        // Non-zero modes drive the main play/pause button.
        if (mode != 0) {
            AppCompatImageView imageView = this.view.findViewById(ViewIds.buttonPlayAndPause);

            // isMusicEnabled serves as the playing state: when true, the tap pauses and shows the
            // play icon, which is the action of the next tap.
            if (slideShow.isMusicEnabled()) {
                imageView.setImageResource(R.drawable.ic_play);
                slideShow.pauseVideo();
            } else {
                imageView.setImageResource(R.drawable.ic_pause);
                slideShow.playVideo();
            }
            return;
        }

        // Mode 0 runs the same toggle on the in-text button.
        AppCompatImageView buttonPlayAndPause = this.view.findViewById(ViewIds.buttonPlayAndPauseInText);

        if (slideShow.isMusicEnabled()) {
            buttonPlayAndPause.setImageResource(R.drawable.ic_play);
            slideShow.pauseVideo();
        } else {
            buttonPlayAndPause.setImageResource(R.drawable.ic_pause);
            slideShow.playVideo();
        }
    }

    public PlayPauseClickListener(BaseSlideShow baseSlideShow, View view, int mode) {
        this.mode = mode;
        this.slideShow = baseSlideShow;
        this.view = view;
    }
}
