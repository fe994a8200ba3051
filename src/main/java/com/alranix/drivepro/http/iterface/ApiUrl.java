/*
 * Builds the absolute URLs the client sends requests to. A scheme and a base domain are read once
 * from system properties, with defaults, and the static getters join them with an optional
 * subdomain label; the caller then appends one of the path constants below. getHost gives the bare
 * base and getTargetHost puts a label in front of it. Each service getter fixes one label, and
 * getLogUrl builds the same shape inline. The path constants carry no host, so the caller chooses
 * which getter goes with which path, except for the few constants that are complete URLs used as
 * they stand.
 */
package com.alranix.drivepro.http.iterface;

/**
 * The only mutable state is the two static host fields. Every other field is a public static final
 * String initialised from a literal, which makes it a compile-time constant that Java inlines into
 * the classes that reference it. Changing one of those values therefore takes effect only in
 * callers that are recompiled.
 */
public class ApiUrl {

    /**
     * Read from the drivepro.host system property once, when the class is initialised, so later
     * changes to the property are not seen. The field is not final, so assigning it at runtime
     * redirects every URL the getters build afterwards. It does not affect the literal absolute
     * URLs or COOKIE_HOST further down.
     */
    public static String BASE_HOST = System.getProperty("drivepro.host", "clouddisk.example");
    /**
     * Must include the "://" separator, because the getters place it directly before the host with
     * no separator of their own. With the property set to plain "https", getHost would return
     * "httpsclouddisk.example". Like BASE_HOST, it is read once and can be reassigned.
     */
    public static String SCHEME = System.getProperty("drivepro.scheme", "https://");

    public static String getHost() {
        return SCHEME + BASE_HOST;
    }

    // The separator argument is not used; the subdomain is always joined with a dot.
    public static String getTargetHost(String host, String split) {
        return SCHEME + host + "." + BASE_HOST;
    }

    public static String getUrl(String url) {
        return getHost() + url;
    }

    public static String getGroupUrl(String url) {
        return getTargetHost("group", "") + url;
    }

    public static String getUploadHost(String url) {
        return getTargetHost("upload", "-") + url;
    }

    public static String getApiHost(String url) {
        return getTargetHost("api", "") + url;
    }

    public static String getAIUrl(String url) {
        return getTargetHost("chat-bot", "") + url;
    }

    public static String getAlbumUrl(String url) {
        return getTargetHost("album", "-") + url;
    }

    //公告
    public static String getBulletinUrl(String url) {
        return getTargetHost("notice", "-") + url;
    }

    public static String getExpUrl(String url) {
        return getTargetHost("exp", "") + url;
    }

    public static String getLogUrl(String url) {
        // Builds the host by hand instead of calling getTargetHost, but the result matches
        // getTargetHost("clientlog", ""). It reads SCHEME and BASE_HOST on each call, so it
        // follows reassignment the same way the other getters do.
        String logHost = SCHEME + "clientlog." + BASE_HOST;
        return logHost + url;
    }

    //初始化数据
    public static final String API_INIT_DATA = "/api/initdata";

    //目录列表
    public static final String GET_DIR_LIST_URL = "/api/dir/lsDirs";
    public static final String GET_DIR_PATH = "/api/dir/allpath";

    //文件列表
    public static final String GET_FILE_LIST_URL = "/api/dir/ls";

    //下载地址
    public static final String DOWNLOAD_URL = "/api/doc/getDownload";
    public static final String DOWNLOAD_CHECK = "/api/doc/downloadCheck";

    //创建文件夹
    public static final String MAKE_DIR_URL = "/api/dir/mkDir";
    public static final String MAKE_DOC_URL = "/api/doc/addDoc";

    //重命名
    public static final String FILE_RENAME_DOC = "/api/doc/renameDoc";
    public static final String FILE_RENAME_DIR = "/api/dir/renameDir";

    //批量删除
    public static final String BATCH_DELETE_FILE = "/api/node/batchDel";

    //批量移动 (先校验)
    public static final String BATCH_REMOVE_CHECK = "/api/dir/mvBatchCheck";

    //批量移动(再移动)
    public static final String BATCH_REMOVE_FILE = "/api/doc/mvDocs";

