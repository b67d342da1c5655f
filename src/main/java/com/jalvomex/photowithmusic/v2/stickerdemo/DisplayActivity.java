/*
 * Shows a single image whose URI string arrives in the "image" intent extra, under a toolbar with
 * an up arrow. Pressing that arrow goes back through onBackPressed.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvomex.photowithmusic.R;

public class DisplayActivity extends AppCompatActivity{
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        imageView = findViewById(R.id.iv_dis);
        // MainActivityTest sends an absolute file path here, which Uri.parse accepts as a
        // path-only URI.
        String str = getIntent().getStringExtra("image");
        // TextUtils.isEmpty is true for both null and "", so a missing extra or a failed save
        // leaves the ImageView blank instead of throwing.
        if (!TextUtils.isEmpty(str)) {
            imageView.setImageURI(Uri.parse(str));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The call still falls through to super, so its result, not this branch, decides the
            // return value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dislplay, menu);
        return true;
    }
}
