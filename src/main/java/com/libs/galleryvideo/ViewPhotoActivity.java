package com.libs.galleryvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;

import recycler.RecyclerHelper;

import java.io.File;

import listeners.PhotoBackClickListener;
import listeners.PhotoItemClickListener;

import adapters.PhotoAdapter;

import ui.TextScaler;

import screen.ScreenMetrics;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    public PhotoAdapter photoAdapter;
    /**
     * Holds this activity; it serves as the Glide context and as the context handed to the
     * adapter.
     */
    public ViewPhotoActivity self;
    public String photoPath;
    public File photoFile;
    public ImageView photoView;
    public int currentIndex = 0;
    public TextView infoText;

    /**
     * Checks that the target package exists by letting getPackageInfo throw, pins the share intent
     * to it, and still shows a chooser; an absent app gives an install toast, and any other
     * failure an error toast.
     */
    public final void shareToApp(String appPackageName, String appname) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.photoFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.setType("image/*");
            boolean isAppInstalled = false;
            try {
                getPackageManager().getPackageInfo(appPackageName, 1);
                isAppInstalled = true;
            } catch (Exception e) {
            }

            if (isAppInstalled) {
                intent.setPackage(appPackageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Install " + appname, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                return;
            case R.id.imgShare:
                try {
                    Uri uriForFile = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.photoFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                    return;
                } catch (Exception e) {
                    // Duration 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(getApplication(), "Error:" + e, 0).show();
                    return;
                }
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView( R.layout.main_photo_viewer);

        // With no "data" extra, photoPath is null, new File throws, and photoFile stays null;
        // shares then fail inside their try blocks and show the error toast.
        this.photoPath = getIntent().getStringExtra("data");
        try {
            photoFile = new File(photoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.self = this;
        this.currentIndex = 0;

        infoText = (TextView) findViewById(R.id.tv_info);
        infoText.setVisibility(View.GONE);

        TextView titleText = (TextView) findViewById(R.id.titleBar);
        titleText.setText(getString(R.string.photo_viewer));
        TextScaler.scaleText(this, 1.4F, titleText);

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new PhotoBackClickListener(this));

        photoView = (ImageView) findViewById(R.id.photoViewer);

        // Glide is skipped for a null path, leaving the ImageView as the layout defines it.
        if (photoPath != null) {
            Glide.with(this.self)
                    .load(photoPath)
                    .into(photoView);
        }

        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerPhoto);
        // The thumbnail strip is only shown when there is more than one photo.
        if (SlideshowState.previewItems.size() > 1) {
            // Strip height is one eighth of the screen width, e.g. 1080 px wide gives 135 px.
            int dimension = ScreenMetrics.screenWidth / 8;
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, dimension));
            RecyclerHelper snapHelper = new RecyclerHelper();
            // The helper is set not to start on move but on a long press, before it wraps the
            // adapter and attaches to the list.
            snapHelper.startOnMove = false;
            snapHelper.startOnLongPress = true;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL; false keeps items in forward order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.photoAdapter = new PhotoAdapter(SlideshowState.previewItems, this.self, new PhotoItemClickListener(this));
            this.photoAdapter.J(true);
            // The helper's wrapped adapter goes to the RecyclerView instead of photoAdapter
            // itself.
            recyclerView.setAdapter(snapHelper.wrapAdapter(this.photoAdapter));
            snapHelper.attachRecyclerView(recyclerView);
            // Returning here skips the collapse below, which applies only when the strip is not
            // shown.
            return;
        }
        // A zero-height strip takes no space, leaving the image and share buttons alone.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the toolbar's up button.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
