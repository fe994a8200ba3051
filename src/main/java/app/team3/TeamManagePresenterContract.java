/*
 * The team management actions of TeamManagePresenter, typed as a Presenter for a screen to call.
 */
package app.team3;

import app.core.Presenter;

public interface TeamManagePresenterContract extends Presenter {
    void getTeamMembers(long teamId);

    void modifyTeamName(long teamId, String newName);

    void quitTeam(long teamId);

    void clearChatHistory(long teamId);

    void disbandTeam(long teamId, String reason);

    void getTeamInfo(long teamId);
}
