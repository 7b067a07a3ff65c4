/*
 * Lets a ViewModelProvider build a PostViewModel with a context, a base URL and a category filter,
 * which that model needs in its constructor.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PostViewModelFactory implements ViewModelProvider.Factory {

    private Context context;
    private String urlApi;
    private String categories;

    public PostViewModelFactory(Context context, String urlApi, String categories) {
        this.context = context;
        this.urlApi = urlApi;
        this.categories = categories;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Returns a PostViewModel whatever class is requested, using an unchecked cast.
        return (T) new PostViewModel(context, urlApi, categories);
    }
}
