/*
 * Dialog that asks the user for a verification code sent by SMS. The send button requests a code
 * for the stored user phone and the target mobile and disables itself while the request runs; on
 * success a 60-second countdown relabels it each second and re-enables it at the end. Some failure
 * codes open a captcha popup instead: its verified result triggers the request again, and closing
 * it re-enables the button. Confirm only checks that the input is six digits, and dismiss stops
 * any running countdown.
 */
package com.alranix.drivepro.widget.getVerifyCode;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import captcha.CaptchaCallback;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.widget.captchaPopup.CaptchaPopup;

import app.env.CommonUtils;

import app.prefs.AppPrefs;

import toast.ToastUtils;

import util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

/**
 * @description: 获取验证码弹窗
 */
public class GetVerifyCodeDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Protected, so only this package or a subclass can create it; mobile is the target number
     * sent with each code request.
     */
    protected GetVerifyCodeDialog(Context context, String title, String message, String mobile) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.mobile = mobile;
    }
    public Context context;
    private String title;
    private String message;
    private EditText codeInput;
    private TextView confirmButton;
    private TextView sendButton;
    private Handler handler;
    private String mobile;
    private CountDownTimer countDownTimer;

    /**
     * The three captcha values are null on a plain tap and filled in after captcha verification.
     * With no stored user phone the method returns before touching the button, so nothing changes
     * on screen.
     */
    public void requestCode(String ticket, String randStr, String verifyStr) {
        String userMobile = AppPrefs.getInstance().getUserPhone();
        if (userMobile == null) {
            return;
        }
        // Disabled before the request so repeated taps cannot send duplicate requests while one is
        // pending.
        ViewUtils.disable(sendButton);
        sendButton.setText("发送中...");
        RequestController.INSTANCE.getCommonVerify(userMobile, mobile, ticket, randStr, verifyStr, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                // 开始倒计时
                sendButton.setText("重新发送60s");
                // Counts down 60 seconds in 1-second ticks; integer division shows 59999 ms as
                // 59s.
                CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendButton.setText("重新发送" + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        ViewUtils.enable(sendButton);
                        sendButton.setText("发送验证码");
                    }
                };
                timer.start();
                // Kept in a field so dismiss can cancel it.
                countDownTimer = timer;
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                ViewUtils.enable(sendButton);
                sendButton.setText("发送验证码");
                errorMsg = errorMsg == null ? "发送失败" : errorMsg;
                showToast(errorMsg);

            }

            @Override
            public void onFailure(int errType, String desc) {
                // For these three codes the button stays disabled while the captcha is open, until
                // the captcha is closed or a later request finishes.
                if (errType == 1305 || errType == 1306 || errType == 1308) {
                    // 1305 opens the captcha without a toast
                    if (errType != 1305) {
                        showToast(desc);
                    }
                    showCaptchaPopup();
                } else {
                    ViewUtils.enable(sendButton);
                    sendButton.setText("发送验证码");
                    showToast(desc);
                }

            }
        });
    }

    /**
     * A null message falls back to the default code-error text.
     */
    public void showToast(String message) {
        if (message == null) {
            message = "验证码错误";
        }
        ToastUtils.show(context, message);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancelling stops onTick from writing to the button after the dialog has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    public void onClick(View v) {
        // Routes the three buttons by view id; other ids are ignored.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            validateInput();
        } else if (id == R.id.tv_send_sms) {
            requestCode(null, null, null);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The smaller of 90% of the screen width and 270dp.
            lp.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9F), DensityUtils.dp2px(context, 270.0F));
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.dialog_verify_code);
        codeInput = findViewById(R.id.et_code);
        confirmButton = findViewById(R.id.tv_confirm);
        sendButton = findViewById(R.id.tv_send_sms);

        TextView titleText = findViewById(com.alranix.drivepro.R.id.tv_title);
        TextView messageText = findViewById(R.id.tv_message);
        titleText.setText(title);
        messageText.setText(message);

        ViewUtils.enable(sendButton);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);


        // Clearing this flag lets the input method attach to the code field, so the keyboard
        // requested as visible on the next line can appear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    public void showCaptchaPopup() {
        new CaptchaPopup.CaptchaPopupBuilder(context)
                .setCallback(new CaptchaCallback() {

                    @Override
                    public void onVerified(String appId, String randStr, String ticket) {
                        requestCode(appId, randStr, ticket);
                    }

                    @Override
                    public void onClose() {
                        ViewUtils.enable(sendButton);
                        sendButton.setText("发送验证码");
                    }
                })
                .show();
    }

    /**
     * Toasts the input hint when the entered text fails the six-digit check.
     */
    public void validateInput() {
        String code = codeInput.getText().toString();
        if (!CommonUtils.isSixDigitCode(code)) {
            showToast(context.getString(R.string.input_number_or_code));
        }
    }



}
