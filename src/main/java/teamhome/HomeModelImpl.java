/*
 * Issues the home screen's network requests through RequestController.INSTANCE and pushes results
 * into the HomeView given at construction; HomePresenter passes itself as that view. Most requests
 * ignore exceptions and failures, so the view hears only about successes. User info also reports
 * errors, and coupons refresh the team list whatever the outcome. Some results are stored rather
 * than shown: VIP rights go to PreviewDataCache and switch values go to AccountManager. Nothing is
 * held between calls besides the view.
 */
package teamhome;

import android.text.TextUtils;

import app.env.PreviewDataCache;
import app.session.AccountManager;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.HomeBannerRes;
import com.alranix.drivepro.model.OnOffRes;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.model.VipRightsConfig;

public class HomeModelImpl implements HomeModel {
    HomeView view;

    public HomeModelImpl(HomeView view) {
        this.view = view;
    }

    @Override
    public void loadBulletin(int serviceId) {
        RequestController.INSTANCE.getBulletin(serviceId, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.showBulletin((BulletinRes) response.data);
            }
        });
    }

    /**
     * Requests banners with the fixed argument 10 and shows only the first banner; a null
     * response, null list or empty list leaves the view untouched.
     */
    public void loadHomeBanner() {
        RequestController.INSTANCE.getHomeBanner(10, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                HomeBannerRes homeBannerRes = (HomeBannerRes) response.data;
                if (homeBannerRes == null || homeBannerRes.banners == null || homeBannerRes.banners.isEmpty()) {
                    return;
                }
                view.showBanner(homeBannerRes.banners.get(0));
            }
        });
    }

    /**
     * Shows the team list with a null argument, so the screen decides what null means;
     * receiveCoupons calls this on every outcome.
     */
    public void refreshTeamList() {
        view.showTeamList(null);
    }

    /**
     * Stores the VIP rights configuration as JSON under the key VIP_RIGHTS_CONFIG in
     * PreviewDataCache. Nothing reaches the view, and a null config stores nothing.
     */
    public void loadVipRights() {
        RequestController.INSTANCE.getVipRightsConfig(new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                VipRightsConfig vipRightsConfig = (VipRightsConfig) response.data;
                if (vipRightsConfig == null) {
                    return;
                }
                PreviewDataCache.getInstance().saveData("VIP_RIGHTS_CONFIG", GsonHelper.getInstance().toJson(vipRightsConfig));
            }
        });
    }

    @Override
    public void loadTransferConfig() {
        RequestController.INSTANCE.getTransferConf(new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // Response data goes to the view without a null check, unlike team info.
                view.showTransferConfig((TransferConfigRes) response.data);
            }
        });
    }

    @Override
    public void loadTeamInfo(long quqiId) {
        RequestController.INSTANCE.getTeamInfo(quqiId, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // A null body skips the view; the quqiId captured from the call is passed back
                // alongside the data.
                if (response.data != null) {
                    view.showTeamInfo(quqiId, (TeamInfo) response.data);
                }
            }
        });
    }

    @Override
    public void uploadDeviceMsg(String pushToken, String pushAppId, String pushExpand) {
        // No callback is supplied, so the outcome never reaches the view.
        RequestController.INSTANCE.uploadDeviceMsg(
                pushToken, pushAppId, pushExpand
        );
    }

    @Override
    public void loadHomeData() {
        // Home data means banner plus VIP rights; the two requests are issued back to back and
        // each handles its own reply.
        loadHomeBanner();
        loadVipRights();
    }

    @Override
    public void loadOnOff() {
        RequestController.INSTANCE.getOnOff(new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                OnOffRes onOffRes = (OnOffRes) response.data;
                if (onOffRes == null) {
                    return;
                }

                // An empty onOff string leaves the previously stored sort setting in place.
                if (!TextUtils.isEmpty(onOffRes.onOff)) {
                    AccountManager.getInstance().setSortOnOff(onOffRes.onOff);
                }

                // Each flag is stored as true only when its field equals exactly 1, so 0, 2 or any
                // other value stores false. The pairing is as written: nameLines sets debug mode,
                // showVideoName sets sync, and showSuffix sets shared listing.
                AccountManager.getInstance().setDebugMode(onOffRes.nameLines == 1);
                AccountManager.getInstance().setSyncEnabled(onOffRes.showVideoName == 1);
                AccountManager.getInstance().setSharedListing(onOffRes.showSuffix == 1);

            }
        });
    }

    @Override
    public void receiveVip() {
        RequestController.INSTANCE.receiveVip(new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // Success always reports true whatever the body holds, and failure sends nothing.
                view.onVipReceived(true);
            }
        });
    }

    @Override
    public void receiveCoupons() {
        // Whether the claim succeeds, fails or throws, the team list is refreshed.
        RequestController.INSTANCE.receiveCoupons(new HttpCallback() {

            @Override
            public void onException(Throwable t, String errMsg) {
                refreshTeamList();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                refreshTeamList();
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                refreshTeamList();
            }
        });
    }

    @Override
    public void loadUserInfo() {
        RequestController.INSTANCE.getUserInfo(true, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
                // Error text from both exception and failure goes to the view unchanged.
                view.showUserInfoError(errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showUserInfoError(errMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.showUserInfo((UserInfoData) response.data);
            }
        });
    }

    @Override
    public void bindPush() {
        // bindGT receives null, so no callback observes the result.
        RequestController.INSTANCE.bindGT(null);
    }
}
