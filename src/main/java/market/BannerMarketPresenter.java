/*
 * Requests of the banner market page: the wallet, the banner goods, and buying a banner.
 */
package market;

public interface BannerMarketPresenter {

    void loadWallet();

    /**
     * nodeId may be null.
     */
    void loadBanners(long quqiId, String nodeId);

    void purchaseBanner(long quqiId, String goodsId, String attrId);
}
