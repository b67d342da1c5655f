/*
 * Holds a font id and a font name, and equality, hashing and the string form use both.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class FontsData {
    public final int fontId;
    public final String fontName;

    public FontsData(int fontId, String fontName) {
        this.fontId = fontId;
        this.fontName = fontName;
    }

    /**
     * A matching id alone is not enough: the names must also be equal under Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontsData)) {
            return false;
        }
        FontsData fontsData = (FontsData) obj;
        if (this.fontId != fontsData.fontId) {
            return false;
        }
        return Intrinsics.areEqual(this.fontName, fontsData.fontName);
    }

    /**
     * Example: fontId 3 gives 93 plus the name's hash.
     */
    @Override
    public int hashCode() {
        return (this.fontId * 31) + this.fontName.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FontsData(fontId=");
        sb.append(this.fontId);
        sb.append(", fontName=");
        sb.append(this.fontName);
        sb.append(')');
        return sb.toString();
    }
}
