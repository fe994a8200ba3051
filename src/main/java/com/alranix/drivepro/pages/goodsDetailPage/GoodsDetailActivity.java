/*
 * Shows a goods item's detail and lets the user pick an attribute, then a sub-attribute, before
 * opening a purchase dialog for a chosen team id. initViews reads NODE_ID, QUQI_ID and PAGE_TYPE
 * from the intent and binds the views, which initAdapter and loadData both need. loadData either
 * opens a team picker first (page type 3 with no team) or asks the presenter for the detail. The
 * presenter answers through onGoodsDetailLoaded, which rebuilds the attribute tags. Choosing an
 * attribute rebuilds the sub-attribute tags, and choosing a sub-attribute sets the price and the
 * confirm button, with quqiId, pageType and selectedSubAttr carrying the state between callbacks.
 */
package com.alranix.drivepro.pages.goodsDetailPage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevio.filepicker.util.FormatUtil;
import com.prirevio.library.widget.CornerTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.goodsDetail.GoodsAttr;
import com.alranix.drivepro.model.goodsDetail.GoodsDetail;
import com.alranix.drivepro.model.goodsDetail.GoodsSubAttr;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.purchaseDialog.PurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import purchase.PurchaseCallback;

import app.bootstrap.ImageLoader;
import app.picker.PickerItem;
import app.picker.PickerPopup;
import app.session.AccountManager;
import app.util.AppLogger;
import app.util.NumberUtils;
import app.util.StatusBarUtils;

import goodsdetail.GoodsDetailPresenter;
import goodsdetail.GoodsDetailPresenterImpl;
import goodsdetail.GoodsDetailView;

public class GoodsDetailActivity extends BaseActivity implements GoodsDetailView {

    /**
     * Identifies the goods node; it is sent with quqiId on every detail request.
     */
    public String nodeId;
    /**
     * Holds the team id; 0 or less means no team is chosen yet. It may be replaced by the shared
     * team or by a picker choice.
     */
    public long quqiId;
    /**
     * Starts as the PAGE_TYPE extra and is overwritten by the loaded detail's targetType when that
     * detail has attributes.
     */
    public int pageType;

    private GoodsDetailPresenter presenter;
    /**
     * Holds the picker index of the last chosen team, so a reopened picker starts on it.
     */
    private int selectedTeamIndex = 0;
    private ImageView bannerView;
    private ImageView cornerMarkView;
    private ImageView tagPicView;
    private TextView titleView;
    private TextView descriptionView;

    private FlexboxLayout attrContainer;
    private FlexboxLayout subAttrContainer;
    /**
     * Stays null until a sub-attribute tag is clicked, and is cleared whenever the attributes are
     * rebuilt or another attribute is chosen. It is passed to the purchase dialog.
     */
    private GoodsSubAttr selectedSubAttr;

    private TextView priceView;
    private TextView subtitleView;
    private TextView confirmButton;
    private ImageView coinIconView;

    private LayoutInflater inflater;

    /**
     * Lets a click on the already selected attribute be ignored instead of rebuilding its
     * sub-attributes.
     */
    private String selectedAttrName;

    private CornerTextView exchangeButton;
    private TextView hintView;
    private View divider;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void loadData() {
        AppLogger.logInfo("initData: marketType = " + pageType + " quqiId = " + quqiId);
        // Page type 3 with no team shows the exchange button and clicks it after layout, which
        // opens the team picker. No detail is requested until a team is picked.
        if(pageType == 3 && quqiId <= 0){
            divider.setVisibility(View.VISIBLE);
            exchangeButton.setVisibility(View.VISIBLE);
            exchangeButton.post(new Runnable() {
                @Override
                public void run() {
                    exchangeButton.performClick();
                }
            });
        } else {
            // Page type 2 falls back to the shared team's id. If there is no shared team, the
            // request still goes out with the original id.
            if(pageType == 2 && quqiId <= 0) {
                Team team = AccountManager.getInstance().getSharedTeam();
                if(team != null) quqiId = team.quqiId;
            }
            divider.setVisibility(View.GONE);
            exchangeButton.setVisibility(View.GONE);
            presenter.loadGoodsDetail(quqiId, nodeId);
        }
    }

