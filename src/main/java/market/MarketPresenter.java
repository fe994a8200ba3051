/*
 * Requests of the market page: shelves, banner sections, and a shelf's goods.
 */
package market;

public interface MarketPresenter {
    void loadMarketTypes();

    void loadSections(int sectionId);

    void loadGoods(long quqiId, int pageType);
}
