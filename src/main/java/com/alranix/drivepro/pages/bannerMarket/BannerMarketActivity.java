/*
 * Team banner shop: lists purchasable banner goods for one team in a two-column grid and sends
 * purchases through BannerMarketPresenter, whose results return through the BannerMarketView
 * callbacks. The wallet's VIP state and balance are passed to the adapter to order prices and gate
 * buttons. The team id and node id come from the intent; without a team id a bottom picker of the
 * user's teams opens before any banners load, and tapping the title reopens it.
 */
package com.alranix.drivepro.pages.bannerMarket;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.PickerItem;
import app.picker.PickerPopup;
import app.session.AccountManager;

import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.VipAndWallet;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.model.goodsDetail.BannerGoodsDetail;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import market.BannerMarketPresenter;
import market.BannerMarketPresenterImpl;
import market.BannerMarketView;

import listener.GoodsClickListener;

public class BannerMarketActivity extends BaseActivity implements BannerMarketView, View.OnClickListener {
    private RecyclerView recyclerView;
    private EEmptyView emptyView;
    private TextView titleView;
    private BannerMarketAdapter adapter;
    private BannerMarketPresenter presenter;
    /**
     * Index into the filtered picker list, not AccountManager's team list, so reopening the picker
     * starts on the last choice.
     */
    private int selectedIndex;
    /**
     * Zero or negative means no team is chosen yet; loadData and the picker's cancel handler both
     * test this.
     */
    public long quqiId;
    public String nodeId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.banner_market_activity_layout;
    }

    @Override
    protected void loadData() {
        // The wallet loads on every call, even before a team is picked, because the adapter needs
        // the balance to gate exchange buttons.
        presenter.loadWallet();
        if (quqiId > 0) {
            presenter.loadBanners(quqiId, nodeId);
        } else {
            // Posted to the title view's queue rather than shown at once, so the picker opens
            // after the current setup finishes.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    showTeamPicker();
                }
            });
        }
    }

    public void showTeamPicker() {
        List<PickerItem> items = new ArrayList<>();
        List<Team> teams = AccountManager.getInstance().getTeams();
        for (Team team : teams) {
            // Teams of type 2 are left out, which shifts later picker indexes relative to the team
            // list.
            if (team.type == 2) {
                continue;
            }
            items.add(new PickerItem(team.name, team.quqiId));
        }

        PickerPopup pickerPopup = new PickerPopup.Builder(this, new PickerPopup.OnPickListener() {
            @Override
            public void onSelected(int firstIndex, String firstItem,
                                   int secondIndex, String secondItem) {
                if (items == null || items.size() <= firstIndex) {
                    return;
                }
                selectedIndex = firstIndex;
                PickerItem pickerItem = items.get(firstIndex);
                if (pickerItem != null) {
                    // Picking a team replaces quqiId, reloads banners for it with the existing
                    // node id, and shows the team name in the title.
                    quqiId = pickerItem.getValue();
                    presenter.loadBanners(quqiId, nodeId);

                    if (titleView != null) {
                        titleView.setText(pickerItem.getName());
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling with no team chosen closes the screen; with a team already chosen the
                // current one stays.
                if (quqiId <= 0) {
                    finish();
                }
            }
        }).setItems(items)
                .setCancelable(false)
                .setInitialFirst(selectedIndex)
                .setSingleColumn(true)
                .build();

        pickerPopup.showAtBottom(this);
    }

    @Override
    protected void initAdapter() {
        // Uses recyclerView and titleView from initViews; the presenter created here is what
        // loadData calls.
        adapter = new BannerMarketAdapter(context, new ArrayList<BannerGoodsDetail>());
        recyclerView.setAdapter(adapter);
        presenter = new BannerMarketPresenterImpl(this);
        adapter.setItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                BannerGoodsDetail detail = adapter.getItem(position);
                // Items without sub-attributes cannot be bought; a purchase sends the current
                // team, the goods id and the sub-attribute id.
                if (detail == null || detail.goodsSubAttr == null) {
                    return;
                }

                presenter.purchaseBanner(quqiId, detail.id, detail.getGoodsSubAttr().attrId);
            }
        });

        titleView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("群组特色封面");

        if (getIntent() != null) {
            // A missing extra leaves quqiId at 0, which later opens the team picker.
            quqiId = getIntent().getLongExtra("QUQI_ID", 0L);
            nodeId = getIntent().getStringExtra("NODE_ID");
        }
        titleView = findViewById(R.id.tv_title);

        recyclerView = findViewById(R.id.rv_list);
        emptyView = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        
        // 更新标题显示的团队名称
        Team team = AccountManager.getInstance().findTeam(quqiId);
        // An unknown or zero id finds no team and leaves the title as laid out.
        if (team != null) {
            titleView.setText(team.name);
        }
    }
    @Override
    public void onWalletLoaded(VipAndWallet vipAndWallet) {
        // VIP mode follows whether vipInfo is present; the bean count becomes the balance each
        // exchange button is checked against.
        if (vipAndWallet == null || vipAndWallet.walletInfo == null) {
            return;
        }
        adapter.setVipState(vipAndWallet.vipInfo != null, vipAndWallet.walletInfo.bean);
    }

    @Override
    public void onRetry() {
        presenter.loadBanners(quqiId, nodeId);
        presenter.loadWallet();
    }

    @Override
    public void onItemsLoaded(List list) {
        if (list != null) {
            adapter.setItems(list);
            // An empty list shows the empty view; a null result shows it too but keeps the
            // previous items in the adapter.
            emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            showTeamPicker();
        }
    }
}
