/*
 * Menu of the app's output folders. Each button in onClick builds a FolderActions from this
 * activity and its AdsManager, then either starts a background scan (FolderScanTask over a
 * directory, Mp3ScanTask for audio) or opens saved projects or an image folder directly. Before a
 * scan starts, the matching shared MyApplication list (selectedVideos or effectList) is cleared.
 * onCreate wires every button to onClick and loads a banner ad.
 */
package com.jalvomex.photowithmusic.selectdata.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.video.maker.FolderActions;
import core.video.maker.FolderScanTask;
import core.video.maker.Mp3ScanTask;
import core.video.maker.ads.AdsManager;
import core.video.maker.ui.font.FontScaler;
import core.video.maker.storage.AppDirectories;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.slideshowcreator.MyApplication;

import java.io.File;

/**
 * Shows all our folders
 */
public class ViewAllFolderActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public ProgressBar loadingBar;
    /**
     * Created in onCreate and shared by every FolderActions built in onClick; clicks can only
     * arrive after onCreate has set the listeners, so it is set by then.
     */
    public AdsManager adHelper;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnALlVideo:
                FolderActions allVideos = new FolderActions(activity, adHelper);
                File all = AppDirectories.allVideoDir;
                // Cleared on the main thread before the scan task is started.
                MyApplication.selectedVideos.clear();
                new FolderScanTask(allVideos, all).execute();
                break;

            case R.id.btnMp3Cutter:
                FolderActions mp3 = new FolderActions(activity, adHelper);
                // The mp3 scan takes no directory here; only effectList is cleared first.
                MyApplication.effectList.clear();
                new Mp3ScanTask(mp3).execute();
                break;

            case R.id.btnChangeMusicVideo:
                FolderActions sound = new FolderActions(activity, adHelper);
                File music = AppDirectories.changeMusicDir;
                MyApplication.selectedVideos.clear();
                new FolderScanTask(sound, music).execute();
                break;

            case R.id.btnProjectSave:
                FolderActions save = new FolderActions(activity, adHelper);
                save.openSavedProjects();
                break;

            case R.id.btnCropImage:
                FolderActions folderActions = new FolderActions(activity, adHelper);
                File file = AppDirectories.cropImageDir;
                folderActions.openImageFolder(file);
                break;
            case R.id.btnEditorPic:
                // The PhotoEditor subfolder under allVideoDir is created the first time it is
                // needed, before it is passed to openImageFolder.
                File editFolder = new File(AppDirectories.allVideoDir + "/PhotoEditor");
                if (!editFolder.exists()) {
                    editFolder.mkdirs();
                }
                FolderActions editor = new FolderActions(activity, adHelper);
                editor.openImageFolder(editFolder);
                break;


            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_all_folder);
        MyApplication application = MyApplication.instance;
        activity = this;

        TextView titleBar = findViewById(R.id.titleBar);

        titleBar.setText(getString(R.string.extra_my_all_foder));
        FontScaler.apply(this, 1.4f, titleBar);

        loadingBar = findViewById(R.id.progress_circular_loading);
        loadingBar.setVisibility(View.GONE);

        findViewById(R.id.btnALlVideo).setOnClickListener(this);
        findViewById(R.id.btnChangeMusicVideo).setOnClickListener(this);
        findViewById(R.id.btnCropImage).setOnClickListener(this);
        findViewById(R.id.btnEditorPic).setOnClickListener(this);
        findViewById(R.id.btnMp3Cutter).setOnClickListener(this);
        findViewById(R.id.btnProjectSave).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);



        // Built after activity is assigned, since the helper takes that reference; load runs
        // before the banner is placed into rootAdsView.
        adHelper = new AdsManager(activity);
        adHelper.load();
        LinearLayout ad = findViewById(R.id.rootAdsView);
        adHelper.showBanner(ad);


    }
}
