/*
 * Shows the friends list in three page types. Type 0 opens a chat on tap and shows the
 * new-application header, type 1 checks friends for adding to a team, and type 2 shares a business
 * card with the tapped friend. onCreateView runs initArguments, initViews and initData in that
 * order, which creates the FriendListProxy presenter and the FriendsListAdapter and starts the
 * first load. The presenter answers through FriendListListener callbacks that push lists, counts,
 * the letter index and selection state into the adapter and views. Search text, side-bar letters
 * and the badge route user input back to the presenter.
 */
package com.alranix.drivepro.pages.friends.friendsList;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.EventMessage;

import com.alranix.drivepro.R;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.databinding.FriendsListFragmentLayoutBinding;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.friends.friendApplyList.FriendApplyListPage;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.widget.sendBusinessCard.BusinessCardDialog;

import analytics.EventTracker;

import search.SearchViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.friends.FriendActions;
import app.friends.FriendListListener;
import app.friends.FriendListProxy;
import app.session.AccountManager;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好友
 */
public class FriendsListFragment extends BaseFragment implements FriendListListener {
    private FriendsListFragmentLayoutBinding binding;
    private FriendsListAdapter adapter;
    private FriendActions presenter;

    private LinearLayoutManager layoutManager;
    /**
     * Letter-to-position map supplied by showGroupIndex. Its positions leave out the adapter's
     * header row, which scrollToLetter adds back.
     */
    private Map indexMap;

    public int pageType;
    public int remainingCount;
    public long quqiId;
    public String businessCardJson;

    /**
     * Selected member count from the last showSelection call, compared with remainingCount before
     * a new friend may be checked.
     */
    private int memberCount = 0;
    /**
     * Set by the search listener and passed to the adapter on every list update, where true drops
     * the header and footer rows.
     */
    private boolean isSearching = false;

    public static FriendsListFragment newInstance(long quqiId, int type, int remainingCount) {
        FriendsListFragment fragment = new FriendsListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("QUQI_ID", quqiId);
        bundle.putInt("PAGE_TYPE", type);
        bundle.putInt("REMAINING_COUNT", remainingCount);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Carries no QUQI_ID, so quqiId reads as 0 and initData replaces it with the current team id.
     */
    public static FriendsListFragment newInstanceWithCard(String json,int type){
        FriendsListFragment fragment = new FriendsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_DATA", json);
        bundle.putInt("PAGE_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FriendsListFragmentLayoutBinding.inflate(inflater, container, false);

        // initArguments sets pageType before initViews builds the adapter with it, and initViews
        // creates the presenter that initData calls.
        initArguments();
        initViews();
        initData();

        return binding.getRoot();
    }



    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        // Pairs with the register in initData. The presenter is null-checked because it exists
        // only once initViews has run.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!isVisible) {
            presenter.loadFriends(pageType,quqiId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only page type 0 shows the header, so only it refreshes the application count on every
        // resume.
        if (pageType == 0) {
            presenter.loadApplyCount();
        }
    }

    @Override
    public void showApplyCount(int count) {
        adapter.setNewFriendCount(count);
    }

    @Override
    public void showLoadError(String message) {
        hideLoadingOverlay();
        showToast(message);
    }

    @Override
    public void showFriends(List list, int friendCount) {
        hideLoadingOverlay();
        //clear search text
        binding.headerText.setVisibility(View.GONE);
        binding.footerText.setVisibility(View.GONE);

        // An empty result still goes through setFriendsAndTotal so the header and footer are
        // rebuilt. Outside search, in type 0 with count 0, this leaves just the header row.
        if (list != null && list.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);

            adapter.setFriendsAndTotal(list,isSearching,friendCount);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);

            adapter.setFriendsAndTotal(new ArrayList(),isSearching,friendCount);
        }
    }

    @Override
    public void showGroupIndex(Map indexMap) {
        this.indexMap = indexMap;
    }

