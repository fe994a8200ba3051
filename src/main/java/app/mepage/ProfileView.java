/*
 * Callbacks ProfileRequester uses to deliver results; ProfilePresenter implements them and
 * forwards each one to the screen.
 */
package app.mepage;

import com.alranix.drivepro.model.UserInfoData;

import java.util.List;

import app.core.LoadingView2;

public interface ProfileView extends LoadingView2 {
    void showHasCoupons(boolean hasCoupons);

    void showFriendApplyCount(int count);

    void showVipGoods(List vipGoods);

    void showUserInfo(UserInfoData data);
}
