/*
 * Fetches order pages and wallet data and reports them to a WalletView; WalletPresenter passes
 * itself in. loadOrders shows loading, then takes the pay-order route for type 0 or requests goods
 * orders of that type. Both routes hide loading and call showOrders with the requested type, or
 * show a toast on error. Pay orders are converted to GoodsOrder, so the view receives one element
 * type. loadWalletInfo shows no loading state and only shows a toast on error.
 */
package app.wallet;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.GoodsOrder;
import com.alranix.drivepro.model.GoodsOrderList;
import com.alranix.drivepro.model.PayOrder;
import com.alranix.drivepro.model.WalletInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletOpsImpl implements OrderWalletOps {

    /**
     * Package-private and set once, in the constructor.
     */
    WalletView view;
    public WalletOpsImpl(WalletView view) {
       this.view=view;
    }

    @Override
    public void loadOrders(int code, String nextPageUrl) {
        view.showLoading();
        // The return stops the goods-order request from also being sent; loading was already shown
        // above for both routes.
        if (code == 0) {
            loadPayOrders(nextPageUrl);
            return;
        }
        RequestController.INSTANCE.getGoodsOrderList(code, nextPageUrl, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.hideLoading();
                view.showToast(msg == null?"获取信息失败":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.hideLoading();
                GoodsOrderList orderList = (GoodsOrderList) response.data;
                // A null payload still reaches showOrders, as an empty list, so the view is always
                // told about the result.
                if (orderList == null) {
                    view.showOrders(code, new ArrayList<>());
                } else {
                    view.showOrders(code,orderList.list);
                }
            }
        });
    }

    /**
     * Public, but loadOrders calls it only after it has shown loading; a direct call skips
     * showLoading while the callbacks still call hideLoading.
     */
    public void loadPayOrders(String nextPageUrl) {
        RequestController.INSTANCE.getPayOrderList(nextPageUrl, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.hideLoading();
                view.showToast(msg == null?"获取信息失败":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.hideLoading();
                // Raw cast: each element is assumed to be a PayOrder, and a different element type
                // fails in the loop with ClassCastException.
                List<PayOrder> list = (List) response.data;
                if (list != null) {
                    List<GoodsOrder> _list = new ArrayList<>();
                    for (PayOrder order : list) {
                        // Copies the shared fields; unitPrice takes orderPrice, so each converted
                        // row shows the same unit and order price.
                        GoodsOrder goodsOrder = new GoodsOrder();
                        goodsOrder.orderId = order.orderId;
                        goodsOrder.name = order.name;
                        // goodsType 1 maps to targetType 0, and any other goodsType maps to 4; for
                        // example, goodsType 2 gives 4.
                        goodsOrder.targetType = order.goodsType == 1 ? 0 : 4;
                        goodsOrder.orderPrice = order.orderPrice;
                        goodsOrder.status = order.status;
                        goodsOrder.amount = order.amount;
                        goodsOrder.unitPrice = order.orderPrice;
                        _list.add(goodsOrder);
                    }
                    // Always reported with type 0, the type that leads to this route.
                    view.showOrders(0, _list);
                    return;
                }
                // A null list is sent down the exception path with a null message, which shows the
                // fixed fallback toast; hideLoading runs a second time there.
                onException(null, null);
            }
        });
    }

    @Override
    public void loadWalletInfo() {
        // There is no loading toggle here: errors only show a toast, and success hands the payload
        // to showWalletInfo, even when it is null.
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.showToast(msg == null?"获取信息失败":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.showWalletInfo((WalletInfo) response.data);
            }
        });
    }
}
