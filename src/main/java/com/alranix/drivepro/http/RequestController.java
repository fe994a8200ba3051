/*
 * Wraps the app's server endpoints as one method each on a stateless enum singleton. Most methods
 * build a fresh TreeMap of parameters and leave out optional String arguments that are null. They
 * encode booleans as 1 or 0, fix tree_id at 1 where it is sent, and fill any {placeholder} in the
 * path. The map, URL and a Gson TypeToken for ESResponse<T> then go to HttpController. Transfer
 * methods tie their HttpTracker to a FileTransferCallback; the rest pass a SimpleHttpCallback, or
 * null when nobody waits for the answer. The request_from_cache_or_server key carries each call's
 * RequestMode, and several reads put no such key.
 */
package com.alranix.drivepro.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.RequestMode;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.SourceIsEncrypted;
import com.alranix.drivepro.model.UploadAvatarRes;
import com.alranix.drivepro.model.UploadFileInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.AddShareRes;
import com.alranix.drivepro.model.ApiInitDataRes;
import com.alranix.drivepro.model.ApplyToJoinTeam;
import com.alranix.drivepro.model.BiscuitList;
import com.alranix.drivepro.model.BulletinRes;
import com.alranix.drivepro.model.CaptchaRes;
import com.alranix.drivepro.model.CheckHasCoupon;
import com.alranix.drivepro.model.CheckIsFriend;
import com.alranix.drivepro.model.CheckSquareSecurity;
import com.alranix.drivepro.model.CountRes;
import com.alranix.drivepro.model.CouponRes;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.CreateTeamRes;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.DocInfo;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.model.EncryptedSpaceStatusRes;
import com.alranix.drivepro.model.EncryptedSpaceTip;
import com.alranix.drivepro.model.FileIsForbid;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.model.FileShareShell;
import com.alranix.drivepro.model.FolderChildNode;
import com.alranix.drivepro.model.FriendApplyDetail;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.GetApplyStatusRes;
import com.alranix.drivepro.model.GetAudioVideoUrl;
import com.alranix.drivepro.model.GetGroupInfoRes;
import com.alranix.drivepro.model.GetUserVipStatus;
import com.alranix.drivepro.model.GetVideoUrlData;
import com.alranix.drivepro.model.GoodsOrder;
import com.alranix.drivepro.model.GoodsOrderList;
import com.alranix.drivepro.model.HasFileOperationPermission;
import com.alranix.drivepro.model.HasMediaSpeedRate;
import com.alranix.drivepro.model.HasShareTeam;
import com.alranix.drivepro.model.HavePasswordRes;
import com.alranix.drivepro.model.HomeBannerRes;
import com.alranix.drivepro.model.IsExistRes;
import com.alranix.drivepro.model.LogPostData;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.model.Market;
import com.alranix.drivepro.model.MarketType;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.MessageBoard;
import com.alranix.drivepro.model.MyFriendRes;
import com.alranix.drivepro.model.OnOffRes;
import com.alranix.drivepro.model.PayOrder;
import com.alranix.drivepro.model.PayOrderDetail;
import com.alranix.drivepro.model.PaymentChannel;
import com.alranix.drivepro.model.PreviousNode;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.PurchaseOrder;
import com.alranix.drivepro.model.RecycleDataRes;
import com.alranix.drivepro.model.RewardRedeem;
import com.alranix.drivepro.model.Rights;
import com.alranix.drivepro.model.SearchedFileRes;
import com.alranix.drivepro.model.SquarePublicTimes;
import com.alranix.drivepro.model.SquareRes;
import com.alranix.drivepro.model.TIMLoginInfo;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamApplyRes;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TeamInviteCredential;
import com.alranix.drivepro.model.TeamMember;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.model.TeamUpgradeMsg;
import com.alranix.drivepro.model.TransferConfigRes;
import com.alranix.drivepro.model.UpdateNameRes;
import com.alranix.drivepro.model.UploadFileRes;
import com.alranix.drivepro.model.UploadSizeLimit;
import com.alranix.drivepro.model.UserAvatar;
import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.model.VipAndWallet;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.model.VipUpgradeGoods;
import com.alranix.drivepro.model.WalletGoodsOrder;
import com.alranix.drivepro.model.WalletInfo;
import com.alranix.drivepro.model.ai.AIConversationId;
import com.alranix.drivepro.model.ai.AIInit;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.model.chat.ChatMessageRes;
import com.alranix.drivepro.model.chatList.ChatConversationRes;
import com.alranix.drivepro.model.chatList.RecentlyMessageRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.model.fileList.FileListStatus;
import com.alranix.drivepro.model.fileList.FileThumbnail;
import com.alranix.drivepro.model.goodsDetail.GoodsDetail;
import com.alranix.drivepro.model.goodsDetail.NewGoodsInfo;
import com.alranix.drivepro.model.lordeRex.EpisodeUrl;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.model.lordeRex.SeriesShareUrl;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.model.recent.RecentData;
import com.alranix.drivepro.utils.transfer.upload.cos.PartRes;
import com.alranix.drivepro.utils.transfer.upload.cos.TemCredential;
import com.alranix.drivepro.utils.transfer.upload.model.UploadApplyRes;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;
import com.prirevio.library.model.TagData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.session.SessionState;

/**
 * The screens' one way to the drive server. Each method names one server call: it puts the call's
 * parameters in a map, picks the ApiUrl path and host, and sends it through HttpController, which
 * parses the {err, msg, data} envelope into the model that the callers read from response.data.
 * Calls that change something on the server always go to the network; plain reads may answer from
 * the JSON cache first (RequestMode.DEFAULT) unless the caller asks for fresh data.
 */
public enum RequestController {

    /**
     * The single enum constant. The enum has no fields, so nothing is kept between calls; each
     * call's state lives in its own parameter map.
     */
    INSTANCE;

    /**
     * Upload calls after init go to the upload url the init reply named, or to the upload host
     * when it named none.
     */
    private static String uploadHost(String url, String path) {
        // TextUtils.isEmpty treats null and the empty string alike, and both fall back to the
        // upload host. Example: url "U" and path "/p" give "U/p"; no separator is added between
        // them.
        return TextUtils.isEmpty(url) ? ApiUrl.getUploadHost(path) : url + path;
    }

