/*
 * A plain holder for one frame entry: image path, preview URL, category, title and a portrait,
 * square or landscape type, each as a public field with a setter that only assigns it.
 */
package com.jalvomex.photowithmusic.v2.apidata;

public final class ObjectFrame {
    public String imagePath;
    public String previewUrl;
    public String category;
    public TypeFrame type;
    public String title;

    public void setImagePath(String value) {
        imagePath = value;
    }

    public void setPreviewUrl(String value) {
        previewUrl = value;
    }

    public void setCategory(String value) {
        category = value;
    }

    public void setType(TypeFrame value) {
        type = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    public enum TypeFrame{
        PORTRAIT,
        SQUARE,
        LANDSCAPE
    }
}
