/*
 * Screen shown while a slideshow is exported: onCreate sets the shared flags for a first-pass
 * export and enqueues ImageCreatorService. While resumed it registers itself as mainCallback and
 * secondaryCallback so the service's progress updates can reach its static views. onStart opens
 * the finished video once CreateVideoService reports an output, and back or home asks whether to
 * keep or discard.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.service;

import static app.callbacks.SlideshowState.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdBannerManager;
import app.handlers.ActionClickListener;
import app.render.service.DialogClickListener;

import ui.videolist.HomeAdListener;
import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.File;

import callbacks.ActivityCallback;
import callbacks.ProgressListener;

public class MainProgressCreate extends BaseActivity implements ActivityCallback, ProgressListener {


    public Toolbar toolbar;
    public MainProgressCreate activity = this;
    /**
     * Static, so ImageCreatorService.updateProgress can check for the view without an instance;
     * onCreate assigns it and the other two views.
     */
    public static RenderingProgressBar progressBar;
    public static TextView progressText, messageText;


    @Override
    public final void onBackPressed() {
        try {
            // Any failure while building the keep/discard dialog is shown as a toast instead of
            // leaving the screen.
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.tv_keep).setOnClickListener(new ActionClickListener(dialog, 3));
            dialog.findViewById(R.id.tv_discard).setOnClickListener(new DialogClickListener(this, dialog, 0));
            dialog.show();

        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_export);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = findViewById(R.id.viewProgess);
        progressText = findViewById(R.id.tvProgress);
        messageText = findViewById(R.id.tvMsg);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.str_create_video_tite));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(this, frameLayout, new HomeAdListener());

        // The cancel button stays hidden, so back and home are the only ways to leave from here.
        findViewById(R.id.cancelButton).setVisibility(View.INVISIBLE);

        // isAdShown false makes the service take its first pass and fill imagePaths. isExporting
        // true makes it enqueue CreateVideoService when it finishes.
        isFinishRequested = false;
        isAdShown = false;
        isExporting = true;

        imagePaths.clear();
        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
        ImageCreatorService.enqueue(this, intent);

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and cleared in onStop, so progress reaches this screen only between
        // those two calls.
        mainCallback = this;
        secondaryCallback = this;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The isProcessing flag is consumed once. An existing output file opens VideoPlayActivity
        // with its path in the TEXT extra, and a missing one just closes this screen. A null
        // outputPath leaves the screen open.
        if (CreateVideoService.isProcessing) {
            CreateVideoService.isProcessing = false;

            if (CreateVideoService.outputPath != null) {
                File file = new File(CreateVideoService.outputPath);
                if (file.exists()) {
                    Intent intent = new Intent(getApplication(), VideoPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("android.intent.extra.TEXT", CreateVideoService.outputPath);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        mainCallback = null;
        secondaryCallback = null;

        // Closes this screen when stopped while CreateVideoService is running.
        if (isServiceRunning(this, CreateVideoService.class)) {
            finish();
        }
    }


}