    //批量复制
    public static final String BATCH_COPY_FILE = "/api/node/batchCopy";

    //获取复制标识
    public static final String GET_COPY_NODE = "/api/node/copy_path";

    //保存复制标识
    public static final String SET_COPY_NODE = "/api/node/set_copy_path";

    //上传相关
    public static final String UPLOAD_FILE_URL = "/api/doc/upload";
    public static final String UPLOAD_DELETE = "/upload/v1/abort";

    public static final String LOG_POST_DATA_URL = "/log/postdata";

    //注册
    public static final String REGISTER_URL = "/auth/person/register";
    public static final String CHECK_PHONE_IS_REGISTERED = "/auth/person/register/check";
    public static final String GET_VERIFY_URL = "/auth/v3/code";
    public static final String LOGIN_BY_VERIFY_CODE_URL = "/auth/v2/person/login/phonecode";
    public static final String LOGIN_BY_PWD_URL = "/auth/person/v2/login/password";

    //开关接口
    public static final String GET_ON_OFF_URL = "/auth/getLeftInfo";
    public static final String UPDATE_ON_OFF_URL = "/auth/updatePassportOnOff";

    public static final String GET_UPLOAD_DELETE_HOST = "/api/upload/v2/getUrl";

    public static final String VERIFY_PASSWORD = "/auth/account/v2/password/check";
    public static final String GET_HAS_PASSWORD = "/auth/account/havepassword";

    public static final String UPDATE_PERSONAL_AVATAR = "/auth/account/setavatarurl";

    public static final String GET_USER_INFO = "/auth/account/info";

    //微信登录
    public static final String WX_LOGIN_URL = "/auth/wechat/mobile/login";

    //视频相关
    public static final String GET_VIDEO_PARAMS_URL = "/api/vod/getVodQuality";
    public static final String GET_VIDEO_URL = "/api/v2/vod/getVodUrl";

    //最近
    public static final String GET_RECENT = "/api/browse/ls";

    //收藏
    public static final String GET_FAVORITES = "/api/fav/ls";

    //添加收藏
    public static final String ADD_COLLECT = "/api/fav/add";

    //批量添加收藏
    public static final String BATCH_ADD_COLLECT = "/api/fav/batchAdd";

    //取消收藏
    public static final String CANCEL_COLLECT = "/api/fav/del";

    //获取媒体播放速率
    public static final String GET_MEDIA_SPEED_RATE = "/disk/passport_config/vod_audio_playable_speed_level";
    public static final String GET_TRANSFER_CONFIG = "/disk/passport_config/transmission_count";

    //分享相关
    public static final String GET_SHARE_DETAIL = "/disk/share/detail";
    public static final String UPDATE_SHARE_EXPIRE = "/disk/share/expire_time/update";
    public static final String GET_FILE_SHARE_LIST = "/disk/share/list";
    public static final String GET_ALL_TEAM_FILE_SHARE_LIST = "/disk/share/sharing/list";
    public static final String ENCRYPT_SHARE = "/disk/share/extract_code/refresh";
    public static final String UN_ENCRYPT_SHARE = "/disk/share/extract_code/delete";
    public static final String SET_SHARES_INVALID = "/disk/share/stop";
    public static final String BATCH_SET_SHARES_INVALID = "/disk/share/multiGroup/batchStop";
    //协作团队
    public static final String GET_HAS_FILE_SHARE_TEAMS = "/disk/share/groupList";

    //上传相关
    public static final String CHECK_FILE_UPLOAD_PERMISSION = "/api/upload/v1/permission";
    public static final String CHECK_FILE_DOWNLOAD_PERMISSION = "/api/download/permission";
    /**
     * The version segments, such as v1 and v3, are written into each literal. Moving one upload
     * endpoint to another version means editing that constant alone; its neighbours are
     * unaffected.
     */
    public static final String GET_UPLOAD_CREDENTIAL = "/upload/v1/tempKey";
    public static final String UPLOAD_BATCH_DELETE = "/upload/v1/multiAbort";
    public static final String UPLOADED_PARTS = "/upload/v1/listParts";
    public static final String SIMPLE_UPLOAD = "/upload/v1/simpleUpload";
    public static final String UPLOAD_START_URL = "/upload/v3/doc/commit";

