package app.team.list;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.HomeBannerRes;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.model.chatList.ChatConversationRes;
import com.alranix.drivepro.model.chatList.Conversation;
import com.alranix.drivepro.model.chatList.RecentlyMessage;
import com.alranix.drivepro.model.chatList.RecentlyMessageRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.AccountManager;
import app.util.AppLogger;

/**
 * Presenter of TeamListPage. The shown list is built from the teams AccountManager holds, filtered
 * by the selected tab and the search text, with pinned teams first and each team drawn as a row
 * (view mode 0) or a grid cell (any other mode). With no team held, recommended teams are shown
 * instead. Team actions (pin, mark read, rename, invite) go to the server, and the unread counts
 * come from the teams' chat groups. The page is held weakly, and results that arrive after
 * destroy() are dropped.
 *
 * Method names are those of DownloadListener; what each one does for the page:
 * onResult(refresh, viewMode) shows the teams, onEmpty loads the unread counts, onReset loads the
 * floating banner, onToggled(force) loads the banner carousel, onVisibility(hidden) resends the
 * unread total when the page shows, onCount(tab) switches tabs, onMessage(text) searches,
 * onCodeReceived(viewMode) switches rows and grid, onStateChanged(stick, quqiId) pins,
 * onLevel(position) marks a team read, onNamed(position, name) renames, onDuration(quqiId) checks
 * the member limit before inviting, onSizeUpdated(quqiId, position) asks whether members may invite
 * before the action menu opens, onTimeUpdated(quqiId) joins a recommended team, onIndexChanged
 * reloads after an upgrade and onCancelled shows the next batch of recommended teams.
 */
public class TeamListController implements DownloadListener {
    /**
     * Banner positions of the bulletin service: the carousel above the list and the floating image.
     */
    private static final int CAROUSEL_BANNER_POSITION = 1;
    private static final int FLOATING_BANNER_POSITION = 2;

    private WeakReference viewRef;

    private int viewMode;
    /**
     * 0 all, 1 managed (master or admin), 2 joined (not master).
     */
    private int tab;
    private String keyword = "";
    /**
     * The list last handed to the page, so the positions the page passes index it.
     */
    private List<Team> shownTeams = new ArrayList<>();
    /**
     * Chat group id of each team (by quqiId), from the last unread load. Marking read needs it.
     */
    private Map<Long, String> groupIds = new HashMap<>();
    private List<Team> recommendTeams;
    private int recommendOffset;
    private boolean carouselLoaded;

    public TeamListController(HomeListener view) {
        this.viewRef = new WeakReference(view);
    }

    /**
     * The answer to a request the page waits on with its loading shown: a failure dismisses the
     * loading and shows the server's message, or the given one when an exception brings none.
     */
    private abstract class PageCallback extends HttpCallback {
        private final String failure;

        PageCallback(String failure) {
            this.failure = failure;
        }

        @Override
        public void onFailure(int code, String msg) {
            HomeListener view = getView();
            if (view == null || !waited()) {
                return;
            }
            view.dismissLoading();
            failed(view, code, msg);
        }

        @Override
        public void onException(Throwable e, String msg) {
            onFailure(-1, msg == null ? failure : msg);
        }

        /** False once the page has had its answer. */
        boolean waited() {
            return true;
        }

        void failed(HomeListener view, int code, String msg) {
            view.showToast(msg);
        }
    }

    private HomeListener getView() {
        return (HomeListener) viewRef.get();
    }

    private Team teamAt(int position) {
        if (position < 0 || position >= shownTeams.size()) {
            return null;
        }
        return shownTeams.get(position);
    }

    /**
     * Builds the shown list from the held teams. The tags set here (itemType, isRecommend) are what
     * the adapter draws by.
     */
    private List<Team> buildList() {
        List<Team> list = new ArrayList<>();
        for (Team team : AccountManager.getInstance().getTeams()) {
            if (tab == 1 && !team.isMasterOrAdmin() || tab == 2 && team.isMaster()) {
                continue;
            }
            if (!TextUtils.isEmpty(keyword)
                    && (team.name == null || !team.name.toLowerCase().contains(keyword.toLowerCase()))) {
                continue;
            }
            team.isRecommend = false;
            team.itemType = viewMode == 0 ? 0 : 3;
            list.add(team);
        }
        // Pinned teams first; otherwise the server's order is kept (the sort is stable).
        Collections.sort(list, (a, b) -> (b.isStick == 1 ? 1 : 0) - (a.isStick == 1 ? 1 : 0));
        shownTeams = list;
        return list;
    }

