/*
 * Runs the lifetime of one joined live group. join sends the join request. On success it records
 * the conversation and the oldest index, builds the event, repair and ping managers, which call
 * back into this object, and starts pinging. Pushed messages from onNotifyMessage and pulled ones
 * from onRepairedMessage both pass through deliver. deliver drops indexes already covered, lets
 * the event manager take command messages, and posts the rest to the listener on the main thread.
 * leave clears joined, which then blocks delivery and isValidMsg, stops pinging and asks the
 * server to remove the current user.
 */
package com.bytedance.im.live.life;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.metric.ReceiverMsgMetricsModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.live.BIMLiveExpandService;
import com.bytedance.im.live.api.BIMLiveConversationListener;
import com.bytedance.im.live.api.BIMLiveGroupMarkTypeListener;
import com.bytedance.im.live.api.BIMLiveGroupMemberEventListener;
import com.bytedance.im.live.api.BIMLiveMessageListener;
import com.bytedance.im.live.api.model.BIMLiveJoinGroupResult;
import com.bytedance.im.live.api.model.MemberUpdateInfo;
import com.bytedance.im.live.event.LiveLifeEventManager;
import com.bytedance.im.live.hanlder.JoinLiveGroupHandler;
import com.bytedance.im.live.hanlder.RemoveLiveGroupHandler;
import com.bytedance.im.live.ping.LiveLifePingManager;
import com.bytedance.im.live.repair.LiveMessageRepairManager;
import com.bytedance.im.live.utils.BIMLiveUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One joined live group: joins it, keeps it alive with pings, hands its pushed and repaired
 * messages to the message listener (each index once, command messages to the event manager) and
 * leaves it.
 */
public class LiveLifeManager {
    private static final String TAG = "LiveLifeManager";

    private final BIMLiveExpandService service;
    private BIMConversation conversation;
    private BIMLiveMessageListener messageListener;
    private LiveLifeEventManager eventManager;
    private LiveLifePingManager pingManager;
    private LiveMessageRepairManager repairManager;
    /**
     * Highest index delivered so far. It stays -1 until a join succeeds, then starts at the oldest
     * index the server returned and is only raised inside deliver.
     */
    private volatile long lastIndexV2 = -1;
    /**
     * Cutoff set once at join; deliver drops every positive index at or below it.
     */
    private volatile long joinIndexV2 = -1;
    /**
     * Indexes already delivered, so a message that arrives both by push and by repair reaches the
     * listener only once.
     */
    private final Set<Long> deliveredIndexes = ConcurrentHashMap.newKeySet();
    /**
     * UUIDs of media messages still uploading, checked by isValidMsg.
     */
    private final Set<String> uploadingMsg = ConcurrentHashMap.newKeySet();
    /**
     * Written by the join callback and by leave, read by deliver and isValidMsg on other threads,
     * hence volatile.
     */
    private volatile boolean joined;

    public LiveLifeManager(BIMLiveExpandService service) {
        this.service = service;
    }

    public BIMConversation getConversation() {
        return conversation;
    }

    public void join(final long conversationShortId, MemberUpdateInfo memberUpdateInfo, final BIMResultCallback<BIMLiveJoinGroupResult> callback,
                     final BIMLiveMessageListener messageListener, final BIMLiveGroupMemberEventListener memberListener,
                     final BIMLiveConversationListener conversationListener, final BIMLiveGroupMarkTypeListener markTypeListener) {
        // Stored before the request is sent, but nothing is delivered until onSuccess sets joined.
        this.messageListener = messageListener;
        new JoinLiveGroupHandler(new IRequestListener<JoinLiveGroupHandler.JoinResult>() {
            @Override
            public void onSuccess(JoinLiveGroupHandler.JoinResult result) {
                conversation = result.getConversation();
                joined = true;
                // The oldest index serves as both the high-water mark and the join cutoff. For
                // example, an oldest index of 120 drops pushes with index 120 or lower, so 121 is
                // the first one delivered.
                lastIndexV2 = result.getOldestIndexV2();
                joinIndexV2 = lastIndexV2;
                eventManager = new LiveLifeEventManager(LiveLifeManager.this, conversation, memberListener, conversationListener, markTypeListener);
                repairManager = new LiveMessageRepairManager(LiveLifeManager.this, conversation, lastIndexV2);
                // Each ping result goes to the event manager. The index of the server's last
                // message goes to the repair manager, so it can pull what was missed.
                pingManager = new LiveLifePingManager(conversationShortId, new LiveLifePingManager.OnPingStatusChangedListener() {
                    @Override
                    public void onPingStatusChanged(LiveLifePingManager.PingInfo pingInfo) {
                        if (eventManager != null) eventManager.onPingEvent(pingInfo);
                        BIMMessage last = pingInfo == null ? null : pingInfo.getServerLastMessage();
                        if (last != null && repairManager != null) {
                            repairManager.checkMayPullMessage(last.getMessage().getIndexInConversationV2(), LiveMessageRepairManager.CheckFrom.PING);
                        }
                    }
                });
                // Pinging starts only after the event and repair managers exist, so the ping
                // callback finds both set.
                pingManager.startPing();
                if (callback != null) callback.onSuccess(new BIMLiveJoinGroupResult(conversation, lastIndexV2));
            }

            @Override
            public void onFailure(IMError error) {
                IMLog.i(TAG, "join failed " + error);
                // Maps the server error code to the SDK's error code before reporting it.
                if (callback != null) callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
            }
        }).join(conversationShortId, memberUpdateInfo);
    }

