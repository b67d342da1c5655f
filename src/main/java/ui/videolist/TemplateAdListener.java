/*
 * Receives native ad load results for template list rows and ignores both outcomes.
 */
package ui.videolist;

import app.ads.AdEventListener;

public final class TemplateAdListener implements AdEventListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {

    }
}
