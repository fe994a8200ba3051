/*
 * Each callback reads the page from the weak reference again when the answer arrives and does
 * nothing if the page is gone. A failed load reaches the page as null. onException goes through
 * onFailure with code -1, so errors and exceptions are handled in one place. A purchase is
 * bracketed by showLoading and dismissLoading on both outcomes. A successful purchase ends in the
 * page's onRetry.
 */
package market;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.VipAndWallet;
import com.alranix.drivepro.model.goodsDetail.BannerGoodsDetail;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads the banner goods a team can buy and the wallet, and buys a banner with beans. Results go
 * to the page while it is still there; a purchase that succeeds reloads both.
 */
public class BannerMarketPresenterImpl implements BannerMarketPresenter {
    /**
     * Weak, so a request still in flight does not keep a closed page alive.
     */
    private final WeakReference<BannerMarketView> viewRef;

    public BannerMarketPresenterImpl(BannerMarketView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadWallet() {
        RequestController.INSTANCE.getVipAndWallet(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                BannerMarketView view = viewRef.get();
                // res.data is cast to VipAndWallet, which assumes getVipAndWallet parses its reply
                // as that type.
                if (view != null) view.onWalletLoaded((VipAndWallet) res.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                BannerMarketView view = viewRef.get();
                // A null wallet is how the page learns the load failed.
                if (view != null) view.onWalletLoaded(null);
            }

            @Override
            public void onException(Throwable t, String msg) {
                onFailure(-1, msg);
            }
        });
    }

    /**
     * The banner goods of the team's folder, from the goods list of the market.
     */
    @Override
    public void loadBanners(long quqiId, String nodeId) {
        // Sorted by key, so the parameters always go out in the same order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        // node_id is sent only when a folder is given; with null, only quqi_id goes out.
        if (nodeId != null) {
            params.put("node_id", nodeId);
        }
        // The TypeToken gives the parser the full generic type, so res.data arrives as a List of
        // BannerGoodsDetail rather than untyped maps.
        HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_MARKET_GOODS_LIST), params,
                new TypeToken<ESResponse<List<BannerGoodsDetail>>>() {}.getType(), new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse res, boolean fromCache) {
                        BannerMarketView view = viewRef.get();
                        if (view != null) view.onItemsLoaded((List) res.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        BannerMarketView view = viewRef.get();
                        if (view != null) view.onItemsLoaded(null);
                    }

                    @Override
                    public void onException(Throwable t, String msg) {
                        onFailure(-1, msg);
                    }
                });
    }

    @Override
    public void purchaseBanner(long quqiId, String goodsId, String attrId) {
        // The loading indicator appears before the request starts. If the page is already gone it
        // is skipped, but the purchase is still sent.
        BannerMarketView current = viewRef.get();
        if (current != null) current.showLoading(null);
        RequestController.INSTANCE.goodsPurchase(quqiId, goodsId, attrId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                BannerMarketView view = viewRef.get();
                if (view == null) return;
                view.dismissLoading();
                view.showToast("购买成功");
                // The page reloads goods and wallet, so the new balance and ownership show after
                // buying.
                view.onRetry();
            }

            @Override
            public void onFailure(int code, String msg) {
                BannerMarketView view = viewRef.get();
                if (view == null) return;
                view.dismissLoading();
                // The server's message is shown when there is one; a null message falls back to a
                // generic failure text.
                view.showToast(msg == null ? "购买失败" : msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                onFailure(-1, msg);
            }
        });
    }
}
