/*
 * Pairs the short label "IPageCurl" with the inverted_page_curl_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSInvertedPageCurlTransition extends GSTransition{
    public GSInvertedPageCurlTransition() {
        super(R.raw.inverted_page_curl_transition_code,"IPageCurl" );
    }
}
