/*
 * Tests the activity and its fragments against a real site at url_api. It checks the tabs made
 * from the category settings, the newest category-2 post heading the first tab, the menu's page,
 * and WordPress's own error text with a Retry action. Screens start through Wait so that Picasso's
 * provider exists, and Wait.until drives the main looper while the network replies.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.PageFragment;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.WordPressTabFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

// Against the local WordPress site (wordpress/start.sh) that the settings point at
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final String urlApi = RuntimeEnvironment.getApplication().getString(R.string.url_api);

    /**
     * Picasso's provider must be set up before setup() creates the views that load images.
     */
    private MainActivity start() {
        Wait.picasso();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensOnTheSitesCategoryTabs() throws Exception {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Expects two tabs, since only two category settings should be filled; MainActivity makes
        // no tab for an empty one.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Walkthrough", tabs.getTabAt(0).getText());
        assertEquals("Tips", tabs.getTabAt(1).getText());

        // Asks the site itself for the newest category-2 post, so the test does not hard-code
        // content; the title's entities and tags are decoded the way the list shows them.
        String posts = new OkHttpClient().newCall(new Request.Builder()
                .url(urlApi + "posts?categories=2&per_page=1").build()).execute().body().string();
        String newest = Html.fromHtml(new JSONArray(posts).getJSONObject(0).getJSONObject("title").getString("rendered")).toString();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getChildCount() > 0
                && newest.equals(((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString()));
    }

    @Test
    public void makesOneTabPerCategoryAndHidesALoneOne() {
        // Hosted without the settings: three categories give three tabs and a visible strip, while
        // one category with the rest null hides the strip.
        AppCompatActivity three = Wait.host(WordPressTabFragment.newInstance(TEMPLATE.TEMPLATE3, urlApi, "1", "One", "2", "Two", "3", "Three", false));
        TabLayout tabs = three.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Three", tabs.getTabAt(2).getText());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        AppCompatActivity one = Wait.host(WordPressTabFragment.newInstance(TEMPLATE.TEMPLATE1, urlApi, "2", "Two", null, null, null, null, false));
        assertEquals(View.GONE, one.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void showsTheConfiguredPageFromTheMenu() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(0);
        // The page fragment's view and its loaded HTML both arrive later, after the transaction
        // and the network reply, so the test waits for both.
        Wait.until(() -> activity.findViewById(R.id.webView) != null
                && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        WebView webView = activity.findViewById(R.id.webView);

        String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // No dir attribute is expected, as rtl_enabled should be false; the page has no featured
        // image, so the header is hidden.
        assertTrue(data.startsWith("<html><head>"));
        assertTrue(data.contains("<h3>Sample Page</h3>"));
        assertTrue(data.contains("This is an example page."));
        assertEquals("http://localhost:8080/index.php/sample-page/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(View.GONE, activity.findViewById(R.id.imgFeatured).getVisibility());
    }

    @Test
    public void showsWordPresssErrorForAMissingPage() {
        AppCompatActivity activity = Wait.host(PageFragment.newInstance(999, urlApi, false));
        assertEquals("Invalid post ID.", Wait.snackbar(activity).getText().toString());
        assertEquals("Retry", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
    }
}
