/*
 * Serves as the single entry point of the IM SDK. initSDK builds an IMAccessor and a
 * BIMServiceManager, registers the network, WebSocket, log, env, message, conversation, upload,
 * download and expand services, and initializes them all; most public methods then fetch a service
 * with getService and delegate to it. Login runs on the main thread, stores uid, auth type and
 * token, tells the services about the login and then opens the WebSocket, whose status changes
 * reach the registered BIMConnectListener objects through the main-thread Handler. Calls must come
 * in order: initSDK on the main thread, then login, then message and conversation calls, with
 * logout and unInitSDK undoing them.
 */
package com.bytedance.im.core.api;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.Logger;
import com.bytedance.im.core.BuildConfig;
import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.enums.BIMEnv;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMLogLevel;
import com.bytedance.im.core.api.enums.BIMMemberRole;
import com.bytedance.im.core.api.enums.BIMMessageNewPropertyModifyType;
import com.bytedance.im.core.api.enums.BIMMessageStatus;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.expand.ExpandManager;
import com.bytedance.im.core.api.interfaces.BIMConnectListener;
import com.bytedance.im.core.api.interfaces.BIMConversationListListener;
import com.bytedance.im.core.api.interfaces.BIMDownloadCallback;
import com.bytedance.im.core.api.interfaces.BIMLogListener;
import com.bytedance.im.core.api.interfaces.BIMMessageListener;
import com.bytedance.im.core.api.interfaces.BIMP2PMessageListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.interfaces.BIMSyncServerListener;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMConversationListResult;
import com.bytedance.im.core.api.model.BIMGetMessageByTypeOption;
import com.bytedance.im.core.api.model.BIMGetMessageOption;
import com.bytedance.im.core.api.model.BIMGroupInfo;
import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageListResult;
import com.bytedance.im.core.api.model.BIMMessageNewPropertyModify;
import com.bytedance.im.core.api.model.BIMMessageReadReceipt;
import com.bytedance.im.core.api.model.BIMSDKConfig;
import com.bytedance.im.core.api.model.BIMUnReadInfo;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.defaultin.BIMDefaultLogService;
import com.bytedance.im.core.internal.link.handler.GetMessageReadReceiptHandler;
import com.bytedance.im.core.internal.link.handler.GetWSConfigHandler;
import com.bytedance.im.core.internal.link.handler.MarkConversationMessageReadHandler;
import com.bytedance.im.core.internal.link.handler.MarkMessageReadHandler;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IImSDKMonitor;
import com.bytedance.im.core.metric.ImSDKMonitorHelper;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.inner.msg.BaseCustomElement;
import com.bytedance.im.core.multimedia.DownLoadManager;
import com.bytedance.im.core.multimedia.UploaderManager;
import com.bytedance.im.core.net.ws.WSConfigHelper;
import com.bytedance.im.core.proto.AuthType;
import com.bytedance.im.core.proto.OPERATION_TYPE;
import com.bytedance.im.core.service.BIMConversationService;
import com.bytedance.im.core.service.BIMCoreInitService;
import com.bytedance.im.core.service.BIMINService;
import com.bytedance.im.core.service.BIMLoginCheckService;
import com.bytedance.im.core.service.BIMMessageService;
import com.bytedance.im.core.service.BIMServiceManager;
import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.InnerService;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.download.IMDownLoadService;
import com.bytedance.im.core.service.env.IMEnvService;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.interfaces.IMCommonListener;
import com.bytedance.im.core.service.log.IMDeviceInfo;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.im.core.service.manager.BIMMessageManager;
import com.bytedance.im.core.service.net.IMNetService;
import com.bytedance.im.core.service.uploader.IMUploaderService;
import com.bytedance.im.core.service.ws.IMWSService;
import com.bytedance.im.core.service.ws.OnGetMsgListener;
import com.bytedance.im.core.service.ws.WSParameter;
import com.bytedance.im.core.utils.BIMUtils;
import com.bytedance.im.log.managers.WSChannelLogWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Process-wide facade reached through getInstance(). It holds the SDK state (config, services,
 * current uid, token, auth type) that every delegating method below reads.
 */
public class BIMClient {

    /**
     * Log tag for both android.util.Log, used before IMLog is wired up in initSDK, and for IMLog
     * afterwards.
     */
    private static final String TAG = "BIMClient";

    /**
     * Replaced on every initSDK call, even one that returns false because the SDK is already
     * initialized, since the assignment comes before the isInited check.
     */
    private BIMSDKConfig mConfig;
    /**
     * Created in initSDK, so getService and any method built on it needs initSDK to have run
     * first; before that this field is null.
     */
    private BIMServiceManager serviceManager;

    /**
     * Set by registerLogService or by initSDK in the main process. Used for device info at login,
     * for getSDKDid and as the sink for all log output wired in initLogOutput.
     */
    private IMLogService logService;
    /**
     * Shared bag of SDK settings (app id, env, uid, log and env services) handed to every service
     * in initAllService. Its uid is kept in step with the uid field below on login, failed login
     * and logout.
     */
    private IMAccessor imAccessor;
    private IMEnvService envService;
    /**
     * Always loaded from ExpandManager in initSDK. Any earlier value is overwritten, and nothing
     * registers a WebSocket service from outside.
     */
    private IMWSService wsService;
    private IMNetService netService;

    private IMUploaderService uploaderService;


    /**
     * Created only when initSDK runs in the main process, and used by sendMediaMessage and
     * cancelMediaFileMessageUpload.
     */
    private UploaderManager uploaderManager;
    /**
     * Created only in the main process, and used by downloadFile.
     */
    private DownLoadManager downLoadManager;

    private Application application;
    private Context appContext;
    private int appID;
    /**
     * Volatile because it is written on the main thread by logInner and read from async callbacks
     * such as the WebSocket parameter builder in loginToB. A value of -1 means logged out or
     * failed login, and the field starts at 0 before any login.
     */
    private volatile long uid;
    /**
     * Default auth type, overwritten by the login that passes the uid checks in logInner; logout
     * leaves it unchanged.
     */
    private AuthType authType = AuthType.TOKEN_AUTH;
    private String token;
    /**
     * Built with new Handler() while initSDK runs on the main thread, so it is bound to the main
     * Looper. Listener callbacks and off-main-thread login calls are posted through it.
     */
    private Handler mainHandler;

    private WSConfigHelper wsConfigHelper;
    /**
     * Copy-on-write so the status and token-invalid loops can iterate while listeners are added or
     * removed from other threads; each loop walks a snapshot of the list.
     */
    private List<BIMConnectListener> bimConnectListenerList = new CopyOnWriteArrayList<>();

    /**
     * Gate for login, logout and repeated initSDK calls; set true only at the end of a successful
     * initSDK and reset by unInitSDK.
     */
    private boolean isInited = false;

    /**
     * Lazily creates the sole instance through the holder class below.
     */
    public static BIMClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which creates the
     * instance exactly once.
     */
    private static final class InstanceHolder {
        private static final BIMClient instance = new BIMClient();
    }

    /**
     * 注册 SDK 私有化实现集合
     */
    public void registerNetService(IMNetService netService) {
        // Must be called before initSDK to take effect. initSDK only loads a network service from
        // ExpandManager when this field is still null, and only then registers it.
        this.netService = netService;
    }

    /**
     * 注册 SDK 私有化实现集合
     */
    public void registerEnvService(IMEnvService envService) {
        // Must be called before initSDK. If set, initSDK uses this env service instead of loading
        // one, but only when init runs in the main process.
        this.envService = envService;
    }

    /**
     * 注册 SDK 日志服务公共配置
     */
    public void registerLogService(IMLogService logService) {
        // Because isToB() returns true, initSDK replaces this value with the log service loaded
        // from ExpandManager in the main process. A service registered here survives only in other
        // processes, where initSDK does not touch logService.
        this.logService = logService;
    }

