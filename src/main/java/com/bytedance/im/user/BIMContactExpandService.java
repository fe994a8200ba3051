/*
 * Contact expand service. init registers a handler intercept so that NEW_FRIEND_MSG_NOTIFY
 * requests get a NewFriendCmdMsgHandler. onLogin opens the user's contact database and
 * preferences, then starts pullers for friends, applications, black list and friend commands. App
 * calls either go through userInfoManager, with callbacks posted to the main thread, or run a
 * one-shot handler whose result is mapped onto the callback. A pushed friend command starts a
 * command pull, and each pulled command passes through onPullReceiveMessage, which writes the
 * database and tells the listeners. Before onLogin and after onLogout, user lookups fail with
 * BIM_SDK_NOT_READY and pulled commands are ignored.
 */
package com.bytedance.im.user;

import android.app.Application;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.FriendCommandMessage;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.imsdk.contact.user.cmd.BIMFriendReceiver;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.handlers.FriendApplyHandler;
import com.bytedance.im.imsdk.contact.user.handlers.FriendDeleteHandler;
import com.bytedance.im.imsdk.contact.user.handlers.FriendReplyHandler;
import com.bytedance.im.imsdk.contact.user.handlers.FriendUpdateHandler;
import com.bytedance.im.imsdk.contact.user.handlers.NewFriendCmdMsgHandler;
import com.bytedance.im.imsdk.contact.user.repair.BIMUserInfoManager;
import com.bytedance.im.imsdk.contact.user.repair.BlackListPuller;
import com.bytedance.im.imsdk.contact.user.repair.FriendApplyPuller;
import com.bytedance.im.imsdk.contact.user.repair.FriendCmdPuller;
import com.bytedance.im.imsdk.contact.user.repair.FriendPuller;
import com.bytedance.im.imsdk.contact.user.unread.BIMFriendUnreadManager;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactSPUtils;
import com.bytedance.im.user.api.BIMFriendListener;
import com.bytedance.im.user.api.model.BIMApplyInfo;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendInfo;
import com.bytedance.im.user.api.model.BIMReplyInfo;
import com.bytedance.im.user.api.model.BIMUserFullInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Friends, friend applications and the black list of the logged-in user. Each user has a contact
 * database; after login the friend list, applications, black list and friend commands are
 * synced from the server, and friend commands pushed later keep them current.
 */
public class BIMContactExpandService implements ExpandService {
    private static final String TAG = "BIMContactExpandService";

    private Application application;
    private BIMContactDBHelper dbHelper;
    private BIMContactSPUtils contactSPUtils;
    private BIMUserInfoManager userInfoManager;
    /**
     * Created once with the service, so it is kept across logins.
     */
    private final BIMFriendUnreadManager unreadManager = new BIMFriendUnreadManager();
    /**
     * Copy-on-write, so the notify loops iterate a snapshot while listeners are added or removed
     * on other threads.
     */
    private final List<BIMFriendListener> listenerList = new CopyOnWriteArrayList<>();

    @Override
    public void init(Application application, IMAccessor imAccessor) {
        this.application = application;
        // Returns null for every command other than NEW_FRIEND_MSG_NOTIFY.
        IMHandlerCenter.addFitHandlerIntercept(new IMHandlerCenter.FitHandlerIntercept() {
            @Override
            public IMBaseHandler fitHandler(IMCMD imcmd, RequestItem requestItem) {
                return imcmd == IMCMD.NEW_FRIEND_MSG_NOTIFY ? new NewFriendCmdMsgHandler() : null;
            }
        });
    }

    @Override
    public void onConfigReady(String config) {
    }

    @Override
    public void onLogin(Application application, long uid) {
        // Closes the previous user's database before opening the new one, covering a login without
        // a logout in between.
        if (dbHelper != null) dbHelper.close();
        dbHelper = new BIMContactDBHelper(application, uid);
        contactSPUtils = new BIMContactSPUtils(application, uid, BIMClient.getInstance().getAppID());
        userInfoManager = new BIMUserInfoManager(this);
        // The pullers are given this service and started only after the database, preferences and
        // user info manager are set.
        new FriendPuller(this).start();
        new FriendApplyPuller(this).start();
        new BlackListPuller(this).start();
        new FriendCmdPuller(this, BIMFriendReceiver.FCMDSourceType.INIT).start();
    }

