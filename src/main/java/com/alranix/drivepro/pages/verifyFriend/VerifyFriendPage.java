/*
 * Shows one incoming friend application and lets the user accept or refuse it. loadData fills the
 * view at once from intent extras, picks either the two action views or the final status label,
 * then loadApplyDetail refreshes the source, request message and any refusal cause from the
 * server. Accept calls processApply directly; refuse opens a dialog whose RefuseConfirmListener
 * stores the dialog in addFriendDialog and calls processApply with the typed reason. On success
 * processApply sets status (1 accepted, 2 refused), swaps the actions for the status label, posts
 * the new status on EventBus and, on accept, opens a chat with the applicant.
 */
package com.alranix.drivepro.pages.verifyFriend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.event.EventMessage;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.VerifyFirendPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FriendApplyDetail;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import analytics.EventTracker;

import app.env.StatusIconBinder;

import app.session.AccountManager;

import app.bootstrap.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import app.util.IntentBuilder;

public class VerifyFriendPage extends BaseActivity {

    private VerifyFirendPageLayoutBinding binding;
    /**
     * Package-private so RefuseConfirmListener can set it; stays null when the user accepts
     * without opening the refuse dialog.
     */
    AddFriendDialog addFriendDialog;

    /**
     * Filled from intent extras in loadData; any missing extra leaves null, false or 0.
     */
    public String applyId;
    public String dirName;
    public String verifyMsg;
    public String coverUrl;
    public boolean expired;
    /**
     * 0 means still pending; processApply sets 1 after accepting and 2 after refusing, and
     * showApplyStatus gives any other value the third, fallback label.
     */
    public int status;
    public int vipType;
    public long passportId;

    @Override
    protected View createContentView() {
        binding = VerifyFirendPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            applyId = intent.getStringExtra("APPLY_ID");
            dirName = intent.getStringExtra("DIR_NAME");
            verifyMsg = intent.getStringExtra("VERIFY_MSG");
            // Defaults to 0 when absent; after a successful accept it is passed to the chat page.
            passportId = intent.getLongExtra("PASSPORT_ID", 0);
            coverUrl = intent.getStringExtra("WEB_PAGE_URL");
            expired = intent.getBooleanExtra("EXPIRE_DAYS", false);
            status = intent.getIntExtra("STATUS", 0);
            vipType = intent.getIntExtra("VIP_TYPE", 0);
        }
        // Uses the intent's vipType first; the detail response overwrites it and refreshes the
        // icon.
        StatusIconBinder.update(binding.ivSuccess, vipType);
        ImageLoader.with(context)
                .load(coverUrl)
                .placeholder(R.drawable.avatar_friend)
                .into(binding.ivIcon);
        binding.tvVerifyFailOne.setText(dirName);
        // Shows "-" as a placeholder until loadApplyDetail supplies sourceInfo.
        binding.tvName.setText(getString(R.string.from_name, "-"));
        binding.tvVerifyFail.setText(getString(R.string.request_message,
                TextUtils.isEmpty(verifyMsg) ? "-" : verifyMsg));

        // For example, status 0 with expired false shows the accept and refuse views; expired true
        // with status 0 reaches the fallback label, because status is neither 1 nor 2.
        if (expired || status != 0) {
            showApplyStatus();
        } else {
            binding.twoButtonContainer.setVisibility(View.VISIBLE);
            binding.constraintLayout.setVisibility(View.VISIBLE);
        }

