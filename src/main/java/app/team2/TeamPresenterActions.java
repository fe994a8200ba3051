/*
 * Declares the team operations a screen calls on its presenter, extending the Presenter contract.
 */
package app.team2;

import app.core.Presenter;

public interface TeamPresenterActions extends Presenter {

    void setAdmins(long teamId);

    void toggleMemberChecked(int position);

    void loadMembers(long teamId);

    void removeAdmin(int position);

    void filterMembers(String key);
}