    public IMAccessor getImAccessor() {
        return imAccessor;
    }

    public IMEnvService getEnvService() {
        return this.envService;
    }

    /**
     * Reads the env from envService, so it requires initSDK in the main process or an earlier
     * registerEnvService call; otherwise envService is null.
     */
    public int getEnv() {
        return getEnvService().getEnv();
    }

    /**
     * Shortcut with env 0 and an empty swim lane string.
     */
    public boolean initSDK(Application application, int appID, BIMSDKConfig config) {
        return initSDK(application, appID, config, 0);
    }

    public boolean initSDK(Application application, int appID, BIMSDKConfig config, int env) {
        return initSDK(application, appID, config, env, "");
    }

    /**
     * Returns false when not called on the main thread or when the SDK is already initialized.
     * Otherwise it builds every service and returns true once initAllService has run.
     */
    public boolean initSDK(Application application, int appID, BIMSDKConfig mConfig, int env, String swimLane) {
        Log.i(TAG, "initSDK isMainProgress:" + BIMUtils.isMainProcess(application) + " isMainThread: " +
                BIMUtils.isMainThread() + " process: " + BIMUtils.getCurrentProcessName(application) + " thread: " + Thread.currentThread()+ " env: " + env);

        // The main-thread check comes first because mainHandler is created with new Handler(),
        // which binds to the calling thread's Looper. Every later post to it is meant for the main
        // thread.
        if (!BIMUtils.isMainThread()) {
            Log.i(TAG, "initSDK must init in main thread return!");
            return false;
        }

        // A null config is replaced with a default BIMSDKConfig, so getConfig() never returns null
        // after this point.
        if (mConfig == null) mConfig = new BIMSDKConfig();
        this.mConfig = mConfig;

        if (isInited) {
            Log.i(TAG, "initSDK already init return!");
            return false;
        }

        // A fresh accessor is built on each successful init, so the settings of an earlier
        // init/unInit cycle do not carry over.
        imAccessor = new IMAccessor();
        imAccessor.setAppId(appID);
        imAccessor.setEnableALog(mConfig.isEnableAppLog());
        imAccessor.setEnableApm(mConfig.isEnableAPM());
        imAccessor.setVersionCode(getVersionCode());
        imAccessor.setVersionName(getVersion());
        imAccessor.setEnv(env);
        imAccessor.setSwimLean(swimLane);
        mainHandler = new Handler();
        this.appID = appID;
        this.application = application;
        this.appContext = application.getApplicationContext();

        serviceManager = new BIMServiceManager();
        wsConfigHelper = new WSConfigHelper();

        // A network service registered beforehand wins; only when none exists is one loaded from
        // ExpandManager. Each service is registered only if non-null, because ExpandManager may
        // return nothing.
        if (netService == null) {
            netService = ExpandManager.getInstance().loadTTNetService();
        }

        wsService = ExpandManager.getInstance().loadWsService();

        if (netService != null) {
            serviceManager.registerService(netService);
        }

        if (wsService != null) {
            serviceManager.registerService(wsService);
        }

        // Logging, env, message, conversation, upload, download and expand services are set up
        // only in the main process. Other processes get just the network and WebSocket services,
        // so upload, download and most delegating methods are unavailable there.
        if (BIMUtils.isMainProcess(application)) {
            // The app's own log listener from the config is added before the SDK's internal one
            // from initLogOutput, so both receive every IMLog line.
            if (this.mConfig.getLogListener() != null) {
                IMLog.addLogListener(mConfig.getLogListener());
            }
            // isToB() always returns true here, so the log service is always loaded from
            // ExpandManager for the given env and a registered one is replaced.
            if(isToB()) {
                logService = ExpandManager.getInstance().loadLogService(this.application, env);
            } else {
                if (logService == null) logService = new BIMDefaultLogService();
            }
            // From here, in order: register logService, wire log output through initLogOutput,
            // store logService in imAccessor, resolve envService (registered or loaded) and
            // register it. Then come the core init, message, conversation and IN services, upload
            // and download services with their managers, and finally every expand service. The
            // order matters because initAllService below visits services as the manager holds
            // them.
            IMLog.i(TAG, "logService: " + logService);

            /** 注册日志服务 */
            serviceManager.registerService(logService);
            /** 注册日志输出设置 */
            initLogOutput(logService);
            /** 将日志服务引用存储到全局管理器 */
            imAccessor.setLogService(logService);
            /** 注册 env service */
            if (envService == null) {
                // The env service is loaded only when none was registered earlier, then stored in
                // imAccessor and registered.
                envService = ExpandManager.getInstance().loadEnvService();
            }
            imAccessor.setEnvService(envService);
            serviceManager.registerService(envService);

            /** 注册 SDK 内部初始化服务 */
            serviceManager.registerService(new BIMCoreInitService());
            /** 注册消息服务 */
            serviceManager.registerService(new BIMMessageService());
            /** 注册会话列表服务 */
            serviceManager.registerService(new BIMConversationService());
            /** 注册IN服务 */
            serviceManager.registerService(new BIMINService());
            /** 加载上传服务 */
            uploaderService = ExpandManager.getInstance().loadUploadService();
            /** 加载下载服务 */
            IMDownLoadService downLoadService = ExpandManager.getInstance().loadDownLoadService();

            /** 初始化上传管理器 */
            uploaderManager = new UploaderManager(uploaderService);
            /** 初始化下载管理器 */
            downLoadManager = new DownLoadManager(downLoadService);

            /** 注册上传服务*/
            serviceManager.registerService(uploaderService);

            /** 注册下载服务 */
            serviceManager.registerService(downLoadService);

            /** 注册扩展服务 */
            registerExpand(ExpandManager.getInstance().loadExpandService());
        }

        /** 初始化所有注册的服务 */
        serviceManager.initAllService(this.application, imAccessor);

        // Set only after initAllService, so a call that throws during service setup leaves the SDK
        // marked as not initialized.
        isInited = true;

        IMLog.i(TAG, "init imSDK end initVersion: " + getVersion() + " config: " + mConfig + " tob:" + isToB());

        return true;
    }

    /**
     * Tears down the services but keeps uid, token, authType and the service references. A later
     * initSDK rebuilds the accessor and manager from scratch, since isInited becomes false.
     */
    public void unInitSDK() {
        if (!isInited) {
            IMLog.i(TAG, "unInitSDK isInited: " + isInited);
            return;
        }

        serviceManager.unInitAllService(application);

        isInited = false;
    }


    /**
     * Token login, the usual entry point.
     */
    public void login(long uid, String token, BIMSimpleCallback callback) {
        login(AuthType.TOKEN_AUTH, uid, token, callback);
    }

    /**
     * Fails at once with BIM_SDK_NOT_READY before initSDK. Otherwise it runs logInner on the main
     * thread, posting to mainHandler when called elsewhere, so all login state changes happen on
     * one thread.
     */
    public void login(AuthType authType, long uid, String token, BIMSimpleCallback callback) {
        if (!isInited) {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_SDK_NOT_READY);
            return;
        }

