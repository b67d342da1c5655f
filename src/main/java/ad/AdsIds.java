/*
 * Static table that maps the ad SDK's view id names to the app's R.id values, one field per id.
 * Renaming a view id in a layout means changing the matching line here, or this class no longer
 * compiles.
 */
package ad;

import com.jalvomex.photowithmusic.R;

/**
 * The ad SDK's id resource ids, which in the merged build are the app's R.id values.
 */
public final class AdsIds {
    public static final int ads_container = R.id.ads_container;
    public static final int btnSkip = R.id.btnSkip;
    public static final int btn_get_started = R.id.btn_get_started;
    public static final int fr_ads = R.id.fr_ads;
    public static final int im_LogoSlide = R.id.im_LogoSlide;
    public static final int iv_done = R.id.iv_done;
    public static final int layoutDots = R.id.layoutDots;
    public static final int recyclerView = R.id.recyclerView;
    public static final int tvNotSupport = R.id.tvNotSupport;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_title = R.id.tv_title;
    public static final int view_pager2 = R.id.view_pager2;
}
