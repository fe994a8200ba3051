/*
 * Methods the profile screen implements to show results; it takes a typed goods list and extends
 * StatusView.
 */
package app.mepage;

import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.model.VipUpgradeGoods;

import java.util.List;

import app.core.StatusView;

public interface ProfileViewListener extends StatusView {
    void showHasCoupons(boolean hasCoupons);

    void showFriendApplyCount(int count);

    void showVipGoods(List<VipUpgradeGoods> vipGoods);

    void showUserInfo(UserInfoData data);
}
