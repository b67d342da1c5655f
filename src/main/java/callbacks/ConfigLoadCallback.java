package callbacks;

import android.content.Intent;

import com.jalvomex.photowithmusic.MainFromNotification;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;

/**
 * Once the notification screen's config load ends, home opens with "from" set to the screen's
 * notificationType ("1": home opens the first favourite), and the screen closes.
 */
public final class ConfigLoadCallback implements ConfigLoader.LoadCallback {
    public final MainFromNotification activity;

    public ConfigLoadCallback(MainFromNotification activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        Intent intent = new Intent(activity, MainHomeApplication.class);
        intent.putExtra("from", activity.notificationType);
        activity.startActivity(intent);
        activity.finish();
    }
}
