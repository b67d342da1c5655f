/*
 * Wraps a single non-null GSEffectUtils.EffectType.
 */
package app.data;

import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EffectData {
    public final GSEffectUtils.EffectType effectType;

    public EffectData(GSEffectUtils.EffectType effectType) {
        // Rejects a null effect type at construction.
        Intrinsics.checkNotNullParameter(effectType, "effectType");
        this.effectType = effectType;
    }
}
