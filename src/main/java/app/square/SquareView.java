/*
 * Display callbacks the presenter drives, taking raw List arguments, plus the loading and toast
 * methods from LoadingView2.
 */
package app.square;

import app.core.LoadingView2;

import java.util.List;

public interface SquareView extends LoadingView2 {

    void clearDynamics();

    void showDynamics(List dynamics);

    void setHasMore(boolean hasMore);

    void showTags(List dynamics);

    void showRecommendTeams(List dynamics);
}
