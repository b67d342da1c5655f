/*
 * Orders MediaItem objects by their name field, ignoring case; both arguments are cast, so any
 * other type throws ClassCastException.
 */
package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import java.util.Comparator;

import se.MediaItem;

public final class AlbumNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((MediaItem) obj).name.compareToIgnoreCase(((MediaItem) obj2).name);
    }
}
