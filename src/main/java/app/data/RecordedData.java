/*
 * Records a file path together with a start and end time in milliseconds. The path must be
 * non-null, and equality, hashing and the string form use all three values.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecordedData {
    public final String recordFilePath;
    public final int endMs;
    /**
     * The constructor takes the start before the end, although the fields are declared the other
     * way round, so keep the argument order when calling it.
     */
    public final int startMs;

    public RecordedData(String recordFilePath, int startMs, int endMs) {
        Intrinsics.checkNotNullParameter(recordFilePath, "recordFilePath");
        this.recordFilePath = recordFilePath;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * Compares the path first, then the start, then the end; any single difference makes the
     * objects unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordedData)) {
            return false;
        }
        RecordedData recordedData = (RecordedData) obj;
        if (!Intrinsics.areEqual(this.recordFilePath, recordedData.recordFilePath)) {
            return false;
        }
        if (this.startMs != recordedData.startMs) {
            return false;
        }
        return this.endMs == recordedData.endMs;
    }

    /**
     * Example: start 1000 and end 3000 give (h*31+1000)*31+3000, which is 961h+34000, where h is
     * the path's hash; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        return (((this.recordFilePath.hashCode() * 31) + this.startMs) * 31) + this.endMs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RecordedData(recordFilePath=");
        sb.append(this.recordFilePath);
        sb.append(", startMs=");
        sb.append(this.startMs);
        sb.append(", endMs=");
        sb.append(this.endMs);
        sb.append(')');
        return sb.toString();
    }
}
