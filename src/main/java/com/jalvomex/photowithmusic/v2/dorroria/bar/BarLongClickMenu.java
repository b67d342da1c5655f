/*
 * Long-press handler for one overlay on the timeline bar. It turns dragging off, records the
 * selected index, tints the overlay red, slides up the shared action panel and rewires that
 * panel's buttons to this overlay and index. Which buttons are shown depends on the overlay type
 * and then on the sticker type. Full-time is hidden for audio mix and transitions, edit and
 * transition appear only for GIFs (edit not for paint stickers), copy is hidden for filters, and
 * transition-only-image stickers lose delete and copy. Listeners are reattached on every long
 * press because the panel is shared between overlays.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;

import app.dorroria.overlay.OverlayActionClickListener;
import app.dorroria.overlay.OverlayDeleteClickListener;
import app.dorroria.overlay.OverlayEditClickListener;
import app.dorroria.overlay.OverlayShowAnimationListener;

public final class BarLongClickMenu implements View.OnLongClickListener {
    public final OverlayDorroRiaBar bar;
    public final int index;
    public final DorroRiaOverlay overlay;

    @Override
    public final boolean onLongClick(View view) {
        OverlayDorroRiaBar barVar = this.bar;
        int i = this.index;
        DorroRiaOverlay dorroRiaOverlay = this.overlay;
        // Dragging stays off while the menu is open, so the handles of the selected bar don't move
        // under it.
        barVar.dragEnabled = false;
        barVar.selectedIndex = i;
        // -65536 is the Android ARGB int for opaque red, the same value as Color.RED.
        dorroRiaOverlay.setOverlayColor(-65536);
        barVar.activity.actionLabelRoot.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(barVar.activity, R.anim.slide_up);
        barVar.activity.actionLabelRoot.startAnimation(loadAnimation);
        loadAnimation.setAnimationListener(new OverlayShowAnimationListener(barVar));
        LinearLayout linearLayout = (LinearLayout) barVar.activity.findViewById(R.id.action_delete);
        linearLayout.setOnClickListener(new OverlayDeleteClickListener(barVar, i));
        LinearLayout linearLayout2 = (LinearLayout) barVar.activity.findViewById(R.id.action_fullTime);
        linearLayout2.setOnClickListener(new UpdateStartTimeClickListener(barVar, i, dorroRiaOverlay));
        DorroRiaOverlay.TYPE type = dorroRiaOverlay.type;
        if (type == DorroRiaOverlay.TYPE.AUDIO_MIX || type == DorroRiaOverlay.TYPE.TRANSITION) {
            linearLayout2.setVisibility(View.GONE);
        } else {
            linearLayout2.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout3 = (LinearLayout) barVar.activity.findViewById(R.id.action_edit);
        // For GIFs the edit button is first made visible and then hidden for paint stickers; its
        // listener is attached either way.
        if (dorroRiaOverlay.type == DorroRiaOverlay.TYPE.GIF) {
            linearLayout3.setVisibility(View.VISIBLE);
            if (dorroRiaOverlay.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_PAINT) {
                linearLayout3.setVisibility(View.GONE);
            }
            linearLayout3.setOnClickListener(new OverlayEditClickListener(barVar, i, dorroRiaOverlay));
        } else {
            linearLayout3.setVisibility(View.GONE);
        }
        LinearLayout linearLayout4 = (LinearLayout) barVar.activity.findViewById(R.id.action_copy);
        if (dorroRiaOverlay.type == DorroRiaOverlay.TYPE.FILTER) {
            linearLayout4.setVisibility(View.GONE);
        } else {
            linearLayout4.setVisibility(View.VISIBLE);
        }
        // The copy listener is attached even when the button is hidden.
        linearLayout4.setOnClickListener(new CopyActionClickListener(barVar, dorroRiaOverlay));
        // This runs after the type-based copy choice, so when the sticker type is non-null it
        // overrides that choice: copy is shown again even for filters unless the sticker is
        // transition-only-image. A null sticker type keeps the earlier settings.
        if (dorroRiaOverlay.sticker.getType_sticker() != null) {
            if (dorroRiaOverlay.sticker.getType_sticker().equals(AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE)) {
                linearLayout.setVisibility(View.GONE);
                linearLayout4.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout4.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout linearLayout5 = (LinearLayout) barVar.activity.findViewById(R.id.action_transition);
        if (dorroRiaOverlay.type == DorroRiaOverlay.TYPE.GIF) {
            linearLayout5.setVisibility(View.VISIBLE);
            linearLayout5.setOnClickListener(new OverlayActionClickListener(barVar, dorroRiaOverlay));
        } else {
            linearLayout5.setVisibility(View.GONE);
        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    public BarLongClickMenu(OverlayDorroRiaBar barVar, int i, DorroRiaOverlay dorroRiaOverlay) {
        this.bar = barVar;
        this.index = i;
        this.overlay = dorroRiaOverlay;
    }
}
