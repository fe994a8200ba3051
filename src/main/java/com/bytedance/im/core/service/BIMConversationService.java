/*
 * Links the app's conversation API to the core's stored conversations. Queries read
 * IMConversationDao first and fall back to server requests sent through IMBaseHandler subclasses;
 * every server description of a conversation passes through saveConversation, which merges it into
 * the store, tells ConversationListModel and starts a message repair check. Because init registers
 * this service as an observer of that model, those create, update and delete events come back to
 * the observer methods below, which post them to the listeners on the main thread and then push
 * the new total unread count. The synced flag makes the first top-of-list query after each login
 * fetch from the server. Ext and draft edits change only the store, while mute, pin and delete
 * change it only after the server accepts.
 */
package com.bytedance.im.core.service;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMemberRole;
import com.bytedance.im.core.api.interfaces.BIMConversationListListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMConversationListResult;
import com.bytedance.im.core.api.model.BIMGroupInfo;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMUnReadInfo;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.link.handler.MarkConversationMessageReadHandler;
import com.bytedance.im.core.internal.link.handler.NewMsgNotifyHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.IConversationListObserver;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.ConversationsListPolicy;
import com.bytedance.im.core.proto.ConversationsListRequestBody;
import com.bytedance.im.core.proto.CreateConversationV2RequestBody;
import com.bytedance.im.core.proto.DeleteConversationRequestBody;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Participant;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody;
import com.bytedance.im.core.repair.RepairManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations of the logged-in user: created and fetched from the server, kept in the core's
 * store, and reported to the app's BIMConversationListListeners on the main thread. Group
 * management is not offered by the server the app talks to, so those calls fail with
 * BIM_PARAMETER_ERROR.
 */
public class BIMConversationService implements InnerService, IConversationListObserver {
    private static final String TAG = "BIMConversationService";
    /** Read receipts are offered for conversations up to this many members. */
    private static final int READ_RECEIPT_MAX_NUM = 20;

    /**
     * Iteration works on a snapshot, so adding or removing a listener during a notification does
     * not affect that pass.
     */
    private final List<BIMConversationListListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Cleared on login and logout and set only after a successful server list fetch; written from
     * the network callback and read by callers, hence volatile.
     */
    private volatile boolean synced;

    @Override
    public void init(Application application, IMAccessor imAccessor) {
        // Without this registration the observer methods below are never called, and listeners
        // hear nothing of server-side changes.
        ConversationListModel.inst().addObserver(this);
    }

    /**
     * Syncs the conversation list after login, which also pulls the messages sent while the user
     * was away.
     */
    @Override
    public void onLogin(Application application, long uid) {
        // Reset first so that the cursor 0 query below goes to the server instead of answering
        // from the store.
        synced = false;
        // The result is discarded and a failure only logged; Integer.MAX_VALUE makes the local
        // page after the sync unbounded.
        getConversationList(0, Integer.MAX_VALUE, new BIMResultCallback<BIMConversationListResult>() {
            @Override
            public void onSuccess(BIMConversationListResult result) {
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                IMLog.i(TAG, "conversation sync after login failed " + code);
            }
        });
    }

    @Override
    public void onLogout() {
        synced = false;
    }

    public int getReadReceiptMaxNum() {
        return READ_RECEIPT_MAX_NUM;
    }

    public void addConversationListener(BIMConversationListListener listener) {
        // A null listener is ignored; adding the same listener twice makes it notified twice.
        if (listener != null) listeners.add(listener);
    }

    public void removeConversationListener(BIMConversationListListener listener) {
        listeners.remove(listener);
    }

    // ---- queries ----

