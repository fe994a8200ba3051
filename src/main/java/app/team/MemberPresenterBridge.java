/*
 * The same member-list operations as MemberPresenter, typed as a Presenter; MemberListDelegate
 * implements it and forwards each call to its real presenter.
 */
package app.team;

import app.core.Presenter;

public interface MemberPresenterBridge extends Presenter {
    void clearSelection();

    void deleteMembers(long teamId, boolean isAdd);

    void toggleSelection(int position);

    void loadMembers(long teamId, long userId);

    void search(String key);

    void renameMember(long teamId, long passportId, String memberName, int position);
}
