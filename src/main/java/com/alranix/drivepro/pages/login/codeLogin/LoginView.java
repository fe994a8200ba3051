/*
 * What LoginActivity exposes to the proxy: results with analytics event names and login types
 * already translated, plus the countdown, captcha and bulletin hooks. Toast and loading calls come
 * from StatusView.
 */
package com.alranix.drivepro.pages.login.codeLogin;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;

import app.core.StatusView;

public interface LoginView extends StatusView {

    void onLoginSuccess(LoginData data, String event, String type);

    void showFieldError(int field, int message, String event);

    void startCodeCountdown();

    void showLoginError(String msg, String event);

    void showBulletin(BulletinRes bulletinRes);

    void setSendCodeEnabled(boolean enabled);

    void showCaptcha();
}
