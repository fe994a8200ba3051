/*
 * Square-feature operations: deleting, liking and paging dynamics, applying to join teams, and
 * loading tags and recommended teams.
 */
package app.square;

import app.core.Presenter;

public interface SquareActions extends Presenter {

    void deleteDynamic(int dynamicId);

    void applyToJoinTeam(int teamId, long dynamicId);

    void loadDynamics(boolean isRefresh, int tagId);

    void likeDynamic(String dynamicId);

    void loadRecommendTeams();

    void loadTags();
}
