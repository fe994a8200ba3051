/*
 * Settings screen for one team. It combines team info, the member grid, the notification and pin
 * switches, and the admin actions. initViews reads the id and registers for EventBus. initAdapter
 * creates both presenters and the cached team, and loadData, which needs both, then starts the
 * requests. Results arrive through the view callbacks: showTeamInfo, showMembers, showTeamSwitch,
 * onSwitch* and others. These update the shared fields team, role, members, maxMemberCount and
 * hideMemberList, which the click handlers read to decide what each row does. onDestroy releases
 * the presenters and the EventBus registration.
 */
package com.alranix.drivepro.pages.teamSettings.superteam;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamSettingsLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TeamMember;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.messages.groupChat.GroupChatPage;
import com.alranix.drivepro.pages.myRights.teamRights.TeamRightsPage;
import com.alranix.drivepro.pages.recycleBin.RecycleBinPage;
import com.alranix.drivepro.pages.teamMember.list.TeamMemberListPage;
import com.alranix.drivepro.pages.teamMember.selectMember.SelectTeamMemberPage;
import com.alranix.drivepro.pages.teamSettings.TeamSettingsMemberAdapter;
import com.alranix.drivepro.pages.teamSettings.superteam.management.TeamManagementPage;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.expandTeamSpaceDialog.ExpandTeamSpaceDialog;
import com.alranix.drivepro.widget.modifyAvatarPopup.ModifyAvatarPopup;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;
import com.alranix.drivepro.widget.upgradeTeamDialog.UpgradeTeamDialog;
import com.alranix.drivepro.widget.sharepopup.teamShare.SharePopupWindow;

import analytics.EventTracker;

import app.event.EventMessage;

import app.router.ServiceRouter;

import app.util.IntentBuilder;

import app.bootstrap.ImageLoader;

import app.session.AccountManager;

import app.env.FileUtils;
import app.env.SwitchButtons;
import app.env.ValueChecks;
import app.env.WebPageLauncher;

import app.team3.TeamManageViewContract;
import app.team3.TeamManageViewProxy;
import app.team3.TeamManagePresenterContract;

import app.teamcontrol.TeamManagementView;
import app.teamcontrol.TeamManagementPresenter;
import app.teamcontrol.TeamManagementPresenterImpl;

import input.InputConfirmListener;

import callback.ConfirmCallback;

import share.FileMenuParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组设置
 */
