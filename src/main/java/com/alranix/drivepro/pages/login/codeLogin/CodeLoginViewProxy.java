/*
 * Sits between CodeLoginPresenterImpl and a LoginView. It implements CodeLoginActions by
 * forwarding to a presenter it creates for itself, and implements CodeLoginView by relaying to the
 * view. The view is held only through a WeakReference, and every relay returns silently once the
 * view is gone, so late network callbacks then do nothing. It also translates numeric request
 * codes into analytics event names and login types for the view.
 */
package com.alranix.drivepro.pages.login.codeLogin;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;

import java.lang.ref.WeakReference;

public class CodeLoginViewProxy implements CodeLoginView, CodeLoginActions {

    /**
     * This is a raw WeakReference, so each read casts back to LoginView.
     */
    private WeakReference viewRef;

    private CodeLoginPresenter presenter;

    public CodeLoginViewProxy(LoginView view) {
        this.viewRef = new WeakReference(view);
        // The presenter receives this proxy rather than the activity, so it never holds the
        // LoginView directly.
        this.presenter = new CodeLoginPresenterImpl(this);
    }

    @Override
    public void onCodeSent() {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showToast("验证码已发送");
        view.startCodeCountdown();
    }

    @Override
    public void showInputError(int requestCode, int field, int message) {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        // Request code 838 maps to the passport error event; every other code, including 184, maps
        // to the code-login event.
        view.showFieldError(field, message, requestCode == 838 ? "PersonalPassportLoginError" : "PersonalCodeLoginError");
    }

    @Override
    public void showToast(String msg) {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showToast(msg);
    }

    @Override
    public void showBulletin(BulletinRes bulletinRes) {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showBulletin(bulletinRes);
    }

    @Override
    public void loadBulletin(int type) {
        presenter.loadBulletin(type);
    }

    @Override
    public void showLoading(String msg) {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showLoading(msg);
    }

    @Override
    public void loginByCode(String phoneNumber, String verifyCode) {
        presenter.loginByCode(phoneNumber, verifyCode);
    }

    @Override
    public void sendVerifyCode(String phoneNumber, String ticket, String randStr, String sign) {
        presenter.sendVerifyCode(phoneNumber, ticket, randStr, sign);
    }

    @Override
    public void dismissLoading() {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.dismissLoading();
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.setSendCodeEnabled(enabled);
    }

    @Override
    public void showCaptcha() {
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showCaptcha();
    }

    @Override
    public void onLoginSuccess(LoginData data, int requestCode) {
        // Code 184 gives ("CodeLoginSuccess", "phoneCode") and 26 gives the WeChat pair. Code 838
        // leaves type null, and any unknown code leaves type null and event empty. LoginActivity
        // skips account activation when type is null and skips tracking when event is empty.
        String event = "";
        String type = null;
        if (requestCode == 184) {
            type = "phoneCode";
            event = "CodeLoginSuccess";
        } else if (requestCode == 26) {
            // WechatAuth
            type = "wechat";
            event = "WechatLoginSuccess";
        } else if (requestCode == 838) {
            event = "PassportLoginSuccess";
        }
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.onLoginSuccess(data, event, type);
    }

    @Override
    public void onLoginFailed(String msg, int requestCode) {
        // Codes other than 184 and 838 leave the event empty, so the failure is shown but not
        // tracked.
        String event = "";
        if (requestCode == 184) {
            event = "PersonalCodeLoginError";
        } else if (requestCode == 838) {
            event = "PersonalPassportLoginError";
        }
        LoginView view = (LoginView)viewRef.get();
        if (view == null) return;
        view.showLoginError(msg, event);
    }
}
