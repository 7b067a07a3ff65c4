/*
 * Shows the Post passed under the "post" extra. Picasso loads its first featured image into the
 * header, and its title and rendered content are wrapped in a small HTML page for the web view.
 * The page is marked right-to-left when the "rtl-enabled" extra is true.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Post;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

public class WordPressDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordpress_detail);
        Post post = (Post) getIntent().getSerializableExtra("post");
        boolean rtlEnabled = getIntent().getBooleanExtra("rtl-enabled", false);
        ImageView imgFeatured = findViewById(R.id.imgFeatured);
        AdvancedWebView webView = findViewById(R.id.webView);

        // The header is hidden when the media array is null or empty; a failed download shows
        // loading_error instead.
        if (post.getEmbeded().getFeaturedMedia() != null && post.getEmbeded().getFeaturedMedia().length > 0) {
            Picasso.get().load(post.getEmbeded().getFeaturedMedia()[0].getSourceUrl()).error(R.drawable.loading_error).into(imgFeatured);
        } else imgFeatured.setVisibility(View.GONE);

        // %% yields a literal percent sign; the CSS caps images and videos at the width of the
        // view.
        String data = String.format("<html%s><head><style>img{max-width: 100%%; width:auto; height: auto;}"
                        + "video{max-width: 100%%; width:auto; height: auto;}</style></head><body><h3>%s</h3>%s</body></html>",
                rtlEnabled ? " dir='rtl'" : "", post.getTitle().getRendered(), post.getContent().getRendered());
        // Using the post's link as the base URL lets relative links and images resolve.
        webView.loadDataWithBaseURL(post.getLink(), data, "text/html", "UTF-8", "");
    }
}