public class TeamSettingsPage extends BaseActivity implements TeamManageViewContract, TeamManagementView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public long quqiId;
    /**
     * Starts at 0 and is copied from the cached team in initAdapter. showMembers compares it with
     * the freshly read team role to detect a role change.
     */
    int role = 0;
    /**
     * Stays 0 until showTeamInfo runs. A value of 0 disables the full-team check in onInviteClick.
     */
    int maxMemberCount = 0;
    private TeamSettingsLayoutBinding binding;
    private Team team;
    private TeamSettingsMemberAdapter memberAdapter;
    /**
     * Set from switch 5 through showTeamSwitch or onSwitchChanged, and cleared for isMasterOrAdmin
     * roles. When true, tapping a grid member only shows a toast.
     */
    private boolean hideMemberList;

    private NewInputDialog inputDialog;
    /**
     * Null until showMembers runs. It holds whatever list was last delivered, including null.
     */
    private List members;
    /**
     * Handles team info, members, renaming, chat clearing, quitting and disbanding.
     */
    private TeamManagePresenterContract presenter;
    /**
     * Handles the numbered switches: 0, 1 and 2 are updated from the toggles, and 5 and 8 are
     * loaded for non-admin roles.
     */
    private TeamManagementPresenter teamSettingsPresenter;

    private void onMemberItemClick(int position) {
        // The invite check runs before the hidden-list check, so the invite entry still works when
        // the member list is hidden.
        TeamMember.Member member = memberAdapter.getMember(position);
        if (member == null) return;
        //邀请
        if (member.itemType == 10003) {
            onInviteClick();
            return;
        }
        if (hideMemberList) {
            showToastRes(R.string.team_member_list_hidden);
            return;
        }
        IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, TeamMemberListPage.class);
    }

    private void onAvatarRenewed(String avatarUrl) {
        EventTracker.track(context, "groupAvatar_renewSuccess");

        // An empty or null URL keeps the old avatar, but the image is reloaded either way.
        if (team != null && avatarUrl != null && !avatarUrl.isEmpty()) team.avatarUrl = avatarUrl;
        loadAvatar();
    }

    private void onUpgradeSuccess() {
        // Sets the type locally so updateTypeViews shows the super-group label and hides the
        // upgrade arrow without a new request.
        if (team != null) team.type = 21;
        updateTypeViews();
    }

    private void onExpandStorageSuccess() {
        // Refetches team info so the counts and storage text reflect the expansion. The next two
        // callbacks do the same.
        presenter.getTeamInfo(quqiId);
    }

    private void onExpandMemberSuccess() {
        presenter.getTeamInfo(quqiId);
    }

    private void onInviteExpandSuccess() {
        presenter.getTeamInfo(quqiId);
    }

    private void loadAvatar() {
        if (team == null || binding == null) return;
        ImageLoader.with(context).load(team.avatarUrl).placeholder(R.drawable.ic_default_team).into(binding.txtTeamId);
    }

    @Override
    public void onTeamNameChanged(String newName) {
        // The dialog is closed only on success. On failure onModifyNameFailed keeps it open to
        // show the error.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (!TextUtils.isEmpty(newName)) {
            binding.teamTypeTv.setText(newName);
            if (team != null) team.name = newName;
        }
    }

    @Override
    public void onChatCleared() {
        EventTracker.track(context, "groupSettings_deleteChatHistory_success");
        // Posts code 8000 with this team id, so other subscribers can drop the cleared chat.
        EventBus.getDefault().post(new EventMessage(8000, quqiId));
    }

    @Override
    protected View createContentView() {
        binding = TeamSettingsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // A missing or non-positive id from initViews ends the page here, before any request is
        // made.
        if (quqiId <= 0) {
            finish();
            return;
        }

        AccountManager.getInstance().setCurrentTeamId(quqiId);

        updateAdminViews();

        // Fills the name and toggles from the cached team before the server replies. With no
        // cached team they keep their layout defaults.
        if (team != null) {
            binding.teamTypeTv.setText(team.name);
            SwitchButtons.setCheckedByInt(binding.quqiWardSwitchBtn, team.isStick, this);
            SwitchButtons.setCheckedSilently(binding.slientSingleBtn, team.isNodeNotifyOpen, this);
            SwitchButtons.setCheckedSilently(binding.quqiCcSwitchBtn, team.isAppPushOpen, this);
        }

        presenter.getTeamInfo(quqiId);

        // 加载群组开关信息
        boolean isSubMember = team != null && !team.isMasterOrAdmin();
        // The adapter must exist before loadTeamSwitch is called, because showTeamSwitch and
        // onSwitchChanged call setShowAddEntry on it.
        memberAdapter = new TeamSettingsMemberAdapter(context, new ArrayList<>(), !isSubMember);
        binding.quqiCcMemberRv.setAdapter(memberAdapter);
        if (isSubMember) {
            teamSettingsPresenter.loadTeamSwitch(5, quqiId);
            teamSettingsPresenter.loadTeamSwitch(8, quqiId);
        }
        memberAdapter.setOnItemClickListener(this::onMemberItemClick);
        presenter.getTeamMembers(quqiId);
        loadAvatar();
    }

    @Override
    protected void initAdapter() {
        // Both presenters are created here and used by loadData, so this method must run first.
        presenter = new TeamManageViewProxy(this);
        teamSettingsPresenter = new TeamManagementPresenterImpl(this);

        // The team comes from the local account cache and may be null, in which case role stays 0
        // and the type views are not set.
        team = AccountManager.getInstance().findTeam(quqiId);
        if (team != null && team.type == 21) {
            EventTracker.track(context, "superGroup_setupBtn_click");
        }

        if (team != null) {
            role = team.role;
            updateTypeViews();
        }

        binding.quqiWardSwitchBtn.setOnCheckedChangeListener(this);
        binding.quqiCcSwitchBtn.setOnCheckedChangeListener(this);
        binding.slientSingleBtn.setOnCheckedChangeListener(this);

        binding.teamTypeTv.setOnClickListener(this);
        binding.txtTeamId.setOnClickListener(this);
        binding.avatarLayout.setOnClickListener(this);
        findViewById(R.id.statefulRelativeLayout5).setOnClickListener(this);
        findViewById(R.id.stateful_team_rights).setOnClickListener(this);
        binding.fileSortTypeTv.setOnClickListener(this);
        binding.fileSortTv.setOnClickListener(this);
        binding.fileDetailLayout.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
        findViewById(R.id.stateful_bottom).setOnClickListener(this);
        binding.dataSyncLayout.setOnClickListener(this);
        findViewById(R.id.statefulRelativeLayout2).setOnClickListener(this);
        findViewById(R.id.stateful_member).setOnClickListener(this);
        findViewById(R.id.stateful_bottom1).setOnClickListener(this);
    }


    @Override
    public void showTeamSwitch(TeamSwitch teamSwitch) {
        if (teamSwitch == null) return;

        // Switch 5 sets whether the member list can be seen, and switch 8 whether the grid offers
        // an invite entry.
        hideMemberList = !teamSwitch.showMemberList();
        memberAdapter.setShowAddEntry(teamSwitch.inviteMember());
    }

    /**
     * Returns true after showing the banned toast so callers can abort. A null team is treated as
     * not banned.
     */
    public boolean checkBannedAndToast() {
        if (team != null && team.isBanned()) {
            showToastRes(R.string.team_banned_tip);
            return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        if (getIntent() != null) quqiId = getIntent().getLongExtra("QUQI_ID", 0);

        // Registration is needed for onMessageEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);

        toolbar.setTitle("群组设置");

        // The member grid uses five columns. Nested scrolling is off so the grid scrolls with the
        // page.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        binding.quqiCcMemberRv.setLayoutManager(layoutManager);
        binding.quqiCcMemberRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void onSwitchFailed(int switchId, String errorMsg) {
        // The toggle already moved before the request, so a failure re-enables it and flips it
        // back without sending another update. The toast is shown for any switch id.
        switch (switchId) {
            //是否置顶
            case 0:
                binding.quqiWardSwitchBtn.setEnabled(true);
                SwitchButtons.toggleSilently(binding.quqiWardSwitchBtn, this);
                break;
            //是否开启新消息通知
            case 1:
                binding.quqiCcSwitchBtn.setEnabled(true);
                SwitchButtons.toggleSilently(binding.quqiCcSwitchBtn, this);
                break;
            //是否开启动态通知
            case 2:
                binding.slientSingleBtn.setEnabled(true);
                SwitchButtons.toggleSilently(binding.slientSingleBtn, this);
                break;

        }
        showToast(errorMsg);
    }

    @Override
    public void onSwitchSucceeded(int switchId) {

        switch (switchId) {
            //是否置顶
            case 0:
                // For pinning, only an event with code 104 is posted. The cached isStick value is
                // not changed here.
                binding.quqiWardSwitchBtn.setEnabled(true);
                EventBus.getDefault().post(new EventMessage(104));
                break;
            //是否开启新消息通知
            case 1:
                // The cached flag is flipped rather than set, so it stays in step with the toggle
                // only if each success follows exactly one toggle.
                if (team != null) team.isAppPushOpen = !team.isAppPushOpen;
                binding.quqiCcSwitchBtn.setEnabled(true);
                break;
            //是否开启动态通知
            case 2:
                if (team != null) team.isNodeNotifyOpen = !team.isNodeNotifyOpen;
                binding.slientSingleBtn.setEnabled(true);
                break;

        }
    }

    public void onInviteClick() {
        if (checkBannedAndToast()) return;
        // Dispatches command 2 and records analytics before any capacity check, so these happen
        // even when the team is full.
        ServiceRouter.dispatchCommand(context, 2);
        if (team != null && team.type == 21) {
            EventTracker.track(context, "superGroup_setup_invite_click");
        } else {
            EventTracker.trackWithValue(context, "otherGroup_setup_invite", team != null ? "" + team.type : "");
        }

        // All three conditions must hold. For example, with maxMemberCount 50 and 50 loaded
        // members, the expansion dialog opens instead of sharing. Before team info arrives,
        // maxMemberCount is 0 and sharing proceeds.
        if (members != null && maxMemberCount > 0 && members.size() >= maxMemberCount) {
            new ExpandTeamSpaceDialog.Builder(context)//
                    .setTeamId(quqiId)//
                    .setMember(true)
                    .setCallback(this::onInviteExpandSuccess)
                    .show();
            return;
        }

        if (team == null) return;
        if (members != null) {
            // Copies the latest limit into the cached team once members are loaded.
            team.maxMemberCount = maxMemberCount;
        }
        FileMenuParams node = new FileMenuParams(team.quqiId);
        new SharePopupWindow.Builder(this) //
                .setShareInfo(node) //
                .show(getWindow().getDecorView());
    }

    @Override
    public void onTeamQuit() {
        EventBus.getDefault().post(new EventMessage(104));
        // Returns to the home page on the teams tab with action type 5, after posting the same
        // code 104 event used for pinning.
        IntentBuilder.create().putInt("main_action_type", 5).putString("the_main_tab_index", "mainTabTeams").startActivityTo(context, HomePage.class);
    }

    public void updateTypeViews() {
        if (team == null) return;
        if (team.type == 21) {
            binding.getUpgradeTipsView.setText("超级群组");
            binding.txtNickName.setVisibility(View.GONE);
        } else {
            binding.getUpgradeTipsView.setText("普通群组");
            // For ordinary groups, the upgrade arrow shows only for isMaster roles. Type 21 never
            // shows it.
            binding.txtNickName.setVisibility(ValueChecks.isMaster(role) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showMembers(List members) {
        this.members = members;
        // A null list is still stored, which resets members for the invite and quit checks, but
        // the grid keeps its old items.
        if (members == null) return;

        memberAdapter.setMembers(members);
        // Re-reads the team from the cache so role changes made since initAdapter are picked up.
        team = AccountManager.getInstance().findTeam(quqiId);
        if (team == null) return;

        // Only a role change reloads switches and admin views. isMasterOrAdmin roles always see the
        // list, while other roles fetch switches 5 and 8.
        if (role != team.role) {
            role = team.role;

            //是群组 并且允许查看群成员 则不调用这个接口了
            if (ValueChecks.isMasterOrAdmin(team.role)) {
                hideMemberList = false;
            } else if (teamSettingsPresenter != null) {
                teamSettingsPresenter.loadTeamSwitch(5, quqiId);
                teamSettingsPresenter.loadTeamSwitch(8, quqiId);
            }
            updateAdminViews();
        }
    }

    @Override
    public void onModifyNameFailed(int errorCode, String errorMsg) {
        //是否还在显示输入框
        if (inputDialog != null && inputDialog.isShowing()) inputDialog.showError(errorMsg);
        // Error code 700003 is only tracked for analytics. It does not change what the user sees.
        if (errorCode == 700003) {
            EventTracker.track(context, "groupName_change_illegal");
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle is disabled until onSwitchSucceeded or onSwitchFailed re-enables it, which
        // blocks repeat requests. Switch ids 0, 1 and 2 must match those callbacks.
        int id = compoundButton.getId();
        switch (id) {
            case R.id.quqiCcSwitchBtn:
                //是否开启新消息通知
                binding.quqiCcSwitchBtn.setEnabled(false);
                teamSettingsPresenter.updateTeamSwitch(1, quqiId, isChecked);
                break;
            case R.id.quqiWardSwitchBtn:
                //是否置顶
                binding.quqiWardSwitchBtn.setEnabled(false);
                teamSettingsPresenter.updateTeamSwitch(0, quqiId, isChecked);
                break;
            case R.id.slientSingleBtn:
                //是否开启动态通知
                binding.slientSingleBtn.setEnabled(false);
                teamSettingsPresenter.updateTeamSwitch(2, quqiId, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.descriptionText://群名称
                // Renaming needs an existing team, an isMasterOrAdmin role and a team that is not
                // banned. The avatar case below applies the same rule.
                if (team == null || !ValueChecks.isMasterOrAdmin(role)) return;
                if (checkBannedAndToast()) return;
                showRenameDialog(binding.teamTypeTv.getText().toString());
                break;
            case R.id.txtTeamId://群头像
                EventTracker.track(context, "groupAvatar_click");
                if (team == null || !ValueChecks.isMasterOrAdmin(role)) return;
                if (checkBannedAndToast()) return;
                // The popup loads the avatars, and a successful change comes back through
                // onAvatarRenewed.
                new ModifyAvatarPopup.Builder(context).setTeamId(quqiId).setCallback(this::onAvatarRenewed).loadAvatars();
                break;
            case R.id.avatarLayout://群成员
                if (team == null) return;
                // Passes the current hidden flag and the member count last set by showTeamInfo, or
                // the cached count if showTeamInfo has not run yet.
                IntentBuilder.create().putLong("QUQI_ID", quqiId).putBoolean("hideMemberList", hideMemberList).putInt("total", team.memberCount).startActivityTo(context, TeamMemberListPage.class);

                break;
            case R.id.fileDetailLayout://群管理
                // Non-admin roles cannot open management, although the row is also hidden for them
                // by updateAdminViews.
                if (ValueChecks.isMasterOrAdmin(role))
                    IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, TeamManagementPage.class);

                break;
            case R.id.statefulRelativeLayout5:
                //群聊消息
                if (team == null) return;
                // Opens the team chat with NODE_ID 0 and an empty chat group id, titled with the
                // cached team name.
                IntentBuilder.create().putLong("QUQI_ID", quqiId).putInt("NODE_ID", 0).putString("DIR_NAME", team.name).putString("chat_group_id", "").startActivityTo(context, GroupChatPage.class);
                break;

            case R.id.bottomLayout://清除群聊聊天记录
                EventTracker.track(context, "groupSettings_deleteChatHistory_click");
                new NewCommonDialog.Builder(context) //
                        .setTitle("清除群聊记录") //
                        .setMessage("清除后该群组的历史聊天记录将被永久删除，无法恢复。确定要清除吗？") //
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Success is reported through onChatCleared.
                                presenter.clearChatHistory(quqiId);
                            }

                            @Override
                            public void onCancel(boolean isChecked) {
                            }
                        }) //
                        .show();
                break;
            case R.id.fileSortTv://解散群

                // Only isMaster roles can disband. The reason argument is always empty.
                if (!ValueChecks.isMaster(role)) return;
                new NewCommonDialog.Builder(this)//
                        .setTitle("解散群组")//
                        .setMessage("解散后，群组内文件将无法找回，群组权益将失效")//
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                presenter.disbandTeam(quqiId, "");
                            }

                            @Override
                            public void onCancel(boolean isChecked) {

                            }
                        }).build().show();
                break;

            case R.id.fileSortTypeTv:// 退出群组
                //群主退出需要把群主转交给 另一个人
                if (!ValueChecks.isMaster(role)) {
                    // A non-master can quit after confirming. A success goes through onTeamQuit.
                    new NewCommonDialog.Builder(context).setMessage("确定要退出群组吗?").setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (team == null) return;
                            presenter.quitTeam(quqiId);
                        }

                        @Override
                        public void onCancel(boolean isChecked) {

                        }
                    }).build().show();

                    return;
                }
                // A master must pick a new owner first. With one or no loaded members nothing
                // happens, and showTeamInfo hides this button when userCount is 1.
                if (members != null && members.size() > 1) {
                    IntentBuilder.create().putInt("PAGE_TYPE", 2).putLong("QUQI_ID", quqiId).startActivityTo(context, SelectTeamMemberPage.class);
                }
                break;
            case R.id.dataSyncLayout://举报
                EventTracker.track(context, "group_reportBtn_click");
                // Passes only the team id as a query string to the web launcher.
                WebPageLauncher.openWebUrl(context, "quqi_id=" + quqiId);
                break;
            case R.id.stateful_team_rights://群权益
                // PAGE_TYPE 3 selects the team-rights view for this team.
                IntentBuilder.create().putLong("QUQI_ID", quqiId).putInt("PAGE_TYPE", 3).startActivityTo(context, TeamRightsPage.class);
                break;
            case R.id.statefulRelativeLayout2://升级为超级群组
                if (!ValueChecks.isMaster(role)) return;
                // Upgrading needs a master role and a known team that is not already type 21.
                if (team == null || team.type == 21) return;
                EventTracker.track(context, "groupPg_setToUpGrade_click");
                new UpgradeTeamDialog.UpgradeTeamDialogBuilder(context) //
                        .setTeamId(quqiId) //
                        .setCallback(this::onUpgradeSuccess) //
                        .show();
                break;
            case R.id.stateful_member://成员空间扩容
                if (checkBannedAndToast()) return;

                // Both expansion rows open the same dialog, with setMember set to true or false.
                // Either success callback refetches team info.
                new ExpandTeamSpaceDialog.Builder(context)//
                        .setTeamId(quqiId)//
                        .setMember(true)//
                        .setCanExpand(true)//
                        .setCallback(this::onExpandStorageSuccess)//
                        .show();
                break;
            case R.id.stateful_bottom1://群空间扩容
                if (checkBannedAndToast()) return;

                new ExpandTeamSpaceDialog.Builder(context)//
                        .setTeamId(quqiId)//
                        .setMember(false)//
                        .setCanExpand(true)//
                        .setCallback(this::onExpandMemberSuccess)//
                        .show();
                break;
            //回收站
            case R.id.stateful_bottom:
                IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, RecycleBinPage.class);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The presenters are released before the activity tears down, then the EventBus
        // registration made in initViews is removed.
        presenter.destroy();
        teamSettingsPresenter.destroy();
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;

        if (event.code == 600) {//更新了群成员
            // The payload must be a Long team id. Events for other teams are ignored.
            long quqiId = (Long) event.payload;
            if (this.quqiId != quqiId) return;
            // Refetches members and info, so the grid, counts and role-based views update through
            // showMembers and showTeamInfo.
            presenter.getTeamMembers(quqiId);
            presenter.getTeamInfo(this.quqiId);
        }
    }

    public void updateAdminViews() {
        boolean isMasterOrAdmin = ValueChecks.isMasterOrAdmin(role);
        // Master and admin roles, with a known team, get management and clear-history instead of
        // the report row. All other cases get the reverse.
        if (isMasterOrAdmin && team != null) {
            binding.fileDetailLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.dataSyncLayout.setVisibility(View.GONE);
        } else {
            binding.fileDetailLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.dataSyncLayout.setVisibility(View.VISIBLE);
        }

        binding.teamTypeTv.setDrawables(null, null, ValueChecks.isMasterOrAdmin(role) ? getResources().getDrawable(R.drawable.ic_next_image_arrow) : null, null);
        // Disband shows for isMaster roles only, which matches the check in the click handler.
        binding.fileSortTv.setVisibility(ValueChecks.isMaster(role) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showTeamInfo(TeamInfo teamInfo) {
        if (teamInfo == null) return;

        // Keeps the cached count current for the total extra passed to the member list page.
        if (team != null) team.memberCount = teamInfo.userCount;

        binding.teamTypeTv.setText(teamInfo.name);
        binding.dataSyncDescTipTv.setText("共" + teamInfo.userCount + "人");

        // Hidden for an isMaster role when that user is the only member, for example userCount 1.
        binding.fileSortTypeTv.setVisibility(ValueChecks.isMaster(role) && teamInfo.userCount == 1 ? View.GONE : View.VISIBLE);

        // Used by the full-team check in onInviteClick. For example, userCount 12 and maxUserCount
        // 50 show "12人/50人".
        maxMemberCount = teamInfo.maxUserCount;
        binding.fileDetailDescTipTv.setText(teamInfo.userCount + "人/" + maxMemberCount + "人");
        binding.textView.setText(FileUtils.formatFileSize(teamInfo.storageSize) + "/" + FileUtils.formatFileSize(teamInfo.maxStorage));
    }

    public void showRenameDialog(String name) {
        // The dialog is kept in a field so onTeamNameChanged can close it and onModifyNameFailed
        // can show errors in it. Names are limited to 10 characters.
        inputDialog = new NewInputDialog.Builder(context).setTitle("修改群名称") //
                .setText(name) //
                .setHintResource(R.string.team_name_hint) //
                .setSelectAllOnFocus(true) //
                .setMaxLength(10) //
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String text) {
                        // An empty name shows an error and keeps the dialog open, and no request
                        // is made.
                        if (TextUtils.isEmpty(text)) {
                            dialog.showError("群组名不能为空!");
                            return;
                        }

                        presenter.modifyTeamName(quqiId, text);
                    }

                    @Override
                    public void onCancel() {
                    }
                }) //
                .create();
    }

    @Override
    public void onSwitchChanged(int switchId, boolean enabled) {
        // Ids 5 and 8 match the loadTeamSwitch calls. Any other id is ignored.
        if (switchId == 5) {
            hideMemberList = !enabled;
        } else if (switchId == 8) {
            memberAdapter.setShowAddEntry(enabled);
        }
    }
}
