/*
 * Holds a LookupUtils.LookupType and a name, and equality, hashing and the string form use both.
 */
package app.data;

import com.jalvomex.photowithmusic.v3.utils.LookupUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LookupData {
    public final LookupUtils.LookupType lookupType;
    public final String name;

    public LookupData(LookupUtils.LookupType lookupType, String name) {
        // Only the name is null-checked; the lookup type is stored as given.
        Intrinsics.checkNotNullParameter(name, "name");
        this.lookupType = lookupType;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LookupData)) {
            return false;
        }
        LookupData lookupData = (LookupData) obj;
        // Enum constants are singletons, so comparing them with != is exact.
        if (this.lookupType != lookupData.lookupType) {
            return false;
        }
        return Intrinsics.areEqual(this.name, lookupData.name);
    }

    /**
     * An enum's hashCode is an identity hash that can differ between runs, so this value is only
     * meaningful within one process and should not be stored.
     */
    @Override
    public int hashCode() {
        return (this.lookupType.hashCode() * 31) + this.name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LookupData(lookupType=");
        sb.append(this.lookupType);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(')');
        return sb.toString();
    }
}
