/*
 * Shows one photo, whose path comes from the "data" extra and is loaded with Glide, and offers
 * buttons to share that file to specific apps or through a general chooser. When
 * SelectedPhotos.photos holds more than one entry, it also builds a horizontal strip of those
 * photos with PhotoAdapter, wrapped and attached by RecyclerHelper; otherwise the strip gets zero
 * height. The photo's File, built once in onCreate, is used by both share paths.
 */
package com.jalvomex.photowithmusic.v3.base.libs.galleryvideo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;

import java.io.File;

import ee.TitleStyler;
import ng.RecyclerHelper;
import qg.BackClickListener2;
import qg.PhotoItemClickListener;
import rg.PhotoAdapter;
import vd.SelectedPhotos;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so Glide.with and the adapter receive the activity.
     */
    public ViewPhotoActivity activity;
    public ImageView photoViewer;

    public String photoPath;
    public TextView tvInfo;
    public int curIndex = 0;
    public PhotoAdapter adapter;
    /**
     * Stays null when no "data" extra was given, because the constructor call below throws and is
     * caught.
     */
    public File mPhotoFile;

    public final void shareToApp(String packageName, String appName) {
        try {
            Uri photoURI = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", mPhotoFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", photoURI);
            intent.setType("image/*");
            boolean isInstalled = false;
            try {
                getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (Exception e) {
            }
            if (isInstalled) {
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                break;
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                break;
            // The general share has no package set, so every app that accepts images can appear in
            // the chooser.
            case R.id.imgShare:
                try {
                    Uri photoURI = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", mPhotoFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_photo_viewer);
        photoPath = getIntent().getStringExtra("data");
        try {
            // java.io.File throws NullPointerException for a null path; catching it lets the
            // screen open without a photo.
            mPhotoFile = new File(photoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity = this;
        curIndex = 0;
        this.tvInfo = (TextView) findViewById(R.id.tv_info);
        this.tvInfo.setVisibility(View.GONE);
        TextView titleBar = (TextView) findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.photo_viewer));
        TitleStyler.applyStyle(ViewPhotoActivity.this, 1.4f, titleBar);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener2(this));

        photoViewer = (ImageView) findViewById(R.id.photoViewer);

        // Glide is called only with a path, so a missing extra leaves the viewer empty.
        if (!(this.photoPath == null)) {
            Glide.with(this.activity).load(this.photoPath).into(this.photoViewer);
        }
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);

        RecyclerView photoRecycler = (RecyclerView) findViewById(R.id.recyclerPhoto);
        // A strip is built only for two or more selected photos; with zero or one, the
        // RecyclerView is collapsed to height 0 but stays in the layout.
        if (SelectedPhotos.photos.size() > 1) {
            // Integer division, so the height is one eighth of z_2.e rounded down.
            int itemHeight = z_2.e / 8;
            photoRecycler.setLayoutParams(new LinearLayout.LayoutParams(-1, itemHeight));
            final RecyclerHelper recyclerHelper = new RecyclerHelper();
            // The helper is configured before wrapAdapter and attach, so both calls see these
            // settings.
            recyclerHelper.snapEnabled = false;
            recyclerHelper.pagerEnabled = true;

            photoRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            this.adapter = new PhotoAdapter(SelectedPhotos.photos, activity, new PhotoItemClickListener(this));
            // Must be set before setAdapter below, since RecyclerView does not allow the
            // stable-ids flag to change once the adapter has observers.
            this.adapter.setHasStableIds(true);
            photoRecycler.setAdapter(recyclerHelper.wrapAdapter(adapter));
            recyclerHelper.attach(photoRecycler);
        } else {
            photoRecycler.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home action through onBackPressed, then still lets the superclass
        // handle the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
