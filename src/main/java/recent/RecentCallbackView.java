/*
 * Screen contract that RecentPresenterProxy relays the recent-records model output to.
 */
package recent;

import app.core.StatusView;
import java.util.List;

public interface RecentCallbackView extends StatusView {

    void showLoadError(String message);

    void showRecents(List recents);

    void updateSelection(List recents, int selectedCount, boolean selectAll);
}
