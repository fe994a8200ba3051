/*
 * Loads the team list for a TeamListView. refreshTeamList can show a loading indicator before it
 * starts the fetch, and the fetcher reports back through this class's callback methods. Results
 * are stored in AccountManager before the view is touched. The view is held only weakly, so a
 * result that arrives after the view is gone still updates the stored teams but shows nothing.
 */
package app.teamlist;

import app.session.AccountManager;
import app.util.AppLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public class TeamListPresenter implements TeamListCallback, TeamListActions {
    WeakReference viewRef;

    TeamListFetcher fetcher;

    public TeamListPresenter(TeamListView view) {
        this.viewRef = new WeakReference(view);
        this.fetcher = new TeamListFetcherImpl(this);
    }

    @Override
    public void onLoadSuccess(List teams) {
        AppLogger.logInfo("QLog", "getTeamListSuccess: -----------");
        // Computed before setTeams, so it tells whether teams were already stored before this
        // result, not whether the list just received is empty.
        boolean hasLoadedFromCache = (AccountManager.getInstance().getTeams() != null && !AccountManager.getInstance().getTeams().isEmpty());
        AccountManager.getInstance().setTeams(teams);
        AccountManager.getInstance().ensureCurrentTeam();

        TeamListView view = (TeamListView)viewRef.get();
        if (view == null) return;
        view.dismissLoading();
        view.showLoadSuccess(hasLoadedFromCache);
    }

    @Override
    public void onLoadFailed(String error) {
        AppLogger.logInfo("QLog", "getTeamListFailed: -----------");
        boolean hasLoadedFromCache = (AccountManager.getInstance().getTeams() != null && !AccountManager.getInstance().getTeams().isEmpty());
        TeamListView view = (TeamListView)viewRef.get();
        if (view == null) return;
        view.dismissLoading();
        view.showLoadFailure(hasLoadedFromCache, error);
    }

    @Override
    public void refreshTeamList(boolean withIndicator) {
        if (withIndicator){
            ((TeamListView)viewRef.get()).showLoading(null);
        }
        fetcher.loadTeamList();
    }
}
