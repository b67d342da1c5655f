/*
 * Orders SlideItem entries alphabetically by name, ignoring case. Each argument is cast to
 * SlideItem, so any other type throws ClassCastException.
 */
package com.libs.selectdata.activity;

import model.SlideItem;

import java.util.Comparator;

public final class AlbumNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        SlideItem lhs = (SlideItem) o1;
        SlideItem rhs = (SlideItem) o2;
        return lhs.name.compareToIgnoreCase(rhs.name);
    }
}
