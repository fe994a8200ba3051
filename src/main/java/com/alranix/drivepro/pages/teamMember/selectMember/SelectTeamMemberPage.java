/*
 * Shows the members of one team in a mode chosen by the PAGE_TYPE extra: modes 2 and 3 pick a new
 * owner, 4 and 5 pick a member whose name and id are posted on the EventBus, and any other value
 * just lists members. initViews reads the extras, initAdapter builds a TeamMemberProxy and the
 * adapter, and loadData asks that proxy for members. Results come back through the TeamCallbacks
 * methods, which fill the shared SelectTeamMemberAdapter. An owner change shows a confirmation
 * dialog before quitTeam or transferMaster is sent.
 */
package com.alranix.drivepro.pages.teamMember.selectMember;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SelectTeamMemberLayoutBinding;
import com.alranix.drivepro.model.AtUserComplete;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamMember;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.widget.NewCommonDialog;

import analytics.EventTracker;
import app.event.EventMessage;
import search.SearchViewListener;
import app.session.AccountManager;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import teammanage.TeamCallbacks;
import teammanage.TeamCommands;
import teammanage.TeamMemberProxy;

import callback.ConfirmCallback;

public class SelectTeamMemberPage extends BaseActivity implements TeamCallbacks {

    private SelectTeamMemberLayoutBinding binding;

    /**
     * Read from PAGE_TYPE. It stays 0, the plain listing mode, when the intent or the extra is
     * missing.
     */
    private int pageType;
    private TeamCommands commands;
    private SelectTeamMemberAdapter adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Maps a group label to the position of its first row. showGroupIndex supplies it and the
     * sidebar uses it to jump.
     */
    private Map groupIndex;

    /**
     * True while the search box holds text. It chooses the empty-view message and hides the
     * sidebar.
     */
    private boolean searching = false;

    /**
     * Read from QUQI_ID. It is 0 when absent, and loadData rejects 0.
     */
    private long teamId;

    @Override
    protected View createContentView() {
        binding = SelectTeamMemberLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Needs teamId from initViews and commands from initAdapter. An id of 0 or below, or an id
        // the account does not know, shows a toast and closes the page before any request is made.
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

        // The overlay is hidden by showFilteredMembers or showError, not by showMembers.
        showLoadingOverlay();
        commands.loadMembers(teamId, pageType, AccountManager.getInstance().getUserId());
    }

    @Override
    protected void initAdapter() {
        commands = new TeamMemberProxy(this);
        adapter = new SelectTeamMemberAdapter(context);
        binding.memberList.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> onMemberClick(position));

        binding.searchView.setMaskLayer(binding.separatorView);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {

            @Override
            public void onFocusChanged(boolean show) {
            }

            @Override
            public void onSearch(String query, boolean selectLocalRes, boolean cancel) {
                // The mask shows only while the box is empty and the search was not cancelled.
                // Typing text or cancelling hides it.
                binding.searchView.setMaskVisible(!cancel && TextUtils.isEmpty(query));

                searching = !TextUtils.isEmpty(query);
                // Every change is sent to commands.search, including clearing the box.
                commands.search(query);

                // the letter index makes no sense for search results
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
            pageType = intent.getIntExtra("PAGE_TYPE", 0);
            teamId = intent.getLongExtra("QUQI_ID", 0);
        }

        // Created here so scrollToGroup can position rows; scrollToGroup ignores calls while this
        // is null.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.memberList.setLayoutManager(layoutManager);

        // Modes 2 and 3 show the right title used to confirm an owner, and mode 3 also records a
        // page view. Modes 4 and 5 start the title with a count of 0, which showFilteredMembers
        // later replaces.
        switch (pageType) {
            case 2 : {
                toolbar.setTitle("选择新群主");
                toolbar.setRightTitleVisible(View.VISIBLE);
                break;
            }
            case 3 : {
                EventTracker.track(context, "transferGroup_chooseNewOwner_pageView");

                toolbar.setTitle("选择新群主");
                toolbar.setRightTitleVisible(View.VISIBLE);
                break;
            }
            case 4 :
            case 5: {
                toolbar.setTitle("群组成员(0)");
                toolbar.setRightTitleVisible(View.INVISIBLE);
                break;
            }
            default: {
                toolbar.setTitle("群组成员");
                toolbar.setRightTitleVisible(View.INVISIBLE);
                break;
            }
        }

        // The right title starts disabled in every mode. showMembers enables it once a count above
        // zero arrives.
        ViewUtils.disable(toolbar.getRightTitle());
    }

