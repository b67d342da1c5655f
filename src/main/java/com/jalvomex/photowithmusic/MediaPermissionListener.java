/*
 * Dexter listener run after the media permission request for a theme. Once every permission is
 * granted, it opens the photo picker, downloads the theme video first when it is missing, or shows
 * a no-internet toast when it cannot. It then marks the theme as selected in the adapter. A
 * permanent denial leads to the settings dialog.
 */
package com.jalvomex.photowithmusic;

import android.widget.Toast;

import app.data.ThemeLinkData;
import export.ExportFileHelper;
import app.gallery.adapter.ThemeAdapter;
import app.media.files.NetworkUtils;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPermissionListener implements MultiplePermissionsListener {
    /**
     * host supplies the home activity, its context and menuHelper, and the theme adapter.
     */
    public final MainHomeApplication.PermissionHost host;
    public final ThemeLinkData linkInfo;

    public MediaPermissionListener(MainHomeApplication.PermissionHost host, ThemeLinkData linkInfo) {
        this.host = host;
        this.linkInfo = linkInfo;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            ThemeLinkData linkData = this.linkInfo;
            Intrinsics.checkNotNullParameter(linkData, "linkData");
            StringBuilder sb = new StringBuilder();
            ExportFileHelper exportHelper = ExportFileHelper.INSTANCE;
            // Expected local video, e.g. themeDir "/data/themes" and fileName "love" give
            // "/data/themes/love.mp4".
            String filePath1 = sb.append(ExportFileHelper.themeDir).append('/').append(linkData.fileName).append(".mp4").toString();
            // A link of "none" means there is nothing to download, so the picker opens without a
            // theme name.
            if (!Intrinsics.areEqual(linkData.link, "none")) {
                if (new File(filePath1).exists()) {
                    PickMediaActivity.Companion.startMultipleMediaPicking(MainHomeApplication.instance, MediaKind.PHOTO, linkData.fileName);
                } else if (NetworkUtils.isNetworkAvailable(this.host.home.context)) {
                    // bind must come before startDownload so the helper knows which theme and
                    // adapter to use.
                    this.host.home.menuHelper.bind(linkData, this.host.adapter);
                    this.host.home.menuHelper.startDownload();
                } else {
                    MainHomeApplication home = this.host.home;
                    Toast.makeText(home.context, home.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                PickMediaActivity.Companion.startMultipleMediaPicking(this.host.home, MediaKind.PHOTO);
            }
            // The selection is updated in every granted branch, including the offline toast case.
            ThemeAdapter themeAdapter = this.host.adapter;
            String themeFileName = this.linkInfo.fileName;
            Intrinsics.checkNotNullParameter(themeFileName, "themeFileName");
            themeAdapter.selectedTheme = themeFileName;
            themeAdapter.notifyDataSetChanged();
        }
        // A partial grant with a permanent denial sends the user to settings; a partial grant with
        // only temporary denials does nothing.
        if (report.isAnyPermissionPermanentlyDenied()) {
            MainHomeApplication.showPermissionSettingsDialog(this.host.home.context);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // The request always continues, so the system dialog appears with no custom rationale.
        token.continuePermissionRequest();
    }
}
