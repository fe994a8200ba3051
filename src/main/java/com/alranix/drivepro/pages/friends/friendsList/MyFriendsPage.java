/*
 * Activity hosting FriendsListFragment. It reads team id, page type and remaining count from its
 * intent, using 0 for any missing extra, and passes them to the fragment. Page type 1 gets the
 * add-friends-to-group title. Every other type gets the my-friends title plus a right icon that
 * opens the help page.
 */
package com.alranix.drivepro.pages.friends.friendsList;

import android.content.Intent;
import android.view.View;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.MyFriendsLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import analytics.EventTracker;

import app.env.WebPageLauncher;

public class MyFriendsPage extends BaseActivity {
    private MyFriendsLayoutBinding binding;

    public long quqiId;
    public int pageType;
    public int remainingCount;

    @Override
    protected View createContentView() {
        binding = MyFriendsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0);
            pageType = intent.getIntExtra("PAGE_TYPE", 0);
            remainingCount = intent.getIntExtra("REMAINING_COUNT", 0);
        }

        // The fragment is added only after the extras are read, since newInstance takes them as
        // arguments.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, FriendsListFragment.newInstance(quqiId, pageType, remainingCount)).commit();

        if (pageType == 1) {
            toolbar.setTitle("添加好友入群");
        } else {
            toolbar.setTitle("我的好友");
            toolbar.setRightIcon(R.drawable.friends_add_icon);
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.track(context, "friendsList_addBtn_click");
        WebPageLauncher.openHelpPage(context);
    }
}