    @Override
    public void showMembers(List members, int count) {
        if(members == null) {
            return;
        }

        adapter.setMembers(members);
        // For example, a count of 0 keeps the right title disabled and a count of 3 enables it.
        ViewUtils.setEnabledState(toolbar.getRightTitle(), count > 0);
    }

    private void onMemberClick(int position) {
        // -1 is the no-position value from getAdapterPosition, and such taps are dropped.
        if(position == -1) return;

        if(pageType == 2 || pageType == 3) {
            // In owner modes the proxy keeps the selection state and receives only the position.
            commands.selectMember(position);
        } else if(pageType == 4 || pageType == 5) {
            TeamMember.Member member = adapter.getMember(position);
            if(member == null) return;

            // passportId becomes a String by concatenation. Event 111 carries the name and id to
            // any subscriber, and then this page closes.
            AtUserComplete data = new AtUserComplete(member.name, member.passportId + "");
            EventBus.getDefault().post(new
                    EventMessage(111, data));
            finish();
        }
    }

    @Override
    public void onMemberPicked(long memberId, String name) {
        if(pageType == 3) {
            EventTracker.track(context, "transferGroup_confirmationPopWindow");
        }

        new NewCommonDialog.Builder(context)
                .setTitle("转让确认")
                .setMessage("选择【" + name + "】为新群主，表示您自动放弃群主身份。同时该群组正在发布中的广场动态将失效")
                .setCallback(new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // Mode 2 sends quitTeam with the chosen member id; any other mode sends
                        // transferMaster.
                        if(pageType == 2) {
                            commands.quitTeam(teamId, memberId);
                        } else {
                            commands.transferMaster(teamId, memberId);
                        }
                    }

                    @Override
                    public void onCancel(boolean checked) {

                    }
                })
                .show();

    }

    @Override
    public void showError(String error) {
        hideLoadingOverlay();
        showToast(error);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Only the owner modes react. In modes 4, 5 and the default the right title is hidden, and
        // a click does nothing beyond super.
        switch (pageType) {
            case 2:
            case 3: {
                commands.confirmSelectedMember();
                break;
            }
        }
    }

    @Override
    public void showFilteredMembers(List data, int memberCount) {
        hideLoadingOverlay();

        // A null or empty result shows the empty view, with a search-specific message while
        // searching, and clears the list with an empty ArrayList rather than null.
        if(data != null && data.size() > 0) {
            // Owner modes keep their fixed title. Other modes show the count, for example
            // "群组成员(12)" for a memberCount of 12.
            if(pageType != 2 && pageType != 3) {
                toolbar.setTitle("群组成员(" + memberCount + ")");
            }

            binding.emptyView.setVisibility(View.GONE);
            adapter.setMembers(data);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(searching ? R.string.search_empty : R.string.empty_no_data);

            adapter.setMembers(new ArrayList<>());
        }
    }

    @Override
    public void showGroupIndex(Map groupIndex) {
        this.groupIndex = groupIndex;
    }

    private void scrollToGroup(String group) {
        if(layoutManager == null || groupIndex == null || groupIndex.isEmpty()
                || group == null || group.isEmpty()) return;

        // Values are cast to Integer, so the map must hold Integer positions, and an unknown label
        // is ignored. For example, with {"B"=7}, touching B scrolls so that row 7 sits at the top
        // with offset 0.
        Integer index = (Integer) groupIndex.get(group);
        if(index == null) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    @Override
    public void onQuitSuccess() {
        // If a shared team exists, it becomes the current team before the page returns home.
        Team sharedTeam = AccountManager.getInstance().getSharedTeam();
        if(sharedTeam != null) {
            AccountManager.getInstance().setCurrentTeamId(sharedTeam.quqiId);
        }

        // Posts event 104, opens HomePage with action type 5 on the teams tab, and then closes
        // this page.
        EventBus.getDefault().post(new EventMessage(104));
        IntentBuilder.create()
                .putInt("main_action_type", 5)
                .putString("the_main_tab_index", "mainTabTeams")
                .startActivityTo(context, HomePage.class);

        finish();
    }

    @Override
    protected void onDestroy() {
        // commands is null only if initAdapter never ran. The proxy is destroyed before
        // super.onDestroy.
        if(commands != null) {
            commands.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onTransferFinished() {
        // Only records the transfer-failure event.
        EventTracker.track(context,"transferGroup_fail");
    }

    @Override
    public void onMasterTransferred(long teamId) {
        EventTracker.track(context,"transferGroup_success");

        // Posts the same event 104 as after quitting, then opens HomePage with no extras.
        EventBus.getDefault().post(new EventMessage(104));
        IntentBuilder.create().startActivityTo(context, HomePage.class);
        finish();
    }
}
