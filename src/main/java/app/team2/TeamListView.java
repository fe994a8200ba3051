/*
 * Declares what a team member screen displays: member lists, selection changes, the group index,
 * errors and load completion, on top of StatusView.
 */
package app.team2;

import java.util.List;
import java.util.Map;

import app.core.StatusView;

public interface TeamListView extends StatusView {

    void onLoadFinished();

    void showError(String error);

    void showMembers(List members, List admins);

    void showSelection(List members, List admins);

    void onAdminsSaved(List admins);

    void showIndex(Map indexed);
}
