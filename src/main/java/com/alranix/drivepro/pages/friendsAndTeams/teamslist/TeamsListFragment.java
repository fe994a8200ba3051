/*
 * Lists the account's non-shared teams with a search box that filters them by name. A tap opens a
 * business-card dialog that pairs the card parsed from the "SELECTED_DATA" argument with a card
 * built from the tapped team. onCreateView inflates the binding, then initView reads the argument
 * and sets the layout manager, then setupListAndSearch loads the teams, builds the adapter and
 * attaches the search listener. The unfiltered list stays in teams, and each search hands the
 * adapter either that list or a filtered copy.
 */
package com.alranix.drivepro.pages.friendsAndTeams.teamslist;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.session.AccountManager;
import app.util.AppLogger;
import app.util.StringUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamsListFragmentLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.widget.sendBusinessCard.BusinessCardDialog;

import search.SearchViewListener;

import java.util.ArrayList;
import java.util.List;

public class TeamsListFragment extends BaseFragment {
    /**
     * Holds JSON text for the sender's card, read from the arguments in initView and parsed on
     * each tap.
     */
    public String selectedData;
    private TeamsListFragmentLayoutBinding binding;
    private TeamsListAdapter adapter;
    private boolean searching = false;
    /**
     * Holds the full team list from AccountManager; every search filters from this list rather
     * than from the adapter's current rows.
     */
    private List teams;


    /**
     * Returns without a dialog if the position is -1, if no team exists at that row, or if
     * selectedData does not parse into a BusinessCard.
     */
    private void showBusinessCardDialog(final int position) {
        if (position == -1) {
            return;
        }
        Team team = adapter.getTeam(position);
        if (team == null) {
            return;
        }
        BusinessCard fromCard = GsonHelper.getInstance().fromJson(selectedData, BusinessCard.class);
        if (fromCard == null) {
            return;
        }
        // The team's card uses 0 for its first argument and carries the team's quqiId, name and
        // avatar.
        new BusinessCardDialog.Builder(context).setCards(fromCard, new BusinessCard(0, team.quqiId, team.name, team.avatarUrl)).build();
    }
    public static TeamsListFragment newInstance(String selectedData) {
        TeamsListFragment teamsListFragment = new TeamsListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initView reads back.
        bundle.putString("SELECTED_DATA", selectedData);
        teamsListFragment.setArguments(bundle);
        return teamsListFragment;
    }

    /**
     * An empty query restores the full list, showing the empty view if there are no teams.
     * Otherwise it keeps teams whose name contains the query ignoring case, so "dev" matches "Dev
     * Team"; teams with a null name never match.
     */
    private void filterTeams(final String query) {
        if (StringUtils.isEmpty(query)) {
            searching = false;
            binding.tvTargetCnt.setVisibility(View.GONE);
            binding.tvSpaceQuantity.setVisibility(View.GONE);
            if (teams != null && teams.size() > 0) {
                binding.emptyView.setVisibility(View.GONE);
                // The full list is handed over, and setTeams copies it into the adapter's own
                // list, so this field is left intact for later searches.
                adapter.setTeams(teams, searching);
                return;
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                adapter.setTeams(new ArrayList(), searching);
                return;
            }
        }
        ArrayList matches = new ArrayList();
        for (Team team : (List<Team>) teams) {
            final String name = team.name;
            if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                matches.add(team);
            }
        }
        showSearchResult(matches, query);
    }

    protected void setupListAndSearch() {
        List nonSharedTeams = AccountManager.getInstance().getNonSharedTeams();
        // Must be stored before any search fires, because filterTeams reads this field.
        this.teams = nonSharedTeams;
        binding.emptyView.setVisibility(nonSharedTeams.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new TeamsListAdapter(context, teams);
        binding.swipeTarget.setAdapter(adapter);
        // A tap passes the adapter position, which showBusinessCardDialog resolves through
        // adapter.getTeam.
        adapter.setItemClickListener(i-> showBusinessCardDialog(i));
        binding.searchView.setMaskLayer(binding.separatorView);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFocusChanged(boolean active) {

            }

            @Override
            public void onSearch(@NonNull String query, boolean submitted, boolean editing) {
                // The mask is shown only when the user is not editing and the box is empty.
                binding.searchView.setMaskVisible(!editing && TextUtils.isEmpty(query));
                // Set before filterTeams so the adapter receives the current flag; for an empty
                // query, filterTeams resets it to false anyway.
                searching = !TextUtils.isEmpty(query);
                filterTeams(query);


            }
        });
    }

    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedData = arguments.getString("SELECTED_DATA");
        }
        AppLogger.logInfo("initView: businessCardJson = " + selectedData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.swipeTarget.setLayoutManager(layoutManager);
        binding.searchView.setHint("查找我的群组");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView and setupListAndSearch, since both use its views.
        binding = TeamsListFragmentLayoutBinding.inflate(inflater, container,false);
        initView();
        setupListAndSearch();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With no matches, it hides the count, shows the "no result" text with the query and clears
     * the rows. With matches, for example 3, it shows a count with the number highlighted and
     * passes the list to the adapter.
     */
    public void showSearchResult(List list, String query) {
        if (list == null || list.size() <= 0) {
            binding.emptyView.setVisibility(View.GONE);
            binding.tvTargetCnt.setVisibility(View.GONE);
            binding.tvSpaceQuantity.setVisibility(View.VISIBLE);
            binding.tvSpaceQuantity.setText(getResources().getString(R.string.search_empty_content, query));
            adapter.setTeams(new ArrayList(), searching);
            return;
        }
        binding.emptyView.setVisibility(View.GONE);
        binding.tvTargetCnt.setVisibility(View.VISIBLE);
        binding.tvTargetCnt.setText(Html.fromHtml("共搜索到<font color='#F88806'>" + list.size() + "</font>个群组"));
        binding.tvSpaceQuantity.setVisibility(View.GONE);
        adapter.setTeams(list, searching);
    }


}
