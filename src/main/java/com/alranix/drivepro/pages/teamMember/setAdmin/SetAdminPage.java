/*
 * Lets a team's members be picked as admins: a TeamPresenter keeps the selection and saves it, and
 * this page draws what the presenter reports. initViews reads QUQI_ID, initAdapter wires up the
 * presenter, both adapters and the search box, and loadData checks the team, sets the admin limit
 * and requests members. Replies arrive through showMembers and showSelection. Both compare the
 * admin count with adminLimit to set the member adapter's limit flag. onAdminsSaved returns the
 * saved admins as JSON in the activity result.
 */
package com.alranix.drivepro.pages.teamMember.setAdmin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.databinding.SelectTeamMemberLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;

import app.session.AccountManager;
import app.team2.TeamListView;
import app.team2.TeamPresenter;
import app.team2.TeamPresenterActions;
import app.util.ViewUtils;

import analytics.EventTracker;
import search.SearchViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Admin picker with a vertical member list and a horizontal strip of chosen admins. The right title (确定)
 * stays disabled until the first selection change.
 */
public class SetAdminPage extends BaseActivity implements TeamListView {

    private SelectTeamMemberLayoutBinding binding;

    private TeamPresenterActions commands;
    private SetAdminAdapter memberAdapter;
    private SelectedAdminAdapter selectedAdapter;

    /**
     * Read from QUQI_ID. It is 0 when absent, and loadData rejects 0.
     */
    public long teamId;

    private LinearLayoutManager layoutManager;
    private Map groupIndex;

    private boolean searching = false;

    /**
     * Maximum number of admins. It starts at 2, and loadData raises it to 3 for team type 21.
     */
    private int adminLimit = 2;

    @Override
    protected View createContentView() {
        binding = SelectTeamMemberLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Needs teamId from initViews and commands from initAdapter. An invalid or unknown team
        // shows a toast and closes the page before any request is made.
        if(teamId <= 0) {
            showToast("无效的群组");
            finish();
            return;
        }

        Team team = AccountManager.getInstance().findTeam(teamId);
        if(team == null) {
            showToast("无效的群组");
            finish();
            return;
        }

        // teams of type 21 allow one more admin
        if(team.type == 21) {
            adminLimit = 3;
        }

        showLoadingOverlay();
        // The overlay is hidden again by showMembers or showError.
        commands.loadMembers(teamId);
    }

    @Override
    protected void initAdapter() {
        commands = new TeamPresenter(this);

        memberAdapter = new SetAdminAdapter(context);
        binding.memberList.setAdapter(memberAdapter);

        // Starts empty; the adapter accepts null as no admins.
        selectedAdapter = new SelectedAdminAdapter(context, null);
        binding.secondList.setAdapter(selectedAdapter);

        // Member taps toggle a check and strip taps remove an admin, both by position through the
        // presenter.
        memberAdapter.setOnItemClickListener(position -> onMemberClick(position));
        selectedAdapter.setOnItemClickListener(position -> onSelectedRemove(position));

        binding.searchView.setMaskLayer(binding.separatorView);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {

            @Override
            public void onFocusChanged(boolean show) {
            }

            @Override
            public void onSearch(String query, boolean selectLocalRes, boolean cancel) {
                // The mask shows only while the box is empty and the search was not cancelled.
                binding.searchView.setMaskVisible(!cancel && TextUtils.isEmpty(query));

                searching = !TextUtils.isEmpty(query);
                // Every query change goes to filterMembers, including an empty one.
                commands.filterMembers(query);

                if(searching) {
                    binding.sideBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.sideBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        binding.sideBar.setOnTouchingLetterChangedListener(s -> scrollToGroup(s));
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        Intent intent = getIntent();
        if(intent != null) {
            teamId = intent.getLongExtra("QUQI_ID", 0);
        }

        toolbar.setTitle("选择管理员");
        ViewUtils.disable(toolbar.getRightTitle());

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.memberList.setLayoutManager(layoutManager);

        // secondList scrolls horizontally for the strip of chosen admins.
        binding.secondList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void showMembers(List members, List admins) {
        hideLoadingOverlay();

        if(members != null && members.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);

            // The strip is hidden when there are no admins. For example, with adminLimit 2, two
            // admins set the limit flag and one admin does not.
            if(admins != null && !admins.isEmpty()) {
                binding.secondList.setVisibility(View.VISIBLE);
                selectedAdapter.setAdmins(admins);

                memberAdapter.setMembersWithLimit(members, admins.size() >= adminLimit);
            } else {
                binding.secondList.setVisibility(View.GONE);
                memberAdapter.setMembersWithLimit(members, false);
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(searching ? R.string.search_empty : R.string.empty_no_data);

            // setMembers clears the list but keeps the previous limit flag.
            memberAdapter.setMembers(new ArrayList<>());
        }
    }

    @Override
    public void showSelection(List members, List admins) {
        // Any reported selection change makes the right title usable.
        ViewUtils.enable(toolbar.getRightTitle());

        // Uses the same strip and limit logic as showMembers but leaves the empty view and overlay
        // alone. A null members list leaves the adapter empty.
        if(admins != null && !admins.isEmpty()) {
            binding.secondList.setVisibility(View.VISIBLE);
            selectedAdapter.setAdmins(admins);

            memberAdapter.setMembersWithLimit(members, admins.size() >= adminLimit);
        } else {
            binding.secondList.setVisibility(View.GONE);
            memberAdapter.setMembersWithLimit(members, false);
        }
    }

    private void onMemberClick(int position) {
        // -1 is the no-position value, and such taps are dropped.
        if(position == -1) return;

        commands.toggleMemberChecked(position);
    }

    private void onSelectedRemove(int position) {
        if(position == -1) return;

        commands.removeAdmin(position);
    }

    @Override
    public void showError(String error) {
        hideLoadingOverlay();
        showToast(error);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();

        // Sends this team's current admin choice to the presenter. onAdminsSaved is the path that
        // closes the page with a result.
        commands.setAdmins(teamId);
    }

    @Override
    public void onAdminsSaved(List admins) {
        EventTracker.track(context, "GroupAttendantSetup_success");

        // Gson turns the list into one JSON string under SELECTED_DATA, returned with RESULT_OK.
        String json = GsonHelper.getInstance().toJson(admins);

        Intent data = new Intent();
        data.putExtra("SELECTED_DATA", json);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public void onLoadFinished() {
        // Only records the admin-setup failure event.
        EventTracker.track(context, "GroupAttendantSetup_fail");
    }

    @Override
    public void showIndex(Map index) {
        groupIndex = index;
    }

    private void scrollToGroup(String group) {
        if(layoutManager == null || groupIndex == null || groupIndex.isEmpty()
                || group == null || group.isEmpty()) return;

        // Values must be Integer positions, and an unknown label is ignored. For example, with
        // {"C"=12}, touching C puts row 12 at the top.
        Integer index = (Integer) groupIndex.get(group);
        if(index == null) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy. commands is null only if initAdapter
        // never ran.
        if(commands != null) {
            commands.destroy();
        }

        super.onDestroy();
    }
}
