package app.teamlist;

/**
 * What HomePage asks of the team list presenter.
 */
public interface TeamListActions {

    /**
     * Loads the team list again.
     *
     * @param showLoading whether the view shows its loading indicator meanwhile
     */
    void refreshTeamList(boolean showLoading);
}
