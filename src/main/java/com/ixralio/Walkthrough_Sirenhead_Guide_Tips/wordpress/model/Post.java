/*
 * Gson builds a post from JSON as Page does, adding author and featured-media ids, comment status,
 * and category and tag id arrays. The featured_media number can be compared with the id of an
 * embedded Media to find its entry.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Post implements Serializable {
    private long id;
    @SerializedName("date_gmt")
    private Date dateGmt;
    private String link;
    private Html title;
    private Html content;
    /**
     * Here the JSON "author" key holds a number, while in Embedded the same key holds an array.
     */
    @SerializedName("author")
    private long authorId;
    /**
     * Zero when the JSON lacks this key, because a long field defaults to 0.
     */
    @SerializedName("featured_media")
    private long featuredMedia;
    @SerializedName("comment_status")
    private String commentStatus;
    /**
     * Both arrays stay null, not empty, when their keys are absent.
     */
    private int[] categories;
    private int[] tags;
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

    public long getAuthorId() {
        return authorId;
    }

    public long getFeaturedMedia() {
        return featuredMedia;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it also change this post.
     */
    public int[] getCategories() {
        return categories;
    }

    public int[] getTags() {
        return tags;
    }

    public Embedded getEmbeded() {
        return embeded;
    }
}
