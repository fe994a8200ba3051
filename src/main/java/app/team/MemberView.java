/*
 * Screen-side callbacks that MemberListDelegate forwards presenter results to. The methods mirror
 * MemberListView, but the interface extends StatusView, which supplies showLoading and
 * dismissLoading.
 */
package app.team;

import com.alranix.drivepro.model.TeamMember;

import java.util.List;
import java.util.Map;

import app.core.StatusView;

public interface MemberView extends StatusView {
    void showMembers(List<TeamMember.Member> list, int checkedCount);

    void refreshMembers(List<TeamMember.Member> list);

    void showError(String message);

    void showVisible(List<TeamMember.Member> list);

    void onMemberRenamed(List<TeamMember.Member> list);

    void showGroupIndex(Map<String, Integer> groupIndex);

    void showToastMessage(String message);
}
