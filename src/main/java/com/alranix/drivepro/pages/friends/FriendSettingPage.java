/*
 * Drives the friend settings screen through IM SDK calls and HTTP requests. initAdapter reads the
 * conversation id and passport id from the intent and registers the listeners, and loadData
 * depends on those ids. loadData fetches the friend's full info, then either reads the existing
 * conversation or creates a single conversation first, and sets the switches to the stored mute
 * and pin state. Switch toggles call the IM service and revert the switch on failure. Remark
 * changes and deletion go to the HTTP server first, and the IM SDK is only updated after the
 * server accepts the change.
 */
package com.alranix.drivepro.pages.friends;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.env.SwitchButtons;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserFullInfo;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FriendSettingPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.friendsAndTeams.FriendsAndTeamsPage;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import analytics.EventTracker;

import callback.ConfirmCallback;

import input.InputConfirmListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings for one friend: mute and pin switches on the shared conversation, remark editing, card
 * sharing, reporting and deletion. Each IM call is skipped when SessionState chatEnabled is false.
 */
public class FriendSettingPage extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FriendSettingPageLayoutBinding binding;
    /**
     * Null or empty when the intent carries no CONVERSATION_ID; in that case loadData fills it
     * once createSingleConversation succeeds.
     */
    private String conversationId;
    /**
     * Taken from the PASSPORT_ID extra and used as the friend's id in every HTTP and IM call, and
     * as a string in deleteFriend and getFriendInfo.
     */
    private long passportId;
    /**
     * Null until getUserFullInfo succeeds; the remark dialog and modifyRemarkName fall back to
     * other values while it is null.
     */
    private BIMUserFullInfo userInfo;


    @Override
    protected View createContentView() {
        // Every other method reaches the views through this binding.
        binding = FriendSettingPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Both switches start unchecked. They stay that way when chatEnabled is false or the
     * conversation lookup fails. A missing PASSPORT_ID extra gives 0, which still passes the >= 0
     * check.
     */
    @Override
    protected void loadData() {
        binding.switchSecond.setChecked(false);
        binding.switchFirst.setChecked(false);
        if (!SessionState.getInstance().chatEnabled){
            return;
        }
        if (passportId >= 0){
            BIMClient.getInstance().getService(BIMContactExpandService.class).getUserFullInfo(passportId, new BIMResultCallback<BIMUserFullInfo>() {
                @Override
                public void onSuccess(BIMUserFullInfo info) {
                    // A null result leaves userInfo null, so the remark dialog opens with empty
                    // text.
                    if (info == null){
                        return;
                    }
                    userInfo = info;
                    AppLogger.logInfo("getUserFullInfo isFriend: "+ info.isFriend());
                    //如果已经不是好友了（删除了）
                    if (!info.isFriend()){
                        // For someone who is no longer a friend, the share, report and delete
                        // entries are hidden, and only the remark and the switches stay available.
                        binding.itemFourth.setVisibility(View.GONE);
                        binding.itemFifth.setVisibility(View.GONE);
                        binding.statusText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(BIMErrorCode code) {
                }
            });
            if (!SessionState.getInstance().chatEnabled){
                return;
            }
            // With a known id the settings are read at once; otherwise a single conversation with
            // this passport id is created first.
            if (conversationId != null && !conversationId.isEmpty()){
                loadConversation();
            }else {
                // The switches stay disabled while the conversation is created, so no toggle can
                // fire without an id. They are re-enabled only on success; if creation fails they
                // stay disabled.
                ViewUtils.disable(binding.switchFirst);
                ViewUtils.disable(binding.switchSecond);
                BIMClient.getInstance().createSingleConversation(passportId, new BIMResultCallback<BIMConversation>() {
                    @Override
                    public void onSuccess(BIMConversation conversation) {
                        // Kept for later toggles and for deleteConversation in deleteFriend.
                        conversationId = conversation.getConversationID();
                        ViewUtils.enable(binding.switchFirst);
                        ViewUtils.enable(binding.switchSecond);
                        loadConversation();
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {

                    }
                });
            }

        }
    }

    private void loadConversation(){
        if (!SessionState.getInstance().chatEnabled){
            return;
        }
        BIMClient.getInstance().getConversation(conversationId, new BIMResultCallback<BIMConversation>() {
            @Override
            public void onSuccess(BIMConversation conversation) {
                //获取消息设置
                SwitchButtons.setCheckedSilently(binding.switchSecond, conversation.isStickTop(), FriendSettingPage.this);
                SwitchButtons.setCheckedSilently(binding.switchFirst, conversation.isMute(), FriendSettingPage.this);
            }

            @Override
            public void onFailed(BIMErrorCode code) {

            }
        });
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            // Missing extras give a null conversationId and a passportId of 0.
            conversationId = getIntent().getStringExtra("CONVERSATION_ID");
            passportId = getIntent().getLongExtra("PASSPORT_ID", 0);
        }
        // itemThird edits the remark, itemFourth shares the friend's card, itemFifth opens the
        // report page and statusText deletes the friend.
        binding.itemFourth.setOnClickListener(this);
        binding.itemFifth.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.itemThird.setOnClickListener(this);
        binding.switchSecond.setOnCheckedChangeListener(this);
        binding.switchFirst.setOnCheckedChangeListener(this);
    }

    /**
     * Removes the friend on the server, then in the IM contact service, then deletes the local
     * conversation. Once the server accepts, the page always finishes with RESULT_OK, even if the
     * IM step fails.
     */
    public void deleteFriend(){
        showLoading("删除中...");
        RequestController.INSTANCE.deleteFriend("" + passportId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {

                // With chat off, the IM steps are skipped and the page closes right after the
                // server deletion.
                if (!SessionState.getInstance().chatEnabled){
                    dismissLoading();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                BIMClient.getInstance().getService(BIMContactExpandService.class).deleteFriend(passportId, new BIMSimpleCallback() {

                    @Override
                    public void onSuccess() {

                        // 删除会话
                        BIMClient.getInstance().deleteConversation(conversationId,null);

                        // Posts event code 125 with the conversation id on the default EventBus
                        // before the page closes.
                        EventMessage eventMessage = new EventMessage(125, conversationId);
                        EventBus.getDefault().post(eventMessage);

                        //结束进度
                        dismissLoading();

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {
                        dismissLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String msg) {
                //结束进度
                dismissLoading();
                // On a server failure the page stays open and only the message is shown.
                showToast(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                //结束进度
                dismissLoading();
                showToast(TextUtils.isEmpty(msg)?"网络异常，请稍后重试":msg);
            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("好友设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.itemThird:
                EventTracker.track(context, "friendSettings_remarks");
                // The dialog text prefers the alias and falls back to the nickname when the alias
                // is null or empty; it stays empty while userInfo is null.
                String name = "";
                if (userInfo != null){
                    name = userInfo.getAlias();
                    if (name == null || name.isEmpty()){
                        name = userInfo.getNickName();
                    }
                }
                NewInputDialog.Builder builder = new NewInputDialog.Builder(context)
                        .setTitle("设置好友备注").setMaxLength(15).setText(name).setHint("最多输入15个字符")
                        .setCallback(new InputConfirmListener(){

                            @Override
                            public void onConfirm(NewInputDialog dialog, String content) {
                                // A null entry becomes an empty string, so confirming an empty
                                // field clears the remark instead of being ignored.
                                if(content == null){
                                    content = "";
                                }
                                modifyRemarkName(dialog, content);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                builder.create();
                break;
            case R.id.itemFourth:
                EventTracker.track(context, "friendSetup_shareFriend_click");
                showDefaultLoading();
                // Fetches the friend's name, avatar and user id from the server and sends them as
                // a BusinessCard JSON string in SELECTED_DATA to FriendsAndTeamsPage.
                RequestController.INSTANCE.getFriendInfo(""+passportId, new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse response, boolean isCache) {
                        dismissLoading();
                        // An empty response only hides the loading view, with no message.
                        if (response == null || response.data == null){
                            return;
                        }
                        IntentBuilder.create().putString("SELECTED_DATA",
                                GsonHelper.getInstance().toJson(new BusinessCard(1,
                                        passportId,
                                        ((FriendInfo)response.data).name,
                                        ((FriendInfo)response.data).avatar).setUserQuqiId(((FriendInfo)response.data).userQuqiId))).startActivityTo(context, FriendsAndTeamsPage.class);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        dismissLoading();
                        // Passes the failure to onException, which shows the message or a default
                        // network text when msg is null.
                        onException(null, msg);
                    }

                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        showToast(msg == null?"网络异常，请稍后重试":msg);
                    }
                });
                break;
            case R.id.status_text:
                EventTracker.track(context, "friendSettings_delete");
                // Deletion runs only after the user confirms in the dialog.
                new NewCommonDialog.Builder(context)
                        .setTitle("删除好友")
                        .setMessage("删除后，你和Ta都会从彼此的好友列表中消失，确定要删除吗？")
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                deleteFriend();
                            }

                            @Override
                            public void onCancel(boolean dismissInvoke) {

                            }
                        }).build().show();
                break;
            case R.id.itemFifth:
                // The report page gets the friend's passport id in its URL parameter.
                WebPageLauncher.openWebUrl(context, "report_passport_id="+passportId);
                break;
        }
    }

    public void modifyRemarkName(NewInputDialog originDialog, String newName){
        AppLogger.logInfo("modifyRemarkName: userId = "+passportId+"  newName = "+newName);
        // A negative passport id is rejected here. An empty name is allowed and is sent to the
        // server.
        if (passportId < 0 || newName == null){
            return;
        }
        showLoading(null);
        RequestController.INSTANCE.setFriendRemark(passportId, newName, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // The input dialog closes only after the server accepts the remark, so on failure
                // it stays open for another try.
                if (null != originDialog && originDialog.isShowing()) {
                    originDialog.dismiss();
                }

                FriendInfo friendInfo = new FriendInfo();
                friendInfo.id = conversationId;
                friendInfo.passportId = passportId;
                // Name for the event: the new remark, or the profile nickname when the remark was
                // cleared. For example, if the remark is cleared while userInfo is null, the name
                // is empty and no event is posted.
                if (!newName.isEmpty()){
                    friendInfo.name = newName;
                }else if(userInfo != null){
                    friendInfo.name = userInfo.getUserProfile().getNickName();
                }else {
                    friendInfo.name = newName;
                }
                if (friendInfo.name != null && !friendInfo.name.isEmpty()){
                    // Event code 126 carries a FriendInfo with the conversation id, the passport
                    // id and the display name.
                    EventMessage eventMessage = new EventMessage(126, friendInfo);
                    EventBus.getDefault().post(eventMessage);
                }
                if (userInfo != null){
                    // The cached alias is updated before the IM call, so reopening the dialog
                    // shows the new remark even if the IM update fails.
                    userInfo.getFriendInfo().setAlias(newName);
                    if (!SessionState.getInstance().chatEnabled){
                        dismissLoading();
                        showToast("设置成功");
                        return;
                    }
                    // Both callbacks show the success toast, because the server has already stored
                    // the remark.
                    BIMClient.getInstance().getService(BIMContactExpandService.class).updateFriendAlias(passportId, newName, new BIMSimpleCallback() {
                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            showToast("设置成功");
                        }

                        @Override
                        public void onFailed(BIMErrorCode code) {
                            dismissLoading();
                            showToast("设置成功");
                        }
                    });
                }else {
                    dismissLoading();
                    showToast("设置成功");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(TextUtils.isEmpty(msg)?"网络异常，请稍后重试":msg);
            }
        });
    }

    public void showSettingError(BIMErrorCode errorCode){
        // The two not-friend error codes get a hint that the user must chat first; any other code
        // gets a generic failure message.
        if (errorCode == BIMErrorCode.BIM_SERVER_USER_NOT_FRIENDS || errorCode == BIMErrorCode.BIM_SERVER_NOT_FRIEND){
            showToast("先发起好友聊天才能设置哦~");
        }else {
            showToast("设置失败");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()){
            case R.id.switch_first:
                // With chat off or no conversation id, the toggle sends no request, and the switch
                // keeps whatever state the user gave it.
                if (!SessionState.getInstance().chatEnabled){
                    return;
                }
                if (conversationId == null || conversationId.isEmpty()){
                    return;
                }
                if (checked){
                    EventTracker.track(context, "friendSettings_noReminder");
                }
                //开始同步修改免打扰状态
                button.setEnabled(false);
                BIMClient.getInstance().muteConversation(conversationId, checked, new BIMSimpleCallback() {
                    @Override
                    public void onSuccess() {
                        button.setEnabled(true);
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {
                        //修改失败状态回滚
                        button.setEnabled(true);
                        // The rollback sets !checked through setCheckedSilently with this page
                        // passed as the listener, then shows the mapped error.
                        SwitchButtons.setCheckedSilently(binding.switchFirst, !checked, FriendSettingPage.this);
                        showSettingError(code);
                    }
                });
                break;

            case R.id.switch_second:
                // Same flow as the mute switch, but it changes the conversation's pinned state
                // through stickTopConversation.
                if (!SessionState.getInstance().chatEnabled){
                    return;
                }
                if (conversationId == null || conversationId.isEmpty()){
                    return;
                }
                if (checked){
                    EventTracker.track(context, "friendSettings_pinIt");
                }
                //开始同步修改置顶状态
                button.setEnabled(false);
                BIMClient.getInstance().stickTopConversation(conversationId, checked, new BIMSimpleCallback() {
                    @Override
                    public void onSuccess() {
                        button.setEnabled(true);
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {
                        //修改失败状态回滚
                        button.setEnabled(true);
                        // Reverts the pin switch to its previous state after a failed request.
                        SwitchButtons.setCheckedSilently(binding.switchSecond, !checked, FriendSettingPage.this);
                        showSettingError(code);
                    }
                });
                break;
        }
    }
}