    /**
     * The stored conversation, or the server's when it is not stored yet.
     */
    public void getConversation(final String conversationId, final BIMResultCallback<BIMConversation> callback) {
        if (TextUtils.isEmpty(conversationId)) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // A stored conversation answers at once with no server contact, so this call never
        // refreshes one that is already stored.
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation != null) {
            if (callback != null) callback.onSuccess(new BIMConversation(conversation));
            return;
        }
        GetConversationInfoV2RequestBody.Builder body = new GetConversationInfoV2RequestBody.Builder().conversation_id(conversationId);
        // ConversationInfoHandler stores the server's answer through saveConversation before it
        // reaches the callback.
        new ConversationInfoHandler(IMCMD.GET_CONVERSATION_INFO_V2, callback).send(
                new RequestBody.Builder().get_conversation_info_v2_body(body.build()).build());
    }

    public void getConversationByShortID(long shortId, boolean refreshFromServer, final BIMResultCallback<BIMConversation> callback) {
        Conversation conversation = IMConversationDao.getConversationByShortId(shortId);
        // refreshFromServer forces the server request even when the conversation is stored; the
        // answer then overwrites the stored copy.
        if (conversation != null && !refreshFromServer) {
            if (callback != null) callback.onSuccess(new BIMConversation(conversation));
            return;
        }
        GetConversationInfoV2RequestBody body = new GetConversationInfoV2RequestBody.Builder().conversation_short_id(shortId).build();
        new ConversationInfoHandler(IMCMD.GET_CONVERSATION_INFO_V2, callback).send(
                new RequestBody.Builder().get_conversation_info_v2_body(body).build());
    }

    public void getConversationByShortIDList(final List<Long> shortIDList, final boolean refreshFromServer, final BIMResultCallback<List<BIMConversation>> callback) {
        if (shortIDList == null || shortIDList.isEmpty()) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        final List<BIMConversation> result = new ArrayList<>();
        // A one-element array so the anonymous callbacks can count down; the callback fires when
        // the last lookup, success or failure, has answered.
        final int[] pending = {shortIDList.size()};
        for (Long shortId : shortIDList) {
            getConversationByShortID(shortId, refreshFromServer, new BIMResultCallback<BIMConversation>() {
                @Override
                public void onSuccess(BIMConversation conversation) {
                    // Conversations are added in the order their lookups answer, not in the order
                    // of shortIDList.
                    result.add(conversation);
                    if (--pending[0] == 0 && callback != null) callback.onSuccess(result);
                }

                @Override
                public void onFailed(BIMErrorCode code) {
                    // A failed lookup is left out but still counted, so the callback always gets
                    // onSuccess, with an empty list if every lookup fails.
                    if (--pending[0] == 0 && callback != null) callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * A page of conversations, pinned first and then newest first. cursor 0 starts at the top
     * (fetching the list from the server on the first call after login); another cursor continues
     * below the sort order it names.
     */
    public void getConversationList(final long cursor, final int count, final BIMResultCallback<BIMConversationListResult> callback) {
        if (cursor == 0 && !synced) {
            // The sync asks only for one-to-one chats, at most 500 of them, starting from cursor
            // 0.
            ConversationsListRequestBody body = new ConversationsListRequestBody.Builder()
                    .conv_type(ConversationType.ONE_TO_ONE_CHAT)
                    .policy(ConversationsListPolicy.ALL)
                    .cursor(0L)
                    .limit(500L)
                    .build();
            new IMBaseHandler<Boolean>(IMCMD.GET_CONVERSATION_LIST.getValue(), new IRequestListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Only a successful fetch marks the list synced; the page is then built from
                    // the store, which now holds the server's conversations.
                    synced = true;
                    callback.onSuccess(localPage(cursor, count));
                }

                @Override
                public void onFailure(IMError error) {
                    IMLog.i(TAG, "sync conversation list failed " + error);
                    // On failure the caller still gets the stored page, and synced stays false so
                    // the next cursor 0 query tries the server again.
                    callback.onSuccess(localPage(cursor, count));
                }
            }) {
                @Override
                protected boolean isSuccess(RequestItem item) {
                    return item.isSuccess() && item.getResponse().body != null && item.getResponse().body.conversations_list_body != null;
                }

                @Override
                protected void handleResponse(RequestItem item, Runnable next) {
                    if (!isSuccess(item)) {
                        callbackError(item);
                        return;
                    }
                    // Each conversation goes through saveConversation, so listeners hear of every
                    // created or updated conversation before the page is returned.
                    for (ConversationInfoV2 info : item.getResponse().body.conversations_list_body.conversation_v2_list) {
                        saveConversation(info);
                    }
                    callbackResult(Boolean.TRUE);
                }

                void send() {
                    sendRequest(new RequestBody.Builder().conversations_list_body(body).build());
                }
            }.send();
            return;
        }
        // A non-zero cursor, or a repeat top-of-list query after the sync, is answered from the
        // store alone.
        if (callback != null) callback.onSuccess(localPage(cursor, count));
    }

    /**
     * Builds a page in the order getAllConversation returns, taking at most count entries below
     * the cursor. Example with count 2 and eligible sort orders 50, 40, 30: the page is 50 and 40,
     * next is 40 and hasMore is true; a call with cursor 40 skips 50 and 40 and returns 30 with
     * hasMore false. With count 0 the page is empty and hasMore is true when any conversation
     * qualifies.
     */
    private BIMConversationListResult localPage(long cursor, int count) {
        List<BIMConversation> page = new ArrayList<>();
        long next = 0;
        boolean hasMore = false;
        for (Conversation conversation : IMConversationDao.getAllConversation()) {
            // && binds tighter than ||, so a conversation still waiting for its info is skipped at
            // every cursor, while the sort order check applies only when cursor is positive.
            if (cursor > 0 && conversation.getSortOrder() >= cursor || conversation.isWaitingInfo()) continue;
            // hasMore becomes true only when one more qualifying conversation exists beyond a full
            // page.
            if (page.size() >= count) {
                hasMore = true;
                break;
            }
            page.add(new BIMConversation(conversation));
            next = conversation.getSortOrder();
        }
        return new BIMConversationListResult(page, next, hasMore);
    }

    /**
     * Members come only from the local member store, which saveConversation fills from the first
     * page of participants in a server answer.
     */
    public void getGroupMemberList(String conversationId, BIMResultCallback<List<BIMMember>> callback) {
        List<BIMMember> list = new ArrayList<>();
        for (Member member : IMConversationMemberDao.getMemberList(conversationId)) {
            list.add(new BIMMember(member));
        }
        if (callback != null) callback.onSuccess(list);
    }

    /**
     * Unread messages over all conversations, and over those not muted.
     */
    public void getTotalUnreadCount(BIMResultCallback<BIMUnReadInfo> callback) {
        if (callback != null) callback.onSuccess(computeUnread());
    }

    /**
     * Sums each stored conversation's unread count; muted conversations count toward the total but
     * not toward the second figure.
     */
    private BIMUnReadInfo computeUnread() {
        long total = 0;
        long withoutMute = 0;
        for (Conversation conversation : IMConversationDao.getAllConversation()) {
            total += conversation.getUnreadCount();
            if (!conversation.isMute()) withoutMute += conversation.getUnreadCount();
        }
        return new BIMUnReadInfo(total, withoutMute);
    }

    // ---- creation ----

    /**
     * The one-to-one conversation with uid; the server creates it when it does not exist.
     */
    public void createSingleConversation(long uid, final BIMResultCallback<BIMConversation> callback) {
        // A uid of zero or below fails at once without touching the store or the server.
        if (uid <= 0) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        Conversation stored = IMConversationDao.getConversation(ConversationModel.findConversationIdByUid(0, uid));
        // A stored conversation without a positive short id is treated as not yet known to the
        // server and is created there.
        if (stored != null && stored.getConversationShortId() > 0) {
            if (callback != null) callback.onSuccess(new BIMConversation(stored));
            return;
        }
        // The request names only the other user as participant and asks for a persistent
        // one-to-one conversation.
        CreateConversationV2RequestBody body = new CreateConversationV2RequestBody.Builder()
                .conversation_type(ConversationType.ONE_TO_ONE_CHAT.getValue())
                .participants(Collections.singletonList(uid))
                .persistent(true)
                .build();
        new ConversationInfoHandler(IMCMD.CREATE_CONVERSATION_V2, callback).send(
                new RequestBody.Builder().create_conversation_v2_body(body).build());
    }

    public void createGroupConversation(BIMGroupInfo info, List<Long> memberUidList, BIMResultCallback<BIMConversation> callback) {
        // Group creation always fails with BIM_PARAMETER_ERROR and sends nothing.
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    // ---- changes ----

    /**
     * Marks everything up to the last message read, here and on the server.
     */
    public void markConversationRead(String conversationId, BIMSimpleCallback callback) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // Uses the stored last message index, so every message the conversation knows of counts as
        // read.
        markConversationReadWithIndex(conversationId, conversation.getLastMessageIndex(), callback);
    }

    /**
     * Marks messages up to readIndex read: the unread count becomes the number of later messages
     * from others.
     */
    public void markConversationReadWithIndex(String conversationId, long readIndex, final BIMSimpleCallback callback) {
        final Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // The read index only moves forward; a smaller readIndex keeps the stored one, and that
        // stored value is what the server is sent below.
        if (readIndex > conversation.getReadIndex()) conversation.setReadIndex(readIndex);
        long unread = 0;
        // Counts stored messages above the read index that were not sent by this user. Example:
        // read index 5 and messages 4, 5, 6 (own) and 7 give an unread count of 1.
        for (com.bytedance.im.core.model.Message message : IMMsgDao.getConversationMessages(conversationId)) {
            if (message.getIndex() > conversation.getReadIndex() && !message.isSelf()) unread++;
        }
        // The store and the listeners are updated before the server is asked, so the local change
        // stays even if the request fails.
        conversation.setUnreadCount(unread);
        IMConversationDao.insertOrUpdate(conversation);
        onUpdateConversation(conversation, 0);
        notifyRead(conversation);
        // The callback reports only the server's answer to the read mark.
        new MarkConversationMessageReadHandler(new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(toErrorCode(error));
            }
        }).mark(conversation.getConversationShortId(), conversationId, conversation.getConversationType(), conversation.getReadIndex());
    }

    /**
     * Replaces the conversation's core ext on this device only, with a copy of the given map; a
     * null map clears it. No request is sent.
     */
    public void setConversationCoreExt(String conversationId, Map<String, String> ext, BIMResultCallback<BIMConversation> callback) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // A conversation stored without core info gets an empty one so the ext has somewhere to
        // live.
        if (conversation.getCoreInfo() == null) conversation.setCoreInfo(new ConversationCoreInfo());
        conversation.getCoreInfo().setExt(ext == null ? new HashMap<String, String>() : new HashMap<>(ext));
        saveAndNotify(conversation, callback);
    }

    public void setConversationMyExt(String conversationId, Map<String, String> ext, BIMResultCallback<BIMConversation> callback) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // Replaces the user's own ext in the setting info on this device only; a null map clears
        // it.
        conversation.getSettingInfo().setExt(ext == null ? new HashMap<String, String>() : new HashMap<>(ext));
        saveAndNotify(conversation, callback);
    }

    public void setConversationLocalExt(String conversationId, Map<String, String> ext, BIMResultCallback<BIMConversation> callback) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // Local ext stays on this device; saveConversation never overwrites it.
        conversation.setLocalExt(ext == null ? new HashMap<String, String>() : new HashMap<>(ext));
        saveAndNotify(conversation, callback);
    }

    /**
     * An unknown conversation is ignored silently; the draft time comes from the
     * server-synchronised clock, not the device clock.
     */
    public void setConversationDraft(String conversationId, String draft) {
        Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) return;
        conversation.setDraftContent(draft);
        conversation.setDraftTime(IMClient.getServerNtpTime());
        saveAndNotify(conversation, null);
    }

    public void stickTopConversation(String conversationId, boolean stick, BIMSimpleCallback callback) {
        // A null mute tells updateSetting to leave mute as it is.
        updateSetting(conversationId, null, stick, callback);
    }

    public void muteConversation(String conversationId, boolean mute, BIMSimpleCallback callback) {
        // A null stickTop tells updateSetting to leave pin as it is.
        updateSetting(conversationId, mute, null, callback);
    }

    /**
     * Mute and pin are the user's settings of the conversation, kept by the server; the stored
     * conversation changes once the server has them.
     */
    private void updateSetting(final String conversationId, final Boolean mute, final Boolean stickTop, final BIMSimpleCallback callback) {
        final Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // The server gets both flags at once, so the one not being changed is sent with its
        // current stored value.
        SetConversationSettingInfoRequestBody body = new SetConversationSettingInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .is_mute(mute == null ? conversation.isMute() : mute)
                .is_stick_top(stickTop == null ? conversation.isStickTop() : stickTop)
                .build();
        new IMBaseHandler<Boolean>(IMCMD.SET_CONVERSATION_SETTING_INFO.getValue(), simpleListener(callback)) {
            @Override
            protected boolean isSuccess(RequestItem item) {
                return item.isSuccess();
            }

            @Override
            protected void handleResponse(RequestItem item, Runnable next) {
                if (!isSuccess(item)) {
                    callbackError(item);
                    return;
                }
                // The stored conversation changes only after the server accepts, and only the flag
                // that was asked for.
                if (mute != null) conversation.getSettingInfo().setMute(mute);
                if (stickTop != null) conversation.getSettingInfo().setStickTop(stickTop);
                IMConversationDao.insertOrUpdate(conversation);
                onUpdateConversation(conversation, 0);
                callbackResult(Boolean.TRUE);
            }

            void send() {
                sendRequest(new RequestBody.Builder().set_conversation_setting_info_body(body).build());
            }
        }.send();
    }

    /**
     * Removes the conversation and its messages for this user.
     */
    public void deleteConversation(final String conversationId, final BIMSimpleCallback callback) {
        // An unknown conversation fails with BIM_PARAMETER_ERROR before any request is sent.
        final Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        DeleteConversationRequestBody body = new DeleteConversationRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .build();
        new IMBaseHandler<Boolean>(IMCMD.DELETE_CONVERSATION.getValue(), simpleListener(callback)) {
            @Override
            protected boolean isSuccess(RequestItem item) {
                return item.isSuccess();
            }

            @Override
            protected void handleResponse(RequestItem item, Runnable next) {
                if (!isSuccess(item)) {
                    callbackError(item);
                    return;
                }
                // Messages are removed before the conversation, and the model's delete event then
                // reaches onDeleteConversation here, which tells the listeners.
                IMMsgDao.deleteConversationMessages(conversationId);
                IMConversationDao.delete(conversationId);
                ConversationListModel.inst().onDeleteConversation(conversation);
                callbackResult(Boolean.TRUE);
            }

            void send() {
                sendRequest(new RequestBody.Builder().delete_conversation_body(body).build());
            }
        }.send();
    }

    /**
     * This and the other group management methods below always fail with BIM_PARAMETER_ERROR and
     * send nothing.
     */
    public void addGroupMemberList(String conversationId, List<Long> memberUidList, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void removeGroupMemberList(String conversationId, List<Long> memberUidList, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void leaveGroup(String conversationId, boolean leave, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void dissolveGroup(String conversationId, boolean verify, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void setGroupName(String conversationId, String name, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void setGroupNotice(String conversationId, String notice, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    public void setGroupMemberRole(String conversationId, List<Long> memberUidList, BIMMemberRole role, BIMSimpleCallback callback) {
        fail(callback, BIMErrorCode.BIM_PARAMETER_ERROR);
    }

    // ---- server answers ----

    /**
     * Stores a conversation as the server describes it, keeping what only this device knows
     * (draft, local ext).
     */
    static Conversation saveConversation(ConversationInfoV2 info) {
        // Merges one server description into the stored conversation, creating it when it is not
        // stored, then notifies the model and starts a repair check. Fields the server leaves null
        // keep their stored values, except the ticket, which is always overwritten.
        Conversation conversation = IMConversationDao.getConversation(info.conversation_id);
        boolean created = conversation == null;
        if (created) conversation = new Conversation();
        // Clearing this makes the conversation visible to localPage.
        conversation.setWaitingInfo(false);
        conversation.setConversationId(info.conversation_id);
        if (info.conversation_short_id != null) conversation.setConversationShortId(info.conversation_short_id);
        if (info.conversation_type != null) conversation.setConversationType(info.conversation_type);
        if (info.inbox_type != null) conversation.setInboxType(info.inbox_type);
        conversation.setTicket(info.ticket);
        if (info.is_participant != null) conversation.setIsMember(info.is_participant);
        if (info.participants_count != null) conversation.setMemberCount(info.participants_count);
        if (info.first_page_participants != null) {
            List<Long> ids = new ArrayList<>();
            List<Member> members = new ArrayList<>();
            for (Participant participant : info.first_page_participants.participants) {
                ids.add(participant.user_id);
                Member member = new Member();
                member.setUid(participant.user_id);
                member.setConversationId(info.conversation_id);
                member.setConversationType(info.conversation_type);
                // A missing role is stored as 0.
                member.setRole(participant.role == null ? 0 : participant.role);
                member.setAlias(participant.alias);
                member.setAvatarUrl(participant.avatar_url);
                members.add(member);
                // The participant whose uid is the logged-in user's becomes the conversation's own
                // member; without a bridge no member is marked.
                if (IMClient.inst().getBridge() != null && participant.user_id != null
                        && participant.user_id == IMClient.inst().getBridge().getUid()) {
                    conversation.setMember(member);
                }
            }
            // The member id list and member store hold only the first page of participants, not
            // the full member count.
            conversation.setMemberIds(ids);
            IMConversationMemberDao.insertOrUpdate(info.conversation_id, members);
        }
        // Core info is replaced as a whole, so an ext set with setConversationCoreExt gives way to
        // the server's.
        if (info.conversation_core_info != null) {
            ConversationCoreInfo core = new ConversationCoreInfo();
            core.setConversationId(info.conversation_id);
            core.setName(info.conversation_core_info.name);
            core.setDesc(info.conversation_core_info.desc);
            core.setIcon(info.conversation_core_info.icon);
            core.setNotice(info.conversation_core_info.notice);
            core.setOwner(info.conversation_core_info.owner == null ? 0 : info.conversation_core_info.owner);
            core.setExt(info.conversation_core_info.ext);
            conversation.setCoreInfo(core);
            // Status becomes 1 when the server marks the conversation dissolved; it is never set
            // back here.
            if (Boolean.TRUE.equals(info.conversation_core_info.is_dissolved)) conversation.setStatus(1);
        }
        if (info.is_mute != null) conversation.getSettingInfo().setMute(info.is_mute);
        if (info.is_stick_top != null) conversation.getSettingInfo().setStickTop(info.is_stick_top);
        // The read index never moves back, so a read mark made here survives an older server
        // answer.
        if (info.read_index != null) conversation.setReadIndex(Math.max(conversation.getReadIndex(), info.read_index));
        if (info.badge_count != null) conversation.setUnreadCount(info.badge_count);
        // Stored before the last message is saved, so saving that message finds the conversation.
        IMConversationDao.insertOrUpdate(conversation);
        if (info.last_message != null) {
            NewMsgNotifyHandler.saveMessage(info.last_message, true, 0);
            // Reloaded after saving the last message, and the server's badge count is put back on
            // the reloaded object that is notified and returned.
            conversation = IMConversationDao.getConversation(info.conversation_id);
            if (info.badge_count != null) conversation.setUnreadCount(info.badge_count);
        }
        // A new conversation is announced as created, a known one as updated.
        if (created) {
            ConversationListModel.inst().onCreateConversation(conversation);
        } else {
            ConversationListModel.inst().onUpdateConversation(conversation, 0);
        }
        // Starts a pull of this conversation's messages when those stored fall short of its last
        // message index, at most one pull per conversation at a time.
        RepairManager.checkConversationMsg(conversation.getConversationId());
        return conversation;
    }

    /**
     * Answers that carry one ConversationInfoV2 (get and create).
     */
    private static class ConversationInfoHandler extends IMBaseHandler<BIMConversation> {
        private final BIMResultCallback<BIMConversation> callback;

        ConversationInfoHandler(IMCMD cmd, BIMResultCallback<BIMConversation> callback) {
            super(cmd.getValue());
            this.callback = callback;
        }

        void send(RequestBody body) {
            sendRequest(body);
        }

        /**
         * Picks the conversation from whichever body the answer carries, the create body first. A
         * create answer with a status other than OP_SUCCEED yields null, while a missing status is
         * accepted.
         */
        private ConversationInfoV2 info(RequestItem item) {
            if (!item.isSuccess() || item.getResponse().body == null) return null;
            if (item.getResponse().body.create_conversation_v2_body != null) {
                Integer status = item.getResponse().body.create_conversation_v2_body.status;
                if (status != null && status != ConversationOperationStatus.OP_SUCCEED.getValue()) return null;
                return item.getResponse().body.create_conversation_v2_body.conversation;
            }
            if (item.getResponse().body.get_conversation_info_v2_body != null) {
                return item.getResponse().body.get_conversation_info_v2_body.conversation_info;
            }
            return null;
        }

        @Override
        protected boolean isSuccess(RequestItem item) {
            // An answer counts as a success only when it carries a conversation.
            return info(item) != null;
        }

        @Override
        protected void handleResponse(RequestItem item, Runnable next) {
            ConversationInfoV2 info = info(item);
            if (info == null) {
                // IMError.from turns the failed request into an error for toErrorCode.
                if (callback != null) callback.onFailed(toErrorCode(IMError.from(item)));
                return;
            }
            Conversation conversation = saveConversation(info);
            if (callback != null) callback.onSuccess(new BIMConversation(conversation));
        }
    }

    // ---- observer of the core's conversation changes ----

    @Override
    public void onCreateConversation(final Conversation conversation) {
        // The app model is built on the calling thread; only the listener calls run on the main
        // thread.
        final List<BIMConversation> list = Collections.singletonList(new BIMConversation(conversation));
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMConversationListListener listener : listeners) listener.onNewConversation(list);
                // Each event is followed by the new total unread count, computed on the main
                // thread from the store.
                notifyUnread();
            }
        });
    }

    /**
     * Query, leave, member and silence events are not passed on to the app.
     */
    @Override
    public void onQueryConversation(Map<String, Conversation> map) {
    }

    @Override
    public void onLeaveConversation(Conversation conversation) {
    }

    @Override
    public void onDeleteConversation(Conversation conversation) {
        final List<BIMConversation> list = Collections.singletonList(new BIMConversation(conversation));
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMConversationListListener listener : listeners) listener.onConversationDelete(list);
                notifyUnread();
            }
        });
    }

    @Override
    public void onDissolveConversation(Conversation conversation) {
        // A dissolved conversation reaches listeners as a change, not as a deletion.
        onUpdateConversation(conversation, 0);
    }

    @Override
    public void onUpdateConversation(Conversation conversation, int reason) {
        final List<BIMConversation> list = Collections.singletonList(new BIMConversation(conversation));
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMConversationListListener listener : listeners) listener.onConversationChanged(list);
                notifyUnread();
            }
        });
    }

    @Override
    public void onUpdateConversationBatch(List<Conversation> conversations, int reason) {
        if (conversations == null) return;
        // Each conversation is posted separately, so listeners get one change and one unread count
        // per conversation.
        for (Conversation conversation : conversations) onUpdateConversation(conversation, reason);
    }

    @Override
    public void onLoadMember(String conversationId, List<Member> list) {
    }

    @Override
    public void onAddMembers(List<Member> list) {
    }

    @Override
    public void onRemoveMembers(List<Member> list) {
    }

    @Override
    public void onUpdateMembers(List<Member> list) {
    }

    @Override
    public void onSilentConversation(String conversationId, int status) {
    }

    @Override
    public void onSilentMember(String conversationId, int status, List<Long> silentMembers) {
    }

    @Override
    public int getSortSeq() {
        return 0;
    }

    private void notifyUnread() {
        // The long total is cast to int for the listener.
        int total = (int) computeUnread().getTotalUnreadCount();
        for (BIMConversationListListener listener : listeners) listener.onTotalUnreadMessageCountChanged(total);
    }

    /**
     * The read index is read when the runnable runs on the main thread, so a later forward move of
     * the same conversation may already be visible.
     */
    private void notifyRead(final Conversation conversation) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMConversationListListener listener : listeners) {
                    listener.onConversationRead(conversation.getConversationId(), conversation.getReadIndex());
                }
            }
        });
    }

    /**
     * Stores and notifies without any server request; the callback gets the stored state.
     */
    private void saveAndNotify(Conversation conversation, BIMResultCallback<BIMConversation> callback) {
        IMConversationDao.insertOrUpdate(conversation);
        onUpdateConversation(conversation, 0);
        if (callback != null) callback.onSuccess(new BIMConversation(conversation));
    }

    private static IRequestListener<Boolean> simpleListener(final BIMSimpleCallback callback) {
        return new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(toErrorCode(error));
            }
        };
    }

    static BIMErrorCode toErrorCode(IMError error) {
        // A positive server code maps to the matching server error; otherwise a network failure
        // maps to BIM_NET_ERROR, and anything else, including a null error, to UNKNOWN.
        if (error == null) return BIMErrorCode.UNKNOWN;
        if (error.getCode() > 0) return BIMErrorCode.getServerCommonErrorCode(error.getCode());
        if (error.getStatus() == RequestItem.STATUS_NET_ERROR) return BIMErrorCode.BIM_NET_ERROR;
        return BIMErrorCode.UNKNOWN;
    }

    /**
     * Both overloads do nothing when the callback is null.
     */
    private static void fail(BIMResultCallback<?> callback, BIMErrorCode code) {
        if (callback != null) callback.onFailed(code);
    }

    private static void fail(BIMSimpleCallback callback, BIMErrorCode code) {
        if (callback != null) callback.onFailed(code);
    }
}
