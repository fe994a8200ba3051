/*
 * Commands TeamMemberProxy accepts and forwards one to one to TeamActions, combined here with the
 * Presenter contract.
 */
package teammanage;

import app.core.Presenter;

public interface TeamCommands extends Presenter {
    void search(String text);

    void loadMembers(long teamId, int role, long currentUserId);

    void selectMember(int position);

    void confirmSelectedMember();

    void transferMaster(long teamId, long passportId);

    void quitTeam(long teamId, long passportId);
}
