/*
 * Drives the main ViewPager with four fragment pages whose titles are read from string resources
 * at construction. getItem builds a new fragment per position. instantiateItem and destroyItem
 * keep a position-keyed record of the fragments currently live, so getCachedFragment can reach a
 * page's fragment without creating one.
 */
package com.velvazo.pekawirtualnymonitor.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.map.FavoriteSearchFragment;
import com.velvazo.pekawirtualnymonitor.map.GeneratedBollardMapFragment;
import com.velvazo.pekawirtualnymonitor.map.SearchFragment;
import com.velvazo.pekawirtualnymonitor.map.SearchHistoryFragment_;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private String[] mainPageTitles;
    // Fragments currently instantiated by the pager, keyed by position
    SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Title order must match the positions in getItem (0 favorites, 1 search, 2 maps, 3
        // history), and getCount is this array's length.
        this.mainPageTitles = new String[]{
                context.getString(R.string.main_fragment_pager_adapter_favorites),
                context.getString(R.string.main_fragment_pager_adapter_search),
                context.getString(R.string.main_fragment_pager_adapter_maps),
                context.getString(R.string.main_fragment_pager_adapter_history)
        };
    }

    @Override
    public int getCount() {
        return mainPageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mainPageTitles[position];
    }

    @Override
    public Fragment getItem(int i) {
        // Positions outside 0 to 3 return null; getCount keeps the pager inside that range.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = FavoriteSearchFragment.newInstance().build();
                break;
            case 1:
                fragment = SearchFragment.newInstance().build();
                break;
            case 2:
                fragment = GeneratedBollardMapFragment.builder().build();
                break;
            case 3:
                fragment = SearchHistoryFragment_.builder().build();
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so recording here covers both new and restored fragments.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the entry before the superclass detaches the fragment, so getCachedFragment no
        // longer returns it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        // Returns null when the page at that position is not currently instantiated.
        return fragments.get(position);
    }
}
