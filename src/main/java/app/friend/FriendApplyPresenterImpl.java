/*
 * Fetches the friend-application list over HTTP and reports the outcome to a FriendApplyView.
 * Progress is shown before the request and hidden first in each of the three callbacks. After
 * that, either the list or a toast message follows.
 */
package app.friend;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.MyFriendRes;

import java.util.ArrayList;

public class FriendApplyPresenterImpl implements FriendApplyPresenter {

    private FriendApplyView view;

    public FriendApplyPresenterImpl(FriendApplyView v) {
        view = v;
    }

    @Override
    public void loadFriendApplies() {
        view.showProgress();
        RequestController.INSTANCE.getFriendApplyList(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.hideProgress();
                if (response.data == null) {
                    // A missing payload still yields an empty list, so this branch never hands the
                    // view null.
                    view.showFriendApplies(new ArrayList<>());
                    return;
                }
                MyFriendRes friendList = (MyFriendRes) response.data;
                view.showFriendApplies(friendList.getList());
            }


            @Override
            public void onException(Throwable exception, String errmsg) {
                view.hideProgress();
                String msg = errmsg;
                // isEmpty covers both null and an empty message, and either is replaced by a fixed
                // fallback text; onFailure below passes its message through without one.
                if (TextUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后重试";
                }
                view.showToast(msg);
            }

            @Override
            public void onFailure(int code, String errmsg) {
                view.hideProgress();
                view.showToast(errmsg);

            }
        });
    }
}
