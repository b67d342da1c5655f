/*
 * Holds one audio item's path, name, mineType and duration as read-only fields, with equality,
 * hashing and a string form built from all four, and no checks on any value.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class AudioData {
    public final String filePath;
    public final String musicName;
    public final String mineType;
    public final long duration;

    public AudioData(String filePath, String musicName, String mineType, long duration) {
        this.filePath = filePath;
        this.musicName = musicName;
        this.mineType = mineType;
        this.duration = duration;
    }

    /**
     * Equal only when all four fields match: strings compare through Intrinsics.areEqual, duration
     * with ==, so the same path with another duration counts as a different item.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioData)) {
            return false;
        }
        AudioData audioData = (AudioData) obj;
        if (!Intrinsics.areEqual(this.filePath, audioData.filePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.musicName, audioData.musicName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mineType, audioData.mineType)) {
            return false;
        }
        return this.duration == audioData.duration;
    }

    /**
     * Folds the long duration into an int by XORing its high and low halves; a duration of 5000
     * has no high bits set, so it adds exactly 5000 after the string hashes are mixed with 31.
     */
    @Override
    public int hashCode() {
        return (((((this.filePath.hashCode() * 31) + this.musicName.hashCode()) * 31) + this.mineType.hashCode()) * 31) + (int) (this.duration ^ (this.duration >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AudioData(filePath=");
        sb.append(this.filePath);
        sb.append(", musicName=");
        sb.append(this.musicName);
        sb.append(", mineType=");
        sb.append(this.mineType);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(')');
        return sb.toString();
    }
}
