/*
 * Maps an effect type to a GSEffect that pairs the raw GLSL resource id with a display name.
 */
package com.jalvomex.photowithmusic.v3.gs_effect;

import com.jalvomex.photowithmusic.R;

/**
 * The video effects by type. Each effect is a GLSL snippet (a raw resource) defining
 * vec4 effect() over the video texture sTexture at vTextureCoord, with the time uniform _motion.
 */
public final class GSEffectUtils {
    public enum EffectType {
        NONE
    }

    public static final class GSEffect {
        private final int gsEffectCodeId;
        private final String name;

        public GSEffect(int gsEffectCodeId, String name) {
            this.gsEffectCodeId = gsEffectCodeId;
            this.name = name;
        }

        public int getGsEffectCodeId() {
            return gsEffectCodeId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Every type, NONE included, falls to the default branch and gets effect_none_code named
     * "None"; a new GSEffect is built on each call, and a null type throws from the switch.
     */
    public static GSEffect getEffect(EffectType type) {
        switch (type) {
            default:
                return new GSEffect(R.raw.effect_none_code, "None");
        }
    }
}
