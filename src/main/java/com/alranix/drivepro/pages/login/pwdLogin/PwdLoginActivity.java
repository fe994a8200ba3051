/*
 * Signs a user in with an account and password: on entry it clears any earlier session, fills in
 * the account field, and passes the typed credentials to a LoginPresenter, which reports back
 * through onLoginSucceeded, onLoginFailed or showFieldError. On success it saves the phone and
 * passport id, then restarts the task on HomePage. Back navigation hands the typed account to the
 * caller with result code 1001. The selectable agreement text in hintText must be selected before
 * login can proceed. A global layout listener scrolls the form up when the soft keyboard covers
 * it, comparing against the height recorded on the first layout pass.
 */
package com.alranix.drivepro.pages.login.pwdLogin;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.AppPrefs;
import app.env.CommonUtils;
import app.env.KeyboardUtils;
import app.bootstrap.SdkBootstrap;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;
import app.util.AppLogger;
import app.util.StatusBarUtils;
import app.login.LoginActions;
import app.login.LoginPresenter;
import app.login.LoginView;
import analytics.EventTracker;
import ui.span.CheckableLinkText;
import ui.span.SpanListener;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.LoginByPwdActivityLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.socket.WebSocketHelper;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.codeLogin.LoginActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.widget.loginVerify.LoginVerifyDialog;

