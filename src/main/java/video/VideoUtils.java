/*
 * Reads a video's display size and its length through MediaMetadataRetriever. Each call opens its
 * own retriever, always releases it, and turns any failure into zeros instead of throwing.
 * Metadata strings go through parse, so a missing or non-numeric field also reads as 0.
 */
package video;

import android.media.MediaMetadataRetriever;
import android.util.Size;

/** Size and length of a video file, read from its metadata. */
public final class VideoUtils {

    /** Width and height as shown: a clip recorded with rotation 90 or 270 has them swapped. 0x0 when unreadable. */
    public static Size getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Rotation 0 or 180 keeps the order; width 1920, height 1080 and rotation 90 return
            // 1080x1920.
            return rotation == 90 || rotation == 270 ? new Size(height, width) : new Size(width, height);
        } catch (Exception e) {
            return new Size(0, 0);
        } finally {
            // Release is guarded because an exception thrown in finally would replace the value
            // already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Length in ms, 0 when unreadable. */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null, blank or non-integer text, including a number too large for int, becomes 0;
     * surrounding spaces are trimmed first.
     */
    private static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
