/*
 * Team management actions: list members, rename, quit, clear group chat, disband and fetch team
 * info.
 */
package app.team3;

public interface TeamManagePresenter {
    void getTeamMembers(long teamId);

    void modifyTeamName(long teamId, String newName);

    void quitTeam(long teamId);

    void clearChatHistory(long teamId);

    void disbandTeam(long teamId, String reason);

    void getTeamInfo(long teamId);
}
