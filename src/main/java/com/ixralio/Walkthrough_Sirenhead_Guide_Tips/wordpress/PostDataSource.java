/*
 * Serves posts from the API, filtered by a category string, as pages keyed by a 1-based page
 * number with 20 posts per page. loadInitial fetches page 1 and loadAfter fetches the page named
 * by its key. Each works out the next key from the X-WP-TotalPages response header. Every request
 * posts RUNNING and then SUCCESS or FAILED to requestState. A FAILED state carries a retry action
 * that reruns the same load with the same paging callback. Loading backward does nothing, so the
 * list only grows forward.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.RequestState;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.RequestState.STATE;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.ServiceGenerator;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.RequestError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDataSource extends PageKeyedDataSource<Integer, Post> {
    private static final int FIRST_PAGE = 1;

    /**
     * Public so the paged-list config can use the same page size as each request's per_page.
     */
    public static final int PAGE_SIZE = 20;

    private String categories;
    private Context context;
    private IService service;
    private MutableLiveData<RequestState> requestState;

    public PostDataSource(Context context, String urlApi, String categories) {
        this.service = new ServiceGenerator(context, urlApi, new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).create()).createService(IService.class);
        this.requestState = new MutableLiveData<>();
        this.categories = categories;
        this.context = context;
    }

    public MutableLiveData<RequestState> getRequestState() {
        return requestState;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Post> callback) {
        // postValue is used because the paging library may call loads off the main thread.
        this.requestState.postValue(new RequestState(STATE.RUNNING));

        service.getPosts(categories, FIRST_PAGE, PAGE_SIZE).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    requestState.postValue(new RequestState(STATE.SUCCESS));

                    // Example: 3 total pages gives next key 2; 1 total page gives null, which
                    // tells the paging library there is nothing after.
                    Integer key = (Integer.parseInt(response.headers().get("X-WP-TotalPages")) > FIRST_PAGE) ? (FIRST_PAGE + 1) : null;
                    callback.onResult(response.body(), /*previousPageKey*/null, key);
                } else {
                    RequestError error;
                    try {
                        // Any body that cannot be read or parsed becomes a generic invalid-request
                        // error.
                        error = Objects.requireNonNull(new Gson().fromJson(response.errorBody().string(), RequestError.class));
                    } catch (Exception e) {
                        error = new RequestError(context.getString(R.string.error_invalid_request));
                    }

                    // The retry lambda captures the original params and callback, so a retry
                    // completes the same initial load the paged list is waiting for.
                    requestState.postValue(new RequestState(STATE.FAILED, error.getMessage(), () -> loadInitial(params, callback)));
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                requestState.postValue(new RequestState(STATE.FAILED, t.getMessage(), () -> loadInitial(params, callback)));
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Post> callback) {
        this.requestState.postValue(new RequestState(STATE.RUNNING));

        service.getPosts(categories, params.key, PAGE_SIZE).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    requestState.postValue(new RequestState(STATE.SUCCESS));
                    // Example: key 2 with 3 total pages yields next key 3; key 3 of 3 yields null
                    // and paging stops.
                    Integer key = (Integer.parseInt(response.headers().get("X-WP-TotalPages")) > params.key) ? params.key + 1 : null;
                    callback.onResult(response.body(), key);
                } else {
                    RequestError error;
                    try {
                        error = Objects.requireNonNull(new Gson().fromJson(response.errorBody().string(), RequestError.class));
                    } catch (Exception e) {
                        error = new RequestError(context.getString(R.string.error_invalid_request));
                    }
                    requestState.postValue(new RequestState(STATE.FAILED, error.getMessage(), () -> loadAfter(params, callback)));
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                requestState.postValue(new RequestState(STATE.FAILED, t.getMessage(), () -> loadAfter(params, callback)));
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Post> callback) {
    }
}
