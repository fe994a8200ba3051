/*
 * Keeps one shared session record: cookie, user id, team list and current team, a digit-string of
 * sort and view settings, VIP data, chat login info, private-space tokens and the user agent. Many
 * getters fill an empty field on first use from AppPrefs or PreviewDataCache, and most setters
 * write through to the same storage. logoutWithReason signs out of chat and opens the login page
 * in a fresh task, while clearSession resets the identity fields and their stored copies. The
 * remaining methods search the team list or start the home, splash or login screens.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.chat3.WebChatSdk;
import app.env.DeviceUtils;
import app.env.PreviewDataCache;
import app.prefs.AppPrefs;
import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.TIMLoginInfo;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;
import com.bytedance.im.core.api.BIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * account operation，include getting account properties, log in and out, information setting, etc
 */
public class AccountManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AccountManager instance;

    private String userAgent = "";
    /**
     * −1 marks "not loaded"; getUserId rereads prefs for any value ≤ 0.
     */
    private long userId = -1;
    private String sessionCookie = "";
    /**
     * Zero means no team chosen; getCurrentTeamId then falls back to the first team.
     */
    private long currentTeamId = 0;
    private boolean debugMode;
    private boolean syncEnabled;
    /**
     * One digit per setting: setOnOff rewrites single positions, getViewMode reads index 1 and
     * getSortMode reads indexes 4 and 5.
     */
    private String sortOnOff = "";
    private boolean sharedListing;
    /**
     * clearSession sets this to null; getTeams and getNonSharedTeams recreate an empty list.
     */
    private List<Team> teams = new ArrayList<>();
    private List<Team> unusedTeams = new ArrayList<>();
    private TIMLoginInfo timLoginInfo;
    private VipRightsConfig vipRightsConfig;
    /**
     * Raw map from boxed Long ids to PrivateSpaceToken, created on the first put.
     */
    private Map spaceTokens;
    private VipInfo vipInfo;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private String buildUserAgent() {
        String userAgent = "";
        try {
            // If the WebView default agent cannot be read, the system http.agent property is used
            // instead, and a null from it yields "".
            userAgent = WebSettings.getDefaultUserAgent(MyAppAgent.getInstance().asApplication());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        if (userAgent == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public void setSortOnOff(String onOff) {
        // Written to prefs as well, so setOnOff can reload the string if the field is empty.
        AppPrefs.getInstance().setStringByKey("SORT_ON_OFF", onOff);
        sortOnOff = onOff;
    }

    public boolean hasSessionCookie() {
        // Goes through getSessionCookie, so a cookie stored in prefs counts even before the field
        // is loaded.
        return !"".equals(getSessionCookie());
    }

    public boolean isVip() {
        if (vipInfo != null) {
            return vipInfo.isVip();
        } else {
            return false;
        }
    }

    public void logout(Context context) {
        // Passes false as the other-device flag, so the login page is opened for an ordinary
        // logout.
        logoutWithReason(context, false, false);
    }

    public void logoutWithReason(Context context, boolean keep, boolean logout) {
        if (context == null) {
            return;
        }
        // log out of the chat SDKs first, BIMClient before chatEnabled is cleared (the same uid's next IM
        // login is refused until it is); a failure there is only logged
        try {
            BIMClient.getInstance().logout();
            WebChatSdk.getInstance().logout(null);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // The chat SDK is logged out above and its login flag and credentials are cleared here. The
        // cookie and user id are left; clearSession resets those.
        SessionState.getInstance().chatEnabled = false;
        RequestController.INSTANCE.unbindGT(null);
        getInstance().saveTimLoginInfo(null);
        PreviewDataCache.getInstance().removeData("TIM_LOGIN_INFO");
        // The clear-task flags leave the login page as the only activity; the logout argument
        // becomes the IS_OTHER_DEVICE_LOGIN extra.
        IntentBuilder.create().putBoolean("IS_OTHER_DEVICE_LOGIN", logout)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(context, QuickLoginContainerPage.class);
    }


    public void logoutOtherDevice() {
        // Uses the application context; the new-task flag lets the login page start from outside
        // an activity.
        logoutWithReason(MyAppAgent.getInstance(), false, true);
    }

    public void setSessionCookie(String sessionCookie) {
        // Empty values are ignored, so only clearSession can reset the cookie.
        if (!TextUtils.isEmpty(sessionCookie)) {
            this.sessionCookie = sessionCookie;
            AppPrefs.getInstance().setCookie(sessionCookie);
        }
    }

    public void putSpaceToken(long id, PrivateSpaceToken token) {
        // Null tokens are not stored; a later put for the same id replaces the earlier token.
        if (token == null)
            return;

        if (spaceTokens == null) {
            spaceTokens = new HashMap();
        }
        spaceTokens.put(Long.valueOf(id), token);
    }

    public void setDebugMode(boolean setting) {
        debugMode = setting;
    }

    /**
     * @param pos:   Position to be modified
     * @param value: value written at that position
     */
    public void setOnOff(int pos, int value) {
        AppLogger.logInfo("setOnOff: --------- index=" + pos + "  value=" + value);
        // Loads the settings string from prefs when the field is empty; a position at or past its
        // end is ignored. Example: "010203" with setOnOff(4, 1) gives "0102" + "1" + "3" =
        // "010213".
        if (TextUtils.isEmpty(sortOnOff)) {
            sortOnOff = AppPrefs.getInstance().getStringByKey("SORT_ON_OFF");
        }
        if (sortOnOff == null) {
            return;
        }
        int length = sortOnOff.length();
        if (pos >= length) {
            return;
        }

        sortOnOff = sortOnOff.substring(0, pos) + value + sortOnOff.substring(pos + 1, length);

        AppLogger.logInfo("setOnOff: --------- onOff=" + sortOnOff);

        AppPrefs.getInstance().setStringByKey("SORT_ON_OFF", sortOnOff);
    }

    public void setUserId(long userId) {
        // Non-positive ids are ignored; only clearSession stores 0.
        if (userId > 0) {
            this.userId = userId;
            AppPrefs.getInstance().setPassportId(userId);
        }
    }

    public void setCurrentTeamId(long id) {
        // Non-positive ids are ignored, so this cannot clear the current team.
        if (id > 0) {
            currentTeamId = id;
        }
    }

    /**
     * If the current team id is not in the list, the first team becomes current; a null or empty
     * list leaves it unchanged.
     */
    public void ensureCurrentTeam() {
        boolean find = false;
        if (this.teams != null && this.teams.size() > 0) {
            for (Team team : this.teams) {
                if (team.quqiId == currentTeamId) {
                    find = true;
                    break;
                }
            }

            if (!find) {
                setCurrentTeamId(this.teams.get(0).quqiId);
            }
        }
    }

    public void setSharedListing(boolean sharedListing) {
        this.sharedListing = sharedListing;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public void setTeams(List<Team> newTeams) {
        // A null list is replaced with an empty one, so after this call teams is never null.
        if (newTeams == null) {
            newTeams = new ArrayList<>();
        }

        this.teams = newTeams;
    }

    public void saveTimLoginInfo(TIMLoginInfo timLoginInfo) {
        // The JSON copy lets getTimLoginInfo restore the info when the field is null.
        String json = GsonHelper.getInstance().getGson().toJson(timLoginInfo);

        PreviewDataCache.getInstance().saveData("TIM_LOGIN_INFO", json);
        this.timLoginInfo = timLoginInfo;
    }

    public void saveUserAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            AppPrefs.getInstance().setStringByKey("USER_AVATAR", avatar);
        }
    }

    public void saveUserName(String name) {
        if (!TextUtils.isEmpty(name)) {
            AppPrefs.getInstance().setStringByKey("USER_NAME", name);
        }
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
        // The VIP type is also persisted, as 0 when vipInfo is null, so getVipType can answer
        // before vipInfo is set again.
        int type = vipInfo != null ? vipInfo.getType() : 0;
        AppPrefs.getInstance().setCurrentVipType(type);
    }

    public void lookupTeam(Team sourceTeam) {
        if (sourceTeam == null) {
            return;
        }
        // the matching team is searched for but not used
        if (this.teams != null && this.teams.size() > 0) {
            for (Team team : this.teams) {
                if (team.quqiId == sourceTeam.quqiId) {
                    break;
                }
            }
        }
    }

    /**
     * Stops at the first team with this id and is true only if its type is 2; an unknown id gives
     * false.
     */
    public boolean isTeamShared(long teamId) {
        boolean isShared = false;

        if (teams != null && !teams.isEmpty()) {
            for (Team team : teams) {
                if (team.quqiId == teamId) {
                    if (team.type == 2) {
                        isShared = true;
                    }
                    break;
                }
            }
        }

        return isShared;
    }

    public boolean containsTeam(long teamId) {
        // Non-positive ids are never matched.
        if (teamId <= 0) {
            return false;
        }

        boolean result = false;
        if (teams != null && teams.size() > 0) {
            for (Team team : teams) {
                if (teamId == team.quqiId) {
                    return true;
                }
            }
        }

        return result;
    }

    public void clearSession() {
        // Fields are reset before the prefs writes so prefs receive 0 and "". VIP data, chat info,
        // space tokens and the settings string are left as they are.
        this.userId = 0;
        this.sessionCookie = "";
        this.currentTeamId = 0;
        this.teams = null;
        AppPrefs.getInstance().setPassportId(userId);
        AppPrefs.getInstance().setCookie(sessionCookie);
        AppPrefs.getInstance().setStringByKey("USER_NAME", "");
        AppPrefs.getInstance().setStringByKey("USER_AVATAR", "");
    }

    public String getSessionCookie() {
        if (TextUtils.isEmpty(sessionCookie)) {
            // Lazy load from prefs whenever the field is empty.
            sessionCookie = AppPrefs.getInstance().getCookie();
        }

        return sessionCookie;
    }

    public int getViewMode() {
        int mode = 0;
        if (sortOnOff != null && sortOnOff.length() > 1) {
            // Example: "0200" gives 2; a string shorter than two characters gives 0; a character
            // that is not a digit yields whatever Character.getNumericValue returns for it.
            mode = Character.getNumericValue(sortOnOff.charAt(1));
        }

        return mode;
    }

    public PrivateSpaceToken getSpaceToken(long id) {
        if (spaceTokens == null) {
            return null;
        }

        // The long id is boxed to Long, matching the keys written by putSpaceToken.
        return (PrivateSpaceToken) spaceTokens.get(id);
    }

    public long getUserId() {
        if (userId <= 0) {
            // After clearSession this rereads the stored 0.
            userId = AppPrefs.getInstance().getPassportId();
        }
        return userId;
    }

    public Team getSharedTeam() {
        if (teams != null && !teams.isEmpty()) {
            for (Team team : teams) {
                // Returns the first team of type 2, or null if there is none.
                if (team.type == 2) {
                    return team;
                }
            }
        }

        return null;
    }

    public long getSharedTeamId() {
        Team team = getSharedTeam();
        if (team == null) {
            return 0;
        } else {
            return team.quqiId;
        }
    }

    public long getCurrentTeamId() {
        if (currentTeamId <= 0) {
            // The first team's id is cached, so later calls keep it even if the list changes.
            if (teams != null && !teams.isEmpty()) {
                currentTeamId = teams.get(0).quqiId;
            }
        }

        return currentTeamId;
    }

    public List getNonSharedTeams() {
        if (teams == null) {
            teams = new ArrayList();
        }

        // Returns a new list, so changing it does not touch the stored teams.
        List list = new ArrayList();
        for (int i = 0; i < teams.size(); i++) {
            Team team = (Team) teams.get(i);
            if (team.type == 2) {
                continue;
            }
            list.add(team);
        }

        return list;
    }

    /**
     * Extracts the value of the "session_key" entry from the ";"-separated session cookie.
     *
     * @return that value, "" if the entry has no value, or the whole cookie if no such entry exists
     */
    public String getSessionKey() {
        if (TextUtils.isEmpty(sessionCookie)) {
            return "";
        }

        // Example: "uid=9; session_key=abc" splits into "uid=9" and " session_key=abc", and the
        // second gives "abc"; "session_key=a=b" gives "a".
        String[] sessions = sessionCookie.split(";");
        String sessionKey = sessionCookie;
        for (String item : sessions) {
            if (item.contains("session_key")) {
                String[] keys = item.split("=");
                if (keys.length < 2) {
                    return "";
                }
                return keys[1];
            }
        }

        return sessionKey;
    }

    public int getSortMode() {
        int mode = 0;
        // Needs at least six characters. If index 4 is 1 the result is 4, otherwise it is the
        // digit at index 5: "000010" gives 4 and "000003" gives 3.
        if (sortOnOff != null && sortOnOff.length() > 5) {
            if (Character.getNumericValue(sortOnOff.charAt(4)) == 1) {
                mode = 4;
            } else {
                mode = Character.getNumericValue(sortOnOff.charAt(5));
            }
        }

        return mode;
    }

    public Team findTeam(long teamId) {
        if (teamId <= 0) {
            return null;
        }

        if (teams != null && teams.size() > 0) {
            // Returns the first team with a matching id, or null.
            for (Team team : teams) {
                if (team.quqiId == teamId) {
                    return team;
                }
            }
        }

        return null;
    }

    public String getTeamName(long teamId) {
        if (teamId <= 0) {
            return "";
        }
        if (teams != null && teams.size() > 0) {
            for (Team team : teams) {
                if (team.quqiId == teamId) {
                    // Returns the matching team's name as stored, or "" when no team matches.
                    return team.name;
                }
            }
        }
        return "";
    }

    public List<Team> getTeams() {
        if (teams == null) {
            teams = new ArrayList<>();
        }

        // Returns the stored list itself, so callers' changes affect this manager.
        return teams;
    }

    public TIMLoginInfo getTimLoginInfo() {
        if (timLoginInfo == null) {
            // Restores the info from the cached JSON; it stays null if nothing is cached.
            String data = PreviewDataCache.getInstance().getData("TIM_LOGIN_INFO");
            if (!TextUtils.isEmpty(data)) {
                timLoginInfo = GsonHelper.getInstance().fromJson(data, TIMLoginInfo.class);
            }
        }
        return timLoginInfo;
    }

    public String getUserAgent() {
        // The base agent is built once, stored in prefs and reused; the channel and device suffix
        // are appended on every call.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = AppPrefs.getInstance().getUserAgent();
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = buildUserAgent();
                AppPrefs.getInstance().setUserAgent(userAgent);
            }

        }
        String channel = AppPrefs.getInstance().getApkChannel();
        if (TextUtils.isEmpty(channel)) {
            // A missing channel is replaced with a fixed default, which is also saved.
            channel = "tencent";
            AppPrefs.getInstance().setApkChannel(channel);
        }
        String info = " acmeapppro variant/oldpro acmeBuild/3 acmeVersion/1.0.2 acmeChannel/" + channel
                + " acmeDevice/" + DeviceUtils.getSafeDeviceModel();

        return userAgent + info;
    }

    public String getUserAvatar() {
        return AppPrefs.getInstance().getStringByKey("USER_AVATAR");
    }

    public String getUserName() {
        return AppPrefs.getInstance().getStringByKey("USER_NAME");
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public VipRightsConfig getVipRightsConfig() {
        if (vipRightsConfig == null) {
            String json = PreviewDataCache.getInstance().getData("VIP_RIGHTS_CONFIG");
            if (!TextUtils.isEmpty(json)) {
                // Parsed from cached JSON at most once; if nothing is cached, a default object is
                // used, so this never returns null.
                vipRightsConfig = GsonHelper.getInstance().fromJson(json, VipRightsConfig.class);
            }
        }

        if (vipRightsConfig == null) {
            vipRightsConfig = new VipRightsConfig();
        }

        return vipRightsConfig;
    }

    public int getVipType() {
        if (vipInfo == null) {
            // Without live VIP data the persisted type is used; with it, non-VIP users get 0.
            return AppPrefs.getInstance().getCurrentVipType();
        } else {
            return isVip() ? vipInfo.getType() : 0;
        }
    }

    public void goHome() {
        MyAppAgent app = MyAppAgent.getInstance();
        // Uses whichever activity the app reports as current as the starting point.
        Activity rootActivity = app.getCurActivity();
        openHomePage(rootActivity);
    }

    /**
     * Starts the app again from its launcher screen in a new task and closes the given activity.
     */
    public void restartApp(Activity activity) {
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(activity, SplashActivity.class);
        activity.finish();
    }

    public void openHomePage(Activity activity) {
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .startActivityTo(activity, HomePage.class);

        // The exit animation is overridden only for an activity that ActivityUtils still reports
        // as valid.
        if (ActivityUtils.isActivityValid(activity)) {
            // exit animation resource
            activity.overridePendingTransition(0, com.alranix.drivepro.R.anim.fade_none);
        }
    }
}
