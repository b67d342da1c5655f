/*
 * Maps the ad SDK's layout names to the app's R.layout ids; each field copies one id unchanged.
 */
package ad;

import com.jalvomex.photowithmusic.R;

/**
 * The ad SDK's layout resource ids, which in the merged build are the app's R.layout values.
 */
public final class AdsLayouts {
    public static final int activity_intro = R.layout.activity_intro;
    public static final int activity_language_start = R.layout.activity_language_start;
    public static final int sdk_ads_item_slide_layout = R.layout.sdk_ads_item_slide_layout;
}
