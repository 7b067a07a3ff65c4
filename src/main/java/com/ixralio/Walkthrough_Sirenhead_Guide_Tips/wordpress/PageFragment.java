/*
 * Fetches one page from the API by id and shows its first featured image above its title and
 * rendered HTML in a web view. newInstance stores the page id, base URL and right-to-left flag as
 * arguments, and onCreate reads them back. onCreateView then builds the service and starts the
 * first refresh. Swipe-to-refresh and the Retry action on any error snackbar both call refresh
 * again. Network callbacks check that the fragment still has an activity before touching views.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.ServiceGenerator;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Page;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.RequestError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PageFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate, so both use the same names.
     */
    private static final String ARG_PAGE_ID = "page-id";
    private static final String ARG_URL_API = "url-api";
    private static final String ARG_RTL_ENABLED = "rtl-enabled";

    private int pageId;
    private String urlApi;
    private boolean rtlEnabled;
    private Context context;
    private AdvancedWebView webView;
    private ImageView imgFeatured;
    private IService service;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The framework recreates fragments through this empty constructor, so inputs must come
     * through the arguments bundle.
     */
    public PageFragment() {
    }

    public static PageFragment newInstance(int pageId, String urlApi, boolean rtlEnabled) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_ID, pageId);
        args.putString(ARG_URL_API, urlApi);
        args.putBoolean(ARG_RTL_ENABLED, rtlEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: page id 0, a null URL and
        // left-to-right layout.
        if (getArguments() != null) {
            pageId = getArguments().getInt(ARG_PAGE_ID);
            urlApi = getArguments().getString(ARG_URL_API);
            rtlEnabled = getArguments().getBoolean(ARG_RTL_ENABLED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wordpress_page, container, false);
        // The context comes from the inflated view and is used later for the cache directory and
        // error strings.
        context = view.getContext();
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        imgFeatured = view.findViewById(R.id.imgFeatured);
        webView = view.findViewById(R.id.webView);

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());

        // Gson uses DateSerializer for Date fields. A new service and HTTP client are built every
        // time the view is created.
        service = new ServiceGenerator(context, urlApi, new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).create()).createService(IService.class);

        refresh();

        return view;
    }

    private void refresh() {
        // The spinner is turned on here and turned off in both the success path and the failure
        // path.
        swipeRefreshLayout.setRefreshing(true);
        service.getPage(pageId).enqueue(new Callback<Page>() {
            @Override
            public void onResponse(Call<Page> call, Response<Page> response) {
                // The response can arrive after the fragment has detached, when getActivity
                // returns null; the result is then dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                if (response.isSuccessful()) {
                    Page page = response.body();

                    final StringBuilder data = new StringBuilder();
                    // The wrapper HTML keeps images and videos within the view width. The RTL
                    // variant differs only by adding dir='rtl' to the html element.
                    if (rtlEnabled) {
                        data.append("<html dir='rtl'><head><style>img{max-width: 100%; width:auto; height: auto;}");
                        data.append("video{max-width: 100%; width:auto; height: auto;}</style></head><body>");
                    } else {
                        data.append("<html><head><style>img{max-width: 100%; width:auto; height: auto;}");
                        data.append("video{max-width: 100%; width:auto; height: auto;}</style></head><body>");
                    }

                    // An empty title adds no heading, so the body starts directly with the
                    // content.
                    if (!page.getTitle().getRendered().isEmpty()) {
                        data.append(String.format("<h3>%s</h3>", page.getTitle().getRendered()));
                    }
                    // Example: the title About and the content <p>Hi</p> produce
                    // ...<body><h3>About</h3><p>Hi</p></body></html>.
                    data.append(page.getContent().getRendered()).append("</body></html>");

                    getActivity().runOnUiThread(() -> {
                        // Only the first featured media item is shown. With none, the image view
                        // is hidden so it leaves no empty space.
                        if (page.getEmbeded().getFeaturedMedia() != null && page.getEmbeded().getFeaturedMedia().length > 0) {
                            Picasso.get().load(page.getEmbeded().getFeaturedMedia()[0].getSourceUrl()).error(R.drawable.loading_error).into(imgFeatured);
                            imgFeatured.setVisibility(View.VISIBLE);
                        } else imgFeatured.setVisibility(View.GONE);

                        // With the page link as the base URL, relative links and images in the
                        // content resolve against the page's own address.
                        webView.loadDataWithBaseURL(page.getLink(), data.toString(), "text/html", "UTF-8", "");
                    });
                } else {
                    RequestError error;
                    // The error body is parsed as a RequestError. A body that is unreadable, not
                    // JSON, or parses to null (which requireNonNull turns into an exception) falls
                    // back to a generic invalid-request message.
                    try {
                        error = Objects.requireNonNull(new Gson().fromJson(response.errorBody().string(), RequestError.class));
                    } catch (Exception e) {
                        error = new RequestError(context.getString(R.string.error_invalid_request));
                    }
                    final RequestError finalError = error;

                    getActivity().runOnUiThread(() -> {
                        // The activity is checked again because the fragment can detach before
                        // this runnable runs.
                        if (getActivity() == null) return;
                        // Retry calls refresh, which shows the spinner and sends a new request.
                        Snackbar.make(getActivity().findViewById(android.R.id.content), finalError.getMessage(), Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), (View v) -> refresh()).show();
                    });
                }
            }

            @Override
            public void onFailure(Call<Page> call, Throwable t) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), t.getMessage(), Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), (View v) -> refresh()).show();
                });
            }
        });
    }
}
