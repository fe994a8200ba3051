/*
 * Declares the display callbacks TeamModel sends, matching TeamListView's but extending
 * LoadingView2.
 */
package app.team2;

import java.util.List;
import java.util.Map;

import app.core.LoadingView2;

public interface TeamView extends LoadingView2 {

    void onLoadFinished();

    void showError(String error);

    void showMembers(List members, List admins);

    void showSelection(List members, List admins);

    void onAdminsSaved(List admins);

    void showIndex(Map indexed);
}
