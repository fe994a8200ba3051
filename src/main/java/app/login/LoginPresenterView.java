/*
 * Declares the callbacks LoginModel reports to, adding field errors and login outcomes to
 * LoadingView2's loading methods.
 */
package app.login;

import com.alranix.drivepro.model.LoginData;

import app.core.LoadingView2;

public interface LoginPresenterView extends LoadingView2 {

    void showFieldError(int tag, int resultCode, int msgId);

    void onLoginSucceeded(LoginData data);

    void onLoginFailed(int errorCode, String msg);
}
