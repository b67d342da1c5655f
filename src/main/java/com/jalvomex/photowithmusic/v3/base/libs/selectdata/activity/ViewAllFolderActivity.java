/*
 * Hub screen for the app's output folders. onCreate sets a full-screen layout, styles the title,
 * hides the loading view and registers the activity as click listener for each button. onClick
 * maps each button id to one action: the video folders from TimeFormatter go to
 * FolderOpener.openFolder and the image folders to openFolderInPicker, each with the shared
 * loadingView. The MP3 button starts a FolderScanTask, the slideshow button opens
 * MyStudioActivity, and the back button calls onBackPressed.
 */
package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.ui.my_studio.MyStudioActivity;

import ee.TitleStyler;

import eg.FolderOpener;
import eg.FolderScanTask;
import eg.TimeFormatter;

import java.io.File;

import qc.AdConfig;

import vd.SelectedPhotos;

public class ViewAllFolderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hidden at start and handed to every FolderOpener call and to FolderScanTask.
     */
    public RelativeLayout loadingView;

    public ViewAllFolderActivity activity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window.FEATURE_NO_TITLE (1) and FLAG_FULLSCREEN (1024) are set before setContentView, as
        // requestWindowFeature requires.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_view_all_folder);
        this.activity = this;
        TextView textView = (TextView) findViewById(R.id.titleBar);
        textView.setText(getString(R.string.extra_my_all_foder));
        TitleStyler.apply(this, 1.4f, textView);
        this.loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        // 8 is View.GONE.
        this.loadingView.setVisibility(8);
        findViewById(R.id.btnALlVideo).setOnClickListener(this);
        findViewById(R.id.btnSlideshowVideo).setOnClickListener(this);
        findViewById(R.id.btnChangeMusicVideo).setOnClickListener(this);
        findViewById(R.id.btnCropImage).setOnClickListener(this);
        findViewById(R.id.btnEditorPic).setOnClickListener(this);
        findViewById(R.id.btnMp3Cutter).setOnClickListener(this);
        findViewById(R.id.btnVideoSelfie).setOnClickListener(this);
        findViewById(R.id.btnPicSelfie).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        AdConfig.loadBanner(this, (RelativeLayout) findViewById(R.id.ll_ads));
    }

    @Override
    public void onClick(View view) {
        // Every case returns at once, and an unlisted id falls through to the default, which does
        // nothing.
        switch (view.getId()) {
            case R.id.btnALlVideo:
                new FolderOpener(this.activity).openFolder(TimeFormatter.appFolder, this.loadingView);
                return;
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnChangeMusicVideo:
                new FolderOpener(this.activity).openFolder(TimeFormatter.musicVideoFolder, this.loadingView);
                return;
            case R.id.btnCropImage:
                new FolderOpener(this.activity).openFolderInPicker(TimeFormatter.cropFolder, this.loadingView);
                return;
            case R.id.btnEditorPic:
                // The PhotoEditor subfolder is created under appFolder on first use, with any
                // missing parents; the result of mkdirs is not checked.
                File file = new File(TimeFormatter.appFolder + "/PhotoEditor");
                if (!file.exists()) {
                    file.mkdirs();
                }
                new FolderOpener(this.activity).openFolderInPicker(file, this.loadingView);
                return;
            case R.id.btnMp3Cutter:
                FolderOpener opener = new FolderOpener(this.activity);
                // SelectedPhotos.audioList is emptied before FolderScanTask runs with the new
                // opener and the loading view.
                SelectedPhotos.audioList.clear();
                new FolderScanTask(opener, this.loadingView).execute(new Void[0]);
                return;
            case R.id.btnPicSelfie:
                new FolderOpener(this.activity).openFolderInPicker(TimeFormatter.selfiePhotoFolder, this.loadingView);
                return;
            case R.id.btnSlideshowVideo:
                // Unlike the other buttons, this one opens MyStudioActivity instead of a folder.
                startActivity(new Intent(this.activity, MyStudioActivity.class));
                return;
            case R.id.btnVideoSelfie:
                new FolderOpener(this.activity).openFolder(TimeFormatter.selfieVideoFolder, this.loadingView);
                return;
            default:
                return;
        }
    }
}
