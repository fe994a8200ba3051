package goodsdetail;

import com.alranix.drivepro.model.goodsDetail.GoodsDetail;

public interface GoodsDetailView {
    /** Null when the detail could not be loaded. */
    void onGoodsDetailLoaded(GoodsDetail goodsDetail);
}
