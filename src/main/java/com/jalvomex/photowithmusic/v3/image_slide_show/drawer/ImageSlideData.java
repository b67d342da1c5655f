/*
 * Serializable description of one photo slide, paired with the photo the following transition
 * blends into, so each slide carries both ends of its transition.
 */
package com.jalvomex.photowithmusic.v3.image_slide_show.drawer;

import com.jalvomex.photowithmusic.v3.utils.LookupUtils;

import java.io.Serializable;

/**
 * One slide of the photo slideshow: its photo, the photo the transition after it goes to (the
 * same photo on the last slide) and the colour lookup put on it. slideId tells slides apart.
 */
public final class ImageSlideData implements Serializable {
    private final long slideId;
    private final String fromImagePath;
    private final String toImagePath;
    /**
     * Not final: setLookupType lets a slide's colour filter change after creation, while its id
     * and paths stay fixed.
     */
    private LookupUtils.LookupType lookupType;

    public ImageSlideData(long slideId, String fromImagePath, String toImagePath, LookupUtils.LookupType lookupType) {
        this.slideId = slideId;
        this.fromImagePath = fromImagePath;
        this.toImagePath = toImagePath;
        this.lookupType = lookupType;
    }

    public long getSlideId() {
        return slideId;
    }

    public String getFromImagePath() {
        return fromImagePath;
    }

    public String getToImagePath() {
        return toImagePath;
    }

    public LookupUtils.LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupUtils.LookupType lookupType) {
        this.lookupType = lookupType;
    }
}
