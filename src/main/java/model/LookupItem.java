/*
 * Wraps one colour lookup's data as a row of the filter list.
 */
package model;

import app.data.LookupData;

/** A colour lookup in the filter tool's list. */
public final class LookupItem {
    public final LookupData data;

    public LookupItem(LookupData data) {
        this.data = data;
    }
}
