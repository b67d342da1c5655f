/*
 * Turns FFmpeg statistics into a percentage of the expected video length. It updates the service's
 * progress notification and posts the value to the main thread for the render screen.
 */
package app.render.service;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import com.jalvomex.photowithmusic.v1.slideshowcreator.service.CreateVideoService;

import androidx.core.app.NotificationCompat;

import java.math.BigDecimal;

public final class RenderProgressListener implements StatisticsCallback {
    public final CreateVideoService service;

    @Override
    public final void apply(final Statistics statistics) {
        final int n = 100;
        if (statistics == null) {
            return;
        }
        final int time = statistics.getTime();
        // Statistics with no time, or a time of zero or less, carry no progress and are skipped.
        if (time <= 0) {
            return;
        }
        final int n2 = (int) this.service.durationSeconds * 1000;
        // Elapsed milliseconds times 100, divided by the duration in milliseconds and rounded half
        // up to a whole number; 15000 ms of a 60 s video gives 25.
        final String s = new BigDecimal(time).multiply(new BigDecimal(100)).divide(new BigDecimal(n2), 0, 4).toString();
        final CreateVideoService service = this.service;
        final float parseFloat = Float.parseFloat(s);
        final NotificationCompat.Builder builder = service.notificationBuilder;
        builder.setProgress(n, (int) parseFloat, false);
        service.notificationManager.notify(1201, builder.build());
        new Handler(Looper.getMainLooper()).post(new UpdateProgressRunnable(parseFloat));
    }

    public RenderProgressListener(final CreateVideoService service) {
        this.service = service;
    }
}
