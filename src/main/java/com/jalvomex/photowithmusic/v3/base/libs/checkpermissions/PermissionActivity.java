/*
 * Splash screen that hides the system bars, shows the splash layout and, once storage, camera and
 * audio permissions are in place, loads configuration and then shows an interstitial that hands
 * control to InterstitialCallback. onCreate calls startApp directly below API 23 or when all four
 * permissions are already held. Otherwise it returns, and only onRequestPermissionsResult can call
 * startApp, when a request with code 100 comes back with nothing denied. When some permissions are
 * denied and the system says a rationale should be shown, a dialog offers to ask again through
 * RationaleDialogListener or to cancel through DeniedDialogListener.
 */
package com.jalvomex.photowithmusic.v3.base.libs.checkpermissions;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;

import qc.AdConfig;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.app.ActivityCompat;

import permission.DeniedDialogListener;

public class PermissionActivity extends BaseActivity implements PermissionChecker.PermissionCallback {
    public LinearLayout loadingView;
    /**
     * Self reference, so the anonymous callback in startApp can pass the activity without writing
     * PermissionActivity.this.
     */
    public PermissionActivity activity = this;

    /**
     * Makes the loading view visible, then runs ConfigLoader. The interstitial is requested only
     * inside onLoaded, so it always comes after the loader reports completion.
     */
    public final void startApp() {
        loadingView.setVisibility(View.VISIBLE);
        ConfigValues.frames.size();
        new ConfigLoader(activity, new ConfigLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                ConfigValues.frames.size();
                AdConfig.showInterstitial(activity, true, new InterstitialCallback(PermissionActivity.this));
            }
        }).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            controller.hide(WindowInsetsCompat.Type.systemBars());
        }

        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        loadingView = (LinearLayout) findViewById(R.id.viewLoading);
        // Stays hidden until startApp runs, so it appears only once the permissions allow startup.
        loadingView.setVisibility(View.GONE);
        // Runtime permissions exist only from API 23, so below that startApp runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionChecker.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Log.i("MainActivity", "Permissions are granted. Good to go!");
                startApp();
                return;
            }
            // With a permission missing, startApp is not called here, so startup depends on
            // onRequestPermissionsResult receiving code 100 with no denials.
            return;
        }
        startApp();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code, or with an empty grant array, are ignored entirely.
        if (requestCode == 100 && grantResults.length > 0) {
            ArrayList deniedPermissions = new ArrayList();
            for (int index = 0; index < permissions.length; index++) {
                // A value of -1 marks a refused permission; for example, camera granted and audio
                // refused leaves only the audio permission in the list.
                if (grantResults[index] == -1) {
                    deniedPermissions.add(permissions[index]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                startApp();
                return;
            }
            // Stops at the first denied permission for which the system still wants a rationale;
            // if none qualifies, no dialog is shown and the app is not started.
            boolean showRationale = false;
            Iterator iterator = deniedPermissions.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, (String) iterator.next())) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale) {
                // The positive button goes to RationaleDialogListener, which receives the denied
                // list; the negative button goes to DeniedDialogListener.
                RationaleDialogListener rationaleDialogListener = new RationaleDialogListener(this, deniedPermissions);
                DeniedDialogListener cancelClickListener = new DeniedDialogListener(this);
                new AlertDialog.Builder(this).setMessage("Some permissions are not granted. Application may not work as expected. Do you want to grant them?").setPositiveButton("OK", rationaleDialogListener).setNegativeButton("Cancel", cancelClickListener).create().show();
            }
        }
    }
}
