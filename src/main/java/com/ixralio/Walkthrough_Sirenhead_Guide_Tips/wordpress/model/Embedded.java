/*
 * Gson maps a JSON "_embedded" object into this, reading media from the "wp:featuredmedia" key and
 * authors from "author".
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Embedded implements Serializable {
    @SerializedName("wp:featuredmedia")
    private Media[] featuredMedia;
    /**
     * Either array stays null when its key is absent from the JSON.
     */
    private Author[] author;

    public Media[] getFeaturedMedia() {
        return featuredMedia;
    }

    public Author[] getAuthor() {
        return author;
    }
}