        // The detail is requested whatever the status, so a decided application still shows its
        // source and refusal cause.
        loadApplyDetail();
    }

    @Override
    protected void initAdapter() {
        // twoButtonContainer accepts and constraintLayout refuses; loadData makes these visible
        // only while the application is pending.
        binding.twoButtonContainer.setOnClickListener(this::onPassClick);
        binding.constraintLayout.setOnClickListener(this::onRefuseClick);
    }

    private void onPassClick(View v) {
        EventTracker.trackEvent(context, "applicationDetails_pass");
        // Accepting sends an empty reason.
        processApply(true, "");
    }

    private void onRefuseClick(View v) {
        EventTracker.trackEvent(context, "applicationDetails_refuse");
        // Refusal is not sent here; it waits for the dialog's confirm callback, which carries the
        // reason.
        new AddFriendDialog.AddFriendDialogBuilder(context)
                .setMessage(AccountManager.getInstance().getUserName())
                .setRequestMode(false)
                .setListener(new RefuseConfirmListener(this))
                .show();
    }

    public void loadApplyDetail() {
        showLoadingOverlay();
        // applyId comes straight from the intent extra.
        RequestController.INSTANCE.getFriendApplyDetail(applyId, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errorMsg) {
                hideLoadingOverlay();
                // A null errorMsg falls back to a generic network error toast.
                showToast(errorMsg == null ? "网络异常，请稍后重试" : errorMsg);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCached) {
                hideLoadingOverlay();
                FriendApplyDetail data = (FriendApplyDetail) response.data;
                if (data == null) {
                    // A response without data is treated as an exception, so the user sees the
                    // generic network toast; hideLoadingOverlay then runs a second time.
                    onException(null, null);
                    return;
                }
                vipType = data.vipType;
                StatusIconBinder.update(binding.ivSuccess, vipType);
                binding.tvName.setText(getString(R.string.from_name,
                        TextUtils.isEmpty(data.sourceInfo) ? "-" : data.sourceInfo));
                binding.tvVerifyFail.setText(getString(R.string.request_message, data.getRequestMsg()));
                // The refusal cause view is only ever shown here, never hidden, so an empty
                // responseMsg leaves it in its earlier state.
                if (!TextUtils.isEmpty(data.responseMsg)) {
                    binding.tvTwo.setVisibility(View.VISIBLE);
                    binding.tvTwo.setText(getString(R.string.reject_cause, data.responseMsg));
                }
            }
        });
    }

    /**
     * Reached from the accept click and from RefuseConfirmListener; isAccept and reasonMsg are
     * captured by the callback below.
     */
    public void processApply(boolean isAccept, String reasonMsg) {
        // Uses the showLoading dialog, separate from the overlay used by loadApplyDetail.
        showLoading("处理中...");
        RequestController.INSTANCE.processFriendApply(
                applyId, isAccept, reasonMsg, new HttpCallback() {
                    @Override
                    public void onException(Throwable t, String errorMsg) {
                        dismissLoading();
                        showToast(TextUtils.isEmpty(errorMsg) ? "网络异常，请稍后重试" : errorMsg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        // Refusal failures show the server message as is; accept failures go
                        // through showFriendLimitError, which tracks the friend-limit codes.
                        if (!isAccept) {
                            showToast(msg);
                        } else {
                            showFriendLimitError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean isCached) {
                        dismissLoading();
                        // This page dismisses the refuse dialog only on success; the failure paths
                        // leave it as it is.
                        if (addFriendDialog != null && addFriendDialog.isShowing()) {
                            addFriendDialog.dismiss();
                        }
                        if (isAccept) {
                            EventTracker.trackEvent(context, "applicationDetails_addSuccess");
                            status = 1;
                        } else {
                            EventTracker.trackEvent(context, "applicationDetails_refuseSuccess");
                            status = 2;
                            // Shows the cause from the local reason instead of reloading the
                            // detail.
                            if (!TextUtils.isEmpty(reasonMsg)) {
                                binding.tvTwo.setVisibility(View.VISIBLE);
                                binding.tvTwo.setText(getString(R.string.reject_cause, reasonMsg));
                            }
                        }
                        showApplyStatus();
                        // Only id and status are set on this object; its other fields keep their
                        // defaults.
                        FriendApplyDetail data = new FriendApplyDetail();
                        data.id = applyId;
                        data.status = status;
                        // broadcast the new apply status to other screens
                        EventBus.getDefault().post(new EventMessage(124, data));
                        // The chat opens on top and this page is not finished, so going back
                        // returns to the updated status.
                        if (isAccept) {
                            IntentBuilder.create()
                                    .putLong("PASSPORT_ID", passportId)
                                    .putString("USER_NAME", dirName)
                                    .startActivityTo(context, FriendChatPage.class);
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("好友验证");
    }

    public void showFriendLimitError(int code, String message) {
        // Both limit codes show the same toast; only the tracked event differs.
        if (code == 100201) {
            EventTracker.trackEvent(context, "friendsNewsPg_myUpperLimit_toast");
            showToast(message);
        } else if (code == 100202) {
            EventTracker.trackEvent(context, "friendsNewsPg_othersUpperLimit_toast");
            showToast(message);
        } else {
            showToast(message);
        }
    }

    public void showApplyStatus() {
        // INVISIBLE hides the action views but keeps their layout space, so the status label does
        // not shift the layout.
        binding.twoButtonContainer.setVisibility(View.INVISIBLE);
        binding.constraintLayout.setVisibility(View.INVISIBLE);
        binding.tvOne.setVisibility(View.VISIBLE);
        if (status == 1) {
            binding.tvOne.setText("已添加");
        } else if (status == 2) {
            binding.tvOne.setText("已拒绝");
        } else {
            binding.tvOne.setText("已过期");
        }
    }
}