public class PwdLoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    private LoginByPwdActivityLayoutBinding binding;
    private LoginActions presenter;
    /**
     * Visible display height from the first layout pass. It stays 0 until adjustForKeyboard
     * records it, and every later pass is compared with it.
     */
    private int windowHeight = 0;
    /**
     * Last computed keyboard height in pixels; only adjustForKeyboard writes it.
     */
    private int keyboardHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onLoginSucceeded(LoginData data) {
        // Saves the typed account rather than a value from the response, so loadData can fill it
        // in next time when no valid phone extra arrives.
        AppPrefs.getInstance().setUserPhone(binding.accountInput.getText().toString());
        if (data != null) {
            AccountManager.getInstance().setUserId(data.passportId);
        }
        EventTracker.onEvent(context, "PassportLoginSuccess");
        this.navigateHome();
    }

    public void navigateHome() {
        // Forwards this screen's extras to HomePage and clears the task, so pressing back on the
        // home screen does not return to this login screen.
        IntentBuilder.create()
                .putExtras(getIntent() == null ? null : getIntent().getExtras())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(context, HomePage.class);
    }

    @Override
    public void onLoginFailed(int errorCode, String message) {
        // Code 1230 opens a verification dialog for the typed account instead of a toast. If the
        // account field is empty, nothing is shown and no event is recorded.
        if (errorCode == 1230) {
            CharSequence username = binding.accountInput.getText();

            // 显示提示框
            if (!TextUtils.isEmpty(username)) {
                new LoginVerifyDialog.Builder(context)
                        .setPhone(username.toString()).show();
            }
        } else {
            EventTracker.onEvent(context, "PersonalPassportLoginError");

            // 提示
            showToast(message);
        }
    }

    @Override
    protected View createContentView() {
        binding = LoginByPwdActivityLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // 清除数据
        AccountManager.getInstance().clearSession();
        WebSocketHelper.getInstance().disconnect();

        // 带入手机号
        String account = getIntent() == null ? null : getIntent().getStringExtra("phone");
        // A "phone" extra that passes isValidPhone takes priority. Otherwise the phone last saved
        // by onLoginSucceeded is used, which can be empty.
        if (CommonUtils.isValidPhone(account)) {
            binding.accountInput.setText(account);
        } else {
            binding.accountInput.setText(AppPrefs.getInstance().getUserPhone());
        }

        // Focus goes to whichever field still needs input: the account field when nothing was
        // filled in, otherwise the password field.
        if (TextUtils.isEmpty(binding.accountInput.getText())) {
            binding.accountInput.setFocusable(true);
            binding.accountInput.requestFocus();
        } else {
            binding.passwordInput.setFocusable(true);
            binding.passwordInput.requestFocus();
        }
    }

    @Override
    protected void initAdapter() {
        // 清空状态
        SessionState.getInstance().sessionInitialized = false;
        SessionState.getInstance().sessionSynced = false;

        // 所有传输的任务取消
        TransferManager.stopTransfer(this);

        // 界面控件的监听
        binding.loginButton.setOnClickListener(this);
        binding.registerText.setOnClickListener(this);
        binding.smsLoginText.setOnClickListener(this);
        binding.logoImage.setOnClickListener(this);

        // 设置布局变化监听器
        int statusBarHeight = StatusBarUtils.getStatusBarHeightRaw(context);
        layoutListener = () -> adjustForKeyboard(statusBarHeight);
        // The same listener instance is kept in layoutListener so onDestroy can remove exactly
        // this registration.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void initViews() {
        // The presenter gets this activity as its LoginView, so results come back through
        // onLoginSucceeded, onLoginFailed and showFieldError.
        presenter = new LoginPresenter(this);

        // 设置文本内容
        CheckableLinkText.create(context, binding.hintText)
                .setCheckable(true)
                .setLinkColor(R.color.black)
                .setListener(new SpanListener() {
                    @Override
                    public void onCheckedChanged(boolean isSelected) {
                    }

                    // Span index 0 opens the user agreement and any other index opens the privacy
                    // policy; both pages are under ApiUrl's host.
                    @Override
                    public void onSpanClick(int index) {
                        // 打开协议页面
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", ApiUrl.getHost() + (index == 0 ? "/p/protocol/user.html" : "/p/protocol/privacy.html"))
                                .startActivityTo(PwdLoginActivity.this.context, OuterWebPageActivity.class);
                    }
                })
                .build();
    }

    @Override
    public void showFieldError(int field, int resId) {
        showToastRes(resId);

        // Field 1 means the account input; any other value moves focus to the password input.
        if (field == 1) {
            binding.accountInput.requestFocus();
        } else {
            binding.passwordInput.requestFocus();
        }
        EventTracker.onEvent(context, "PersonalPassportLoginError");
    }

    @Override
    public void onBackPressed() {
        // When binding was never set, no result is returned and only the default back handling
        // runs.
        if (binding != null) {
            CharSequence text = binding.accountInput.getText();
            Intent intent = new Intent(this, LoginActivity.class);
            // Null text becomes an empty string, so the caller receives a "phone" extra whenever
            // binding exists.
            intent.putExtra("phone", text == null ? "" : text.toString());
            setResult(1001, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Forces light mode for this screen after the base theme has been applied.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstIcon:
            case R.id.registerText_2:
                onBackPressed();
                break;
            case R.id.loginButton:
                EventTracker.onEvent(context, "PassportLoginEnter");

                // 判断协议
                if (!binding.hintText.isSelected()) {
                    showToast("请先同意《服务协议》及《隐私政策》");
                    return;
                }
                KeyboardUtils.hideKeyboardInActivity(this);

                // 初始化第三方SDK
                SdkBootstrap.initSdks(context);

                // 账号密码登录
                CharSequence username = binding.accountInput.getText();
                CharSequence password = binding.passwordInput.getText();
                // Null field text is passed on as null rather than as an empty string.
                presenter.login(username == null ? null : username.toString(), password == null ? null : password.toString());
                break;
            // This button opens the password reset web page in OuterWebPageActivity.
            case R.id.smsLoginText:
                // 收起软键盘
                KeyboardUtils.hideKeyboardInActivity(this);

                // 打开重置密码页面
                EventTracker.onEvent(context, "PassportLoginPg_forgetPassword_click");
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/mobile/resetPassword.html")
                        .startActivityTo(context, OuterWebPageActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo("LoginActivity onDestroy: pwdLogin");
        // Removal needs the stored instance, because a new lambda would not match the registered
        // listener.
        this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent calls, such as the one in navigateHome, see
        // the newest extras.
        setIntent(intent);
    }

    /**
     * Runs on every global layout. The first call only records the visible height; later calls
     * treat a smaller visible height as an open keyboard and never scroll back. Example:
     * windowHeight 2000, status bar 80 and visible height 1200 give keyboardHeight 720; if
     * hintText's bottom is at 1500, the margin is 2000-80-1500 = 420, which is under 720, so the
     * form scrolls to y 300.
     */
    private void adjustForKeyboard(int statusBarHeight) {
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int windowVisibleHeight = rect.height();
        if (windowHeight == 0) {
            windowHeight = windowVisibleHeight;
        } else if (windowHeight > windowVisibleHeight) {
            // 窗口高度减小，可能是键盘弹出
            keyboardHeight = windowHeight - statusBarHeight - windowVisibleHeight;

            // 判断是否遮挡了
            int margin = (windowHeight - statusBarHeight - binding.hintText.getBottom());
            if (margin < keyboardHeight) {
                int dx = keyboardHeight - margin;
                binding.scrollView.smoothScrollTo(0, dx);
            }
        }
    }
}
