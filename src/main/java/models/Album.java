/*
 * Groups the picker's media under one folder; items starts empty and is filled by the caller after
 * construction.
 */
package models;

import app.data.MediaData;

import java.util.ArrayList;

/** One media folder of the picker: its name, folder id and the media found in it. */
public final class Album {
    public final String name;
    public final String id;
    public final ArrayList<MediaData> items = new ArrayList<>();

    public Album(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
