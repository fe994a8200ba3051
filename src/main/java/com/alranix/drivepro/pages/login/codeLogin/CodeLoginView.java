/*
 * Callbacks the presenter drives, with loading coming from LoadingView2. requestCode identifies
 * the login path, and field identifies the input: 1 is the phone and 3 is the code.
 */
package com.alranix.drivepro.pages.login.codeLogin;

import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;

import app.core.LoadingView2;

public interface CodeLoginView extends LoadingView2 {

    void onLoginSuccess(LoginData data, int requestCode);

    void showInputError(int requestCode, int field, int message);

    void onLoginFailed(String msg, int requestCode);

    void onCodeSent();

    void showBulletin(BulletinRes bulletinRes);

    void setSendCodeEnabled(boolean enabled);

    void showCaptcha();
}
