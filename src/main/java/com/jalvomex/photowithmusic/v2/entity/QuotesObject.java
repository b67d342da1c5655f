/*
 * Immutable value holder: the constructor sets the three strings once and the getters only read
 * them, and nulls are stored as given. Because it is Serializable, Java serialization can write it
 * out with all three fields.
 */
package com.jalvomex.photowithmusic.v2.entity;

import java.io.Serializable;

/**
 * One quote as the quotes server sends it: its text and author, with the background picture
 * it is shown on in the large list layout.
 */
public final class QuotesObject implements Serializable {
    private final String content;
    private final String author;
    private final String background;

    public QuotesObject(String content, String author, String background) {
        this.content = content;
        this.author = author;
        this.background = background;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getBackground() {
        return this.background;
    }
}
