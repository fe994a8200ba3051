/*
 * Declares the same fifteen screen callbacks as HomeListener, with matching parameter types, but
 * extends LoadingView2 instead of StatusView. These callbacks cover tabs, team sections, the
 * banner, the file lists, team detail, paging, refresh, errors and selection.
 */
package app.team.list;

import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;

import java.util.List;

import app.core.LoadingView2;

public interface HomeView extends LoadingView2 {
    void onTabSwitched(int previousTab, int currentTab);

    /**
     * As in HomeListener, these Lists are raw, so implementers and callers must agree on element
     * types without compiler checks.
     */
    void showTeamSections(int teamId, List teamSections, List members);

    void showBanner(HomeBanner homeBanner);

    void showFolders(List folders);

    void showFileList(List fileList);

    void showTrashList(List fileList);

    void showShareList(List shareFileList);

    void showStarredList(List starredFileList);

    void showRecentFiles(List recentFiles);

    void showTeamDetail(long teamDetail , TeamInfo teamInfo);

    void onUserLoaded(long userDetail);

    void onRefreshDone();

    void onPageLoaded(int page, List teamInfoList);

    void showErrorMessage(int errorCode, String errorMsg);

    void onSelectionChanged(long selectedCount , boolean selectedAll, int itemCount);
}
