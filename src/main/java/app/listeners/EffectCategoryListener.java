package app.listeners;

/**
 * Holder of a transition grid's chooser; TransitionClickListener reaches the chooser through its
 * implementation.
 */
public interface EffectCategoryListener {
}
