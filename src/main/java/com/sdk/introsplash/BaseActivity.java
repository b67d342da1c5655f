/*
 * onCreate stores the activity in A after the super call, so subclasses may use A once their
 * super.onCreate has returned; before that it is null.
 */
package com.sdk.introsplash;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the ad SDK's intro and language screens. A is the screen itself as a Context.
 */
public class BaseActivity extends AppCompatActivity {
    public Context A;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        A = this;
    }
}
