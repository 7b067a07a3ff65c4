/*
 * Main screen with a single container. On first creation it fills the container with the tabbed
 * post list, built from the template, API URL, three category and title settings and the RTL flag.
 * Its one menu item swaps in the configured page, added to the back stack so Back returns to the
 * tabs.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.PageFragment;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.WordPressTabFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away that fragment's state.
        if (savedInstanceState == null) {
            // valueOf throws IllegalArgumentException if the template string matches no TEMPLATE
            // constant.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, WordPressTabFragment.newInstance(
                    TEMPLATE.valueOf(getString(R.string.template)), getString(R.string.url_api),
                    setting(R.string.category1), setting(R.string.subtitle1),
                    setting(R.string.category2), setting(R.string.subtitle2),
                    setting(R.string.category3), setting(R.string.subtitle3),
                    getResources().getBoolean(R.bool.rtl_enabled))).commit();
        }
    }

    // An empty setting is passed as null, so its tab is not made
    private String setting(int id) {
        String value = getString(id);
        return value.isEmpty() ? null : value;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.page_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the page, since the selected item is not checked.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PageFragment.newInstance(
                getResources().getInteger(R.integer.page_id), getString(R.string.url_api),
                getResources().getBoolean(R.bool.rtl_enabled))).addToBackStack(null).commit();
        return true;
    }
}
