/*
 * Shows a small input dialog that either sends a friend request or collects an optional reason for
 * declining one, depending on requestMode. The builder constructs the dialog and shows it, and
 * only then fills in the input, because the input view is looked up in onCreate, which runs during
 * show(). In request mode, confirm posts the text through RequestController and the HTTP callback
 * decides whether to close. In decline mode, confirm hands the text to the AddFriendCallback
 * without closing the dialog. Each dismissal also hides the keyboard and any loading indicator.
 */
package com.alranix.drivepro.widget.addFirendDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;

import app.session.AccountManager;

import util.DensityUtils;
import app.util.StatusBarUtils;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import toast.ToastUtils;

import analytics.EventTracker;

import friend.AddFriendCallback;

public class AddFriendDialog extends AlertDialog {

    private Context context;
    private EditText messageInput;
    private AddFriendCallback listener;
    private long userId;
    private long groupId;
    /**
     * True sends a friend request; false gives the decline variant, which changes the title, the
     * input hint and what confirm does.
     */
    private boolean requestMode;
    private int sourceType;
    /**
     * Created on the first send and reused for later attempts; dismiss() closes it too.
     */
    private LoadingDialogHelper loadingDialog;

    public AddFriendDialog(Context context, long userId, long groupId, boolean requestMode, int sourceType, AddFriendCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.userId = userId;
        this.groupId = groupId;
        this.requestMode = requestMode;
        this.sourceType = sourceType;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing until onCreate has set messageInput, so it must run after show(). In request
     * mode the text becomes the greeting prefix plus message, with null treated as empty, and the
     * cursor goes to the end, capped at 50: for message "abc" the text has 5 characters and the
     * cursor lands at 5.
     */
    private void showDefaultMessage(String message) {
        if (messageInput!=null){
            if (requestMode) {
                messageInput.setText("我是" + (message != null ? message : ""));
                messageInput.setSelection(Math.min(50, messageInput.length()));
            }else {
                messageInput.setHint("请输入拒绝理由，可不填");
            }
            messageInput.requestFocus();
            // Focus is requested first so the keyboard opens for this input.
            KeyboardUtils.showKeyboardForEditText(messageInput);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if(requestMode) {
            EventTracker.track(context, "addFriends_popWindow_cancle");
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        if (requestMode) {
            EventTracker.track(context, "addFriends_popWindow_confirm");
            sendRequest();
        } else {
            if (listener != null) {
                // An empty field yields "" rather than null, and the dialog stays open, so closing
                // it is left to the listener.
                String message = TextUtils.isEmpty(messageInput.getText()) ? "" : messageInput.getText().toString();
                listener.onConfirm(this, message);
            }
        }

    }

    public void sendRequest() {
        // When the field is empty, the input's hint is sent instead; this needs messageInput, so
        // it must only be called after onCreate.
        CharSequence msg = TextUtils.isEmpty(messageInput.getText()) ? messageInput.getHint() : messageInput.getText();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper();
        }
        loadingDialog.showLoadingWithText(context, "发送中...");
        // Every callback closes the loading indicator first. Exceptions and unlisted failure codes
        // keep the dialog open so the user can retry; success and failure codes 100201, 100202 and
        // 100206 close it.
        RequestController.INSTANCE.addFriend(userId, groupId, sourceType, msg.toString(), new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                loadingDialog.dismiss();
                // Falls back to a generic network message when the exception carries none.
                ToastUtils.showToast(context, msg != null ? msg : "网络异常，请稍后重试");
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.dismiss();
                //达到上限
                if (code == 100201) {
                    AddFriendDialog.this.dismiss();
                    // Which event is logged depends on whether the account's VIP type is 4.
                    if(AccountManager.getInstance().getVipType() != 4){
                        EventTracker.track(context, "memberlist_raiseUpperLimit");
                    }else {
                        EventTracker.track(context, "memberlist_myUpperLimit_toast");
                    }
                } else if (code == 100202) {
                    AddFriendDialog.this.dismiss();
                    EventTracker.track(context, "memberlist_othersUpperLimit_toast");
                } else if (code == 100206) {
                    AddFriendDialog.this.dismiss();
                }
                // The server message is shown for every failure code, including the ones that
                // closed the dialog.
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean dataFromCache) {
                loadingDialog.dismiss();
                ToastUtils.showToast(context, "已发送好友请求，请等待对方接受");
                AddFriendDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the input before the window is dismissed; messageInput is
        // still null if dismiss() runs before onCreate.
        if (messageInput != null) {
            KeyboardUtils.hideKeyboard(messageInput);
        }
        super.dismiss();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is 90% of the screen but at most 270dp: a 1080px screen at density 3 gives
            // min(972, 810) = 810px.
            params.width = Math.min((int) (StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dpToPx(context, 270.0f));
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.add_friend_layout);
        messageInput = findViewById(R.id.msg_input);
        TextView title = findViewById(com.alranix.drivepro.R.id.tv_title);
        if (!requestMode) {
            title.setText("拒绝添加");
        } else {
            EventTracker.track(context, "addFriends_popWindow");
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClick(v));
        if (getWindow() != null) {
            // AlertDialog may set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from
            // appearing over the dialog; clearing it and requesting a visible input state lets the
            // keyboard open for messageInput.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }


    /**
     * Collects the dialog's arguments; the defaults are userId -1, groupId 0, request mode on and
     * sourceType 1.
     */
    public static class AddFriendDialogBuilder {

        private Context context;
        private long userId = -1;
        private long groupId;
        private boolean requestMode = true;
        private String message;
        private AddFriendCallback listener;
        private int sourceType = 1;

        public AddFriendDialogBuilder(Context context) {
            this.context = context;
        }

        public AddFriendDialog show() {
            AddFriendDialog dialog = new AddFriendDialog(context, userId, groupId, requestMode, sourceType, listener);
            dialog.show();
            dialog.showDefaultMessage(message);
            return dialog;
        }

        public AddFriendDialogBuilder setRequestMode(boolean requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        public AddFriendDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AddFriendDialogBuilder setListener(AddFriendCallback listener) {
            this.listener = listener;
            return this;
        }

        public AddFriendDialogBuilder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public AddFriendDialogBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public AddFriendDialogBuilder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }
    }
}
