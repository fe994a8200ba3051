/*
 * Settings screen for an encrypted space where the user picks an access mode (password, pay or VIP
 * visit) and a status icon marks the current one. initViews reads the space id from the QUQI_ID
 * extra and finds the three rows. loadData uses that id to set the current team and fetch the
 * status. Choosing VIP visit sends a request at once. Pay and password open dialogs and move the
 * marker only when the dialog reports success. applyStatus is the single place that turns a status
 * code into a marked row.
 */
package com.alranix.drivepro.pages.encryptedSpace.setting;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.EncryptedSpaceStatusRes;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.EncryptedPricePopup.EncryptedSpacePriceDialog;
import com.alranix.drivepro.widget.esEntryUtils.ESPwdEntryDialog;

import app.session.AccountManager;

import analytics.EventTracker;

import pricing.PriceSelectListener;

import listener.PasswordSetListener;

public class EncryptedSpaceSettingPage extends BaseActivity implements View.OnClickListener {

    /**
     * Space id sent with every request and dialog here; 0 when the intent carries no QUQI_ID.
     */
    public long ququiId;
    /**
     * Last known price, from the status response or the price dialog; given back to the price
     * dialog as its starting value.
     */
    private int accessPrize;
    private View payItem;
    private View passwordItem;
    private View vipVisitItem;
    private View statusIcon;

    private void loadEncryptedStatus() {
        showLoading(null);
        RequestController.INSTANCE.getEncryptedStatus(ququiId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "获取开关状态失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                dismissLoading();
                EncryptedSpaceStatusRes res = (EncryptedSpaceStatusRes) response.data;
                // Success with no data leaves both the price and the marker unchanged.
                if (res == null) {
                    return;
                }
                accessPrize = res.accessPrize;
                applyStatus(res.status);
            }
        });
    }

    private void switchToVipVisit() {
        showLoading(null);
        // 3 is the code applyStatus maps to the VIP visit row; the marker follows the status the
        // server returns, not this request value.
        RequestController.INSTANCE.setEncryptedStatus(ququiId, 3, null, 0, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "切换失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                dismissLoading();
                EncryptedSpaceStatusRes res = (EncryptedSpaceStatusRes) response.data;
                if (res == null) {
                    return;
                }
                applyStatus(res.status);
            }
        });
    }

    /**
     * Status 3 marks VIP visit and 4 marks pay. Any other code, including 2 from the password
     * dialog and unknown values, marks the password row.
     */
    private void applyStatus(int status) {
        View checkedItem = passwordItem;
        switch (status) {
            case 3: {
                checkedItem = vipVisitItem;
                break;
            }
            case 4: {
                checkedItem = payItem;
                break;
            }
        }
        // The icon is constrained to the chosen row's top, bottom and end, so it sits on that row.
        // setLayoutParams applies the changed constraints.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusIcon.getLayoutParams();
        layoutParams.topToTop = checkedItem.getId();
        layoutParams.bottomToBottom = checkedItem.getId();
        layoutParams.endToEnd = checkedItem.getId();
        statusIcon.setLayoutParams(layoutParams);
    }

    /// Override methods

    @Override
    protected int getContentLayoutId() {
        return R.layout.encrypted_setting_page_layout;
    }

    @Override
    protected void loadData() {
        AccountManager.getInstance().setCurrentTeamId(ququiId);
        loadEncryptedStatus();
    }

    @Override
    protected void initAdapter() {
        payItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        vipVisitItem.setOnClickListener(this);

        // The flag is read before hideEncryptedSettingBubble is called, so this visit still uses
        // the stored value.
        boolean bubble = AppPrefs.getInstance().isShowEncryptedSettingBubble(); // 是否展示设置项提示气泡
        findViewById(R.id.tv_bubble).setVisibility(bubble ? View.VISIBLE : View.GONE);
        AppPrefs.getInstance().hideEncryptedSettingBubble();
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            ququiId = getIntent().getLongExtra("QUQI_ID", 0);
        }

        toolbar.setTitle("保密空间设置");
        payItem = findViewById(R.id.item_pay);
        passwordItem = findViewById(R.id.item_password);
        vipVisitItem = findViewById(R.id.item_vip_visit);
        statusIcon = findViewById(R.id.iv_status_icon);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition after finish replaces the default exit animation with the
        // slide pair.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_pay: {
                EventTracker.onEvent(context, "encrytedSpace_pay_click");
                // Cancelling the dialog leaves the price and marker unchanged; only a reported
                // price moves the marker to the pay row.
                new EncryptedSpacePriceDialog.Builder(context).setSpaceId(ququiId).setPrice(accessPrize).setCallback(new PriceSelectListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPriceSet(int price) {
                        // Storing the price means the dialog opens at this value next time.
                        accessPrize = price;
                        applyStatus(4);
                    }
                }).show();
                break;
            }
            case R.id.item_password: {
                EventTracker.onEvent(context, "encrytedSpace_password_click");
                new ESPwdEntryDialog.Builder(context).setSpaceId(ququiId).setSetMode(true).setCallback(new PasswordSetListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPasswordSet(PrivateSpaceToken privateSpaceToken) {
                        // Only a successful password set moves the marker; 2 falls to
                        // applyStatus's default password row.
                        applyStatus(2);
                    }
                }).show();
                break;
            }
            case R.id.item_vip_visit: {
                EventTracker.onEvent(context, "encrytedSpace_vipVisit_click");
                // Unlike the other two rows, this switches mode at once with no dialog in between.
                switchToVipVisit();
                break;
            }
        }
    }
}
