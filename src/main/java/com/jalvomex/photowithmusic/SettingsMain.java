/*
 * Inflates the settings layout and wires three buttons. Back behaves like the system back key,
 * while share and feedback go to shared kind-switched listeners that get kind 0 and this activity
 * as their target.
 */
package com.jalvomex.photowithmusic;

import android.os.Bundle;
import android.view.View;

import app.callbacks.MultiActionClickListener;
import app.callbacks.SecondaryActionClickListener;

import com.jalvomex.photowithmusic.v1.BaseActivity;

/**
 * Settings opened from home's gear: share the app's store link, or mail feedback.
 */
public class SettingsMain extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both listeners switch on their kind, so 0 here must match the share and feedback
        // branches of those classes.
        findViewById(R.id.share_app).setOnClickListener(new SecondaryActionClickListener(this, 0));
        findViewById(R.id.feedback).setOnClickListener(new MultiActionClickListener(this, 0));
    }
}
