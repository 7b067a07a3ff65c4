/*
 * Gson fills the media id and, from "source_url", its address; the id stays 0 when its key is
 * missing.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable {
    private long id;
    @SerializedName("source_url")
    private String sourceUrl;

    public long getId() {
        return id;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