    //回收站
    public static final String RECYCLE_BIN = "/api/del/companyRecycle";
    public static final String RECYCLE_BIN_RESTORE = "/api/node/batchRestore";
    public static final String RECYCLE_BIN_SMASH = "/api/node/batchSmash";

    /**
     * A complete URL rather than a path, fixed to the default scheme and domain, so it ignores
     * SCHEME and BASE_HOST. Passing it through getUrl would put a second host in front of it.
     */
    public static final String CHECK_SWITCH_HOST_URL = "https://clouddisk.example/auth/getVersion";

    /**
     * Also absolute, on its own subdomain of the default domain. It stays the same when the host
     * properties are changed.
     */
    public static final String CHECK_VERSION_URL = "https://app-manage.clouddisk.example/api/checkUpdate";

    public static final String GET_VIP_GOODS_LIST = "/pay/v2/goods";

    //获取充值通道
    public static final String GET_RECHARGE_CHANNEL = "/pay/v6/channel";

    //生成订单
    public static final String GENERATE_ORDER = "/goods/placeOrder";

    public static final String GRADE_STATISTICS = "/api/suggest/evaluate";

    public static final String ADD_FEED_BACK = "/api/suggest/submit";

    //检测有优惠券未领取
    public static final String CHECK_HAS_COUPONS = "/v1/coupon/checkAvailable";

    //检测有过期的优惠券
    public static final String CHECK_HAS_EXPIRE_COUPON = "/v1/coupon/checkExpired";

    //新优惠券一键领取
    public static final String DRAW_ALL_COUPONS = "/v1/coupon/receiveAll";

    public static final String GET_VIP_AND_WALLET = "/vipWallet/v2/vipAndWallet";

    public static final String GET_DOC_INFO = "/api/doc/getDocInfo";
    public static final String GET_FOLDERS_CHIDE_NODE = "/api/doc/getChildrenDocInfo";

    public static final String GET_FILE_THUMBNAILS = "/api/doc/thumbnailBatch";

    /**
     * Holds exactly the same string as GET_QUESTIONNAIRE below. Anything that tells the two
     * requests apart, such as the HTTP method or the parameters, has to come from the caller.
     */
    public static final String CLICK_QUESTIONNAIRE = "/v1/questionnaire";//问卷填写次数统计

    public static final String GET_QUESTIONNAIRE = "/v1/questionnaire";//问卷网址

    //申请日志上传权限
    public static final String LOG_APPLY = "/api/collect/v1/upload";

    //日志文件上传成功通知
    public static final String LOG_NOTIFY = "/api/collect/v1/notify";

    //自定义的日志收集
    public static final String LOG_UPLOAD = "/api/collect/v1/upload/";

    public static final String GET_VIP_INFO = "/vipWallet/v3/vip";

    public static final String GET_WALLET_INFO = "/vipWallet/v1/wallet";
    public static final String PAY_USE_BISCUIT = "/vipWallet/v1/wallet/pay";

    public static final String GET_UPLOAD_SIZE_LIMIT = "/api/getUpdownSize";

    /**
     * Ends with "?", so the caller appends a query string directly, for example key=value pairs
     * joined by "&". Appending a path segment or a second "?" would produce a malformed URL.
     */
    public static final String GET_BEAN_LIST = "/vipWallet/v1/beanDetails?";

    public static final String GET_TEAM_LIST = "/v1/group/list";

    public static final String OPEN_ENCRYPTED_SPACE = "/api/groupParadise/open";

    public static final String CLOSE_ENCRYPTED_SPACE = "/api/groupParadise/close";

    public static final String ENTER_ENCRYPTED_SPACE = "/api/v2/groupParadise/enter";

    public static final String SET_ENCRYPTED_SPACE_PWD = "/api/groupParadise/setPassword";

