package market;

import com.alranix.drivepro.model.VipAndWallet;

import java.util.List;

/**
 * What the banner market page shows.
 */
public interface BannerMarketView {

    void onWalletLoaded(VipAndWallet vipAndWallet);

    /** The banner goods (BannerGoodsDetail); null when the request failed. */
    void onItemsLoaded(List list);

    /** Loads goods and wallet again, e.g. after a purchase. */
    void onRetry();

    void showLoading(String loadingTip);

    void dismissLoading();

    void showToast(String msg);
}
