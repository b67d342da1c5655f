package app.text;

/**
 * Both strings are stored as given; nothing is checked for null.
 */
public final class StringPair {

    public final String first;

    public final String second;

    // The middle argument is not stored.
    public StringPair(String first, String ignored, String second) {
        this.first = first;
        this.second = second;
    }
}
