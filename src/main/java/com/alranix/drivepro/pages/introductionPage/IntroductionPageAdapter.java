/*
 * Pager adapter over a fixed list of prebuilt views: each view is added to the pager when its
 * position is created, removed when destroyed, and serves as its own page key.
 */
package com.alranix.drivepro.pages.introductionPage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class IntroductionPageAdapter extends PagerAdapter {
    private List<View> pages;

    public IntroductionPageAdapter(List listView) {
        // The list is stored as passed, so the caller's list backs the page count.
        this.pages = listView;
    }

    @Override
    public int getCount() {
        //返回viewpager中view的个数
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //销毁对应position位置的view
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //绑定对应position位置的view
        container.addView(pages.get(position));
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        //判断是否来自当前view
        return view == o;
    }
}
