/*
 * Holds one untyped reference and has no behaviour; whoever reads callback must cast it back to
 * the type that was stored.
 */
package app.callbacks2;

/**
 * Carries the object that handles a filter pick in the filter thumbnail list: the v1 preview's
 * FilterPreviewTask. The row click reads callback back and casts it.
 */
public final class FilterClickListener {
    public final Object callback;

    public FilterClickListener(Object callback) {
        this.callback = callback;
    }
}
