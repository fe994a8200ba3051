/*
 * Operations TeamMemberPresenter implements and TeamMemberProxy forwards: search, loading,
 * selecting and confirming a member, transfer, quit.
 */
package teammanage;

public interface TeamActions {
    void search(String keyword);

    void loadMembers(long teamId, int role, long currentUserId);

    void selectMember(int position);

    void confirmSelectedMember();

    void transferMaster(long teamId, long passportId);

    void quitTeam(long teamId, long passportId);
}