    /**
     * Braced segments such as {quqi_id} are literal text here, and nothing in this class replaces
     * them. The caller must substitute a real value before making the request, and the same holds
     * for every templated path below.
     */
    public static final String UPDATE_TEAM_BANNER = "/v1/group/{quqi_id}/illustration";
    public static final String QUQI_GALLERY_LIST = "/v1/groupIllustrationGallery/";
    public static final String SET_DEFAULT_BANNER = "/v1/group/{quqi_id}/illustration/default";
    /**
     * Carries two placeholders, {quqi_id} and {product_id}, and both must be filled. Replacing
     * only the first leaves a literal brace segment in the request path.
     */
    public static final String SET_BANNER_BY_GALLERY = "/v1/group/{quqi_id}/illustration/gallerySelect/{product_id}";

    public static final String GET_WALLET_GOODS_LIST = "/pay/v6/goods";

    //积分
    public static final String GET_BISCUIT_LIST = "/vipWallet/v2/cookieDetails?";

    public static final String GET_GOODS_DETAIL = "/goods/info";

    public static final String GENERATE_WALLET_ORDER = "/pay/v6/order";

    /**
     * Ends with "/", so a value or identifier is expected to be appended as the final segment.
     * GET_MEMBER_ON_OFF further down holds the identical string.
     */
    public static final String SET_INVITE_SWITCH = "/v1/shareInviteOnOff/";
    public static final String SET_MEMBER_ON_OFF = "/v1/showGroupMembersOnOff/";

    public static final String PRIVATE_SPACE_FILE_MOVE = "/api/secretSpace/moveNodes";

    public static final String PRIVATE_SPACE_FILE_COPY = "/api/secretSpace/copyNodes";

    public static final String PRIVATE_SPACE_FILE_DELETE = "/api/secretSpace/deleteNodes";

    public static final String GET_TEAM_TYPE_LIST = "/v1/groupType";
    public static final String CREATE_TEAM = "/v1/group/normal";
    public static final String CREATE_SUPER_TEAM = "/v1/group/super";
    public static final String GET_CREATE_TEAM_CONFIG = "/v1/groupType/createConfig";

    /**
     * The trailing slash marks an appended final segment. Without one, the request goes to the
     * bare "/v2/invitationCredential/" path.
     */
    public static final String GET_TEAM_INVITE_CREDENTIAL = "/v2/invitationCredential/";

    public static final String GET_TEAM_MEMBER = "/v2/group/{quqi_id}/passport/list";
    public static final String GET_TEAM_MEMBER_CONTAIN_DELETE = "/v1/group/{quqi_id}/passport/list/all";
    public static final String MY_FRIEND_LIST_TEAM = "/v1/group/{quqi_id}/friend/list";
    /**
     * Both {quqi_id} and {passport_id} must be substituted. Because the second placeholder names
     * one path segment, any batch of ids has to be encoded into that single segment by the caller.
     */
    public static final String DELETE_MEMBERS = "/v1/group/{quqi_id}/passport/batch/{passport_id}";
    public static final String SET_TEAM_ADMINS = "/v1/group/{quqi_id}/assistant";
    public static final String QUITE_TEAM = "/v1/group/{quqi_id}/passport";

    public static final String GET_TEAM_SWITCH = "/api/team/onOff";
    public static final String SET_SHARE_SWITCH = "/api/team/setShareOnOff";
    public static final String SET_SHARE_SWITCH_NEW = "/v1/onOff/";
    public static final String ADMIN_MODIFY_MEMBER_NAME = "/v1/group/{quqi_id}/passport/{passport_id}/nickname";

    public static final String GET_APPLY_STATUS = "/v1/application/list/";

    public static final String GET_ADD_MEMBER_ON_OFF = "/v1/groupMemberInviteOnOff/";
    /**
     * Identical to GET_ADD_MEMBER_ON_OFF, so reading and setting this switch differ only in how
     * the caller sends the request.
     */
    public static final String ADD_MEMBER_ON_OFF = "/v1/groupMemberInviteOnOff/";
    public static final String DISBAND_TEAM = "/v3/group/{quqi_id}";
    public static final String TRANSFER_TEAM_RIGHTS = "/v2/group/{quqi_id}/rightsInherit";

    public static final String GET_USER_VIP_STATUS = "/vipWallet/v1/vip/simpleInfo/batch";

