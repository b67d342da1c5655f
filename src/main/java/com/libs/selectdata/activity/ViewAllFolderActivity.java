/*
 * Shows a menu of the app's output folders and opens the chosen one. Each folder button builds a
 * new LocalMediaLoader for this activity and asks it to load either videos or photos from a
 * directory in AppDirs. loadingLayout is passed to the loader, which shows it while loading. The
 * MP3 cutter button instead clears the static SlideshowState.mediaSourceList and runs an
 * AudioLoadTask with a fresh loader. The studio button opens MyStudioActivity, and back uses the
 * normal back handling.
 */
package com.libs.selectdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdBannerManager;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.ui.my_studio.MyStudioActivity;

import java.io.File;

import app.callbacks.SlideshowState;

import app.text.TextScaler;

import app.media.files.AppDirs;
import app.media.files.AudioLoadTask;
import app.media.files.LocalMediaLoader;

public class ViewAllFolderActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * This activity, used as the Context for loaders and intents.
     */
    public ViewAllFolderActivity activity;
    public RelativeLayout loadingLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_view_all_folder);
        activity = this;

        TextView tvTitle = findViewById(R.id.titleBar);
        tvTitle.setText(getString(R.string.extra_my_all_foder));
        // The title text is enlarged through TextScaler by a factor of 1.4.
        TextScaler.scale(this, 1.4f, tvTitle);

        loadingLayout = (RelativeLayout) findViewById(R.id.loadingView);
        // Hidden at first and handed to every loader for use while it loads.
        loadingLayout.setVisibility(View.GONE);

        findViewById(R.id.btnALlVideo).setOnClickListener(this);
        findViewById(R.id.btnSlideshowVideo).setOnClickListener(this);
        findViewById(R.id.btnChangeMusicVideo).setOnClickListener(this);
        findViewById(R.id.btnCropImage).setOnClickListener(this);
        findViewById(R.id.btnEditorPic).setOnClickListener(this);
        findViewById(R.id.btnMp3Cutter).setOnClickListener(this);
        findViewById(R.id.btnVideoSelfie).setOnClickListener(this);
        findViewById(R.id.btnPicSelfie).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);

        AdBannerManager.getInstance().loadBanner(this);
    }

    @Override
    public void onClick(View v) {
        LocalMediaLoader loader;
        switch (v.getId()) {
            case R.id.btnALlVideo:
                loader = new LocalMediaLoader(activity);
                loader.loadVideos(AppDirs.appDir, loadingLayout);
                break;
            case R.id.btnChangeMusicVideo:
                loader = new LocalMediaLoader(activity);
                loader.loadVideos(AppDirs.changeVideoMusicDir, loadingLayout);
                break;
            case R.id.btnPicSelfie:
                loader = new LocalMediaLoader(activity);
                loader.loadPhotos(AppDirs.selfieImageDir, loadingLayout);
                break;
            case R.id.btnVideoSelfie:
                loader = new LocalMediaLoader(activity);
                loader.loadVideos(AppDirs.selfieVideoDir, loadingLayout);
                break;
            case R.id.btnCropImage:
                loader = new LocalMediaLoader(activity);
                loader.loadPhotos(AppDirs.cropImageDir,
                        loadingLayout);
                break;
            case R.id.btnMp3Cutter:
                loader = new LocalMediaLoader(activity);
                // The shared media list is emptied before AudioLoadTask starts with the new loader
                // and the loading view.
                SlideshowState.mediaSourceList.clear();
                AudioLoadTask task = new AudioLoadTask(
                        loader, loadingLayout);
                task.execute();
                break;
            case R.id.btnSlideshowVideo:
                startActivity(new Intent(activity, MyStudioActivity.class));
                break;
            case R.id.btnEditorPic:
                // The PhotoEditor folder under AppDirs.appDir is created, along with any missing
                // parents, before its photos are loaded.
                File saveDir = new File(AppDirs.appDir + "/PhotoEditor");
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                new LocalMediaLoader(this.activity).loadPhotos(saveDir,
                        this.loadingLayout);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
