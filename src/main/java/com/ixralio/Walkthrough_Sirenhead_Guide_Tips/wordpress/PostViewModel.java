/*
 * Holds a paged list of posts together with the request state of whichever data source is current.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.RequestState;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;

public class PostViewModel extends ViewModel {

    private LiveData<RequestState> requestState;
    public LiveData<PagedList<Post>> itemPagedList;
    public LiveData<PostDataSource> liveDataSource;
    private PostDataSourceFactory postDataSourceFactory;

    public PostViewModel(Context context, String urlApi, String categories) {
        this.postDataSourceFactory = new PostDataSourceFactory(context, urlApi, categories);
        // switchMap follows the newest data source. After a refresh creates a new source,
        // observers see its state instead of the old one's.
        this.requestState = Transformations.switchMap(liveDataSource = postDataSourceFactory.getItemLiveDataSource(), (source) -> source.getRequestState());

        // Placeholders are off, and the page size matches the per_page value sent with every
        // request.
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(PostDataSource.PAGE_SIZE).build();
        itemPagedList = new LivePagedListBuilder(postDataSourceFactory, config).build();
    }

    public LiveData<RequestState> getRequestState() {
        return requestState;
    }

    public void refresh() {
        // Invalidating the current source makes the paged list ask the factory for a new one,
        // which loads again from page 1.
        this.postDataSourceFactory.getItemLiveDataSource().getValue().invalidate();
    }
}
