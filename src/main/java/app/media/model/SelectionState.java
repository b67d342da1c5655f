package app.media.model;

import java.util.ArrayList;

/**
 * selectRemove is the only state kept, and it starts false.
 */
public final class SelectionState {
    public boolean selectRemove;

    public SelectionState() {
        // the list is created but not kept
        new ArrayList<>();
    }
}
