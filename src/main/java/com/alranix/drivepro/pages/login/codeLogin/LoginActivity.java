/*
 * Login screen for phone-and-code sign-in, with entry points to WeChat login and password login.
 * Taps go through a CodeLoginViewProxy created in initViews, whose presenter validates input and
 * calls the server. Results come back as LoginView calls that toast, focus fields, start the
 * resend countdown, or open a captcha or bulletin dialog. On success the screen stores the phone,
 * may mark the account active, and restarts the task at HomePage. Setting up the screen first
 * clears the previous session, socket, cached login data and floating windows, and a layout
 * listener scrolls the agreement text above the soft keyboard.
 */
package com.alranix.drivepro.pages.login.codeLogin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.LoginActivityLayoutBinding;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.WebSocketHelper;
import com.alranix.drivepro.model.Bulletin;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.model.WXLoginEntrance;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.pwdLogin.PwdLoginActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.widget.BulletinDialog;
import com.alranix.drivepro.widget.captchaPopup.CaptchaPopup;

import app.env.CommonUtils;
import app.env.KeyboardUtils;
import app.env.PreviewDataCache;

import app.bootstrap.SdkBootstrap;

import app.event.EventMessage;

import app.floatwindow.FloatWindow;

import app.router.ServiceRouter;

import app.session.AccountManager;
import app.session.SessionState;

import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import analytics.EventTracker;

import listener.CancelCallback;

import captcha.CaptchaCallback;

import ui.span.CheckableLinkText;
import ui.span.SpanListener;