    public static final String GET_CUSTOMER_SERVICE = "/v1/getCSInfo";
    public static final String SET_FILE_LIST_MODEL = "/api/doc/setDirBrowseType";
    public static final String GET_FILE_LIST_MODEL = "/api/doc/getDirBrowseType";
    public static final String GET_FILE_LIST_STATE = "/api/node/extension";
    public static final String SET_ALL_READ = "/api/node/setNotify";

    public static final String GET_TEAM_BASE_INFO = "/v1/group/{quqi_id}/baseInfo";
    public static final String GET_TEAM_ADMINS = "/v1/group/{quqi_id}/assistant/list";

    public static final String GET_TEAMS_APPLY_LIST = "/v1/application/list";
    public static final String PROCESS_TEAM_APPLICATION = "/v1/application/";

    public static final String SET_NEW_TEAM_MASTER = "/v1/group/{quqi_id}/administrator";
    public static final String SET_NEW_TEAM_ADMIN = "/v1/administrator/";
    public static final String SET_APPLICATION_SWITCH = "/v1/auditJoinOnOff/";

    public static final String SET_APP_PUSH_SWITCH = "/v1/appPushOnOff/";
    public static final String SET_NOTIFY_SWITCH = "/api/node/setNotifyOnOff";

    public static final String GET_TEAMS_STATE = "/api/node/getRootNotifyandOnOff";

    public static final String GET_GOODS_ORDER_LIST = "/vipWallet/v2/goodsOrders";
    public static final String GET_GOODS_ORDER_DETAIL = "/vipWallet/v2/goodsOrder/";

    /**
     * Same path as GENERATE_WALLET_ORDER, while GET_PAY_ORDER_DETAIL adds a trailing slash so an
     * order identifier can be appended.
     */
    public static final String GET_PAY_ORDER_LIST = "/pay/v6/order";
    public static final String GET_PAY_ORDER_DETAIL = "/pay/v6/order/";

    public static final String GET_MY_ALL_VIPS = "/vipWallet/v1/vipObjsWithEfficient";

    public static final String GET_MY_SQUARE_LIST = "/dynamic/v1/personal";
    public static final String SEARCH_SQUARE_LIST = "/dynamic/v1/search";
    public static final String GET_REMAINING_SQUARE_PUBLIC_TIMES = "/dynamic/v1/usage";

    public static final String GET_HOME_BANNER = "/v2/banner/pro";

    public static final String GET_BULLETIN = "/v2/announcement/pro";
    public static final String SET_MY_SQUARE_INVALID = "/dynamic/v1/dynamic";

    public static final String GET_MARK_TYPE_LIST = "/goods/shelfList";
    public static final String GET_MARK_LIST = "/goods/showcase";
    public static final String GET_MARKET_GOODS_LIST_BY_TAG = "/goods/tag/infoList";
    public static final String GET_MARKET_GOODS_LIST = "/goods/infoList";
    public static final String GET_MARKET_GOODS_BY_TAG = "/goods/tag/info";

    public static final String GET_PRIVATE_SPACE_STATUS = "/api/secretSpace/status";
    public static final String OPEN_PRIVATE_SPACE = "/api/secretSpace/open";
    public static final String CLOSE_PRIVATE_SPACE = "/api/secretSpace/close";
    public static final String MOVE_INTO_PRIVATE_SPACE = "/api/secretSpace/moveIntoNodes";
    public static final String MOVE_OUT_PRIVATE_SPACE = "/api/secretSpace/moveOutNodes";
    public static final String ENTER_PRIVATE_SPACE = "/api/secretSpace/enter";
    public static final String SET_PRIVATE_SPACE_PWD = "/api/secretSpace/setPassword";
    public static final String GET_PRIVATE_SPACE_INFO = "/api/secretSpace/detail";
    /**
     * Unlike its private-space neighbours, it sits under the /auth/person prefix. It is also a
     * different path from VERIFY_PASSWORD (/auth/account/v2/password/check), so the two cannot be
     * swapped for each other.
     */
    public static final String VERIFY_PASSWORD_PRIVATE_SPACE = "/auth/person/v2/password/check";
    public static final String SET_PRIVATE_SPACE_SHAKE_ON_OFF = "/api/secretSpace/setOnOffShake";
    public static final String GET_PRIVATE_SPACE_STORAGE_INFO = "/api/secretSpace/storageInfo";
    public static final String GET_VIP_PRIVATE_SPACE_INFO = "/vipWallet/v1/detailedSecretSpaceSizeConfig";
    public static final String GET_PRIVATE_SPACE_ALBUM_LIST = "/photoList/secretDir";
    public static final String GET_ALBUM_LIST = "/photoList/dir";
    public static final String GET_PARENT_DIR = "/api/dir/parents";//获取父目录

