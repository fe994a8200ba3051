/*
 * Runs two requests through RequestController and turns each HttpCallback outcome into calls on
 * the callback. Success delivers the data, a failure shows the server message, and an exception
 * shows its message or a fixed fallback.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BiscuitList;
import com.alranix.drivepro.model.WalletInfo;

import java.util.ArrayList;

public class BiscuitListRepositoryImpl implements BiscuitListRepository {
    BiscuitListCallback callback;

    public BiscuitListRepositoryImpl(BiscuitListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadWalletInfo() {
        // No loading indicator is shown for this request; a null data payload is passed on, and
        // the activity ignores it.
        RequestController.INSTANCE.getWalletInfo(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                callback.showWalletInfo((WalletInfo) res.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.showToast(msg);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                callback.showToast(msg == null ? "获取信息失败" : msg);
            }
        });
    }

    @Override
    public void loadBiscuitList(boolean isBiscuitOrBean, int type, String yearMonth) {
        // Every outcome below hides the loading first, so each show is paired with a hide.
        callback.showLoading();
        RequestController.INSTANCE.getBiscuitList(isBiscuitOrBean, type, yearMonth, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                callback.hideLoading();
                // Null data becomes an empty list, which the page shows as empty; type is passed
                // back unchanged.
                if (null == res.data) {
                    callback.showList(type, new ArrayList());
                }
                else {
                    callback.showList(type, ((BiscuitList) res.data).list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.hideLoading();
                callback.showToast(msg);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                callback.hideLoading();
                // A null msg falls back to a fixed failure message.
                callback.showToast(msg == null ? "获取信息失败" : msg);
            }
        });
    }
}
