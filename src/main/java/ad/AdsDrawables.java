/*
 * Static table that maps the ad SDK's drawable names to the app's own R.drawable ids, one field
 * per image. A resource renamed or removed in the app makes this class fail to compile rather than
 * fail at run time. Field names are kept exactly as the resources are spelled.
 */
package ad;

import com.jalvomex.photowithmusic.R;

/**
 * The ad SDK's drawable resource ids, which in the merged build are the app's R.drawable values.
 */
public final class AdsDrawables {
    public static final int sdk_ads_ic_china_flag = R.drawable.sdk_ads_ic_china_flag;
    /**
     * Paired dot images for the unselected and selected state.
     */
    public static final int sdk_ads_ic_dot_not_select = R.drawable.sdk_ads_ic_dot_not_select;
    public static final int sdk_ads_ic_dot_selected = R.drawable.sdk_ads_ic_dot_selected;
    public static final int sdk_ads_ic_en_flag = R.drawable.sdk_ads_ic_en_flag;
    public static final int sdk_ads_ic_en_french = R.drawable.sdk_ads_ic_en_french;
    public static final int sdk_ads_ic_en_german_flag = R.drawable.sdk_ads_ic_en_german_flag;
    public static final int sdk_ads_ic_en_hindi_flag = R.drawable.sdk_ads_ic_en_hindi_flag;
    public static final int sdk_ads_ic_en_indo_flag = R.drawable.sdk_ads_ic_en_indo_flag;
    public static final int sdk_ads_ic_en_portuuese_flag = R.drawable.sdk_ads_ic_en_portuuese_flag;
    public static final int sdk_ads_ic_en_spanish_flag = R.drawable.sdk_ads_ic_en_spanish_flag;
}
