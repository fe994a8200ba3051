/*
 * Shows four team switches and four link rows for one team, loading the switch states through a
 * presenter and writing each toggle back through it. initViews reads the team id from the
 * "QUQI_ID" intent extra, and initAdapter builds the presenter and wires the listeners. loadData
 * uses both, so those two steps must run before it. The switches stay disabled until
 * showTeamSwitch delivers their states. Each toggle then disables its switch until the presenter
 * answers through onSwitchSucceeded or onSwitchFailed, which re-enable it by the same type code.
 * The link rows open related pages and pass the same team id on.
 */
package com.alranix.drivepro.pages.teamSettings.superteam.management;

import android.view.View;
import android.widget.CompoundButton;

import analytics.EventTracker;

import app.env.SwitchButtons;

import app.session.AccountManager;

import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamManagementLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.teamMember.blackList.TeamMemberBlackListPage;
import com.alranix.drivepro.pages.teamMember.selectMember.SelectTeamMemberPage;
import com.alranix.drivepro.pages.teamSettings.adminManagement.AdminManagementPage;
import com.alranix.drivepro.pages.teamSettings.memberPermission.MemberPermissionPage;

import app.teamcontrol.TeamManagementPresenter;
import app.teamcontrol.TeamManagementPresenterImpl;
import app.teamcontrol.TeamManagementView;

