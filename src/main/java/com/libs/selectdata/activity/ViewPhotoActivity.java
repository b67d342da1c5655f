/*
 * Shows one photo whose path arrives in the "data" intent extra, with share icons and, when the
 * shared preview list holds more than one item, a horizontal thumbnail strip. onCreate must run
 * first, because it sets host, photoFile and the views that loadPhoto, setFullScreen and the share
 * code all use. setFullScreen switches the media area between half-screen and full-screen height,
 * and back or the home item leaves full-screen before closing. Each social icon calls shareToApp,
 * which checks that the target package is installed before sending the image as a FileProvider
 * URI; the plain share icon offers every app that accepts images.
 */
package com.libs.selectdata.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.picker.ui.PhotoRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;

import java.io.File;

import app.listeners3.DeleteDialogListener;
import app.listeners3.ToggleClickListener;
import app.listeners3.ViewClickListener;

import recycler.RecyclerHelper;

import screen.ScreenMetrics;

import app.callbacks.SlideshowState;

import app.text.TextScaler;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int NONE;
    public File photoFile;
    public LinearLayout secondView;
    public LinearLayout videoView;
    public ImageView fullScreenButton;
    /**
     * Assigned to this activity in onCreate; loadPhoto hands it to Glide, so it is null until
     * onCreate has run.
     */
    public ViewPhotoActivity host;
    /**
     * true if we're in full-screen mode.
     */
    public boolean isFullScreen = false;
    public ImageView photoView;
    public String photoPath;
    public TextView infoText;

    /**
     * Created only when the preview list has more than one item; otherwise it stays null.
     */
    public PhotoRecyclerAdapter photoAdapter;


    public int index = 0;

    static {
        NONE = 0;
    }

    /**
     * Switches between the two layouts. Full-screen hides the lower panel and makes the media area
     * screenWidth tall. Normal mode makes it screenWidth / 2 tall and shows the panel again. The
     * toggle icon is swapped to match the new state.
     */
    public final void setFullScreen(boolean b) {
        isFullScreen = b;
        if (isFullScreen) {
            fullScreenButton.setImageResource(R.drawable.icon_full_screen_close);
            secondView.setVisibility(View.GONE);
            // With a 1080 px screen width the media area becomes 1080 px tall here, against 540 px
            // in the normal branch.
            LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.screenWidth);
            lpf.gravity = Gravity.CENTER;
            videoView.setLayoutParams(lpf);
        } else {
            fullScreenButton.setImageResource(R.drawable.icon_full_screen_open);
            LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.screenWidth / 2);
            lpf.gravity = Gravity.CENTER;
            videoView.setLayoutParams(lpf);
            secondView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the placeholder drawable while Glide loads and the broken-image drawable if loading
     * fails; a null path leaves photoView untouched. Needs host and photoView from onCreate.
     */
    public final void loadPhoto(String photoPath) {
        if (photoPath != null) {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);

            Glide.with(host)
                    .load(photoPath)

                    .apply(options)
                    .dontAnimate().into(photoView);
        }
    }

    /**
     * pakageName limits the intent to one app, and name only appears in the not-installed toast.
     * Any exception, such as a null photoFile or a file outside the provider's configured paths,
     * ends in the outer catch's error toast.
     */
    public final void shareToApp(String pakageName, String name) {

        try {
            // The authority is the app's package name plus ".provider"; it must match the
            // FileProvider declared for the app, or getUriForFile throws.
            Uri videoURI = FileProvider.getUriForFile(this, this.getApplication().getPackageName() + ".provider", photoFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            shareIntent.setType("image/*");


            boolean installed = false;
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // empty catch leaves installed false, so the toast below shows instead of the chooser.
            try {
                getPackageManager().getPackageInfo(pakageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (Exception e) {


            }

            if (installed) {
                shareIntent.setPackage(pakageName);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));

            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + name, Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A press in full-screen only returns to normal mode; only a press in normal mode finishes the
     * activity.
     */
    @Override
    public final void onBackPressed() {
        if (isFullScreen) {
            isFullScreen = false;
            setFullScreen(isFullScreen);
        } else finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFacebook:

                shareToApp("com.facebook.katana", "Facebook");
                break;

            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                break;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                break;
            case R.id.imgShare:
                try {
                    Uri videoURI = FileProvider.getUriForFile(this, this.getApplication().getPackageName() + ".provider", photoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);

                    startActivity(Intent.createChooser(shareIntent, "Share Photo"));

                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //set Full Screen Flag
        setContentView(R.layout.main_photo_viewer);

        // May be null when the extra is absent; new File(null) then throws NullPointerException,
        // the catch swallows it and photoFile stays null.
        photoPath = getIntent().getStringExtra("data");


        try {
            photoFile = new File(photoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be set before loadPhoto below, which passes host to Glide.
        host = this;
        index = 0;

        secondView = findViewById(R.id.viewSecond);
        videoView = findViewById(R.id.prlVideoView);
        // Starts at screenWidth / 2, the same height setFullScreen(false) uses, matching
        // isFullScreen being false.
        LinearLayout.LayoutParams lpvv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenMetrics.screenWidth / 2);
        videoView.setLayoutParams(lpvv);

        fullScreenButton = findViewById(R.id.buttonFullScreen);
        infoText = findViewById(R.id.tv_info);
        infoText.setVisibility(View.GONE);
        TextView titleBar = findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.photo_viewer));
        TextScaler.scale(this, 1.4f, titleBar);

        //on back click
        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new ViewClickListener(this, 0));

        photoView = (ImageView) findViewById(R.id.photoViewer);
        fullScreenButton.setOnClickListener(new ToggleClickListener(this));

        loadPhoto(photoPath);

        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);

        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerPhoto);
        // With 0 or 1 preview items the else branch gives the strip height 0 so it takes no space.
        // For a 1080 px screen the strip is 135 px tall.
        int size = SlideshowState.previewItems.size();
        if (size > 1) {
            int height = ScreenMetrics.screenWidth / 8;
            LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            recyclerView.setLayoutParams(lpr);
            RecyclerHelper recyclerHelper = new RecyclerHelper();
            recyclerHelper.initiateOnMove = false;
            recyclerHelper.initiateOnLongPress = true;
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            photoAdapter = new PhotoRecyclerAdapter(2, SlideshowState.previewItems, host, new DeleteDialogListener(this));
            photoAdapter.setHasStableIds(true);
            // The RecyclerView receives the adapter returned by wrapAdapter, not photoAdapter
            // itself, and attachRecyclerView runs only after it is set.
            recyclerView.setAdapter(recyclerHelper.wrapAdapter(photoAdapter));
            recyclerHelper.attachRecyclerView(recyclerView);
        } else {
            LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            recyclerView.setLayoutParams(lpr);

        }
    }

    /**
     * Routing home through onBackPressed applies the same full-screen-first rule; the super result
     * is still returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
