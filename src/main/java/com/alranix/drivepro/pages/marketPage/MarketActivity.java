/*
 * Shows the market screen: a banner carousel, a row of shortcut icons and a two-column grid of
 * goods, with four tabs that each load goods for one page type (0–3). The presenter loads the
 * market types and sections 2 and 3, and the results come back through the MarketView callbacks.
 * showMarketTypes decides whether tab 0 is shown and then calls setupTabs, which enables the tabs
 * and clicks the current one; that click is what triggers the first goods load. pageType, quqiId
 * and personalQuqiId are shared by the tab handlers, the team picker and the goods click handler,
 * and they choose which id each load uses. Picking a group through the team picker moves the page
 * to type 3.
 */
package com.alranix.drivepro.pages.marketPage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.bannerView.BannerClickListener;
import com.prirevio.library.widget.bannerView.BannerItem;
import com.prirevio.library.widget.bannerView.BannerView;
import com.alranix.drivepro.R;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.Market;
import com.alranix.drivepro.model.MarketType;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.bannerMarket.BannerMarketActivity;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.goodsDetailPage.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.env.DeepLinkRouter;
import app.env.WebPageLauncher;
import app.picker.PickerItem;
import app.picker.PickerPopup;
import app.session.AccountManager;
import app.tabs.TabIndicator;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import market.MarketPresenter;
import market.MarketPresenterImpl;
import market.MarketView;

import listener.GoodsClickListener;

public class MarketActivity extends BaseActivity implements MarketView, View.OnClickListener {