public class TeamManagementPage extends BaseActivity implements TeamManagementView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private TeamManagementLayoutBinding binding;

    private TeamManagementPresenter presenter;

    /**
     * Zero when the intent carries no "QUQI_ID" extra; loadData, every toggle request and every
     * row click use this value.
     */
    public long teamId;

    @Override
    protected View createContentView() {
        binding = TeamManagementLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Marks this team as the account's current team before asking the presenter for its switch
     * states.
     */
    @Override
    protected void loadData() {
        AccountManager.getInstance().setCurrentTeamId(teamId);
        presenter.loadTeamSwitch(teamId);
    }

    /**
     * All four switches start disabled so none can be toggled before real states arrive; the
     * presenter is created here because loadData and the check listener call it, and this class
     * receives both the check and click events.
     */
    @Override
    protected void initAdapter() {
        binding.switchButtonC.setEnabled(false);
        binding.switchButtonA.setEnabled(false);
        binding.switchButtonB.setEnabled(false);
        binding.switchButtonD.setEnabled(false);
        presenter = new TeamManagementPresenterImpl(this);
        binding.switchButtonA.setOnCheckedChangeListener(this);
        binding.switchButtonC.setOnCheckedChangeListener(this);
        binding.switchButtonB.setOnCheckedChangeListener(this);
        binding.switchButtonD.setOnCheckedChangeListener(this);
        binding.statefulLayoutD.setOnClickListener(this);
        binding.statefulLayoutA.setOnClickListener(this);
        findViewById(R.id.statefulLayoutC).setOnClickListener(this);
        findViewById(R.id.statefulLayoutB).setOnClickListener(this);
    }

    /**
     * A null result leaves every switch disabled; otherwise each switch is enabled and set from
     * one field: A searchable, C join approval, B chat, D member list.
     */
    @Override
    public void showTeamSwitch(TeamSwitch teamSwitch) {
        if (teamSwitch == null) {
            return;
        }
        binding.switchButtonA.setEnabled(true);
        binding.switchButtonC.setEnabled(true);
        binding.switchButtonB.setEnabled(true);
        binding.switchButtonD.setEnabled(true);
        binding.switchButtonA.setCheckedImmediatelyNoEvent(teamSwitch.allowToBeSearched());
        binding.switchButtonC.setCheckedImmediatelyNoEvent(teamSwitch.joinNeedApprove());
        binding.switchButtonB.setCheckedImmediatelyNoEvent(teamSwitch.chat());
        binding.switchButtonD.setCheckedImmediatelyNoEvent(teamSwitch.showMemberList());
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        EventTracker.track(context, "superGroup_setup_management_click");
        // Read before findTeam so the role lookup and the later presenter calls use the passed id.
        if (getIntent() != null) teamId = getIntent().getLongExtra("QUQI_ID", 0);
        toolbar.setTitle("群组管理");
        Team team = AccountManager.getInstance().findTeam(teamId);
        // Admins who are not master pass the outer check but still get neither row; rows D and A
        // are only made visible when the team is found and its user is master.
        if (team != null && team.isMasterOrAdmin()) {
            if (team.isMaster()) {
                binding.statefulLayoutD.setVisibility(View.VISIBLE);
                binding.statefulLayoutA.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-enables the switch that matches the type code sent by onCheckedChanged; an unknown code
     * changes nothing.
     */
    @Override
    public void onSwitchSucceeded(int type) {
        switch (type) {
            case 2: {
                binding.switchButtonC.setEnabled(true);
            }
            break;
            case 4: {
                binding.switchButtonA.setEnabled(true);
            }
            break;
            case 5: {
                binding.switchButtonD.setEnabled(true);
            }
            break;
            case 6: {
                binding.switchButtonB.setEnabled(true);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Re-enables the switch for the type code and hands it, with this listener, to
     * SwitchButtons.toggleSilently; the message is shown for every code, unknown ones included.
     */
    @Override
    public void onSwitchFailed(int type, String message) {
        switch (type) {
            case 2: {
                binding.switchButtonC.setEnabled(true);
                SwitchButtons.toggleSilently(binding.switchButtonC, this);
            }
            break;
            case 4: {
                binding.switchButtonA.setEnabled(true);
                SwitchButtons.toggleSilently(binding.switchButtonA, this);
            }
            break;
            case 5: {
                binding.switchButtonD.setEnabled(true);
                SwitchButtons.toggleSilently(binding.switchButtonD, this);
            }
            break;
            case 6: {
                binding.switchButtonB.setEnabled(true);
                SwitchButtons.toggleSilently(binding.switchButtonB, this);
            }
            break;
            default:
                break;
        }
        showToast(message);
    }

    // Switch types: 2 join approval, 4 searchable, 5 member list, 6 chat
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Disabling the switch first blocks a second toggle until the presenter replies; the new
        // checked value is sent with the type code and team id.
        int vid = buttonView.getId();
        if (vid == R.id.switchButtonA) {
            binding.switchButtonA.setEnabled(false);
            presenter.updateSwitch(4, teamId, isChecked);
        } else if (vid == R.id.switchButtonB) {
            binding.switchButtonB.setEnabled(false);
            presenter.updateSwitch(6, teamId, isChecked);
        } else if (vid == R.id.switchButtonC) {
            binding.switchButtonC.setEnabled(false);
            presenter.updateSwitch(2, teamId, isChecked);
        } else if (vid == R.id.switchButtonD) {
            binding.switchButtonD.setEnabled(false);
            presenter.updateSwitch(5, teamId, isChecked);
        }
    }

    @Override
    public void onSwitchChanged(int type, boolean isChecked) {

    }

    /**
     * Rows A, B and C open their page with only the team id; row D also passes PAGE_TYPE 3 to the
     * member picker.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.statefulLayoutA) {
            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .startActivityTo(context, AdminManagementPage.class);
        } else if (vid == R.id.statefulLayoutB) {
            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .startActivityTo(context, TeamMemberBlackListPage.class);
        } else if (vid == R.id.statefulLayoutC) {
            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .startActivityTo(context, MemberPermissionPage.class);
        } else if (vid == R.id.statefulLayoutD) {
            IntentBuilder.create()
                    .putInt("PAGE_TYPE", 3)
                    .putLong("QUQI_ID", teamId)
                    .startActivityTo(context, SelectTeamMemberPage.class);
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        // Relies on initAdapter having created the presenter.
        presenter.destroy();
        super.onDestroy();
    }
}
