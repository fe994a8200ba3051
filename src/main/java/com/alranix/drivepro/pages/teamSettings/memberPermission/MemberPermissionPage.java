/*
 * Lets the user turn member permissions on or off, with one request per switch. loadData shows a
 * fixed list of eleven items with default states, then fetches the team's current switches and
 * overwrites the checked state of the matching items. A flip is applied to the item at once with
 * animation and the item is marked busy. The server's answer either confirms the flip or reverts
 * it, and in both cases makes the switch usable again. The page's permissions list and the adapter
 * share the same item objects.
 */
package com.alranix.drivepro.pages.teamSettings.memberPermission;

import ui.item.SelectableItem;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.databinding.TeamMemberPermissionPageBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemCheckListener;

public class MemberPermissionPage extends BaseActivity {

    private TeamMemberPermissionPageBinding binding;
    public long teamId;
    private List<SelectableItem> permissions;
    private MemberPermissionAdapter adapter;

    @Override
    protected View createContentView() {
        binding = TeamMemberPermissionPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("群成员权限");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, notifyItemChanged rebinds the row in place, so the switch's own
        // animation is shown instead of a crossfade.
        binding.recyclerView.setItemAnimator(null);
        // initAdapter and loadData both use the adapter, so it has to be created here first.
        adapter = new MemberPermissionAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        permissions = new ArrayList<>();
        // The id of each item is what setTeamControlSwitch sends and what loadTeamSwitches
        // switches on.
        permissions.add(new SelectableItem(7, "分享", true, false, true, true));
        permissions.add(new SelectableItem(9, "新增", true, false, true, false));
        permissions.add(new SelectableItem(11, "下载", true, false, true, false));
        permissions.add(new SelectableItem(12, "删除", true, false, true, false));
        permissions.add(new SelectableItem(13, "重命名", true, false, true, false));
        permissions.add(new SelectableItem(14, "移动", true, false, true, false));
        permissions.add(new SelectableItem(15, "复制", true, false, true, false));
        permissions.add(new SelectableItem(1002, "预览", true, true, true, false));
        permissions.add(new SelectableItem(1001, "收藏", true, true, false, false));
        permissions.add(new SelectableItem(8, "邀请成员", true, false, false, true));
        permissions.add(new SelectableItem(16, "恢复回收站", true, false, false, true));

        // The list is shown first, so the page has rows before the network answer arrives.
        adapter.setItems(permissions, false);
        loadTeamSwitches(teamId);
    }

    public void loadTeamSwitches(long teamId) {
        RequestController.INSTANCE.getTeamControlSwitch(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                TeamSwitch teamSwitch = (TeamSwitch) response.data;
                if (teamSwitch == null) { return; }
                if (permissions == null) {
                    return;
                }

                // Ids 1001 and 1002 have no case, so they keep the checked state set when the list
                // was built.
                for (SelectableItem item : permissions) {
                    switch (item.getId()) {
                        case 7:
                            item.setChecked(teamSwitch.share());
                            break;
                        case 8:
                            item.setChecked(teamSwitch.inviteMember());
                            break;
                        case 9:
                            item.setChecked(teamSwitch.upload());
                            break;
                        case 11:
                            item.setChecked(teamSwitch.download());
                            break;
                        case 12:
                            item.setChecked(teamSwitch.delete());
                            break;
                        case 13:
                            item.setChecked(teamSwitch.rename());
                            break;
                        case 14:
                            item.setChecked(teamSwitch.move());
                            break;
                        case 15:
                            item.setChecked(teamSwitch.copy());
                            break;
                        case 16:
                            item.setChecked(teamSwitch.recycleBinRestore());
                            break;
                    }
                }
                // Rebinds every row without animation, since these are loaded values and not user
                // flips.
                adapter.setItems(permissions, false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                showToastOrFallback(msg, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            // teamId must be set before loadData sends its request; 0 is used when the extra is
            // missing.
            teamId = getIntent().getLongExtra("QUQI_ID", 0);
        }

        adapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public void onItemChecked(View view, int pos, boolean isChecked) {
                // Positions with no item are ignored.
                SelectableItem item = adapter.getItem(pos);
                if (item == null) { return; }

                onPermissionToggled(pos, isChecked);
            }
        });
    }

    public void onPermissionToggled(int pos, boolean checked) {
        if (permissions == null) { return; }

        // permissions and the adapter list hold the same objects, so the item found here is also
        // the one the adapter draws.
        SelectableItem item = permissions.get(pos);
        item.setChecked(checked);
        item.setReady(false);
        // Animated redraw of the user's flip, while the switch stays disabled until the request
        // returns.
        adapter.updateItem(pos, item, true);

        RequestController.INSTANCE.setTeamControlSwitch(teamId, item.getId(), checked, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // On success only the busy flag is cleared, because the checked state already
                // matches what was sent.
                item.setReady(true);
                adapter.updateItem(pos, item, false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                // On failure or exception the state goes back to the opposite of what was
                // requested, so a switch turned on returns to off, and the switch becomes usable
                // again.
                item.setChecked(!checked);
                item.setReady(true);
                adapter.updateItem(pos, item, false);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                showToastOrFallback(msg, "网络异常，请稍后重试");
                item.setChecked(!checked);
                item.setReady(true);
                adapter.updateItem(pos, item, false);
            }
        });
    }
}
