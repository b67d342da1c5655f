/*
 * Untitled dialog whose whole content is an indeterminate ProgressBar on a transparent window.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner AdBannerManager shows for the second before an interstitial opens.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key and outside taps do not close it, so its owner must dismiss it.
        setCancelable(false);
    }
}
