/*
 * Shows up to three WordPressFragment pages in a ViewPager with a TabLayout. Every page uses the
 * same API URL, template and RTL flag, but each has its own category. onCreate reads the arguments
 * from newInstance, and onCreateView builds the pager adapter. The first page is always added; the
 * second and third are added only when their subtitle is non-null. The tab strip is hidden when
 * only one page results.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.R;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.TEMPLATE;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WordPressTabFragment extends Fragment {

    /**
     * Keys for this fragment's own bundle. Each page gets a separate bundle built by
     * WordPressFragment.newInstance.
     */
    private static final String ARG_URL_API = "url-api";
    private static final String ARG_CATEGORY1 = "category1";
    private static final String ARG_SUBTITLE1 = "subtitle1";
    private static final String ARG_CATEGORY2 = "category2";
    private static final String ARG_SUBTITLE2 = "subtitle2";
    private static final String ARG_CATEGORY3 = "category3";
    private static final String ARG_SUBTITLE3 = "subtitle3";
    private static final String ARG_TEMPLATE = "template";
    private static final String ARG_RTL_ENABLED = "rtl-enabled";

    private TEMPLATE template;
    private String urlApi;
    private String category1;
    private String subtitle1;
    private String category2;
    private String subtitle2;
    private String category3;
    private String subtitle3;
    private boolean rtlEnabled;

    public WordPressTabFragment() {
        // Required empty public constructor
    }

    /**
     * The template is stored by ordinal, and onCreate maps it back with values()[i].
     */
    public static WordPressTabFragment newInstance(TEMPLATE template, String urlApi, String category1, String subtitle1, String category2, String subtitle2, String category3, String subtitle3,boolean rtlEnabled) {
        WordPressTabFragment fragment = new WordPressTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEMPLATE, template.ordinal());
        args.putString(ARG_URL_API, urlApi);
        args.putString(ARG_CATEGORY1, category1);
        args.putString(ARG_SUBTITLE1, subtitle1);
        args.putString(ARG_CATEGORY2, category2);
        args.putString(ARG_SUBTITLE2, subtitle2);
        args.putString(ARG_CATEGORY3, category3);
        args.putString(ARG_SUBTITLE3, subtitle3);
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
            category1 = getArguments().getString(ARG_CATEGORY1);
            subtitle1 = getArguments().getString(ARG_SUBTITLE1);
            category2 = getArguments().getString(ARG_CATEGORY2);
            subtitle2 = getArguments().getString(ARG_SUBTITLE2);
            category3 = getArguments().getString(ARG_CATEGORY3);
            subtitle3 = getArguments().getString(ARG_SUBTITLE3);
            rtlEnabled = getArguments().getBoolean(ARG_RTL_ENABLED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        final ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The first page is added unconditionally and uses subtitle1 as its title.
        viewPagerAdapter.addFragment(WordPressFragment.newInstance(template , urlApi, category1 , rtlEnabled), subtitle1);
        // Pages are gated on the subtitle, not the category. For example, subtitle2 set and
        // subtitle3 null gives two tabs.
        if (subtitle2 != null) {
            viewPagerAdapter.addFragment(WordPressFragment.newInstance(template , urlApi, category2 , rtlEnabled), subtitle2);
        }
        if (subtitle3 != null) {
            viewPagerAdapter.addFragment(WordPressFragment.newInstance(template , urlApi, category3 , rtlEnabled), subtitle3);
        }
        // With a single page the tab strip is hidden, but the pager still shows that page.
        if (viewPagerAdapter.getCount() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(viewPagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
    /**
     * The two lists are kept parallel: index i holds both a page and its title. All pages are
     * added before the adapter is attached, because addFragment does not notify the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * FragmentPagerAdapter calls this only when the manager has no fragment for the position
         * yet, and it returns the instance that was built beforehand.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }
}
