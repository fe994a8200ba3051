/*
 * Validates phone numbers and six-digit codes, then sends the send-code, code-login and bulletin
 * requests through RequestController. Each callback is turned into calls on a CodeLoginView. A
 * validation failure is reported through showInputError and stops before any network call is made.
 * Request code 184 goes with every error and login result from this class, so the view side can
 * tell code login apart from other login paths.
 */
package com.alranix.drivepro.pages.login.codeLogin;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;

import app.env.CommonUtils;

import app.util.StringUtils;

public class CodeLoginPresenterImpl implements CodeLoginPresenter {

    CodeLoginView view;

    public CodeLoginPresenterImpl(CodeLoginView view) {
        this.view = view;
    }

    /**
     * Field 3 marks the verification-code input. Returns true only when CommonUtils.isSixDigitCode
     * accepts the value.
     */
    public boolean validateVerifyCode(String verifyCode, int requestCode) {
        if (!CommonUtils.isSixDigitCode(verifyCode)) {
            view.showInputError(requestCode, 3, R.string.incorrectCode);
            return false;
        }
        return true;
    }

    /**
     * Empty and malformed numbers are both reported against field 1, but with different messages:
     * enterPhoneNumber for empty, incorrectPhoneNumber for malformed.
     */
    public boolean validatePhone(String phoneNumber, int requestCode) {
        if (StringUtils.isEmpty(phoneNumber)) {
            view.showInputError(requestCode, 1, R.string.enterPhoneNumber);
            return false;
        }
        boolean isValid = CommonUtils.isValidPhone(phoneNumber);
        if (!isValid) {
            view.showInputError(requestCode, 1, R.string.incorrectPhoneNumber);
        }
        return isValid;
    }

    @Override
    public void sendVerifyCode(String phoneNumber, String ticket, String randStr, String sign) {
        if (!validatePhone(phoneNumber, 184)) {
            return;
        }

        // "login_and_register" is passed as the purpose of the code. ticket, randStr and sign are
        // null on a plain first send; the activity fills them only when retrying after a captcha.
        RequestController.INSTANCE.getVerify(phoneNumber, "login_and_register", ticket, randStr, sign, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.onCodeSent();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure branch re-enables the send control. Code 1305 only opens the
                // captcha, 1306 and 1308 also toast the server message, and any other code only
                // toasts.
                if (1305 == code) {
                    view.showCaptcha();
                    view.setSendCodeEnabled(true);
                } else if (1306 == code || 1308 == code) {
                    view.showToast(msg);
                    view.showCaptcha();
                    view.setSendCodeEnabled(true);
                } else {
                    view.showToast(msg);
                    view.setSendCodeEnabled(true);
                }
            }

            @Override
            public void onException(Throwable ex, String msg) {
                view.setSendCodeEnabled(true);
                view.showToast(msg == null ? "发送失败" : msg);
            }
        });
    }

    @Override
    public void loginByCode(String phoneNumber, String verifyCode) {
        // The || short-circuits, so a bad phone is reported on its own and the code is not checked
        // until the phone passes.
        if (!validatePhone(phoneNumber, 184) || !validateVerifyCode(verifyCode, 184)) {
            return;
        }

        // Loading is shown only after validation passes, and each of the three callbacks dismisses
        // it before reporting.
        view.showLoading("登录中...");
        // 验证码登录
        RequestController.INSTANCE.loginByVerifyCode(phoneNumber, verifyCode, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.dismissLoading();
                // On success, response.data is cast to LoginData.
                view.onLoginSuccess((LoginData) response.data, 184);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.onLoginFailed(msg, 184);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                view.dismissLoading();
                view.onLoginFailed(msg == null ? "登录失败" : msg, 184);
            }
        });
    }

    @Override
    public void loadBulletin(int type) {
        // Failures and exceptions are ignored, so a failed request simply means no bulletin dialog
        // appears.
        RequestController.INSTANCE.getBulletin(type, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                BulletinRes bulletinRes = (BulletinRes) response.data;
                view.showBulletin(bulletinRes);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable ex, String msg) {
            }
        });
    }
}
