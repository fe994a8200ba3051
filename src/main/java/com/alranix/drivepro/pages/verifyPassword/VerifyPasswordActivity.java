/*
 * Asks the user to re-enter their login password and, once the server accepts it, continues to a
 * target chosen by the PAGE_TYPE extra. On each resume checkHasPassword asks whether an account
 * password exists; if not, a dialog offers the password-setting web page or exits. A text watcher
 * enables the toolbar's Next title once the trimmed input reaches 6 characters; tapping it checks
 * the text locally and calls verifyPassword. Page type 1 returns RESULT_OK, 2 opens private-space
 * password settings with a token from the response, and any other value opens security settings.
 */
package com.alranix.drivepro.pages.verifyPassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.VerifyPasswordLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HavePasswordRes;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.myRights.privateSpaceManagement.PrivateSpacePwdSettingActivity;
import com.alranix.drivepro.pages.securitySettings.SecuritySettingsActivity;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import api.ApiPaths;

import app.env.CommonUtils;

import callback.ConfirmCallback;

import app.util.IntentBuilder;

public class VerifyPasswordActivity extends BaseActivity {

    private VerifyPasswordLayoutBinding binding;

    /**
     * Caches the server's answer: once true, later resumes skip the request; while false, every
     * resume asks again.
     */
    private boolean hasPassword = false;

    /**
     * Defaults to 0 without the extra; it selects both the verifyPassword request flag and the
     * branch taken on success.
     */
    public int pageType;
    /**
     * Holds the last built set-password dialog so checks can avoid stacking a second one while it
     * shows.
     */
    private NewCommonDialog tipDialog;

    @Override
    protected View createContentView() {
        binding = VerifyPasswordLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        }
        binding.etInput.requestFocus();
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled at 6 trimmed characters. Full validation runs later in
                // onRightTitleClick, on the untrimmed text.
                String pass = binding.etInput.getText().toString().trim();
                toolbar.setRightTitleEnable(pass.length() >= 6);
            }
        });
    }

    public void checkHasPassword() {
        if (hasPassword) {
            return;
        }
        // While the set-password dialog is showing, no new request is made.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        showLoading("检测中...");
        RequestController.INSTANCE.getHasPassword(new HttpCallback() {
            @Override
            public void onException(Throwable t, String errorMsg) {
                dismissLoading();
                showToastOrFallback(errorMsg, "获取状态失败");
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCached) {
                dismissLoading();
                HavePasswordRes data = (HavePasswordRes) response.data;
                // Missing data shows nothing and leaves hasPassword false, so the next resume asks
                // again.
                if (data == null) {
                    return;
                }
                hasPassword = data.havePassword;
                if (hasPassword) {
                    return;
                }
                showSetPasswordDialog();
            }
        });
    }

    public void showSetPasswordDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        // The built dialog replaces any earlier one in tipDialog.
        tipDialog = new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("您还未设置密码")
                .setMessage("是否立即设置")
                .setCancelText("退出")
                .setConfirmText("立即设置")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", ApiPaths.PASSWORD_SETTING_URL + "?havePassword=false")
                                .startActivityTo(context, InnerWebPageActivity.class);
                    }

                    @Override
                    public void onCancel(boolean isManual) {
                        // Declining, or any other cancel since isManual is ignored, closes this
                        // page, so verification cannot go on without a password.
                        finish();
                    }
                }).build();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("验证登录密码");
        toolbar.setRightTitle("下一步");
        toolbar.setRightTitleEnable(false);
        toolbar.setRightTitleColor(R.drawable.toolbar_right_title_color);
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        // Guards against a click before createContentView has created the binding.
        if (binding == null) {
            return;
        }
        // The raw text is checked here, so surrounding spaces that the watcher ignored still reach
        // isValidPassword.
        String password = binding.etInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.text_please_enter_password);
            return;
        }
        if (!CommonUtils.isValidPassword(password)) {
            showToastRes(R.string.password_error);
            return;
        }

        verifyPassword(password);
    }

    //验证密码
    public void verifyPassword(String password) {
        showLoading("验证中...");
        RequestController.INSTANCE.verifyPassword(
                pageType == 2,
                password,
                new HttpCallback() {
                    @Override
                    public void onException(Throwable t, String errorMsg) {
                        dismissLoading();
                        showToastOrFallback(errorMsg, "验证密码失败");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        // The server's code and message are ignored; every failure shows the same
                        // wrong-password toast.
                        showToast("密码错误，请重新输入");
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean isCached) {
                        dismissLoading();
                        switch (pageType) {
                            case 1:
                                // Returns to the caller with RESULT_OK and no data, then finishes
                                // below.
                                setResult(RESULT_OK);
                                break;
                            case 2:
                                PrivateSpaceToken data = (PrivateSpaceToken) response.data;
                                if (data == null) {
                                    // Without token data it returns before finish, so the user
                                    // stays on this page.
                                    return;
                                }
                                IntentBuilder.create()
                                        .putString("REQUEST_TOKEN", data.getToken())
                                        .startActivityTo(context, PrivateSpacePwdSettingActivity.class);
                                break;
                            default:
                                IntentBuilder.create().startActivityTo(context, SecuritySettingsActivity.class);
                                break;
                        }
                        // Every success path that gets here closes the page, after any new screen
                        // has been started.
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the password web page, so a newly set
        // password is picked up.
        checkHasPassword();
    }
}
