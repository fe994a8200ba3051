/*
 * Activity for one team's blacklist, with search and batch removal. initViews reads the team id
 * from the intent, and loadData rejects a missing or unknown team before asking the presenter for
 * the list. The presenter holds the members and their checked state and pushes each result back
 * through showMembers, which fills the adapter, the count header and the batch bar. Row clicks,
 * batch bar buttons and search text all go to the presenter. A back press while the batch bar is
 * shown clears the selection instead of leaving.
 */
package com.alranix.drivepro.pages.teamMember.blackList;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.R;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.databinding.TeamMemberBlackListLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import search.SearchViewListener;

import java.util.ArrayList;
import java.util.List;

import app.teammember.MemberActions;
import app.teammember.MemberView;
import app.teammember.MemberListPresenter;

import app.session.AccountManager;
import listener.BatchOperationListener;

public class TeamMemberBlackListPage extends BaseActivity implements MemberView {

    public long quqiId;
    private TeamMemberBlackListLayoutBinding binding;
    private TeamMemberBlackListAdapter adapter;
    private MemberActions presenter;

    private boolean searching = false;

    @Override
    protected View createContentView() {
        binding = TeamMemberBlackListLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // A missing extra defaults to 0, so the page shows a toast and closes.
        if (quqiId <= 0) {
            showToast("无效的群组");
            finish();
            return;
        }
        // Also closes when AccountManager.findTeam returns null for this id.
        if (AccountManager.getInstance().findTeam(quqiId) == null) {
            showToast("无效的群组");
            finish();
            return;
        }

        showLoadingOverlay();
        presenter.loadBlackList(quqiId);
    }

    @Override
    protected void initAdapter() {
        presenter = new MemberListPresenter(this);
        adapter = new TeamMemberBlackListAdapter(context, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.batchOperationView.setTargetView(binding.recyclerView);
        // Only one tab is set, so onTabClick ignores tabPosition.
        binding.batchOperationView.setBottomTabs(ETabData.get().withName("删除").withIcon(R.drawable.file_delete_icon));
        binding.batchOperationView.setOnBatchOperationListener(new BatchOperationListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onCenter() {
                if (presenter == null) return;

                presenter.clearChecked();
            }

            @Override
            public void onRight() {
                if (presenter == null || binding == null) return;

                // Passes the bar's current select-all state on to the presenter.
                boolean checkAll = binding.batchOperationView.isSelectAll();
                presenter.checkAll(checkAll);
            }

            @Override
            public void onTabClick(int tabPosition) {
                // Asks the presenter to remove the members from this team's blacklist.
                presenter.removeBlackListMembers(quqiId);
            }
        });
        binding.searchView.setMaskLayer(findViewById(R.id.divider));
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onFocusChanged(boolean open) {

            }

            @Override
            public void onSearch(String search, boolean empty, boolean open) {
                // The mask shows only while the search box is closed and empty.
                binding.searchView.setMaskVisible(!open && TextUtils.isEmpty(search));
                // Non-empty text counts as searching, which changes the empty message and hides
                // the count header.
                searching = !TextUtils.isEmpty(search);
                presenter.filterMembers(search);
                adapter.setSearchMode(searching);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("黑名单");
        if (getIntent() != null) {
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showMembers(List data, boolean singleGroup, int checkedCount) {
        hideLoadingOverlay();
        if (data != null && data.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            adapter.updateMembers(data);
            // The count is data.size(), so any header or tag rows in the list are counted as well.
            binding.textView.setText("群黑名单(" + data.size() + ")");
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setMsg(searching ? R.string.search_empty : R.string.empty_no_data);
            adapter.updateMembers(new ArrayList<>());
            binding.textView.setText("群黑名单(0)");
        }
        if (binding != null) {
            binding.textView.setVisibility(!searching ? View.VISIBLE : View.GONE);
            // The delete tab needs at least one checked member; select-all needs a non-empty list
            // from a single group.
            binding.batchOperationView.setTabsEnabled(checkedCount > 0);
            binding.batchOperationView.setCenterText("已选" + checkedCount + "个");
            binding.batchOperationView.setCheckAllEnabled(data != null && !data.isEmpty() && singleGroup);
        }
    }

    @Override
    public void showError(String error) {
        hideLoadingOverlay();
        showToast(error);
        // Keeps the current rows on error and shows the empty view only when nothing is displayed.
        binding.emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(int pos) {
        // Drops the -1 sent for an unbound row.
        if (pos == -1) return;

        presenter.toggleMember(pos);
    }

    @Override
    public void onBackPressed() {
        // While the batch bar is shown, a back press clears the checked members instead of closing
        // the page.
        if (presenter != null && binding != null && binding.batchOperationView.isBarShown()) {
            presenter.clearChecked();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.destroy();
        super.onDestroy();
    }
}
