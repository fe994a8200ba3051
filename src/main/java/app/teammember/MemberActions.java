/*
 * Actions the member screen triggers: loading and filtering the blacklist, checking members and
 * removing the checked ones.
 */
package app.teammember;

import app.core.Presenter;

public interface MemberActions extends Presenter {
    void removeBlackListMembers(long teamID);

    void checkAll(boolean checkAll);

    void toggleMember(int position);

    void loadBlackList(long memberId);

    void filterMembers(String text);

    void clearChecked();
}
