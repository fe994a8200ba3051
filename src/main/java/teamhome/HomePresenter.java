package teamhome;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bridges model and screen: it implements HomeView for model results and HomeActions for screen
 * calls. The screen is held through a WeakReference so the presenter does not keep it alive.
 */
public class HomePresenter implements HomeView, HomeActions {
    private WeakReference viewRef;
    private HomeModel model;

    /**
     * Builds its own HomeModelImpl with this presenter acting as that model's view.
     */
    public HomePresenter(HomeScreen view) {
        viewRef = new WeakReference(view);
        model = new HomeModelImpl(this);
    }

    /**
     * Each forward calls through viewRef.get() directly, so results must arrive while the screen
     * is still reachable.
     */
    @Override
    public void showTeamList(List list) {
        ((HomeScreen) viewRef.get()).showTeamList(list);
    }

    @Override
    public void showUserInfoError(String errMsg) {
        ((HomeScreen) viewRef.get()).showUserInfoError(errMsg);
    }

    @Override
    public void showUserInfo(UserInfoData data) {
        ((HomeScreen) viewRef.get()).showUserInfo(data);
    }

    @Override
    public void onVipReceived(boolean hasShownDialog) {
        ((HomeScreen) viewRef.get()).onVipReceived(hasShownDialog);
    }

    @Override
    public void showBanner(HomeBanner banner) {
        ((HomeScreen) viewRef.get()).showBanner(banner);
    }

    @Override
    public void loadBulletin(int serviceId) {
        model.loadBulletin(serviceId);
    }

    @Override
    public void loadTransferConfig() {
        model.loadTransferConfig();
    }

    @Override
    public void showTeamInfo(long quqiId, TeamInfo teamInfo) {
        ((HomeScreen) viewRef.get()).showTeamInfo(quqiId, teamInfo);
    }

    @Override
    public void loadTeamInfo(long quqiId) {
        model.loadTeamInfo(quqiId);
    }

    @Override
    public void uploadDeviceMsg(String pushToken, String pushAppId, String pushExpand) {
        model.uploadDeviceMsg(
                pushToken, pushAppId, pushExpand
        );
    }

    @Override
    public void loadHomeData() {
        model.loadHomeData();
    }

    @Override
    public void loadOnOff() {
        model.loadOnOff();
    }

    @Override
    public void showBulletin(BulletinRes bulletinRes) {
        ((HomeScreen) viewRef.get()).showBulletin(bulletinRes);
    }

    @Override
    public void showTransferConfig(TransferConfigRes res) {
        ((HomeScreen) viewRef.get()).showTransferConfig(res);
    }

    @Override
    public void receiveVip() {
        model.receiveVip();
    }

    @Override
    public void receiveCoupons() {
        model.receiveCoupons();
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo();
    }

    @Override
    public void bindPush() {
        model.bindPush();
    }
}
