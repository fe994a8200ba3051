/*
 * Validates login input, sends a password login through RequestController and reports progress and
 * results to a LoginPresenterView. The phone number is checked first and the password only if the
 * phone passes, so an attempt shows at most one field error. No request is sent unless both checks
 * pass. Every network outcome dismisses the loading indicator before reporting success or failure.
 */
package app.login;

import android.text.TextUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.LoginData;

import app.env.CommonUtils;

public class LoginModel implements LoginOperations {

    LoginPresenterView view;

    public LoginModel(LoginPresenterView view) {
        this.view = view;
    }

    @Override
    public void login(String mobile, String password) {
        // 838 is passed through as the tag, and LoginPresenter drops it when it forwards the
        // error.
        if (!validateAccount(mobile, 838)) {
            return;
        }
        if (!validatePassword(password, 838)) {
            return;
        }

        view.showLoading("登录中...");
        RequestController.INSTANCE.loginByPwd(mobile, password, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                view.dismissLoading();
                view.onLoginSucceeded((LoginData) res.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.onLoginFailed(code, msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                view.dismissLoading();
                // Exceptions report error code 0, with a fallback message when msg is null.
                view.onLoginFailed(0, msg == null ? "登录失败" : msg);
            }
        });
    }

    /**
     * Field code 1 marks an account error: empty input gets login_phone_empty, and a non-empty
     * value rejected by CommonUtils.isValidPhone gets login_phone_invalid.
     */
    public boolean validateAccount(String account, int tag) {
        boolean valid = true;
        if (TextUtils.isEmpty(account)) {
            view.showFieldError(tag, 1, R.string.login_phone_empty);
            valid = false;
        } else if (!CommonUtils.isValidPhone(account)) {
            view.showFieldError(tag, 1, R.string.login_phone_invalid);
            valid = false;
        }
        return valid;
    }

    /**
     * Follows the account check's pattern, using field code 2 and the password string resources.
     */
    public boolean validatePassword(String password, int tag) {
        boolean valid = true;
        if (TextUtils.isEmpty(password)) {
            view.showFieldError(tag, 2, R.string.login_password_empty);
            valid = false;
        } else if (!CommonUtils.isValidPassword(password)) {
            view.showFieldError(tag, 2, R.string.login_password_invalid);
            valid = false;
        }
        return valid;
    }
}
