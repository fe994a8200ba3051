/*
 * Sits between the home screen and HomeModelImpl. Action calls from the screen pass straight to
 * the model, and the model's results come back through the HomeView methods and are forwarded to
 * the HomeScreen. The screen is held only through a WeakReference, so late results are dropped
 * once it has been collected. The presenter creates and owns its model and passes itself as the
 * model's view.
 */
package teamhome;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePresenter implements HomeView, HomeActions {
    /**
     * This is a raw WeakReference; every read casts it to HomeScreen, which matches the
     * constructor's argument type.
     */
    private WeakReference viewRef;
    private HomeModel model;

    public HomePresenter(HomeScreen view) {
        viewRef = new WeakReference(view);
        // The model receives this presenter rather than the screen, so every callback passes
        // through the weak-reference null check.
        model = new HomeModelImpl(this);
    }

    /**
     * Each forward calls through viewRef.get() and returns silently once the screen is gone.
     */
    @Override
    public void showTeamList(List list) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showTeamList(list);
    }

    @Override
    public void showUserInfoError(String errMsg) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showUserInfoError(errMsg);
    }

    @Override
    public void showUserInfo(UserInfoData data) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showUserInfo(data);
    }

    @Override
    public void onVipReceived(boolean hasShownDialog) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.onVipReceived(hasShownDialog);
    }

    @Override
    public void showBanner(HomeBanner banner) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showBanner(banner);
    }

    @Override
    public void loadBulletin(int serviceId) {
        model.loadBulletin(serviceId);
    }

    @Override
    public void loadTransferConfig() {
        model.loadTransferConfig();
    }

    /**
     * The team id travels with the data, so the screen receives the id the request was made for.
     */
    @Override
    public void showTeamInfo(long quqiId, TeamInfo teamInfo) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showTeamInfo(quqiId, teamInfo);
    }

    @Override
    public void loadTeamInfo(long quqiId) {
        model.loadTeamInfo(quqiId);
    }

    @Override
    public void uploadDeviceMsg(String pushToken, String pushAppId, String pushExpand) {
        // The model call has no callback, so no result comes back through this presenter.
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
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showBulletin(bulletinRes);
    }

    @Override
    public void showTransferConfig(TransferConfigRes res) {
        HomeScreen view = (HomeScreen) viewRef.get();
        if (view != null) view.showTransferConfig(res);
    }

    @Override
    public void receiveVip() {
        model.receiveVip();
    }

    @Override
    public void receiveCoupons() {
        // The model answers this by calling showTeamList(null) on every outcome.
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