    public static final String GET_COMMON_VERIFY_CODE = "/auth/v3/common/validatecode";

    public static final String CHECK_SQUARE_ENTRY = "/config/square";

    public static final String CHECK_VIP_CAN_UPGRADE = "/v1/convertAmount/check";
    public static final String GET_VIP_RIGHTS_CONFIG = "/vipWallet/v1/vipRights/allList";
    public static final String GET_RIGHTS_AVAILABLE_TEAMS = "/v1/group/{quqi_id}/rightsInherit/list";
    public static final String GET_TEAM_UPGRADE_MSG = "/v1/group/{quqi_id}/upgrade";
    /**
     * Same string as GET_TEAM_UPGRADE_MSG, so fetching the upgrade message and performing the
     * upgrade share one templated path. Both need {quqi_id} filled in.
     */
    public static final String UPGRADE_TEAM = "/v1/group/{quqi_id}/upgrade";
    public static final String CHECK_SHOW_DISCOUNT_ACTIVITY = "/v1/vipActivity/discountActivityStatus";
    public static final String GET_VIP_UPGRADE_GOODS_INFO = "/goods/vipUpgrade/list";
    public static final String GET_MEMBER_ON_OFF = "/v1/showGroupMembersOnOff/";
    public static final String GET_CHAT_ON_OFF = "/v1/groupChatOnOff/";
    /**
     * Identical to GET_CHAT_ON_OFF, and both end with "/" for an appended segment.
     */
    public static final String SET_CHAT_ON_OFF = "/v1/groupChatOnOff/";

    public static final String TIM_LOGIN_INFO = "/passport/v2/im/loginInfo";

    public static final String GET_TEAM_INFO = "/api/team/info";//团队信息, 获取归属团队
    public static final String CREATE_TEAM_CHECK = "/auth/company/isPresetSuccess";//创建团队检查
    public static final String GET_TEAMS_MEMBER_INFO = "/v1/group/passport/batch/count";
    public static final String SET_TEAM_TYPE = "/v1/group/{quqi_id}/type";
    public static final String CHECK_IN = "/v1/checkIn";

    public static final String UPDATE_TEAM_AVATAR = "/v1/group/{quqi_id}/avatar";
    public static final String MODIFY_TEAM_NAME = "/v1/group/{quqi_id}/name";

    public static final String GET_AD_CONFIG = "/ad";

    public static final String GET_CHECK_IN_STATE = "/v1/checkIn/state";

    public static final String ADD_SHARE_URL = "/api/share/v2/add";

    public static final String GET_ENCRYPTED_SPACE_STATUS = "/api/groupParadise/status"; //检查加密空间的状态

    public static final String CHECK_IS_ENCRYPTED_FILE = "/api/groupParadise/checkNodeIn";

    public static final String ENCRYPTED_PWD_SWITCH = "/api/v1/groupParadise/passwordOnoff";

    public static final String GET_ENCRYPTED_FILE_OPERATIONS = "/v1/superGroup/encryptedSpace/operations";

    public static final String GET_FILE_OPERATIONS = "/v1/group/docNodes/operations";

    public static final String GET_ENCRYPTED_SPACE_ENTRY_SHOW = "/api/v3/groupParadise/showEntry";

    public static final String SET_ENCRYPTED_SPACE_ENTRY_SHOW = "/api/v1/groupParadise/accessModeSwitch";

    public static final String PAY_ENTER_ENCRYPTED_SPACE = "/api/v1/groupParadise/accessPermissionBuy";

    public static final String GET_ENCRYPTED_SPACE_TIP = "/api/v1/groupParadise/tip";

    public static final String GET_FILE_ENCRYPTED_MSG = "/preview/downloadInfo/url/exchange";

    public static final String GET_FILE_TRIAL_ENCRYPTED_MSG = "/trialPreview/v1/downloadInfo/url/exchange";

