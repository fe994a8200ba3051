/*
 * Wraps one private SharedPreferences file in a process-wide singleton of typed getters and
 * setters, each pairing a fixed key with the default returned while that key is absent. Many keys
 * are made per-passport by appending the stored passport id, which is read again on every call, so
 * saving a new id through setPassportId switches all such values at once. Before any id is saved,
 * that suffix is 0. Writes use apply(), which updates memory at once and persists in the
 * background. setPassportId also copies the id into FlutterPrefs, whose own per-passport keys rely
 * on that copy.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alranix.drivepro.MyAppAgent;

public class AppPrefs {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppPrefs instance = null;

    /**
     * Set once in the constructor and used by every accessor below; all of them read and write
     * this single file.
     */
    private SharedPreferences prefs;

    private AppPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's own user id.
        prefs = context.getSharedPreferences("quqi_preference", Context.MODE_PRIVATE);
        // Runs on every construction, so the version key is rewritten once per process, when the
        // singleton is first built.
        update();
    }

    public static AppPrefs getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton does not hold on to any
                    // shorter-lived context.
                    instance = new AppPrefs(MyAppAgent.getInstance().asApplication());
                }
            }
        }
        return instance;
    }

    public void update() {
        int version = 1;
        // Always writes the constant 1, so the stored version is 1 after the first getInstance
        // call of any process.
        prefs.edit().putInt("perference_version", version).apply();
    }

    public boolean isSourceEncrypted() {
        // Defaults to true, so the source counts as encrypted until setSourceEncrypted(false) is
        // stored.
        return prefs.getBoolean("SOURCE_IS_ENCRYPTED", true);
    }

    public void setSourceEncrypted(boolean b) {
        prefs.edit().putBoolean("SOURCE_IS_ENCRYPTED", b).apply();
    }

    public boolean isTeenageMode() {
        return prefs.getBoolean("IS_TEENAGE_MODE", false);
    }

    public void setTeenageMode(boolean b) {
        prefs.edit().putBoolean("IS_TEENAGE_MODE", b).apply();
    }

    public String getTeenageModePasscode() {
        // Returns null rather than an empty string when no passcode has been saved, so callers
        // must test for null.
        return prefs.getString("TEENAGE_MODE_PASSCODE", null);
    }

    public void setTeenageModePasscode(String passcode) {
        prefs.edit().putString("TEENAGE_MODE_PASSCODE", passcode).apply();
    }

    public boolean isAppLockOpen() {
        // The key ends in the current passport id, e.g. "IS_APP_LOCK_OPEN_42" for id 42, so each
        // id keeps its own flag and an unknown id reads false.
        return prefs.getBoolean("IS_APP_LOCK_OPEN_" + getPassportId(), false);
    }

    public void setAppLockOpen(boolean b) {
        prefs.edit().putBoolean("IS_APP_LOCK_OPEN_" + getPassportId(), b).apply();
    }

    public int getRatingDialogShowTimes() {
        return prefs.getInt("RATING_DIALOG_SHOW_TIMES", 0);
    }

    public void setRatingDialogShowTimes(int times) {
        prefs.edit().putInt("RATING_DIALOG_SHOW_TIMES", times).apply();
    }

    public long getRatingDialogShowTime() {
        // -1 means no show time has been recorded yet; recordRatingDialogShowTime replaces it with
        // the wall-clock milliseconds.
        return prefs.getLong("RATING_DIALOG_SHOW_TIME", -1);
    }

    public void recordRatingDialogShowTime() {
        prefs.edit().putLong("RATING_DIALOG_SHOW_TIME", System.currentTimeMillis()).apply();
    }

    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

    public void setUserPhone(String phone) {
        prefs.edit().putString("user_phone", phone).apply();
    }

    public void setUserAgent(String ua) {
        prefs.edit().putString("USER_AGENT", ua).apply();
    }

    public String getUserAgent() {
        return prefs.getString("USER_AGENT", "");
    }

    public void markNotFirstLaunch() {
        // Only ever writes false; no method here reads this key back.
        prefs.edit().putBoolean("IS_FIRST_LAUNCH", false).apply();
    }

    public int getAudioLoopMode() {
        return prefs.getInt("AUDIO_LOOP_MODE", 0);
    }

    public void setAudioLoopMode(int loopMode) {
        prefs.edit().putInt("AUDIO_LOOP_MODE", loopMode).apply();
    }

    public int getListVideoLoopMode() {
        return prefs.getInt("LIST_VIDEO_LOOP_MODE", 0);
    }

    public void setListVideoLoopMode(int loopMode) {
        prefs.edit().putInt("LIST_VIDEO_LOOP_MODE", loopMode).apply();
    }

    public void markEbookGuideVersion() {
        // The stored number acts as a guide version: once 1 is written, isEbookGuideDue (1 < 1)
        // turns false.
        prefs.edit().putInt("GUIDE_OF_EBOOK_VERSION", 1).apply();
    }

    public void markIntroductionPageVersion() {
        // Writes the fixed version number 8 for the introduction page.
        prefs.edit().putInt("INTRODUCTION_PAGE_VERSION", 8).apply();
    }

    public boolean isEbookGuideDue() {
        // Due while the stored version is below 1. An absent key reads as 0, so the guide is due
        // until markEbookGuideVersion runs.
        return prefs.getInt("GUIDE_OF_EBOOK_VERSION", 0) < 1;
    }

    public void setListenVideoGuideVersion() {
        prefs.edit().putInt("GUIDE_OF_LISTEN_VIDEO_VERSION", 5).apply();
    }

    public boolean isListenVideoGuideDue() {
        // Same pattern with version 5: absent reads 0, and 0 < 5 is due. After
        // setListenVideoGuideVersion stores 5, it is no longer due.
        return prefs.getInt("GUIDE_OF_LISTEN_VIDEO_VERSION", 0) < 5;
    }

    public void setVideoSourceEncrypted(boolean b) {
        prefs.edit().putBoolean("VIDEO_SOURCE_IS_ENCRYPTED", b).apply();
    }

    public boolean isVideoSourceEncrypted() {
        // Defaults to true, like isSourceEncrypted, but it is stored under its own key, so the two
        // settings change independently.
        return prefs.getBoolean("VIDEO_SOURCE_IS_ENCRYPTED", true);
    }

    public void setVideoPlayerPlatform(boolean video_player_platform) {
        prefs.edit().putBoolean("VIDEO_PLAYER_PLATFORM", video_player_platform).apply();
    }

    public boolean isVideoPlayerPlatform() {
        return prefs.getBoolean("VIDEO_PLAYER_PLATFORM", true);
    }

    public String getStringByKey(String key) {
        // Generic accessors let callers use any key not covered above. The string getter returns
        // "" when the key is absent.
        return prefs.getString(key, "");
    }

    public void setStringByKey(String key, String value) {
        if (prefs == null) return;
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBooleanByKey(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBooleanByKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getIntByKey(String key) {
        // Delegates with a default of 0. getLongByKey(key) likewise defaults to 0L.
        return getIntByKey(key, 0);
    }

    public int getIntByKey(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setIntByKey(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLongByKey(String key) {
        return getLongByKey(key, 0);
    }

    public long getLongByKey(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void setLongByKey(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean isFlagSet(String key) {
        // Treats an absent key as false, so only an explicit true counts as set.
        return getBooleanByKey(key, false);
    }

    public void setUnusedFlag(boolean value) {
    }

    public boolean isLegacyFlag() {
        return false;
    }

    public void setChatTip(String tip) {
        prefs.edit().putString("CHAT_TIP", tip).apply();
    }

    public String getChatTip() {
        // Like the passcode, this returns null when unset, unlike most string getters here, which
        // return "".
        return prefs.getString("CHAT_TIP", null);
    }

    public boolean isQuickLoginEntry() {
        return  prefs.getBoolean("SHOW_QUICK_LOGIN_ENTRY", true);
    }

    public void setQuickLoginEntry(boolean b) {
        prefs.edit().putBoolean("SHOW_QUICK_LOGIN_ENTRY", b).apply();
    }

    public String getCookie() {
        return prefs.getString("COOKIE", "");
    }

    public void setCookie(String cookie) {
        prefs.edit().putString("COOKIE", cookie).apply();
    }

    public boolean isThirdPartySdkInit() {
        return prefs.getBoolean("is_init_third_party_sdk", false);
    }

    public void setThirdPartySdkInit(boolean isInit) {
        prefs.edit().putBoolean("is_init_third_party_sdk", isInit).apply();
    }

    public boolean isShowEncryptedSettingBubble() {
        return prefs.getBoolean("SHOW_ENCRYPTED_SETTING_BUBBLE", true);
    }

    /**
     * Only ever stores false; with the default of true in the getter, the bubble shows until this
     * is called once.
     */
    public void hideEncryptedSettingBubble() {
        prefs.edit().putBoolean("SHOW_ENCRYPTED_SETTING_BUBBLE", false).apply();
    }

    public boolean isLordeRexEntry() {
        return prefs.getBoolean("SHOW_SHORT_SERIES_ENTRY", true);
    }

    public void setLordeRexEntry(boolean b) {
        prefs.edit().putBoolean("SHOW_SHORT_SERIES_ENTRY", b).apply();
    }

    public boolean isAutoToNextVideo() {
        // Per-passport with a default of true: a new id auto-advances until it is switched off for
        // that id.
        return prefs.getBoolean("AUTO_TO_NEXT_VIDEO_" + getPassportId(), true);
    }

    public void setAutoToNextVideo(boolean b) {
        prefs.edit().putBoolean("AUTO_TO_NEXT_VIDEO_" + getPassportId(), b).apply();
    }

    public int getZeroValue(){
        return 0;
    }

    public boolean isSquareEntry() {
        return prefs.getBoolean("SHOW_SQUARE_ENTRY", false);
    }

    public void setSquareEntry(boolean b) {
        prefs.edit().putBoolean("SHOW_SQUARE_ENTRY", b).apply();
    }

    public boolean isSquareTip() {
        // Per-passport default of true, so each new id sees the tip once until hideSquareTip
        // stores false under that id.
        return prefs.getBoolean("SHOW_SQUARE_TIP_" + getPassportId(), true);
    }

    public void hideSquareTip() {
        prefs.edit().putBoolean("SHOW_SQUARE_TIP_" + getPassportId(), false).apply();
    }

    public void setDeviceOaid(String deviceOaid) {
        prefs.edit().putString("DEVICE_OAID", deviceOaid).apply();
    }

    public String getDeviceOaid() {
        return prefs.getString("DEVICE_OAID", "");
    }

    public void setApkChannel(String apkChannel) {
        prefs.edit().putString("APK_CHANNEL", apkChannel).apply();
    }

    public String getApkChannel() {
        return prefs.getString("APK_CHANNEL", "");
    }

    /**
     * ==================== 秘密空间start ============================================
     */
    public boolean isFileOperationCollapsed() {
        return prefs.getBoolean("IS_FILE_OPERATION_COLLAPSE", false);
    }

    public void setFileOperationCollapse(boolean isCollapse) {
        prefs.edit().putBoolean("IS_FILE_OPERATION_COLLAPSE", isCollapse).apply();
    }

    public long getPrivateSpaceRootNodeId(){
        // 0 means no root node id has been stored; the encrypted-space id below follows the same
        // rule.
        return prefs.getLong("PRIVATE_SPACE_ROOT_NODE_ID", 0);
    }

    public void setPrivateSpaceRootNodeId(long privateSpaceRootNodeId){
        prefs.edit().putLong("PRIVATE_SPACE_ROOT_NODE_ID", privateSpaceRootNodeId).apply();
    }

    public long getEncryptedSpaceRootNodeId(){
        return prefs.getLong("ENCRYPTED_SPACE_ROOT_NODE_ID", 0);
    }

    public void setEncryptedSpaceRootNodeId(long encryptedSpaceRootNodeId){
        prefs.edit().putLong("ENCRYPTED_SPACE_ROOT_NODE_ID", encryptedSpaceRootNodeId).apply();
    }

    public int getAppLockType() {
        // Lock type, PIN code and gesture code are all keyed by passport id, so a PIN saved under
        // id 42 is not found under id 7, whose getter returns "".
        return prefs.getInt("APP_LOCK_TYPE_" + getPassportId(), 0);
    }

    public void setAppLockType(int type) {
        prefs.edit().putInt("APP_LOCK_TYPE_" + getPassportId(), type).apply();
    }

    public String getAppPinLockCode() {
        return prefs.getString("APP_PIN_LOCK_CODE_" + getPassportId(), "");
    }

    public void setAppPinLockCode(String pinLockCode) {
        prefs.edit().putString("APP_PIN_LOCK_CODE_" + getPassportId(), pinLockCode).apply();
    }

    public String getAppGestureLockCode() {
        return prefs.getString("APP_GESTURE_LOCK_CODE_" + getPassportId(), "");
    }

    public void setAppGestureLockCode(String gestureLockCode) {
        prefs.edit().putString("APP_GESTURE_LOCK_CODE_" + getPassportId(), gestureLockCode).apply();
    }

    public void hideEncryptedEnterTag() {
        prefs.edit().putBoolean("SHOW_ENCRYPTED_ENTER_TAG", false).apply();
    }
    /**
     * ==================== 秘密空间end ============================================
     */


    public void setDocShowAdTime(long reduceAdTime) {
        // Scoped to the passport id. The launch-count key below is a plain constant, shared by
        // every id.
        prefs.edit().putLong("DOC_SHOW_AD_TIME_" + getPassportId(), reduceAdTime).apply();
    }

    public long getDocShowAdTime() {
        return prefs.getLong("DOC_SHOW_AD_TIME_" + getPassportId(), 0);
    }

    public void setAdLaunchTimes(int reduceAdLaunchTimes) {
        prefs.edit().putInt("AD_LAUNCH_TIMES_", reduceAdLaunchTimes).apply();
    }

    public int getAdLaunchTimes() {
        return prefs.getInt("AD_LAUNCH_TIMES_", 0);
    }

    public int getSplashAdState() {
        return prefs.getInt("IS_SHOW_SPLASH_AD", 0);
    }

    public void setSplashAdState(int showSplashAdState) {
        prefs.edit().putInt("IS_SHOW_SPLASH_AD", showSplashAdState).apply();
    }

    public int getPrivacyDialogState() {
        return prefs.getInt("IS_SHOW_PRIVACY_DIALOG_INT", 0);
    }

    public void setPrivacyDialogState(int state) {
        prefs.edit().putInt("IS_SHOW_PRIVACY_DIALOG_INT", state).apply();
    }

    public void setSkipAppVersion(int skipAppVersion) {
        prefs.edit().putInt("SKIP_APP_VERSION", skipAppVersion).apply();
    }

    public String getNewActivityId() {
        // The id is appended with no separator, so id 42 gives the key "NEW_ACTIVITY_ID42".
        return prefs.getString("NEW_ACTIVITY_ID" + getPassportId(), "");
    }

    public void setNewActivityId(String newActivityId) {
        prefs.edit().putString("NEW_ACTIVITY_ID" + getPassportId(), newActivityId).apply();
    }

    public void setCurrentVipType(int currentVipType) {
        prefs.edit().putInt("CURRENT_VIP_TYPE_" + getPassportId(), currentVipType).apply();
    }

    public int getCurrentVipType() {
        return prefs.getInt("CURRENT_VIP_TYPE_" + getPassportId(), 0);
    }

    public String getDeviceAndroidId() {
        return prefs.getString("device_android_id", "");
    }

    public String getDeviceImei() {
        return prefs.getString("device_imei", "");
    }

    public String getDeviceMacAddress() {
        return prefs.getString("device_mac_address", "");
    }

    public void setUdeskSdkInit(boolean isInit) {
        prefs.edit().putBoolean("is_udesk_sdk_init", isInit).apply();
    }

    public void markTransferDownloadSuccess() {
        prefs.edit().putBoolean("TRANSFER_DOW_A_FILE_SUCCESS", true).apply();
    }

    public boolean isTransferDownloadSuccess() {
        return prefs.getBoolean("TRANSFER_DOW_A_FILE_SUCCESS", false);
    }

    public void markTransferUploadSuccess() {
        prefs.edit().putBoolean("TRANSFER_UP_A_FILE_SUCCESS", true).apply();
    }

    public boolean isTransferUploadSuccess() {
        return prefs.getBoolean("TRANSFER_UP_A_FILE_SUCCESS", false);
    }

    public void setTransferDownloadFailedNum(int failNums) {
        // Negative counts are stored as 0, e.g. -3 becomes 0; the upload setter does the same.
        failNums = failNums < 0 ? 0 : failNums;
        prefs.edit().putInt("TRANSFER_DOWNLOAD_FAILED_NUM_" + getPassportId(), failNums).apply();
    }

    public void setTransferUploadFailedNum(int failNums) {
        failNums = failNums < 0 ? 0 : failNums;
        prefs.edit().putInt("TRANSFER_UPLOAD_FAILED_NUM_" + getPassportId(), failNums).apply();
    }

    public int getTransferUploadFailedNum() {
        return prefs.getInt("TRANSFER_UPLOAD_FAILED_NUM_" + getPassportId(), 0);
    }

    public int getTransferDownloadFailedNum() {
        return prefs.getInt("TRANSFER_DOWNLOAD_FAILED_NUM_" + getPassportId(), 0);
    }

    public int getTransferFailedTotal() {
        // Sum of the two per-passport counters, e.g. 2 upload failures plus 3 download failures
        // gives 5.
        return getTransferUploadFailedNum() + getTransferDownloadFailedNum();
    }

    public void setGrayThemeConfig(String grayThemeConfig) {
        prefs.edit().putString("GRAY_THEME_CONFIG", grayThemeConfig).apply();
    }

    public String getGrayThemeConfig() {
        // Returns null when no theme config has been stored.
        return prefs.getString("GRAY_THEME_CONFIG", null);
    }

    public void setAppNewVersionMd5(String appNewVersionMd5) {
        // Null is stored as "", so the getter returns "" whether the value was never set or was
        // set to null.
        if (appNewVersionMd5 == null) {
            appNewVersionMd5 = "";
        }
        prefs.edit().putString("APP_NEW_VERSION_MD5", appNewVersionMd5).apply();
    }

    public String getAppNewVersionMd5() {
        return prefs.getString("APP_NEW_VERSION_MD5", "");
    }

    public void setTeamListDisplayType(int type) {
        prefs.edit().putInt("TEAM_LIST_DISPLAY_TYPE_" + getPassportId(), type).apply();
    }

    public int getTeamListDisplayType() {
        return prefs.getInt("TEAM_LIST_DISPLAY_TYPE_" + getPassportId(), 0);
    }

    public int getBulletinIndex() {
        return prefs.getInt("BULLETIN_INDEX" + getPassportId(), 0);
    }

    public void setBulletinIndex(int index) {
        prefs.edit().putInt("BULLETIN_INDEX" + getPassportId(), index).apply();
    }

    public long getBulletinUpdateTime() {
        return prefs.getLong("BULLETIN_UPDATE_TIME" + getPassportId(), 0);
    }

    public void setBulletinUpdateTime(long updateTime) {
        prefs.edit().putLong("BULLETIN_UPDATE_TIME" + getPassportId(), updateTime).apply();
    }

    public long getRewardExpireTime() {
        // scopedKey adds "_" and the id, so for id 42 this key becomes "REWARD_EXPIRE_TIME__42".
        return  prefs.getLong(scopedKey("REWARD_EXPIRE_TIME_"), 0);
    }

    public void setRewardExpireTime(long rewardExpireTime) {
        prefs.edit().putLong(scopedKey("REWARD_EXPIRE_TIME_"), rewardExpireTime).apply();
    }

    public String getCustomerVisitorId() {
        return  prefs.getString(scopedKey("customer_visitor_id"), "");
    }

    public void setCustomerVisitorId(String customerVisitorId) {
        prefs.edit().putString(scopedKey("customer_visitor_id"), customerVisitorId).apply();
    }

    /**
     * Registration time of the current account in seconds; 0 while unknown.
     */
    public long getRegisterTime() {
        // Only a getter exists here, so the value comes from whatever else writes this scoped key.
        return prefs.getLong(scopedKey("REGISTER_TIME"), 0);
    }

    public boolean isSelectHidden() {
        return prefs.getBoolean("IS_SELECT_HIDDEN", false);
    }

    public boolean isSuperTeamHidden() {
        return prefs.getBoolean("IS_SUPER_TEAM_HIDDEN", false);
    }

    public boolean isCouponReceived() {
        return prefs.getBoolean(scopedKey("IS_COUPON_RECEIVED"), false);
    }

    public long getPassportId() {
        // Every per-passport key above calls this on each access, so all of them follow the latest
        // saved id. The default 0 gives keys such as "AUTO_TO_NEXT_VIDEO_0".
        return prefs.getLong("passport_id_v1", 0);
    }

    public void setPassportId(long passportId) {
        prefs.edit().putLong("passport_id_v1", passportId).apply();
        // Copies the id into FlutterPrefs, whose scopedKey builds its keys from its own stored
        // copy, not from this file.
        FlutterPrefs.getInstance().setPassportId(passportId);
    }

    public String scopedKey(String key) {
        // Joins the key and the id with "_", e.g. "customer_visitor_id" with id 42 gives
        // "customer_visitor_id_42".
        return key + "_" + getPassportId();
    }
}
