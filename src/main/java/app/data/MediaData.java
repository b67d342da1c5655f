/*
 * Describes one media file found on the device: when it was added, its path and name, whether it
 * is a photo or another MediaKind, the folder it belongs to, and its duration. Every string and
 * the kind are null-checked on construction. The seven-argument constructor with a mask fills any
 * masked argument with a default and then delegates to the full constructor, so objects built
 * either way compare and hash through the same fields.
 */
package app.data;

import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import kotlin.jvm.internal.Intrinsics;

public final class MediaData {
    public final long dateAdded;

    public final String filePath;

    public final String fileName;

    public final MediaKind mediaKind;

    public final String folderId;

    public final String folderName;
    public final long duration;

    /**
     * Null checks run before any assignment, so a rejected call never yields a half-built object.
     */
    public MediaData(long dateAdded, String filePath, String fileName, MediaKind mediaKind, String folderId, String folderName, long duration) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(mediaKind, "mediaKind");
        Intrinsics.checkNotNullParameter(folderId, "folderId");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        this.dateAdded = dateAdded;
        this.filePath = filePath;
        this.fileName = fileName;
        this.mediaKind = mediaKind;
        this.folderId = folderId;
        this.folderName = folderName;
        this.duration = duration;
    }

    /**
     * Compares in declaration order, with the cheap long dateAdded first; the two paths must match
     * in all seven fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaData)) {
            return false;
        }
        MediaData mediaData = (MediaData) obj;
        if (this.dateAdded != mediaData.dateAdded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, mediaData.filePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, mediaData.fileName)) {
            return false;
        }
        if (this.mediaKind != mediaData.mediaKind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderId, mediaData.folderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderName, mediaData.folderName)) {
            return false;
        }
        return this.duration == mediaData.duration;
    }

    /**
     * Each long field is folded to an int as the high half XOR the low half, then every field is
     * mixed in with 31. The mediaKind term is an enum identity hash, so the total is stable only
     * within one process.
     */
    @Override
    public int hashCode() {
        return ((((((((((((int) (this.dateAdded ^ (this.dateAdded >>> 32)) * 31) + this.filePath.hashCode()) * 31) + this.fileName.hashCode()) * 31) + this.mediaKind.hashCode()) * 31) + this.folderId.hashCode()) * 31) + this.folderName.hashCode()) * 31) + (int) (this.duration ^ (this.duration >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MediaData(dateAdded=");
        sb.append(this.dateAdded);
        sb.append(", filePath=");
        sb.append(this.filePath);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", mediaKind=");
        sb.append(this.mediaKind);
        sb.append(", folderId=");
        sb.append(this.folderId);
        sb.append(", folderName=");
        sb.append(this.folderName);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(')');
        return sb.toString();
    }

    // Each set bit in mask replaces the matching argument with its default; duration is always 0.
    public MediaData(long dateAdded, String filePath, String fileName, MediaKind mediaKind, String folderId, String folderName, int mask) {
        this(dateAdded, (mask & 2) != 0 ? "" : filePath, (mask & 4) != 0 ? "" : fileName, (mask & 8) != 0 ? MediaKind.PHOTO : mediaKind, (mask & 16) != 0 ? "" : folderId, (mask & 32) != 0 ? "" : folderName, 0L);
    }
}