    @Override
    public void onLogout() {
        // With dbHelper and userInfoManager null, lookups report BIM_SDK_NOT_READY and
        // onPullReceiveMessage returns at once.
        if (dbHelper != null) dbHelper.close();
        dbHelper = null;
        userInfoManager = null;
    }

    @Override
    public void unInit(Application application) {
        onLogout();
    }

    public BIMContactDBHelper getDbHelper() {
        return dbHelper;
    }

    public BIMContactSPUtils getContactSPUtils() {
        return contactSPUtils;
    }

    public BIMFriendUnreadManager getUnreadManager() {
        return unreadManager;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BIMFriendListener> getListenerList() {
        return listenerList;
    }

    public void addFriendListener(BIMFriendListener listener) {
        // A null listener is ignored. Duplicates are not checked, so a listener added twice is
        // called twice.
        if (listener != null) listenerList.add(listener);
    }

    public void removeFriendListener(BIMFriendListener listener) {
        listenerList.remove(listener);
    }

    // ---- calls of the app ----

    /**
     * Profile, friend relation and black list entry of uid: from the contact database, with the
     * profile fetched from the server when it is not stored.
     */
    public void getUserFullInfo(long uid, BIMResultCallback<BIMUserFullInfo> callback) {
        // Reads without syncServer, as do the list overload below.
        getUserFullInfo(uid, false, callback);
    }

    public void getUserFullInfo(long uid, boolean syncServer, BIMResultCallback<BIMUserFullInfo> callback) {
        // Null until onLogin and again after onLogout.
        if (userInfoManager == null) {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_SDK_NOT_READY);
            return;
        }
        // Both outcomes are posted to the main thread through mainThread.
        userInfoManager.getUserFullInfo(uid, syncServer, mainThread(callback));
    }

    public void getUserFullInfoList(List<Long> uidList, BIMResultCallback<List<BIMUserFullInfo>> callback) {
        getUserFullInfoList(uidList, false, callback);
    }

