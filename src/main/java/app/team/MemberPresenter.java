/*
 * Member-list operations that MemberPresenterImpl implements: selection, deletion, loading, search
 * and rename, each keyed by team id or visible-list position.
 */
package app.team;

public interface MemberPresenter {

    void clearSelection();

    void deleteMembers(long teamId, boolean isAdd);

    void toggleSelection(int position);

    void loadMembers(long teamId, long userId);

    void search(String key);

    void renameMember(long teamId, long passportId, String memberName, int position);
}
