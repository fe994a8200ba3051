/*
 * Supplies the fragments and tab titles for the recent/favorites ViewPager. The page count comes
 * from the titles array, so there are always two pages.
 */
package com.alranix.drivepro.pages.recentAndFavorites;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alranix.drivepro.pages.recentAndFavorites.recent.RecentFragment;

public class RecentAndFavoritesPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    private String[] titles = new String[]{"最近浏览", "收藏记录"};

    public RecentAndFavoritesPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 builds a fragment with isRecent true; the host page relies on the same
        // mapping when it posts getCurrentItem() == 0.
        return RecentFragment.newInstance(position == 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