import wechatlogin.WechatLoginPresenter;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private LoginActivityLayoutBinding binding;

    /**
     * This is created in initViews. loadData calls presenter.loadBulletin, so initViews must have
     * run before loadData.
     */
    private CodeLoginActions presenter;

    // 微信登陆
    private WechatLoginPresenter wechatLoginHelper;

    /**
     * Visible window height, recorded on the first layout pass and 0 until then; later passes
     * compare against it.
     */
    private int screenHeight = 0;  //屏幕高度
    private int keyboardHeight = 0;  //键盘的高度
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Resend countdown. It is cancelled in onDestroy so its ticks stop touching the views after
     * destruction.
     */
    private CountDownTimer codeTimer;

    @Override
    protected View createContentView() {
        binding = LoginActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // 清除会话信息
        AccountManager.getInstance().clearSession();
        // Together with the clearSession call above, this drops the socket, so reaching this
        // screen always ends the old session.
        WebSocketHelper.getInstance().disconnect();
        // 历史登录账号
        binding.passwordInput.setText(AppPrefs.getInstance().getUserPhone());
        // 布告
        presenter.loadBulletin(3);
        // 单点登录
        Intent intent = getIntent();
        // This only explains to the user why they landed here; nothing else about the screen
        // changes.
        if (intent!= null && intent.getBooleanExtra("IS_OTHER_DEVICE_LOGIN", false)) {
            showToast("您的登录已失效, 请重新登录");
        }
    }

    @Override
    protected void initAdapter() {
        // 微信登陆
        wechatLoginHelper = new WechatLoginPresenter(this::goToHome);
        // 清除前一用户缓存数据
        AccountManager.getInstance().saveTimLoginInfo(null);
        // Together with saveTimLoginInfo(null) above, this removes the cached TIM_LOGIN_INFO copy
        // so nothing from the previous user remains.
        PreviewDataCache.getInstance().removeData("TIM_LOGIN_INFO");
        FloatWindow.destroyAll();
        // Resets per-session flags so prompts and guides are offered again to the next account.
        SessionState.getInstance().promptShown = false;
        SessionState.getInstance().guideShown = false;
        TransferManager.stopTransfer(this);
        // Broadcasts EventMessage 1000001 on the default EventBus to any subscriber that must
        // react to the return to login.
        EventBus.getDefault().post(new EventMessage(1000001));

        // 隐藏微信登陆入口
        binding.actionIcon.setVisibility(View.INVISIBLE);
        // 查询微信登陆入口状态
        loadWechatLoginEntrance();
        // 添加点击事件
        binding.logoImage.setOnClickListener(this);
        // Each clickable view routes to onClick, which dispatches on the view id.
        binding.subtitleText.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.actionIcon.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);

        // 获取当前页面状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // 键盘弹出时滚动页面，避免协议区域被遮挡
        layoutListener = () -> adjustScrollForKeyboard(statusBarHeight);
        // The listener runs on every layout change of the decor view. statusBarHeight is captured
        // once here and passed on each call. onDestroy removes the listener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initViews() {
        // 页面日志上报
        EventTracker.track(context, "com.alranix.drivepro.pages.login.codeLogin.LoginActivity");

        // 初始化代理数据
        presenter = new CodeLoginViewProxy(this);

        // 用户服务协议和隐私政策
        CheckableLinkText.create(context, binding.forgotPasswordText)
                .setCheckable(true)
                .setLinkColor(R.color.black)
                .setListener(new SpanListener() {
                    @Override
                    public void onSpanClick(int position) {
                        // Span 0 opens the user agreement and any other span opens the privacy
                        // page. Both are built on ApiUrl.getHost() and opened in
                        // OuterWebPageActivity.
                        IntentBuilder.create()
                                .putString(
                                        "WEB_PAGE_URL",
                                        ApiUrl.getHost() + (position == 0 ? "/p/protocol/user.html" : "/p/protocol/privacy.html")
                                )
                                .startActivityTo(context, OuterWebPageActivity.class);
                    }

                    // Nothing happens on toggle; onClick reads the agreement state from
                    // forgotPasswordText.isSelected() instead.
                    @Override
                    public void onCheckedChanged(boolean isChecked) { }
                }).build();

        // 是否显示返回按钮
        if (getIntent() != null) {
            // The icon is shown only when the caller passes showBackIcon true. Otherwise it is
            // INVISIBLE and still takes its layout space.
            binding.logoImage.setVisibility(getIntent().getBooleanExtra("showBackIcon", false) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // 获取微信登陆入口状态
    private void loadWechatLoginEntrance() {
        HttpController.INSTANCE.post(ApiUrl.getUrl("/auth/wechat/applogin/android/enable"), null,
                new TypeToken<ESResponse<WXLoginEntrance>>() {}.getType(),
                new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse response, boolean fromCache) {
                        // The icon is hidden only when the server returns data with enable false.
                        // A null response or null data shows it, while a failure or exception
                        // leaves it INVISIBLE as set in initAdapter.
                        binding.actionIcon.setVisibility(
                                response == null || response.data == null || ((WXLoginEntrance) response.data).enable ? View.VISIBLE : View.INVISIBLE
                        );
                    }

                    @Override
                    public void onFailure(int code, String msg) { }

                    @Override
                    public void onException(Throwable t, String msg) { }
                });
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Forces light mode for this activity whatever the system night setting is.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void startCodeCountdown() {
        binding.subtitleText.setEnabled(false);
        // Counts 60 s in 1 s steps, showing whole seconds left; for example, 42,300 ms shows 42.
        // The control stays disabled until onFinish restores its label and state.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.subtitleText.setText(getString(R.string.codeCountdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.subtitleText.setEnabled(true);
                binding.subtitleText.setText(getString(R.string.sendCode));
            }
        };
        codeTimer.start();
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        binding.subtitleText.setEnabled(enabled);
        // Also resets the label, replacing any countdown text shown at the time.
        binding.subtitleText.setText("获取验证码");
    }

    @Override
    public void showCaptcha() {
        // The captcha can be requested by a network callback that arrives after the user has left,
        // so a finishing activity shows nothing.
        if (isFinishing()) {
            return;
        }
        new CaptchaPopup.CaptchaPopupBuilder(context)
                .setCallback(new CaptchaCallback() {
                    @Override
                    public void onVerified(String appId, String randStr, String ticket) {
                        // The send is retried with the captcha's appId, randStr and ticket. The phone
                        // is read again from the input at this moment.
                        Editable etText = binding.passwordInput.getText();
                        presenter.sendVerifyCode(etText == null ? null : etText.toString(), appId, randStr, ticket);
                    }
                    @Override
                    public void onClose() {
                        // Dismissing the captcha unsolved restores the send control so the user
                        // can try again.
                        binding.subtitleText.setEnabled(true);
                        binding.subtitleText.setText("获取验证码");
                    }
                }).show();
    }

    @Override
    public void showFieldError(int field, int message, String event) {
        // message is a string resource id supplied by the presenter.
        showToastRes(message);
        // Field 1 (phone) focuses passwordInput, which holds the phone number on this screen.
        // Field 3 (code) focuses accountInput, and any other field only toasts.
        if (field == 1) {
            binding.passwordInput.requestFocus();
        } else if (field == 3) {
            binding.accountInput.requestFocus();
        }

        // 日志监控
        if (!TextUtils.isEmpty(event)) {
            EventTracker.track(context, event);
        }
    }

    @Override
    public void onLoginSuccess(LoginData data, String event, String type) {
        if (!"WechatLoginSuccess".equals(event)) {
            // 微信登录不存本地
            CharSequence phoneNumber = binding.passwordInput.getText();
            if (phoneNumber != null) {
                // This remembered number is what loadData prefills the next time the screen opens.
                AppPrefs.getInstance().setUserPhone(phoneNumber.toString());
            }
        }
        if (data != null) {
            AccountManager.getInstance().setUserId(data.passportId);
            // 已注册账号激活
            if ((data.isRegistered || data.type == 2 || data.quqiId != 0) && type != null) {
                ServiceRouter.setActive(context, true);
            }
        }
        // 上报登录成功事件
        if (!TextUtils.isEmpty(event)) {
            EventTracker.track(context, event);
        }
        // 跳转首页
        goToHome();
    }

    @Override
    public void showLoginError(String msg, String event) {
        // 上报登录失败事件
        if (!TextUtils.isEmpty(event)) {
            EventTracker.track(context, event);
        }
        // An empty message is still tracked but shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void showBulletin(BulletinRes bulletinRes) {
        // The bulletin arrives asynchronously, so the activity may already be closing. Missing
        // data or an empty list shows nothing.
        if (bulletinRes == null || bulletinRes.getBlockBulletins() == null ||
                bulletinRes.getBlockBulletins().isEmpty() || isFinishing() || isDestroyed()) {
            return;
        }
        // Only the first block bulletin is displayed.
        Bulletin bulletin = (Bulletin) bulletinRes.getBlockBulletins().get(0);
        // The dialog cannot be cancelled and has no close button. Confirming finishes this
        // activity, as does a cancel reported with backKey true; any other cancel leaves it open.
        new BulletinDialog.Builder(context)
                .setTitle(bulletin.getTitle())
                .setContent(bulletin.getContent())
                .setConfirmText("稍后访问")
                .setCloseVisible(false)
                .setCancelable(false)
                .setListener(new CancelCallback() {
                    @Override
                    public void onCancel(boolean backKey) {
                        if (backKey) {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).build();
    }

    public void goToPwdLogin() {
        // Passes the typed phone, or "" when the text is null. The result returns to
        // onActivityResult under request code 0.
        Editable etText = binding.passwordInput.getText();
        IntentBuilder.create()
                .putString("phone", etText == null ? "" : etText.toString())
                .startActivityForResult(this, PwdLoginActivity.class, 0);
    }

    public void goToHome() {
        // Extras of the launching intent are forwarded to HomePage. NEW_TASK with CLEAR_TASK
        // starts HomePage in a fresh task, so this activity is no longer on the back stack.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        IntentBuilder.create()
                .putExtras(bundle)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(context, HomePage.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.firstIcon) {
            onBackPressed();

        } else if (id == R.id.message_text) {
            final CharSequence phoneNumber = binding.passwordInput.getText();
            presenter.sendVerifyCode(phoneNumber == null ? null : phoneNumber.toString(), null, null, null);

        } else if (id == R.id.loginButton) {
            // 验证码登录
            EventTracker.track(context, "CodeLoginEnter");
            if (binding == null) {
                return;
            }
            // Both login entries require the agreement text to be selected. Otherwise the page
            // scrolls to it and toasts instead of logging in.
            if (!binding.forgotPasswordText.isSelected()) {
                binding.scrollView.scrollTo(0, binding.forgotPasswordText.getTop());
                showToast("请先同意《服务协议》及《隐私政策》");
                return;
            }

            KeyboardUtils.hideKeyboardInActivity(this);
            // SDKs are initialised only after the agreement check passes.
            SdkBootstrap.initSdks(context);
            CharSequence phoneNumber = binding.passwordInput.getText();
            CharSequence verifyCode = binding.accountInput.getText();
            // Null texts are passed on as null, and the presenter's validation reports them as
            // input errors.
            presenter.loginByCode(phoneNumber == null ? null : phoneNumber.toString(), verifyCode == null ? null : verifyCode.toString());

        } else if (id == R.id.actionIcon) {
            // 微信一键登录
            EventTracker.track(context, "WechatLoginEnter");
            if (!binding.forgotPasswordText.isSelected()) {
                binding.scrollView.scrollTo(0, binding.forgotPasswordText.getTop());
                showToast("请先同意《服务协议》及《隐私政策》");
                return;
            }

            KeyboardUtils.hideKeyboardInActivity(this);
            SdkBootstrap.initSdks(context);
            if (wechatLoginHelper != null) {
                // wechatLoginHelper handles the WeChat flow; its success callback is goToHome, as
                // set in initAdapter.
                wechatLoginHelper.resume();
            }
        } else if (id == R.id.hintText_2) {
            goToPwdLogin();
        }
    }

    private void adjustScrollForKeyboard(int statusBarHeight) {
        Rect r = new Rect();
        //获取当前Activity下的内容可视区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = r.height();
        //如果一开始没有获取成功，则在此赋值
        if (0 == this.screenHeight ){
            // The local screenHeight shadows the field. If the keyboard is already open on the
            // first pass, the shrunken height becomes the baseline and later shrinks go unnoticed.
            this.screenHeight = screenHeight;
        }else {
            //为键盘的弹起,利用上一次获取到的屏幕高度来计算键盘的高度
            if (this.screenHeight > screenHeight){
                // Example: baseline 2000, status bar 80, visible height 1200 gives keyboardHeight
                // 720.
                keyboardHeight = this.screenHeight - statusBarHeight - screenHeight;
                // This is the space under the agreement text. With getBottom 1500 it is 420, which
                // is less than 720, so the page scrolls to y = 300.
                int bottom = this.screenHeight - statusBarHeight - binding.forgotPasswordText.getBottom();
                if (bottom < keyboardHeight){
                    //键盘遮挡住实际高度
                    binding.scrollView.smoothScrollTo(0, keyboardHeight - bottom);
                }
            }
        }
    }
    //从密码登录页返回：获取到手机号，回填（若手机号无效，不予回填）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from goToPwdLogin. RESULT_OK goes straight home, and 1001 carries a
        // phone number back to prefill.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                goToHome();
            } else if (resultCode == 1001){
                if(data == null) return;
                String phone = data.getStringExtra("phone");
                if (binding == null || !CommonUtils.isValidPhone(phone)) {
                    return;
                }
                binding.passwordInput.setText(phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wechatLoginHelper != null) {
            wechatLoginHelper.unregisterEvents();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // Removes the listener added in initAdapter so no later layout pass calls back into this
        // destroyed activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the extras that goToHome
        // forwards, read the newest launch.
        setIntent(intent);
    }
}
