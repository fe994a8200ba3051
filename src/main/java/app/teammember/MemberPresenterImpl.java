/*
 * Holds one member blacklist with each member's check state and reports every change through a
 * MemberListCallback. members is the full list from the last load. filteredMembers is the subset
 * that matches the keyword and holds the same Member objects, so a check made through the filtered
 * list also marks the member in the full list. checkedCount tracks checks across the full list and
 * is reset on reload, clear and removal. Most operations return early until loadBlackList has
 * filled both lists.
 */
package app.teammember;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberPresenterImpl implements MemberPresenter {
    private List members;
    private List filteredMembers;
    private int checkedCount = 0;
    private String keyword;
    private MemberListCallback callback;


    public MemberPresenterImpl(MemberListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void removeBlackListMembers(long teamID) {
        StringBuilder passportIdString = new StringBuilder();
        // removeIds keeps the raw passportId values, so removeMembers drops exactly the members
        // the server was asked to delete.
        List removeIds = new ArrayList();
        if (members == null) {
            return;
        }
        for (TeamMember.Member member : (List<TeamMember.Member>) members) {
            if (!member.isChecked) {
                continue;
            }
            passportIdString.append(member.passportId);
            passportIdString.append(",");

            removeIds.add(member.passportId);
        }

        if (passportIdString.length() <= 1) {
            // 用户没做任何选择
            return;
        }

        callback.showLoading("移出中...");
        // Drops the trailing comma; for example, checked ids 12 and 34 build "12,34," and are sent
        // as "12,34".
        passportIdString.deleteCharAt(passportIdString.length() - 1);

        RequestController.INSTANCE.deleteBlackListMembers(teamID, passportIdString.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                callback.dismissLoading();
                // Local lists are pruned only after the server confirms, so a failed request
                // leaves every member and its check state unchanged.
                removeMembers(removeIds);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.dismissLoading();
                callback.showToast(msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                callback.dismissLoading();
                callback.showToast(msg == null ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    /**
     * Sets every shown member to isChecked and adjusts checkedCount only for members whose state
     * actually flips; hidden members keep their state. Example: with three shown members, one of
     * them checked and checkedCount 1, checkAll(true) flips two and leaves checkedCount at 3.
     */
    @Override
    public void checkAll(boolean isChecked) {
        if (filteredMembers == null) {
            return;
        }
        for (TeamMember.Member member : (List<TeamMember.Member>) filteredMembers) {
            if (member.isChecked != isChecked) {
                if (isChecked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                member.isChecked = isChecked;
            }
        }

        if (checkedCount < 0) {
            checkedCount = 0;
        }

        // After the loop every shown member equals isChecked, so the flag also serves as the
        // all-shown-checked status.
        callback.onMembersChanged(filteredMembers, isChecked, checkedCount);
    }

    @Override
    public void toggleMember(int position) {
        // Positions index filteredMembers, the list the view shows, not the full list;
        // out-of-range positions are ignored.
        if (filteredMembers == null || filteredMembers.size() <= 0) {
            return;
        }
        if (filteredMembers.size() <= position) {
            return;
        }

        TeamMember.Member member = (TeamMember.Member) filteredMembers.get(position);
        boolean isChecked = !member.isChecked;
        member.isChecked = isChecked;

        if (isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        // only when this member became checked can all shown members be checked
        boolean keepFilteredStatus = isChecked;
        if (keepFilteredStatus) {
            for (TeamMember.Member m : (List<TeamMember.Member>) filteredMembers) {
                if (!m.isChecked) {
                    keepFilteredStatus = false;
                    break;
                }
            }
        }
        callback.onMembersChanged(filteredMembers, keepFilteredStatus, checkedCount);
    }


    /**
     * Drops members whose passportId is in ids from both lists, matching through contains and
     * equals. It then resets the count to zero and reports the filtered list with nothing
     * all-checked.
     */
    public void removeMembers(List ids) {
        if (ids == null) {
            return;
        }

        for (Iterator iterator = members.iterator(); iterator.hasNext(); ) {
            TeamMember.Member member = (TeamMember.Member) iterator.next();
            if (ids.contains(member.passportId)) {
                iterator.remove();
            }
        }
        for (Iterator<TeamMember.Member> iterator = filteredMembers.iterator(); iterator.hasNext(); ) {
            TeamMember.Member member = iterator.next();
            if (ids.contains(member.passportId)) {
                iterator.remove();
            }
        }

        checkedCount = 0;
        callback.onMembersChanged(filteredMembers, false, 0);
    }

    @Override
    public void loadBlackList(long teamId) {
        RequestController.INSTANCE.getTeamMemberBlackList(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                // The response data replaces the full list, and a null body becomes an empty list,
                // so later operations see a loaded, empty state.
                members = (List) res.data;
                if (members == null) members = new ArrayList();
                // filteredMembers is refilled in place, so the view keeps receiving the same list
                // object. The stored keyword is not applied again, so the whole list is shown.
                if (filteredMembers == null) filteredMembers = new ArrayList();
                else filteredMembers.clear();
                filteredMembers.addAll(members);

                checkedCount = 0;
                callback.onMembersChanged(filteredMembers, false, 0);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onMemberError(msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                callback.onMemberError(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    /**
     * Rebuilds filteredMembers from the full list by a case-insensitive substring match on name;
     * members with a null name match only an empty keyword. Example: keyword "BC" keeps "abcd" and
     * "xbc". checkedCount is left alone because checks on hidden members still count.
     */
    @Override
    public void filterMembers(String text) {
        keyword = text;

        // With nothing loaded or an empty list, the view gets the current filtered list with no
        // all-checked status and a zero count.
        if (members == null || filteredMembers == null || members.size() == 0) {
            checkedCount = 0;
            callback.onMembersChanged(filteredMembers, false, checkedCount);
            return;
        }

        filteredMembers.clear();

        // A null or empty keyword restores the full list and reports whether every member in it is
        // checked.
        if (keyword == null || keyword.length() == 0) {
            boolean allChecked = true;
            for (TeamMember.Member member : (List<TeamMember.Member>) members) {
                if (!member.isChecked) {
                    allChecked = false;
                    break;
                }
            }
            filteredMembers.addAll(members);
            callback.onMembersChanged(filteredMembers, allChecked, checkedCount);
            return;
        }

        // Starts true and is cleared by any matching unchecked member, so it stays true only if
        // every shown member is checked, which includes the case where nothing matches.
        boolean keepFilterStatus = true;
        for (TeamMember.Member member : (List<TeamMember.Member>) members) {
            if (member.name != null && member.name.toLowerCase().contains(keyword.toLowerCase())) {
                filteredMembers.add(member);
                if (!member.isChecked) {
                    keepFilterStatus = false;
                }
            }
        }
        callback.onMembersChanged(filteredMembers, keepFilterStatus, checkedCount);
    }

    @Override
    public void clearChecked() {
        if (members == null || filteredMembers == null) {
            return;
        }

        checkedCount = 0;
        // Clears checks on the full list, so hidden members are unchecked too, not only the ones
        // shown.
        for (TeamMember.Member member : (List<TeamMember.Member>) members) {
            member.isChecked = false;
        }
        callback.onMembersChanged(filteredMembers, false, 0);
    }
}
