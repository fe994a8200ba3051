package app.teamcontrol;

import app.core.Presenter;

/**
 * Loads and changes a team's switches for the team settings, team management and group chat
 * pages.
 */
public interface TeamManagementPresenter extends Presenter {

    /** Loads all team control switches; the result goes to showTeamSwitch. */
    void loadTeamSwitch(long quqiId);

    /** Loads one team control switch; the result goes to onSwitchChanged. */
    void loadTeamSwitch(int switchId, long quqiId);

    /** Loads the team control switches for the group chat; the result goes to onTeamSwitched. */
    void setListVideoLoopMode(int switchId, long quqiId);

    /** Changes one of the user's own team settings (0 pinned, 1 push, 2 file notices). */
    void updateTeamSwitch(int switchId, long quqiId, boolean on);

    /** Changes one team control switch (2, 4, 5, 6, 8). */
    void updateSwitch(int switchId, long quqiId, boolean on);
}
