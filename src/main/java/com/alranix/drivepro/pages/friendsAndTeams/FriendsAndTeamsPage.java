/*
 * Shows a toolbar with two tabs over a view pager, one for friends and one for groups. The
 * "SELECTED_DATA" intent extra is passed through the pager adapter to both tab fragments.
 */
package com.alranix.drivepro.pages.friendsAndTeams;

import android.view.View;

import com.alranix.drivepro.databinding.FriendsAndTeamsLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

public class FriendsAndTeamsPage extends BaseActivity {
    private FriendsAndTeamsLayoutBinding binding;
    public String selectedData;

    @Override
    protected View createContentView() {
        binding = FriendsAndTeamsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            // selectedData stays null when the extra is absent, and null is then passed on to both
            // fragments.
            selectedData = getIntent().getStringExtra("SELECTED_DATA");
        }
        FriendsAndTeamsPagerAdapter pagerAdapter = new FriendsAndTeamsPagerAdapter(selectedData, getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("好友/群组");
        // The tab labels come from the adapter's getPageTitle. This binding needs the pager
        // adapter already set, so initAdapter must run before this.
        binding.toolbar.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
