/*
 * Typed counterpart of SquareView that the actual display implements; SquareViewProxy forwards
 * each call here, with the toast and loading methods coming from StatusView.
 */
package app.square;

import app.core.StatusView;

import com.alranix.drivepro.model.SquareRes;
import com.alranix.drivepro.model.Team;
import com.prirevio.library.model.TagData;

import java.util.List;

public interface SquareViewListener extends StatusView {
    void clearDynamics();

    void showDynamics(List<SquareRes.Dynamic> dynamics);

    void setHasMore(boolean hasMore);

    void showTags(List<TagData> dynamics);

    void showRecommendTeams(List<Team> dynamics);
}
