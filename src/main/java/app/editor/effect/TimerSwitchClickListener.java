/*
 * Toggles CountdownFragment.is3sTimer between the 3 s and 10 s countdown and shows a toast naming
 * the new timer. It also keeps two icons in step with the flag: the fragment's switch button and
 * the host activity's countdownView. The switch icons chosen here match those refreshViews picks
 * for the same is3sTimer value, so both paths show the same switch state.
 */
package app.editor.effect;

import android.view.View;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;

public final class TimerSwitchClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;

    public TimerSwitchClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.is3sTimer) {
            this.fragment.is3sTimer = false;
            this.fragment.switchButton.setImageResource(R.drawable.button_switch_3_10s_10);
            this.fragment.activity.countdownView.setImageResource(R.mipmap.icon_time_countdown_10s);
            Toast.makeText(this.fragment.activity, "Switched to 10s timer", Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.is3sTimer = true;
            Toast.makeText(this.fragment.activity, "Switched to 3s timer", Toast.LENGTH_SHORT).show();
            this.fragment.activity.countdownView.setImageResource(R.mipmap.icon_time_countdown);
            this.fragment.switchButton.setImageResource(R.drawable.button_switch_3_10s);
        }
    }
}
