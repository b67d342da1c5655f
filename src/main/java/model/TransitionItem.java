/*
 * Pairs one transition, fixed at construction, with the selected flag the list toggles.
 */
package model;

import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

/** A transition in the transition tool's list. */
public final class TransitionItem {
    public final GSTransition transition;
    public boolean selected;

    public TransitionItem(GSTransition transition) {
        this.transition = transition;
    }
}
