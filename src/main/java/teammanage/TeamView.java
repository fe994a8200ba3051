/*
 * Callbacks TeamMemberPresenter uses to report results; TeamMemberProxy implements them, and
 * LoadingView2 supplies the loading and toast calls the presenter also makes.
 */
package teammanage;

import java.util.List;
import java.util.Map;

import app.core.LoadingView2;

public interface TeamView extends LoadingView2 {
    void showMembers(List list, int mode);

    void showFilteredMembers(List list, int total);

    void showGroupIndex(Map groupIndex);

    void onMemberPicked(long passportId, String name);

    void onMasterTransferred(long passportId);

    void onQuitSuccess();

    void onTransferFinished();

    void showError(String msg);
}
