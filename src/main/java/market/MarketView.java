package market;

import java.util.List;

/**
 * What the market page shows. A null list means the request failed.
 */
public interface MarketView {
    /** The shelves (MarketType). */
    void showMarketTypes(List list);

    /** The banners (HomeBanner) of section 2 (top banner) or 3 (icon row). */
    void onSectionDataLoaded(int sectionId, List sections);

    /** The goods (Market.MarketGoods) of one shelf. */
    void onGoodsLoaded(int pageType, List goods);
}
