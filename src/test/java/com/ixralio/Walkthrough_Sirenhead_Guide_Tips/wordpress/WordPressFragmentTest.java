/*
 * Tests the post list, page and detail screens against a MockWebServer that answers with canned
 * WordPress JSON in the order the screens ask. post builds one post, and posts wraps several in an
 * array with the X-WP-TotalPages header that the paging reads. list hosts a category-2
 * WordPressFragment and keeps its activity for later Snackbar and intent checks. The cases cover
 * request parameters, each template's cell and columns, paging, error and network-failure
 * messages, Retry, pull-to-refresh, leaving early and opening a post.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.TEMPLATE;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.Wait;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WordPressFragmentTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private AppCompatActivity activity;

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * _embedded is present but empty, so the posts carry no featured media; the content is a
     * paragraph naming the id.
     */
    static String post(int id, String title) {
        return "{\"id\":" + id + ",\"date_gmt\":\"2026-12-11T09:32:35\",\"link\":\"http://localhost/" + id + "\","
                + "\"title\":{\"rendered\":\"" + title + "\"},\"content\":{\"rendered\":\"<p>Content " + id + "</p>\"},\"_embedded\":{}}";
    }

    static MockResponse posts(int totalPages, String... posts) {
        return new MockResponse().setHeader("X-WP-TotalPages", totalPages).setBody("[" + String.join(",", posts) + "]");
    }

    private RecyclerView list(boolean rtlEnabled) {
        return list(TEMPLATE.TEMPLATE1, rtlEnabled);
    }

    private RecyclerView list(TEMPLATE template, boolean rtlEnabled) {
        activity = Wait.host(WordPressFragment.newInstance(template, server.url("/wp/v2/").toString(), "2", rtlEnabled));
        return activity.findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategorysPosts() throws Exception {
        // A default zone away from GMT gives the date check meaning: the expected text formats the
        // fixed instant in this zone, and it would be off by hours if date_gmt were read as local
        // time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The first title holds an entity and a tag, which the list must decode and strip.
        server.enqueue(posts(1, post(1, "Sirenhead &amp; <em>friends</em>"), post(2, "Second")));
        RecyclerView list = list(false);
        Wait.until(() -> list.getChildCount() == 2);

        assertEquals("Sirenhead & friends", text(list, 0, R.id.txtTitle));
        assertEquals("Second", text(list, 1, R.id.txtTitle));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(1796981555000L)),
                text(list, 0, R.id.txtDate));
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/wp/v2/posts", url.encodedPath());
        assertEquals("2", url.queryParameter("categories"));
        assertEquals("1", url.queryParameter("page"));
        assertEquals("20", url.queryParameter("per_page"));
    }

    @Test
    public void eachTemplateHasItsCellAndColumns() {
        // Expected span counts for the TEMPLATE constants in declaration order; the last assertion
        // expects a featured image in every cell except the sixth template's.
        int[] columns = {1, 1, 2, 2, 1, 1};
        for (int i = 0; i < columns.length; i++) {
            // Each round hosts a fresh fragment that asks once, so one reply is queued per
            // template.
            server.enqueue(posts(1, post(1, "Cell")));
            RecyclerView list = list(TEMPLATE.values()[i], false);
            Wait.until(() -> list.getChildCount() == 1);
            assertEquals("Cell", text(list, 0, R.id.txtTitle));
            RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
            assertEquals(columns[i], layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1);
            assertEquals(i != 5, list.getChildAt(0).findViewById(R.id.imgFeatured) != null);
        }
    }

    @Test
    public void readsTheNextPageWhileThereIsOne() throws Exception {
        // A full first page of PAGE_SIZE posts and a total of 2 pages; the third reply must never
        // be requested.
        String[] first = new String[PostDataSource.PAGE_SIZE];
        for (int i = 0; i < first.length; i++) first[i] = post(i + 1, "Post " + (i + 1));
        server.enqueue(posts(2, first));
        server.enqueue(posts(2, post(21, "Last")));
        server.enqueue(posts(2, post(22, "Beyond the last")));
        RecyclerView list = list(false);
        // Waits for both pages: 21 items, 20 from the first page and 1 from the second.
        Wait.until(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling to the last item would ask for page 3 if the total were ignored; the sleep and
        // idle give such a request time to be sent before the count is checked.
        list.scrollToPosition(20);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, server.getRequestCount());
        server.takeRequest();
        assertEquals("2", server.takeRequest().getRequestUrl().queryParameter("page"));
    }

    @Test
    public void showsWordPresssErrorWithARetryThatRepeatsTheLoad() {
        // A 400 with WordPress's error JSON: its message reaches the Snackbar unchanged, and
        // clicking the action repeats the load, which takes the second reply.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"code\":\"rest_invalid_param\",\"message\":\"Invalid parameter(s): categories\"}"));
        server.enqueue(posts(1, post(1, "Back")));
        RecyclerView list = list(false);
        assertEquals("Invalid parameter(s): categories", Wait.snackbar(activity).getText().toString());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void showsInvalidRequestWhenTheErrorIsNotWordPresssJson() {
        // Neither HTML nor an empty body parses as the error JSON, so the generic
        // error_invalid_request text is shown; the page screen does the same for a 502 with no
        // body.
        for (String body : new String[]{"<html>Bad gateway</html>", ""}) {
            server.enqueue(new MockResponse().setResponseCode(502).setBody(body));
            list(false);
            assertEquals(activity.getString(R.string.error_invalid_request), Wait.snackbar(activity).getText().toString());
        }
        server.enqueue(new MockResponse().setResponseCode(502));
        activity = Wait.host(PageFragment.newInstance(2, server.url("/wp/v2/").toString(), false));
        assertEquals(activity.getString(R.string.error_invalid_request), Wait.snackbar(activity).getText().toString());
    }

    @Test
    public void leavingThePageBeforeItsAnswerIsShownIsNoCrash() throws Exception {
        // Only one reply is queued, because the second round runs after shutdown and its load
        // fails to connect.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"code\":\"rest_post_invalid_id\",\"message\":\"Invalid post ID.\"}"));
        String urlApi = server.url("/wp/v2/").toString();
        for (int i = 0; i < 2; i++) {
            if (i == 1) server.shutdown();
            PageFragment fragment = PageFragment.newInstance(999, urlApi, false);
            activity = Wait.host(fragment);
            Thread.sleep(1000); // the answer is in; the Snackbar waits for the main thread
            // The fragment is removed before the main looper delivers the answer; the test passes
            // if idling afterwards throws nothing.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheExceptionsMessageWhenTheNetworkFails() throws Exception {
        String urlApi = server.url("/wp/v2/").toString();
        // Shutting the server down before the request makes the connection fail; the Snackbar then
        // shows the exception's own message.
        server.shutdown();
        activity = Wait.host(WordPressFragment.newInstance(TEMPLATE.TEMPLATE1, urlApi, "2", false));
        assertTrue(Wait.snackbar(activity).getText().toString().startsWith("Failed to connect"));
    }

    @Test
    public void pullToRefreshReadsTheFirstPageAgain() throws Exception {
        // else OkHttp's cache answers the refresh (IService asks for max-stale=100)
        server.enqueue(posts(1, post(1, "Old")).setHeader("Cache-Control", "no-cache"));
        RecyclerView list = list(false);
        SwipeRefreshLayout swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        Wait.until(() -> list.getChildCount() == 1 && !swipeRefreshLayout.isRefreshing());
        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the private
        // mListener field and calls it as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();

        // The refresh reply is queued only once the spinner shows, so the test sees the refreshing
        // state; MockWebServer holds the request until a reply is queued.
        Wait.until(swipeRefreshLayout::isRefreshing);
        server.enqueue(posts(1, post(2, "New")));
        Wait.until(() -> !swipeRefreshLayout.isRefreshing() && "New".equals(text(list, 0, R.id.txtTitle)));
        server.takeRequest();
        assertEquals("1", server.takeRequest().getRequestUrl().queryParameter("page"));
    }

    @Test
    public void tappingAPostOpensItsScreen() {
        server.enqueue(posts(1, post(1, "Sirenhead"), post(2, "Second")));
        RecyclerView list = list(true);
        Wait.until(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // The intent is read now because getNextStartedActivity removes intents in start order,
        // and the second tap starts another.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // a second tap would show an ad, but none is loaded: straight on
        list.getChildAt(1).performClick();
        assertEquals(2, ((Post) shadowOf(activity).getNextStartedActivity().getSerializableExtra("post")).getId());

        assertEquals(WordPressDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("rtl-enabled", false));
        // The captured intent is replayed into a real detail activity, which must build
        // right-to-left HTML from the extra, with the title as an h3 before the content.
        WordPressDetailActivity detail = Robolectric.buildActivity(WordPressDetailActivity.class, intent).setup().get();
        String data = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(data.startsWith("<html dir='rtl'>"));
        assertTrue(data.contains("<h3>Sirenhead</h3><p>Content 1</p>"));
    }
}