        if (BIMUtils.isMainThread()) {
            logInner(authType, uid, token, callback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    logInner(authType, uid, token, callback);
                }
            });
        }

    }

    /**
     * 注册IM login 相关监听器
     */
    private void addSyncServerListener(BIMSyncServerListener listener) {
        // Thin pass-through to BIMCoreInitService; it needs initSDK to have registered that
        // service.
        getService(BIMCoreInitService.class).addSyncServerListener(listener);
    }

    /**
     * 移除IM login 相关监听器
     */
    private void removeLoginSyncServerListener(BIMSyncServerListener listener) {
        getService(BIMCoreInitService.class).removeLoginSyncServerListener(listener);
    }

    /**
     * Validates input, stores the session, notifies services and picks the connection path. Login
     * proceeds only when uid is positive and differs from the current uid. Example: logged in as
     * 42, login(42) logs "uid is Same" and then fails with BIM_PARAMETER_ERROR. After logout sets
     * uid to -1, login(42) proceeds.
     */
    private void logInner(AuthType authType, long uid, String token, BIMSimpleCallback callback) {
        IMLog.i(TAG, "logInner logIn() uid: " + uid);
        // A non-positive uid is only logged here; the check at the uid > 0 branch below is what
        // rejects it with BIM_PARAMETER_ERROR.
        if (uid <= 0) {
            IMLog.i(TAG, "logInner uid <= 0");
        }

        // Only token auth requires a non-empty token; other auth types may pass an empty or null
        // token.
        if (authType == AuthType.TOKEN_AUTH) {
            if (TextUtils.isEmpty(token)) {
                IMLog.i(TAG, "logInner token is empty");
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
                }
                return;
            }
        }

        if (uid == this.uid) {
            IMLog.i(TAG, "logInner uid is Same uid:" + uid);
        }

        // uid, authType and token are stored before any network work, so getCurrentUserID() and
        // getToken() already return the new values while the async connection steps run.
        if (uid > 0 && uid != this.uid) {
            this.uid = uid;
            this.authType = authType;
            this.token = token;
            imAccessor.setUid(uid);

            /** 链接变化监听 */
            IMCommonListener<Integer> connectIMCommonListener = new IMCommonListener<Integer>() {
                @Override
                public void onChanged(final Integer status) {
                    IMLog.i(TAG, "onConnectStatusChanged status: " + status);
                    // Each listener gets its own posted Runnable, so a slow listener does not hold
                    // up the loop, and all callbacks run on the main thread whatever thread raised
                    // the status change.
                    if (bimConnectListenerList != null) {
                        for (final BIMConnectListener listener : bimConnectListenerList) {
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onConnectStatusChanged(BIMConnectStatus.getConnectStatus(status));
                                }
                            });
                        }
                    }
                    if (status == BIMConnectStatus.BIM_CONNECT_STATUS_CONNECTED.getValue()) {
                        IMClient.inst().onWsConnSucc();
                    } else if (status == BIMConnectStatus.BIM_CONNECT_STATUS_UNKNOWN.getValue()
                            || status == BIMConnectStatus.BIM_CONNECT_STATUS_FAILED.getValue()) {
                        IMClient.inst().onWsConnFailed();
                    }
                }
            };

            /** 消息变化监听 */
            OnGetMsgListener onGetMsgListener = new OnGetMsgListener() {
                // Forwards each incoming WebSocket payload to IMClient for decoding. The channel
                // id is not passed on; null goes in its place.
                @Override
                public void onGetMsg(String encodeType, byte[] data, String wsChannelId) {
                    IMLog.i(TAG, "onGetMsg encodeType: " + encodeType);
                    IMClient.inst().onGetWsMsg(encodeType, data, null);
                }
            };

            /** 执行 SDK 内部初始化服务的登录逻辑，并通知所有服务登录 */
            getService(BIMCoreInitService.class).login();

            getServiceManager().notifyAllServiceLogin(this.application, uid);
            // isToB() returns true, so the token-check path is the one taken here.
            if(isToB()) {
                loginToB(uid, token, callback, connectIMCommonListener, onGetMsgListener);
            } else {
                loginInCompany(authType, uid, token, callback, connectIMCommonListener, onGetMsgListener);
            }
        } else {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
        }
    }


    /**
     * to B 用户登录
     */
    private void loginToB(long uid, final String token, final BIMSimpleCallback callback, final IMCommonListener<Integer> connectIMCommonListener, final OnGetMsgListener onGetMsgListener) {

        /** B端登录时，先 check token，然后在 websocket 连接 */
        BIMLoginCheckService bimLoginCheckService = new BIMLoginCheckService();
        // The server checks the token first. If it fails, the stored uid is reset to -1 and the
        // error goes to the caller; if it passes, the WebSocket setup chain starts.
        bimLoginCheckService.checkToken(uid, token, new BIMSimpleCallback() {
            @Override
            public void onSuccess() {
                // Three async steps run in order, WS config, then device info, then connect, and
                // each failure is only logged. The caller's callback fires from the token-check
                // success below, not from this chain.
                wsConfigHelper.getWSConfig(new IRequestListener<GetWSConfigHandler.WSConfig>() {
                    @Override
                    public void onFailure(IMError e) {
                        IMLog.i(TAG, "loginToB getWSConfig  failed error: " + e);
                    }

                    @Override
                    public void onSuccess(final GetWSConfigHandler.WSConfig result) {
                        logService.getDeviceInfo(new IMCommonCallback<IMDeviceInfo>() {
                            @Override
                            public void onSuccess(IMDeviceInfo deviceInfo) {
                                IMLog.i(TAG, "loginToB getWSConfig  onSuccess deviceInfo: " + deviceInfo + " result: " + result);
                                // The WebSocket parameters combine the app id and token, the app
                                // key, fpid, urls and method/service ids from the server config,
                                // device and install ids from logService, and the current uid,
                                // read at this moment.
                                WSParameter parameter = new WSParameter();
                                parameter.setAppId(getAppID());
                                parameter.setToken(token);
                                parameter.setAppKey(result.getAppkey());
                                parameter.setFpid(result.getFpid());
                                parameter.setDeviceId(deviceInfo.getDid());
                                parameter.setInstallId(deviceInfo.getIid());
                                parameter.setUid(getCurrentUserID());
                                parameter.setUrls(result.getUrls());
                                // Method and service ids arrive as long and are narrowed to int by
                                // the cast, so only their low 32 bits are kept.
                                parameter.setMethodId((int)result.getMethodId());
                                parameter.setServiceId((int)result.getServiceId());

                                // In the I18N env the device id is replaced with the uid as a
                                // decimal string. For example, uid 42 gives device id "42" in
                                // place of the did from logService.
                                if (imAccessor != null
                                        && imAccessor.getEnv() == BIMEnv.I18N.getEnv()) {
                                    parameter.setDeviceId(imAccessor.getUid() + "");
                                }
                                // Listeners are attached before connect so that no status change
                                // or message from the new connection is missed.
                                wsService.setConnectChangedListener(connectIMCommonListener);
                                wsService.setOnGetMsgListener(onGetMsgListener);
                                wsService.connect(parameter, new IMCommonCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        IMLog.i(TAG, "loginToB connect success!");
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        IMLog.i(TAG, "loginToB connect failed!");
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                IMLog.i(TAG, "loginToB connect getDid failed!");
                            }
                        });
                    }
                });
                // Success is reported as soon as the token check passes, while the WS config
                // request is still pending. A successful login therefore does not mean the socket
                // is connected; connect listeners report that later.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                // Resetting uid to -1 lets a retry with the same uid pass the uid != this.uid
                // check in logInner.
                BIMClient.this.uid = -1;
                imAccessor.setUid(-1);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        });
    }

    /**
     * 公司内部用户登录
     */
    private void loginInCompany(AuthType authType, final long uid, final String token, final BIMSimpleCallback callback, final IMCommonListener<Integer> connectIMCommonListener, final OnGetMsgListener onGetMsgListener) {
        /** 获取当前设备信息 */
        logService.getDeviceInfo(new IMCommonCallback<IMDeviceInfo>() {
            // The device info from logService is needed for the device and install ids in the
            // WebSocket parameters.
            @Override
            public void onSuccess(IMDeviceInfo deviceInfo) {
                // Null device info or a missing WSParameter from the env service ends login with
                // BIM_PARAMETER_ERROR, and uid stays set.
                if (deviceInfo == null) {
                    IMLog.i(TAG, "loginInCompany deviceInfo is null!");
                    callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
                    return;
                }
                // The env service supplies a prefilled WSParameter, and only the session fields
                // below are written into it.
                WSParameter wsParameter = getEnvService().getWSParameter();
                if (wsParameter == null) {
                    callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
                    return;
                }
                // Unlike loginToB, this path also sends the numeric auth type value, so non-token
                // auth reaches the server.
                wsParameter.setAppId(getAppID());
                wsParameter.setToken(token);
                wsParameter.setUid(uid);
                wsParameter.setAuthType(authType.getValue());
                wsParameter.setDeviceId(deviceInfo.getDid());
                wsParameter.setInstallId(deviceInfo.getIid());
                wsService.setConnectChangedListener(connectIMCommonListener);
                wsService.setOnGetMsgListener(onGetMsgListener);
                wsService.connect(wsParameter, new IMCommonCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        IMLog.i(TAG, "loginInCompany connect success!");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        IMLog.i(TAG, "loginInCompany connect failed!");
                    }
                });
                // As in loginToB, success is reported once connect has been started, not when the
                // socket is actually up.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the uid is reset to -1 and UNKNOWN is reported, but only inside the
                // callback null check.
                IMLog.i(TAG, "loginInCompany getSDKDid onFailed code: " + code + " msg: " + msg);
                if (callback != null) {
                    BIMClient.this.uid = -1;
                    imAccessor.setUid(-1);
                    callback.onFailed(BIMErrorCode.UNKNOWN);
                }
            }
        });
    }


    /**
     * Logout without a result callback.
     */
    public void logout() {
        logout(null);
    }

    /**
     * Fails with BIM_SDK_NOT_READY before init. Otherwise it logs out every service, resets uid to
     * -1 in both this client and imAccessor, and reports success synchronously. Token and authType
     * are left as they were.
     */
    public void logout(BIMSimpleCallback callback) {
        IMLog.i(TAG, "logInner logout() uid:" + uid + " isAlreadyInited: " + isInited);
        if (!isInited) {
            if (callback != null) callback.onFailed(BIMErrorCode.BIM_SDK_NOT_READY);
            return;
        }

        // Services are logged out before the uid is cleared, so they can still read the current
        // uid while cleaning up.
        serviceManager.logoutAllService();

        uid = -1;
        imAccessor.setUid(uid);
        if (callback != null) callback.onSuccess();
    }

    /**
     * Server time comes from IMClient's NTP-based clock, not from the device clock.
     */
    public Long getServerTime() {
        return IMClient.getServerNtpTime();
    }

    /**
     * Registers every expand service loaded by initSDK with the service manager, in list order.
     */
    private void registerExpand(List<ExpandService> expandServices) {
        for (ExpandService expandService : expandServices) {
            serviceManager.registerService(expandService);
        }
    }

    /**
     * The cast is unchecked: the manager is trusted to hold a service of the requested class. This
     * needs initSDK, because serviceManager is null until then.
     */
    @SuppressWarnings("unchecked")
    public <T extends InnerService> T getService(Class<T> clazz) {
        return (T) serviceManager.getService(clazz);
    }

    /**
     * Sends the SDK's three outputs to logService: monitor events, IMLog lines and Logger output.
     * It runs once per initSDK in the main process, so repeated init cycles add further IMLog
     * listeners and Logger handlers.
     */
    private void initLogOutput(final IMLogService logService) {
        // Monitor events are logged in full, but only event names on the ImSDKMonitorHelper white
        // list are forwarded to logService.onEvent; all other events stop here.
        ImSDKMonitorHelper.INSTANCE.init(application, new IImSDKMonitor() {

            @Override
            public void monitorTeaEvent(@NotNull String eventName, @NotNull JSONObject monitorData) {
                IMLog.i(TAG, "monitorTeaEvent event:" + eventName + " data:" + monitorData.toString() + " isEnable Monitor: " + getInstance().getConfig().isEnableAppLog());
                //指标筛选 待优化
                if (ImSDKMonitorHelper.INSTANCE.getWhiteList().contains(eventName)) {
                    logService.onEvent(eventName, monitorData);
                }
            }
        });
        //初始化IMLog各个端的log输出方式
        IMLog.addLogListener(new BIMLogListener() {
            // Every IMLog line reaches logService under the fixed tag "imsdk", with the level
            // passed as its integer value.
            @Override
            public void onLog(BIMLogLevel level, String message) {
                logService.log(level.getValue(), "imsdk", message);
            }
        });

        //初始化Logger的各个端的输出方式
        WSChannelLogWriter channelLogWriter = new WSChannelLogWriter(logService);
        // Logger output from the lower layers is routed to logService through WSChannelLogWriter.
        Logger.registerLogHandler(channelLogWriter);
    }

    /**
     * 创建 P2P 消息
     *
     * @param content 消息内容
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createP2PMessage(String content) {
        // Message construction is fully delegated to BIMMessageService; this and the other create
        // methods need initSDK in the main process, where that service is registered.
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createP2PMessage(content);
        return bimMessage;
    }

    /**
     * 发送 P2P 消息
     *
     * @param message      消息体，参照 {@link BIMMessage}
     * @param callback     消息发送结果回调
     */
    public void sendP2PMessage(BIMMessage message, String ticket, BIMSimpleCallback callback) {
        // Sends without an explicit receiver list; null goes to the service in its place.
        sendP2PMessage(message, ticket, null, callback);
    }

    /**
     * 发送 P2P 消息
     *
     * @param message      消息体，参照 {@link BIMMessage}
     * @param uidList      消息接收方的 uid list
     * @param callback     消息发送结果回调
     */
    public void sendP2PMessage(BIMMessage message, String ticket, List<Long> uidList, BIMSimpleCallback callback) {
        // Delegates with the ticket and optional receiver uid list untouched.
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.sendP2PMessage(message, ticket, uidList, callback);
    }

    /**
     * Listeners are held by BIMMessageService, not by this client, so they live and die with that
     * service across init cycles.
     */
    public void addP2PMessageListener(BIMP2PMessageListener listener) {
        BIMMessageService service = getService(BIMMessageService.class);
        service.addP2PMessageListener(listener);
    }

    public void removeP2PMessageListener(BIMP2PMessageListener listener) {
        BIMMessageService service = getService(BIMMessageService.class);
        service.removeP2PMessageListener(listener);
    }

    /**
     * 创建文本消息
     *
     * @param content 文本内容
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createTextMessage(String content) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createTextMessage(content);
        return bimMessage;
    }

    /**
     * 创建图片消息
     *
     * @param filePath 图片本地地址
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createImageMessage(String filePath) {
        // Path-only variant; the Uri is null.
        return createImageMessage(filePath, null);
    }

    /**
     * 创建图片消息
     *
     * @param filePath 图片本地地址
     * @param uri 图片 uri
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createImageMessage(String filePath, Uri uri) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createImageMessage(filePath, uri);
        return bimMessage;
    }

    /**
     * 创建音频消息
     *
     * @param filePath 音频本地地址
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createAudioMessage(String filePath) {
        // Path-only variant; the Uri is null.
        return createAudioMessage(filePath, null);
    }

    /**
     * 创建音频消息
     *
     * @param filePath 音频本地地址
     * @param uri 音频 uri
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createAudioMessage(String filePath, Uri uri) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createAudioMessage(filePath, uri);
        return bimMessage;
    }

    /**
     * 创建视频消息
     *
     * @param filePath 视频本地地址
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createVideoMessage(String filePath) {
        // Path-only variant; the Uri is null.
        return createVideoMessage(filePath, null);
    }

    /**
     * 创建视频消息
     *
     * @param filePath 视频本地地址
     * @param uri 视频 uri
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createVideoMessage(String filePath, Uri uri) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createVideoMessage(filePath, uri);
        return bimMessage;
    }

    /**
     * 创建文件消息
     *
     * @param filePath 文件本地地址
     * @param uri 文件 uri
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createFileMessage(Uri uri, String filePath, String fileName, long fileSize) {
        // Both Uri and path go to the service along with the caller's name and size.
        // sendMediaMessage later checks that size against upload limits through UploaderManager.
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createFileMessage(uri, filePath, fileName, fileSize);
        return bimMessage;

    }

    /**
     * 创建系统消息
     *
     * @param content 通知内容
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createSystemMessage(String content) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createSystemMessage(content);
        return bimMessage;
    }

    /**
     * 创建自定义消息
     *
     * @param content 消息内容
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createCustomMessage(String content) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createCustomMessage(content);
        return bimMessage;
    }

    /**
     * 创建@at消息
     *
     * @param content 消息文字内容
     * @param uids at用户的uid list
     * @return BIMMessage 返回构造的 {@link BIMMessage}
     */
    public BIMMessage createTextMessage(String content, List<Long> uids) {
        // Same name as the plain text factory but builds an @-mention message for the given uids
        // through createAtMessage.
        BIMMessageService messageService = getService(BIMMessageService.class);
        BIMMessage bimMessage = messageService.createAtMessage(content, uids);
        return bimMessage;
    }

    /**
     * 创建一条回复消息
     *
     * @param text 消息文字内容
     * @param atUids at用户的uid list
     * @param bimMessage 被回复的消息
     * @param bodyExt 业务自定义扩展字段
     */
    public BIMMessage createTextMessage(String text, List<Long> atUids, BIMMessage bimMessage, String bodyExt) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        // Builds a reply to bimMessage. The service takes the replied message before the at-uid
        // list, so the argument order differs from this signature.
        return messageService.createTextMessage(text, bimMessage, atUids, bodyExt);
    }

    /**
     * 发送消息
     *
     * @param message      消息体，参照 {@link BIMMessage}
     * @param conversationId     消息接收方的 conversationId
     * @param bimSendCallback     消息发送结果回调 {@link BIMSendCallback}, 注意：sendMessage会对图片/语音/视频/文件消息会自动上传
     */
    public void sendMessage(BIMMessage message, String conversationId, BIMSendCallback bimSendCallback) {
        // Image, audio, video and file messages go through upload first; every other type is sent
        // straight away.
        if (message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_IMAGE
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_AUDIO
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_VIDEO
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_FILE) {
            sendMediaMessage(message, conversationId, bimSendCallback);
        } else {
            BIMMessageService messageService = getService(BIMMessageService.class);
            messageService.sendMessage(message, conversationId, bimSendCallback);
        }

    }

    /**
     * 发送多媒体消息：先保存到本地，上传文件成功后再发送
     */
    private void sendMediaMessage(final BIMMessage message, final String conversationId, final BIMSendCallback callback) {
        // Media send in stages: size check, local save with PENDING status, upload, then the real
        // send. The callback sees onSaved, progress, and then onSuccess or onError.
        IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + message.getUuid() + " msgType: " + message.getMsgType());
        // An oversized file is rejected before anything is saved, so no local message exists for
        // it.
        if (!uploaderManager.isFileSizeValid(message)) {
            callback.onError(message, BIMErrorCode.BIM_UPLOAD_FILE_SIZE_OUT_LIMIT);
            return;
        }
        // The message is saved as PENDING so the stored copy shows it as unsent while the upload
        // runs.
        message.setMsgStatus(BIMMessageStatus.BIM_MESSAGE_STATUS_PENDING.getValue());
        getService(BIMMessageService.class).addMessageInner(message, conversationId, new BIMResultCallback<Pair<BIMConversation, BIMMessage>>() {
            @Override
            public void onSuccess(Pair<BIMConversation, BIMMessage> pair) {
                // The saved conversation and message, not the caller's object, are what the
                // uploader and the final send use.
                BIMConversation conversation = pair.first;
                final BIMMessage savedMessage = pair.second;
                if (callback != null) {
                    // onSaved fires once here, after the local save; the final send's own onSaved
                    // below is ignored so it does not fire twice.
                    callback.onSaved(savedMessage);
                }
                IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + message.getUuid() + "add success!");
                uploaderManager.uploadMsgSerial(conversation, savedMessage, new UploaderManager.UploadListener() {
                    @Override
                    public void onComplete(BIMMessage uploadedMessage, boolean success) {
                        // success false on completion is reported as BIM_UPLOAD_FAILED against the
                        // saved message, the same as a failed upload.
                        if (success) {
                            IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + uploadedMessage.getUuid() + "upload Success!");
                            IMLog.i(TAG, "upload onComplete() uuid:" + uploadedMessage.getUuid());
                            // The uploaded message, now carrying the remote file data, is sent
                            // with the same conversation id. Only its error and success results
                            // reach the caller.
                            getService(BIMMessageService.class).sendMessage(uploadedMessage, conversationId, new BIMSendCallback() {
                                @Override
                                public void onError(BIMMessage sentMessage, BIMErrorCode code) {
                                    IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + sentMessage.getUuid() + " send failed code: " + code);
                                    if (callback != null) {
                                        callback.onError(sentMessage, code);
                                    }
                                }

                                @Override
                                public void onSuccess(BIMMessage sentMessage) {
                                    IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + sentMessage.getUuid() + " send success");
                                    if (callback != null) {
                                        callback.onSuccess(sentMessage);
                                    }
                                }

                                // Send progress and save events of this inner send are dropped;
                                // upload progress is what the caller sees.
                                @Override
                                public void onProgress(BIMMessage sentMessage, int progress) {
                                }

                                @Override
                                public void onSaved(BIMMessage sentMessage) {
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onError(savedMessage, BIMErrorCode.BIM_UPLOAD_FAILED);
                            }
                        }
                    }

                    @Override
                    public void onFailed(BIMMessage uploadedMessage, int code) {
                        // Upload failure codes are not passed on; the caller always receives
                        // BIM_UPLOAD_FAILED.
                        IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + uploadedMessage.getUuid() + " upload failed!");
                        if (callback != null) {
                            callback.onError(uploadedMessage, BIMErrorCode.BIM_UPLOAD_FAILED);
                        }
                    }

                    @Override
                    public void onProgress(BIMMessage uploadedMessage, int type, int progress) {
                        // The upload type argument is dropped, and only the message and percent
                        // reach the caller.
                        IMLog.i(TAG, "onProgress() uuid:" + uploadedMessage.getUuid() + " progress:" + progress);
                        if (callback != null) {
                            callback.onProgress(uploadedMessage, progress);
                        }
                    }

                    @Override
                    public void onStart(BIMMessage uploadedMessage, int type) {
                    }

                    @Override
                    public void onSuccess(BIMMessage uploadedMessage, int type) {
                    }
                });
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                // If the local save fails, the caller gets the service's error with the original
                // message, and no upload starts.
                IMLog.i(TAG, "sendMediaMessage() message.getUuid(): " + message.getUuid() + "add failed!");
                if (callback != null) {
                    callback.onError(message, code);
                }
            }
        });
    }

    /**
     * 取消图片/音频/语音/文件消息上传
     */
    public void cancelMediaFileMessageUpload(BIMMessage message, BIMSimpleCallback simpleCallback) {
        // Only the four media types that sendMessage uploads can be cancelled. A null message or
        // any other type fails with BIM_PARAMETER_ERROR.
        if (message != null && (message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_IMAGE
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_AUDIO
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_VIDEO
                || message.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_FILE)) {
            IMLog.i(TAG, "cancel " + message.getUuid());
            uploaderManager.cancel(message, simpleCallback);
        } else {
            IMLog.i(TAG, "cancel failed, check failed");
            if (simpleCallback != null) {
                simpleCallback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            }
        }
    }

    /**
     * 添加本地消息
     *
     * @param message      消息体，参照 {@link BIMMessage}
     * @param conversationId     消息接收方的 conversationId
     * @param bimResultCallback     消息发送结果回调
     */
    public void addLocalMessage(BIMMessage message, String conversationId, BIMResultCallback<BIMMessage> bimResultCallback) {
        // Stores the message locally through the service without the media upload path used by
        // sendMessage.
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.addMessage(message, conversationId, bimResultCallback);
    }

    /**
     * 通过 uuid 获取 BIMMessage
     *
     * @param uuid 消息唯一 id
     */
    public void getMessage(String uuid, BIMResultCallback<BIMMessage> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.getMessage(uuid, bimResultCallback);
    }

    /**
     * 删除单条消息
     * @param message 要删除的消息
     * @param bimResultCallback 删除结果回调
     */
    public void deleteMessage(BIMMessage message, final BIMResultCallback<BIMMessage> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.deleteMessage(message, bimResultCallback);
    }

    /**
     * 本地删除单条消息
     * @param message 要删除的消息
     * @param bimResultCallback 删除结果回调
     */
    public void deleteLocalMessage(BIMMessage message, final BIMResultCallback<BIMMessage> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.deleteMessageLocal(message, bimResultCallback);
    }


    /**
     * 编辑消息
     * @param message 编辑后的消息
     * @param bimResultCallback 编辑结果回调
     */
    public void modifyMessage(BIMMessage message, final BIMResultCallback<BIMMessage> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.modifyMessage(message, bimResultCallback);
    }


    /**
     * 获取历史消息
     *
     * @param conversationId 消息所属会话
     * @param option  {@link BIMGetMessageOption}
     * @param bimResultCallback 历史消息拉取结果
     */
    public void getHistoryMessageList(String conversationId, BIMGetMessageOption option, BIMResultCallback<BIMMessageListResult> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        // The extra 0L argument is fixed by this facade, so callers cannot set it.
        messageService.getHistoryMessageList(conversationId, option, 0L, bimResultCallback);
    }


    /**
     * 获取新消息
     *
     * @param conversationId  消息所属会话
     * @param option  {@link BIMGetMessageOption}
     * @param bimResultCallback 消息拉取结果
     */
    public void getNewerMessageList(String conversationId, BIMGetMessageOption option, BIMResultCallback<BIMMessageListResult> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.getNewerMessageList(conversationId, option, bimResultCallback);
    }

    /**
     * 按类型获取本地消息
     *
     * @param conversationId 消息所属会话
     * @param option  {@link BIMGetMessageByTypeOption}
     * @param bimResultCallback 消息拉取结果
     */
    public void getLocalMessageListByType(String conversationId, BIMGetMessageByTypeOption option, BIMResultCallback<BIMMessageListResult> bimResultCallback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.getLocalMessageListByType(conversationId, option, bimResultCallback);
    }

    /**
     * 创建单人会话
     */
    public void createSingleConversation(long uid, BIMResultCallback<BIMConversation> callback) {
        // Conversation calls go to BIMConversationService, which exists only after initSDK in the
        // main process.
        BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.createSingleConversation(uid, callback);
    }

    /**
     * 创建群会话
     * @param memberUidList 群成员
     * @param callback
     */
    public void createGroupConversation(List<Long> memberUidList, BIMResultCallback<BIMConversation> callback) {
        // Group creation without group info; null is passed for it.
        createGroupConversation(null, memberUidList, callback);
    }



    /**
     * 创建群会话
     * @param info 群信息
     * @param memberUidList 群成员
     * @param callback
     */
    public void createGroupConversation(BIMGroupInfo info, List<Long> memberUidList, BIMResultCallback<BIMConversation> callback) {
        BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.createGroupConversation(info, memberUidList, callback);
    }

    /**
     * 拉取会话列表
     * @param conversationCursor 游标, 0 为第一页
     * @param count 一次拉取数量
     * @param callback
     */
    public void getConversationList(long conversationCursor, int count, BIMResultCallback<BIMConversationListResult> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        // Paging: the cursor starts at 0 for the first page, and count caps the page size.
        conversationService.getConversationList(conversationCursor, count, callback);
    }
    /**
     * 获取会话
     * @param conversationId 会话Id
     * @param callback
     */
    public void getConversation(String conversationId, BIMResultCallback<BIMConversation> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.getConversation(conversationId, callback);
    }
    /**
     * 通过会话短 Id 获取会话
     * @param shortId 会话短 Id
     * @param refreshFromServer 是否强制从服务端拉取新数据
     * @param callback
     */
    public void getConversationByShortID(long shortId, boolean refreshFromServer, BIMResultCallback<BIMConversation> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        // With refreshFromServer false the service may answer from local data.
        conversationService.getConversationByShortID(shortId, refreshFromServer, callback);
    }

    /**
     * 通过会话短 Id list 获取会话
     * @param shortIDList 会话短 Id list
     * @param refreshFromServer 是否强制从服务端拉取新数据
     * @param callback
     */
    public void getConversationByShortIDList(List<Long> shortIDList, boolean refreshFromServer, BIMResultCallback<List<BIMConversation>> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.getConversationByShortIDList(shortIDList, refreshFromServer, callback);
    }


    /**
     * 拉取群组成员列表
     * @param conversationId 会话Id
     * @param bimResultCallback
     */
    public void getConversationMemberList(String conversationId, BIMResultCallback<List<BIMMember>> bimResultCallback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        // Delegates to the service's group member list call.
        conversationService.getGroupMemberList(conversationId, bimResultCallback);

    }
    /**
     * 标记已读会话
     * @param conversationId 会话Id
     * @param callback
     */
    public void markConversationRead(String conversationId, BIMSimpleCallback callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.markConversationRead(conversationId, callback);
    }

    /**
     * 标记已读会话
     * @param message 消息
     * @param callback
     */
    public void markConversationRead(String conversationId, BIMMessage message, BIMSimpleCallback callback) {
        // A null or empty conversation id, a null message, or a message from another conversation
        // fails with BIM_PARAMETER_ERROR before any request.
        if (TextUtils.isEmpty(conversationId) || message == null) {
            if (callback != null) {
                callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            }
            return;
        }
        if (!conversationId.equals(message.getConversationID())) {
            if (callback != null) {
                callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            }
            return;
        }

        final BIMConversationService conversationService = getService(BIMConversationService.class);
        // Marks read up to the message's index in the conversation, not up to its server id.
        conversationService.markConversationReadWithIndex(conversationId, message.getIndexInConversation(), callback);
    }

    /**
     * 获取会话总的未读数
     * @param callback
     */
    public void getTotalUnreadMessageCount(BIMResultCallback<BIMUnReadInfo> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.getTotalUnreadCount(callback);

    }

    /**
     * 获取会话未读消息列表
     */
    public void getConversationUnReadMessageList(final String conversationId, final BIMGetMessageOption option, final BIMResultCallback<BIMMessageListResult> callback) {

        // Two async steps: load the conversation first, then ask the message service for its
        // unread messages. A failure at either step goes to the caller unchanged.
        getConversation(conversationId, new BIMResultCallback<BIMConversation>() {

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }

            @Override
            public void onSuccess(BIMConversation bimConversation) {
                getService(BIMMessageService.class).getUnreadMessageList(bimConversation, option, new BIMResultCallback<BIMMessageListResult>() {

                    @Override
                    public void onFailed(BIMErrorCode errorCode) {
                        if (callback != null) {
                            callback.onFailed(errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(BIMMessageListResult bimMessageListResult) {
                        if (callback != null) {
                            callback.onSuccess(bimMessageListResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置会话核心扩展信息
     * @param conversationId 会话Id
     * @param ext
     * @param callback
     */
    public void setConversationCoreExt(final String conversationId, final Map<String, String> ext, final BIMResultCallback<BIMConversation> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.setConversationCoreExt(conversationId, ext, callback);
    }

    /**
     * 设置会话自身扩展
     * @param conversationId 会话Id
     * @param ext
     * @param callback
     */
    public void setConversationMyExt(final String conversationId, final Map<String, String> ext, final BIMResultCallback<BIMConversation> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.setConversationMyExt(conversationId, ext, callback);
    }

    /**
     * 设置会话本地扩展
     * @param conversationId 会话Id
     * @param ext
     * @param callback
     */
    public void setConversationLocalExt(final String conversationId, final Map<String, String> ext, final BIMResultCallback<BIMConversation> callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.setConversationLocalExt(conversationId, ext, callback);
    }

    /**
     * 设置会话草稿
     * @param conversationId 会话ID
     * @param draft 会话草稿
     */
    public void setConversationDraft(final String conversationId, final String draft) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        // No callback; the draft is handed to the service and the outcome is not reported.
        conversationService.setConversationDraft(conversationId, draft);
    }

    /**
     * 撤回消息
     * @param message 要撤回的消息
     * @param callback
     */
    public void recallMessage(final BIMMessage message, final BIMResultCallback<BIMMessage> callback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.recallMessage(message, callback);
    }

    /**
     * 刷新多媒体消息
     * @param message 要刷新的消息
     * @param callback
     */
    public void refreshMediaMessage(final BIMMessage message, final BIMResultCallback<BIMMessage> callback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.refreshMediaMessage(message, callback);
    }

    /**
     * 群聊相关（拉人）
     * @param conversationId 会话Id
     * @param memberUidList 群会话成员 uid List
     * @param callback
     */
    public void addGroupMemberList(final String conversationId, final List<Long> memberUidList, final BIMSimpleCallback callback) {

        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.addGroupMemberList(conversationId, memberUidList, callback);
    }

    /**
     * 群聊相关（踢人）
     * @param conversationId 会话Id
     * @param memberUidList 群会话成员 uid List
     * @param callback
     */
    public void removeGroupMemberList(final String conversationId, final List<Long> memberUidList, final BIMSimpleCallback callback) {

        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.removeGroupMemberList(conversationId, memberUidList, callback);
    }

    /**
     * 退出群
     * @param conversationId 会话Id
     * @param callback
     */
    public void leaveGroup(String conversationId, boolean leave, BIMSimpleCallback callback) {
        BIMConversationService service = getService(BIMConversationService.class);
        service.leaveGroup(conversationId, leave, callback);
    }

    /**
     * 解散群
     * @param conversationId 会话Id
     * @param callback
     */
    public void dissolveGroup(String conversationId, boolean verify, BIMSimpleCallback callback) {
        BIMConversationService service = getService(BIMConversationService.class);
        service.dissolveGroup(conversationId, verify, callback);
    }

    /**
     * 修改群名称
     * @param conversationId 会话Id
     * @param callback
     */
    public void setGroupName(String conversationId, String name, BIMSimpleCallback callback) {
        BIMConversationService service = getService(BIMConversationService.class);
        service.setGroupName(conversationId, name, callback);
    }


    /**
     * 修改群公告
     * @param conversationId 会话Id
     * @param callback
     */
    public void setGroupNotice(String conversationId, String notice, BIMSimpleCallback callback) {
        BIMConversationService service = getService(BIMConversationService.class);
        service.setGroupNotice(conversationId, notice, callback);
    }

    /**
     * 修改群成员role
     * @param conversationId 会话Id
     * @param role
     * @param callback
     */
    public void setGroupMemberRole(String conversationId, List<Long> memberUidList, BIMMemberRole role, BIMSimpleCallback callback) {
        BIMConversationService service = getService(BIMConversationService.class);
        service.setGroupMemberRole(conversationId, memberUidList, role, callback);
    }

    /**
     * 直接删除会话
     * @param conversationId 会话Id
     * @param callback
     */
    public void deleteConversation(final String conversationId, final BIMSimpleCallback callback) {
        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.deleteConversation(conversationId, callback);
    }

    /**
     * 直接删除单聊会话
     * @param uid 单聊对方 uid
     * @param callback
     */
    public void deleteConversation(final long uid, final BIMSimpleCallback callback) {
        // Finds the one-to-one conversation id for the peer uid, then deletes through the id-based
        // overload.
        String conversationId = ConversationModel.findConversationIdByUid(0, uid);
        deleteConversation(conversationId, callback);
    }


    /**
     * 设置置顶会话
     * @param conversationId 会话Id
     * @param callback
     */
    public void stickTopConversation(final String conversationId, final boolean stick, final BIMSimpleCallback callback) {

        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.stickTopConversation(conversationId, stick, callback);
    }

    /**
     * 设置是否屏蔽群聊消息
     * @param conversationId 会话Id
     * @param mute 是否屏蔽群聊消息
     * @param callback
     */
    public void muteConversation(final String conversationId, final boolean mute, final BIMSimpleCallback callback) {

        final BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.muteConversation(conversationId, mute, callback);
    }

    /**
     * 下载上传的文件类型
     * @param bimMessage 下载的消息
     * @param path 文件下载的本地位置
     * @param bimDownloadCallback 下载结果回调
     */
    public void downloadFile(BIMMessage bimMessage, String path, BIMDownloadCallback bimDownloadCallback) {
        // Requires initSDK in the main process, where downLoadManager is created.
        downLoadManager.downloadFile(bimMessage, path, bimDownloadCallback);
    }

    /**
     * 注册自定义消息元素
     * @param customClass
     */
    public void registerMessageElement(String key, Class<? extends BaseCustomElement> customClass) {
        // Registers the element class globally in BIMMessageManager under the key, separate from
        // any service's lifecycle.
        BIMMessageManager.getInstance().register(key, customClass);
    }

    public void addConnectListener(BIMConnectListener connectListener) {
        // Listeners stay registered across login, logout and init cycles until removed.
        bimConnectListenerList.add(connectListener);

    }

    public void removeConnectListener(BIMConnectListener connectListener){
        bimConnectListenerList.remove(connectListener);

    }

    /**
     * 获取当前IM连接状态
     * @return
     */
    public BIMConnectStatus getConnectStatus() {
        // Maps the WebSocket service's raw status code to the public enum, so wsService must
        // exist, which needs initSDK.
        return BIMConnectStatus.getConnectStatus(wsService.getConnectStatus());
    }

    /**
     * 获取当前登录的 uid
     * @return
     */
    public long getCurrentUserID() {
        // 0 before any login, -1 after logout or a failed login, otherwise the last uid accepted
        // by logInner.
        return uid;
    }

    /**
     * token 失效回调入口
     * @param code
     */
    public void callTokenInvalid(final int code) {
        // Entry point for reporting an invalid token. Each listener's onTokenInvalid is posted on
        // the main thread with the server code mapped to a BIMErrorCode; uid and token are left as
        // they are.
        List<BIMConnectListener> bimConnectListenerList = this.bimConnectListenerList;
        if (bimConnectListenerList == null) return;

        for (final BIMConnectListener listener : bimConnectListenerList) {
            BIMClient.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onTokenInvalid(BIMErrorCode.getServerCommonErrorCode(code));
                }
            });
        }
    }

    public void addMessageListener(BIMMessageListener msgListener) {
        // Message listeners are held by BIMMessageService, unlike connect listeners, which live in
        // this client.
        IMLog.i(TAG, "addMessageListener listener: " + msgListener);
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.addMessageListener(msgListener);
    }

    public void removeMessageListener(BIMMessageListener msgListener) {
        IMLog.i(TAG, "removeMessageListener listener: " + msgListener);
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.removeMessageListener(msgListener);
    }


    public void addConversationListener(BIMConversationListListener conversationListListener) {
        // Conversation listeners are held by BIMConversationService.
        BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.addConversationListener(conversationListListener);
    }

    public void removeConversationListener(BIMConversationListListener conversationListListener) {
        BIMConversationService conversationService = getService(BIMConversationService.class);
        conversationService.removeConversationListener(conversationListListener);
    }

    /**
     * 获取当前 app 鉴权 Type
     * @return
     */
    public AuthType getAuthType() {
        // The auth type of the last accepted login, or TOKEN_AUTH if none.
        return authType;
    }

    /**
     * 获取当前 app id
     * @return
     */
    public int getAppID() {
        return appID;
    }

    public BIMServiceManager getServiceManager() {
        // Null until initSDK; logInner uses it to notify all services of a login.
        return serviceManager;
    }

    /**
     * 获取IM Token
     * @return
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取主线程handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * @return 当前 IM SDK 版本号
     */
    public long getVersionCode() {
        // Value of the generated BuildConfig.VERSION_CODE, which initSDK copies into imAccessor.
        return BuildConfig.VERSION_CODE;
    }

    /**
     * @return 当前 IM SDK版本
     */
    public String getVersion() {
        // Returns a fixed version string, which initSDK stores in imAccessor and writes to the
        // init log.
        return "1.18.0";
    }

    public UploaderManager getUploaderManager() {
        return uploaderManager;
    }

    public IMNetService getNetService() {
        return netService;
    }

    public IMWSService getWsService() {
        return wsService;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 获取IM SDK 配置
     * @return
     */
    public BIMSDKConfig getConfig() {
        return mConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Asks logService for the device id and maps any failure to UNKNOWN. With no log service the
     * result is BIM_PARAMETER_ERROR.
     */
    public void getSDKDid(final BIMResultCallback<String> callback) {
        if(logService != null) {
            logService.getDid(new IMCommonCallback<String>() {
                @Override
                public void onSuccess(String did) {
                    if (callback != null) {
                        callback.onSuccess(did);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailed(BIMErrorCode.UNKNOWN);
                    }
                }
            });
        } else {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
        }
    }

    public void getMessagesReadReceipt(List<BIMMessage> bimMessageList, BIMResultCallback<List<BIMMessageReadReceipt>> resultCallback) {
        // An empty or null list fails early with BIM_PARAMETER_ERROR when a callback is given.
        if (Lists.isEmpty(bimMessageList) && resultCallback != null) {
            resultCallback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // Each request gets a new handler; server error codes are mapped to BIMErrorCode before
        // they reach the caller.
        GetMessageReadReceiptHandler getReadInfoHandler = new GetMessageReadReceiptHandler(new IRequestListener<List<BIMMessageReadReceipt>>() {

            @Override
            public void onFailure(IMError error) {
                if (resultCallback != null) {
                    resultCallback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(List<BIMMessageReadReceipt> bimMessageReadReceipts) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bimMessageReadReceipts);
                }
            }
        });
        getReadInfoHandler.get(bimMessageList);

    }

    public void sendMessageReadReceipts(List<BIMMessage> bimMessageList, final BIMSimpleCallback callback) {

        if (Lists.isEmpty(bimMessageList) && callback != null) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return ;
        }

        // Filtering works on a copy so the caller's list is not modified. It drops messages that
        // already have a sent receipt and the user's own messages. Example: own, receipted and
        // unreceipted others gives a request with only the last.
        List<BIMMessage> temp = new ArrayList<>();
        temp.addAll(bimMessageList);
        Iterator<BIMMessage> iterator = temp.iterator();
        while (iterator.hasNext()) {
            BIMMessage msg = iterator.next();
            if (msg.isSendReadReceipt() || msg.isSelf()) {
                iterator.remove();
            }
        }
        // If filtering removes every message, BIM_PARAMETER_ERROR is reported and no request is
        // sent.
        if (temp.isEmpty() && callback != null) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        MarkMessageReadHandler markMessageReadHandler = new MarkMessageReadHandler(new IRequestListener<Boolean>() {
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

        markMessageReadHandler.mark(temp);


    }

    public void markConversationMessagesRead(String conversationId, final BIMSimpleCallback callback) {
        // An empty conversation id fails early with BIM_PARAMETER_ERROR when a callback is given.
        if (TextUtils.isEmpty(conversationId) && callback != null) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        getService(BIMConversationService.class).getConversation(conversationId, new BIMResultCallback<BIMConversation>() {
            @Override
            public void onSuccess(BIMConversation bimConversation) {
                // The conversation is marked read up to its last message's index. With no last
                // message the index sent is 0.
                long lastIndex = 0;
                if (bimConversation.getLastMessage() != null) {
                    lastIndex = bimConversation.getLastMessage().getIndexInConversation();
                }
                MarkConversationMessageReadHandler handler = new MarkConversationMessageReadHandler(new IRequestListener<Boolean>() {
                    @Override
                    public void onFailure(IMError error) {
                        IMLog.e(TAG, "mark conversation failed: " + error);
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
                // The handler needs the short id, the id and the inner conversation's type, all
                // read from the freshly loaded conversation.
                handler.mark(bimConversation.getConversationShortID(), bimConversation.getConversationID(),
                        bimConversation.getConversation().getConversationType(), lastIndex);
            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        });


    }

    /**
     * With isLocal set, the service is asked for the local copy only.
     */
    public void getMessageByServerID(long conversationShortID, long serverID, boolean isLocal, BIMResultCallback<BIMMessage> callback) {
        BIMMessageService messageService = getService(BIMMessageService.class);
        messageService.getMessageByServerID(conversationShortID, serverID, isLocal, callback);
    }

    /**
     * 修改会话的消息状态属性
     * @param message 消息
     * @param bimMessageNewPropertyModifyList 要修改的属性
     * @param callback 修改结果
     */
    public void modifyMessageProperty(final BIMMessage message, final List<BIMMessageNewPropertyModify> bimMessageNewPropertyModifyList, final BIMSimpleCallback callback) {
        // A null message or an empty change list fails with BIM_PARAMETER_ERROR before the
        // conversation is loaded.
        if (message == null || Lists.isEmpty(bimMessageNewPropertyModifyList)) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        getService(BIMConversationService.class)
                .getConversation(message.getConversationID(), new BIMResultCallback<BIMConversation>() {

                    @Override
                    public void onFailed(BIMErrorCode bimErrorCode) {
                        if (callback != null) {
                            callback.onFailed(bimErrorCode);
                        }
                    }

                    @Override
                    public void onSuccess(BIMConversation bimConversation) {

                        // Builds one request from the conversation's and message's inner models,
                        // with one property entry per requested change.
                        ModifyMsgPropertyMsg.Builder builder = new ModifyMsgPropertyMsg.Builder();
                        builder.conversation(bimConversation.getConversation());
                        builder.message(message.getMessage());
                        for (BIMMessageNewPropertyModify bimMessageNewPropertyModify : bimMessageNewPropertyModifyList) {
                            OPERATION_TYPE operationType = BIMMessageNewPropertyModifyType.convert(bimMessageNewPropertyModify.getType());
                            // A change type that does not convert fails the whole call. The
                            // builder is discarded, so no partial request is sent.
                            if (operationType == null) {
                                if (callback != null) {
                                    callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
                                }
                                return;
                            }
                            builder.addPropertyContent(operationType, bimMessageNewPropertyModify.getKey(), bimMessageNewPropertyModify.getValue(), bimMessageNewPropertyModify.getIdempotentID());
                        }

                        getService(BIMMessageService.class)
                                .modifyMessageProperty(builder.build(), callback);
                    }
                });
    }

    /**
     * Always true, which makes initSDK load the log service from ExpandManager and makes logInner
     * use loginToB.
     */
    public boolean isToB() {
        return true;
    }

}
