/*
 * Methods the home screen implements to receive results; HomePresenter forwards each HomeView
 * callback to the same-named method here. Unlike HomeView, this extends StatusView rather than
 * LoadingView2.
 */
package teamhome;

import app.core.StatusView;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;

import java.util.List;

public interface HomeScreen extends StatusView {
    void showTeamList(List list);

    void showUserInfoError(String errMsg);

    void showUserInfo(UserInfoData data);

    void onVipReceived(boolean hasShownDialog);

    void showBanner(HomeBanner banner);

    void showTeamInfo(long quqiId, TeamInfo teamInfo);

    void showBulletin(BulletinRes bulletinRes);

    void showTransferConfig(TransferConfigRes res);
}
