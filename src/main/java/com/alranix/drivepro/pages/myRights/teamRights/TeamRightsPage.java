/*
 * Lists the rights held for one team and, for a team master on the group page type, offers to move
 * them to another team. initViews reads the page type and team id from the launching intent, and
 * loadRights and transferRights depend on both. loadData fetches the list, and showRights drops
 * deleted and expired entries and toggles the empty view and the transfer link. The transfer runs
 * from the link to a team picker, then a confirm dialog, then the server call; on success it posts
 * an event, opens the home page and closes this screen.
 */
package com.alranix.drivepro.pages.myRights.teamRights;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.EventMessage;
import app.session.AccountManager;
import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamRightsPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Rights;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.widget.NewCommonDialog;

import analytics.EventTracker;

import callback.ConfirmCallback;

import dialog.TeamTransferDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamRightsPage extends BaseActivity {

    private TeamRightsPageLayoutBinding binding;

    private RightAdapter adapter;
    /**
     * Page type from the intent. The value 3 selects the group title and allows the transfer link.
     */
    public int pageType;
    /**
     * Team id from the intent. A value of 0 or below makes loading show the empty state and makes
     * a transfer do nothing.
     */
    public long quqiId;
    /**
     * Set only in onTransferClick and read by the dialog and transfer callbacks, so their
     * analytics events carry the type name captured when the link was clicked. It is empty when
     * the team is not found.
     */
    String teamTypeName;

    @Override
    protected View createContentView() {
        binding = TeamRightsPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadRights();
    }

    @Override
    protected void initAdapter() {
        // Starts empty. showRights fills it once the request returns.
        adapter = new RightAdapter(this.context, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        binding.emptyView.setButtonVisible(false);
        // The stateful text acts as the transfer link, and only showRights makes it visible.
        binding.statefulText.setOnClickListener(this::onTransferClick);
    }

    private void onTransferClick(View v) {
        Team team = AccountManager.getInstance().findTeam(quqiId);
        teamTypeName = team == null ? "" : team.getTypeName();
        EventTracker.onEvent(this.context, "groupPrivilege_transform_click", teamTypeName);
        new TeamTransferDialog.Builder(this)
                .setQuqiId(quqiId)
                .setOnTeamSelectedListener(this::showTransferDialog)
                .show(this.getWindow().getDecorView());
    }

    private void showTransferDialog(final long targetTeamId, String targetTeamName) {
        new NewCommonDialog.Builder(this)
                .setTitle("转移群组特权")
                .setMessage(getString(R.string.transfer_team_rights_msg, targetTeamName))
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean isNegativeButton) {
                        EventTracker.onEvent(TeamRightsPage.this.context, "groupPrivilege_transform_confirm_cancel_click", teamTypeName);
                    }

                    @Override
                    public void onConfirm() {
                        EventTracker.onEvent(TeamRightsPage.this.context, "groupPrivilege_transform_confirm_yes_click", teamTypeName);
                        // Only a confirm reaches the server. A cancel just records its analytics
                        // event.
                        transferRights(targetTeamId);
                    }
                })
                .build()
                .show();
    }

    public void loadRights() {
        // A missing or non-positive team id skips the request and goes straight to the empty view.
        if (quqiId <= 0) {
            showRights(null);
            return;
        }
        showLoadingOverlay();
        RequestController.INSTANCE.getMyRightsList(pageType, quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                hideLoadingOverlay();
                // The payload is cast to a list of Rights. showRights filters it in place, so the
                // list must support removal.
                List lists = (List) res.data;
                showRights(lists);
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoadingOverlay();
                showToast(message);
            }

            @Override
            public void onException(Throwable t, String msg) {
                hideLoadingOverlay();
                showToast(msg == null ? "获取失败" : msg);
            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            // Both values default to 0 when the extras are absent. loadRights and transferRights
            // read them later, so this must run before loadData.
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        toolbar.setTitle(pageType == 3 ? "群组特权" : "已获特权");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void transferRights(long targetId) {
        if (quqiId <= 0) {
            return;
        }
        showLoadingOverlay();
        RequestController.INSTANCE.transferTeamRights(quqiId, targetId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                EventTracker.onEvent(context, "groupPrivilege_transform_success", teamTypeName);
                // Posts event code 104 on the default EventBus before navigating home and
                // finishing this screen.
                EventBus.getDefault().post(new EventMessage(104));
                IntentBuilder.create().startActivityTo(context, HomePage.class);
                finish();
                hideLoadingOverlay();
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoadingOverlay();
                showToast(message);
            }

            @Override
            public void onException(Throwable t, String msg) {
                hideLoadingOverlay();
                showToast(msg == null ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    public void showRights(List<Rights> rights) {
        // Null or empty input only shows the empty view. The adapter keeps whatever it last
        // displayed.
        if (rights != null && rights.size() > 0) {
            long nowTime = System.currentTimeMillis();
            // Drop deleted and expired rights
            Iterator<Rights> iterator = rights.iterator();
            while (iterator.hasNext()) {
                Rights right = iterator.next();
                // Applies the same expiry test as the adapter, using the current time. Deleted
                // entries, and non-permanent ones whose range is empty or already ended, are
                // removed from the caller's list.
                if (right.isDeleted || !right.forever && (right.getStartTime() >= right.getEndTime() || right.getEndTime() <= nowTime)) {
                    iterator.remove();
                }
            }
            // Hands over the filtered list. The adapter copies it and stamps its own time for the
            // per-row check.
            adapter.replaceRights(rights);
            if (rights.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.statefulText.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                // The transfer link appears only on page type 3 for a team whose master flag is
                // set. This branch never hides it again.
                if (pageType == 3) {
                    Team team = AccountManager.getInstance().findTeam(quqiId);
                    if (team != null && team.isMaster()) {
                        binding.statefulText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this team as the account's current team each time the screen returns to the
        // foreground.
        AccountManager.getInstance().setCurrentTeamId(quqiId);
    }
}
