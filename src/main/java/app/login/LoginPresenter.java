/*
 * Connects a LoginView to LoginModel. Login requests go to the model, and the model's callbacks
 * come back here as LoginPresenterView and pass on to the view. The view is held only through a
 * WeakReference, so every forwarding method reads it fresh and does nothing once it has been
 * cleared.
 */
package app.login;

import com.alranix.drivepro.model.LoginData;

import java.lang.ref.WeakReference;

public class LoginPresenter implements LoginPresenterView, LoginActions {

    private LoginOperations model;
    private WeakReference viewRef;

    public LoginPresenter(LoginView view) {
        viewRef = new WeakReference(view);
        model = new LoginModel(this);
    }

    @Override
    public void showFieldError(int tag, int resultCode, int msgId) {
        // The model's tag is dropped; the view gets only the field code and the message resource.
        LoginView view = (LoginView) viewRef.get();
        if (view != null) view.showFieldError(resultCode, msgId);
    }

    @Override
    public void onLoginSucceeded(LoginData data) {
        LoginView view = (LoginView) viewRef.get();
        if (view != null) view.onLoginSucceeded(data);

    }

    @Override
    public void onLoginFailed(int errorCode, String msg) {
        LoginView view = (LoginView) viewRef.get();
        if (view != null) view.onLoginFailed(errorCode, msg);
    }

    @Override
    public void login(String mobile, String password) {
        model.login(mobile, password);
    }

    @Override
    public void showLoading(String msg) {
        LoginView view = (LoginView) viewRef.get();
        if (view != null) view.showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        LoginView view = (LoginView) viewRef.get();
        if (view != null) view.dismissLoading();
    }
}
