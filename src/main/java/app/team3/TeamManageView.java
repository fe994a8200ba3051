/*
 * Callbacks a team management presenter uses to show members and info, report renames, and signal
 * quitting or cleared chat.
 */
package app.team3;

import app.core.LoadingView2;

import com.alranix.drivepro.model.TeamInfo;

import java.util.List;

public interface TeamManageView extends LoadingView2 {
    void showTeamInfo(TeamInfo teamInfo);

    void showMembers(List members);

    void onModifyNameFailed(int code, String message);

    void onTeamNameChanged(String name);

    void onTeamQuit();


    void onChatCleared();
}
