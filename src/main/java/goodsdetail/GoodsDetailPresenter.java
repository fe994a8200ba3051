/*
 * Contract for starting a goods-detail load by quqiId and goodsId.
 */
package goodsdetail;

public interface GoodsDetailPresenter {
    void loadGoodsDetail(long quqiId, String goodsId);
}
