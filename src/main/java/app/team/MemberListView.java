/*
 * Callbacks that MemberPresenterImpl uses to push member lists, group header positions, errors and
 * toasts to the UI. showLoading and dismissLoading come from LoadingView.
 */
package app.team;

import com.alranix.drivepro.model.TeamMember;

import java.util.List;
import java.util.Map;

import app.core.LoadingView;

public interface MemberListView extends LoadingView {
    void showMembers(List<TeamMember.Member> list, int checkedCount);

    void refreshMembers(List<TeamMember.Member> list);

    void showError(String message);

    void showVisible(List<TeamMember.Member> list);

    void onMemberRenamed(List<TeamMember.Member> list);

    void showGroupIndex(Map<String, Integer> groupIndex);

    void showToastMessage(String message);
}
