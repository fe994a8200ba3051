package app.square;

import app.core.StatusView;

import java.util.List;

/**
 * Implemented by the screen; the proxy forwards view calls here until released.
 */
public interface SquareViewListener extends StatusView {
    void clearDynamics();

    void showDynamics(List dynamics);

    void setHasMore(boolean hasMore);

    void showTags(List dynamics);

    void showRecommendTeams(List dynamics);
}
