/*
 * Supplies the two pages of the friends/groups pager: a friends list at position 0 and a teams
 * list for any other position. Both pages are built from the selectedData given to the
 * constructor, and each tab title is read from a fixed two-entry array.
 */
package com.alranix.drivepro.pages.friendsAndTeams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alranix.drivepro.pages.friends.friendsList.FriendsListFragment;
import com.alranix.drivepro.pages.friendsAndTeams.teamslist.TeamsListFragment;

public class FriendsAndTeamsPagerAdapter  extends FragmentPagerAdapter {
    /**
     * getCount returns this array's length, so the array fixes the page count at two as well as
     * supplying the labels.
     */
    private final  String[] titles=new String[]{"好友","群组"};
    private String selectedData;
    FragmentManager fragmentManager;
    public FriendsAndTeamsPagerAdapter(String selectedData, @NonNull FragmentManager fm) {
        super(fm);
        this.selectedData = selectedData;
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the teams list; with a count of 2, that is position 1.
        return position == 0 ? FriendsListFragment.newInstanceWithCard(selectedData, 2) : TeamsListFragment.newInstance(selectedData);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