    public void getUserFullInfoList(List<Long> uidList, boolean syncServer, BIMResultCallback<List<BIMUserFullInfo>> callback) {
        if (userInfoManager == null) {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_SDK_NOT_READY);
            return;
        }
        userInfoManager.getUserFullInfoList(uidList, syncServer, mainThread(callback));
    }

    public void applyFriend(BIMApplyInfo applyInfo, final BIMResultCallback<BIMFriendApplyInfo> callback) {
        // Unlike the user lookups, the result is passed straight through listener and is not
        // posted to the main thread.
        new FriendApplyHandler(listener(callback)).apply(applyInfo);
    }

    public void replyFriendApply(BIMReplyInfo replyInfo, final BIMResultCallback<BIMFriendApplyInfo> callback) {
        new FriendReplyHandler(listener(callback)).reply(replyInfo);
    }

    public void deleteFriend(long uid, final BIMSimpleCallback callback) {
        // The deleted friend's info is discarded; only success or failure reaches the callback.
        new FriendDeleteHandler(new IRequestListener<BIMFriendInfo>() {
            @Override
            public void onSuccess(BIMFriendInfo result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(toErrorCode(error));
            }
        }).delete(uid);
    }

    public void updateFriendAlias(long uid, String alias, final BIMSimpleCallback callback) {
        new FriendUpdateHandler(new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(toErrorCode(error));
            }
        }).updateAlias(uid, alias);
    }

    // ---- friend commands and notifications ----

    /**
     * A friend command pushed by the server: the contact lists are brought up to date by pulling
     * the commands since the last one applied.
     */
    public void onReceiveMessage(FriendCommandMessage message) {
        IMLog.i(TAG, "onReceiveMessage type " + message.message_type + " index " + message.index);
        // The pushed message is only logged. The state comes from the command pull it starts.
        new FriendCmdPuller(this, BIMFriendReceiver.FCMDSourceType.PUSH).start();
    }

    /**
     * Applies one pulled friend command to the contact database and tells the listeners.
     */
    public void onPullReceiveMessage(FriendCommandMessage message, BIMFriendReceiver.FCMDSourceType sourceType) {
        // Returns early for a missing message or type, or when no user is logged in.
        if (message == null || message.message_type == null || dbHelper == null) return;
        // The other party is to_id when the current user sent the command, and from_id otherwise;
        // a missing id becomes 0. For example, with current user 7, from 7 to 9 gives 9, and from
        // 9 to 7 also gives 9.
        long other = message.from_id != null && message.from_id == BIMClient.getInstance().getCurrentUserID()
                ? (message.to_id == null ? 0 : message.to_id) : (message.from_id == null ? 0 : message.from_id);
        switch (message.message_type) {
            case AddFriend: {
                BIMFriendInfo friendInfo = new BIMFriendInfo();
                friendInfo.setUid(other);
                friendInfo.setExt(message.ext);
                // The agree time is the local view of server time when the command is applied, not
                // a value from the message.
                friendInfo.setAgreeTime(BIMClient.getInstance().getServerTime());
                dbHelper.getDao(BIMFriendDao.class).insertOrUpdateFriendSync(friendInfo);
                notifyFriendAdd(friendInfo);
                break;
            }
            case DeleteFriend: {
                BIMFriendInfo friendInfo = dbHelper.getDao(BIMFriendDao.class).getFriendInfoSync(other);
                dbHelper.getDao(BIMFriendDao.class).deleteFriendSync(other);
                // Delete listeners are called on the current thread, while adds are posted to the
                // main thread through notifyFriendAdd.
                for (BIMFriendListener listener : listenerList) listener.onFriendDelete(other);
                break;
            }
            case SendApply: {
                // An application command is not applied from the message; the application list is
                // pulled again instead.
                new FriendApplyPuller(this).start();
                break;
            }
            case AddBlack: {
                BIMBlackListFriendInfo info = new BIMBlackListFriendInfo();
                info.setUid(other);
                info.setExt(message.ext);
                // Creation time is taken the same way as the friend agree time.
                info.setCreateTime(BIMClient.getInstance().getServerTime());
                dbHelper.getDao(BIMBlackListDao.class).insertOrUpdateBlackListSync(info);
                notifyBlackListAdd(info);
                break;
            }
            case RemoveBlack: {
                dbHelper.getDao(BIMBlackListDao.class).deleteBlackListSync(other);
                // Called on the current thread, as with friend deletes.
                for (BIMFriendListener listener : listenerList) listener.onBlackListDelete(other);
                break;
            }
            default:
                // Other command types change nothing and are only logged together with their
                // source.
                IMLog.i(TAG, "friend command not applied: " + message.message_type + " source " + sourceType);
        }
    }

    public void notifyFriendAdd(final BIMFriendInfo friendInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMFriendListener listener : listenerList) listener.onFriendAdd(friendInfo);
            }
        });
    }

    public void notifyFriendApply(final BIMFriendApplyInfo applyInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMFriendListener listener : listenerList) listener.onFriendApply(applyInfo);
            }
        });
    }

    public void notifyBlackListAdd(final BIMBlackListFriendInfo info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (BIMFriendListener listener : listenerList) listener.onBlackListAdd(info);
            }
        });
    }

    /**
     * Adapts a handler result to a callback. A null callback is allowed, and failures map through
     * toErrorCode.
     */
    private static <T> IRequestListener<T> listener(final BIMResultCallback<T> callback) {
        return new IRequestListener<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) callback.onFailed(toErrorCode(error));
            }
        };
    }

    /**
     * Wraps a callback so that both outcomes run on the main thread; with a null callback, both
     * are dropped.
     */
    private static <T> BIMResultCallback<T> mainThread(final BIMResultCallback<T> callback) {
        return new BIMResultCallback<T>() {
            @Override
            public void onSuccess(final T t) {
                if (callback == null) return;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(t);
                    }
                });
            }

            @Override
            public void onFailed(final BIMErrorCode code) {
                if (callback == null) return;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code);
                    }
                });
            }
        };
    }

    /**
     * A null error gives UNKNOWN, and a positive code maps to the server's common error. Zero or a
     * negative code gives BIM_NET_ERROR; for example, code 0 becomes BIM_NET_ERROR.
     */
    private static BIMErrorCode toErrorCode(IMError error) {
        if (error == null) return BIMErrorCode.UNKNOWN;
        return error.getCode() > 0 ? BIMErrorCode.getServerCommonErrorCode(error.getCode()) : BIMErrorCode.BIM_NET_ERROR;
    }
}
