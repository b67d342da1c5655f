/*
 * Describes a downloadable theme by id, link, file name, display name, thumbnail link and a
 * downloaded value, all stored as non-null strings on construction. Equality and hashing cover all
 * six fields, and the string form prints them in that order. Only id can be reassigned later, and
 * because it takes part in both equals and hashCode, any change alters the object's identity.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeLinkData {

    /**
     * A String, not a boolean; this class attaches no meaning to its contents.
     */
    public final String downloaded;
    public final String fileName;

    /**
     * This is the only non-final field; changing it while the object sits in a HashSet or is a
     * HashMap key leaves the object under its old bucket, so lookups for it can fail.
     */
    public String id;

    public final String link;

    public final String linkThumb;
    public final String name;

    /**
     * The six null checks run before any assignment, so a null argument fails before the object is
     * built.
     */
    public ThemeLinkData(String id, String link, String fileName, String name, String linkThumb, String downloaded) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(linkThumb, "linkThumb");
        Intrinsics.checkNotNullParameter(downloaded, "downloaded");
        this.id = id;
        this.link = link;
        this.fileName = fileName;
        this.name = name;
        this.linkThumb = linkThumb;
        this.downloaded = downloaded;
    }

    /**
     * The id is compared first; after that, every other field must also match under
     * Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeLinkData)) {
            return false;
        }
        ThemeLinkData themeLinkData = (ThemeLinkData) obj;
        if (!Intrinsics.areEqual(this.id, themeLinkData.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, themeLinkData.link)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, themeLinkData.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, themeLinkData.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkThumb, themeLinkData.linkThumb)) {
            return false;
        }
        return Intrinsics.areEqual(this.downloaded, themeLinkData.downloaded);
    }

    /**
     * Mixes the six string hashes with 31 in constructor order, so swapping the values of two
     * fields, such as name and fileName, generally gives a different hash.
     */
    @Override
    public int hashCode() {
        return (((((((((this.id.hashCode() * 31) + this.link.hashCode()) * 31) + this.fileName.hashCode()) * 31) + this.name.hashCode()) * 31) + this.linkThumb.hashCode()) * 31) + this.downloaded.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ThemeLinkData(id=");
        sb.append(this.id);
        sb.append(", link=");
        sb.append(this.link);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", linkThumb=");
        sb.append(this.linkThumb);
        sb.append(", downloaded=");
        sb.append(this.downloaded);
        sb.append(')');
        return sb.toString();
    }
}
