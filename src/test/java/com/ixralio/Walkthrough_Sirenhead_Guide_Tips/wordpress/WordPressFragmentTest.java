package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.TEMPLATE;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WordPressFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private AppCompatActivity activity;

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    static String post(int id, String title) {
        return "{\"id\":" + id + ",\"date_gmt\":\"2026-12-11T09:32:35\",\"link\":\"http://localhost/" + id + "\","
                + "\"title\":{\"rendered\":\"" + title + "\"},\"content\":{\"rendered\":\"<p>Content " + id + "</p>\"},\"_embedded\":{}}";
    }

    static MockResponse posts(int totalPages, String... posts) {
        return new MockResponse().setHeader("X-WP-TotalPages", totalPages).setBody("[" + String.join(",", posts) + "]");
    }

    private RecyclerView list(boolean rtlEnabled) {
        activity = Wait.host(WordPressFragment.newInstance(TEMPLATE.TEMPLATE1, server.url("/wp/v2/").toString(), "2", rtlEnabled));
        return activity.findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCategorysPosts() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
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
}
