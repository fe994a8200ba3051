/*
 * Keeps a team's full member list and the list the view shows, and drives a MemberListView.
 * loadMembers fetches the members, sorts them by pinyin, and lets rebuildGroups build the shown
 * list with header rows: owner, admins and the current user at the top, then letter groups, then
 * banned members under "其他", along with a letter-to-position index. A non-empty search keyword
 * replaces that layout with a flat name filter. Selection lives on each member's isChecked flag
 * with a running checkedCount. Position arguments index the visible list as it was last shown.
 */
package app.team;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamMember;

import app.session.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MemberPresenterImpl implements MemberPresenter {
    /**
     * Passed with a title to build the header rows inserted into visibleMembers.
     */
    private static final int GROUP_TITLE_TAG = 101;

    private MemberListView view;
    /**
     * members is the full list, which rebuildGroups reorders; visibleMembers is cleared and
     * refilled rather than replaced, so the object handed to the view stays the same across
     * rebuilds.
     */
    private List<TeamMember.Member> members, visibleMembers;
    private String keyword;
    private long currentUserId;
    /**
     * Matches pinyin that begins with an ASCII letter.
     */
    private final Pattern pinyinPattern = Pattern.compile("^[A-Za-z].*");
    /**
     * Count of checked visible members, changed step by step by toggle and delete and reset by
     * clearSelection.
     */
    private int checkedCount = 0;

    public MemberPresenterImpl(MemberListView view) {
        this.view = view;
    }

    private boolean hasKeyword() {
        return this.keyword != null && this.keyword.length() > 0;
    }

    // Names starting with a letter sort first; any other name gets the default pinyin and goes after.
    private int comparePinyin(TeamMember.Member m1, TeamMember.Member m2) {
        // Has a side effect: the non-letter side gets setDefaultPin, and two non-letter entries
        // compare as 0. Examples: "zed" vs "Amy" gives a positive result through
        // compareToIgnoreCase; "abc" vs "" gives -1; "1x" vs "Bob" gives 1.
        if (m1.getPinyin().equals(m2.getPinyin())) return 0;
        if (m1.getPinyin().length() != 0) {
            if (pinyinPattern.matcher(m1.getPinyin()).matches()) {
                if (m2.getPinyin().length() != 0) {
                    if (pinyinPattern.matcher(m2.getPinyin()).matches()) {
                        return m1.getPinyin().compareToIgnoreCase(m2.getPinyin());
                    }
                    m2.setDefaultPin();
                    return -1;
                }
                m2.setDefaultPin();
                return -1;
            }
            m1.setDefaultPin();
            return m2.getPinyin().length() != 0 && pinyinPattern.matcher(m2.getPinyin()).matches() ? 1 : 0;
        }
        m1.setDefaultPin();
        return m2.getPinyin().length() != 0 && pinyinPattern.matcher(m2.getPinyin()).matches() ? 1 : 0;
    }

    /**
     * Clears every visible check, then shows the list with a count of 0.
     */
    public void clearSelection() {
        if (visibleMembers == null) {
            return;
        }
        checkedCount = 0;
        for (TeamMember.Member member : visibleMembers) {
            if (member.isChecked) {
                member.isChecked = false;
            }
        }
        view.showMembers(visibleMembers, 0);
    }

    public void deleteMembers(long teamId, boolean isAdd) {
        // Checked members are collected as a comma-joined id string for the request and as a list
        // for local removal.
        StringBuilder ids = new StringBuilder();
        final List<Long> idList = new ArrayList<>();
        for (TeamMember.Member member : visibleMembers) {
            if (member.isChecked) {
                ids.append(member.passportId);
                ids.append(",");
                idList.add(member.passportId);
            }
        }
        // With nothing checked the string is empty, so no request is sent and no loading is shown.
        if (ids.length() <= 1) {
            return;
        }
        view.showLoading("移出中...");
        // Drops the trailing comma: ids 12 and 34 give "12,34," which becomes "12,34".
        ids.deleteCharAt(ids.length() - 1);
        RequestController.INSTANCE.deleteMembers(teamId, ids.toString(), isAdd, new HttpCallback() {
            public void onSuccess(ESResponse res, boolean cache) {
                view.dismissLoading();
                checkedCount -= idList.size();
                // removeMembers already re-derives the visible list and calls showVisible;
                // refreshMembers then passes the same list again.
                removeMembers(idList);
                view.refreshMembers(visibleMembers);
            }

            public void onFailure(int errorCode, String errorMessage) {
                view.dismissLoading();
                view.showToastMessage(errorMessage);
            }

            public void onException(Throwable e, String msg) {
                view.dismissLoading();
                view.showToastMessage(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    /**
     * Removes the given ids from the full list, then rebuilds the visible list in whichever mode
     * is active, grouped or filtered.
     */
    public void removeMembers(List<Long> ids) {
        if (ids == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while looping.
        Iterator<TeamMember.Member> it = members.iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().passportId)) {
                it.remove();
            }
        }
        if (hasKeyword()) {
            filterByKeyword();
        } else {
            rebuildGroups();
        }
        view.showVisible(visibleMembers);
    }

    public void toggleSelection(int position) {
        if (visibleMembers == null || visibleMembers.size() == 0 || visibleMembers.size() <= position)
            return;

        // Flips the flag and moves checkedCount up or down to match.
        visibleMembers.get(position).isChecked = (!visibleMembers.get(position).isChecked);
        if (visibleMembers.get(position).isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        view.showMembers(visibleMembers, checkedCount);
    }

    public void rebuildGroups() {
        // Counts the rows later inserted above the letter groups, so the stored header positions
        // can be shifted by that amount.
        int offset = 0;
        if (visibleMembers == null) {
            visibleMembers = new ArrayList<>();
        } else {
            visibleMembers.clear();
        }
        if (members == null) {
            return;
        }
        String currentGroup = "";
        List<TeamMember.Member> mForweiden = new ArrayList<>();

        Map<String, Integer> groupIndex = new HashMap<>();
        TeamMember.Member mCurrent = null, mMaster = null;
        List<TeamMember.Member> mAdmins = new ArrayList<>();
        // Relies on members being sorted already: a new header is emitted each time the first
        // letter changes, so sorted input gives one header per letter.
        for (TeamMember.Member mTemp : members) {
            mTemp.itemType = 0;
            if (mTemp.isBanned) {
                mTemp.setPinyin("其他");
                mTemp.groupName = "其他";
                mForweiden.add(mTemp);
            } else if (mTemp.isMaster()) {
                mMaster = mTemp;
            } else if (mTemp.isAdmin()) {
                mAdmins.add(mTemp);
            } else if (mTemp.passportId == currentUserId) {
                mCurrent = mTemp;
            } else {
                // The group is the first pinyin character in upper case; empty or null pinyin gets
                // the default pin and group "#".
                if ((mTemp.getPinyin() != null && !"".equals(mTemp.getPinyin())) && !mTemp.isBanned) {
                    mTemp.groupName = String.valueOf(mTemp.getPinyin().charAt(0)).toUpperCase();
                } else {
                    mTemp.setDefaultPin();
                    mTemp.groupName = "#";
                }
                // Example: pinyins "an", "bo", "bu" give rows A, an, B, bo, bu and the index {A:0,
                // B:2}.
                if (!mTemp.groupName.equals(currentGroup)) {
                    currentGroup = mTemp.groupName;
                    visibleMembers.add(new TeamMember.Member(GROUP_TITLE_TAG, currentGroup));
                    groupIndex.put(mTemp.groupName, visibleMembers.size() - 1);
                }
                visibleMembers.add(mTemp);
            }
        }

        // 将个人加入顶部
        if (mCurrent != null) {
            // Insertions at index 0 run in reverse order of the final layout: current user first,
            // then admins, then the owner. The result is 群主, owner, 管理员, admins, 我, current user,
            // then the letter groups. members is reordered the same way.
            members.remove(mCurrent);
            members.add(0, mCurrent);
            visibleMembers.add(0, mCurrent);
            visibleMembers.add(0, new TeamMember.Member(GROUP_TITLE_TAG, "我"));
            offset += 2;
        }

        // 将管理员加入顶部
        if (mAdmins.size() > 0) {
            members.removeAll(mAdmins);
            members.addAll(0, mAdmins);
            visibleMembers.addAll(0, mAdmins);
            visibleMembers.add(0, new TeamMember.Member(GROUP_TITLE_TAG, "管理员"));
            // Example: an owner, two admins and the current user give offset 2+3+2 = 7, so header
            // A moves from 0 to 7.
            offset += (mAdmins.size() + 1);
        }

        // 将群主加入顶部
        if (mMaster != null) {
            members.remove(mMaster);
            members.add(0, mMaster);
            visibleMembers.add(0, mMaster);
            visibleMembers.add(0, new TeamMember.Member(GROUP_TITLE_TAG, "群主"));
            offset += 2;
        }

        // 将禁言加入尾部
        if (mForweiden.size() > 0) {
            // Banned members are appended after everything else, so they do not affect the offset.
            visibleMembers.add(new TeamMember.Member(GROUP_TITLE_TAG, "其他"));
            visibleMembers.addAll(mForweiden);
        }

        // Shifts each stored header position past the rows inserted at the top.
        for (Map.Entry<String, Integer> entry : groupIndex.entrySet()) {
            entry.setValue(entry.getValue() + offset);
        }

        view.showGroupIndex(groupIndex);
    }

    /**
     * Case-insensitive substring match on name over the full list, with no header rows and no
     * group index. An empty keyword or an empty members list leaves the visible list empty.
     */
    public void filterByKeyword() {
        if (visibleMembers == null) {
            visibleMembers = new ArrayList<>();
        } else {
            visibleMembers.clear();
        }
        if (keyword == null || keyword.length() == 0 || members == null || members.size() == 0)
            return;

        for (TeamMember.Member member : members) {
            if (member.name != null && member.name.toLowerCase().contains(keyword.toLowerCase())) {
                visibleMembers.add(member);
            }
        }
    }

    public void loadMembers(long teamId, long userId) {
        // Stored for rebuildGroups, which pins this user under "我".
        this.currentUserId = userId;
        RequestController.INSTANCE.getTeamMember(teamId, false, new HttpCallback() {
            public void onSuccess(ESResponse res, boolean cache) {
                TeamMember teamMember = (TeamMember) res.data;
                // A missing or empty member list leaves the previous state and the view untouched.
                if (!(teamMember == null || teamMember.members == null || teamMember.members.size() <= 0)) {
                    members = teamMember.members;
                    // Sorting must come first because rebuildGroups depends on sorted order to
                    // form its letter groups.
                    sortByPinyin();
                    rebuildGroups();
                    view.showVisible(visibleMembers);
                }
            }

            public void onFailure(int errorCode, String errorMessage) {
                view.showError(errorMessage);
            }

            public void onException(Throwable e, String msg) {
                view.showError(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    public void sortByPinyin() {
        Collections.sort(members, (member1, member2) -> {
            return comparePinyin(member1, member2);
        });
    }

    public void search(String key) {
        keyword = key;
        // A null or empty key returns to the grouped layout.
        if (hasKeyword()) {
            filterByKeyword();
        } else {
            rebuildGroups();
        }
        view.showVisible(visibleMembers);
    }

    public void renameMember(long teamId, long memberId, String name, int position) {
        RequestController.INSTANCE.modifyMemberName(teamId, memberId, name, new HttpCallback() {
            public void onSuccess(ESResponse res, boolean cache) {
                // position is checked against visibleMembers when the reply arrives; if it is out
                // of range, nothing is updated.
                if (!(visibleMembers == null || visibleMembers.size() <= 0 || visibleMembers.size() <= position)) {
                    visibleMembers.get(position).name = name;
                    Team team = AccountManager.getInstance().findTeam(teamId);
                    // If the renamed member is the logged-in user, the cached team nickname is
                    // updated as well.
                    if (team != null && visibleMembers.get(position).passportId == AccountManager.getInstance().getUserId()) {
                        team.nickName = name;
                    }
                    view.onMemberRenamed(visibleMembers);
                }
            }

            public void onFailure(int errorCode, String errorMessage) {
                view.showToastMessage(errorMessage);
            }

            public void onException(Throwable e, String msg) {
                view.showToastMessage(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
            }
        });
    }
}
