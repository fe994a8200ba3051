/*
 * Starts the app's third-party analytics, ad and player SDKs, and sets up the customer-service
 * chat SDK and its visitor login. initSdks does its work only while an AppPrefs flag is unset. It
 * configures UMConfigure and asks for an OAID, whose callback stores the value and then
 * initialises ServiceRouter. It then limits the device data the ad SDKs may read before ATSDK.init
 * runs. initCustomerService styles and initialises the chat SDK, and on success logs in with the
 * saved visitor id. The caller's LoginCallback runs only once the chat page has loaded and a
 * non-empty visitor id is known, whichever happens last, coordinated through the two static
 * fields.
 */
package app.bootstrap;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import app.callbacks.LoginCallback;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.cicada.player.utils.Logger;
import com.example.weblibrary.Bean.TitleTheme;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.alranix.drivepro.MyAppAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import listener.CustomerServiceListener;
import listener.CustomerServiceLoginListener;
import app.chat3.WebChatSdk;
import analytics.EventTracker;
import app.prefs.AppPrefs;
import app.router.ServiceRouter;
import app.session.SessionState;
import app.util.AppLogger;

/**
 *第三方SDK初始化
 */
public abstract class SdkBootstrap {

    /**
     * Shared by the customer-service login callbacks. loginPending is cleared whenever the callback fires.
     */
    private static String visitorId;
    /**
     * Set when onLoadFinish arrives before any visitor id is known, so a later onLoginSuccess
     * knows it still owes the caller its callback.
     */
    private static boolean loginPending;

    /**
     * 第三方SDK初始化
     */
    public static void initSdks(Context context) {
        // Runs before the guard, so state 3 is recorded on every call, including calls that skip
        // SDK setup.
        AppPrefs.getInstance().setPrivacyDialogState(3);

        // The flag is set before any SDK call, so if an earlier call failed partway through, later
        // calls still return here.
        if (AppPrefs.getInstance().isThirdPartySdkInit()) return;
        AppPrefs.getInstance().setThirdPartySdkInit(true);

        //第三方SDK的初始化
        UMConfigure.init(MyAppAgent.getInstance().asApplication(), "YOUR_UMENG_APP_KEY", "tencent", UMConfigure.DEVICE_TYPE_PHONE, "");
        //获取oaid
        UMConfigure.getOaid(context, SdkBootstrap::onOaidReceived);

        //布点埋点功能初始化
        EventTracker.init();

        //关闭友盟日志
        UMConfigure.setLogEnabled(false);

        // Lists the device fields the AnyThink SDK may not upload; this comes before the
        // ATSDK.init call at the end of the method.
        ATSDK.deniedUploadDeviceInfo("android_id", "network_type", "it_src", "mac", "imei");
        // Every isCanUse* override returns false, which denies the TT SDK direct access to those
        // identifiers. The getDev* overrides give it the values cached in AppPrefs instead.
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public String getDevImei() {
                return AppPrefs.getInstance().getDeviceImei();
            }

            @Override
            public String getMacAddress() {
                return AppPrefs.getInstance().getDeviceMacAddress();
            }

            @Override
            public String getAndroidId() {
                return AppPrefs.getInstance().getDeviceAndroidId();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public String getDevOaid() {
                // Before onOaidReceived has stored a value, the stored OAID is empty, so the
                // superclass default is returned instead.
                String oaid = AppPrefs.getInstance().getDeviceOaid();
                return TextUtils.isEmpty(oaid) ? super.getDevOaid() : oaid;
            }
        });

        TTATInitManager.getInstance().setIsOpenDirectDownload(false);

        //关闭应用状态统计
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Each key mapped to false tells GlobalSetting not to read that identifier.
        Map<String, Boolean> read = new HashMap<>();
        read.put("mac_address", false);
        read.put("android_id", false);
        read.put("device_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(read);

        //AnyThink SDK初始化
        ATSDK.init(context, "YOUR_ANYTHINK_APP_ID", "YOUR_ANYTHINK_APP_KEY");

        //关闭播放器日志
        Logger.getInstance(context).enableConsoleLog(false);
    }

    /**
     * 客服SDK初始化
     */
    public static void initCustomerService(final LoginCallback callback) {
        WebChatSdk.getInstance().getChatBuilder()
                .setTitleBarColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)
                .setTitleTheme(TitleTheme.black)
                .send();
        WebChatSdk.getInstance().init("YOUR_CHAT_APP_KEY", "YOUR_CHAT_APP_ID", false, MyAppAgent.getInstance().asApplication(), new CustomerServiceListener() {
            @Override
            public void onInitError(String e) {
                AppLogger.logInfo("s:" + e);
            }

            @Override
            public void onInitSuccess() {
                //1华为2小米4oppo
                String userLevel = null;
                // The manufacturer name is lowercased so the match ignores case. Any manufacturer
                // outside the three cases leaves userLevel null, and setUserInfo is then skipped.
                switch (Build.MANUFACTURER.toLowerCase()) {
                    case "huawei": {
                        userLevel = "1";
                        break;
                    }
                    case "xiaomi": {
                        userLevel = "2";
                        break;
                    }
                    case "oppo": {
                        userLevel = "4";
                        break;
                    }
                }

                if (userLevel != null) {
                    WebChatSdk.getInstance().setUserInfo(userLevel, SessionState.getInstance().title);
                }
                // Loading the saved id into the static field lets onLoadFinish fire the callback
                // at once for a returning visitor, without waiting for onLoginSuccess. On a first
                // run the id may be null or empty.
                visitorId = AppPrefs.getInstance().getCustomerVisitorId();
                WebChatSdk.getInstance().login(visitorId, new CustomerServiceLoginListener() {
                    @Override
                    public void onLoginSuccess(String visitorId) {
                        AppLogger.logInfo("customerServer onLoginSuccess visitorId = " + visitorId);
                        // The parameter shadows the static field, hence the class-qualified writes
                        // below. A null or empty id changes nothing and does not release a pending
                        // callback.
                        if (visitorId != null && !visitorId.isEmpty()) {
                            SdkBootstrap.visitorId = visitorId;
                            AppPrefs.getInstance().setCustomerVisitorId(visitorId);
                            if (SdkBootstrap.loginPending) {
                                SdkBootstrap.loginPending = false;
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onLoadFinish() {
                        AppLogger.logInfo("customerServer onLoadFinish");
                        // If no id is known yet, the callback is deferred to onLoginSuccess.
                        // Otherwise it fires here, and clearing loginPending stops onLoginSuccess
                        // from firing it a second time.
                        if (SdkBootstrap.visitorId == null || SdkBootstrap.visitorId.isEmpty()) {
                            SdkBootstrap.loginPending = true;
                        } else {
                            SdkBootstrap.loginPending = false;
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onLoginError(String s) {
                        AppLogger.logInfo("customerServer onLoginError: " + s);
                    }
                });
            }
        });
    }

    /**
     * Stores the OAID that getDevOaid returns. ServiceRouter is initialised only after an OAID
     * arrives, and anything it throws is swallowed, so it cannot escape into the UMConfigure
     * callback.
     */
    private static void onOaidReceived(String oaid) {
        AppLogger.logInfo("onGetOaid: oaid = " + oaid);
        AppPrefs.getInstance().setDeviceOaid(oaid);

        try {
            ServiceRouter.initialize(MyAppAgent.getInstance().asApplication());
        } catch (Throwable ignore) {
        }

    }
}
