/*
 * Maps the ad SDK's two button string names to the app's R.string ids.
 */
package ad;

import com.jalvomex.photowithmusic.R;

/**
 * The ad SDK's string resource ids, which in the merged build are the app's R.string values.
 */
public final class AdsStrings {
    public static final int multi_sdk_get_started = R.string.multi_sdk_get_started;
    public static final int multi_sdk_next = R.string.multi_sdk_next;
}
