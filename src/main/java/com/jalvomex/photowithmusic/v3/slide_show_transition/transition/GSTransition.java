/*
 * Base value type for every slide-show transition, holding an immutable pair of a raw resource id
 * for the transition code and a display name. Each subclass passes fixed values to the
 * two-argument constructor, and both fields are written when an instance is serialized.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class GSTransition implements Serializable {
    private final int transitionCodeId;
    private final String transitionName;

    public GSTransition(int transitionCodeId, String transitionName) {
        // A null name throws here; the no-arg path never passes null this far because mask bit 2
        // puts "None" in its place first.
        Intrinsics.checkNotNullParameter(transitionName, "transitionName");
        this.transitionCodeId = transitionCodeId;
        this.transitionName = transitionName;
    }

    // Bit 1 of defaultsMask selects the default code id, bit 2 the default name.
    public GSTransition(int transitionCodeId, String transitionName, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? R.raw.none_transition_code : transitionCodeId, (defaultsMask & 2) != 0 ? "None" : transitionName);
    }

    public GSTransition() {
        // Mask 3 sets both bits, giving none_transition_code and "None"; the 0 and null arguments
        // are ignored.
        this(0, null, 3, null);
    }

    public final int getTransitionCodeId() {
        return this.transitionCodeId;
    }

    public final String getTransitionName() {
        return this.transitionName;
    }
}
