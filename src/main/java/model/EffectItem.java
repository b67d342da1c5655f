/*
 * Pairs one effect's data with its display name, looked up once from the effect type when the item
 * is built, plus the selection flag the list toggles.
 */
package model;

import app.data.EffectData;
import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

/** An effect in the effect tool's list. */
public final class EffectItem {
    public final EffectData data;
    public final String name;
    public boolean selected;

    public EffectItem(EffectData data) {
        this.data = data;
        this.name = GSEffectUtils.getEffect(data.effectType).getName();
    }
}