    private BannerView bannerView;
    private RecyclerView recyclerView;
    private MarketPresenter presenter;
    private MarketAdapter adapter;
    private FlexboxLayout groupBar, flexTags;
    private View tabIndicator;
    private LayoutInflater inflater;
    private int iconWidth;
    private EEmptyView emptyView;
    private TextView nameText, noticeText;
    /**
     * Current tab index, 0–3. setupTabs uses it to index tabViews, so it must stay inside that
     * range.
     */
    public int pageType;
    /**
     * quqiId is the selected group's id, or -1 when no group page is active. personalQuqiId is
     * used for every type-2 load and click.
     */
    public long quqiId, personalQuqiId;
    private TabIndicator tabSwitcher;
    private TextView[] tabViews;
    /**
     * Page to return to if the team picker is cancelled. Any negative value means there is none;
     * -100 and -1 both act that way.
     */
    private int pendingPageType = -100;
    /**
     * Picker row chosen last time, so that reopening the picker starts on it.
     */
    private int pickerIndex = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.market_activity_layout;
    }

    @Override
    protected void loadData() {
        presenter.loadMarketTypes();
        // Section 2 fills the banner and section 3 fills the icon row, as routed in
        // onSectionDataLoaded.
        presenter.loadSections(2);
        presenter.loadSections(3);
    }

    @Override
    protected void initAdapter() {
        adapter = new MarketAdapter(context, new ArrayList<>(), pageType);
        recyclerView.setAdapter(adapter);
        presenter = new MarketPresenterImpl(this);
        adapter.setOnItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int pos) {
                // pos comes from getAdapterPosition and may be -1 (no position); getGoods returns
                // null for it, so the click is ignored.
                Market.MarketGoods goods = adapter.getGoods(pos);
                if (goods == null) {
                    return;
                }
                // A goods id that contains a comma names several items. For example "12,15" opens
                // the banner market for the current group rather than one detail page.
                if (goods.getGoodsId().contains(",")) {
                    // 多个商品
                    IntentBuilder.create().putLong("QUQI_ID", quqiId)
                            .putString("NODE_ID", goods.getGoodsId())
                            .startActivityTo(context, BannerMarketActivity.class);
                } else {
                    // 单个商品
                    IntentBuilder.create()
                            .putString("NODE_ID", goods.getGoodsId())
                            .putLong("QUQI_ID", goods.getMarketType() == 2 ? personalQuqiId : quqiId)
                            .putInt("PAGE_TYPE", goods.getMarketType())
                            .putString("DIR_NAME", goods.getTitle())
                            .startActivityTo(context, GoodsDetailActivity.class);
                }
            }
        });
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageLauncher.openVipPage(context, false);
            }
        });

        nameText.setOnClickListener(this);
        bannerView.setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onItemClick(final BannerItem item) {
                // Banners with no link URL do nothing when tapped.
                if (item != null) {
                    if (TextUtils.isEmpty(item.getLinkUrl())) return;
                    DeepLinkRouter.routeUrl(context, item.getLinkUrl());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("市集");

        if (getIntent() != null) {
            // Both extras default to 0 when absent, so with no intent the page starts on tab 0
            // with no group.
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        noticeText = findViewById(R.id.tv_notice);
        groupBar = findViewById(R.id.bar_group);
        nameText = findViewById(R.id.tv_team_name);
        bannerView = findViewById(R.id.bar_banner);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Banner height is 0.368 of the screen width; on a 1080-px-wide screen that is (int)
        // 397.44 = 397 px.
        params.height = (int) (StatusBarUtils.getScreenWidth(context) * 0.368);
        bannerView.setLayoutParams(params);
        bannerView.setAutoPlay(true);

        flexTags = findViewById(R.id.bar_tags);
        recyclerView = findViewById(R.id.recycler_market);
        emptyView = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        tabIndicator = findViewById(R.id.view_tab_indicator);

        int[] tabResIds = new int[]{
                R.id.tv_tab_user,
                R.id.tv_tab_pub,
                R.id.tv_tab_personal,
                R.id.tv_tab_group
        };

        tabViews = new TextView[tabResIds.length];
        for (int i = 0; i < tabResIds.length; i++) {
            TextView tab = findViewById(tabResIds[i]);
            tabViews[i] = tab;
            tab.setOnClickListener(this);
            // Tabs stay disabled until setupTabs has built tabSwitcher, because onClick calls
            // tabSwitcher.moveIndicator and would fail on null.
            tab.setEnabled(false);
        }
        // An out-of-range start type such as 7 falls back to 1. Negative values are not clamped
        // here.
        if (pageType >= tabViews.length) {
            pageType = 1;
        }

    }

    @Override
    public void showMarketTypes(List list) {
        // Tab 0's label and visibility come from the first MarketType that has id 0, is marked
        // shown and has a non-empty name. If no entry qualifies, tab 0 is hidden and a page type
        // of 0 moves to 1 so that a visible tab is selected. Either way setupTabs runs afterwards.
        if (tabViews == null || tabViews.length == 0) return;
        TextView typeTab = tabViews[0];
        if (list == null || list.size() == 0) {
            if (pageType == 0) {
                pageType = 1;
            }
            typeTab.setVisibility(View.GONE);
            setupTabs();
            return;
        }
        boolean shown = false;
        for (MarketType mt : (List<MarketType>) list) {
            if (mt.getId() != 0 || !mt.isShow() || TextUtils.isEmpty(mt.getName())) {
                continue;
            }
            // Labels are cut to two characters; a four-character name keeps only its first two.
            if (mt.getName().length() <= 2) {
                typeTab.setText(mt.getName());
            } else {
                typeTab.setText(mt.getName().substring(0, 2));
            }
            typeTab.setVisibility(View.VISIBLE);
            shown = true;
            break;
        }
        if (!shown) {
            if (pageType == 0) {
                pageType = 1;
            }
            typeTab.setVisibility(View.GONE);
        }
        setupTabs();
    }

    public void refreshNotice() {
        // Page types outside 0–3 leave the notice as it was.
        switch (pageType) {
            case 0:
                noticeText.setVisibility(View.GONE);
                noticeText.setText("");
                break;
            case 1:
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText("以下特权适用于云盘和任意群组");
                break;
            case 2:
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(getString(R.string.rights_notice, "私人云"));
                break;
            case 3:
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(getString(R.string.rights_notice, "本群组，群内成员均可享受"));
                break;
        }
    }

    @Override
    public void onSectionDataLoaded(int sectionId, List sections) {
        if (sectionId == 2) {
            // An empty list is still passed to setDate, so stale banners are cleared when the
            // section has no entries.
            List<BannerItem> list = new ArrayList<>();
            if (sections != null && sections.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                for (HomeBanner b : (List<HomeBanner>) sections) {
                    BannerItem item = new BannerItem(b.id, b.address, b.link, b.title);
                    list.add(item);
                }
            } else {
                bannerView.setVisibility(View.GONE);
            }
            bannerView.setDate(list);
        } else if (sectionId == 3) {
            if (sections != null && sections.size() > 0) {
                flexTags.setVisibility(View.VISIBLE);
                // Each icon takes a quarter of the screen width, so four fit per flex row; at 1080
                // px each is 270 px wide. The width is computed only once.
                if (iconWidth == 0) {
                    iconWidth = StatusBarUtils.getScreenWidth(context) / 4;
                }
                if (inflater == null) {
                    inflater = LayoutInflater.from(context);
                }
                // Clears the previous icons so that a repeated load does not append duplicates.
                flexTags.removeAllViews();
                for (HomeBanner b : (List<HomeBanner>) sections) {
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(iconWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.market_banner_item, flexTags, false);
                    item.setLayoutParams(params);
                    flexTags.addView(item);
                    ImageView icon = item.findViewById(R.id.iv_icon);
                    TextView title = item.findViewById(R.id.tv_item_title);
                    Glide.with(context).load(b.getImgUrl()).centerCrop()
                            .placeholder(R.drawable.footprint_placeholder)
                            .into(icon);
                    title.setText(b.getTitle());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // b is final per loop pass, so each icon routes to its own banner's
                            // URL.
                            DeepLinkRouter.routeUrl(context, b.getUrl());
                        }
                    });
                }

            } else {
                flexTags.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_user:
                tabSwitcher.moveIndicator(0);
                pageType = 0;
                presenter.loadGoods(quqiId, pageType);
                groupBar.setVisibility(View.GONE);
                refreshNotice();
                break;
            case R.id.tv_tab_pub:
                tabSwitcher.moveIndicator(1);
                pageType = 1;
                presenter.loadGoods(quqiId, pageType);
                groupBar.setVisibility(View.GONE);
                refreshNotice();
                break;
            case R.id.tv_tab_personal:
                tabSwitcher.moveIndicator(2);
                pageType = 2;
                // The personal tab loads with personalQuqiId, which setupTabs reads from the
                // shared team.
                presenter.loadGoods(personalQuqiId, pageType);
                groupBar.setVisibility(View.GONE);
                refreshNotice();
                break;
            case R.id.tv_tab_group:
                tabSwitcher.moveIndicator(3);
                refreshNotice();
                groupBar.setVisibility(View.VISIBLE);
                // setupTabs sets quqiId to -1 whenever the start page is not a group, so the first
                // tap on the group tab in that case always opens the picker. pageType stays
                // unchanged until a team is picked.
                if (quqiId <= 0) {
                    // 尚未选择群组：记下当前页面并弹出群组选择
                    pendingPageType = pageType;
                    nameText.performClick();
                } else {
                    pageType = 3;
                    refreshNotice();
                    presenter.loadGoods(quqiId, pageType);
                }
                break;
            case R.id.tv_team_name:
                showTeamPicker();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onGoodsLoaded(int pageType, List goods) {
        if (goods != null) {
            adapter.updateGoods(goods, pageType);
            emptyView.setVisibility(goods.size() <= 0 ? View.VISIBLE : View.GONE);
            noticeText.setVisibility(goods.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every account team whose type is not 2, each labelled by its name with its quqiId as
     * the value. The popup's two callbacks are the only places where the page type changes after a
     * group-tab tap that had no group.
     */
    public void showTeamPicker() {
        List<Team> teams = AccountManager.getInstance().getTeams();
        List<PickerItem> pickerItems = new ArrayList<>();
        for (Team team : teams) {
            if (team.type == 2) {
                continue;
            }
            pickerItems.add(new PickerItem(team.name, team.quqiId));
        }
        new PickerPopup.Builder(this, new PickerPopup.OnPickListener() {
            @Override
            public void onSelected(int index, String pickedValue, int pickValue, String text) {
                // Ignores indexes that fall outside the list built above.
                if (pickerItems == null || pickerItems.size() <= index) {
                    return;
                }
                pickerIndex = index;
                PickerItem item = pickerItems.get(index);
                if (item != null) {
                    // Choosing a team clears any pending return page and commits the group page
                    // for that team.
                    pendingPageType = -1;
                    pageType = 3;
                    quqiId = item.getValue();
                    refreshNotice();
                    presenter.loadGoods(quqiId, pageType);
                    if (nameText != null) {
                        nameText.setText(item.getName());
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling after a group-tab tap with no group restores the saved page. For
                // example, from tab 1 with pendingPageType 1, the view goes back to tab 1 and
                // reloads it with quqiId. If the group page is current but still has no team, the
                // activity closes.
                if (pendingPageType >= 0 && pageType != 3) {
                    pageType = pendingPageType;
                    pendingPageType = -1;
                    groupBar.setVisibility(View.GONE);
                    tabSwitcher.moveIndicator(pageType);
                    presenter.loadGoods(pageType == 2 ? personalQuqiId : quqiId, pageType);
                    refreshNotice();
                } else if (pageType == 3 && quqiId <= 0) {
                    finish();
                }
            }
        })
                .setItems(pickerItems)
                .setCancelable(false)
                .setInitialFirst(pickerIndex)
                .setSingleColumn(true)
                .build()
                .showAtBottom(this);
    }

    /**
     * Called from showMarketTypes once tab 0's visibility is settled. It shows the group bar only
     * for type 3 and resolves the group name and the personal id. It then refreshes the notice.
     * The posted Runnable runs later on the UI thread: it builds the indicator at pageType,
     * enables the tabs and clicks the current tab, which starts the goods load through onClick.
     */
    public void setupTabs() {
        groupBar.setVisibility(pageType == 3 ? View.VISIBLE : View.GONE);
        groupBar.post(new Runnable() {
            @Override
            public void run() {
                tabSwitcher = new TabIndicator.Builder(context, tabViews, tabIndicator)
                        .setInitialIndex(pageType)
                        .setMode(1)
                        .build();
                for (TextView tab : tabViews) {
                    tab.setEnabled(true);
                }
                // Reads pageType when the Runnable runs, not when it was posted, so the tab
                // clicked is the one current at that moment.
                tabViews[pageType].performClick();
            }
        });
        if (pageType == 3) {
            Team team = AccountManager.getInstance().findTeam(quqiId);
            if (team != null) {
                nameText.setText(team.name);
            }
        } else {
            // Off the group page the group id is reset, which forces a team pick the next time the
            // group tab is tapped.
            quqiId = -1;
        }
        Team personal = AccountManager.getInstance().getSharedTeam();
        if (personal != null) {
            personalQuqiId = personal.quqiId;
        }
        refreshNotice();
    }

}
