package app.teamlist;

/**
 * Fetches the user's team list and reports it to a TeamListCallback.
 */
public interface TeamListFetcher {

    void loadTeamList();
}
