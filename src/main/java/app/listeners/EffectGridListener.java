package app.listeners;

/**
 * Holder of a filter grid's choice handler; FilterItemClickListener reaches the handler through
 * its implementation.
 */
public interface EffectGridListener {
}
