/*
 * Screen that lists friend applications. A FriendApplyBridge presenter loads them and calls back
 * showFriendApplies, which toggles the empty view and hands the list to FriendApplyListAdapter.
 * The list is reloaded on first load, on returning to the page, and when an EventBus message with
 * code 2005 carries a FriendSocket of type 1. Tapping a row opens VerifyFriendPage with the
 * application's fields as intent extras.
 */
package com.alranix.drivepro.pages.friends.friendApplyList;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.databinding.FriendApplyListPageLayoutBinding;
import com.alranix.drivepro.http.socket.res.FriendSocket;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyFriend.VerifyFriendPage;

import analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

import app.event.EventMessage;
import app.friend.FriendApplyActions;
import app.friend.FriendApplyBridge;
import app.friend.FriendApplyViewCallback;
import app.env.WebPageLauncher;
import app.util.IntentBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的朋友
 */
public class FriendApplyListPage extends BaseActivity implements FriendApplyViewCallback {
    private FriendApplyListPageLayoutBinding binding;

    private FriendApplyListAdapter adapter;

    /**
     * Created in initAdapter. loadData, onReturnToPage and onDestroy all call it, so initAdapter
     * has to run before any of them.
     */
    private FriendApplyActions presenter;

    @Override
    protected View createContentView() {
        binding = FriendApplyListPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // This registration is paired with the unregister in onDestroy. Events are delivered on
        // the main thread, as set by the subscriber's ThreadMode.
        EventBus.getDefault().register(this);
        presenter.loadFriendApplies();
    }

    @Override
    protected void initAdapter() {
        presenter = new FriendApplyBridge(this);
        adapter = new FriendApplyListAdapter(context, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((index, flag) -> {
            openVerifyFriendPage(index, flag);
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("新的好友");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
        presenter.loadFriendApplies();
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.track(context, "FriendsApplyPg_addBtn_click");
        WebPageLauncher.openHelpPage(context);
    }

    @Override
    public void showFriendApplies(@Nullable List list) {
        // A null or empty result still resets the adapter to an empty list, so rows from a
        // previous load do not linger under the empty view.
        if (list != null && !list.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE);
            adapter.setItems(list);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList<>());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and stops bus delivery before the activity's own teardown runs.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        if (event.code == 2005) {
            FriendSocket socket = (FriendSocket) event.payload;//可能为空
            // Only friend socket pushes of type 1 trigger a reload; other types and other event
            // codes are ignored here.
            if (socket != null && socket.type == 1) {
                presenter.loadFriendApplies();
            }
        }
    }

    private void openVerifyFriendPage(int index, final int flag) {
        // -1 arrives when the tapped holder has no adapter position. A null item covers an index
        // past the current list end.
        if (index == -1) {
            return;
        }
        FriendInfo item = adapter.getItem(index);
        if (item == null) {
            return;
        }

        // Each FriendInfo field travels under its own string key, so VerifyFriendPage receives
        // these extras rather than the FriendInfo object.
        IntentBuilder.create()
                .putString("APPLY_ID", item.id)
                .putString("DIR_NAME", item.name)
                .putString("VERIFY_MSG", item.phone)
                .putLong("PASSPORT_ID", item.passportId)
                .putString("WEB_PAGE_URL", item.avatar)
                .putInt("STATUS", item.status)
                .putInt("VIP_TYPE", item.vipType)
                .putBoolean("EXPIRE_DAYS", item.isExpired)
                .startActivityTo(context, VerifyFriendPage.class);
    }
}
