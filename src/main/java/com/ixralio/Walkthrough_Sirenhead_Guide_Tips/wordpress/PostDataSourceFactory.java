/*
 * Creates a new PostDataSource each time the paging library asks for one, such as after an
 * invalidate. It publishes the newest source through itemLiveDataSource so observers can reach its
 * request state or invalidate it.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;

public class PostDataSourceFactory extends DataSource.Factory {

    private String urlApi, categories;
    private Context context;
    private MutableLiveData<PostDataSource> itemLiveDataSource = new MutableLiveData<>();

    public PostDataSourceFactory(Context context, String urlApi, String categories) {
        this.context = context;
        this.urlApi = urlApi;
        this.categories = categories;
    }

    @Override
    public DataSource<Integer, Post> create() {
        PostDataSource dataSource = new PostDataSource(this.context, urlApi, categories);
        // postValue delivers the source to the main thread later rather than at once, because
        // create may run on another thread.
        itemLiveDataSource.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<PostDataSource> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
