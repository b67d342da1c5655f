/*
 * Orders ThumbnailItems by ascending position; SlideshowDataLoader sorts the shared slide list
 * with INSTANCE.
 */
package app.slideshow.data;

import java.util.Comparator;

import app.network.ThumbnailItem;

public final class SlideOrderComparator implements Comparator {
    public static final SlideOrderComparator INSTANCE = new SlideOrderComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        ThumbnailItem a = (ThumbnailItem) o1;
        ThumbnailItem b = (ThumbnailItem) o2;
        // The smaller position comes first; for example, 2 against 5 gives -3.
        return a.position - b.position;
    }
}
