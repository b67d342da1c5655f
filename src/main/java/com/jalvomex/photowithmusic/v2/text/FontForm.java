/*
 * Holds one font entry as a serializable, mutable bean: id, sort, level and type are ints, the
 * other five fields are strings, and each field has a plain getter and setter with no validation
 * or conversion.
 */
package com.jalvomex.photowithmusic.v2.text;

import java.io.Serializable;

public final class FontForm  implements Serializable {

    private int id;
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * stores something else, including null.
     */
    private String name="";
    private String banner="";
    private String icon="";
    private String url="";
    private String md5="";
    /**
     * These ints default to zero when unset, and their setters accept any value, negative
     * included.
     */
    private int sort;
    private int level;
    private int type;


    public final String getBanner() {
        return banner;
    }

    public final String getIcon() {
        return icon;
    }

    public final int getId() {
        return id;
    }

    public final int getLevel() {
        return level;
    }

    public final String getMd5() {
        return md5;
    }

    public final String getName() {
        return name;
    }

    public final int getSort() {
        return sort;
    }

    public final int getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * The value is stored as passed, with no format check.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

}
