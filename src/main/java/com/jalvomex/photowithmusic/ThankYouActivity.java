/*
 * Goodbye screen drawn edge to edge with a transparent status bar and locked to portrait. It
 * slides its container and a second text in from the bottom, the second with the delayed
 * animation, and closes itself after 3 s.
 */
package com.jalvomex.photowithmusic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ThankYouActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // clear FLAG_TRANSLUCENT_STATUS
        attributes.flags &= -67108865;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        // layout stable, layout fullscreen, hide navigation
        decorView.setSystemUiVisibility(1282);
        // Orientation 1 is portrait; a status bar color of 0 is fully transparent.
        setRequestedOrientation(1);
        getWindow().setStatusBarColor(0);
        setContentView(R.layout.act_goodbye);
        View parentLayout = findViewById(R.id.tv_thankyou_container);
        View tv_thankyou_2 = findViewById(R.id.tv_thankyou_2);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation animDelay = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);

        parentLayout.startAnimation(anim);
        tv_thankyou_2.startAnimation(animDelay);
        Handler handler = new Handler();
        // finish() runs 3 s later even if the user has already left the screen.
        handler.postDelayed(new FinishRunnable(), 3000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runtime.gc() is only a hint; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }

    /**
     * A non-static inner class, so run() calls finish() on the enclosing activity.
     */
    public final class FinishRunnable implements Runnable {
        @Override
        public final void run() {
            finish();
        }
    }
}
