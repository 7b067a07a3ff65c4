/*
 * Gson model of a post author, holding its name and avatar URLs mapped from the JSON keys name and
 * avatar_urls.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {
    private String name;
    @SerializedName("avatar_urls")
    private AvatarUrls avatarUrls;

    public String getName() {
        return name;
    }

    public AvatarUrls getAvatarUrls() {
        return avatarUrls;
    }
}
