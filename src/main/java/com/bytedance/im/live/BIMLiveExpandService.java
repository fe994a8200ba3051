/*
 * Exposes the live-group API of the IM client: most public methods check their arguments, wrap the
 * caller's callback in an IRequestListener, and start one request handler, turning server errors
 * into BIMErrorCode values through getServerCommonErrorCode. Joined groups are kept in
 * liveGroupMap, keyed by conversation short id and holding a LiveLifeManager. The map never holds
 * more than one entry, because a join is refused while any entry exists; connection changes, media
 * uploads, media refreshes and logout all work through that map. Events from the joined group
 * reach callers through fan-out listeners built at join time, which forward to the listener lists
 * registered here. Media messages are uploaded first and sent only once the upload finishes and
 * the life manager still accepts the message.
 */
package com.bytedance.im.live;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Lists;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMBlockStatus;
import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMemberRole;
import com.bytedance.im.core.api.enums.BIMMessageStatus;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.interfaces.BIMConnectListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMGroupInfo;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.BatchMarkMemberHandler;
import com.bytedance.im.core.internal.link.handler.GetMarkTypeHandler;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.link.handler.MarkConversationHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.multimedia.UploaderManager;
import com.bytedance.im.core.proto.BlockAction;
import com.bytedance.im.core.proto.ConversationsListPolicy;
import com.bytedance.im.core.proto.GroupRole;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkAction;
import com.bytedance.im.core.proto.updateBlockConversationWhiteMemberListAction;
import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.live.api.BIMLiveConversationListener;
import com.bytedance.im.live.api.BIMLiveGroupMarkTypeListener;
import com.bytedance.im.live.api.BIMLiveGroupMemberEventListener;
import com.bytedance.im.live.api.BIMLiveMessageListener;
import com.bytedance.im.live.api.enmus.BIMLiveGroupMarkTypeAction;
import com.bytedance.im.live.api.enmus.BIMMessagePriority;
import com.bytedance.im.live.api.model.BIMLiveGroupListResult;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkMemberFailedInfo;
import com.bytedance.im.live.api.model.BIMLiveGroupMarkTypeChangeInfo;
import com.bytedance.im.live.api.model.BIMLiveJoinGroupResult;
import com.bytedance.im.live.api.model.BIMLiveMemberListResult;
import com.bytedance.im.live.api.model.BIMLiveMemberOnlineInfo;
import com.bytedance.im.live.api.model.BIMLiveMessageListResult;
import com.bytedance.im.live.api.model.MemberUpdateInfo;
import com.bytedance.im.live.hanlder.CreateLiveGroupHandler;
import com.bytedance.im.live.hanlder.DissolveLiveGroupHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupBlockListHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupHistoryMessageHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupListHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupMemberListHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupOnLineInfoHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupOnlineCountHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupOnlineListHandler;
import com.bytedance.im.live.hanlder.GetLiveGroupSilentWhiteListHandler;
import com.bytedance.im.live.hanlder.NewLiveMsgNotifyHandler;
import com.bytedance.im.live.hanlder.RemoveLiveGroupHandler;
import com.bytedance.im.live.hanlder.SendLiveMessageHandler;
import com.bytedance.im.live.hanlder.SilentLiveGroupHandler;
import com.bytedance.im.live.hanlder.UpdateLiveGroupBatchMemberHandler;
import com.bytedance.im.live.hanlder.UpdateLiveGroupBlockListHandler;
import com.bytedance.im.live.hanlder.UpdateLiveGroupCoreInfoHandler;
import com.bytedance.im.live.hanlder.UpdateLiveGroupMemberHandler;
import com.bytedance.im.live.hanlder.UpdateLiveGroupSilentWhiteListHandler;
import com.bytedance.im.live.life.LiveLifeManager;
import com.bytedance.im.live.ping.LiveLifePingManager;
import com.bytedance.im.live.repair.DelayInfo;
import com.bytedance.im.live.repair.LiveMessageRepairManager;
import com.bytedance.im.live.reporter.BIMLiveReporter;
import com.bytedance.im.live.utils.BIMLiveUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ExpandService, so the core client drives init, configuration, login, logout and
 * uninit. The constructor registers a command intercept and a connection listener as soon as an
 * instance is built, so those hooks are active before init is called.
 */
public class BIMLiveExpandService implements ExpandService {

    private String TAG = "BIMLiveExpandService";

    // liveGroups
    // Map<conversationShortId, LiveLifeManager>
    private Map<Long, LiveLifeManager> liveGroupMap = new ConcurrentHashMap<>();

    /**
     * Copy-on-write lists let the fan-out loops built in joinLiveGroup iterate while listeners are
     * added or removed on other threads, with no ConcurrentModificationException. Each loop works
     * on a snapshot taken when it starts.
     */
    private List<BIMLiveMessageListener> messageListenerList = new CopyOnWriteArrayList<>();

    /**
     * Receives the mark-type add and delete events of the joined group through the fan-out built
     * in joinLiveGroup.
     */
    private List<BIMLiveGroupMarkTypeListener> markTypeListenerList = new CopyOnWriteArrayList<>();

    /**
     * Receives conversation changes of the joined group through the fan-out built in
     * joinLiveGroup.
     */
    private List<BIMLiveConversationListener> conversationListenerList = new CopyOnWriteArrayList<>();

    /**
     * Receives every member event of the joined group, such as joins, leaves, kicks, role changes,
     * silence and owner changes, through the fan-out built in joinLiveGroup.
     */
    private List<BIMLiveGroupMemberEventListener> memberEventListenerList = new CopyOnWriteArrayList<>();

    /**
     * Only logs. The handler intercept and the connection listener are registered in the
     * constructor, not here.
     */
    @Override
    public void init(Application app, IMAccessor accessor) {
        IMLog.i(TAG, "init()");
    }

