/*
 * Gson builds a page from JSON, mapping "date_gmt" and "_embedded" by explicit keys and the other
 * fields by their names. Title and content arrive as Html wrappers, so callers read their rendered
 * text.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Page implements Serializable {
    private long id;
    @SerializedName("date_gmt")
    private Date dateGmt;
    private String link;
    private Html title;
    private Html content;
    /**
     * Stays null unless the JSON carries an "_embedded" object.
     */
    @SerializedName("_embedded")
    private Embedded embeded;

    public long getId() {
        return id;
    }

    public Date getDateGmt() {
        return dateGmt;
    }

    public String getLink() {
        return link;
    }

    public Html getTitle() {
        return title;
    }

    public Html getContent() {
        return content;
    }

    public Embedded getEmbeded() {
        return embeded;
    }
}
