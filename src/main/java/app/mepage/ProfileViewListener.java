package app.mepage;

import com.alranix.drivepro.model.UserInfoData;

import java.util.List;

import app.core.StatusView;

/**
 * The page-side receiver. ProfilePresenter forwards each show call here.
 */
public interface ProfileViewListener extends StatusView {
    void showHasCoupons(boolean hasCoupons);

    void showFriendApplyCount(int count);

    void showVipGoods(List vipGoods);

    void showUserInfo(UserInfoData data);
}