    public static final String DELETE_RECENT_RECORD = "/api/browse/batchDelete";
    public static final String DELETE_FAV_RECORD = "/api/fav/batchDelete";

    public static final String GET_SQUARE_PREVIEW = "/dynamic/v1/preview/";

    public static final String GET_ALL_TEAM_TYPE_LIST = "/v1/groupType/info";
    public static final String GET_NEW_TEAM_TYPE_LIST = "/v1/groupType/selectAllowed";
    /**
     * The placeholder sits in the middle of the path, before "/check". Appending the id instead of
     * substituting it would produce the wrong route.
     */
    public static final String GET_TEAM_ANNOUNCEMENT = "/v1/groupAnnouncement/{quqi_id}/check";

    public static final String CHECK_IS_NEW_UI = "/passport/v1/assignment/version";

    public static final String ADD_TEAM_MEMBER_TO_FRIEND = "/v1/group/passport/friendApply";
    public static final String ADD_FRIEND_TO_TEAM = "/v1/group/{quqi_id}/inviteFriendsJoin";
    public static final String GET_RIGHTS_OF_ACCOUNT = "/rightItems/v1/diskUser";
    public static final String GET_RIGHTS_OF_PERSONAL_TEAM = "/rightItems/v1/diskUserPersonalGroupMergedItems";
    public static final String GET_RIGHTS_OF_TEAM = "/rightItems/v1/commonGroup";
    public static final String GOODS_PURCHASE = "/goods/purchase";

    public static final String GET_ALL_DIR_BY_TYPE = "/list/specifiedtype";//根据文件类型查看文件

    public static final String GET_PERSONAL_DISK_EXPAND_GOODS = "/goods/personal/spaceGoodsInfo";

    public static final String GET_TEAM_STORAGE_EXPAND_GOODS = "/goods/group/spaceGoodsInfo";
    public static final String GET_TEAM_MEMBER_EXPAND_GOODS = "/goods/group/memberGoodsInfo";
    public static final String GET_RECYCLE_BIN_RESTORE = "/v1/group/recycle/recover/allow";//团队回收站还原

    public static final String GET_REGISTER_GIVEAWAY_COUNT = "/v1/getSignUpAwardContent";

    public static final String SEND_BISCUIT_TO_FRIEND = "/passport/v1/friendTransferCookie";
    public static final String MY_FRIEND_LIST = "/passport/v1/friend";
    public static final String GET_FRIEND_APPLY_STATUS = "/passport/v1/friendApply/status/multi";
    public static final String DELETE_FRIEND = "/passport/v1/friend/";
    public static final String SETTING_FRIEND_NICK_NAME = "/passport/v1/friendNickname/";

    public static final String GET_EXP = "/v1/expStat";//可用经验值
    public static final String GET_UPGRADE_POPUP = "/v1/expStatAlert";//经验值提示框
    public static final String GET_TEAM_FOOTPRINT = "/footprint/v1/groupFootprints";//团队历程信息
    public static final String GET_TEAMS_FOOTPRINT = "/footprint/v1/groupFootprints/top";//团队历程信息前几条
    public static final String ADD_TEAM_FOOTPRINT = "/footprint/v1/groupFootprint";//添加团队历程

    public static final String GET_FRIEND_APPLY_COUNT = "/passport/v1/friendApply/notifyCount";

    public static final String GET_FRIEND_APPLY_LIST = "/passport/v1/friendApply";

    /**
     * Uses the camel-case placeholder {applyId} rather than the underscore style of {quqi_id}.
     * Substitution code keyed to one spelling will not fill the other, and the same applies to the
     * agree and reject paths below.
     */
    public static final String GET_FRIEND_APPLY_DETAIL = "/passport/v1/friendApply/{applyId}";

    public static final String PROCESS_FRIEND_APPLY_AGREE = "/passport/v1/friendApply/{applyId}/agree";

    public static final String PROCESS_FRIEND_APPLY_REJECT = "/passport/v1/friendApply/{applyId}/reject";

    public static final String SET_ALLOW_SEARCHED = "/v1/allowSearchedOnOff/";

    public static final String GET_CAPTCHA_IMG = "/auth/v1/captcha";

