/*
 * The login screen issues these commands; CodeLoginViewProxy implements them by forwarding each
 * call to its presenter.
 */
package com.alranix.drivepro.pages.login.codeLogin;

public interface CodeLoginActions {

    void sendVerifyCode(String phoneNumber, String ticket, String randStr, String sign);

    void loginByCode(String phoneNumber, String verifyCode);

    void loadBulletin(int type);
}
