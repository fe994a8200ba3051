/*
 * Screen-side counterpart of TeamManageView, extending StatusView, that TeamManageViewProxy
 * forwards each result callback to.
 */
package app.team3;

import app.core.StatusView;

import com.alranix.drivepro.model.TeamInfo;

import java.util.List;

public interface TeamManageViewContract extends StatusView {
    void onTeamNameChanged(String name);

    void showMembers(List members);

    void onModifyNameFailed(int code, String message);

    void onTeamQuit();


    void onChatCleared();

    void showTeamInfo(TeamInfo teamInfo);
}