    public static final String GET_DOUYIN_CALLBACK_URL = "/track/callback";

    /**
     * An absolute URL on an outside host, outside SCHEME and BASE_HOST. It ends with "/" while the
     * next constant does not, so anything the caller appends must account for that difference.
     */
    public static final String DOUYIN_EVENT_URL = "https://ad.oceanengine.com/track/activate/";

    /**
     * Absolute, written with plain http, and has no trailing slash. It is used as written, not
     * through any getter here.
     */
    public static final String KUAISHOU_EVENT_URL = "http://ad.partner.gifshow.com/track/activate";

    /**
     * Fixed to the api subdomain of the default domain, so it equals
     * getApiHost("/track/sigal/toutiao") only while BASE_HOST and SCHEME keep their defaults.
     */
    public static final String GET_KUAISHOU_CALLBACK_URL = "https://api.clouddisk.example/track/sigal/toutiao";

    /**
     * Written in the leading-dot domain form so it covers the subdomains that getTargetHost
     * produces. It is a literal and does not follow changes to BASE_HOST.
     */
    public static final String COOKIE_HOST = ".clouddisk.example";

    public static final String ADD_CHAT_GROUP = "/api/comment/group/addGroup";
    public static final String GET_ACCESS_TOKEN = "/api/comment/group/getAcessToken";
    /**
     * Ends in the same "getAcessToken" segment as GET_ACCESS_TOKEN but under the /api/system
     * prefix instead of /api/comment, so the two are separate endpoints.
     */
    public static final String UPDATE_ACCESS_TOKEN = "/api/system/group/getAcessToken";
    public static final String ADD_CHAT_ROOT_GROUP = "/api/comment/group/addRootNodeGroup";
    public static final String BIND_GT_URL = "/push/bindappclientid";
    public static final String UNBIND_GT_URL = "/push/unbindappclientid";
    public static final String GET_CHAT_DETAIL_LIST = "/chat/message/list";
    public static final String UPDATE_MESSAGE_LEVEL = "/chat/message/level/set";
    public static final String CHAT_SEND_MESSAGE = "/chat/message/send";
    public static final String GET_GROUP_INFO = "/chat/group/info/get";
    public static final String SET_TEAM_STICK = "/v1/passportStickOnOff/";
    public static final String SET_TEAM_UNSTICK = "/auth/company/unstick";
    public static final String GET_LAST_VISIT = "/auth/getPriorityVisitQuqiId";
    public static final String CHECK_PASSPORT = "/api/checkpassportsync";
    public static final String HTML_TRANSFORM_TO_WORD = "/api/doc/htmlTransformDoc";
    public static final String SHEET_TRANSFORM_TO_EXCEL = "/api/doc/sheetTransformExcel";


    /**
     * The init path carries v3 and UPLOAD_FINISH carries v2. They are independent literals, so
     * changing one version leaves the other untouched.
     */
    public static final String UPLOAD_INIT_URL = "/api/upload/v3/file/init";
    public static final String UPDATE_COUPONS_STATE = "/v1/coupon/closeCouponPopUp";

    public static final String UPLOAD_FINISH = "/api/upload/v2/file/finish";

    public static final String GET_NEW_COUPONS = "/v1/coupon/getNew";
    public static final String CHECK_UPLOAD_FILE_URL = "/api/doc/checkUploadFile";

    public static final String RECEIVE_COUPONS = "/v1/couponActivity/receiveActive";

    public static final String UPLOAD_DEVICE_MSG = "/api/collect/v1/device";

    public static final String UPLOAD_APPLY_URL = "/api/doc/applyUploadFile";

    public static final String GET_DOC = "/api/v2/doc/getDoc";
    public static final String UPLOAD_DELETE_URL = "/upload/doc/delete";
    public static final String OFFICE_DOWNLOAD_URL = "/api/doc/getOfficeDownload";

    /**
     * Has no placeholder and no trailing separator, so the search text must travel as parameters
     * or a body supplied by the caller, not inside the path.
     */
    public static final String SEARCH_FILE_BY_NAME = "/api/search/title";

    public static final String GET_MY_COUPONS = "/v1/coupon/getAll";
}
