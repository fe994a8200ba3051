/*
 * Loads a team's members from the server, sorts them by pinyin and builds a display list of letter
 * header rows (itemType 101), each followed by its members, with banned members under a final
 * header. A keyword search replaces that list with a flat, case-insensitive name match, and an
 * empty keyword rebuilds the grouped list. members and displayList are shared by every method:
 * search and selectMember need a loaded list, and confirmSelectedMember reports the member that
 * selectMember checked. Master transfer and quitting each send one request and report through the
 * view's loading, toast and result callbacks.
 */
package teammanage;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamMember;

import app.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TeamMemberPresenter implements TeamActions {
    private List<TeamMember.Member> members;
    private List<TeamMember.Member> displayList;
    private TeamView view;
    private int role;
    private long currentUserId;
    private String keyword;
    private final Pattern letterPattern = Pattern.compile("^[A-Za-z].*");
    /**
     * Starts at 0 and becomes 1 after the first selectMember that checks someone; it is sent to
     * showMembers as its mode.
     */
    private int selectionMode = 0;

    public TeamMemberPresenter(TeamView view) {
        this.view = view;
    }

    private boolean hasKeyword() {
        return keyword != null && !keyword.isEmpty();
    }

    /**
     * Comparator for sortMembers. Letter-initial pinyin sorts before any other pinyin, and letters
     * compare ignoring case ("Li" before "wang"). It also calls setDefaultPin on a non-letter
     * operand, so sorting can rewrite those members' pinyin.
     */
    private int comparePinyin(TeamMember.Member t1, TeamMember.Member t2) {
        if (t1.getPinyin().equals(t2.getPinyin())) {
            return 0;
        }

        if (!t1.getPinyin().isEmpty() && letterPattern.matcher(t1.getPinyin()).matches()) {
            if (!t2.getPinyin().isEmpty() && letterPattern.matcher(t2.getPinyin()).matches()) {
                return t1.getPinyin().compareToIgnoreCase(t2.getPinyin());
            } else {
                t2.setDefaultPin();
                return -1;
            }
        }
        // t1 is not letter-initial here. Returning 1 puts a letter-initial t2 first; otherwise 0
        // keeps the pair in input order, because Collections.sort is stable.
        boolean t2Letter = !t2.getPinyin().isEmpty() && letterPattern.matcher(t2.getPinyin()).matches();
        t1.setDefaultPin();
        return t2Letter ? 1 : 0;
    }

    /**
     * Rebuilds displayList as the members whose name contains the keyword ignoring case, in
     * members order with no header rows; for example, keyword "an" matches "Zhang" and "Anna". A
     * null name never matches, and an empty keyword or list leaves displayList empty.
     */
    private void filterByKeyword() {
        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }
        if (keyword != null && !keyword.isEmpty() && members != null && !members.isEmpty()) {
            for (TeamMember.Member member : members) {
                if (member.name != null && member.name.toLowerCase().contains(keyword.toLowerCase())) {
                    displayList.add(member);
                }
            }
        }
    }

    @Override
    public void search(String key) {
        keyword = key;
        if (members == null) {
            return;
        }
        if (hasKeyword()) {
            filterByKeyword();
        } else {
            groupMembers();
        }
        // total is the full member count, not the match count. Nothing is shown until a
        // successful loadMembers has set members.
        view.showFilteredMembers(displayList, members.size());
    }

    @Override
    public void loadMembers(long teamId, int teamRole, long userId) {
        role = teamRole;
        currentUserId = userId;
        RequestController.INSTANCE.getTeamMember(teamId, teamRole == 5, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                TeamMember teamMember = (TeamMember) result.data;
                // A null or empty result changes nothing and tells the view nothing, so the
                // previous list stays shown.
                if (teamMember != null && teamMember.members != null && !teamMember.members.isEmpty()) {
                    members = teamMember.members;
                    // Sorting must come first: groupMembers adds a header only when groupName
                    // differs from the previous row's, so unsorted input would repeat headers for
                    // the same letter and overwrite groupMap entries.
                    sortMembers();
                    groupMembers();
                    view.showFilteredMembers(displayList, members.size());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.showError(errorMsg);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.showError(TextUtils.isEmpty(errorMsg) ? "获取好友列表失败" : errorMsg);
            }
        });
    }

    @Override
    public void selectMember(int position) {
        AppLogger.logInfo("updateChecked: -------- position = " + position);
        if (members == null || members.size() <= 0) {
            return;
        }
        if (displayList == null || displayList.size() <= 0) {
            return;
        }

        // position indexes displayList, header rows included. Clicking the checked item or a
        // header does nothing. Otherwise all checks in members are cleared, so one member at most stays
        // checked.
        if (displayList.size() > position) {
            AppLogger.logInfo("updateChecked: -------- 1");
            TeamMember.Member currentClickedItem = displayList.get(position);
            if (currentClickedItem.isChecked || currentClickedItem.itemType == 101) {
                return;
            }

            selectionMode = 1;
            // The clearing covers members hidden by the current filter or grouping, not just the
            // rows in displayList.
            for (TeamMember.Member member : members) {
                if (member.isChecked) {
                    member.isChecked = false;
                }
            }
            currentClickedItem.isChecked = true;
            view.showMembers(displayList, selectionMode);
        }
    }

    @Override
    public void confirmSelectedMember() {
        // Reports the first checked row in displayList; if none is checked, or the checked member
        // is outside the current rows, nothing is reported.
        for (TeamMember.Member member : displayList) {
            if (member.isChecked) {
                view.onMemberPicked(member.passportId, member.name);
                return;
            }
        }
    }

    @Override
    public void transferMaster(long teamId, long passportId) {
        view.showLoading("群组转让中...");
        // Success does not dismiss the loading indicator here and only reports the new master's
        // passportId. Both failure paths dismiss it, toast, and end with onTransferFinished.
        RequestController.INSTANCE.setNewMaster(teamId, passportId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                view.onMasterTransferred(passportId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showToast(errorMsg);
                view.onTransferFinished();
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                view.showToast(errorMsg == null ? "网络异常，请稍后重试" : errorMsg);
                view.onTransferFinished();
            }
        });
    }

    @Override
    public void quitTeam(long teamId, long passportId) {
        view.showLoading("退出中...");
        RequestController.INSTANCE.quiteTeam(teamId, passportId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                view.onQuitSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showToast(errorMsg);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                view.showToast(errorMsg == null ? "退出失败" : errorMsg);
            }
        });
    }

    /**
     * Rebuilds displayList from members, which are expected to be sorted, and sends the view
     * groupMap, which maps each letter to its header's index in displayList. For example,
     * non-banned pinyins "an", "bo", "bu" give [A header, an, B header, bo, bu] and {A=0, B=2}. It
     * does not call showFilteredMembers; its callers do.
     */
    public void groupMembers() {
        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }

        Map<String, Integer> groupMap = new HashMap<>();
        String pin = "";
        List<TeamMember.Member> forbidMembers = new ArrayList<>();
        int itemType;
        for (TeamMember.Member member : members) {
            itemType = 0;
            member.itemType = itemType;

            // 封禁成员放在最后面
            if (member.isBanned) {
                // The banned branch runs before the master and current-user checks, so a banned
                // master or current user is still listed.
                member.setPinyin("其他");
                member.groupName = "其他";
                forbidMembers.add(member);
            } else {
                // the master is left out for roles 2 and 3, the current user always
                if (member.isMaster()) {
                    if (role == 2 || role == 3) {
                        continue;
                    }
                }
                if (member.passportId == currentUserId) {
                    continue;
                }

                if (member.getPinyin() == null || "".equals(member.getPinyin()) || member.isBanned) {
                    member.setDefaultPin();
                    member.groupName = "#";
                } else {
                    member.groupName = String.valueOf(member.getPinyin().charAt(0)).toUpperCase();
                }

                if (!member.groupName.equals(pin)) {
                    pin = member.groupName;
                    // The header row has type 101. Because pin starts as "", the first listed
                    // member always gets a header.
                    displayList.add(new TeamMember.Member(101, pin));
                    groupMap.put(member.groupName, displayList.size() - 1);
                }
                displayList.add(member);
            }
        }
        if (!forbidMembers.isEmpty()) {
            // Banned members also move to the end of members itself; their header is not added to
            // groupMap.
            members.removeAll(forbidMembers);
            members.addAll(forbidMembers);
            itemType = 101;
            displayList.add(new TeamMember.Member(itemType, "其他"));
            displayList.addAll(forbidMembers);
        }
        view.showGroupIndex(groupMap);
    }

    public void sortMembers() {
        Collections.sort(members, (t1, t2) -> comparePinyin(t1, t2));
    }
}
