/*
 * The same six square operations as SquareActions, minus the Presenter supertype;
 * SquarePresenterImpl implements them.
 */
package app.square;

public interface SquarePresenter {
    void deleteDynamic(int dynamicId);

    void applyToJoinTeam(int teamId, long dynamicId);

    void loadDynamics(boolean isRefresh, int tagId);

    void loadRecommendTeams();

    void likeDynamic(String dynamicId);

    void loadTags();
}