    @Override
    protected void initAdapter() {
        // The presenter must exist before loadData, which calls loadGoodsDetail on it.
        presenter = new GoodsDetailPresenterImpl(this);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quqiId, selectedSubAttr and pageType are read at click time, so they reflect the
                // latest picker choice and loaded detail.
                new PurchaseDialog.PurchaseDialogBuilder(context)
                        .setCallback(new PurchaseCallback() {
                            @Override
                            public void onPurchaseResult(boolean success) {

                            }
                        })
                        .purchase(quqiId, selectedSubAttr,pageType)
                ;
            }
        });
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamPicker();
            }
        });
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(this, true);
        if(getIntent() != null) {
            nodeId = getIntent().getStringExtra("NODE_ID");
            // Missing extras default to 0, so a page type 3 launch without QUQI_ID goes straight
            // to the team picker.
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        }

        bannerView = findViewById(R.id.banner_iv);
        cornerMarkView = findViewById(R.id.corner_mark_iv);
        tagPicView = findViewById(R.id.tag_pic_iv);
        titleView = findViewById(R.id.title_tv);
        descriptionView = findViewById(R.id.description_tv);
        attrContainer = findViewById(R.id.attr_container);
        subAttrContainer = findViewById(R.id.sub_attr_container);
        priceView = findViewById(R.id.price_tv);
        subtitleView = findViewById(R.id.subtitle_tv);
        confirmButton = findViewById(R.id.confirm_tv);
        coinIconView = findViewById(R.id.coin_iv);
        exchangeButton = findViewById(R.id.exchange_ctv);
        hintView = findViewById(R.id.hint_tv);
        divider = findViewById(R.id.line);
        // setTitleText ignores empty text, so null keeps whatever text the layout defines until
        // the detail loads.
        setTitleText(null);
        StatusBarUtils.offsetToolbarByStatusBar(context, (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout));
    }

    /**
     * The inflater is created on first use. The tag is inflated unattached, so the caller must add
     * it to the container.
     */
    public CornerTextView createAttrTag(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return (CornerTextView) inflater.inflate(R.layout.attr_tag_item, parent, false);
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();

    }

    /**
     * Clears both selections and both containers, builds one tag per attribute, then clicks the
     * first tag, which selects it and builds its sub-attributes. A null list leaves both
     * containers empty.
     */
    public void showAttrs(List<GoodsAttr> attrs) {
        selectedAttrName = null;
        selectedSubAttr = null;
        attrContainer.removeAllViews();
        subAttrContainer.removeAllViews();
        if (attrs == null) return;

        for (GoodsAttr attr : attrs) {
            CornerTextView tagView = createAttrTag(attrContainer);
            if (!TextUtils.isEmpty(attr.name)) tagView.setText(attr.name);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat click on the selected attribute does nothing. An attribute with a
                    // null name never matches, so each click on it rebuilds its sub-attributes.
                    if (attr.getName() != null && attr.getName().equals(selectedAttrName)) return;
                    selectedAttrName = attr.getName();
                    selectedSubAttr = null;
                    resetTagStyles(attrContainer);
                    tagView.setStrokeColor(R.color.color_FF654B);
                    tagView.setSolidColor(getResources().getColor(R.color.color_FFF2F0));
                    // showSubAttrs only posts the click on the first sub-attribute. The button is
                    // therefore disabled below first, and the posted click then sets it again
                    // through updateSubmitButton.
                    showSubAttrs(attr.goodsSubAttrs);
                    //恢复初始状态
                    confirmButton.setEnabled(false);
                    confirmButton.setText("兑换前请选择规格和时长");
                }
            });

            attrContainer.addView(tagView);
        }

        //默认选择第一个属性
        if (attrContainer.getChildCount() > 0) {
            // performClick runs the handler above at once, so the first attribute is selected
            // before showAttrs returns.
            attrContainer.getChildAt(0).performClick();
        }
    }

    public void showSubAttrs(List<GoodsSubAttr> subAttrs) {
        subAttrContainer.removeAllViews();
        if (subAttrs == null) return;

        for (GoodsSubAttr subAttr : subAttrs) {
            CornerTextView tagView = createAttrTag(subAttrContainer);
            if (!TextUtils.isEmpty(subAttr.name)) tagView.setText(subAttr.name);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check compares object identity, so only a click on the same GoodsSubAttr
                    // instance is ignored.
                    if (selectedSubAttr == subAttr) return;
                    selectedSubAttr = subAttr;
                    resetTagStyles(subAttrContainer);
                    tagView.setStrokeColor(R.color.color_FF654B);
                    tagView.setSolidColor(getResources().getColor(R.color.color_FFF2F0));
                    //显示价格
                    String price = "";
                    // Purchase type 1 shows the price with two decimals and the qubit icon; every
                    // other type shows it as an integer string with the course-coin icon.
                    if(subAttr.purchaseType == 1) {
                        price = NumberUtils.formatTwoDecimals(subAttr.vipPrice);
                        coinIconView.setImageResource(R.drawable.ic_qubit);
                    }else {
                        price = NumberUtils.floatToIntString(subAttr.vipPrice);
                        coinIconView.setImageResource(R.drawable.ic_course_coin);
                    }
                    priceView.setText("x" + price);
                    updateSubmitButton();
                }
            });
            subAttrContainer.addView(tagView);
        }

        //默认选择第一个属性
        attrContainer.post(new Runnable() {
            @Override
            public void run() {
                if (attrContainer.getChildCount() > 0 && subAttrContainer.getChildCount() > 0) {
                    subAttrContainer.getChildAt(0).performClick();
                }
            }
        });
    }

    public void showTeamPicker() {
        // The arrow points up while the picker is open and is turned back down when it is picked
        // or cancelled.
        FormatUtil.setCompoundDrawable(exchangeButton,getResources().getDrawable(R.drawable.arrow_up_red),2);
        List<PickerItem> items = new ArrayList<>();
        for (Team team : (List<Team>) AccountManager.getInstance().getTeams()) {
            // Teams of type 2 are left out of the picker.
            if (team.type == 2) continue;
            items.add(new PickerItem(team.name, team.quqiId));
        }

        new PickerPopup.Builder(this, new PickerPopup.OnPickListener() {
            @Override
            public void onSelected(int firstIndex, String firstValue, int secondIndex, String secondValue) {
                FormatUtil.setCompoundDrawable(exchangeButton,getResources().getDrawable(R.drawable.arrow_down_red),2);
                // This bounds check keeps firstIndex inside the items built above before the item
                // is read.
                if(items != null && items.size() > firstIndex ){
                    selectedTeamIndex = firstIndex;
                    PickerItem pickerItem = items.get(firstIndex);
                    if(pickerItem != null) {
                        exchangeButton.setStrokeColor(R.color.color_FF654B);
                        exchangeButton.setSolidColor(getResources().getColor(R.color.color_FFF2F0));
                        exchangeButton.setText(pickerItem.getName());
                        // Picking a team replaces quqiId and reloads the detail for it, which
                        // rebuilds the attributes and clears the selected sub-attribute.
                        quqiId = pickerItem.getValue();
                        presenter.loadGoodsDetail(quqiId, nodeId);
                    }
                }
            }

            @Override
            public void onCancel() {
                FormatUtil.setCompoundDrawable(exchangeButton,getResources().getDrawable(R.drawable.arrow_down_red),2);
                // Cancelling on a page-type-3 launch that still has no team closes the activity,
                // since no detail was ever loaded.
                if(pageType == 3 && quqiId <= 0){
                    finish();
                }
            }
        }).setItems(items)
                .setCancelable(false)
                .setInitialFirst(selectedTeamIndex)
                .setSingleColumn(true)
                .build()
                .showAtBottom(this);
    }

    /**
     * Returns every CornerTextView child to a grey stroke and transparent fill before the clicked
     * tag is highlighted; children of other types are skipped.
     */
    public void resetTagStyles(ViewGroup container) {
        if (container == null) return;

        for (int i = 0; i < container.getChildCount(); ++i) {
            View view = container.getChildAt(i);
            if(!(view instanceof CornerTextView)) continue;
            ((CornerTextView) view).setStrokeColor(R.color.color_CCCCCC);
            ((CornerTextView) view).setSolidColor(getResources().getColor(com.pingplusplus.android.R.color.transparent));
        }
    }

    @Override
    public void onGoodsDetailLoaded(GoodsDetail goodsDetail) {
        // A null detail changes nothing on screen.
        if(goodsDetail == null) return;
        List<GoodsAttr> goodsAttrs = goodsDetail.goodsAttrs;
        if(goodsAttrs != null){
            showAttrs(goodsAttrs);
            // pageType is replaced only when attributes exist; the new value then governs the
            // purchase call and the cancel check in the picker.
            pageType = goodsDetail.targetType;
        }

        // Only the first banner image is shown.
        if(goodsDetail.banners != null && goodsDetail.banners.length > 0){
            ImageLoader.with(context).load(goodsDetail.banners[0]).into(bannerView);
        }
        if(TextUtils.isEmpty(goodsDetail.getCornerMark())){
            cornerMarkView.setVisibility(View.GONE);
        }else {
            cornerMarkView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(goodsDetail.getCornerMark()).into(cornerMarkView);
        }
        if(TextUtils.isEmpty(goodsDetail.getTagPic())){
            tagPicView.setVisibility(View.GONE);
        }else {
            tagPicView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(goodsDetail.getTagPic()).into(tagPicView);
        }
        setTitleText(goodsDetail.getName());
        descriptionView.setText(goodsDetail.getDescribe());
    }

    /**
     * Empty or null text is ignored, so the current title stays in place.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }

    public void updateSubmitButton(){
        // Does nothing until a sub-attribute is chosen, so the disabled state set on an attribute
        // click remains.
        if(selectedSubAttr == null) return;
        confirmButton.setEnabled(selectedSubAttr.canBuy);
        // A buyable sub-attribute enables the button. Otherwise the button is disabled, and
        // isTrial equal to one picks the "already tried" message while any other value picks the
        // "already owned" message.
        confirmButton.setText(selectedSubAttr.canBuy ? "立即兑换"
                : NumberUtils.isValueOne(selectedSubAttr.isTrial) ? "已体验过同等或更高特权"
                : "已获得此特权或更高特权  无需兑换");
    }
}
