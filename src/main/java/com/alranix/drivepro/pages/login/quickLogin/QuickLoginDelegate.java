/*
 * Drives one-tap phone-number login through the verify SDK's auth page. start configures the
 * helper, its UI, two custom views and a token listener, then requests a login token with a 5000
 * ms timeout. A successful token is exchanged with the server in requestQuickLogin, which leads to
 * goHome. Token or server failures go through showLoginFallback to LoginActivity, and the
 * other-number button opens LoginActivity directly. protocolChecked and tokenVerified carry state
 * from SDK callbacks into the click handlers and the failure branch. dismissAuthPage resets
 * tokenVerified and releases the helper, and both goHome and showLoginFallback end by calling it.
 */
package com.alranix.drivepro.pages.login.quickLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import toast.ToastUtils;
import app.util.ActivityUtils;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import analytics.EventTracker;
import wechatlogin.WechatLoginPresenter;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.model.QuickLogin;
import com.alranix.drivepro.model.WXLoginEntrance;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.codeLogin.LoginActivity;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class QuickLoginDelegate {

    private UMVerifyHelper verifyHelper;
    private Activity activity;
    private Bundle arguments;
    /**
     * Set from the auth page's checkbox events in onAuthUiEvent; onWechatLoginClick reads it to
     * decide whether to proceed.
     */
    private boolean protocolChecked = false;
    /**
     * Set when the token listener reports code 600001. Until then, any token failure goes straight
     * to the fallback without reading its code.
     */
    private boolean tokenVerified = false;

    /**
     * Starts false, so the icon is invisible until fetchWxLoginEnabled succeeds.
     */
    private boolean wxLoginEnabled;
    private ImageView wxLoginIcon;
    /**
     * Created in start. It is paused by showLoginFallback, resumed by a WeChat click and
     * unregistered by dismissAuthPage.
     */
    private WechatLoginPresenter loadingHelper;

    private void fetchWxLoginEnabled() {
        // 是否开启微信登录
        HttpController.INSTANCE.post(ApiUrl.getUrl("/auth/wechat/applogin/android/enable"), null, new TypeToken<ESResponse<WXLoginEntrance>>() {}.getType(), new HttpCallback() {
            // Exceptions and failures leave wxLoginEnabled and the icon unchanged.
            @Override
            public void onException(Throwable throwable, String cmd) {

            }

            @Override
            public void onFailure(int code, String cmd) {

            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A missing response or missing data counts as enabled; the icon is hidden only
                // when the returned enable value is false.
                wxLoginEnabled = response != null && response.data != null ? ((WXLoginEntrance) response.data).enable : true;
                // The request can finish before or after start creates the icon. If it finishes
                // first, start applies the stored value when it builds the icon.
                if (wxLoginIcon != null) {
                    wxLoginIcon.setVisibility(wxLoginEnabled ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    public void start(Activity activity, Bundle bundle) {
        // SDK尚未初始化不跳转
        if (ActivityUtils.isAlive(activity) || !AppPrefs.getInstance().isThirdPartySdkInit()) {
            return;
        }

        // The request is sent before the icon is built, so its answer may already be known by
        // then.
        fetchWxLoginEnabled();

        // The callback given to the presenter routes to goHome.
        loadingHelper = new WechatLoginPresenter(() -> goHome());

        // 初始化
        this.activity = activity;
        this.arguments = bundle;

        // 授权页面回调
        UMTokenResultListener umTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                AppLogger.logInfo("quickLogin onTokenSuccess: s = " + result);

                // A result that cannot be parsed is ignored and the auth page stays as it is.
                QuickLogin quickLogin = GsonHelper.getInstance().fromJson(result, QuickLogin.class);
                if (quickLogin == null) {
                    return;
                }

                // Only code 600000 starts the server exchange, using the verify id from the
                // current activity. 600001 only sets tokenVerified, and any other code is ignored.
                if ("600000".equals(quickLogin.code)) {
                    requestQuickLogin("YOUR_UMENG_APPKEY", verifyHelper.getVerifyId(MyAppAgent.getInstance().getCurActivity()), quickLogin.token);
                } else if ("600001".equals(quickLogin.code)) {
                    tokenVerified = true;
                }
            }

            @Override
            public void onTokenFailed(String s) {
                AppLogger.logInfo("quickLogin onTokenFailed: s = " + s);
                QuickLogin quickLogin = GsonHelper.getInstance().fromJson(s, QuickLogin.class);
                // Before tokenVerified is set, or when the payload cannot be parsed, the fallback
                // runs with no toast text and no analytics event.
                if (!tokenVerified || quickLogin == null) {
                    showLoginFallback(null);
                    return;
                }
                EventTracker.onEventValue(QuickLoginDelegate.this.activity, "quickLogin_fail", "verifyFailed:" + quickLogin.code);
                // Codes not listed here match no case, so the auth page stays open and only the
                // event is recorded.
                switch (quickLogin.code) {
                    case "600023":
                    case "600026":
                    case "600025":
                        showLoginFallback(null);
                        break;
                    // 终端网络异常
                    case "600002":
                    case "600004":
                    case "600009":
                    case "600010":
                    case "600015":
                    case "600013":
                    case "600005":
                    case "600007":
                    case "600014":
                    case "600008":
                    case "600011":
                    case "600017":
                    case "600012":
                    case "600021":
                        showLoginFallback("网络异常，请通过其他方式登录");
                        break;
                }
            }
        };

        // 创建认证管理器
        verifyHelper = UMVerifyHelper.getInstance(activity, umTokenResultListener);
        verifyHelper.setLoggerEnable(false);

        // SDK UI events are handled by onAuthUiEvent.
        verifyHelper.setUIClickListener((s, context, jsonString) -> onAuthUiEvent(s, context, jsonString));

        // 设置秘钥
        verifyHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");

        // 设置监听器
        verifyHelper.setAuthListener(umTokenResultListener);

        verifyHelper.closeAuthPageReturnBack(true);
        verifyHelper.expandAuthPageCheckedScope(true);

        // 配置授权页
        UMAuthUIConfig authUiConfig = new UMAuthUIConfig.Builder()
                // 授权页样式、进场出场动画
                .setNavHidden(true)
                .setAuthPageActIn("fade_none", "fade_none")
                .setAuthPageActOut("fade_none", "fade_none")
                // Logo样式
                .setLogoOffsetY(4)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoImgDrawable(ContextCompat.getDrawable(activity, R.drawable.login_logo))
                // 号码显示样式
                .setNumFieldOffsetY(124)
                .setNumberSize(30)
                .setNumberColor(ContextCompat.getColor(activity, R.color.black))
                // slogan 样式
                .setSloganOffsetY(174)
                .setSloganTextSize(12)
                .setSloganTextColor(ContextCompat.getColor(activity, R.color.gray_999))
                // 登录按钮
                .setLogBtnOffsetY(235)
                .setLogBtnHeight(48)
                .setLogBtnMarginLeftAndRight(28)
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.login_button_bg))
                .setLogBtnTextColor(ContextCompat.getColor(activity, R.color.black))
                .setLogBtnTextSize(16)
                .setLogBtnToastHidden(true)
                // 切换到其它登陆方式按钮
                .setSwitchAccHidden(true)
                // 隐私协议
                .setPrivacyOffsetY(372)
                .setPrivacyMargin(28)
                .setAppPrivacyColor(ContextCompat.getColor(activity, R.color.gray_999), ContextCompat.getColor(activity, R.color.black))
                .setAppPrivacyOne("《服务协议》", ApiUrl.getHost() + "/p/protocol/user.html")
                .setAppPrivacyTwo("《隐私政策》", ApiUrl.getHost() + "/p/protocol/privacy.html")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolGravity(Gravity.START)
                // 条款 CheckBox 勾选项及大小
                .setCheckBoxWidth(20)
                .setCheckBoxHeight(20)
                .setUncheckedImgDrawable(ContextCompat.getDrawable(activity, R.drawable.login_check_off))
                .setCheckedImgDrawable(ContextCompat.getDrawable(activity, R.drawable.login_check_on))
                // 条款内容页的样式
                .setWebNavColor(ContextCompat.getColor(activity, R.color.white))
                .setWebNavTextColor(ContextCompat.getColor(activity, R.color.black))
                .setNavReturnImgDrawable(ContextCompat.getDrawable(activity, R.drawable.file_list_back_dark))
                .create();
        verifyHelper.setAuthUIConfig(authUiConfig);

        // A 25 dp radius on a 48 dp tall view fully rounds both ends of the button.
        int radius = DensityUtils.dp2px(activity, 25);

        // 自定义授权页控件
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 48));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.topMargin = DensityUtils.dp2px(activity, 299);
        params1.leftMargin = DensityUtils.dp2px(activity, 28);
        params1.rightMargin = DensityUtils.dp2px(activity, 28);
        CornerTextView otherLogin = new CornerTextView(activity);
        otherLogin.setText("其他手机号码登录");
        otherLogin.setTextColor(ContextCompat.getColor(activity, R.color.black));
        otherLogin.setTextSize(16);
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setCornerRadii(radius, radius, radius, radius);
        otherLogin.applyStroke(DensityUtils.dp2px(activity, 1), Color.parseColor("#E8E8E8"));
        otherLogin.setLayoutParams(params1);
        // 添加授权页自定义View
        UMAuthRegisterViewConfig otherLoginViewConfig = new UMAuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(otherLogin)
                .setCustomInterface(context -> openOtherNumberLogin(context))
                .build();
        verifyHelper.addAuthRegistViewConfig("login_by_others", otherLoginViewConfig);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(activity, 48));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.bottomMargin = DensityUtils.dp2px(activity, 59);
        wxLoginIcon = new ImageView(activity);
        wxLoginIcon.setAdjustViewBounds(true);
        wxLoginIcon.setLayoutParams(params2);
        wxLoginIcon.setImageResource(R.drawable.login_wx_icon);
        // Uses whatever fetchWxLoginEnabled has set so far; its callback updates the icon if the
        // answer arrives later.
        wxLoginIcon.setVisibility(wxLoginEnabled ? View.VISIBLE : View.INVISIBLE);
        // Registered under "login_by_wx"; a tap goes to onWechatLoginClick.
        UMAuthRegisterViewConfig wxLoginIconViewConfig = new UMAuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(wxLoginIcon)
                .setCustomInterface(context -> onWechatLoginClick(context))
                .build();
        verifyHelper.addAuthRegistViewConfig("login_by_wx", wxLoginIconViewConfig);

        // Token results arrive through umTokenResultListener, not as a return value.
        verifyHelper.getLoginToken(activity, 5000);

        // 存在待打开的链接
        if (SessionState.getInstance().pendingUrl != null && !SessionState.getInstance().pendingUrl.isEmpty()) {
            // The Handler uses the calling thread's looper. openPendingUrl clears pendingUrl, so
            // the link opens only once.
            new Handler().postDelayed(() -> openPendingUrl(), 500);
        }
    }

    /**
     * Handles only events 700002 and 700003, and only when the SDK sends a JSON payload. On 700002
     * a toast appears if the payload has "isChecked":false; on 700003 protocolChecked takes the
     * checkbox state, matched as a substring of the raw JSON.
     */
    private void onAuthUiEvent(String s, Context context, String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        switch (s) {
            case "700002":
                EventTracker.onEvent(context, "quickLogin_click");
                if (jsonString.contains("\"isChecked\":false")) {
                    ToastUtils.show(context, "请先同意协议");
                }
                break;
            case "700003":
                protocolChecked = jsonString.contains("\"isChecked\":true");
                break;
        }
    }

    /**
     * Creates arguments if it is absent and writes showBackIcon into that same Bundle, so later
     * goHome or fallback navigation carries the flag too.
     */
    private void openOtherNumberLogin(Context context) {
        EventTracker.onEvent(context, "quickLogin_otherNumer_click");
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean("showBackIcon", true);
        IntentBuilder.create()
                .putExtras(arguments)
                .startActivityTo(MyAppAgent.getInstance().getCurActivity(), LoginActivity.class);
    }

    private void onWechatLoginClick(Context context) {
        EventTracker.onEvent(context, "WechatLoginEnter");

        // protocolChecked changes only on 700003 events, so it stays false until the user toggles
        // the checkbox on the auth page.
        if (!protocolChecked) {
            ToastUtils.show(context, "请先同意协议");
            return;
        }

        if (loadingHelper != null) {
            loadingHelper.resume();
        }
    }

    private void openPendingUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SessionState.getInstance().pendingUrl));
        activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        // Clearing pendingUrl after the chooser starts keeps later start calls from scheduling the
        // same link again.
        SessionState.getInstance().pendingUrl = null;
    }

    // 快速登录
    private void requestQuickLogin(String appKey, String verifyId, String token) {
        // Exchanges the SDK token, the app key and the verify id with the server; on success the
        // response data is read as LoginData.
        RequestController.INSTANCE.quickLogin(appKey, verifyId, token, new HttpCallback() {

            @Override
            public void onException(Throwable t, String cmd) {
                EventTracker.onEventValue(activity, "quickLogin_fail", "serverFailed:exception");
                // The cmd string is shown as the toast text, with a default message when it is
                // null.
                showLoginFallback(cmd == null ? "登录失败" : cmd);
            }

            @Override
            public void onFailure(int code, String msg) {
                EventTracker.onEventValue(activity, "quickLogin_fail", "serverFailed:" + code);
                showLoginFallback(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // 保存数据
                if (response != null && response.data != null) {
                    // Only the passport id is saved here; no phone number is stored on this path.
                    AccountManager.getInstance().setUserId(((LoginData) response.data).passportId);
                }

                EventTracker.onEvent(activity, "quickLogin_success");

                goHome();
            }
        });
    }

    private void goHome() {
        // 关闭容器页面
        if (!ActivityUtils.isAlive(activity)) {
            activity.finish();
        }

        // Starts HomePage from the current activity with the stored arguments, then tears down the
        // auth page.
        IntentBuilder.create()
                .putExtras(arguments)
                .startActivityTo(MyAppAgent.getInstance().getCurActivity(), HomePage.class);

        dismissAuthPage();
    }

    /**
     * Pauses the WeChat presenter first, then opens LoginActivity with the stored arguments and
     * dismisses the auth page; message is null on token-side failures.
     */
    private void showLoginFallback(String message) {
        if (loadingHelper != null) {
            loadingHelper.pause();
        }

        // 关闭容器页面
        if (!ActivityUtils.isAlive(activity)) {
            activity.finish();
        }

        ToastUtils.show(MyAppAgent.getInstance().getCurActivity(), message);

        IntentBuilder.create()
                .putExtras(arguments)
                .startActivityTo(MyAppAgent.getInstance().getCurActivity(), LoginActivity.class);

        dismissAuthPage();
    }

    /**
     * verifyHelper is cleared after quitting, so repeated calls from goHome, showLoginFallback or
     * the container's onDestroy skip the SDK calls.
     */
    public void dismissAuthPage() {
        tokenVerified = false;
        if (loadingHelper != null) {
            loadingHelper.unregisterEvents();
        }
        if (verifyHelper != null) {
            verifyHelper.hideLoginLoading();
            verifyHelper.quitLoginPage();
            verifyHelper = null;
        }
    }
}
