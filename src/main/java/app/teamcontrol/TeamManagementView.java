package app.teamcontrol;

import com.alranix.drivepro.model.TeamSwitch;

/**
 * What TeamManagementPresenter reports to a page. A page overrides only the callbacks it uses.
 * Switch ids: 0 pinned, 1 new-message push, 2 file notices (the user's own settings); and the team
 * controls 2 join approval, 4 searchable, 5 member list, 6 chat, 8 member invite.
 */
public interface TeamManagementView {

    /** All team control switches, for loadTeamSwitch(quqiId). */
    default void showTeamSwitch(TeamSwitch teamSwitch) {
    }

    /** All team control switches, for setListVideoLoopMode. */
    default void onTeamSwitched(TeamSwitch teamSwitch) {
    }

    /** One team control switch, for loadTeamSwitch(switchId, quqiId). */
    default void onSwitchChanged(int switchId, boolean enabled) {
    }

    default void onSwitchSucceeded(int switchId) {
    }

    default void onSwitchFailed(int switchId, String errorMsg) {
    }
}
