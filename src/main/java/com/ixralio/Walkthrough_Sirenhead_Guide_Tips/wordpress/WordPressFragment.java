/*
 * Shows a pull-to-refresh list of posts for one API URL and category string. onCreate reads the
 * arguments written by newInstance. onCreateView then picks a layout manager for the template and
 * gets a PostViewModel through its factory. It also observes two things: the view model's paged
 * list, which is handed to WordPressAdapter, and its request state, which drives the refresh
 * spinner and a retry snackbar. A tap on a post goes through the interstitial helper before
 * WordPressDetailActivity opens with that post and the RTL flag.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.InterstitialAdHelper;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.RequestState;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.TEMPLATE;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;
import com.google.android.material.snackbar.Snackbar;

public class WordPressFragment extends Fragment {

    /**
     * Keys for the argument bundle. ARG_RTL_ENABLED is also used as the intent extra key for the
     * detail activity.
     */
    private static final String ARG_URL_API = "url-api";
    private static final String ARG_CATEGORIES = "categories";
    private static final String ARG_TEMPLATE = "template";
    private static final String ARG_RTL_ENABLED = "rtl-enabled";

    /**
     * TEMPLATE1 remains in effect when the fragment is created without arguments.
     */
    private TEMPLATE template = TEMPLATE.TEMPLATE1;
    private String urlApi;
    private String categories;
    private PostViewModel postViewModel;
    private WordPressAdapter adapter;

    private InterstitialAdHelper interstitialAdHelper;

    private boolean rtlEnabled;

    public WordPressFragment() {
        // Required empty public constructor
    }

    /**
     * The template is stored as its ordinal and turned back into a value with values()[i] in
     * onCreate, so these arguments depend on the order of the TEMPLATE constants.
     */
    public static WordPressFragment newInstance(TEMPLATE template, String urlApi, String categories, boolean rtlEnabled) {
        WordPressFragment fragment = new WordPressFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEMPLATE, template.ordinal());
        args.putString(ARG_URL_API, urlApi);
        args.putString(ARG_CATEGORIES, categories);
        args.putBoolean(ARG_RTL_ENABLED, rtlEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            template = TEMPLATE.values()[getArguments().getInt(ARG_TEMPLATE)];
            urlApi = getArguments().getString(ARG_URL_API);
            categories = getArguments().getString(ARG_CATEGORIES);
            rtlEnabled = getArguments().getBoolean(ARG_RTL_ENABLED);
        }
        // Built in onCreate so the helper already exists when the item listener created in
        // onCreateView uses it.
        interstitialAdHelper = new InterstitialAdHelper(getContext(), "ca-app-pub-0000000000000000/0000000000", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wordpress, container, false);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // TEMPLATE1, 2 and 6 use a vertical list, TEMPLATE3 and 4 a two-column grid, and TEMPLATE5
        // a one-column grid.
        switch (template) {
            case TEMPLATE1:
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case TEMPLATE2:
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case TEMPLATE3:
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            case TEMPLATE4:
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            case TEMPLATE5:
                recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                break;
            case TEMPLATE6:
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }
        // Navigation runs inside the callback passed to interstitialAdHelper.show, so the detail
        // screen opens only when the helper invokes that callback.
        WordPressFragment.Listener listener = post -> {
            interstitialAdHelper.show(() -> {
                Intent intent = new Intent(context, WordPressDetailActivity.class);
                // The post travels as an intent extra, so Post must be Parcelable or Serializable.
                intent.putExtra("post", post);
                intent.putExtra(ARG_RTL_ENABLED, rtlEnabled);
                getActivity().startActivity(intent);
            });
        };
        // Scoping the view model to this fragment gives each tab its own model and list. The
        // factory passes the application context, URL and categories to it.
        postViewModel = ViewModelProviders.of(this, new PostViewModelFactory(getActivity().getApplicationContext(), urlApi, categories)).get(PostViewModel.class);
        adapter = new WordPressAdapter(getContext(), listener, template);
        // Each new PagedList replaces the adapter's list, and the adapter's DIFF_CALLBACK works
        // out the row changes. The list becomes visible on the first emission.
        postViewModel.itemPagedList.observe(this, (PagedList<Post> items) -> {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.submitList(items);
        });
        recyclerView.setAdapter(adapter);
        // RUNNING turns the spinner on and every other state turns it off. FAILED also shows a
        // snackbar whose action calls the state's retry hook.
        postViewModel.getRequestState().observe(this, requestState -> {
            if (requestState.getState() == RequestState.STATE.RUNNING) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (requestState.getState() == RequestState.STATE.FAILED) {
                getActivity().runOnUiThread(() -> {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), requestState.getMessage(),
                            Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.retry), v -> requestState.getRetry().retry())
                            .show();
                });
            }
        });
        // A pull only asks the view model to refresh. The spinner then follows the request-state
        // observer above.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            postViewModel.refresh();
        });
        return view;
    }

    /**
     * Called with the tapped post.
     */
    public interface Listener {
        void onWordPressItemClicked(Post post);
    }
}