    /**
     * The counts go first, because the page's adapter adds its summary entry when the list is set.
     * The level passed with the list is the number of teams held, so an empty tab is told apart
     * from having no team at all.
     */
    private void showTeams() {
        HomeListener view = getView();
        if (view == null) {
            return;
        }
        List<Team> teams = AccountManager.getInstance().getTeams();
        int managed = 0;
        for (Team team : teams) {
            if (team.isMasterOrAdmin()) {
                managed++;
            }
        }
        view.onTabSwitched(teams.size(), managed);
        view.onPageLoaded(teams.size(), buildList());
    }

    /**
     * Sends the list with the positions of the teams that have unread messages (the page jumps
     * between them) and the unread total of all held teams. Muted teams count for neither.
     */
    private void showSections() {
        HomeListener view = getView();
        if (view == null || AccountManager.getInstance().getTeams().isEmpty()) {
            return;
        }
        int unread = 0;
        for (Team team : AccountManager.getInstance().getTeams()) {
            if (team.isNodeNotifyOpen && team.unreadCount > 0) {
                unread += team.unreadCount;
            }
        }
        List<Integer> sections = new ArrayList<>();
        for (int i = 0; i < shownTeams.size(); i++) {
            Team team = shownTeams.get(i);
            if (team.isNodeNotifyOpen && team.unreadCount > 0) {
                sections.add(i);
            }
        }
        view.showTeamSections(unread, sections, shownTeams);
    }

    private void showRecommend() {
        HomeListener view = getView();
        if (view == null) {
            return;
        }
        shownTeams = recommendTeams == null ? new ArrayList<>() : recommendTeams;
        view.showShareList(shownTeams);
    }

