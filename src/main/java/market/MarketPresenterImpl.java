/*
 * Each request's callback looks the page up again through the weak reference, so nothing is
 * delivered after the page is collected. Section and goods results carry back the sectionId or
 * pageType they were asked for, so the page can tell concurrent answers apart. An empty response
 * body reaches the page the same way as a failure: as a null list. onException routes to
 * onFailure.
 */
package market;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HomeBannerRes;
import com.alranix.drivepro.model.Market;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the market's shelves, banner sections and goods, and hands each result to the page. A
 * failed request hands over null; nothing is delivered once the page is gone.
 */
public class MarketPresenterImpl implements MarketPresenter {
    private final WeakReference<MarketView> viewRef;

    public MarketPresenterImpl(MarketView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadMarketTypes() {
        RequestController.INSTANCE.getMarketTypes(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                MarketView view = viewRef.get();
                // res.data is passed on unchecked as a raw List of shelves.
                if (view != null) view.showMarketTypes((List) res.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                MarketView view = viewRef.get();
                if (view != null) view.showMarketTypes(null);
            }

            @Override
            public void onException(Throwable t, String msg) {
                onFailure(-1, msg);
            }
        });
    }

    /**
     * The sections are the banner positions of the bulletin service.
     */
    @Override
    public void loadSections(final int sectionId) {
        // sectionId is final so the callback can hand it back. For example, loading sections 2 and
        // 3 at once yields two onSectionDataLoaded calls, each tagged with its own id.
        RequestController.INSTANCE.getHomeBanner(sectionId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                MarketView view = viewRef.get();
                // The cast runs even when the page is gone. A null body becomes a null list, which
                // the page cannot tell apart from a failure.
                HomeBannerRes bannerRes = (HomeBannerRes) res.data;
                if (view != null) view.onSectionDataLoaded(sectionId, bannerRes == null ? null : bannerRes.banners);
            }

            @Override
            public void onFailure(int code, String msg) {
                MarketView view = viewRef.get();
                if (view != null) view.onSectionDataLoaded(sectionId, null);
            }

            @Override
            public void onException(Throwable t, String msg) {
                onFailure(-1, msg);
            }
        });
    }

    /**
     * pageType is the shelf id.
     */
    @Override
    public void loadGoods(long quqiId, final int pageType) {
        // pageType is echoed back in every outcome so results from several shelves can be routed
        // to the right tab.
        RequestController.INSTANCE.getMarketGoods(quqiId, pageType, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                MarketView view = viewRef.get();
                Market market = (Market) res.data;
                // Only the goods list of the Market object is passed on; a null Market gives null.
                if (view != null) view.onGoodsLoaded(pageType, market == null ? null : market.getMarketGoodsList());
            }

            @Override
            public void onFailure(int code, String msg) {
                MarketView view = viewRef.get();
                if (view != null) view.onGoodsLoaded(pageType, null);
            }

            @Override
            public void onException(Throwable t, String msg) {
                onFailure(-1, msg);
            }
        });
    }
}