    /**
     * Downloads info.getDowUrl() through the download client; MyHttpInterceptor writes the bytes to
     * info's path and answers with an envelope that only carries the err code.
     */
    public HttpTracker downloadFile(DownloadInfo info, FileTransferCallback callback) {
        // The anonymous TypeToken subclass keeps the generic type ESResponse<Object> at runtime
        // for Gson. The callback goes to HttpController before the tracker exists, so it only
        // learns the tracker in the next step.
        HttpTracker tracker = HttpController.INSTANCE.download(info,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
        // callback may be null, and then the tracker is only returned. Otherwise the callback
        // receives the same tracker the caller gets.
        if (callback != null) {
            callback.getHttpTrack(tracker);
        }
        return tracker;
    }

    /**
     * Sends a whole file in one multipart request to the upload url of its task.
     */
    public HttpTracker simpleUpload(UploadInfo uploadInfo, FileTransferCallback callback) {
        // task_id and token come from getCosTaskId and getCosToken and are left out while not yet
        // set. A TreeMap yields its keys in sorted order whatever order they are put in.
        TreeMap<String, Object> params = new TreeMap<>();
        if (uploadInfo.getCosTaskId() != null) {
            params.put("task_id", uploadInfo.getCosTaskId());
        }
        if (uploadInfo.getCosToken() != null) {
            params.put("token", uploadInfo.getCosToken());
        }
        List<UploadFileInfo> files = new ArrayList<>();
        // The single part is named "file"; this path sends no thumbnail or compressed copy, unlike
        // startUpload.
        files.add(new UploadFileInfo(uploadInfo.path, "file"));
        // Offset 0 sends the file from its first byte, where startUpload passes
        // uploadInfo.progress. The cos task id sits where startUpload passes uploadId, and the URL
        // comes from uploadHost, so a task whose init named no url goes to the upload host.
        return HttpController.INSTANCE.upload(uploadHost(uploadInfo.url, ApiUrl.SIMPLE_UPLOAD), params,
                0, uploadInfo.suffix, "file", uploadInfo.getCosTaskId(), null,
                new TypeToken<ESResponse<UploadFileRes>>() {}.getType(), files, callback);
    }

    /**
     * The older upload: the file goes from its current progress onwards, with its thumbnail and
     * compressed copy when the task has them, to the commit path of the upload host.
     */
    public HttpTracker startUpload(UploadInfo uploadInfo, FileTransferCallback callback) {
        // Each of the four ids is optional. A null field only drops its key, so a task with no
        // token still sends the other three.
        TreeMap<String, Object> params = new TreeMap<>();
        if (uploadInfo.quqiId != null) {
            params.put("quqi_id", uploadInfo.quqiId);
        }
        if (uploadInfo.parentId != null) {
            params.put("parent_id", uploadInfo.parentId);
        }
        if (uploadInfo.uploadId != null) {
            params.put("upload_id", uploadInfo.uploadId);
        }
        if (uploadInfo.token != null) {
            params.put("token", uploadInfo.token);
        }
        List<UploadFileInfo> files = new ArrayList<>();
        files.add(new UploadFileInfo(uploadInfo.path, "file"));
        // isEmpty skips both a null and an empty thumbPath. A task with neither thumbnail nor
        // compressed copy sends the one "file" part.
        if (!TextUtils.isEmpty(uploadInfo.thumbPath)) {
            files.add(new UploadFileInfo(uploadInfo.thumbPath, "thumb"));
        }
        if (!TextUtils.isEmpty(uploadInfo.compressPath)) {
            files.add(new UploadFileInfo(uploadInfo.compressPath, "compress"));
        }
        // Always goes to UPLOAD_START_URL on the upload host; uploadInfo.url, which simpleUpload
        // and the part calls route through uploadHost, is not consulted here.
        return HttpController.INSTANCE.upload(ApiUrl.getUploadHost(ApiUrl.UPLOAD_START_URL), params,
                uploadInfo.progress, uploadInfo.suffix, "file", uploadInfo.uploadId, null,
                new TypeToken<ESResponse<UploadFileRes>>() {}.getType(), files, callback);
    }

    /**
     * Asks whether documents, and separately videos, must be fetched through the encrypted
     * channel; each answer goes to its own callback.
     */
    public void checkSourceIsEncrypted(SimpleHttpCallback sourceCallback, SimpleHttpCallback videoSourceCallback) {
        // Each request gets its own map, so putting type 2 for the second request cannot change
        // what the first was given.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", 1);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        // Both requests use the same literal path on the API host and differ only in type: 1
        // answers sourceCallback and 2 answers videoSourceCallback.
        HttpController.INSTANCE.get(ApiUrl.getApiHost("/preview/encrypt/config"), params,
                new TypeToken<ESResponse<SourceIsEncrypted>>() {}.getType(), sourceCallback);
        TreeMap<String, Object> videoParams = new TreeMap<>();
        videoParams.put("type", 2);
        videoParams.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        HttpController.INSTANCE.get(ApiUrl.getApiHost("/preview/encrypt/config"), videoParams,
                new TypeToken<ESResponse<SourceIsEncrypted>>() {}.getType(), videoSourceCallback);
    }

    public void uploadPersonalAvatar(String path, SimpleHttpCallback callback) {
        // No parameter map is built; the image goes through putImages. new File(path) does not
        // check that the file exists; that is left to putImages.
        HttpController.INSTANCE.putImages(ApiUrl.getUrl(ApiUrl.UPDATE_PERSONAL_AVATAR), new File(path),
                new TypeToken<ESResponse<UploadAvatarRes>>() {}.getType(), callback);
    }

    public void uploadTeamAvatar(String path, long quqiId, SimpleHttpCallback callback) {
        // The team id is put into the group URL by replacing {quqi_id}. Example: quqiId 42 turns
        // ".../{quqi_id}/..." into ".../42/...".
        HttpController.INSTANCE.putImages(ApiUrl.getGroupUrl(ApiUrl.UPDATE_TEAM_AVATAR).replace("{quqi_id}", String.valueOf(quqiId)),
                new File(path), new TypeToken<ESResponse<UploadAvatarRes>>() {}.getType(), callback);
    }

    /**
     * Posts target_id and node_id. The reply model is AccessTokenRes, which getAccessToken and
     * updateAccessToken also return.
     */
    public HttpTracker addChatGroup(long targetId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("target_id", targetId);
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ADD_CHAT_GROUP), params,
                new TypeToken<ESResponse<AccessTokenRes>>() {}.getType(), callback);
    }

    /**
     * path and token are optional. quqi_id, tree_id and node_id are always sent, since they are
     * primitives or a constant.
     */
    public HttpTracker addCollect(long quqiId, long nodeId, String path, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (path != null) {
            params.put("path", path);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ADD_COLLECT), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Fire-and-forget: the callback is null, so no caller sees the reply. Only type is always
     * present; data, device_id and channel are each dropped when null.
     */
    public HttpTracker addDouYinEvent(int type, String data, String deviceId, String channel) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        if (data != null) {
            params.put("data", data);
        }
        if (deviceId != null) {
            params.put("device_id", deviceId);
        }
        if (channel != null) {
            params.put("channel", channel);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GET_DOUYIN_CALLBACK_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * msg is optional. source_type is sent exactly as given, with no range check here.
     */
    public HttpTracker addFriend(long passportId, long quqiId, int sourceType, String msg, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("passport_id", passportId);
        params.put("quqi_id", quqiId);
        params.put("source_type", sourceType);
        if (msg != null) {
            params.put("msg", msg);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ADD_TEAM_MEMBER_TO_FRIEND), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqiId goes into the path, not the map. passportIds is one String, and a null leaves only
     * the request mode in the map.
     */
    public HttpTracker addFriendToTeam(long quqiId, String passportIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (passportIds != null) {
            params.put("passport_ids", passportIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.ADD_FRIEND_TO_TEAM).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * The URL constant is passed as is rather than through an ApiUrl host helper like the other
     * calls, and no callback is given. ext_param and app_key are each dropped when null.
     */
    public HttpTracker addKSEvent(int eventId, String extParam, String appKey) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("event_type", eventId);
        if (extParam != null) {
            params.put("ext_param", extParam);
        }
        if (appKey != null) {
            params.put("app_key", appKey);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.GET_KUAISHOU_CALLBACK_URL, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * encrypted becomes is_encrypt 1 or 0. validDays is not checked, so 0 or a negative number
     * reaches the server as given.
     */
    public HttpTracker addShare(long quqiId, long nodeId, int validDays, boolean encrypted, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("valid_days", validDays);
        params.put("is_encrypt", (encrypted ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ADD_SHARE_URL), params,
                new TypeToken<ESResponse<AddShareRes>>() {}.getType(), callback);
    }

    /**
     * Sends only the request mode, to the host ApiUrl.getAIUrl builds; getAIConversationId posts
     * to the same host.
     */
    public HttpTracker aiInit(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getAIUrl("/v1/init"), params,
                new TypeToken<ESResponse<AIInit>>() {}.getType(), callback);
    }

    /**
     * onlyServer picks the mode: true gives ONLY_SERVER and false gives RequestMode.DEFAULT.
     * getDoc, getSquareAndFileDetail, getTeamInfo and getUserInfo offer the same choice through a
     * flag.
     */
    public HttpTracker apiInitData(long quqiId, long nodeId, boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.API_INIT_DATA), params,
                new TypeToken<ESResponse<ApiInitDataRes>>() {}.getType(), callback);
    }

    /**
     * Posts to the GET_TEAMS_APPLY_LIST path, the constant getTeamApplyList reads with a get. type
     * and dynamic_id are both always sent.
     */
    public HttpTracker applyToJoinTeam(int type, long dynamicId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("dynamic_id", dynamicId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.GET_TEAMS_APPLY_LIST), params,
                new TypeToken<ESResponse<ApplyToJoinTeam>>() {}.getType(), callback);
    }

    /**
     * Sends the same fields as initUpload, to UPLOAD_APPLY_URL and without is_slice. size is
     * always sent, even when it is 0.
     */
    public HttpTracker applyUpload(UploadInfo uploadInfo, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (uploadInfo.quqiId != null) {
            params.put("quqi_id", uploadInfo.quqiId);
        }
        params.put("tree_id", 1);
        if (uploadInfo.parentId != null) {
            params.put("parent_id", uploadInfo.parentId);
        }
        if (uploadInfo.name != null) {
            params.put("file_name", uploadInfo.name);
        }
        params.put("size", uploadInfo.size);
        if (uploadInfo.fileMd5 != null) {
            params.put("md5", uploadInfo.fileMd5);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPLOAD_APPLY_URL), params,
                new TypeToken<ESResponse<UploadApplyRes>>() {}.getType(), callback);
    }

    /**
     * collects is one String built by the caller; this method does not look inside it.
     */
    public HttpTracker batchAddCollect(long quqiId, String collects, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (collects != null) {
            params.put("collects", collects);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BATCH_ADD_COLLECT), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * isCopy true uses BATCH_COPY_FILE and false uses BATCH_REMOVE_FILE, so one method serves
     * both. target_quqi_id and target_node_id name the destination, and the source ids go in
     * node_ids.
     */
    public HttpTracker batchCopy(boolean isCopy, long sourceQuqiId, String nodeIds, long targetQuqiId, long targetNodeId, String parentPath, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", sourceQuqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("target_quqi_id", targetQuqiId);
        params.put("target_node_id", targetNodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isCopy ? ApiUrl.BATCH_COPY_FILE : ApiUrl.BATCH_REMOVE_FILE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * nodeIds is one String of ids. This overload sends no token; the next one adds it when
     * non-null.
     */
    public HttpTracker batchDelete(long quqiId, String nodeIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BATCH_DELETE_FILE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Same path and fields as the overload above, plus token when given.
     */
    public HttpTracker batchDelete(long quqiId, String nodeIds, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BATCH_DELETE_FILE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Same fields as a batchCopy move with isCopy false, sent to BATCH_REMOVE_CHECK instead.
     */
    public HttpTracker batchMoveCheck(long sourceQuqiId, String nodeIds, long targetQuqiId, long targetNodeId, String parentPath, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", sourceQuqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("target_quqi_id", targetQuqiId);
        params.put("target_node_id", targetNodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BATCH_REMOVE_CHECK), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * batchSmash sends the same three fields to RECYCLE_BIN_SMASH; only the path differs.
     */
    public HttpTracker batchRestore(long quqiId, String nodeIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.RECYCLE_BIN_RESTORE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * shares is one String. setShareInvalid is the single-share form, with quqi_id and share_key
     * instead.
     */
    public HttpTracker batchSetShareInvalid(String shares, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (shares != null) {
            params.put("shares", shares);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BATCH_SET_SHARES_INVALID), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqi_id and tree_id are always sent; a null nodeIds leaves node_ids out entirely rather than
     * sending it empty.
     */
    public HttpTracker batchSmash(long quqiId, String nodeIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.RECYCLE_BIN_SMASH), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * client_id comes from SessionState.title, read twice. When title is null the post goes out
     * with no client_id. unbindGT does the same on UNBIND_GT_URL.
     */
    public HttpTracker bindGT(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (SessionState.getInstance().title != null) {
            params.put("client_id", SessionState.getInstance().title);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.BIND_GT_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * The counterpart of addCollect on CANCEL_COLLECT, sending no path or token.
     */
    public HttpTracker cancelCollect(long quqiId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.CANCEL_COLLECT), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqiId is a String here, so a null drops the key instead of failing.
     * checkFileUploadPermission has the same shape on its own path.
     */
    public HttpTracker checkFileDownloadPermission(String quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.CHECK_FILE_DOWNLOAD_PERMISSION), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A get on CHECK_UPLOAD_FILE_URL; the reply model is FileIsForbid.
     */
    public HttpTracker checkFileIsForbidden(long quqiId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.CHECK_UPLOAD_FILE_URL), params,
                new TypeToken<ESResponse<FileIsForbid>>() {}.getType(), callback);
    }

    /**
     * Same shape as checkFileDownloadPermission, on CHECK_FILE_UPLOAD_PERMISSION.
     */
    public HttpTracker checkFileUploadPermission(String quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.CHECK_FILE_UPLOAD_PERMISSION), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * No quqi_id is put; checkTeamCoupons reads the same path and adds quqi_id.
     */
    public HttpTracker checkHasCoupons(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.CHECK_HAS_COUPONS), params,
                new TypeToken<ESResponse<CheckHasCoupon>>() {}.getType(), callback);
    }

    /**
     * passportId goes into the path: passportId 7 gives MY_FRIEND_LIST + "/7/check". The map
     * carries only the mode.
     */
    public HttpTracker checkIsFriend(long passportId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.MY_FRIEND_LIST) + "/" + passportId + "/check", params,
                new TypeToken<ESResponse<CheckIsFriend>>() {}.getType(), callback);
    }

    /**
     * quqi_id is the only parameter besides the mode; the reply model is CheckSquareSecurity.
     */
    public HttpTracker checkSquareSecurity(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.CHECK_SQUARE_ENTRY), params,
                new TypeToken<ESResponse<CheckSquareSecurity>>() {}.getType(), callback);
    }

    /**
     * quqiId fills {quqi_id} in GET_TEAM_ANNOUNCEMENT; the reply is parsed as IsExistRes.
     */
    public HttpTracker checkTeamAnnouncement(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_ANNOUNCEMENT).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<IsExistRes>>() {}.getType(), callback);
    }

    /**
     * Same path and reply as checkHasCoupons, with quqi_id added.
     */
    public HttpTracker checkTeamCoupons(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.CHECK_HAS_COUPONS), params,
                new TypeToken<ESResponse<CheckHasCoupon>>() {}.getType(), callback);
    }

    /**
     * Posts quqi_id to a literal path on the API host instead of an ApiUrl constant.
     */
    public HttpTracker clearGroupChatHistory(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/chat/message/clear"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * accepted becomes 1 or 0. The callback is null, so the result is not reported back to the
     * caller.
     */
    public HttpTracker confirmMigration(boolean accepted, String token) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("accepted", (accepted ? 1 : 0));
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/auth/migration/confirm"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * Both ids are Strings here and each is dropped when null, while tree_id is still sent.
     */
    public HttpTracker convertSheet(String quqiId, String nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("tree_id", 1);
        if (nodeId != null) {
            params.put("node_id", nodeId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SHEET_TRANSFORM_TO_EXCEL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Same fields as convertSheet, sent to HTML_TRANSFORM_TO_WORD.
     */
    public HttpTracker convertWiki(String quqiId, String nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("tree_id", 1);
        if (nodeId != null) {
            params.put("node_id", nodeId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.HTML_TRANSFORM_TO_WORD), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A null name leaves only the request mode in the map.
     */
    public HttpTracker createTeam(String name, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (name != null) {
            params.put("name", name);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.CREATE_TEAM), params,
                new TypeToken<ESResponse<CreateTeamRes>>() {}.getType(), callback);
    }

    /**
     * A get on CREATE_TEAM_CHECK whose reply shares the CreateTeamRes model with createTeam.
     */
    public HttpTracker createTeamCheck(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.CREATE_TEAM_CHECK), params,
                new TypeToken<ESResponse<CreateTeamRes>>() {}.getType(), callback);
    }

    /**
     * A delete on the path getTeamMemberBlackList reads with black=1. passport_ids is dropped when
     * null.
     */
    public HttpTracker deleteBlackListMembers(long quqiId, String passportIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (passportIds != null) {
            params.put("passport_ids", passportIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_MEMBER_CONTAIN_DELETE).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * passportId is appended straight after DELETE_FRIEND with no separator; string concatenation
     * turns a null into the text "null".
     */
    public HttpTracker deleteFriend(String passportId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getUrl(ApiUrl.DELETE_FRIEND) + passportId, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * passportIds must not be null, since String.replace throws NullPointerException for a null
     * replacement. addToBlackList becomes black=1 or 0.
     */
    public HttpTracker deleteMembers(long quqiId, String passportIds, boolean addToBlackList, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("black", (addToBlackList ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getGroupUrl(ApiUrl.DELETE_MEMBERS).replace("{quqi_id}", String.valueOf(quqiId)).replace("{passport_id}", passportIds), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A delete carrying vote_id and, when non-null, message_id as parameters.
     */
    public HttpTracker deleteMessageBoardList(long voteId, String messageId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("vote_id", voteId);
        if (messageId != null) {
            params.put("message_id", messageId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getUrl("/api/vote/message"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * isRecent picks DELETE_RECENT_RECORD or DELETE_FAV_RECORD. clear is sent as 1 or 0 alongside
     * any ids.
     */
    public HttpTracker deleteRecentRecord(boolean isRecent, String ids, boolean clear, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (ids != null) {
            params.put("ids", ids);
        }
        params.put("clear", (clear ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isRecent ? ApiUrl.DELETE_RECENT_RECORD : ApiUrl.DELETE_FAV_RECORD), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Names the task by the same getCosTaskId and getCosToken values simpleUpload sends, plus
     * quqi_id, on the API host rather than the upload host.
     */
    public HttpTracker deleteUpload(UploadInfo uploadInfo, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (uploadInfo.quqiId != null) {
            params.put("quqi_id", uploadInfo.quqiId);
        }
        if (uploadInfo.getCosTaskId() != null) {
            params.put("task_id", uploadInfo.getCosTaskId());
        }
        if (uploadInfo.getCosToken() != null) {
            params.put("token", uploadInfo.getCosToken());
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPLOAD_DELETE_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A delete with the optional reason as a parameter and the team id in the path.
     */
    public HttpTracker disbandTeam(long quqiId, String reason, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (reason != null) {
            params.put("reason", reason);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getGroupUrl(ApiUrl.DISBAND_TEAM).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Posts only the mode to DRAW_ALL_COUPONS; drawTeamCoupons hits the same path with quqi_id and
     * coupon_ids.
     */
    public HttpTracker drawAllCoupons(boolean showLoading, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.DRAW_ALL_COUPONS), params,
                new TypeToken<ESResponse<CouponRes>>() {}.getType(), callback);
    }

    /**
     * Same path and CouponRes reply as drawAllCoupons, with quqi_id always and coupon_ids when
     * non-null.
     */
    public HttpTracker drawTeamCoupons(long quqiId, String couponIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (couponIds != null) {
            params.put("coupon_ids", couponIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.DRAW_ALL_COUPONS), params,
                new TypeToken<ESResponse<CouponRes>>() {}.getType(), callback);
    }

    /**
     * password is dropped when null. The reply PrivateSpaceToken is the same model
     * enterPrivateSpaceInfo, payEnterEncryptedSpace and verifyPassword return.
     */
    public HttpTracker enterEncryptedSpace(long quqiId, String password, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (password != null) {
            params.put("password", password);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ENTER_ENCRYPTED_SPACE), params,
                new TypeToken<ESResponse<PrivateSpaceToken>>() {}.getType(), callback);
    }

    /**
     * Same fields and reply as enterEncryptedSpace, sent to ENTER_PRIVATE_SPACE.
     */
    public HttpTracker enterPrivateSpaceInfo(long quqiId, String password, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (password != null) {
            params.put("password", password);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.ENTER_PRIVATE_SPACE), params,
                new TypeToken<ESResponse<PrivateSpaceToken>>() {}.getType(), callback);
    }

    /**
     * isDir picks FILE_RENAME_DIR or FILE_RENAME_DOC; the name travels under the key new_name.
     */
    public HttpTracker fileRename(boolean isDir, String name, long quqiId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (name != null) {
            params.put("new_name", name);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isDir ? ApiUrl.FILE_RENAME_DIR : ApiUrl.FILE_RENAME_DOC), params,
                new TypeToken<ESResponse<UpdateNameRes>>() {}.getType(), callback);
    }

    /**
     * Same as the overload above, with token added when non-null.
     */
    public HttpTracker fileRename(boolean isDir, String name, long quqiId, long nodeId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (name != null) {
            params.put("new_name", name);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isDir ? ApiUrl.FILE_RENAME_DIR : ApiUrl.FILE_RENAME_DOC), params,
                new TypeToken<ESResponse<UpdateNameRes>>() {}.getType(), callback);
    }

    /**
     * goodsId and attrId are optional Strings; quqi_id is always sent. The reply model is
     * PurchaseOrder.
     */
    public HttpTracker generateOrder(long quqiId, String goodsId, String attrId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (goodsId != null) {
            params.put("goods_id", goodsId);
        }
        if (attrId != null) {
            params.put("attr_id", attrId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GENERATE_ORDER), params,
                new TypeToken<ESResponse<PurchaseOrder>>() {}.getType(), callback);
    }

    /**
     * amount is a float and is boxed to Float in the map. channelId and goodsId are always sent;
     * couponId is dropped when null.
     */
    public HttpTracker generateWalletOrder(int channelId, int goodsId, String couponId, float amount, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("channel_id", channelId);
        params.put("goods_id", goodsId);
        if (couponId != null) {
            params.put("coupon_id", couponId);
        }
        params.put("amount", amount);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GENERATE_WALLET_ORDER), params,
                new TypeToken<ESResponse<WalletGoodsOrder>>() {}.getType(), callback);
    }

    /**
     * Posts only the mode to the same host as aiInit; the reply model is AIConversationId.
     */
    public HttpTracker getAIConversationId(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getAIUrl("/v1/conversation"), params,
                new TypeToken<ESResponse<AIConversationId>>() {}.getType(), callback);
    }

    /**
     * type is a long here while updateAccessToken takes an int; both return the AccessTokenRes
     * model.
     */
    public HttpTracker getAccessToken(long nodeId, long type, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("node_id", nodeId);
        params.put("type", type);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_ACCESS_TOKEN), params,
                new TypeToken<ESResponse<AccessTokenRes>>() {}.getType(), callback);
    }

    /**
     * No request_from_cache_or_server key is put, so the mode is whatever HttpController applies
     * when the key is absent.
     */
    public HttpTracker getAlbumList(long quqiId, long nodeId, int sort, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("sort", sort);
        return HttpController.INSTANCE.get(ApiUrl.getAlbumUrl(ApiUrl.GET_ALBUM_LIST), params,
                new TypeToken<ESResponse<FileListRes>>() {}.getType(), callback);
    }

    /**
     * Unlike the overload above, this reads GET_PRIVATE_SPACE_ALBUM_LIST, not GET_ALBUM_LIST, and
     * adds token when given.
     */
    public HttpTracker getAlbumList(long quqiId, long nodeId, int sort, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("sort", sort);
        if (token != null) {
            params.put("token", token);
        }
        return HttpController.INSTANCE.get(ApiUrl.getAlbumUrl(ApiUrl.GET_PRIVATE_SPACE_ALBUM_LIST), params,
                new TypeToken<ESResponse<FileListRes>>() {}.getType(), callback);
    }

    /**
     * applyIds is appended to the path with no separator. The map carries only the mode.
     */
    public HttpTracker getApplyStatus(String applyIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_APPLY_STATUS) + applyIds, params,
                new TypeToken<ESResponse<GetApplyStatusRes>>() {}.getType(), callback);
    }

    /**
     * Returns one EncryptedInfo for a chapter id; getComicChapterDetail returns a list of them.
     */
    public HttpTracker getAudioNovelUrl(long chapterId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("chapter_id", chapterId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/audioBook/chapter/url"), params,
                new TypeToken<ESResponse<EncryptedInfo>>() {}.getType(), callback);
    }

    /**
     * isBiscuit picks GET_BISCUIT_LIST or GET_BEAN_LIST. yearMonth goes under the key month, and
     * type is always sent.
     */
    public HttpTracker getBiscuitList(boolean isBiscuit, int type, String yearMonth, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        if (yearMonth != null) {
            params.put("month", yearMonth);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(isBiscuit ? ApiUrl.GET_BISCUIT_LIST : ApiUrl.GET_BEAN_LIST), params,
                new TypeToken<ESResponse<BiscuitList>>() {}.getType(), callback);
    }

    /**
     * Goes to the bulletin host, as getHomeBanner and notificationClick do. service_id is sent as
     * given.
     */
    public HttpTracker getBulletin(int serviceId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("service_id", serviceId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getBulletinUrl(ApiUrl.GET_BULLETIN), params,
                new TypeToken<ESResponse<BulletinRes>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is CaptchaRes.
     */
    public HttpTracker getCaptchaImg(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_CAPTCHA_IMG), params,
                new TypeToken<ESResponse<CaptchaRes>>() {}.getType(), callback);
    }

    /**
     * No mode key is put, unlike getRecentlyMessageList, which takes the same group_ids.
     */
    public HttpTracker getChatList(String groupIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupIds != null) {
            params.put("group_ids", groupIds);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/chat/group/list"), params,
                new TypeToken<ESResponse<ChatConversationRes>>() {}.getType(), callback);
    }

    /**
     * groupId, accessToken and lastMessageId are each optional; type and size are always sent as
     * given.
     */
    public HttpTracker getChatMessageList(String groupId, String accessToken, String lastMessageId, int type, int size, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        if (lastMessageId != null) {
            params.put("last_message_id", lastMessageId);
        }
        params.put("type", type);
        params.put("size", size);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_CHAT_DETAIL_LIST), params,
                new TypeToken<ESResponse<ChatMessageRes>>() {}.getType(), callback);
    }

    /**
     * The data is a list of EncryptedInfo for one chapter id, where getNovelUrl and
     * getAudioNovelUrl return one.
     */
    public HttpTracker getComicChapterDetail(long chapterId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("chapter_id", chapterId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/comic/chapter/detail"), params,
                new TypeToken<ESResponse<List<EncryptedInfo>>>() {}.getType(), callback);
    }

    /**
     * mobile is sent as phone and userMobile as user_mobile; each of the five Strings is dropped
     * when null.
     */
    public HttpTracker getCommonVerify(String userMobile, String mobile, String ticket, String randStr, String sign, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (userMobile != null) {
            params.put("user_mobile", userMobile);
        }
        if (mobile != null) {
            params.put("phone", mobile);
        }
        if (ticket != null) {
            params.put("ticket", ticket);
        }
        if (randStr != null) {
            params.put("rand_str", randStr);
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GET_COMMON_VERIFY_CODE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * path is optional and no mode key is put. The data is a list of FileData.
     */
    public HttpTracker getDirList(long quqiId, long nodeId, String path, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (path != null) {
            params.put("path", path);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_DIR_LIST_URL), params,
                new TypeToken<ESResponse<List<FileData>>>() {}.getType(), callback);
    }

    /**
     * No mode key is put; the data is a list of PreviousNode.
     */
    public HttpTracker getDirPath(long quqiId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_DIR_PATH), params,
                new TypeToken<ESResponse<List<PreviousNode>>>() {}.getType(), callback);
    }

    /**
     * onlyServer picks ONLY_SERVER or DEFAULT, and token is optional. The overload below adds a
     * trial switch.
     */
    public HttpTracker getDoc(long quqiId, long nodeId, String token, boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_DOC), params,
                new TypeToken<ESResponse<DocDetail>>() {}.getType(), callback);
    }

    /**
     * trial true swaps GET_DOC for the literal trial-preview path; every other field matches the
     * overload above.
     */
    public HttpTracker getDoc(boolean trial, long quqiId, long nodeId, String token, boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(trial ? "/trialPreview/v1/doc/getDoc" : ApiUrl.GET_DOC), params,
                new TypeToken<ESResponse<DocDetail>>() {}.getType(), callback);
    }

    /**
     * Both ids are Strings, each dropped when null. The reply is DocInfo, not the DocDetail getDoc
     * returns.
     */
    public HttpTracker getDocMsg(String quqiId, String nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("tree_id", 1);
        if (nodeId != null) {
            params.put("node_id", nodeId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_DOC_INFO), params,
                new TypeToken<ESResponse<DocInfo>>() {}.getType(), callback);
    }

    /**
     * Reads EncryptedSpaceStatusRes, the same model setEncryptedStatus returns.
     */
    public HttpTracker getEncryptedStatus(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_ENCRYPTED_SPACE_STATUS), params,
                new TypeToken<ESResponse<EncryptedSpaceStatusRes>>() {}.getType(), callback);
    }

    /**
     * quqi_id and the mode only; the reply model is EncryptedSpaceTip.
     */
    public HttpTracker getEncryptedTip(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_ENCRYPTED_SPACE_TIP), params,
                new TypeToken<ESResponse<EncryptedSpaceTip>>() {}.getType(), callback);
    }

    /**
     * One episode id in, one EpisodeUrl out.
     */
    public HttpTracker getEpisodeUrl(long episodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("episode_id", episodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/shortDrama/episode/url"), params,
                new TypeToken<ESResponse<EpisodeUrl>>() {}.getType(), callback);
    }

    /**
     * The map stays empty, without even a mode key. quqiId 42 is appended as "42" straight after
     * QUQI_GALLERY_LIST.
     */
    public HttpTracker getExistingBanner(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.QUQI_GALLERY_LIST) + quqiId, params,
                new TypeToken<ESResponse<List<com.alranix.drivepro.model.TeamBanner>>>() {}.getType(), callback);
    }

    /**
     * isMember picks GET_TEAM_MEMBER_EXPAND_GOODS or GET_TEAM_STORAGE_EXPAND_GOODS; both replies
     * use NewGoodsInfo.
     */
    public HttpTracker getExpandStorageGoods(boolean isMember, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(isMember ? ApiUrl.GET_TEAM_MEMBER_EXPAND_GOODS : ApiUrl.GET_TEAM_STORAGE_EXPAND_GOODS), params,
                new TypeToken<ESResponse<NewGoodsInfo>>() {}.getType(), callback);
    }

    /**
     * shareType is sent as share_type with no check on its value.
     */
    public HttpTracker getExploreShareUrl(long id, int shareType, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("share_type", shareType);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/shortDrama/share/url"), params,
                new TypeToken<ESResponse<SeriesShareUrl>>() {}.getType(), callback);
    }

    /**
     * trial picks the trial or normal path on the API host, and isFirst becomes first=1 or 0. url
     * is dropped when null.
     */
    public HttpTracker getFileEncryptedMsg(boolean trial, boolean isFirst, String url, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (url != null) {
            params.put("url", url);
        }
        params.put("first", (isFirst ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getApiHost(trial ? ApiUrl.GET_FILE_TRIAL_ENCRYPTED_MSG : ApiUrl.GET_FILE_ENCRYPTED_MSG), params,
                new TypeToken<ESResponse<EncryptedInfo>>() {}.getType(), callback);
    }

    /**
     * offset and sort are sent as given. As with the album lists, no mode key is put.
     */
    public HttpTracker getFileList(long quqiId, long nodeId, int sort, int offset, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("sort", sort);
        params.put("offset", offset);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_LIST_URL), params,
                new TypeToken<ESResponse<FileListRes>>() {}.getType(), callback);
    }

    /**
     * Same path as the overload above, with token added when non-null.
     */
    public HttpTracker getFileList(long quqiId, long nodeId, int sort, int offset, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("sort", sort);
        params.put("offset", offset);
        if (token != null) {
            params.put("token", token);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_LIST_URL), params,
                new TypeToken<ESResponse<FileListRes>>() {}.getType(), callback);
    }

    /**
     * node_ids is one String; the reply model is FileListStatus.
     */
    public HttpTracker getFileListState(long quqiId, String nodeIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_LIST_STATE), params,
                new TypeToken<ESResponse<FileListStatus>>() {}.getType(), callback);
    }

    /**
     * The overload above plus an optional token.
     */
    public HttpTracker getFileListState(long quqiId, String nodeIds, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_LIST_STATE), params,
                new TypeToken<ESResponse<FileListStatus>>() {}.getType(), callback);
    }

    /**
     * spaceType 1 picks GET_ENCRYPTED_FILE_OPERATIONS; any other value, 0 included, picks
     * GET_FILE_OPERATIONS.
     */
    public HttpTracker getFileOperations(int spaceType, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(spaceType == 1 ? ApiUrl.GET_ENCRYPTED_FILE_OPERATIONS : ApiUrl.GET_FILE_OPERATIONS), params,
                new TypeToken<ESResponse<MemberFileAccess>>() {}.getType(), callback);
    }

    /**
     * shareKey is optional and quqi_id is always sent; the reply model is FileShare.
     */
    public HttpTracker getFileShareDetail(long quqiId, String shareKey, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (shareKey != null) {
            params.put("share_key", shareKey);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_SHARE_DETAIL), params,
                new TypeToken<ESResponse<FileShare>>() {}.getType(), callback);
    }

    /**
     * page is sent as given, with no mode key.
     */
    public HttpTracker getFileShareList(long quqiId, int page, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("page", page);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_SHARE_LIST), params,
                new TypeToken<ESResponse<FileShareShell>>() {}.getType(), callback);
    }

    /**
     * type is sent as given; the data is a list of FileThumbnail.
     */
    public HttpTracker getFileThumbnails(long quqiId, String nodeIds, int type, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("type", type);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_THUMBNAILS), params,
                new TypeToken<ESResponse<List<FileThumbnail>>>() {}.getType(), callback);
    }

    /**
     * Same as the overload above, plus token when non-null.
     */
    public HttpTracker getFileThumbnails(long quqiId, String nodeIds, int type, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("type", type);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FILE_THUMBNAILS), params,
                new TypeToken<ESResponse<List<FileThumbnail>>>() {}.getType(), callback);
    }

    /**
     * node_ids is one String; the reply model is FolderChildNode.
     */
    public HttpTracker getFoldersChildNode(long quqiId, String nodeIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FOLDERS_CHIDE_NODE), params,
                new TypeToken<ESResponse<FolderChildNode>>() {}.getType(), callback);
    }

    /**
     * Only the mode is sent. The reply is CountRes, the model getMessageBoardUnreadCount and
     * getVipTrialEntryStatus also use.
     */
    public HttpTracker getFriendApplyCount(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FRIEND_APPLY_COUNT), params,
                new TypeToken<ESResponse<CountRes>>() {}.getType(), callback);
    }

    /**
     * applyId fills {applyId}; a null applyId makes String.replace throw NullPointerException.
     */
    public HttpTracker getFriendApplyDetail(String applyId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FRIEND_APPLY_DETAIL).replace("{applyId}", applyId), params,
                new TypeToken<ESResponse<FriendApplyDetail>>() {}.getType(), callback);
    }

    /**
     * Empty map, no mode key; the reply uses MyFriendRes, the same model as getMyFriends.
     */
    public HttpTracker getFriendApplyList(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FRIEND_APPLY_LIST), params,
                new TypeToken<ESResponse<MyFriendRes>>() {}.getType(), callback);
    }

    /**
     * apply_ids goes as a parameter here, while getApplyStatus appends its ids to the path.
     */
    public HttpTracker getFriendApplyStatus(String applyIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (applyIds != null) {
            params.put("apply_ids", applyIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_FRIEND_APPLY_STATUS), params,
                new TypeToken<ESResponse<GetApplyStatusRes>>() {}.getType(), callback);
    }

    /**
     * passportId 7 gives MY_FRIEND_LIST + "/7"; the map is empty.
     */
    public HttpTracker getFriendInfo(String passportId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.MY_FRIEND_LIST) + "/" + passportId, params,
                new TypeToken<ESResponse<FriendInfo>>() {}.getType(), callback);
    }

    // 商品详情
    public HttpTracker getGoodsDetail(long quqiId, String goodsId, SimpleHttpCallback callback) {
        // No mode key is put. goodsId is dropped when null while quqi_id is always sent.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (goodsId != null) {
            params.put("goods_id", goodsId);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_GOODS_DETAIL), params,
                new TypeToken<ESResponse<GoodsDetail>>() {}.getType(), callback);
    }

    /**
     * orderId is appended directly to GET_GOODS_ORDER_DETAIL.
     */
    public HttpTracker getGoodsOrderDetail(String orderId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_GOODS_ORDER_DETAIL) + orderId, params,
                new TypeToken<ESResponse<GoodsOrder>>() {}.getType(), callback);
    }

    public HttpTracker getGoodsOrderList(int code, String nextPageUrl, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        // code is sent as status on every page, first or later.
        params.put("status", code);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        // OrderListActivity hands a year-month ("2026-12") here: that is the month asked for, on the base URL.
        if (!TextUtils.isEmpty(nextPageUrl) && !nextPageUrl.startsWith("http")) { params.put("month", nextPageUrl); nextPageUrl = null; }
        // A nextPageUrl starting with "http" replaces the base path entirely, and the same params
        // map, status included, still goes with it. null or empty uses GET_GOODS_ORDER_LIST.
        return HttpController.INSTANCE.get(TextUtils.isEmpty(nextPageUrl) ? ApiUrl.getUrl(ApiUrl.GET_GOODS_ORDER_LIST) : nextPageUrl, params,
                new TypeToken<ESResponse<GoodsOrderList>>() {}.getType(), callback);
    }

    /**
     * groupId and accessToken are each dropped when null.
     */
    public HttpTracker getGroupInfo(String groupId, String accessToken, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_GROUP_INFO), params,
                new TypeToken<ESResponse<GetGroupInfoRes>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is HavePasswordRes.
     */
    public HttpTracker getHasPassword(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_HAS_PASSWORD), params,
                new TypeToken<ESResponse<HavePasswordRes>>() {}.getType(), callback);
    }

    /**
     * Empty map; the reply model is HasShareTeam.
     */
    public HttpTracker getHasShareTeams(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_HAS_FILE_SHARE_TEAMS), params,
                new TypeToken<ESResponse<HasShareTeam>>() {}.getType(), callback);
    }

    // 商城货架列表
    public HttpTracker getMarketTypes(SimpleHttpCallback callback) {
        // Empty map, no mode key; the data is a list of MarketType.
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_MARK_TYPE_LIST), params,
                new TypeToken<ESResponse<List<MarketType>>>() {}.getType(), callback);
    }

    // 商城某货架上的商品
    public HttpTracker getMarketGoods(long quqiId, int shelfId, SimpleHttpCallback callback) {
        // shelf_id and quqi_id are always sent; no mode key is put.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("shelf_id", shelfId);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_MARK_LIST), params,
                new TypeToken<ESResponse<Market>>() {}.getType(), callback);
    }

    /**
     * position is sent as given to the bulletin host; no mode key is put.
     */
    public HttpTracker getHomeBanner(int position, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("position", position);
        return HttpController.INSTANCE.get(ApiUrl.getBulletinUrl(ApiUrl.GET_HOME_BANNER), params,
                new TypeToken<ESResponse<HomeBannerRes>>() {}.getType(), callback);
    }

    /**
     * Shares the SeriesShareUrl model with getExploreShareUrl, keyed by episode_id instead of id.
     */
    public HttpTracker getLordeRexInviteUrl(long episodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("episode_id", episodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/shortDrama/invite/url"), params,
                new TypeToken<ESResponse<SeriesShareUrl>>() {}.getType(), callback);
    }

    /**
     * Empty map; the reply model is HasMediaSpeedRate.
     */
    public HttpTracker getMediaSpeedRate(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_MEDIA_SPEED_RATE), params,
                new TypeToken<ESResponse<HasMediaSpeedRate>>() {}.getType(), callback);
    }

    /**
     * vote_id is always sent and last_message_id only when non-null. The data is a list of
     * MessageBoard.
     */
    public HttpTracker getMessageBoardList(long voteId, String lastMessageId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("vote_id", voteId);
        if (lastMessageId != null) {
            params.put("last_message_id", lastMessageId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/vote/message/list"), params,
                new TypeToken<ESResponse<List<MessageBoard>>>() {}.getType(), callback);
    }

    /**
     * node_id, not a vote id, selects the count here.
     */
    public HttpTracker getMessageBoardUnreadCount(long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/vote/message/unreadCount"), params,
                new TypeToken<ESResponse<CountRes>>() {}.getType(), callback);
    }

    /**
     * Empty map; getTeamCoupons reads the same path with quqi_id and ONLY_SERVER.
     */
    public HttpTracker getMyCoupons(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_MY_COUPONS), params,
                new TypeToken<ESResponse<CouponRes>>() {}.getType(), callback);
    }

    /**
     * quqiId above 0 selects the team friend list with the id in {quqi_id}; 0 or below uses the
     * account's MY_FRIEND_LIST. Example: quqiId 0 sends order_by to MY_FRIEND_LIST.
     */
    public HttpTracker getMyFriends(int orderBy, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("order_by", orderBy);
        return HttpController.INSTANCE.get(quqiId > 0 ? ApiUrl.getGroupUrl(ApiUrl.MY_FRIEND_LIST_TEAM).replace("{quqi_id}", String.valueOf(quqiId)) : ApiUrl.getUrl(ApiUrl.MY_FRIEND_LIST), params,
                new TypeToken<ESResponse<MyFriendRes>>() {}.getType(), callback);
    }

    /**
     * type 1 selects the account rights path, 2 the personal-team path, and any other value the
     * team path. quqi_id is sent in every case.
     */
    public HttpTracker getMyRightsList(int type, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(type == 1 ? ApiUrl.GET_RIGHTS_OF_ACCOUNT : type == 2 ? ApiUrl.GET_RIGHTS_OF_PERSONAL_TEAM : ApiUrl.GET_RIGHTS_OF_TEAM), params,
                new TypeToken<ESResponse<List<Rights>>>() {}.getType(), callback);
    }

    /**
     * offset_id is sent only when non-null; quqi_id always.
     */
    public HttpTracker getMySquareList(long quqiId, String offsetId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (offsetId != null) {
            params.put("offset_id", offsetId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_MY_SQUARE_LIST), params,
                new TypeToken<ESResponse<FileShareShell>>() {}.getType(), callback);
    }

    /**
     * isComic picks the comic or novel info path; both parse into NovelInfo.
     */
    public HttpTracker getNovelInfo(boolean isComic, long novelId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("novel_id", novelId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(isComic ? "/api/comic/info" : "/api/novel/info"), params,
                new TypeToken<ESResponse<NovelInfo>>() {}.getType(), callback);
    }

    /**
     * novel_id in, one EncryptedInfo out.
     */
    public HttpTracker getNovelUrl(long novelId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("novel_id", novelId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/novel/url"), params,
                new TypeToken<ESResponse<EncryptedInfo>>() {}.getType(), callback);
    }

    /**
     * Empty map, no mode key; the reply model is OnOffRes.
     */
    public HttpTracker getOnOff(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_ON_OFF_URL), params,
                new TypeToken<ESResponse<OnOffRes>>() {}.getType(), callback);
    }

    /**
     * orderId is appended to GET_PAY_ORDER_DETAIL with no separator.
     */
    public HttpTracker getPayOrderDetail(String orderId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_PAY_ORDER_DETAIL) + orderId, params,
                new TypeToken<ESResponse<PayOrderDetail>>() {}.getType(), callback);
    }

    public HttpTracker getPayOrderList(String nextPageUrl, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        // OrderListActivity hands a year-month ("2026-12") here: that is the month asked for, on the base URL.
        if (!TextUtils.isEmpty(nextPageUrl) && !nextPageUrl.startsWith("http")) { params.put("month", nextPageUrl); nextPageUrl = null; }
        // Same nextPageUrl handling as getGoodsOrderList, on GET_PAY_ORDER_LIST. The data is a
        // list of PayOrder.
        return HttpController.INSTANCE.get(TextUtils.isEmpty(nextPageUrl) ? ApiUrl.getUrl(ApiUrl.GET_PAY_ORDER_LIST) : nextPageUrl, params,
                new TypeToken<ESResponse<List<PayOrder>>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the data is a list of PaymentChannel.
     */
    public HttpTracker getPaymentChannel(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_RECHARGE_CHANNEL), params,
                new TypeToken<ESResponse<List<PaymentChannel>>>() {}.getType(), callback);
    }

    /**
     * The data is a list of NewGoodsInfo, where getExpandStorageGoods returns one.
     */
    public HttpTracker getPersonalDiskExpandGoods(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_PERSONAL_DISK_EXPAND_GOODS), params,
                new TypeToken<ESResponse<List<NewGoodsInfo>>>() {}.getType(), callback);
    }

    /**
     * getPrivateSpaceInfo, getPrivateSpaceStatus and getPrivateSpaceStorageInfo all parse into
     * PrivateSpaceInfo; only the storage call takes a token.
     */
    public HttpTracker getPrivateSpaceInfo(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_PRIVATE_SPACE_INFO), params,
                new TypeToken<ESResponse<PrivateSpaceInfo>>() {}.getType(), callback);
    }

    /**
     * Same fields as getPrivateSpaceInfo, on GET_PRIVATE_SPACE_STATUS.
     */
    public HttpTracker getPrivateSpaceStatus(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_PRIVATE_SPACE_STATUS), params,
                new TypeToken<ESResponse<PrivateSpaceInfo>>() {}.getType(), callback);
    }

    /**
     * Adds token, when non-null, to quqi_id.
     */
    public HttpTracker getPrivateSpaceStorageInfo(long quqiId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_PRIVATE_SPACE_STORAGE_INFO), params,
                new TypeToken<ESResponse<PrivateSpaceInfo>>() {}.getType(), callback);
    }

    /**
     * isRecent picks GET_RECENT or GET_FAVORITES; both parse into RecentData.
     */
    public HttpTracker getRecent(boolean isRecent, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(isRecent ? ApiUrl.GET_RECENT : ApiUrl.GET_FAVORITES), params,
                new TypeToken<ESResponse<RecentData>>() {}.getType(), callback);
    }

    /**
     * group_ids is dropped when null; the reply model is RecentlyMessageRes.
     */
    public HttpTracker getRecentlyMessageList(String groupIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupIds != null) {
            params.put("group_ids", groupIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/chat/message/recently"), params,
                new TypeToken<ESResponse<RecentlyMessageRes>>() {}.getType(), callback);
    }

    /**
     * offset is sent as given with no mode key; the data is a list of Team.
     */
    public HttpTracker getRecommendTeams(int offset, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("offset", offset);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/dynamic/v1/recommendGroups"), params,
                new TypeToken<ESResponse<List<Team>>>() {}.getType(), callback);
    }

    /**
     * quqi_id and the mode only; the reply model is RecycleDataRes.
     */
    public HttpTracker getRecycleBin(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.RECYCLE_BIN), params,
                new TypeToken<ESResponse<RecycleDataRes>>() {}.getType(), callback);
    }

    /**
     * A get on the group host whose reply is HasFileOperationPermission.
     */
    public HttpTracker getRecycleBinRestore(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_RECYCLE_BIN_RESTORE), params,
                new TypeToken<ESResponse<HasFileOperationPermission>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is SquarePublicTimes.
     */
    public HttpTracker getRemainingSquarePublicTimes(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_REMAINING_SQUARE_PUBLIC_TIMES), params,
                new TypeToken<ESResponse<SquarePublicTimes>>() {}.getType(), callback);
    }

    /**
     * Reads by series_id; the reply model is LordeRex.
     */
    public HttpTracker getShorSeriesInfo(long seriesId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("series_id", seriesId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/shortDrama/series/info"), params,
                new TypeToken<ESResponse<LordeRex>>() {}.getType(), callback);
    }

    /**
     * Always ONLY_SERVER; the overload below lets the caller choose DEFAULT. trial picks the
     * trial-preview path as in getDoc.
     */
    public HttpTracker getSquareAndFileDetail(boolean trial, int fileMode, String squareId, long quqiId, long nodeId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("file_mode", fileMode);
        if (squareId != null) {
            params.put("square_id", squareId);
        }
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(trial ? "/trialPreview/v1/doc/getDoc" : ApiUrl.GET_DOC), params,
                new TypeToken<ESResponse<DocDetail>>() {}.getType(), callback);
    }

    /**
     * Same as the overload above, except that onlyServer false allows RequestMode.DEFAULT.
     */
    public HttpTracker getSquareAndFileDetail(boolean trial, int fileMode, String squareId, long quqiId, long nodeId, String token, boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("file_mode", fileMode);
        if (squareId != null) {
            params.put("square_id", squareId);
        }
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(trial ? "/trialPreview/v1/doc/getDoc" : ApiUrl.GET_DOC), params,
                new TypeToken<ESResponse<DocDetail>>() {}.getType(), callback);
    }

    /**
     * tag_id is always sent and offset_id only when non-null; no mode key is put.
     */
    public HttpTracker getSquareDynamicList(String offsetId, int tagId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (offsetId != null) {
            params.put("offset_id", offsetId);
        }
        params.put("tag_id", tagId);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/dynamic/v1/list"), params,
                new TypeToken<ESResponse<SquareRes>>() {}.getType(), callback);
    }

    /**
     * Empty map; the data is a list of TagData.
     */
    public HttpTracker getSquareTags(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/dynamic/v1/tags"), params,
                new TypeToken<ESResponse<List<TagData>>>() {}.getType(), callback);
    }

    /**
     * squareId is appended to GET_SQUARE_PREVIEW, and trial becomes trial=1 or 0.
     */
    public HttpTracker getSquareVideoPreview(boolean trial, String squareId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("trial", (trial ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_SQUARE_PREVIEW) + squareId, params,
                new TypeToken<ESResponse<GetVideoUrlData>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is TIMLoginInfo.
     */
    public HttpTracker getTIMLoginInfo(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.TIM_LOGIN_INFO), params,
                new TypeToken<ESResponse<TIMLoginInfo>>() {}.getType(), callback);
    }

    /**
     * GET_TEAM_ADMINS with the id in {quqi_id}; the reply reuses the TeamMember model.
     */
    public HttpTracker getTeamAdmins(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_ADMINS).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<TeamMember>>() {}.getType(), callback);
    }

    /**
     * Reads the path applyToJoinTeam posts to; offset_id only when non-null.
     */
    public HttpTracker getTeamApplyList(String offsetId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (offsetId != null) {
            params.put("offset_id", offsetId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAMS_APPLY_LIST), params,
                new TypeToken<ESResponse<TeamApplyRes>>() {}.getType(), callback);
    }

    /**
     * Empty map; the team id goes in {quqi_id}.
     */
    public HttpTracker getTeamBaseInfo(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_BASE_INFO).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<TeamBaseInfo>>() {}.getType(), callback);
    }

    /**
     * quqi_id goes as a parameter here, not in the path, unlike setTeamControlSwitch, which
     * appends it.
     */
    public HttpTracker getTeamControlSwitch(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_TEAM_SWITCH), params,
                new TypeToken<ESResponse<TeamSwitch>>() {}.getType(), callback);
    }

    /**
     * Same path as getMyCoupons, with quqi_id and ONLY_SERVER added.
     */
    public HttpTracker getTeamCoupons(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_MY_COUPONS), params,
                new TypeToken<ESResponse<CouponRes>>() {}.getType(), callback);
    }

    /**
     * No mode key is put here; the overload below lets the caller force ONLY_SERVER or DEFAULT.
     */
    public HttpTracker getTeamInfo(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_TEAM_INFO), params,
                new TypeToken<ESResponse<TeamInfo>>() {}.getType(), callback);
    }

    public HttpTracker getTeamInfo(long quqiId, boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_TEAM_INFO), params,
                new TypeToken<ESResponse<TeamInfo>>() {}.getType(), callback);
    }

    /**
     * quqiId is appended to GET_TEAM_INVITE_CREDENTIAL instead of filling a placeholder.
     */
    public HttpTracker getTeamInviteCredential(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_INVITE_CREDENTIAL) + quqiId, params,
                new TypeToken<ESResponse<TeamInviteCredential>>() {}.getType(), callback);
    }

    public HttpTracker getTeamList(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        // This call alone puts the this_common_request_need_cache key, set to 1, instead of a
        // request_from_cache_or_server mode.
        params.put("this_common_request_need_cache", 1);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_LIST), params,
                new TypeToken<ESResponse<List<Team>>>() {}.getType(), callback);
    }

    /**
     * Same as the overload below with containDeleted false.
     */
    public HttpTracker getTeamMember(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_MEMBER).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<TeamMember>>() {}.getType(), callback);
    }

    /**
     * containDeleted picks GET_TEAM_MEMBER_CONTAIN_DELETE over GET_TEAM_MEMBER.
     */
    public HttpTracker getTeamMember(long quqiId, boolean containDeleted, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(containDeleted ? ApiUrl.GET_TEAM_MEMBER_CONTAIN_DELETE : ApiUrl.GET_TEAM_MEMBER).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<TeamMember>>() {}.getType(), callback);
    }

    /**
     * black=1 on the contain-deleted path; the data is a list of TeamMember.Member rather than one
     * TeamMember.
     */
    public HttpTracker getTeamMemberBlackList(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("black", 1);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_MEMBER_CONTAIN_DELETE).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<List<TeamMember.Member>>>() {}.getType(), callback);
    }

    /**
     * The data is a list of app.model.TaggedText, written with its full name since it is not
     * imported.
     */
    public HttpTracker getTeamPosterList(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl("/v1/groupPoster/list"), params,
                new TypeToken<ESResponse<List<app.model.TaggedText>>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the team id fills {quqi_id}.
     */
    public HttpTracker getTeamUpgradeMsg(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getGroupUrl(ApiUrl.GET_TEAM_UPGRADE_MSG).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<TeamUpgradeMsg>>() {}.getType(), callback);
    }

    /**
     * Empty map; the reply model is TransferConfigRes.
     */
    public HttpTracker getTransferConf(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_TRANSFER_CONFIG), params,
                new TypeToken<ESResponse<TransferConfigRes>>() {}.getType(), callback);
    }

    /**
     * onlyCache true asks for ONLY_CACHE, the one call here that can; false forces ONLY_SERVER, so
     * DEFAULT is never used. The URL goes through uploadHost.
     */
    public HttpTracker getUploadCredential(boolean onlyCache, String url, String token, String taskId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (token != null) {
            params.put("token", token);
        }
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        params.put("request_from_cache_or_server", onlyCache ? RequestMode.ONLY_CACHE : RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(uploadHost(url, ApiUrl.GET_UPLOAD_CREDENTIAL), params,
                new TypeToken<ESResponse<TemCredential>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply is parsed as UploadInitRes, the same model initUpload
     * returns.
     */
    public HttpTracker getUploadFileBatchDeleteHost(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_UPLOAD_DELETE_HOST), params,
                new TypeToken<ESResponse<UploadInitRes>>() {}.getType(), callback);
    }

    /**
     * quqiId is a String and is dropped when null; no mode key is put.
     */
    public HttpTracker getUploadSizeLimit(String quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_UPLOAD_SIZE_LIMIT), params,
                new TypeToken<ESResponse<UploadSizeLimit>>() {}.getType(), callback);
    }

    /**
     * Goes to the task's upload url through uploadHost; token and task_id are each optional.
     */
    public HttpTracker getUploadedParts(String url, String token, String taskId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (token != null) {
            params.put("token", token);
        }
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(uploadHost(url, ApiUrl.UPLOADED_PARTS), params,
                new TypeToken<ESResponse<PartRes>>() {}.getType(), callback);
    }

    /**
     * isTeam becomes is_team 1 or 0; the data is a list of UserAvatar.
     */
    public HttpTracker getUserAvatarList(boolean isTeam, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("is_team", (isTeam ? 1 : 0));
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/auth/account/avatarList"), params,
                new TypeToken<ESResponse<List<UserAvatar>>>() {}.getType(), callback);
    }

    /**
     * onlyServer chooses between ONLY_SERVER and DEFAULT.
     */
    public HttpTracker getUserInfo(boolean onlyServer, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", onlyServer ? RequestMode.ONLY_SERVER : RequestMode.DEFAULT);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_USER_INFO), params,
                new TypeToken<ESResponse<UserInfoData>>() {}.getType(), callback);
    }

    /**
     * passportIds is one String; the data is a list of GetUserVipStatus.
     */
    public HttpTracker getUserVipStatus(String passportIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (passportIds != null) {
            params.put("passport_ids", passportIds);
        }
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_USER_VIP_STATUS), params,
                new TypeToken<ESResponse<List<GetUserVipStatus>>>() {}.getType(), callback);
    }

    /**
     * Five optional Strings, each dropped when null; type is a String here.
     */
    public HttpTracker getVerify(String phone, String type, String ticket, String randStr, String sign, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (phone != null) {
            params.put("phone", phone);
        }
        if (type != null) {
            params.put("type", type);
        }
        if (ticket != null) {
            params.put("ticket", ticket);
        }
        if (randStr != null) {
            params.put("rand_str", randStr);
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GET_VERIFY_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * square_id, title and token are each optional; the path is a literal rather than an ApiUrl
     * constant.
     */
    public HttpTracker getVideoAudioUrl(String squareId, long quqiId, long nodeId, String title, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (squareId != null) {
            params.put("square_id", squareId);
        }
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (title != null) {
            params.put("title", title);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/api/v2/vod/getAudioUrl"), params,
                new TypeToken<ESResponse<GetAudioVideoUrl>>() {}.getType(), callback);
    }

    /**
     * token is optional; the reply model is GetVideoUrlData, the same one getSquareVideoPreview
     * returns.
     */
    public HttpTracker getVideoUrl(long quqiId, long nodeId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_VIDEO_URL), params,
                new TypeToken<ESResponse<GetVideoUrlData>>() {}.getType(), callback);
    }

    /**
     * Empty map, no mode key; the reply model is VipAndWallet.
     */
    public HttpTracker getVipAndWallet(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_VIP_AND_WALLET), params,
                new TypeToken<ESResponse<VipAndWallet>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is VipInfo.
     */
    public HttpTracker getVipInfo(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_VIP_INFO), params,
                new TypeToken<ESResponse<VipInfo>>() {}.getType(), callback);
    }

    /**
     * Empty map, no mode key; the reply model is VipRightsConfig.
     */
    public HttpTracker getVipRightsConfig(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_VIP_RIGHTS_CONFIG), params,
                new TypeToken<ESResponse<VipRightsConfig>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode to a literal path; the reply is CountRes.
     */
    public HttpTracker getVipTrialEntryStatus(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl("/vipWallet/v1/trial/entry"), params,
                new TypeToken<ESResponse<CountRes>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the data is a list of VipUpgradeGoods.
     */
    public HttpTracker getVipUpgradeGoodsInfo(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_VIP_UPGRADE_GOODS_INFO), params,
                new TypeToken<ESResponse<List<VipUpgradeGoods>>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode; the reply model is WalletInfo.
     */
    public HttpTracker getWalletInfo(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.GET_WALLET_INFO), params,
                new TypeToken<ESResponse<WalletInfo>>() {}.getType(), callback);
    }

    /**
     * amount is an int sent as given, with no check here.
     */
    public HttpTracker giveBiscuitToFriend(long passportId, int amount, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("passport_id", passportId);
        params.put("amount", amount);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SEND_BISCUIT_TO_FRIEND), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * skuId is sent as sku_id; generateOrder uses attr_id for its second id.
     */
    public HttpTracker goodsPurchase(long quqiId, String goodsId, String skuId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (goodsId != null) {
            params.put("goods_id", goodsId);
        }
        if (skuId != null) {
            params.put("sku_id", skuId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.GOODS_PURCHASE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * isSlice becomes is_slice 1 or 0; the rest matches applyUpload field for field.
     */
    public HttpTracker initUpload(UploadInfo uploadInfo, boolean isSlice, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (uploadInfo.quqiId != null) {
            params.put("quqi_id", uploadInfo.quqiId);
        }
        params.put("tree_id", 1);
        if (uploadInfo.parentId != null) {
            params.put("parent_id", uploadInfo.parentId);
        }
        if (uploadInfo.name != null) {
            params.put("file_name", uploadInfo.name);
        }
        params.put("size", uploadInfo.size);
        if (uploadInfo.fileMd5 != null) {
            params.put("md5", uploadInfo.fileMd5);
        }
        params.put("is_slice", (isSlice ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPLOAD_INIT_URL), params,
                new TypeToken<ESResponse<UploadInitRes>>() {}.getType(), callback);
    }

    /**
     * phone and password are dropped when null; the reply is LoginData, as for every login call
     * here.
     */
    public HttpTracker loginByPwd(String phone, String password, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (phone != null) {
            params.put("phone", phone);
        }
        if (password != null) {
            params.put("password", password);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.LOGIN_BY_PWD_URL), params,
                new TypeToken<ESResponse<LoginData>>() {}.getType(), callback);
    }

    /**
     * phone and code are each dropped when null.
     */
    public HttpTracker loginByVerifyCode(String phone, String code, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (phone != null) {
            params.put("phone", phone);
        }
        if (code != null) {
            params.put("code", code);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.LOGIN_BY_VERIFY_CODE_URL), params,
                new TypeToken<ESResponse<LoginData>>() {}.getType(), callback);
    }

    /**
     * code is dropped when null.
     */
    public HttpTracker loginByWX(String code, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (code != null) {
            params.put("code", code);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.WX_LOGIN_URL), params,
                new TypeToken<ESResponse<LoginData>>() {}.getType(), callback);
    }

    /**
     * nodeId is sent as parent_id; path is optional.
     */
    public HttpTracker makeDir(long quqiId, long nodeId, String name, String path, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("parent_id", nodeId);
        if (name != null) {
            params.put("name", name);
        }
        if (path != null) {
            params.put("path", path);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.MAKE_DIR_URL), params,
                new TypeToken<ESResponse<CreateDocRes>>() {}.getType(), callback);
    }

    /**
     * isWiki picks MAKE_DOC_URL, otherwise MAKE_DIR_URL, the path makeDir uses.
     */
    public HttpTracker makeDirOrWiki(long quqiId, long parentId, String name, boolean isWiki, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("parent_id", parentId);
        if (name != null) {
            params.put("name", name);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isWiki ? ApiUrl.MAKE_DOC_URL : ApiUrl.MAKE_DIR_URL), params,
                new TypeToken<ESResponse<CreateDocRes>>() {}.getType(), callback);
    }

    /**
     * The overload above plus token when non-null.
     */
    public HttpTracker makeDirOrWiki(long quqiId, long parentId, String name, boolean isWiki, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("parent_id", parentId);
        if (name != null) {
            params.put("name", name);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(isWiki ? ApiUrl.MAKE_DOC_URL : ApiUrl.MAKE_DIR_URL), params,
                new TypeToken<ESResponse<CreateDocRes>>() {}.getType(), callback);
    }

    /**
     * Two placeholders are filled in turn, {quqi_id} and then {passport_id}; name goes as
     * nickname.
     */
    public HttpTracker modifyMemberName(long quqiId, long passportId, String name, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (name != null) {
            params.put("nickname", name);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.ADMIN_MODIFY_MEMBER_NAME).replace("{quqi_id}", String.valueOf(quqiId)).replace("{passport_id}", String.valueOf(passportId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A put with the new name and the id in the path.
     */
    public HttpTracker modifyTeamName(long quqiId, String name, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (name != null) {
            params.put("name", name);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.MODIFY_TEAM_NAME).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * intoPrivate picks MOVE_INTO_PRIVATE_SPACE or MOVE_OUT_PRIVATE_SPACE; target_node_id is
     * always sent.
     */
    public HttpTracker moveIntoPrivate(boolean intoPrivate, long quqiId, long targetNodeId, String nodeIds, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("target_node_id", targetNodeId);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(intoPrivate ? ApiUrl.MOVE_INTO_PRIVATE_SPACE : ApiUrl.MOVE_OUT_PRIVATE_SPACE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Posts task_id to the bulletin host with no callback.
     */
    public HttpTracker notificationClick(String taskId) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getBulletinUrl("/push/click"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * pass becomes 1 or 0; applyId is appended to PROCESS_TEAM_APPLICATION.
     */
    public HttpTracker operateApply(String applyId, boolean pass, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("pass", (pass ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.PROCESS_TEAM_APPLICATION) + applyId, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqi_id and the mode only; the reply is PrivateSpaceToken.
     */
    public HttpTracker payEnterEncryptedSpace(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.PAY_ENTER_ENCRYPTED_SPACE), params,
                new TypeToken<ESResponse<PrivateSpaceToken>>() {}.getType(), callback);
    }

    /**
     * useBiscuit is sent as use_cookie, 1 or 0.
     */
    public HttpTracker payWithBiscuit(String orderId, boolean useBiscuit, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (orderId != null) {
            params.put("order_id", orderId);
        }
        params.put("use_cookie", (useBiscuit ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.PAY_USE_BISCUIT), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Unlike batchDelete, no tree_id is sent here.
     */
    public HttpTracker privateBatchDelete(long quqiId, String nodeIds, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.PRIVATE_SPACE_FILE_DELETE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * copy picks PRIVATE_SPACE_FILE_COPY or PRIVATE_SPACE_FILE_MOVE; no tree_id is sent.
     */
    public HttpTracker privateSpaceFileCopy(boolean copy, long quqiId, String nodeIds, long targetNodeId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("target_node_id", targetNodeId);
        if (nodeIds != null) {
            params.put("node_ids", nodeIds);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(copy ? ApiUrl.PRIVATE_SPACE_FILE_COPY : ApiUrl.PRIVATE_SPACE_FILE_MOVE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * agree picks the agree or reject path, then {applyId} is filled, so applyId must not be null.
     */
    public HttpTracker processFriendApply(String applyId, boolean agree, String reason, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (reason != null) {
            params.put("reason", reason);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(agree ? ApiUrl.PROCESS_FRIEND_APPLY_AGREE : ApiUrl.PROCESS_FRIEND_APPLY_REJECT).replace("{applyId}", applyId), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Posts to SET_MY_SQUARE_INVALID, the path setMySquareInvalid sends a delete to. expireDays
     * and type are sent as given, and tagIds only when non-null.
     */
    public HttpTracker publicSquare(long quqiId, long nodeId, String title, int type, int expireDays, String tagIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (title != null) {
            params.put("title", title);
        }
        params.put("type", type);
        params.put("expire_days", expireDays);
        if (tagIds != null) {
            params.put("tag_ids", tagIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_MY_SQUARE_INVALID), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * app_key, verify_id and token are each dropped when null.
     */
    public HttpTracker quickLogin(String appKey, String verifyId, String token, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (appKey != null) {
            params.put("app_key", appKey);
        }
        if (verifyId != null) {
            params.put("verify_id", verifyId);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/auth/person/login/onekey"), params,
                new TypeToken<ESResponse<LoginData>>() {}.getType(), callback);
    }

    /**
     * A delete with passport_id as a parameter and the team id in the path.
     */
    public HttpTracker quiteTeam(long quqiId, long passportId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("passport_id", passportId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getGroupUrl(ApiUrl.QUITE_TEAM).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode to RECEIVE_COUPONS on the group host.
     */
    public HttpTracker receiveCoupons(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.RECEIVE_COUPONS), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Sends only the mode to a literal path.
     */
    public HttpTracker receiveVip(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/vipWallet/v1/vip/receive"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * single becomes 1 or 0 alongside the id.
     */
    public HttpTracker redeemEpisode(long id, boolean single, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("single", (single ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/api/shortDrama/redeem"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * show_id is dropped when null; the reply model is RewardRedeem.
     */
    public HttpTracker rewardRedeem(String showId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (showId != null) {
            params.put("show_id", showId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/vipWallet/v1/trial/redeem"), params,
                new TypeToken<ESResponse<RewardRedeem>>() {}.getType(), callback);
    }

    /**
     * range and next_id are always sent; file_type and keyword only when non-null.
     */
    public HttpTracker searchFile(long quqiId, long nodeId, String fileType, int range, String keyword, int nextId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        if (fileType != null) {
            params.put("file_type", fileType);
        }
        params.put("range", range);
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        params.put("next_id", nextId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.SEARCH_FILE_BY_NAME), params,
                new TypeToken<ESResponse<SearchedFileRes>>() {}.getType(), callback);
    }

    /**
     * The size argument is sent under the key file_type, and no size key is put.
     */
    public HttpTracker searchSquare(String offsetId, int size, String word, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (offsetId != null) {
            params.put("offset_id", offsetId);
        }
        params.put("file_type", size);
        if (word != null) {
            params.put("word", word);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.SEARCH_SQUARE_LIST), params,
                new TypeToken<ESResponse<SquareRes>>() {}.getType(), callback);
    }

    /**
     * toJson runs twice, once for the null check and once for the value. type is fixed at 5, while
     * sendChatMessage sends no type.
     */
    public HttpTracker sendBusinessCard(BusinessCard card, String groupId, String accessToken, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        params.put("type", 5);
        if (GsonHelper.getInstance().toJson(card) != null) {
            params.put("content", GsonHelper.getInstance().toJson(card));
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.CHAT_SEND_MESSAGE), params,
                new TypeToken<ESResponse<ChatMessageRes.ChatMessage>>() {}.getType(), callback);
    }

    /**
     * content and thumb are each dropped when null; no type key is put.
     */
    public HttpTracker sendChatMessage(String content, String thumb, String groupId, String accessToken, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        if (content != null) {
            params.put("content", content);
        }
        if (thumb != null) {
            params.put("thumb", thumb);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.CHAT_SEND_MESSAGE), params,
                new TypeToken<ESResponse<ChatMessageRes.ChatMessage>>() {}.getType(), callback);
    }

    /**
     * Same path as setMessageRead, but with group_ids for several groups instead of one group_id.
     */
    public HttpTracker setAllMessageRead(String groupIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupIds != null) {
            params.put("group_ids", groupIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPDATE_MESSAGE_LEVEL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqi_id, tree_id and node_id are all always sent.
     */
    public HttpTracker setCopyNode(long quqiId, long nodeId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_COPY_NODE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A put with only the mode; the team id is in the path.
     */
    public HttpTracker setDefaultBanner(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_DEFAULT_BANNER).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * type 2 sets the password, 3 closes, 4 sets the entry display, and any other value opens the
     * space; type, password and price go in every case. Example: type 1 posts to
     * OPEN_ENCRYPTED_SPACE.
     */
    public HttpTracker setEncryptedStatus(long quqiId, int type, String password, int price, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("type", type);
        if (password != null) {
            params.put("password", password);
        }
        params.put("price", price);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(type == 2 ? ApiUrl.SET_ENCRYPTED_SPACE_PWD : type == 3 ? ApiUrl.CLOSE_ENCRYPTED_SPACE : type == 4 ? ApiUrl.SET_ENCRYPTED_SPACE_ENTRY_SHOW : ApiUrl.OPEN_ENCRYPTED_SPACE), params,
                new TypeToken<ESResponse<EncryptedSpaceStatusRes>>() {}.getType(), callback);
    }

    /**
     * No callback: the mode change is posted and the reply is not reported.
     */
    public HttpTracker setFileListMode(long quqiId, long nodeId, int mode, String token) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("tree_id", 1);
        params.put("node_id", nodeId);
        params.put("mode", mode);
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_FILE_LIST_MODEL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * remark is sent as nickname, the key modifyMemberName uses; passportId is appended to the
     * path.
     */
    public HttpTracker setFriendRemark(long passportId, String remark, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (remark != null) {
            params.put("nickname", remark);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getUrl(ApiUrl.SETTING_FRIEND_NICK_NAME) + passportId, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * The whole LogPostData goes as one JSON string under data, to the log host, with no callback.
     */
    public HttpTracker setLogPostData(LogPostData data) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (GsonHelper.getInstance().toJson(data) != null) {
            params.put("data", GsonHelper.getInstance().toJson(data));
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getLogUrl(ApiUrl.LOG_POST_DATA_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * One group_id; setAllMessageRead is the many-group form.
     */
    public HttpTracker setMessageRead(String groupId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPDATE_MESSAGE_LEVEL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A delete with the share ids under the key ids.
     */
    public HttpTracker setMySquareInvalid(String shareIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (shareIds != null) {
            params.put("ids", shareIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.delete(ApiUrl.getUrl(ApiUrl.SET_MY_SQUARE_INVALID), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * A put with passport_id as a parameter; the team id fills {quqi_id}.
     */
    public HttpTracker setNewMaster(long quqiId, long passportId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("passport_id", passportId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_NEW_TEAM_MASTER).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * open becomes on_off 1 or 0.
     */
    public HttpTracker setPrivateShakeIsOpen(boolean open, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("on_off", (open ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_PRIVATE_SPACE_SHAKE_ON_OFF), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * open picks OPEN_PRIVATE_SPACE or CLOSE_PRIVATE_SPACE; no on_off key is sent, unlike
     * setPrivateShakeIsOpen.
     */
    public HttpTracker setPrivateSpaceIsOpen(boolean open, long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(open ? ApiUrl.OPEN_PRIVATE_SPACE : ApiUrl.CLOSE_PRIVATE_SPACE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * token and password are each dropped when null.
     */
    public HttpTracker setPrivateSpacePwd(long quqiId, String token, String password, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (token != null) {
            params.put("token", token);
        }
        if (password != null) {
            params.put("password", password);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_PRIVATE_SPACE_PWD), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Single-share form of batchSetShareInvalid.
     */
    public HttpTracker setShareInvalid(long quqiId, String shareKey, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        if (shareKey != null) {
            params.put("share_key", shareKey);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.SET_SHARES_INVALID), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * passport_ids goes as one String; the team id fills {quqi_id}.
     */
    public HttpTracker setTeamAdmins(long quqiId, String passportIds, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (passportIds != null) {
            params.put("passport_ids", passportIds);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_TEAM_ADMINS).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * id must not be null: it fills {product_id} through String.replace, which throws
     * NullPointerException on null.
     */
    public HttpTracker setTeamBanner(long quqiId, String id, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_BANNER_BY_GALLERY).replace("{quqi_id}", String.valueOf(quqiId)).replace("{product_id}", id), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * quqiId is appended to SET_SHARE_SWITCH_NEW, and id and on_off go as parameters.
     */
    public HttpTracker setTeamControlSwitch(long quqiId, int id, boolean on, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("on_off", (on ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_SHARE_SWITCH_NEW) + quqiId, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Same shape as setTeamControlSwitch, with type instead of id, on SET_TEAM_STICK.
     */
    public HttpTracker setTeamSwitches(int type, long quqiId, boolean on, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("on_off", (on ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.put(ApiUrl.getGroupUrl(ApiUrl.SET_TEAM_STICK) + quqiId, params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * Posts to UPDATE_PERSONAL_AVATAR, the path uploadPersonalAvatar puts an image to; here only
     * avatar_id and quqi_id are sent.
     */
    public HttpTracker setUserAvatar(long quqiId, int avatarId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("quqi_id", quqiId);
        params.put("avatar_id", avatarId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPDATE_PERSONAL_AVATAR), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * like becomes 1 or 0; dynamic_id is dropped when null.
     */
    public HttpTracker switchSquareDynamicLike(boolean like, String dynamicId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (dynamicId != null) {
            params.put("dynamic_id", dynamicId);
        }
        params.put("like", (like ? 1 : 0));
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl("/dynamic/v1/like"), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * targetId goes as target_quqi_id, while quqiId fills the path.
     */
    public HttpTracker transferTeamRights(long quqiId, long targetId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("target_quqi_id", targetId);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.TRANSFER_TEAM_RIGHTS).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    public HttpTracker unbindGT(SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (SessionState.getInstance().title != null) {
            params.put("client_id", SessionState.getInstance().title);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UNBIND_GT_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * type is an int here; see getAccessToken.
     */
    public HttpTracker updateAccessToken(long nodeId, int type, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("node_id", nodeId);
        params.put("type", type);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.get(ApiUrl.getUrl(ApiUrl.UPDATE_ACCESS_TOKEN), params,
                new TypeToken<ESResponse<AccessTokenRes>>() {}.getType(), callback);
    }

    /**
     * No callback; only the mode is sent.
     */
    public HttpTracker updateCouponsState() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.UPDATE_COUPONS_STATE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * No callback; type and value are ints sent as given.
     */
    public HttpTracker updateOnOff(int type, int value) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", type);
        params.put("value", value);
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPDATE_ON_OFF_URL), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    public HttpTracker upgradeTeam(long quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getGroupUrl(ApiUrl.UPGRADE_TEAM).replace("{quqi_id}", String.valueOf(quqiId)), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), callback);
    }

    /**
     * requests is one String built by the caller; it goes to the upload url through uploadHost
     * with no callback.
     */
    public HttpTracker uploadBatchDelete(String url, String requests) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (requests != null) {
            params.put("requests", requests);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(uploadHost(url, ApiUrl.UPLOAD_BATCH_DELETE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * Upload-host form of deleteUpload, taking the task id and token directly, with no callback.
     */
    public HttpTracker uploadDelete(String url, String taskId, String token) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        if (token != null) {
            params.put("token", token);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(uploadHost(url, ApiUrl.UPLOAD_DELETE), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * Each of the three Strings is dropped when null, and no callback is given.
     */
    public HttpTracker uploadDeviceMsg(String pushToken, String pushAppId, String extra) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (pushToken != null) {
            params.put("push_token", pushToken);
        }
        if (pushAppId != null) {
            params.put("push_app_id", pushAppId);
        }
        if (extra != null) {
            params.put("extra", extra);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPLOAD_DEVICE_MSG), params,
                new TypeToken<ESResponse<Object>>() {}.getType(), null);
    }

    /**
     * Posts to UPLOAD_FINISH on the API host, not through uploadHost; the reply UploadFileRes is
     * the same model the upload calls parse.
     */
    public HttpTracker uploadFinish(String taskId, String token, String quqiId, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        if (token != null) {
            params.put("token", token);
        }
        if (quqiId != null) {
            params.put("quqi_id", quqiId);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(ApiUrl.UPLOAD_FINISH), params,
                new TypeToken<ESResponse<UploadFileRes>>() {}.getType(), callback);
    }

    /**
     * privateSpace picks VERIFY_PASSWORD_PRIVATE_SPACE or VERIFY_PASSWORD; both return
     * PrivateSpaceToken.
     */
    public HttpTracker verifyPassword(boolean privateSpace, String password, SimpleHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (password != null) {
            params.put("password", password);
        }
        params.put("request_from_cache_or_server", RequestMode.ONLY_SERVER);
        return HttpController.INSTANCE.post(ApiUrl.getUrl(privateSpace ? ApiUrl.VERIFY_PASSWORD_PRIVATE_SPACE : ApiUrl.VERIFY_PASSWORD), params,
                new TypeToken<ESResponse<PrivateSpaceToken>>() {}.getType(), callback);
    }
}