    @Override
    public void showSearchResults(List list,String key) {
        // Passing isSearching keeps the header and footer out of the result rows. The match count
        // is shown in headerText instead, and an empty result shows footerText with the search key
        // rather than the empty view.
        if (list != null && list.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            binding.headerText.setVisibility(View.VISIBLE);
            binding.headerText.setText(Html.fromHtml("共搜索到<font color='#F88806'>" + list.size() + "</font>位好友"));
            binding.footerText.setVisibility(View.GONE);

            adapter.setFriends(list,isSearching);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.headerText.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.VISIBLE);
            binding.footerText.setText(getResources().getString(R.string.search_friend_footer, key));

            adapter.setFriends(new ArrayList<>(),isSearching);
        }
    }

    @Override
    public void showSelection(List selectedList, int count) {
        memberCount = count;
        ViewUtils.setVisible(binding.letterBadge, count > 0);
        // A count of 0 or less hides the badge and resets its text to the plain label. For
        // example, count 3 shows the add_to_group_count string formatted with 3.
        binding.letterBadge.setText(count <= 0 ? "加入群组" : getString(R.string.add_to_group_count, count));
    }

    @Override
    public void onTeamAdded() {
        // Posts event 600 with the team id to other subscribers, then closes the host screen.
        EventBus.getDefault().post(new EventMessage(600, quqiId));
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    protected void initArguments() {
        Bundle bundle = getArguments();
        // Missing keys read as 0 for the numbers and null for the JSON, as the Bundle getters used
        // here return when no default is given.
        if(bundle != null){
            quqiId = bundle.getLong("QUQI_ID");
            pageType = bundle.getInt("PAGE_TYPE");
            remainingCount = bundle.getInt("REMAINING_COUNT");
            businessCardJson = bundle.getString("SELECTED_DATA");
        }

        AppLogger.logInfo("initView: businessCardJson = " + businessCardJson);

        //recycler view
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Only page type 1 shows the add-to-group container with its badge.
        if(pageType == 1){
            binding.container.setVisibility(View.VISIBLE);
            binding.letterBadge.setText("加入群组");
            binding.searchView.setHint("搜索好友");
        }else{
            binding.container.setVisibility(View.GONE);
        }

        ViewUtils.applyDefaultStyle(binding.letterBadge);
    }

    protected void initViews() {
        presenter = new FriendListProxy(this);
        //adapter
        adapter = new FriendsListAdapter(context, pageType, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((index) -> {
            onItemClick(index);
        });

        //search
        binding.searchView.setMaskLayer(binding.dividerView);
        binding.searchView.setOnSearchViewListener(new SearchViewListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onSearch(String newText, boolean isFocused, boolean isOnCancel) {
                // The mask is shown only for empty text that did not come from a cancel.
                binding.searchView.setMaskVisible(!isOnCancel && TextUtils.isEmpty(newText));
                if(TextUtils.isEmpty(newText)){
                    isSearching = false;
                }else{
                    isSearching = true;
                }

                // isSearching is updated before filtering so later list callbacks pass the new
                // mode to the adapter. While searching, the letter side bar stays hidden until the
                // text is cleared.
                presenter.filterFriends(newText);
                if(isSearching){
                    EventTracker.track(context,"searchFriends");
                    binding.sideBar.setVisibility(View.INVISIBLE);
                }else{
                    binding.sideBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        //button
        binding.letterBadge.setOnClickListener(v -> {
            onAddToGroupClick(v);
        });

        //indexBar
        binding.sideBar.setOnTouchingLetterChangedListener(s -> {
            scrollToLetter(s);
        });
    }

    protected void initData() {
        EventBus.getDefault().register(this);

        // A non-positive id, as from newInstanceWithCard, falls back to the account's current
        // team.
        if (quqiId <= 0) {
            quqiId = AccountManager.getInstance().getCurrentTeamId();
        }

        showOverlay(binding.getRoot());
        presenter.loadFriends(pageType,quqiId);
    }

    private void onItemClick(int index) {
        if (index == -1) {
            return;
        }
        FriendInfo info = adapter.getItem(index);
        if (info == null) {
            return;
        }
        // The header row opens the application list whatever the page type.
        if (info.itemType == 10002) {//申请列表
            EventTracker.track(context,"newFriends_click");
            IntentBuilder.create().startActivityTo(context, FriendApplyListPage.class);
        } else {

            if (pageType == 0) {
                EventTracker.track(context,"friendList_startChatting");
                IntentBuilder.create()
                        .putLong("PASSPORT_ID", info.passportId)
                        .putString("USER_NAME", info.name)
                        .startActivityTo(context, FriendChatPage.class);
            } else if (pageType == 1) {//邀请成员
                // Only checking a new friend is limited; unchecking is always allowed. Example:
                // with remainingCount 3 and memberCount 3, a fourth check is blocked with a toast,
                // but any checked friend can still be cleared.
                if (!info.isChecked) {
                    if (memberCount >= remainingCount) {
                        showToast("已超出群组成员上限");
                        return;
                    }
                }
                presenter.toggleChecked(info.passportId);
                // Redraws every row so the checkbox states follow the presenter's toggle.
                adapter.notifyDataSetChanged();
            } else if (pageType == 2) {//分享名片
                // When the card JSON yields no BusinessCard, the tap does nothing.
                BusinessCard businessCard = GsonHelper.getInstance().fromJson(businessCardJson, BusinessCard.class);
                if (businessCard == null) {
                    return;
                }

                BusinessCardDialog.Builder builder = new BusinessCardDialog.Builder(context);
                builder.setCards(businessCard,new BusinessCard(1,info.passportId, info.name, info.avatar)).build();
            }
        }
    }

    private void onAddToGroupClick(View v) {
        presenter.addSelectedToTeam(quqiId);
    }

    private void scrollToLetter(String letter) {
        if (layoutManager == null || adapter == null) {
            return;
        }
        if (indexMap == null || indexMap.size() == 0) {
            return;
        }
        if (letter == null || letter.length() == 0) {
            return;
        }
        Integer index = (Integer) indexMap.get(letter);
        if (index == null) {
            return;
        }
        // Adds headerFlag so that, with the header shown, a letter mapped to 0 scrolls to position
        // 1. The offset 0 puts that row at the top of the list.
        layoutManager.scrollToPositionWithOffset(index + adapter.getHeaderFlag(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }

        // Any 2005 event refreshes the application count, whereas FriendApplyListPage also checks
        // the socket type.
        if (event.code == 2005) {
            presenter.loadApplyCount();
        }
    }
}
