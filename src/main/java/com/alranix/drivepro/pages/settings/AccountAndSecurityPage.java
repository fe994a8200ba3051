/*
 * Shows the account-and-security menu, where each row launches an in-app web page, an external web
 * page or a native screen through IntentBuilder. On every resume it asks the server through
 * RequestController whether the account has a password. A successful reply stores the answer in
 * hasPassword, enables the password row and labels it as either change or set password. The row
 * starts disabled, so it cannot be opened before that answer arrives, and only the first request
 * is covered by a loading overlay.
 */
package com.alranix.drivepro.pages.settings;

import android.view.View;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AccountAndSecurityPageBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HavePasswordRes;
import com.alranix.drivepro.pages.DebugPage;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyPassword.VerifyPasswordActivity;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;

import analytics.EventTracker;

import java.util.TreeMap;

import api.ApiPaths;

import app.env.UrlParamUtils;

import app.util.IntentBuilder;
import app.util.StatusBarUtils;

public class AccountAndSecurityPage extends BaseActivity implements View.OnClickListener {


    private AccountAndSecurityPageBinding binding;

    @Override
    protected View createContentView() {
        binding = AccountAndSecurityPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.accountRow.setOnClickListener(this);
        binding.passwordRow.setOnClickListener(this);
        binding.deviceRow.setOnClickListener(this);
        binding.headerText.setOnClickListener(this);
        binding.nicknameText.setOnClickListener(this);
        // Kept disabled until getHasPassword succeeds, because the row's URL embeds hasPassword,
        // which stays false before the first reply.
        binding.passwordRow.setEnabled(false);
        findViewById(R.id.btnDebug).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarBinding.toolbar);
        toolbar.setTitle("帐号与安全");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerText: {
                TreeMap<String, Object> params = new TreeMap<>();
                // The status bar height in dp is sent as the barHeight query value, and TreeMap
                // keeps the parameters ordered by key.
                params.put("barHeight", StatusBarUtils.getStatusBarHeightDp(context));
                // This is the only launch here that sets STOP_AUTO_BACK.
                IntentBuilder.create()
                        .putBoolean("STOP_AUTO_BACK", true)
                        .putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.BACKUP_AND_RESTORE) + "?" + UrlParamUtils.buildQueryString(params))
                        .startActivityTo(context, InnerWebPageActivity.class);
            }
            break;
            case R.id.accountRow: {
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.BACKUP_AND_RESTORE_SETTING)
                        .startActivityTo(context, InnerWebPageActivity.class);
            }
            break;
            case R.id.passwordRow: {
                // Example: when an account has a password the URL ends in "?havePassword=true",
                // otherwise "?havePassword=false", since the boolean is concatenated as text.
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.PASSWORD_SETTING + "?havePassword=" + hasPassword)
                        .startActivityTo(context, InnerWebPageActivity.class);
            }
            break;
            case R.id.deviceRow: {
                // Goes to VerifyPasswordActivity with PAGE_TYPE 0 rather than opening a web page.
                IntentBuilder.create()
                        .putInt("PAGE_TYPE", 0)
                        .startActivityTo(context, VerifyPasswordActivity.class);
            }
            break;
            case R.id.nicknameText: {
                // Tracks the event, then opens the account-cancellation page in the external web
                // activity with a URL built from the API host.
                EventTracker.track(context, "cancleAcconut_click");
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/mobile/accountCancellation/accountCancellation.html")
                        .startActivityTo(this, OuterWebPageActivity.class);
            }
            break;
            case R.id.btnDebug: {
                IntentBuilder.create().startActivityTo(this, DebugPage.class);
            }
            break;
        }
    }

    /**
     * False until the first successful reply, and refreshed on every resume.
     */
    private boolean hasPassword;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume shows the overlay and later ones refresh silently, yet every
        // callback still calls hideLoadingOverlay.
        if (firstResume2) {
            firstResume2 = false;
            showLoadingOverlay();
        }
        RequestController.INSTANCE.getHasPassword(new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                hideLoadingOverlay();
                // A null message falls back to a generic failure text, whereas onFailure shows msg
                // as received.
                showToast(msg == null ? "获取状态失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                hideLoadingOverlay();
                HavePasswordRes res = (HavePasswordRes) response.data;
                // A null payload hides the overlay but leaves the row disabled and hasPassword
                // unchanged.
                if (null != res) {
                    hasPassword = res.havePassword;
                    // Skips the view updates when no binding exists at the time the reply arrives.
                    if (null != binding) {
                        binding.passwordRow.setEnabled(true);
                        // Full opacity marks the label as loaded once the password state is known.
                        binding.emailText.setAlpha(1);
                        binding.emailText.setText(hasPassword ? "修改密码" : "设置密码");
                    }
                }
            }
        });
    }

    /**
     * Starts true so that the overlay appears on the first onResume only.
     */
    private boolean firstResume2 = true;
}
