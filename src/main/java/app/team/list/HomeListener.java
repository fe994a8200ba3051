/*
 * Declares the screen callbacks for a home view on top of StatusView. They cover tab switches,
 * team sections, a banner, folder and file lists (regular, trash, shared, starred, recent), team
 * detail, paging, refresh, errors and selection counts.
 */
package app.team.list;

import com.alranix.drivepro.model.HomeBanner;
import com.alranix.drivepro.model.TeamInfo;

import java.util.List;

import app.core.StatusView;

public interface HomeListener extends StatusView {
    void onTabSwitched(int previousTab, int currentTab);

    /**
     * The List parameters here and below are raw, so the compiler does not check element types;
     * callers and implementers must agree on them.
     */
    void showTeamSections(int teamId, List teamSections, List members);

    void showBanner(HomeBanner homeBanner);

    void showFolders(List folders);

    void showFileList(List fileList);

    void showTrashList(List fileList);

    void showShareList(List shareFileList);

    void showStarredList(List starredFileList);

    void showRecentFiles(List recentFiles);

    /**
     * Takes the team id as a long, while showTeamSections takes it as an int.
     */
    void showTeamDetail(long teamId, TeamInfo teamInfo);

    void onUserLoaded(long userId);

    void onRefreshDone();

    void onPageLoaded(int page, List teamInfoList);

    void showErrorMessage(int errorCode, String errorMsg);

    void onSelectionChanged(long selectedCount , boolean selectedAll, int itemCount);

}
