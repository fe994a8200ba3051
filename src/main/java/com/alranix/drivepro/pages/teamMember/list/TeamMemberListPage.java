/*
 * Shows a team's member list, where the viewer can open a chat with friends, send friend requests
 * to others and rename members; masters or admins can also pick members to remove. Setup reads the
 * group id and flags from the intent and builds the adapter and search bar, then loadData checks
 * the team and asks the presenter to load members. The presenter reports back through the
 * MemberView methods here, which fill TeamMemberListAdapter, store the side-bar letter index and
 * update the removal button. removeMode switches between browsing and selection and reaches the
 * adapter through showMembers.
 */
package com.alranix.drivepro.pages.teamMember.list;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.session.AccountManager;
import app.event.EventMessage;
import app.team.MemberListDelegate;
import app.team.MemberPresenterBridge;
import app.team.MemberView;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import com.alranix.drivepro.R;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.databinding.TeamMemberListLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamMember;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import analytics.EventTracker;
import search.SearchViewListener;
import menu.ActionMenu;
import friend.AddFriendCallback;
import input.InputConfirmListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeamMemberListPage extends BaseActivity implements MemberView {
    private long groupId;
    private TeamMemberListLayoutBinding binding;
    private TeamMemberListAdapter adapter;
    /**
     * True while removal selection is active; clicks then toggle selection instead of opening a
     * chat.
     */
    private boolean removeMode;
    private MemberPresenterBridge presenter;
    /**
     * Viewer's role in this team; stays 0 until loadData copies team.role.
     */
    private int role = 0;
    private LinearLayoutManager layoutManager;
    /**
     * True while the search keyword is non-empty; it picks the empty-view message and hides the
     * side bar.
     */
    private boolean searching = false;
    /**
     * Map from letter to row position, supplied by the presenter and read by scrollToLetter;
     * values are cast to Integer.
     */
    private Map indexMap;
    private boolean hideMemberList;
    /**
     * Member count from the intent, used only for the toolbar title.
     */
    private int total;

    @Override
    protected View createContentView() {
        binding = TeamMemberListLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initAdapter() {
        presenter = new MemberListDelegate(this);
        // The adapter gets role and hideMemberList as they are when this runs; role is pushed
        // again in loadData, but hideMemberList is not passed again.
        adapter = new TeamMemberListAdapter(context, new ArrayList<>(),role, AccountManager.getInstance().getUserId(),hideMemberList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onMemberClick);
        adapter.setActionListener(this::onMemberAction);
        binding.cornerTextView.setOnClickListener(this::onAddClick);
        binding.searchView.setMaskLayer(binding.divider);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onFocusChanged(boolean open) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSearch(String keyword, boolean isClearIv, boolean isFocused) {
                // The mask shows only when the box is unfocused and empty; while a keyword is
                // present, the side bar is hidden and member rows get the smaller right padding.
                binding.searchView.setMaskVisible(!isFocused && TextUtils.isEmpty(keyword));
                searching = !TextUtils.isEmpty(keyword);
                presenter.search(keyword);
                if (searching) {
                    binding.sideBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.sideBar.setVisibility(View.VISIBLE);
                }
                adapter.setRightPadding(searching);
            }
        });
        binding.sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            // A missing id falls back to 0, which loadData rejects by finishing the page.
            groupId = getIntent().getLongExtra("QUQI_ID", 0);
            hideMemberList = getIntent().getBooleanExtra("hideMemberList", false);
            total = getIntent().getIntExtra("total",0);
        }
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Example: total 12 gives "群组成员（12）", while 0 or less gives the bare title.
        toolbar.setTitle(total <= 0 ? "群组成员" : "群组成员（" + total + "）");
        binding.frameLayout.setVisibility(View.GONE);
        // The remove button stays disabled until showMembers reports a positive total.
        ViewUtils.disable(binding.cornerTextView);
    }

    private void onAddClick(View view) {
        showRemoveDialog();
    }

    private void scrollToLetter(String letter) {
        // Letters with no entry in indexMap are ignored; otherwise the matching row is scrolled to
        // the top with no offset.
        if (layoutManager != null && indexMap != null && !indexMap.isEmpty() && letter != null && !letter.isEmpty()) {
            Integer index = (Integer)indexMap.get(letter);
            if (index == null) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(index,0);
        }
    }

    private void onMemberAction(int position, int action) {
        if (position == -1) {
            return;
        }
        // Action 0 opens the add-friend dialog and action 1 the rename dialog; other codes do
        // nothing. The adapter's imageViewB button sends 1.
        if (action != 0) {
            if (action == 1) {
                showRenameDialog(position);
            }

        } else {
            EventTracker.track(context, "memberlist_addBtn_click");
            showAddFriendDialog(adapter.getMember(position));
        }
    }

    private void onMemberClick(int position) {
        if (position == -1) {
            return;
        }
        // Outside remove mode, missing rows and the viewer's own row are ignored, friends open a
        // chat with the passport id passed as a string, and others get the friend-request dialog.
        // In remove mode, the presenter toggles the row's selection.
        if (!removeMode) {
            TeamMember.Member member = adapter.getMember(position);
            if (member == null || member.passportId == AccountManager.getInstance().getUserId()) {
                return;
            }
            if (member.isFriend) {
                EventTracker.track(context, "groupMemberList_startChatting");
                IntentBuilder.create().putString("PASSPORT_ID", "" + member.passportId).putString("USER_NAME", member.name).startActivityTo(context, FriendChatPage.class);
            } else {
                showAddFriendDialog(member);
            }
        } else {
            presenter.toggleSelection(position);
        }
    }

    @Override
    protected void loadData() {
        // An invalid id and a team that AccountManager cannot find both end the page with the same
        // toast, before any loading starts.
        if (groupId <= 0) {
            showToast("无效的群组");
            finish();
            return;
        }
        Team team = AccountManager.getInstance().findTeam(groupId);
        if (team == null) {
            showToast("无效的群组");
            finish();
            return;
        }
        showLoadingOverlay();
        role = team.role;
        // Role is given to the adapter before members are requested, so rows bound from the load
        // use it.
        adapter.setRole(role);
        // Only masters or admins get the removal entry in the toolbar.
        if (team.isMasterOrAdmin() && !removeMode) {
            toolbar.setRightTitleVisible(View.VISIBLE);
            toolbar.setRightTitle("移出成员");
        }
        presenter.loadMembers(groupId, AccountManager.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the activity's own teardown.
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showGroupIndex(Map indexMap) {
        this.indexMap = indexMap;
    }

    @Override
    public void showMembers(List<TeamMember.Member> members, int total) {
        if (members == null) {
            return;
        }
        adapter.updateMembers(members, removeMode);
        // Here total is the presenter's parameter, not the title field: 3 fills
        // R.string.remove_from_group_count and enables the button, while 0 shows the plain label
        // and disables it.
        binding.cornerTextView.setText(total <= 0 ? "移出群组" : getString(R.string.remove_from_group_count, total));
        ViewUtils.setEnabled(binding.cornerTextView, total > 0);
    }

    @Override
    public void showVisible(List<TeamMember.Member> members) {
        hideLoadingOverlay();
        // A null or empty result still calls updateAll with an empty list, so old rows are
        // cleared; the adapter may still append its hidden-tip footer.
        if (members != null && members.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            adapter.updateAll(members, role, AccountManager.getInstance().getUserId());
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(searching ? R.string.search_empty : R.string.empty_no_data);
            adapter.updateAll(new ArrayList<>(), role, AccountManager.getInstance().getUserId());
        }
    }

    @Override
    public void showToastMessage(String toast) {
        showToast(toast);
    }

    @Override
    public void showError(String message) {
        hideLoadingOverlay();
        showToast(message);
    }

    @Override
    public void refreshMembers(List<TeamMember.Member> alters) {
        // After a removal, the page leaves remove mode, redraws with the given rows if any and
        // posts event code 600 with the group id on EventBus.
        removeMode = false;
        toolbar.setRightTitle("移出成员");
        binding.frameLayout.setVisibility(View.GONE);
        if (alters != null) {
            adapter.updateMembers(alters,removeMode);
        }
        EventBus.getDefault().post(new EventMessage(600,groupId));
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Entering remove mode does not change the adapter directly: clearSelection runs, and the
        // adapter only switches to select mode when a later showMembers passes removeMode through
        // updateMembers. Leaving remove mode switches the adapter back at once.
        if (!removeMode) {
            removeMode = true;
            toolbar.setRightTitle("取消移出");
            binding.frameLayout.setVisibility(View.VISIBLE);
            presenter.clearSelection();
        } else {
            removeMode = false;
            toolbar.setRightTitle("移出成员");
            binding.frameLayout.setVisibility(View.GONE);
            adapter.setSelectMode(removeMode);
        }

    }

    @Override
    public void onMemberRenamed(List<TeamMember.Member> members) {
        // Rebuilds the rows with the current role and user id, then posts the same 600 event as
        // refreshMembers.
        adapter.updateAll(members, role,AccountManager.getInstance().getUserId());
        EventBus.getDefault().post(new EventMessage(600,groupId));
    }


    public void showAddFriendDialog(TeamMember.Member member) {
        if (member == null) {
            return;
        }
        Team team = AccountManager.getInstance().findTeam(groupId);
        String fromGroup = null;
        if (team != null) {
            // Example: a team named X gives the prefix “X”的 before the viewer's name; with no
            // team, the name is used alone.
            fromGroup = "“" + team.name + "”的";
        }
        new AddFriendDialog.AddFriendDialogBuilder(context)
                .setMessage((fromGroup != null ? fromGroup : "") + AccountManager.getInstance().getUserName())
                .setGroupId(groupId)
                .setUserId(member.passportId)
                .setListener(new AddFriendCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(AddFriendDialog dialog, String message) {
                    }
                }).show();
    }

    public void showRemoveDialog() {
        new ActionMenu.Builder(context)
                .setTitle("确认移出这些群组成员吗")
                .addItem(ETabData.get().withId("onlyRemove").withName("仅移出"))
                .addItem(ETabData.get().withId("removeAndBlock").withName("移出并加入黑名单"))
                .setOnItemClickListener(this::onRemoveOption).build().show(getWindow().getDecorView());
    }

    private void onRemoveOption(String tId) {
        // Both options delete the selected members through the presenter; removeAndBlock passes
        // true and is tracked as the blacklist choice. Other ids are ignored.
        switch (tId) {
            case "onlyRemove": {
                EventTracker.track(context, "groupMember_onlyDelete_click");
                presenter.deleteMembers(groupId, false);
                break;
            }
            case "removeAndBlock": {
                EventTracker.track(context, "groupMember_add2blacklist_click");
                presenter.deleteMembers(groupId, true);
                break;
            }
        }
    }

    public void showRenameDialog( int position) {
        TeamMember.Member member = adapter.getMember(position);
        if (member == null) {
            return;
        }
        // The name is limited to 20 characters and preselected, so typing replaces it.
        new NewInputDialog.Builder(context)
                .setTitle("设置群昵称")
                .setText(member.name)
                .setHint(member.name)
                .setMaxLength(20)
                .setSelectAllOnFocus(true)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String inputText) {
                        if (dialog != null) {
                            // The dialog is dismissed before the check, so an empty name closes it
                            // and only shows the toast.
                            dialog.dismiss();
                        }
                        if (TextUtils.isEmpty(inputText)) {
                            showToast("昵称不能为空!");
                            return;
                        }
                        // member was captured when the dialog opened, so the rename targets that
                        // member's passportId even if the list changes before confirm.
                        presenter.renameMember(groupId,member.passportId,inputText,position);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create();
    }


}
