/*
 * Supplies the two pager pages: position 0 is the shared-file list and any other position is the
 * square list. The titles array sets both the page count and the tab labels that
 * setupWithViewPager shows. FragmentPagerAdapter keeps created fragments in the manager, so
 * getItem builds a page only when none exists for that position.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alranix.drivepro.pages.fileShareAndSquare.listPage.shareLits.SharedFileListPage;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.squareList.SquareFileListPage;

public class ShareAndSquarePageAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    private String[] titles = {"我的分享", "广场动态"};

    public ShareAndSquarePageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0
                ? new SharedFileListPage()
                : new SquareFileListPage();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
