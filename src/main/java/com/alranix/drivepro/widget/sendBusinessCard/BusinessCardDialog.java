/*
 * A dialog that previews a card (sharedCard) and its recipient (targetCard) with an optional
 * message field, then sends the card. Share branches on the target: a team target goes through an
 * HTTP access token, from getAccessToken or, when that lacks a token, from addChatGroup, and then
 * sendCardToGroup. Any other target opens an IM single conversation, whose ConversationCallback
 * calls sendCardToConversation to send the card as a custom JSON message. After the card is sent,
 * non-empty input text follows as a separate message. The loading dialog is created on the first
 * share tap and wraps the requests, and success dismisses the dialog.
 */
package com.alranix.drivepro.widget.sendBusinessCard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import toast.ToastUtils;

import app.env.LoadingDialogHelper;

import util.DensityUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.model.BIMMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.FriendMsgBody;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.chat.BusinessCard;

import df.OnCardActionListener;

import app.env.KeyboardUtils;

import app.util.StatusBarUtils;
import app.util.StringUtils;

import app.bootstrap.ImageLoader;

import app.session.AccountManager;

import analytics.EventTracker;

public class BusinessCardDialog extends AlertDialog {

    /**
     * The card sent as message content and shown in the lower preview block.
     */
    private BusinessCard sharedCard;
    /**
     * The recipient: its isTeamCard picks group versus friend sending, and its id addresses the
     * request.
     */
    private BusinessCard targetCard;
    private EditText messageInput;
    private Context context;
    /**
     * Null until the first onShareClick, and showSendingProgress and hideProgress do nothing while
     * it is null.
     */
    private LoadingDialogHelper loadingDialog;

    public static class Builder {

        private BusinessCard sharedCard;
        private BusinessCard targetCard;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCards(BusinessCard sharedCard, BusinessCard targetCard) {
            this.sharedCard = sharedCard;
            this.targetCard = targetCard;
            return this;
        }

        /**
         * Returns null without showing anything when either card is missing. Otherwise the dialog
         * is created with a null listener and shown at once, so callers get a dialog already on
         * screen.
         */
        public BusinessCardDialog build() {
            if (sharedCard == null || targetCard == null) {
                return null;
            }
            BusinessCardDialog dialog = new BusinessCardDialog(context, sharedCard, targetCard, null);
            dialog.show();
            return dialog;
        }
    }

    public BusinessCardDialog(Context context, BusinessCard sharedCard, BusinessCard targetCard, OnCardActionListener listener) {
        super(context);
        this.context = context;
        this.targetCard = targetCard;
        this.sharedCard = sharedCard;
        // The back key can cancel, but taps outside the dialog do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void showToast(String text) {
        if (context == null) {
            return;
        }
        ToastUtils.showToast(context, text);
    }

