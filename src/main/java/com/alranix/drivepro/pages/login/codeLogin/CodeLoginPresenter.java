/*
 * Contract for the code-login logic, which validates input, calls the server and reports through
 * CodeLoginView.
 */
package com.alranix.drivepro.pages.login.codeLogin;

public interface CodeLoginPresenter {

    void sendVerifyCode(String phoneNumber, String ticket, String randStr, String sign);

    void loginByCode(String phoneNumber, String verifyCode);

    void loadBulletin(int type);
}
