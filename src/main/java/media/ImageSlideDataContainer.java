/*
 * Keeps the ordered photo paths and one ImageSlideData per photo, built by notifyDataChanged;
 * after imagePaths changes, callers must call it again. getFrameAt maps a playback time to a slide
 * and a transition progress and caches the decoded photos and LUT images in the fields below, so
 * consecutive frames of one slide reuse them. Each returned LutTransitionFrame carries those
 * cached bitmaps with the current pair of slide params.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.utils.LookupUtils;

import java.util.ArrayList;

import bitmaps.BitmapLoader;

/**
 * The photo slideshow's timeline: one slide per photo, each shown slideDuration ms and then
 * turning into the next photo over transitionDuration ms (the last one into itself). Gives the
 * frame at any time, keeping the bitmaps and LUTs of the current slide cached.
 */
public final class ImageSlideDataContainer {
    /** Side of the square bitmaps the photos are cut to. */
    public static final int BITMAP_SIZE = 1080;

    public final ArrayList<String> imagePaths = new ArrayList<>();
    public final ArrayList<ImageSlideData> mImageSlideDataList = new ArrayList<>();
    public int slideDuration = 3000;
    public int transitionDuration = 1000;
    /**
     * Written by getFrameAt on every call; reset to 0 on a rebuild.
     */
    public int currentSlideIndex;
    /**
     * -1 marks nothing as cached, so the next getFrameAt loads the slide it lands on.
     */
    public long currentSlideId = -1L;
    /**
     * These pairs start opposite, 0 and 1, and are swapped on every slide change, so they stay
     * opposite and trade places from slide to slide.
     */
    public float currentSlideParam = 0f;
    public float nextSlideParam = 1f;
    public float currentSlideExtraParam = 0f;
    public float nextSlideExtraParam = 1f;
    /**
     * The LUT used after the last slide, which has no following slide.
     */
    public final String defaultLutPath = "lut/" + LookupUtils.LookupType.NONE + ".jpg";
    public Bitmap currentLutBitmap;
    public Bitmap nextLutBitmap;
    public Bitmap mCurrentBitmap;
    public Bitmap mNextBitmap;

    public ImageSlideDataContainer(ArrayList<String> paths) {
        imagePaths.addAll(paths);
        notifyDataChanged();
    }

    /**
     * Rebuilds the slides from imagePaths. A photo keeps its lookup when it stays at the same
     * place; the cached slide is dropped.
     */
    public void notifyDataChanged() {
        // A copy of the old slides is kept so lookups can be carried over while the list is
        // rebuilt.
        ArrayList<ImageSlideData> old = new ArrayList<>(mImageSlideDataList);
        mImageSlideDataList.clear();
        int size = imagePaths.size();
        for (int i = 0; i < size; i++) {
            String from = imagePaths.get(i);
            // The last photo turns into itself: paths A, B, C give A to B, B to C and C to C.
            String to = imagePaths.get(i + 1 < size ? i + 1 : i);
            LookupUtils.LookupType lookup = LookupUtils.LookupType.NONE;
            // A lookup survives only at the same index with the same path; putting a photo in
            // front shifts every later one and resets its lookup to NONE.
            if (i < old.size() && old.get(i).getFromImagePath().equals(from)) {
                lookup = old.get(i).getLookupType();
            }
            // New ids on every rebuild; with currentSlideId reset below, getFrameAt loads again
            // and never reuses bitmaps cached before the rebuild.
            mImageSlideDataList.add(new ImageSlideData(System.nanoTime() + i, from, to, lookup));
        }
        currentSlideIndex = 0;
        currentSlideId = -1L;
    }

    /** Every slide with its transition, e.g. 5 photos at 3000 + 1000 give 20000 ms. */
    public int getTotalDuration() {
        // The last slide's transition time is counted too, although its progress always stays 0.
        return mImageSlideDataList.size() * (slideDuration + transitionDuration);
    }

    /** The photo cut to a centred square of at most BITMAP_SIZE, or null when unreadable. */
    public Bitmap loadBitmap(String path) {
        // Passes 2160, twice the output side, as the size argument to the loader.
        Bitmap bitmap = BitmapLoader.loadFile(path, BITMAP_SIZE * 2);
        if (bitmap == null) {
            return null;
        }
        // The largest centred square is cut and shrunk to at most 1080, never enlarged. For
        // 3000x2000: side 2000, left 500, top 0, output 1080x1080; for 800x600: a 600x600 square
        // from left 100.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int out = Math.min(side, BITMAP_SIZE);
        Bitmap square = Bitmap.createBitmap(out, out, Bitmap.Config.ARGB_8888);
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        new Canvas(square).drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, out, out), null);
        return square;
    }

    /**
     * The frame at position ms: the slide it falls in, and the transition progress once the
     * slide's own time is over (always 0 on the last slide). The slide's bitmaps and LUTs are
     * loaded when the slide changes, or always when reload is set.
     */
    public LutTransitionFrame getFrameAt(int position, boolean reload) {
        int slideLength = slideDuration + transitionDuration;
        // Clamped to a valid slide: a time past the end shows the last slide, and a negative time
        // truncates toward 0. Needs at least one slide; with none the index becomes 0 and get
        // throws.
        int slideIndex = Math.max(0, Math.min(position / slideLength, mImageSlideDataList.size() - 1));
        ImageSlideData data = mImageSlideDataList.get(slideIndex);
        currentSlideIndex = slideIndex;
        int offset = position - slideLength * slideIndex;
        float progress = 0f;
        // With 3000 + 1000 ms, position 11500 gives slide 2, offset 3500, progress 500 / 1000 =
        // 0.5; offset 2500 leaves progress at 0.
        if (offset > slideDuration && slideIndex != mImageSlideDataList.size() - 1) {
            progress = Math.min(1f, (offset - slideDuration) / (float) transitionDuration);
        }
        if (reload || data.getSlideId() != currentSlideId) {
            // The params swap only on a real slide change, not when reload forces the same slide
            // again; a seek across several slides still swaps once.
            if (data.getSlideId() != currentSlideId) {
                float swap = currentSlideParam;
                currentSlideParam = nextSlideParam;
                nextSlideParam = swap;
                float swapExtra = currentSlideExtraParam;
                currentSlideExtraParam = nextSlideExtraParam;
                nextSlideExtraParam = swapExtra;
            }
            // LUT asset names come from the lookup type's text; the next LUT is the following
            // slide's, or the default after the last one.
            currentLutBitmap = BitmapLoader.loadAsset("lut/" + data.getLookupType() + ".jpg");
            nextLutBitmap = slideIndex < mImageSlideDataList.size() - 1
                    ? BitmapLoader.loadAsset("lut/" + mImageSlideDataList.get(slideIndex + 1).getLookupType() + ".jpg")
                    : BitmapLoader.loadAsset(defaultLutPath);
            mCurrentBitmap = loadBitmap(data.getFromImagePath());
            // On the last slide the to path equals the from path, so the same photo is decoded
            // twice.
            mNextBitmap = loadBitmap(data.getToImagePath());
            currentSlideId = data.getSlideId();
        }
        return new LutTransitionFrame(mCurrentBitmap, mNextBitmap, currentLutBitmap, nextLutBitmap, progress, currentSlideId, currentSlideParam, nextSlideParam);
    }
}
