/*
 * Pairs a non-null file path with a non-null GSEffectUtils.EffectType, both fixed after
 * construction.
 */
package app.data;

import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EffectFileData {
    public final GSEffectUtils.EffectType effectType;
    public final String path;

    /**
     * The path comes first here, although the effect type is the field declared first.
     */
    public EffectFileData(String path, GSEffectUtils.EffectType effectType) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(effectType, "effectType");
        this.path = path;
        this.effectType = effectType;
    }
}
