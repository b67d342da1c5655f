/*
 * Serializable entry of the video slideshow; path and slot id are fixed, while the effect type
 * stays mutable so a chosen effect can be swapped in place.
 */
package com.jalvomex.photowithmusic.v3.data;

import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

import java.io.Serializable;

/** A video of the video slideshow with the id of its preview slot and its effect. */
public final class VideoInSlideData implements Serializable {
    public final String path;
    public final int slideId;
    public GSEffectUtils.EffectType gsEffectType;

    public VideoInSlideData(String path, int slideId, GSEffectUtils.EffectType gsEffectType) {
        this.path = path;
        this.slideId = slideId;
        this.gsEffectType = gsEffectType;
    }
}