    public void leave(final BIMSimpleCallback callback) {
        // joined is cleared first, so messages arriving while the remove request runs are dropped.
        joined = false;
        if (pingManager != null) pingManager.stopPing();
        // A null conversation means no join ever succeeded, so no request is sent.
        if (conversation == null) {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_LIVE_GROUP_NOT_IN_GROUP);
            return;
        }
        new RemoveLiveGroupHandler(new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
            }
        }).remove(conversation.getConversationShortID(), Collections.singletonList(BIMClient.getInstance().getCurrentUserID()));
    }

    public void onConnectChanged(BIMConnectStatus status) {
        if (pingManager != null) pingManager.onConnectStatusChanged(status);
        // After a reconnect, Long.MAX_VALUE is passed as the index, with CONNECTED as the source
        // of the check.
        if (status == BIMConnectStatus.BIM_CONNECT_STATUS_CONNECTED && repairManager != null) {
            repairManager.checkMayPullMessage(Long.MAX_VALUE, LiveMessageRepairManager.CheckFrom.CONNECTED);
        }
    }

    /**
     * A message pushed to the group.
     */
    public void onNotifyMessage(MessageBody body, ReceiverMsgMetricsModel model) {
        // The repair check runs before delivery. A push without an index skips the check but is
        // still delivered.
        if (repairManager != null && body.index_in_conversation_v2 != null) {
            repairManager.checkMayPullMessage(body.index_in_conversation_v2, LiveMessageRepairManager.CheckFrom.RECEIVE_MESSAGE);
        }
        deliver(body);
    }

    /**
     * A message the repair pulled.
     */
    public void onRepairedMessage(MessageBody body) {
        deliver(body);
    }

    /**
     * Shared by push and repair. The lock makes the cutoff check, the duplicate check and the
     * raise of lastIndexV2 one step. For example, with joinIndexV2 120, index 125 is delivered and
     * raises lastIndexV2 to 125, and a second 125 fails the add and returns.
     */
    private void deliver(MessageBody body) {
        if (!joined || body == null) return;
        // A missing index counts as 0, which skips both the cutoff and the duplicate check.
        long index = body.index_in_conversation_v2 == null ? 0 : body.index_in_conversation_v2;
        synchronized (this) {
            if (index > 0 && (index <= joinIndexV2 || !deliveredIndexes.add(index))) return;
            if (index > lastIndexV2) lastIndexV2 = index;
        }
        // A command message taken by the event manager never reaches the listener, though its
        // index is already marked as delivered.
        if (eventManager != null && eventManager.handleCmd(body)) return;
        final BIMMessage message = BIMLiveUtils.convert(body);
        // Messages that convert to null are dropped, as is everything while no listener is set.
        if (message == null || messageListener == null) return;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The user's own messages go to onSendMessage, all others to onReceiveMessage.
                if (message.isSelf()) {
                    messageListener.onSendMessage(message);
                } else {
                    messageListener.onReceiveMessage(message);
                }
            }
        });
    }

    /**
     * The three forwarders below post to the main thread and drop the call when no listener has
     * been set by join.
     */
    public void onSendMessage(final BIMMessage message) {
        if (messageListener == null) return;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messageListener.onSendMessage(message);
            }
        });
    }

    public void onUpdateMessage(final BIMMessage message) {
        if (messageListener == null) return;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messageListener.onUpdateMessage(message);
            }
        });
    }

    public void onDeleteMessage(final BIMMessage message) {
        if (messageListener == null) return;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messageListener.onDeleteMessage(message);
            }
        });
    }

    /**
     * Media messages being uploaded: a message whose upload was cancelled (removed) is not sent.
     */
    public void addUploadingMsg(String uuid) {
        // A null uuid is ignored.
        if (uuid != null) uploadingMsg.add(uuid);
    }

    public void removeUploadingMsg(String uuid) {
        if (uuid != null) uploadingMsg.remove(uuid);
    }

    /**
     * True only while joined and while the uuid is still in the set, so removing it makes the
     * message invalid.
     */
    public boolean isValidMsg(String uuid) {
        return joined && uuid != null && uploadingMsg.contains(uuid);
    }
}
