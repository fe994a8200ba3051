/*
 * Issues the profile screen's network requests through the shared RequestController and turns each
 * response into a call on the ProfileView it was given. Each response payload is cast to the
 * expected model type. Error handling differs per request: one reports a default value, one shows
 * a message, and the others stay silent.
 */
package app.mepage;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CheckHasCoupon;
import com.alranix.drivepro.model.CountRes;
import com.alranix.drivepro.model.UserInfoData;

import java.util.List;

public class ProfileRequester implements ProfileRequests {

    ProfileView view;

    public ProfileRequester(ProfileView view) {
        this.view = view;
    }

    @Override
    public void loadFriendApplyCount() {
        RequestController.INSTANCE.getFriendApplyCount(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean tag) {
                // A null payload is shown as a count of 0.
                CountRes data = (CountRes) response.data;
                view.showFriendApplyCount(data == null ? 0 : data.count);
            }

            // Exceptions and failures leave the view untouched, so it keeps the count it last
            // showed.
            @Override
            public void onException(Throwable throwable, String msg) {

            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
    }

    @Override
    public void updateCoupons() {
        // No callback is passed, so the result of this update never reaches the view.
        RequestController.INSTANCE.updateCouponsState();
    }

    @Override
    public void checkHasCoupons() {
        RequestController.INSTANCE.checkHasCoupons(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean tag) {
                CheckHasCoupon data = (CheckHasCoupon) response.data;
                // A missing payload, an exception and a failure are all reported as no coupons, so
                // the view gets an answer on every path.
                view.showHasCoupons(data != null && data.has);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                view.showHasCoupons(false);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                view.showHasCoupons(false);
            }
        });
    }

    @Override
    public void getUserInfo() {
        RequestController.INSTANCE.getUserInfo(false, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean tag) {
                // The payload is passed on as it is and may be null.
                view.showUserInfo((UserInfoData) response.data);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                // Falls back to a fixed message when the exception carries none. The failure path
                // below passes msg through even when it is null.
                view.showToast(msg == null ? "获取个人信息失败" : msg);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                view.showToast(msg);
            }
        });
    }

    @Override
    public void loadVipGoods() {
        RequestController.INSTANCE.getVipUpgradeGoodsInfo(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean tag) {
                List data = (List) response.data;
                // Null or empty lists are dropped, so the view is called only with at least one
                // item. Errors are silent as well.
                if (data == null || data.isEmpty()) {
                    return;
                }
                view.showVipGoods(data);
            }

            @Override
            public void onException(Throwable throwable, String msg) {

            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
    }

}
