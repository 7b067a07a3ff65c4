/*
 * Gson fills this from a JSON object, keeping only the value under the key "96".
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvatarUrls implements Serializable {
    @SerializedName("96")
    private String url96;

    public String getUrl96() {
        return url96;
    }
}
