/*
 * Declares the screen callbacks for field errors and for login success or failure, on top of
 * StatusView.
 */
package app.login;

import com.alranix.drivepro.model.LoginData;

import app.core.StatusView;

public interface LoginView extends StatusView {

    void showFieldError(int resultCode, int msgId);

    void onLoginSucceeded(LoginData data);

    void onLoginFailed(int errorCode, String msg);
}