    private void loadRecommendTeams() {
        final int offset = recommendOffset;
        RequestController.INSTANCE.getRecommendTeams(offset, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                // An answer for an offset that was left meanwhile is stale.
                if (offset != recommendOffset) {
                    return;
                }
                List teams = (List) res.data;
                // Past the last batch it starts again from the first.
                if ((teams == null || teams.isEmpty()) && offset > 0) {
                    recommendOffset = 0;
                    loadRecommendTeams();
                    return;
                }
                List<Team> list = new ArrayList<>();
                if (teams != null) {
                    for (Object item : teams) {
                        Team team = (Team) item;
                        team.isRecommend = true;
                        team.itemType = 0;
                        list.add(team);
                    }
                }
                recommendTeams = list;
                if (AccountManager.getInstance().getTeams().isEmpty()) {
                    showRecommend();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLogger.logInfo("QLog", "getRecommendTeams failed: " + msg);
                if (AccountManager.getInstance().getTeams().isEmpty()) {
                    showRecommend();
                }
            }

            @Override
            public void onException(Throwable e, String msg) {
                AppLogger.logInfo("QLog", "getRecommendTeams failed: " + msg);
                if (AccountManager.getInstance().getTeams().isEmpty()) {
                    showRecommend();
                }
            }
        });
    }

    /**
     * Two steps: the chat groups of the held teams (group id), then their latest
     * messages (unread count).
     */
    private void loadUnreadCounts() {
        List<Team> teams = AccountManager.getInstance().getTeams();
        if (teams.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Team team : teams) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(team.quqiId);
        }
        RequestController.INSTANCE.getChatList(ids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                if (res.data == null) {
                    return;
                }
                List chats = ((ChatConversationRes) res.data).getTeamsChats();
                if (chats == null || chats.isEmpty()) {
                    return;
                }
                StringBuilder groups = new StringBuilder();
                for (Object item : chats) {
                    Conversation chat = (Conversation) item;
                    Team team = AccountManager.getInstance().findTeam(chat.quqiId);
                    if (team == null || TextUtils.isEmpty(chat.groupId)) {
                        continue;
                    }
                    groupIds.put(chat.quqiId, chat.groupId);
                    if (groups.length() > 0) {
                        groups.append(",");
                    }
                    groups.append(chat.groupId);
                }
                if (groups.length() > 0) {
                    loadRecentMessages(groups.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLogger.logInfo("QLog", "getChatList failed: " + msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                AppLogger.logInfo("QLog", "getChatList failed: " + msg);
            }
        });
    }

    private void loadRecentMessages(String groups) {
        RequestController.INSTANCE.getRecentlyMessageList(groups, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                if (res.data == null || ((RecentlyMessageRes) res.data).getRecentlyMessages() == null) {
                    return;
                }
                for (RecentlyMessage message : ((RecentlyMessageRes) res.data).getRecentlyMessages()) {
                    for (Map.Entry<Long, String> entry : groupIds.entrySet()) {
                        if (!entry.getValue().equals(message.groupId)) {
                            continue;
                        }
                        Team team = AccountManager.getInstance().findTeam(entry.getKey());
                        if (team != null) {
                            team.unreadCount = (int) message.unreadCnt;
                        }
                        break;
                    }
                }
                showSections();
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLogger.logInfo("QLog", "getRecentlyMessageList failed: " + msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                AppLogger.logInfo("QLog", "getRecentlyMessageList failed: " + msg);
            }
        });
    }

    /**
     * With no team held the recommended teams are shown, fetched again when refresh is set or
     * none were fetched yet. Otherwise the held teams are shown, and the unread counts are loaded
     * on a refresh or when they never were.
     */
    @Override
    public void onResult(boolean refresh, int viewMode) {
        this.viewMode = viewMode;
        if (AccountManager.getInstance().getTeams().isEmpty()) {
            if (refresh || recommendTeams == null) {
                loadRecommendTeams();
            } else {
                showRecommend();
            }
            return;
        }
        showTeams();
        if (refresh || groupIds.isEmpty()) {
            loadUnreadCounts();
        }
    }

    @Override
    public void onEmpty() {
        loadUnreadCounts();
    }

    /**
     * The first banner of the floating position, if any; the page ignores one without an image.
     */
    @Override
    public void onReset() {
        RequestController.INSTANCE.getHomeBanner(FLOATING_BANNER_POSITION, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                HomeBannerRes bannerRes = (HomeBannerRes) res.data;
                HomeListener view = getView();
                if (view == null || bannerRes == null || bannerRes.banners == null || bannerRes.banners.isEmpty()) {
                    return;
                }
                view.showBanner(bannerRes.banners.get(0));
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    /**
     * The carousel is loaded once; force loads it again.
     */
    @Override
    public void onToggled(boolean force) {
        if (carouselLoaded && !force) {
            return;
        }
        RequestController.INSTANCE.getHomeBanner(CAROUSEL_BANNER_POSITION, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                carouselLoaded = true;
                HomeBannerRes bannerRes = (HomeBannerRes) res.data;
                HomeListener view = getView();
                if (view == null) {
                    return;
                }
                view.showRecentFiles(bannerRes == null ? null : bannerRes.banners);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    /**
     * When the page shows (hidden false) the unread total is sent again, so the tab badge that the
     * page sets only while visible is right.
     */
    @Override
    public void onVisibility(boolean hidden) {
        if (!hidden) {
            showSections();
        }
    }

    @Override
    public void onCount(int tab) {
        this.tab = tab;
        if (AccountManager.getInstance().getTeams().isEmpty()) {
            return;
        }
        showTeams();
    }

    @Override
    public void onMessage(String text) {
        keyword = text == null ? "" : text.trim();
        if (AccountManager.getInstance().getTeams().isEmpty()) {
            return;
        }
        showTeams();
    }

    @Override
    public void onCodeReceived(int viewMode) {
        this.viewMode = viewMode;
        HomeListener view = getView();
        if (view == null || AccountManager.getInstance().getTeams().isEmpty()) {
            return;
        }
        view.showFileList(buildList());
    }

    @Override
    public void onStateChanged(boolean stick, long quqiId) {
        HomeListener view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(null);
        // Switch type 0 is the pin of the team.
        RequestController.INSTANCE.setTeamSwitches(0, quqiId, stick, new PageCallback("设置失败") {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                HomeListener view = getView();
                if (view == null) {
                    return;
                }
                view.dismissLoading();
                Team team = AccountManager.getInstance().findTeam(quqiId);
                if (team != null) {
                    team.isStick = stick ? 1 : 0;
                }
                view.showStarredList(buildList());
            }
        });
    }

    /**
     * Without a known chat group there is nothing to mark on the server, and only the count shown
     * is cleared.
     */
    @Override
    public void onLevel(int position) {
        final Team team = teamAt(position);
        if (team == null) {
            return;
        }
        String groupId = groupIds.get(team.quqiId);
        if (groupId == null) {
            team.unreadCount = 0;
            showSections();
            return;
        }
        RequestController.INSTANCE.setMessageRead(groupId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                team.unreadCount = 0;
                showSections();
            }

            @Override
            public void onFailure(int code, String msg) {
                HomeListener view = getView();
                if (view != null) {
                    view.showToast(msg);
                }
            }

            @Override
            public void onException(Throwable e, String msg) {
                HomeListener view = getView();
                if (view != null) {
                    view.showToast(msg == null ? "设置失败" : msg);
                }
            }
        });
    }

    /**
     * Server errors go to showErrorMessage with their code, so the page shows them in the rename
     * dialog; success closes it through showTrashList.
     */
    @Override
    public void onNamed(int position, String name) {
        final Team team = teamAt(position);
        HomeListener view = getView();
        if (team == null || view == null) {
            return;
        }
        view.showLoading(null);
        RequestController.INSTANCE.modifyTeamName(team.quqiId, name, new PageCallback("修改失败") {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                team.name = name;
                HomeListener view = getView();
                if (view == null) {
                    return;
                }
                view.dismissLoading();
                view.showTrashList(buildList());
            }

            @Override
            void failed(HomeListener view, int code, String msg) {
                view.showErrorMessage(code, msg);
            }
        });
    }

    /**
     * The team detail comes fresh from the server; the page decides from the member counts whether
     * the invite can go ahead, and it dismisses the loading itself.
     */
    @Override
    public void onDuration(long quqiId) {
        HomeListener view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(null);
        RequestController.INSTANCE.getTeamInfo(quqiId, true, new PageCallback("获取失败") {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                HomeListener view = getView();
                if (view == null) {
                    return;
                }
                view.showTeamDetail(quqiId, (TeamInfo) res.data);
            }
        });
    }

    /**
     * For a plain member the action menu offers the invite only when the team's member-invite
     * switch is on. The menu opens on the first answer, cached or not.
     */
    @Override
    public void onSizeUpdated(long quqiId, int position) {
        HomeListener view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(null);
        RequestController.INSTANCE.getTeamControlSwitch(quqiId, new PageCallback("获取失败") {
            boolean answered;

            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                HomeListener view = getView();
                if (answered || view == null) {
                    return;
                }
                answered = true;
                view.dismissLoading();
                TeamSwitch teamSwitch = (TeamSwitch) res.data;
                view.onSelectionChanged(quqiId, teamSwitch != null && teamSwitch.inviteMember(), position);
            }

            @Override
            boolean waited() {
                return !answered;
            }
        });
    }

    /**
     * The page joins through its TeamJoinHelper.
     */
    @Override
    public void onTimeUpdated(long quqiId) {
        HomeListener view = getView();
        if (view != null) {
            view.onUserLoaded(quqiId);
        }
    }

    /**
     * After an upgrade the team list is loaded again through the home page.
     */
    @Override
    public void onIndexChanged(int position) {
        HomeListener view = getView();
        if (view != null) {
            view.onRefreshDone();
        }
    }

    @Override
    public void onCancelled() {
        recommendOffset += recommendTeams == null ? 0 : recommendTeams.size();
        loadRecommendTeams();
    }

    @Override
    public void destroy() {
        viewRef.clear();
    }
}
