/*
 * Receives native ad load results for home list rows and ignores both outcomes.
 */
package ui.videolist;

import app.ads.AdEventListener;

public final class HomeAdListener implements AdEventListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {

    }
}
