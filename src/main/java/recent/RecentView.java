/*
 * Presenter-facing output of the recent-records model; RecentPresenterProxy implements it and
 * relays each call to the screen.
 */
package recent;

import app.core.LoadingView2;
import java.util.List;

public interface RecentView extends LoadingView2 {

    void showLoadError(String message);

    void showRecents(List recents);

    void updateSelection(List recents, int selectedCount, boolean selectAll);
}
