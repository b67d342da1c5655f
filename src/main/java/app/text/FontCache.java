/*
 * One shared instance that owns a SizedCache of AnimationData keyed by string, created with size
 * 20.
 */
package app.text;

import animation.AnimationData;
import cache.SizedCache;

public final class FontCache {

    public static final FontCache instance = new FontCache();

    public final SizedCache<String, AnimationData> cache = new SizedCache<>(20);
}
