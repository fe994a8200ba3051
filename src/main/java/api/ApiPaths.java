package api;

import com.alranix.drivepro.http.iterface.ApiUrl;

/**
 * Paths of the web pages the app opens in its WebView, all served by the main host under "/p/".
 * The *_PATH names are also matched against a loaded url to tell which page is showing. Pages are
 * given to InnerWebPageActivity as paths: it loads BASE_URL + path (BASE_URL is built once, from
 * the host ApiUrl holds when this class loads).
 */
public class ApiPaths {

    public static final String BASE_URL = ApiUrl.getHost();

    public static final String REACT_PAGE_BASE = "/p/react/";

    public static final String VIP = "/p/vip.html";
    public static final String VIP_PATH = VIP;
    public static final String MEMBER_PATH = "/p/member.html";
    public static final String USER = "/p/protocol/user.html";
    public static final String USER_SYSTEM = "/p/protocol/system.html";
    public static final String PLACEHOLDER = "/p/placeholder.html";
    public static final String FEEDBACK = "/p/feedback.html";
    public static final String FEEDBACK_PATH = FEEDBACK;
    public static final String SPIT_PAGE = "/p/spit.html";
    public static final String HELP = "/p/help.html";
    public static final String PROFILE = "/p/profile.html";
    public static final String PROFILE_PATH = PROFILE;
    public static final String USER_PAGE = "/p/userPage.html";
    public static final String AVATAR_PATH = "/p/avatar.html";
    public static final String TEAM_LIST_PATH = "/p/teamList.html";
    public static final String JOIN_TEAM_PAGE = "/p/joinTeam.html";
    public static final String DOC_PREVIEW_PATH = "/p/docPreview.html";
    public static final String MESSAGE_BOARD_PAGE = "/p/messageBoard.html";
    public static final String NOTIFY_PAGE = "/p/notify.html";
    public static final String BACKUP_AND_RESTORE = "/p/backupAndRestore.html";

    public static final String BACKUP_AND_RESTORE_SETTING = "/p/backupAndRestoreSetting.html";
    public static final String PASSWORD_SETTING = "/p/passwordSetting.html";
    public static final String PASSWORD_SETTING_URL = PASSWORD_SETTING;
    public static final String FILE_PREVIEW_URL = DOC_PREVIEW_PATH;
    public static final String TABLE_PAGE_URL = "/p/table.html";

    public static String getUrl(String path) {
        return path;
    }

    public static String getPageUrl(String path) {
        return getUrl(path);
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static String buildPageUrl(String path) {
        return getUrl(path);
    }
}
