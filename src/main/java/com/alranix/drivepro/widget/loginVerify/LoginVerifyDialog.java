/*
 * Shows a compact dialog for logging in with an SMS code sent to a fixed phone number, acting as
 * the LoginView that a CodeLoginViewProxy presenter drives. Buttons call into the presenter, which
 * answers through this class's callbacks for countdown, captcha, loading, field errors and login
 * success. The presenter, binding and loading helper are created in onCreate, so the view methods
 * and click handlers rely on the dialog having been shown first. Login success stores the account,
 * may activate services, opens HomePage and closes the dialog.
 */
package com.alranix.drivepro.widget.loginVerify;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.AppPrefs;

import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.LoginVerifyDialogLayoutBinding;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.codeLogin.CodeLoginActions;
import com.alranix.drivepro.pages.login.codeLogin.LoginView;
import com.alranix.drivepro.pages.login.codeLogin.CodeLoginViewProxy;
import com.alranix.drivepro.widget.captchaPopup.CaptchaPopup;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import toast.ToastUtils;

import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import util.DensityUtils;

import app.bootstrap.SdkBootstrap;

import app.session.AccountManager;

import app.router.ServiceRouter;

import captcha.CaptchaCallback;

public class LoginVerifyDialog extends AlertDialog implements LoginView {
    private Context context;
    private LoadingDialogHelper loadingDialog;
    private String phone;

    private LoginVerifyDialogLayoutBinding binding;

    private CodeLoginActions presenter;

    /**
     * Holds only the latest countdown so dismiss() can cancel it and stop ticks writing to a
     * closed view.
     */
    private CountDownTimer countDownTimer;

    public LoginVerifyDialog(Context context, String phone) {
        super(context);
        this.context = context;
        this.phone = phone;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private Context context;
        private String phone;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the shown dialog so callers can keep a reference to it; the phone stays null
         * unless setPhone was called.
         */
        public LoginVerifyDialog show() {
            LoginVerifyDialog loginVerifyDialog = new LoginVerifyDialog(context, this.phone);
            loginVerifyDialog.show();
            return loginVerifyDialog;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        Editable text = binding.codeInput.getText();
        // An empty code is ignored silently, with no toast.
        if (text == null || text.length() == 0)
            return;

        SdkBootstrap.initSdks(context);
        presenter.loginByCode(phone, text.toString());
    }

    private void onResendClick(View view) {
        // The three captcha arguments are null on a plain resend; showCaptcha later repeats the
        // call with the values from the captcha popup.
        presenter.sendVerifyCode(phone, null, null, null);
    }


    @Override
    public void onLoginSuccess(LoginData loginData, String event, String type) {
        if (!"WechatLoginSuccess".equals(event)) {
            AppPrefs.getInstance().setUserPhone(this.phone);
        }
        if (loginData != null) {
            AccountManager.getInstance().setUserId(loginData.passportId);
            // Activation needs type to be non-null plus at least one of the three account
            // conditions.
            if ((loginData.isRegistered || loginData.type == 2 || loginData.quqiId != 0) && type != null) {
                ServiceRouter.setActive(context, true);
            }
        }
        // HomePage is started before the dialog closes, whether or not loginData was null.
        IntentBuilder.create().startActivityTo(this.context, HomePage.class);
        dismiss();
    }

    @Override
    public void startCodeCountdown() {
        binding.messageText.setEnabled(false);
        // Runs for 60 seconds with 1-second ticks; the label stays disabled until onFinish
        // re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onFinish() {
                binding.messageText.setEnabled(true);
                binding.messageText.setText(context.getString(R.string.ioio_obtain_the_captcha));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 59400 ms left shows 59.
                binding.messageText.setText(context.getString(R.string.ioio_s_after_obtain_code, Long.valueOf(millisUntilFinished / 1000)));
            }
        }.start();
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showBulletin(BulletinRes bulletinRes) {
    }

    @Override
    public void showLoading(String text) {
        if (loadingDialog != null) {
            loadingDialog.showLoadingWithText(context, text);
        }
    }


    @Override // android.app.Dialog
    public void dismiss() {
        // binding is null if dismiss runs before onCreate, so the keyboard step is guarded; hiding
        // happens before super.dismiss while the input is still attached.
        if (binding != null) {
            KeyboardUtils.hideKeyboard(binding.codeInput);
        }
        if (countDownTimer != null) {
            // Cancelled so no tick or finish writes to the label after the dialog is gone.
            countDownTimer.cancel();
        }
        super.dismiss();
        LoadingDialogHelper loadingDialogHelper = this.loadingDialog;
        if (loadingDialogHelper != null) {
            loadingDialogHelper.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogHelper loadingDialogHelper = this.loadingDialog;
        if (loadingDialogHelper != null) {
            loadingDialogHelper.dismiss();
        }
    }

    /**
     * message is a string resource id. Only field 3 moves focus to the code input.
     */
    @Override
    public void showFieldError(int field, int message, String event) {
        showToast(context.getString(message));
        if (field == 3) {
            binding.codeInput.requestFocus();
        }
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        binding.messageText.setEnabled(enabled);
        // The label is reset whatever enabled is.
        binding.messageText.setText("获取验证码");
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 270dp; e.g. on a 1080px screen where
            // 270dp comes to 810px, min(972, 810) gives 810.
            attributes.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dp2px(context, 270.0f));
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding = LoginVerifyDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadingDialog = new LoadingDialogHelper();
        // Created after the binding, so presenter callbacks that touch binding find it set.
        presenter = new CodeLoginViewProxy(this);

        binding.cancelButton.setOnClickListener(view -> onCloseClick(view));
        binding.confirmButton.setOnClickListener(view -> onSubmitClick(view));
        binding.messageText.setOnClickListener(view -> onResendClick(view));

        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        binding.codeInput.requestFocus();
        KeyboardUtils.showKeyboardForEditText(binding.codeInput);
    }

    @Override
    public void showCaptcha() {
        // A captcha is shown only over a visible dialog, so a late presenter call after dismiss
        // does nothing.
        if (!isShowing()) {
            return;
        }

        new CaptchaPopup.CaptchaPopupBuilder(context).setCallback(new CaptchaCallback() {
            @Override
            public void onVerified(String appId, String randStr, String ticket) {
                presenter.sendVerifyCode(phone, appId, randStr, ticket);
            }

            @Override
            public void onClose() {
                // Closing the captcha without verifying restores the send label so the user can
                // ask for a code again.
                binding.messageText.setEnabled(true);
                binding.messageText.setText("获取验证码");
            }
        }).show();
    }

    @Override
    public void showLoginError(String msg, String event) {
        // event is not used, and an empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
