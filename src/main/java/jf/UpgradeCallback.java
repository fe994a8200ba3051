package jf;

/**
 * Called by UpgradeTeamDialog once the team upgrade has succeeded.
 */
public interface UpgradeCallback {

    void complete();
}
