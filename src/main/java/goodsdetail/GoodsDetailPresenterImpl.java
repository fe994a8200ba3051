/*
 * Sends one request per loadGoodsDetail call through RequestController and passes the result to a
 * GoodsDetailView held only weakly, so the presenter does not keep the page alive; each callback
 * checks the reference first.
 */
package goodsdetail;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.goodsDetail.GoodsDetail;

import java.lang.ref.WeakReference;

/**
 * Loads one goods' detail for the team that would receive it. A failed request hands over null;
 * nothing is delivered once the page is gone.
 */
public class GoodsDetailPresenterImpl implements GoodsDetailPresenter {
    private final WeakReference<GoodsDetailView> viewRef;

    public GoodsDetailPresenterImpl(GoodsDetailView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadGoodsDetail(long quqiId, String goodsId) {
        RequestController.INSTANCE.getGoodsDetail(quqiId, goodsId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                GoodsDetailView view = viewRef.get();
                // res.data is cast to GoodsDetail, so a success that carries null data reaches the
                // view as null, just like a failure.
                if (view != null) view.onGoodsDetailLoaded((GoodsDetail) res.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                GoodsDetailView view = viewRef.get();
                if (view != null) view.onGoodsDetailLoaded(null);
            }

            @Override
            public void onException(Throwable t, String msg) {
                // An exception is routed to onFailure with code -1, so the view sees it only as a
                // null detail.
                onFailure(-1, msg);
            }
        });
    }
}
