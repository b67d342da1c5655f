/*
 * Base activity that makes subclasses fullscreen without a title bar. It also builds a shared
 * download dialog that holds a native ad.
 */
package com.jalvomex.photowithmusic.v1;

import app.callbacks.HostUtils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.photowithmusic.R;

import app.ads.AdBannerManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so the newest dialog from any activity replaces the reference and keeps that
     * activity's context.
     */
    public static Dialog downloadDialog;

    /**
     * Builds the dialog but does not show it; the caller must call show() on downloadDialog.
     */
    public final void showDownloadDialog() {
        downloadDialog = new Dialog(BaseActivity.this);
        downloadDialog.setCancelable(false);
        // Feature 1 is FEATURE_NO_TITLE and must be requested before setContentView.
        downloadDialog.requestWindowFeature(1);
        downloadDialog.getWindow().requestFeature(1);
        downloadDialog.setContentView(R.layout.dialog_download_file);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        downloadDialog.setCanceledOnTouchOutside(false);
        FrameLayout flAd = (FrameLayout) downloadDialog.findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(BaseActivity.this, flAd, new HostUtils());
        // -1 is MATCH_PARENT, so the transparent dialog fills the screen.
        downloadDialog.getWindow().setLayout(-1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE plus FLAG_FULLSCREEN, applied before subclasses call setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