    /**
     * Group path: a negative id, a team the account does not belong to, or a banned team each stop
     * with a toast or silently before any request, and progress is shown only after these checks
     * pass.
     */
    private void shareToGroup() {
        if (targetCard == null || targetCard.getId() < 0 ) {
            return;
        }

        Team team = AccountManager.getInstance().findTeam(targetCard.getId());
        if (team == null) {
            showToast("分享失败，非群组成员");
            return;
        }
        if (team.isBanned()) {
            showToast("分享失败，群组状态异常");
            return;
        }

        showSendingProgress();
        RequestController.INSTANCE.getAccessToken(targetCard.getId(), 0L, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Routes failures into onException so both share one handler; a null msg becomes
                // the generic network-error text.
                onException(null, msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                hideProgress();
                msg = msg == null ? "网络异常，请稍后重试" : msg;
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                AccessTokenRes tokenRes = (AccessTokenRes) response.data;
                // Without a usable token or groupId, it falls back to addToChatGroup, which
                // obtains them by joining; the progress shown above stays up across that second
                // request.
                if (tokenRes == null || TextUtils.isEmpty(tokenRes.accessToken) || TextUtils.isEmpty(tokenRes.groupId)) {
                    addToChatGroup();
                } else {
                    sendCardToGroup(tokenRes.groupId, tokenRes.accessToken);
                }
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * A card-level share entry point; the View parameter only fits the View.OnClickListener method
     * reference.
     */
    private void onShareClick(View view) {
        if (targetCard == null || sharedCard == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper();
        }
        if (targetCard.isTeamCard()) {
            shareToGroup();
        } else {
            //发送名片到好友
            if (sharedCard == null || targetCard == null) {
                return;
            }
            // Negative ids return silently, before any progress is shown.
            if (sharedCard.getId() < 0 || targetCard.getId() < 0) {
                return;
            }

            // Conversation creation is asynchronous; ConversationCallback passes the new
            // conversation id to sendCardToConversation. Its failure callback is empty, so no
            // progress or toast appears in that case.
            BIMClient.getInstance().createSingleConversation(targetCard.getId(), new ConversationCallback(BusinessCardDialog.this));
        }
    }

    /**
     * Package-private so ConversationCallback can call it. Blank or null ids return at once. It
     * wraps sharedCard in a FriendMsgBody of type "business_card" with a preview line, a team or
     * user prefix followed by the card name, and sends it as Gson JSON in a custom IM message.
     */
    final void sendCardToConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return;
        }

        showSendingProgress();
        FriendMsgBody friendBody = new FriendMsgBody();
        friendBody.setType("business_card");
        FriendMsgBody.MsgContent content = new FriendMsgBody.MsgContent();
        content.setBusinessCard(sharedCard);
        content.setMsg((sharedCard.isTeamCard() ? "向您分享了[群名片]" : "向您分享了[用户名片]") + sharedCard.getName());
        friendBody.setContent(content);

        BIMMessage message;
        message = BIMClient.getInstance().createCustomMessage(GsonHelper.getInstance().toJson(friendBody));
        BIMClient.getInstance().sendMessage(message, conversationId, new BIMSendCallback() {
            @Override
            public void onSuccess(BIMMessage message) {
                EventTracker.onEvent(context, sharedCard != null && sharedCard.isTeamCard() ? "groupCard_share_success_friends" : "friendCard_share_success_friends");
                // The follow-up text goes only when the target id is above 0, so id 0 passes the
                // earlier >= 0 checks but sends no text. It is sent with a null callback, so its
                // result does not change the success toast.
                if (messageInput != null && targetCard != null && targetCard.getId()> 0) {
                    CharSequence msg = messageInput.getText();
                    if (msg!=null && msg.length() > 0) {
                        BIMClient.getInstance().sendMessage(BIMClient.getInstance().createTextMessage(msg.toString()), conversationId, null);
                    }
                }
                showToast("分享成功");
                hideProgress();
                dismiss();
            }

            @Override
            public void onError(BIMMessage message, BIMErrorCode code) {
                EventTracker.onEvent(context, sharedCard != null && sharedCard.isTeamCard() ? "groupCard_share_fail" : "friendCard_share_fail");
                String tip = "分享失败，好友状态异常";
                // Content-violation and not-friend codes get specific texts; every other code
                // keeps the default friend-status message.
                switch (code) {
                    case BIM_SERVER_MESSAGE_ILLEGAL:
                        tip = "消息发送失败。您发送的消息内容涉嫌违规，请遵守国家法律法规。";
                        break;
                    case BIM_SERVER_NOT_FRIEND:
                    case BIM_SERVER_USER_NOT_FRIENDS:
                        tip = "你还不是Ta的好友，请先添加对方为好友";
                        break;
                    default:
                        break;
                }
                showToast(tip);
                hideProgress();
            }
        });
    }

    /**
     * Returns silently when the card, groupId or token is missing; otherwise posts the card over
     * HTTP with that group's token.
     */
    private void sendCardToGroup(String groupId, String accessToken) {
        if (sharedCard == null || StringUtils.isEmpty(groupId) || StringUtils.isEmpty(accessToken)) {
            return;
        }

        RequestController.INSTANCE.sendBusinessCard(sharedCard, groupId, accessToken, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                onException(null, msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                EventTracker.onEvent(context, sharedCard != null && sharedCard.isTeamCard() ? "groupCard_share_fail" : "friendCard_share_fail");
                hideProgress();
                // A server message is shown after a "share failed" prefix; a null message shows
                // the generic network-error text instead.
                if (msg != null) {
                    msg = "分享失败，" + msg;
                } else {
                    msg = "网络异常，请稍后重试";
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                EventTracker.onEvent(context, sharedCard != null && sharedCard.isTeamCard() ? "groupCard_share_success_group" : "friendCard_share_success_group");
                //附带发送输入的留言
                if (messageInput != null && !StringUtils.isEmpty(groupId) && !StringUtils.isEmpty(accessToken)) {
                    CharSequence msg = messageInput.getText();
                    if (msg!=null && msg.length() > 0) {
                        RequestController.INSTANCE.sendChatMessage(msg.toString(), null, groupId, accessToken, null);
                    }
                }
                showToast("分享成功");
                hideProgress();
                dismiss();
            }
        });
    }

    private void showSendingProgress() {
        if (loadingDialog != null) {
            loadingDialog.showLoadingWithText(context, "发送中...");
        }
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Joins the target group to get an access token, then continues into sendCardToGroup. It
     * returns without a request for a null target or negative id.
     */
    public void addToChatGroup() {
        if (targetCard == null || targetCard.getId() < 0) {
            return;
        }

        RequestController.INSTANCE.addChatGroup(targetCard.getId(), 0L, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                onException(null, msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                EventTracker.onEvent(context, sharedCard != null && sharedCard.isTeamCard() ? "groupCard_share_fail" : "friendCard_share_fail");
                hideProgress();
                if (msg != null) {
                    msg = "分享失败，" + msg;
                } else {
                    msg = "网络异常，请稍后重试";
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                AccessTokenRes tokenRes = (AccessTokenRes) response.data;
                // A response without a token or groupId is treated as an error; this.onException
                // is the anonymous callback's own method, and its null msg yields the generic
                // network text.
                if (tokenRes == null || TextUtils.isEmpty(tokenRes.accessToken) || TextUtils.isEmpty(tokenRes.groupId)) {
                    // 非预期返回值都认为是出错了
                    this.onException(null, null);
                } else {
                    sendCardToGroup(tokenRes.groupId, tokenRes.accessToken);
                }
            }
        });


    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard tied to the input before the window goes away, so it does not
        // stay on screen after dismissal.
        if (messageInput != null) {
            KeyboardUtils.hideKeyboard(messageInput);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This AppCompat setting is static, so enabling vector drawables from resources here
        // applies process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is the smaller of 90% of the screen and 270dp. For example, a 1080px screen at
            // density 3 gives min(972, 810) = 810px.
            layoutParams.width = Math.min((int)(StatusBarUtils.getScreenWidth(context) * 0.9f), DensityUtils.dp2px(context, 270.0F));
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.business_card_dialog_layout);

        messageInput = (EditText)findViewById(R.id.editText);
        if (targetCard != null) {
            RoundedImageView avatarView = (RoundedImageView) findViewById(R.id.toAvatarImageView);
            TextView nameView = findViewById(R.id.toNameView);

            // User targets get a 16dp corner radius; team targets keep the radius from the layout.
            if (!targetCard.isTeamCard()) {
                avatarView.setCornerRadius(DensityUtils.dp2px(context, 16.0F));
            }
            //加载头像
            ImageLoader.with(context).load(targetCard.getAvatar())
                    .placeholder(targetCard.isTeamCard() ? R.drawable.default_team_avatar : R.drawable.default_avatar)
                    .into(avatarView);
            nameView.setText(targetCard.getName());
        }

        if (sharedCard != null) {
            RoundedImageView avatarView = (RoundedImageView) findViewById(R.id.avatarImageView);
            TextView nameView = findViewById(R.id.nameView);
            TextView idView = findViewById(R.id.groupIdView);
            // User cards get a 36dp radius and their Quqi number; team cards show the group id
            // instead.
            if (!sharedCard.isTeamCard()) {
                avatarView.setCornerRadius(DensityUtils.dp2px(context, 36.0F));
                idView.setText("曲奇号:" + sharedCard.getUserQuqiId());
            } else {
                idView.setText("群组ID:" + sharedCard.getId());
            }
            ImageLoader.with(context).load(sharedCard.getAvatar())
                    .placeholder(sharedCard.isTeamCard() ? R.drawable.default_team_avatar : R.drawable.default_avatar)
                    .into(avatarView);
            nameView.setText(sharedCard.getName());
        }

        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_share).setOnClickListener(this::onShareClick);

        if (getWindow() != null) {
            // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the input method
            // hidden; clearing it lets the keyboard open for the message field.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
