/*
 * Result callbacks that HomeModelImpl reports into, implemented by HomePresenter. The method set
 * matches HomeScreen one for one, but this side extends LoadingView2, and the model holds it in a
 * plain field.
 */
package teamhome;

import app.core.LoadingView2;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;

import java.util.List;

public interface HomeView extends LoadingView2 {
    void showTeamList(List list);

    void showUserInfoError(String errMsg);

    void showUserInfo(UserInfoData data);

    void onVipReceived(boolean hasShownDialog);

    void showBanner(HomeBanner banner);

    void showTeamInfo(long quqiId, TeamInfo teamInfo);

    void showBulletin(BulletinRes bulletinRes);

    void showTransferConfig(TransferConfigRes res);
}
