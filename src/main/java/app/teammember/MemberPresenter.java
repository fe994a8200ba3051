/*
 * Member list operations implemented by MemberPresenterImpl and driven through
 * MemberListPresenter.
 */
package app.teammember;

public interface MemberPresenter {
    void removeBlackListMembers(long teamID);

    void checkAll(boolean checkAll);

    void toggleMember(int position);

    void loadBlackList(long memberId);

    void filterMembers(String text);

    void clearChecked();
}