    /**
     * Expects confs to be a JSON array of objects, each with conf_name and conf_value. The three
     * names listed below set static values on the ping and repair managers; any other name falls
     * through the switch and changes nothing.
     */
    @Override
    public void onConfigReady(String confs) {
        IMLog.i(TAG, "onConfigReady()");
        // A JSONException while parsing the array or reading a conf_name ends the whole loop, so
        // entries after a bad one are not applied. A failure while reading a value is caught
        // inside its own case, and the loop then goes on to the next entry.
        try {
            JSONArray result = new JSONArray(confs);
            for (int i = 0; i < result.length(); i++) {
                JSONObject conf = (JSONObject) result.get(i);
                String confName = conf.getString("conf_name");
                // Entries whose name is null or empty are skipped before the switch.
                if (TextUtils.isEmpty(confName)) {
                    continue;
                }

                switch (confName) {
                    // conf_value is read as a long and passed to LiveLifePingManager.setInterval
                    // without change. A missing or non-numeric value throws before the setter
                    // runs, so it is only logged and the earlier interval stays in place.
                    case "massConversationTickerDuration":
                        try {
                            long duration = conf.getLong("conf_value");
                            LiveLifePingManager.setInterval(duration);
                            IMLog.i(TAG, "onConfigReady() massConversationTickerDuration: " + duration);
                        } catch (Exception e) {
                            IMLog.i(TAG, "onConfigReady() massConversationTickerDuration failed message: " + e.getMessage());
                        }
                        break;

                    // Same handling as the case above, but sets the short ping interval through
                    // setShortInterval.
                    case "massConversationTickerDurationShort":
                        try {
                            long duration = conf.getLong("conf_value");
                            LiveLifePingManager.setShortInterval(duration);
                            IMLog.i(TAG, "onConfigReady() massConversationTickerDurationShort: " + duration);
                        } catch (Exception e) {
                            IMLog.i(TAG, "onConfigReady() massConversationTickerDurationShort failed message: " + e.getMessage());
                        }
                        break;

                    // Here conf_value is itself a JSON string that holds an array of DelayInfo
                    // objects. Gson decodes it through a TypeToken so the generic element type
                    // survives erasure. The list then replaces the repair manager's delay
                    // settings.
                    case "massConversationPullIndexV2Interval":
                        try {
                            ArrayList<DelayInfo> delayInfoList = BIMLiveUtils.fromJson(conf.getString("conf_value"), new TypeToken<ArrayList<DelayInfo>>() {
                            }.getType());
                            IMLog.i(TAG, "onConfigReady() massConversationPullIndexV2Interval: " + delayInfoList);
                            LiveMessageRepairManager.setDelayInfoList(delayInfoList);
                        } catch (Exception e) {
                            IMLog.i(TAG, "onConfigReady() massConversationPullIndexV2Interval failed message: " + e.getMessage());
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            // Reached only for errors on the outer array or a conf_name read. It logs the full
            // stack trace and abandons the remaining entries.
            IMLog.i(TAG, "onConfigReady JSONException e:" + e + " stack: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Nothing is prepared per user. Group state only comes into being when joinLiveGroup is
     * called.
     */
    @Override
    public void onLogin(Application application, long userID) {

    }

    /**
     * Clears the map directly and sends no leave request for the tracked group. After logout,
     * leaveLiveGroup answers BIM_LIVE_GROUP_NOT_IN_GROUP, and a new join passes the one-group
     * check.
     */
    @Override
    public void onLogout() {
        IMLog.i(TAG, "logout()");
        liveGroupMap.clear();
    }

    /**
     * Only logs. The listeners added in the constructor and the map contents are left as they are.
     */
    @Override
    public void unInit(Application application) {
        IMLog.i(TAG, "uninit()");
    }

    /**
     * Each new instance adds one more intercept to IMHandlerCenter and one more connection
     * listener to the BIMClient singleton. Both capture this instance's map.
     */
    public BIMLiveExpandService() {
        // customize create-handler
        IMHandlerCenter.addFitHandlerIntercept(new IMHandlerCenter.FitHandlerIntercept() {
            @Override
            public IMBaseHandler fitHandler(IMCMD imcmd, RequestItem requestItem) {
                // The intercept creates a NewLiveMsgNotifyHandler only for
                // NEW_MASS_CHAT_MSG_NOTIFY. It returns null for every other command.
                if (imcmd == IMCMD.NEW_MASS_CHAT_MSG_NOTIFY) {
                    return new NewLiveMsgNotifyHandler();
                }
                return null;
            }
        });

        // 链接变化
        BIMClient.getInstance().addConnectListener(new BIMConnectListener() {
            @Override
            public void onConnectStatusChanged(BIMConnectStatus connectStatus) {
                // Passes each connection status to every tracked life manager. With no group
                // joined the loop does nothing, so status changes before a join are not replayed
                // later.
                for (LiveLifeManager value : liveGroupMap.values()) {
                    value.onConnectChanged(connectStatus);
                }
            }

            // Token invalidation is not acted on here. The tracked group stays in the map.
            @Override
            public void onTokenInvalid(BIMErrorCode code) {

            }
        });
    }

    /**
     * live group life manger
     */
    private LiveLifeManager getLiveLifeManager(BIMConversation conversation) {
        // Looks the manager up by the conversation's short id. Both a null conversation and a
        // group that is not currently joined give null, and the media send paths treat that as
        // nothing to track.
        if (conversation != null) {
            return liveGroupMap.get(conversation.getConversationShortID());
        }
        return null;
    }

    /**
     * Public lookup by short id. It returns null unless the id belongs to the group currently held
     * in the map.
     */
    public LiveLifeManager getLifeManger(long conversationId) {
        return liveGroupMap.get(conversationId);
    }

    // =============================== create and leave
    /**
     * 创建直播群
     */
    public void createLiveGroup(BIMGroupInfo groupInfo, final BIMResultCallback<BIMConversation> callback) {
        // Taken before the handler is built, so the reported duration covers the whole server
        // round trip on both the success and failure paths.
        final long createStartTime = System.currentTimeMillis();
        CreateLiveGroupHandler msgHandler = new CreateLiveGroupHandler(new IRequestListener<Conversation>() {
            @Override
            public void onFailure(IMError error) {
                // The common mapping runs first. The create-limit code replaces it only when the
                // mapping gives UNKNOWN and the status is 8. Because the swap sits inside the
                // callback check, the report below records the swapped code only when a callback
                // was given.
                BIMErrorCode errorCode = BIMErrorCode.getServerCommonErrorCode(error.getCode());
                if (callback != null) {
                    if (errorCode == BIMErrorCode.UNKNOWN && error.getStatus() == 8){
                        errorCode = BIMErrorCode.BIM_SERVER_ERROR_CREATE_LIVE_MORE_THAN_LIMIT;
                    }
                    callback.onFailed(errorCode);
                }
                // Failure reports use -1 as the conversation id, since no conversation exists, and
                // carry the final code's value and description.
                BIMLiveReporter.getInstance().reportCreateLive(false, createStartTime, System.currentTimeMillis(), -1, errorCode.getValue(), errorCode.getDesc());
            }

            @Override
            public void onSuccess(Conversation conversation) {
                // The core Conversation is wrapped once, and the same BIMConversation feeds both
                // the callback and the success report's short id.
                final BIMConversation bimConversation = new BIMConversation(conversation);
                if (callback != null) {
                    callback.onSuccess(bimConversation);
                }
                //create 成功埋点
                BIMLiveReporter.getInstance().reportCreateLive(true, createStartTime, System.currentTimeMillis(), bimConversation.getConversationShortID(), 0, "");
            }
        });
        // Creates the group with the fixed MASS_CHAT type. When groupInfo is null, its extension
        // map, name, avatar, description and notice are all passed as null. The leading 0 and the
        // other null arguments are the same on every call from here.
        msgHandler.create(0,
                IMEnum.ConversationType.MASS_CHAT, // 固定类型
                null,
                null,
                groupInfo == null ? null : groupInfo.getMap(),
                groupInfo == null ? null : groupInfo.getName(),
                groupInfo == null ? null : groupInfo.getAvatarUrl(),
                groupInfo == null ? null : groupInfo.getDesc(),
                groupInfo == null ? null : groupInfo.getNotice(),
                null);
    }

    /**
     * 加入直播群
     *
     * @param conversationID 直播群短id
     */
    private void joinLiveGroupInner(long conversationID,
                                    final MemberUpdateInfo memberUpdateInfo,
                                    final BIMLiveMessageListener messageListener,
                                    final BIMLiveGroupMemberEventListener memberEventListener,
                                    final BIMLiveConversationListener conversationListener,
                                    final BIMLiveGroupMarkTypeListener markTypeListener,
                                    final BIMResultCallback<BIMLiveJoinGroupResult> callback) {

        // Ids of zero or below fail at once, before the map is touched or any manager is created.
        if (conversationID <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // 已经加入过直播群
        if (liveGroupMap != null && liveGroupMap.size() > 0) {
            callback.onFailed(BIMErrorCode.BIM_LIVE_GROUP_ALREADY_JOIN);
            return;
        }

        // The manager goes into the map before join starts. A second join attempt made in the
        // meantime is therefore refused, and connection changes and short-id lookups during the
        // join already find it.
        final LiveLifeManager liveGroupLifeManager = new LiveLifeManager(this);
        liveGroupMap.put(conversationID, liveGroupLifeManager);

        liveGroupLifeManager.join(conversationID, memberUpdateInfo, new BIMResultCallback<BIMLiveJoinGroupResult>() {
            @Override
            public void onFailed(BIMErrorCode code) {
                // A failed join removes its entry before the caller hears about it, so the caller
                // may retry at once and pass the one-group check.
                liveGroupMap.remove(conversationID);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onSuccess(BIMLiveJoinGroupResult liveGroupJoinCache) {
                if (callback != null) {
                    callback.onSuccess(liveGroupJoinCache);
                }
            }
        }, messageListener, memberEventListener, conversationListener, markTypeListener);
    }

    /**
     * 解散直播群
     */
    public void dissolveLiveGroup(long conversationId, final BIMSimpleCallback callback) {
        // Ids of zero or below fail at once. No check is made against the tracked group, so any
        // live group id can be dissolved from here.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // The Boolean the handler returns is not inspected. Any onSuccess is reported to the
        // caller as plain success.
        DissolveLiveGroupHandler msgHandler = new DissolveLiveGroupHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        msgHandler.dissolve(conversationId);
    }

    /**
     * 加入直播群
     *
     * @param conversationID 直播群短id
     */
    public void joinLiveGroup(long conversationID, final BIMResultCallback<BIMLiveJoinGroupResult> callback) {
        // Same as the overload below with no member info, so the join carries no alias, avatar or
        // extension.
        joinLiveGroup(conversationID, null, callback);
    }

    /**
     * 加入直播群
     *
     * @param conversationID   直播群短id
     * @param memberUpdateInfo 加入时设置的成员信息
     */
    public void joinLiveGroup(long conversationID,
                              final MemberUpdateInfo memberUpdateInfo,
                              final BIMResultCallback<BIMLiveJoinGroupResult> callback) {
        // 计时开始
        final long joinStartTime = System.currentTimeMillis();
        // The four listeners given to the life manager are fan-outs over the shared lists.
        // Listeners added or removed after the join therefore still take effect for this group,
        // and with no listeners registered the events are simply dropped.
        joinLiveGroupInner(conversationID, memberUpdateInfo, new BIMLiveMessageListener() {
            @Override
            public void onReceiveMessage(BIMMessage message) {
                // Each message event is forwarded unchanged to every registered message listener,
                // in the order they were added.
                for (BIMLiveMessageListener listener : messageListenerList) {
                    listener.onReceiveMessage(message);
                }
            }

            @Override
            public void onDeleteMessage(BIMMessage deleteMessage) {
                for (BIMLiveMessageListener listener : messageListenerList) {
                    listener.onDeleteMessage(deleteMessage);
                }
            }

            @Override
            public void onUpdateMessage(BIMMessage updateMessage) {
                for (BIMLiveMessageListener listener : messageListenerList) {
                    listener.onUpdateMessage(updateMessage);
                }
            }

            @Override
            public void onSendMessage(BIMMessage sendedMessage) {
                for (BIMLiveMessageListener listener : messageListenerList) {
                    listener.onSendMessage(sendedMessage);
                }
            }
        }, new BIMLiveGroupMemberEventListener() {
            // Each member event is passed on with all of its arguments unchanged, including
            // operator ids, block status and silence end time, to every registered member
            // listener.
            @Override
            public void onMemberJoined(BIMConversation info, List<BIMMember> joinMembers) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberJoined(info, joinMembers);
                }
            }

            @Override
            public void onMemberLeave(BIMConversation info, List<BIMMember> leaveMembers) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberLeave(info, leaveMembers);
                }
            }

            @Override
            public void onMemberKicked(BIMConversation info, List<BIMMember> kickedMembers, long operatorId) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberKicked(info, kickedMembers, operatorId);
                }
            }

            @Override
            public void onMemberInfoChanged(BIMConversation info, BIMMember member) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberInfoChanged(info, member);
                }
            }

            @Override
            public void onBatchMemberInfoChanged(BIMConversation info, List<BIMMember> members) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onBatchMemberInfoChanged(info, members);
                }
            }

            @Override
            public void onAddAdmin(BIMConversation info, List<BIMMember> addAdmins, long operatorId) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onAddAdmin(info, addAdmins, operatorId);
                }
            }

            @Override
            public void onRemoveAdmin(BIMConversation info, List<BIMMember> removeAdmins, long operatorId) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onRemoveAdmin(info, removeAdmins, operatorId);
                }
            }

            @Override
            public void onMemberSilent(BIMConversation info, List<BIMMember> members, BIMBlockStatus blockStatus, long endTime) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberSilent(info, members, blockStatus, endTime);
                }
            }

            @Override
            public void onAllMemberSilent(BIMConversation info, BIMBlockStatus blockStatus, long operatorId) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onAllMemberSilent(info, blockStatus, operatorId);
                }
            }

            @Override
            public void onMemberOwnerChanged(BIMConversation info, long oldOwner, long newOwner) {
                for (BIMLiveGroupMemberEventListener listener : memberEventListenerList) {
                    listener.onMemberOwnerChanged(info, oldOwner, newOwner);
                }
            }
        }, new BIMLiveConversationListener() {
            // Conversation changes of the joined group are passed unchanged to every registered
            // conversation listener.
            @Override
            public void onConversationChanged(BIMConversation conversation) {
                for (BIMLiveConversationListener listener : conversationListenerList) {
                    listener.onConversationChanged(conversation);
                }
            }
        }, new BIMLiveGroupMarkTypeListener() {
            // Added and deleted mark types are passed on with the conversation and change info to
            // every registered mark-type listener.
            @Override
            public void onMarkTypesAdd(BIMConversation bimConversation, BIMLiveGroupMarkTypeChangeInfo info) {
                for (BIMLiveGroupMarkTypeListener listener : markTypeListenerList) {
                    listener.onMarkTypesAdd(bimConversation, info);
                }
            }

            @Override
            public void onMarkTypesDeleted(BIMConversation bimConversation, BIMLiveGroupMarkTypeChangeInfo info) {
                for (BIMLiveGroupMarkTypeListener listener : markTypeListenerList) {
                    listener.onMarkTypesDeleted(bimConversation, info);
                }
            }
        }, new BIMResultCallback<BIMLiveJoinGroupResult>() {
            // Parameter and already-joined rejections from the inner method also arrive here, so
            // they are reported with timing just like server failures. On a server failure, the
            // inner method has already removed the map entry before this runs.
            @Override
            public void onFailed(BIMErrorCode code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
                //join 失败埋点
                BIMLiveReporter.getInstance().reportJoinLive(joinStartTime, System.currentTimeMillis(), false, code.getValue(), code.getDesc(), conversationID);
                IMLog.i(TAG, "join live group failed code: " + code);
            }

            // The success report carries code 0, an empty description and the id that was
            // requested.
            @Override
            public void onSuccess(BIMLiveJoinGroupResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // join 成功埋点
                BIMLiveReporter.getInstance().reportJoinLive(joinStartTime, System.currentTimeMillis(), true, 0, "", conversationID);
                IMLog.i(TAG, "join live group success");
            }
        });
    }

    /**
     * 离开直播群
     *
     * @param conversationID 直播群短id
     */
    public void leaveLiveGroup(long conversationID, BIMSimpleCallback callback) {
        // Ids of zero or below fail at once and leave the tracked group untouched.
        if (conversationID <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // Only the tracked group can be left. Any other id fails with BIM_LIVE_GROUP_NOT_IN_GROUP
        // and nothing is sent to the server.
        LiveLifeManager liveGroupLifeManager = liveGroupMap.get(conversationID);
        if (liveGroupLifeManager == null) {
            callback.onFailed(BIMErrorCode.BIM_LIVE_GROUP_NOT_IN_GROUP);
            return;
        }
        // The entry is removed right after leave is called, whatever result later reaches the
        // callback. A new join is accepted from this point on.
        liveGroupLifeManager.leave(callback);
        liveGroupMap.remove(conversationID);
    }

    /**
     * 设置直播群全员禁言
     *
     * @param conversationId 直播群短id
     * @param silent         是否开启全员禁言
     */
    public void setLiveGroupSilent(long conversationId, boolean silent, final BIMSimpleCallback callback) {
        // Ids of zero or below fail at once. The group does not have to be the tracked one.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        SilentLiveGroupHandler silentHandler = new SilentLiveGroupHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // silent carries the caller's on or off choice. The leading false is the same on every
        // call from this method.
        silentHandler.setSilent(false, silent, conversationId);
    }

    /**
     * 获取直播群
     *
     * @param conversationId 直播群短id
     */
    public void getLiveGroup(long conversationId, final BIMResultCallback<BIMConversation> callback) {
        // Fetches the group from the server by short id. It does not read or change the tracked
        // life manager.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupHandler getLiveGroupHandler = new GetLiveGroupHandler(new IRequestListener<BIMConversation>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMConversation conversation) {
                if (callback != null) {
                    callback.onSuccess(conversation);
                }
            }
        });
        // The handler delivers a BIMConversation directly, so no wrapping is needed here, unlike
        // in createLiveGroup.
        getLiveGroupHandler.get(conversationId);
    }

    /**
     * 获得所有直播群
     *
     * @param count 每页的直播群个数
     */
    public void getAllLiveGroupList(long userId, final int count, final BIMResultCallback<BIMLiveGroupListResult> callback) {
        // Only count is checked and must be positive. userId is passed to the handler as given.
        if (count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupListHandler getLiveGroupListHandler = new GetLiveGroupListHandler(new IRequestListener<BIMLiveGroupListResult>() {
            @Override
            public void onFailure(IMError error) {
                callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
            }

            @Override
            public void onSuccess(BIMLiveGroupListResult result) {
                callback.onSuccess(result);
            }
        });
        // Same request as getOwnerLiveGroupList except for the ALL list policy.
        getLiveGroupListHandler.getLiveGroupList(userId, count, ConversationsListPolicy.ALL);
    }

    /**
     * 获得用户创建直播群
     *
     * @param count 每页的直播群个数
     */
    public void getOwnerLiveGroupList(long userId, final int count, final BIMResultCallback<BIMLiveGroupListResult> callback) {
        // Same count rule as getAllLiveGroupList. A zero or negative page size fails at once.
        if (count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupListHandler getLiveGroupListHandler = new GetLiveGroupListHandler(new IRequestListener<BIMLiveGroupListResult>() {
            @Override
            public void onFailure(IMError error) {
                callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
            }

            @Override
            public void onSuccess(BIMLiveGroupListResult result) {
                callback.onSuccess(result);
            }
        });
        // Differs from getAllLiveGroupList only in the OWN list policy.
        getLiveGroupListHandler.getLiveGroupList(userId, count, ConversationsListPolicy.OWN);
    }


    // ================================ add member / silent
    /**
     * 直播群内加管理员
     *
     * @param conversationId 直播群短id
     * @param uids           成员短id列表
     */
    public void addLiveGroupAdmin(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // Adding an admin sets the admin role on each listed uid through the shared role method.
        setLiveGroupMemberRole(conversationId, uids, BIMMemberRole.BIM_MEMBER_ROLE_ADMIN, callback);
    }

    /**
     * 直播群内移除管理员
     */
    public void removeLiveGroupAdmin(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // Removing an admin sets the normal role, so a uid that was never an admin is sent the
        // same request.
        setLiveGroupMemberRole(conversationId, uids, BIMMemberRole.BIM_MEMBER_ROLE_NORMAL, callback);
    }

    /**
     * 设置直播群成员角色
     */
    public void setLiveGroupMemberRole(long conversationId, List<Long> uids, BIMMemberRole role, final BIMSimpleCallback callback) {
        // Rejects an id of zero or below, a null or empty uid list, and the UNKNOWN role. Any
        // other role value is sent as it is.
        if (conversationId <= 0 || uids == null || uids.isEmpty() || role == BIMMemberRole.BIM_MEMBER_ROLE_UNKNOWN) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        UpdateLiveGroupBatchMemberHandler batchMemberHandler = new UpdateLiveGroupBatchMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    BIMErrorCode errorCode = BIMErrorCode.getServerCommonErrorCode(error.getCode());
                    // When the common mapping gives UNKNOWN and the status is 7, the result
                    // becomes BIM_SERVER_SET_OWNER_PARTICIPANT_IS_BLOCK, the same swap
                    // transLiveGroupOwner makes. Other statuses stay UNKNOWN.
                    if (errorCode == BIMErrorCode.UNKNOWN && error.getStatus() == 7) {
                        errorCode = BIMErrorCode.BIM_SERVER_SET_OWNER_PARTICIPANT_IS_BLOCK;
                    }
                    callback.onFailed(errorCode);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // The role goes out as its numeric getValue, and all uids are handled in one batch
        // request.
        batchMemberHandler.changeRole(conversationId, uids, role.getValue());
    }

    /**
     * 直播群内增加禁言成员
     */
    public void addLiveGroupMemberSilentList(long conversationId, List<Long> uids, final long duration, final BIMSimpleCallback callback) {
        // A negative duration is rejected. Zero passes the check and is sent as it is.
        if (conversationId <= 0 || uids == null || uids.isEmpty() || duration < 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        UpdateLiveGroupBlockListHandler blockListHandler = new UpdateLiveGroupBlockListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Silencing shares UpdateLiveGroupBlockListHandler with blacklisting. Only the BlockAction
        // differs, here SILENT_MEMBER.
        blockListHandler.add(conversationId, uids, duration, BlockAction.SILENT_MEMBER);
    }

    /**
     * 直播群内取消禁言成员
     */
    public void removeLiveGroupMemberSilentList(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // The same id and uid rules as adding apply here. No duration is needed to lift silence.
        if (conversationId <= 0 || uids == null || uids.isEmpty()) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        UpdateLiveGroupBlockListHandler blockListHandler = new UpdateLiveGroupBlockListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Removes silence with the same handler, using the remove path and SILENT_MEMBER.
        blockListHandler.remove(conversationId, uids, BlockAction.SILENT_MEMBER);
    }


    // ================================== get member list
    /**
     * 获取直播群在线人数
     *
     * @param conversationId 直播群短id
     */
    public void getLiveGroupOnLineCount(long conversationId, final BIMResultCallback<Long> callback) {
        // Ids of zero or below fail at once. The count comes straight from the server and is not
        // cached.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        GetLiveGroupOnlineCountHandler handler = new GetLiveGroupOnlineCountHandler(new IRequestListener<Long>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Long onlineCount) {
                if (callback != null) {
                    callback.onSuccess(onlineCount);
                }
            }
        });
        handler.get(conversationId);
    }

    /**
     * 获取直播群在线信息
     */
    public void getLiveGroupMemberOnlineInfo(long conversationId, List<Long> uids, final BIMResultCallback<List<BIMLiveMemberOnlineInfo>> callback) {
        // Needs a positive id and at least one uid. The result list comes from the handler as it
        // is, with no matching against the requested uids.
        if (conversationId <= 0 || uids == null || uids.isEmpty()) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupOnLineInfoHandler handler = new GetLiveGroupOnLineInfoHandler(new IRequestListener<List<BIMLiveMemberOnlineInfo>>() {
            @Override
            public void onFailure(IMError error) {
                callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
            }

            @Override
            public void onSuccess(List<BIMLiveMemberOnlineInfo> result) {
                callback.onSuccess(result);
            }
        });
        handler.get(conversationId, uids);
    }

    /**
     * 获取直播群禁言白名单列表
     */
    public void getLiveGroupMemberSilentWhiteList(long conversationId, long userId, long count, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // All arguments are passed to the handler as given, with no checks, unlike the member and
        // online lists.
        GetLiveGroupSilentWhiteListHandler handler = new GetLiveGroupSilentWhiteListHandler(new IRequestListener<BIMLiveMemberListResult>() {
            @Override
            public void onFailure(IMError iamError) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(iamError.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMemberListResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });

        handler.get(conversationId, userId, count);
    }

    /**
     * 获取直播群成员列表
     *
     * @param conversationId 直播群短id
     * @param count          每页的直播群成员个数
     */
    public void getLiveGroupMemberList(long conversationId, long userId, long count, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // A positive id and page size are required. userId is passed on as given.
        if (conversationId <= 0 || count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupMemberListHandler listHandler = new GetLiveGroupMemberListHandler(new IRequestListener<BIMLiveMemberListResult>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMemberListResult listResult) {
                if (callback != null) {
                    callback.onSuccess(listResult);
                }
            }
        });
        // The handler takes an int, so the long count is cast before sending.
        listHandler.get(conversationId, userId, (int) count);
    }

    /**
     * 获取直播群成员信息
     */
    public void getLiveGroupMemberInfo(long conversationId, long uid, final BIMResultCallback<BIMMember> callback) {
        // Reuses the online-info request with a one-element uid list and returns only the member
        // part of the first result.
        GetLiveGroupOnLineInfoHandler handler = new GetLiveGroupOnLineInfoHandler(new IRequestListener<List<BIMLiveMemberOnlineInfo>>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(List<BIMLiveMemberOnlineInfo> result) {
                if (callback != null) {
                    // Only the first entry is read for the single uid requested. An empty list is
                    // reported through onFailed.
                    if (Lists.isEmpty(result)) {
                        callback.onFailed(BIMErrorCode.UNKNOWN);
                        return;
                    }
                    callback.onSuccess(result.get(0).getMember());
                }
            }
        });
        // singletonList makes an immutable one-element list for the single uid.
        handler.get(conversationId, Collections.singletonList(uid));
    }


    /**
     * 获取直播群在线成员列表
     *
     * @param conversationId 直播群短id
     * @param count          每页的直播群在线个数
     */
    public void getLiveGroupMemberOnlineList(long conversationId, long userId, long count, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // Same checks as the member list. The online handler takes count as a long, so it is not
        // cast here.
        if (conversationId <= 0 || count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupOnlineListHandler listHandler = new GetLiveGroupOnlineListHandler(new IRequestListener<BIMLiveMemberListResult>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMemberListResult listResult) {
                if (callback != null) {
                    callback.onSuccess(listResult);
                }
            }
        });
        // Loads one page of online members with no keyword filter.
        listHandler.load(conversationId, userId, count);
    }

    /**
     * 按关键词获取直播群在线成员列表
     *
     * @param conversationId 直播群短id
     * @param count          每页的直播群在线个数
     * @param keyword        搜索关键词
     */
    public void getLiveGroupMemberOnlineList(long conversationId, long userId, long count, String keyword, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // Same checks as the overload without a keyword. The keyword is not checked and may be
        // null or empty.
        if (conversationId <= 0 || count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupOnlineListHandler listHandler = new GetLiveGroupOnlineListHandler(new IRequestListener<BIMLiveMemberListResult>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMemberListResult listResult) {
                if (callback != null) {
                    callback.onSuccess(listResult);
                }
            }
        });
        // The keyword goes to the handler's four-argument load, the only difference from the
        // overload above.
        listHandler.load(conversationId, userId, count, keyword);
    }

    /**
     * 获取直播群历史消息
     *
     * @param conversationId 直播群短id
     * @param count          拉取消息条数
     */
    public void getLiveGroupHistoryMessageList(long conversationId, long key, long count, final BIMResultCallback<BIMLiveMessageListResult> callback) {
        // Only the id is checked. key and count are sent as given, so a zero or negative count
        // reaches the server.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupHistoryMessageHandler historyMessageHandler = new GetLiveGroupHistoryMessageHandler(new IRequestListener<BIMLiveMessageListResult>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMessageListResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
        historyMessageHandler.getHistory(conversationId, key, count);
    }


    // ============================== send message/media message
    /**
     * 发送直播群消息（普通优先级）
     */
    public void sendLiveGroupMessage(BIMMessage message, BIMConversation conversation, final BIMSendCallback callback) {
        // Defaults to NORMAL priority and otherwise follows the full overload.
        sendLiveGroupMessage(message, conversation, BIMMessagePriority.NORMAL, callback);
    }

    /**
     * 发送直播群消息
     * with BIMErrorCode
     * BIM_SERVER_ERROR_SEND_NOT_IN_CONVERSATION 发送者没有在群聊中
     * BIM_SERVER_ERROR_SEND_USER_SILENT 发送者被禁言
     * BIM_SERVER_ERROR_SEND_CONVERSATION_SILENT 全员禁言
     * BIM_SERVER_ERROR_SEND_INTERCEPT_CALLBACK 被拦截
     * BIM_SERVER_ERROR_SEND_CONVERSATION_STATUS_ERROR 群聊状态异常
     * BIM_SERVER_ERROR_SEND_CONVERSATION_NOT_EXIST 群聊不存在
     * UNKNOWN
     *
     * @param message     消息体
     * @param conversation
     * @param priority    消息优先级
     * @param callback
     */
    public void sendLiveGroupMessage(BIMMessage message, BIMConversation conversation, BIMMessagePriority priority, final BIMSendCallback callback) {
        // A null message or conversation is reported through onError, with the message (possibly
        // null) as the first argument.
        if (message == null || conversation == null) {
            callback.onError(message, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // Image, audio, file and video messages take the upload path first. Every other type is
        // sent directly.
        if (message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_IMAGE ||
                message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_AUDIO ||
                message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_FILE ||
                message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_VIDEO) {
            sendMediaMessage(message, conversation, priority, callback);
        } else {
            sendLiveMessageInner(message, conversation, priority, callback);
        }
    }

    /**
     * Final send step, shared by non-media messages and by media after a successful upload. It
     * reports onSaved, stamps extras and sends the underlying message. On the media path this is
     * the second onSaved for the same message, the first having come before the upload.
     */
    private void sendLiveMessageInner(BIMMessage message, BIMConversation conversation, BIMMessagePriority priority, final BIMSendCallback callback) {
        if (callback != null) {
            callback.onSaved(message);
        }

        // add send time extra
        Map<String, String> extra = message.getExtra();
        // Writes the server clock as a decimal string under s:stime and android under a:send_os
        // into the map returned by getExtra. Any values already under those keys are overwritten.
        extra.put("s:stime", BIMClient.getInstance().getServerTime() + "");
        extra.put("a:send_os", "android");

        SendLiveMessageHandler sendMessageHandler = new SendLiveMessageHandler(new IRequestListener<BIMMessage>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    // Send failures use getSendErrorCode, so the status can pick a more specific
                    // code when the common mapping gives UNKNOWN.
                    callback.onError(message, getSendErrorCode(error.getCode(), error.getStatus()));
                }
            }

            @Override
            public void onSuccess(BIMMessage bimMessage) {
                if (callback != null) {
                    callback.onSuccess(bimMessage);
                }
            }
        });
        // The handler is given the core message from getMessage along with the conversation and
        // priority. Its success result is the message forwarded to the caller.
        sendMessageHandler.sendMessage(message.getMessage(), conversation, priority);
    }

    /**
     * Turns a server error and status into a send code. A known common mapping wins. Otherwise the
     * status decides: for example, an unmapped error with status 5 gives
     * BIM_SERVER_ERROR_SEND_USER_SILENT, and status 4 or any status not listed gives UNKNOWN.
     */
    public static BIMErrorCode getSendErrorCode(int error, int status) {
        BIMErrorCode errorCode = BIMErrorCode.getServerCommonErrorCode(error);

        if (errorCode == BIMErrorCode.UNKNOWN) {
            switch (status) {
                case 1:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_NOT_IN_CONVERSATION;
                    break;

                case 2:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_CONVERSATION_SILENT;
                    break;

                case 3:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_INTERCEPT_CALLBACK;
                    break;

                case 5:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_USER_SILENT;
                    break;

                case 6:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_CONVERSATION_STATUS_ERROR;
                    break;

                case 7:
                    errorCode = BIMErrorCode.BIM_SERVER_ERROR_SEND_CONVERSATION_NOT_EXIST;
                    break;


                // Any status not listed above, including 0 and 4, resolves to UNKNOWN.
                default:
                    errorCode = BIMErrorCode.UNKNOWN;
            }
        }
        return errorCode;
    }


    private void sendMediaMessage(BIMMessage message, final BIMConversation conversation, final BIMMessagePriority priority, final BIMSendCallback callback) {

        IMLog.i(TAG, "sendMediaMessage messageUUID: " + message.getUUId() + " msgType:" + message.getMsgType());

        // The size check comes before onSaved, so an oversized file fails with
        // BIM_UPLOAD_FILE_SIZE_OUT_LIMIT without ever being reported as saved.
        boolean isValid = BIMClient.getInstance().getUploaderManager().isFileSizeValid(message);
        if (!isValid) {
            callback.onError(message, BIMErrorCode.BIM_UPLOAD_FILE_SIZE_OUT_LIMIT);
            return;
        }
        if (callback != null) {
            callback.onSaved(message);
        }

        // 记录上传中的消息
        LiveLifeManager liveLifeManager = getLiveLifeManager(conversation);
        // Registering the uuid as uploading lets the life manager judge validity when the upload
        // completes. If no group is tracked, nothing is registered, isValid stays false in
        // onComplete, and the message ends in BIM_UPLOAD_FAILED.
        if (liveLifeManager != null) {
            liveLifeManager.addUploadingMsg(message.getUUId());
        }

        // 修改消息状态
        message.setMsgStatus(BIMMessageStatus.BIM_MESSAGE_STATUS_PENDING.getValue());

        // 发起上传请求（上传成功将进入下一步发送消息）
        BIMClient.getInstance().getUploaderManager().uploadMsgSerial(conversation, message, new UploaderManager.UploadListener() {
            @Override
            public void onStart(BIMMessage uploadMessage, int totalCount) {

            }

            @Override
            public void onProgress(BIMMessage uploadMessage, int count, int progress) {
                // The upload's progress value is passed straight to the caller. The count argument
                // is not used.
                if (callback != null) {
                    callback.onProgress(uploadMessage, progress);
                }
            }

            // Nothing happens here. The next step after a successful upload is taken in
            // onComplete.
            @Override
            public void onSuccess(BIMMessage uploadMessage, int totalCount) {

            }

            @Override
            public void onFailed(BIMMessage uploadMessage, int failedCount) {
                // Removes the uuid from the uploading set so the manager stops tracking a message
                // whose upload failed. A null upload message skips this step but is still reported
                // as BIM_UPLOAD_FAILED.
                if (uploadMessage != null) {
                    LiveLifeManager liveLifeManager = getLiveLifeManager(conversation);
                    if (liveLifeManager != null) {
                        liveLifeManager.removeUploadingMsg(uploadMessage.getUUId());
                    }
                }
                if (callback != null) {
                    callback.onError(uploadMessage, BIMErrorCode.BIM_UPLOAD_FAILED);
                }
            }

            @Override
            public void onComplete(BIMMessage uploadMessage, boolean isAllSuccess) {
                // Progress is set to 100 before validity is checked, so a caller can see 100
                // followed by an error.
                if (callback != null) {
                    callback.onProgress(uploadMessage, 100);
                }

                // Reads the uuid from the message the uploader handed back, not from the one
                // originally passed in.
                String uuid = uploadMessage.getUUId();

                // 上传完毕，判断消息是否有效
                LiveLifeManager liveLifeManager = getLiveLifeManager(conversation);

                // Defaults to false, so a missing life manager counts as invalid. Validity is read
                // before the uuid is removed from the uploading set.
                boolean isValid = false;
                if (liveLifeManager != null) {
                    isValid = liveLifeManager.isValidMsg(uploadMessage.getUUId());
                    liveLifeManager.removeUploadingMsg(uuid);
                }

                IMLog.i(TAG, "onComplete uuid: " + uuid + ", isValid: " + isValid);
                // Both conditions are needed. A partly failed upload, a message the manager no
                // longer accepts, or no manager at all ends in BIM_UPLOAD_FAILED instead of a
                // send.
                if (isAllSuccess && isValid) {
                    sendLiveMessageInner(uploadMessage, conversation, priority, callback);
                } else {
                    if (callback != null) {
                        callback.onError(uploadMessage, BIMErrorCode.BIM_UPLOAD_FAILED);
                    }
                }
            }
        });
    }

    /**
     * 刷新媒体类消息地址
     *
     * @param bimMessage 消息
     * @param callback   回调
     */
    public void refreshLiveGroupMediaMessage(final BIMMessage bimMessage, final BIMResultCallback<BIMMessage> callback) {
        // Uses the uploader's refreshMediaUrl with the fixed 0 and true arguments. On success, the
        // manager is looked up by the original message's short id, so a message from a group that
        // is not tracked only reaches the callback.
        BIMClient.getInstance().getUploaderManager().refreshMediaUrl(0, bimMessage, true, new BIMResultCallback<BIMMessage>() {
            @Override
            public void onSuccess(BIMMessage message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }

                // 若刷新成功，则需sdk内部手动更新消息地址，方便后续显示
                LiveLifeManager liveLifeManager = liveGroupMap.get(bimMessage.getConversationShortID());
                if (liveLifeManager != null) {
                    liveLifeManager.onUpdateMessage(message);
                }
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                // A failed refresh only reports the code. The tracked manager's copy of the
                // message is left as it was.
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        });
    }

    /**
     * 直播群内成员批量标记用户
     *
     * @param conversationId 直播群短id
     * @param uids           成员短id列表
     * @param type           类型定义 ADD, DELETE
     * @param mark           mark内容
     */
    public void markLiveGroupMemberList(long conversationId,
                                        List<Long> uids,
                                        BIMLiveGroupMarkTypeAction type,
                                        List<String> mark,
                                        BIMResultCallback<List<BIMLiveGroupMarkMemberFailedInfo>> callback) {
        // The id must be positive and both the uid list and the mark list must be non-empty. type
        // is not checked and is passed as given.
        if (conversationId <= 0 || Lists.isEmpty(mark) || Lists.isEmpty(uids)) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // The success value is the handler's list of BIMLiveGroupMarkMemberFailedInfo, passed on
        // unchanged.
        BatchMarkMemberHandler handler = new BatchMarkMemberHandler(new IRequestListener<List<BIMLiveGroupMarkMemberFailedInfo>>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(List<BIMLiveGroupMarkMemberFailedInfo> failedInfos) {
                if (callback != null) {
                    callback.onSuccess(failedInfos);
                }
            }
        });

        // All uids and marks go in one request together with the add or delete action.
        handler.mark(conversationId, uids, mark, type);
    }

    /**
     * 获取直播群的 mark types 分类信息
     *
     * @param conversationId 直播群短id
     */
    public void getLiveGroupMarkTypeList(long conversationId, BIMResultCallback<List<String>> callback) {
        // Ids of zero or below fail at once. The mark-type list is fetched fresh from the server
        // each time.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetMarkTypeHandler getMarkTypeHandler = new GetMarkTypeHandler(new IRequestListener<List<String>>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(List<String> strings) {
                if (callback != null) {
                    callback.onSuccess(strings);
                }
            }
        });
        getMarkTypeHandler.get(conversationId);
    }


    /**
     * 批量添加或删除直播群分类
     */
    public void manageLiveGroupMarkTypes(long conversationId, BIMLiveGroupMarkTypeAction actionType, List<String> addTypeList, BIMSimpleCallback callback) {
        // addTypeList must be non-empty for both actions, delete included.
        if (conversationId <= 0 || Lists.isEmpty(addTypeList)) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        MarkAction actionIMType;
        // Only ADD and DELETE map to a MarkAction. Any other value, null included, is rejected
        // with BIM_PARAMETER_ERROR before a handler is built.
        if (actionType == BIMLiveGroupMarkTypeAction.ADD) {
            actionIMType = MarkAction.ADD;
        } else if (actionType == BIMLiveGroupMarkTypeAction.DELETE) {
            actionIMType = MarkAction.DELETE;
        } else {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        MarkConversationHandler markConversationHandler = new MarkConversationHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // The whole list is marked in one request with the chosen action.
        markConversationHandler.markConversation(conversationId, actionIMType, addTypeList);
    }

    /**
     * 设置直播群名称
     *
     * @param conversationId 直播群短id
     */
    public void setLiveGroupName(long conversationId, String updateContent, BIMSimpleCallback callback) {
        // Name, icon, description and notice updates share this shape and differ only in the
        // handler method called. Only the id is checked; updateContent is passed on as given, null
        // included.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        UpdateLiveGroupCoreInfoHandler handler = new UpdateLiveGroupCoreInfoHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        handler.updateName(conversationId, updateContent);
    }

    /**
     * 设置直播群图标
     */
    public void setLiveGroupIcon(long conversationId, String updateContent, BIMSimpleCallback callback) {
        // Same checks as setLiveGroupName. The value goes through updateIcon.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        UpdateLiveGroupCoreInfoHandler handler = new UpdateLiveGroupCoreInfoHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        handler.updateIcon(conversationId, updateContent);
    }

    /**
     * 更新直播群描述
     */
    public void setLiveGroupDescription(long conversationId, String updateContent, BIMSimpleCallback callback) {
        // Same checks as setLiveGroupName. The value goes through updateDesc.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        UpdateLiveGroupCoreInfoHandler handler = new UpdateLiveGroupCoreInfoHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        handler.updateDesc(conversationId, updateContent);
    }

    /**
     * 设置直播群公告
     */
    public void setLiveGroupNotice(long conversationId, String updateContent, BIMSimpleCallback callback) {
        // Same checks as setLiveGroupName. The value goes through updateNotice.
        if (conversationId <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        UpdateLiveGroupCoreInfoHandler handler = new UpdateLiveGroupCoreInfoHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        handler.updateNotice(conversationId, updateContent);
    }


    /**
     * 设置直播群成员扩展信息
     */
    public void addLiveGroupMemberExt(long conversationId, Map<String, String> ext, BIMSimpleCallback callback) {
        // Writes to the current user's own member record, using getCurrentUserID. No argument
        // checks are made.
        UpdateLiveGroupMemberHandler updateGroupMemberHandler = new UpdateLiveGroupMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        updateGroupMemberHandler.addExt(conversationId, BIMClient.getInstance().getCurrentUserID(), ext);
    }

    /**
     * 直播群白名单列表中加入禁言成员
     */
    public void addLiveGroupMemberSilentWhiteList(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // Adds the uids to the silence whitelist with the Add action. Id and list are passed as
        // given.
        UpdateLiveGroupSilentWhiteListHandler silentWhiteListHandler = new UpdateLiveGroupSilentWhiteListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        silentWhiteListHandler.updateWhiteList(conversationId, uids, updateBlockConversationWhiteMemberListAction.Add);
    }

    /**
     * 直播群白名单列表中移除禁言成员
     */
    public void removeLiveGroupMemberSilentWhiteList(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // Same request as adding, but with the Remove action.
        UpdateLiveGroupSilentWhiteListHandler silentWhiteListHandler = new UpdateLiveGroupSilentWhiteListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        silentWhiteListHandler.updateWhiteList(conversationId, uids, updateBlockConversationWhiteMemberListAction.Remove);
    }


    /**
     * 直播群成员设置别名
     */
    public void setLiveGroupMemberAlias(long conversationId, String alias, BIMSimpleCallback callback) {
        // Changes only the current user's alias in the given group.
        UpdateLiveGroupMemberHandler updateGroupMemberHandler = new UpdateLiveGroupMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        updateGroupMemberHandler.updateAlias(conversationId, BIMClient.getInstance().getCurrentUserID(), alias);
    }

    /**
     * 直播群成员设置头像
     */
    public void setLiveGroupMemberAvatar(long conversationId, String avatar, BIMSimpleCallback callback) {
        // Changes only the current user's avatar in the given group.
        UpdateLiveGroupMemberHandler updateGroupMemberHandler = new UpdateLiveGroupMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        updateGroupMemberHandler.updateAvatar(conversationId, BIMClient.getInstance().getCurrentUserID(), avatar);
    }

    /**
     * 直播群成员设置别名&头像&扩展信息
     */
    public void setLiveGroupMemberInfo(long conversationId, MemberUpdateInfo updateInfo, BIMSimpleCallback callback) {
        // Sends alias, avatar and ext together, each update flag set to true. updateInfo must be
        // non-null because its getters are called directly.
        UpdateLiveGroupMemberHandler updateGroupMemberHandler = new UpdateLiveGroupMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        updateGroupMemberHandler.updateMemberInfo(conversationId, BIMClient.getInstance().getCurrentUserID(), updateInfo.getAlias(), true, updateInfo.getAvatarUrl(), true, updateInfo.getExt());
    }

    /**
     * 直播群成员转移创建人
     */
    public void transLiveGroupOwner(long conversationId, long uid, BIMSimpleCallback callback) {
        // Both the group id and the new owner's uid must be positive.
        if (conversationId <= 0 || uid <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        UpdateLiveGroupMemberHandler updateGroupMemberHandler = new UpdateLiveGroupMemberHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    BIMErrorCode errorCode = BIMErrorCode.getServerCommonErrorCode(error.getCode());
                    // Uses the same status 7 swap to BIM_SERVER_SET_OWNER_PARTICIPANT_IS_BLOCK as
                    // setLiveGroupMemberRole.
                    if (errorCode == BIMErrorCode.UNKNOWN && error.getStatus() == 7) {
                        errorCode = BIMErrorCode.BIM_SERVER_SET_OWNER_PARTICIPANT_IS_BLOCK;
                    }
                    callback.onFailed(errorCode);
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Ownership is moved by giving the single uid the OWNER role value through the member
        // handler, not the batch handler.
        updateGroupMemberHandler.changeRole(conversationId, uid, GroupRole.OWNER.getValue());
    }

    /**
     * 直播群踢人
     */
    public void kickLiveGroupMemberList(long conversationId, List<Long> uids, BIMSimpleCallback callback) {
        // Needs a positive id and a non-empty uid list. All listed uids are removed in one
        // request.
        if (conversationId <= 0 || uids == null || uids.isEmpty()) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        RemoveLiveGroupHandler removeLiveGroupHandler = new RemoveLiveGroupHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError iamError) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(iamError.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        removeLiveGroupHandler.remove(conversationId, uids);
    }


    // ================================ listener
    /**
     * 监听群成员事件
     */
    public void addLiveGroupMemberListener(BIMLiveGroupMemberEventListener listener) {
        // Duplicates are kept. Adding the same listener twice makes it receive each event twice,
        // and one remove call drops only one copy.
        memberEventListenerList.add(listener);
    }

    /**
     * 移除群成员事件监听
     */
    public void removeLiveGroupMemberListener(BIMLiveGroupMemberEventListener messageListener) {
        // Removes the first matching registration only. A listener that was never added is
        // ignored.
        memberEventListenerList.remove(messageListener);
    }

    /**
     * 监听消息路由
     */
    public void addLiveGroupMessageListener(BIMLiveMessageListener messageListener) {
        // Affects the joined group at once, because the fan-out reads this list on every event.
        messageListenerList.add(messageListener);
    }

    /**
     * 移除消息路由监听
     */
    public void removeLiveGroupMessageListener(BIMLiveMessageListener messageListener) {
        // Removes one registration. Events already being delivered from an earlier snapshot may
        // still reach it.
        messageListenerList.remove(messageListener);
    }

    /**
     * 监听分类变化事件
     *
     * @param liveGroupMarkTypeListener
     */
    public void addLiveGroupMarkTypeListener(BIMLiveGroupMarkTypeListener liveGroupMarkTypeListener) {

        // Same duplicate rules as the member listener list.
        markTypeListenerList.add(liveGroupMarkTypeListener);
    }

    /**
     * 移除分类变化事件监听
     *
     * @param liveGroupMarkTypeListener
     */
    public void removeLiveGroupMarkTypeListener(BIMLiveGroupMarkTypeListener liveGroupMarkTypeListener) {
        // Removes the first matching registration.
        markTypeListenerList.remove(liveGroupMarkTypeListener);
    }

    /**
     * 群数据更新事件路由
     */
    public void addLiveConversationListener(BIMLiveConversationListener conversationListener) {
        // Same duplicate rules as the other listener lists.
        conversationListenerList.add(conversationListener);
    }

    /**
     * 移除群数据更新事件监听
     */
    public void removeLiveConversationListener(BIMLiveConversationListener conversationListener) {
        // Removes the first matching registration.
        conversationListenerList.remove(conversationListener);
    }


    /**
     * 按类型获取一页黑名单或禁言成员
     */
    private void getLiveGroupMemberBlockList(long conversationId, long pageUid, long count, BlockAction type, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // A positive id and page size are required. pageUid is passed on as given.
        if (conversationId <= 0 || count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        GetLiveGroupBlockListHandler listHandler = new GetLiveGroupBlockListHandler(new IRequestListener<BIMLiveMemberListResult>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(BIMLiveMemberListResult listResult) {
                if (callback != null) {
                    callback.onSuccess(listResult);
                }
            }
        });
        // The BlockAction picks between the blacklist and the silence list. Both go through the
        // same handler.
        listHandler.get(conversationId, pageUid, count, type);
    }

    /**
     * 获取一页黑名单成员
     */
    public void getLiveGroupMemberBlockList(long conversationId, long uidForPaging, long count, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // Repeats the check made inside the private overload, so an invalid call fails the same
        // way either way.
        if (conversationId <= 0 || count <= 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        getLiveGroupMemberBlockList(conversationId, uidForPaging, count, BlockAction.BLOCK_MEMBER, callback);
    }

    /**
     * 获取一页禁言成员
     */
    public void getLiveGroupMemberSilentList(long conversationId, long uidForPaging, long count, final BIMResultCallback<BIMLiveMemberListResult> callback) {
        // Has no check of its own and relies on the one in the private overload.
        getLiveGroupMemberBlockList(conversationId, uidForPaging, count, BlockAction.SILENT_MEMBER, callback);
    }

    /**
     * 添加黑名单
     */
    public void addLiveGroupMemberBlockList(long conversationId, List<Long> uids, final long blockEndTime, final BIMSimpleCallback callback) {
        // A negative blockEndTime is rejected and zero passes. The value takes the same handler
        // slot as the silence duration.
        if (conversationId <= 0 || uids == null || uids.isEmpty() || blockEndTime < 0) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        UpdateLiveGroupBlockListHandler blockListHandler = new UpdateLiveGroupBlockListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Blacklisting shares the handler with silencing, using the add path with BLOCK_MEMBER.
        blockListHandler.add(conversationId, uids, blockEndTime, BlockAction.BLOCK_MEMBER);
    }

    /**
     * 移除黑名单
     */
    public void removeLiveGroupMemberBlockList(long conversationId, List<Long> uids, final BIMSimpleCallback callback) {
        // Same id and uid rules as adding. No end time is needed to unblock.
        if (conversationId <= 0 || uids == null || uids.isEmpty()) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        UpdateLiveGroupBlockListHandler blockListHandler = new UpdateLiveGroupBlockListHandler(new IRequestListener<Boolean>() {
            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Unblocks with the remove path and BLOCK_MEMBER.
        blockListHandler.remove(conversationId, uids, BlockAction.BLOCK_MEMBER);
    }
}
