/*
 * Keeps two shared static lists of asset folder paths and filters one of them by keyword. allPaths
 * starts empty, so searchPaths returns an empty list until something adds entries to it.
 */
package com.jalvomex.photowithmusic.v2.zipdata;

import java.util.ArrayList;

import model.StickerItem;

public final class ContainsDataValue {
    public static ArrayList<String> defaultPaths = new ContainsList();
    public static ArrayList<String> allPaths = new ArrayList<>();

    /**
     * The initializer block fills every new ContainsList with the same sixteen folder names in
     * this order, so defaultPaths starts populated.
     */
    public static class ContainsList extends ArrayList<String> {
        {
            add("Emoji");
            add("fonts");
            add("Overlays/Christmas");
            add("Overlays/Food");
            add("Overlays/Love");
            add("Overlays/Motivation");
            add("Overlays/Phrases");
            add("Overlays/Sayings");
            add("Overlays/Summer");
            add("Overlays/Travel");
            add("Overlays/Winter");
            add("Sticker/CHISTMAS");
            add("Sticker/FIREWORK");
            add("Sticker/FLOWERS");
            add("Sticker/HEART");
            add("Sticker/LIGHT");
        }
    }

    /**
     * Keeps each allPaths entry whose text contains keyword, case-sensitively and in list order,
     * wrapping each in a StickerItem; for example "Love" matches "Overlays/Love", and an empty
     * keyword matches every entry.
     */
    public static ArrayList<StickerItem> searchPaths(String keyword) {
        ArrayList<StickerItem> mDataPathList = new ArrayList<>();
        for (int index = 0; index < allPaths.size(); index++) {
            if (allPaths.get(index).contains(keyword)) {
                String path = allPaths.get(index);
                mDataPathList.add(new StickerItem(allPaths.get(index)));
            }
        }
        return mDataPathList;
    }
}
