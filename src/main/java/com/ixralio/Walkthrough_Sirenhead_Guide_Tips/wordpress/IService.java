/*
 * Declares HTTP endpoints, relative to the base URL, for three requests: a page of posts filtered
 * by category, a single page by id, and a media item by id.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Media;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Page;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IService {
    @GET("posts?_embed")
    @Headers("Cache-Control: public, max-stale=100")
    Call<List<Post>> getPosts(@Query("categories") String category, @Query("page") int page, @Query("per_page") int postsPerPage);

    @GET("pages/{id}/?_embed")
    Call<Page> getPage(@Path("id") int pageId);

    @GET("media/{id}")
    Call<Media> getMedia(@Path("id") int id);
}
