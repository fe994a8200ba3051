/*
 * Keeps a team's member list and the current admin selection for a TeamView. loadMembers fetches
 * members, normalizes and sorts their pinyin, and then buildGroupedList turns the sorted list into
 * visibleMembers, with a header row before each letter group and banned members last. It also
 * fills admins from members flagged admin or checked. filterMembers switches visibleMembers
 * between that grouped list and a flat name-filtered list; toggleMemberChecked and removeAdmin
 * edit admins and member flags in place, and setAdmins sends the selection to the server. The
 * three lists are shared by every method, so a position refers to whichever list was last shown.
 */
package app.team2;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TeamModel implements TeamActions {

    private TeamView view;
    /**
     * Full member list from the last successful load, kept sorted with banned members moved to the
     * end; it is null before any load.
     */
    private List members;
    /**
     * Members currently selected as admins; buildGroupedList rebuilds it from member flags, and
     * the toggle and remove methods edit it.
     */
    private List admins;
    /**
     * The list last shown to the view, either grouped with header rows or the flat filter result;
     * toggleMemberChecked positions index into it.
     */
    private List visibleMembers;
    /**
     * Current search text; null or empty means the grouped list is shown.
     */
    private String filterText;
    /**
     * Matches any string whose first character is an ASCII letter of either case; later characters
     * are unrestricted.
     */
    private final Pattern letterPattern = Pattern.compile("^[A-Za-z].*");

    public TeamModel(TeamView view) {
        this.view = view;
    }

    private boolean hasFilter() {
        return filterText != null && filterText.length() > 0;
    }

    private boolean isLetterLed(String pinyin) {
        return pinyin != null && letterPattern.matcher(pinyin).matches();
    }

    /**
     * Clears the existing list object in place rather than replacing it.
     */
    private void applyFilter() {
        if (visibleMembers == null) {
            visibleMembers = new ArrayList();
        } else {
            visibleMembers.clear();
        }

        // Leaves visibleMembers empty when there is no filter text or there are no members.
        if (filterText == null || filterText.length() == 0 ||
            members == null || members.size() == 0) {
            return;
        }

        TeamMember.Member member;
        for (int i = 0, size = members.size(); i < size; i++) {
            member = (TeamMember.Member) members.get(i);
            // Matches names by case-insensitive substring and skips the master and unnamed
            // members. No header rows are added, and banned members can match; for example, "li"
            // matches "Li Lei" and "Ali".
            if (!member.isMaster() && member.name != null && member.name.toLowerCase().contains(filterText.toLowerCase())) {
                visibleMembers.add(member);
            }
        }
    }

    @Override
    public void setAdmins(long teamId) {
        view.showLoading("设置中...");
        // Joins admin passportIds with commas and then drops the trailing comma: ids 11 and 12
        // give "11,12", and no admins give an empty string.
        StringBuilder sb = new StringBuilder();
        if (admins != null && admins.size() > 0) {
            for (Object member : admins) {
                sb.append(((TeamMember.Member) member).passportId);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        RequestController.INSTANCE.setTeamAdmins(teamId, sb.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                view.dismissLoading();
                // Reports the admins field as it is when the reply arrives, not as it was when the
                // request was sent.
                view.onAdminsSaved(admins);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable t, String response) {
                view.dismissLoading();
                view.showToast(response == null ? "网络异常，请稍后重试" : response);
            }
        });
    }

    @Override
    public void toggleMemberChecked(int position) {
        // Positions outside visibleMembers are ignored.
        if (visibleMembers == null || visibleMembers.size() <= 0 || visibleMembers.size() <= position) {
            return;
        }
        if (admins == null) {
            admins = new ArrayList();
        }

        TeamMember.Member member = (TeamMember.Member) visibleMembers.get(position);
        // Flips the flag and sets role to 2 when checked, or 0 when not. The change is made on the
        // shared member object, so it also shows in members.
        member.isChecked = !member.isChecked;
        member.role = member.isChecked ? 2 : 0;

        if (member.isChecked) {
            admins.add(member);
        } else {
            // Removes only the first admin with the same passportId; breaking right after the
            // remove keeps the iterator from advancing over the changed list.
            for (Iterator it = admins.iterator(); it.hasNext(); ) {
                TeamMember.Member admin = (TeamMember.Member) it.next();
                if (admin.passportId == member.passportId) {
                    admins.remove(admin);
                    break;
                }
            }
        }

        view.showSelection(visibleMembers, admins);
    }

    /**
     * Assumes members is already sorted so each group's members sit together, since a header is
     * added only when the group name differs from the previous member's. The master is skipped
     * entirely. For example, sorted pinyins "an", "bo", "bu" give visibleMembers [A header, an, B
     * header, bo, bu] and the index {A=0, B=2}.
     */
    public void buildGroupedList() {
        if (admins == null) {
            admins = new ArrayList();
        } else {
            admins.clear();
        }

        if (visibleMembers == null) {
            visibleMembers = new ArrayList();
        } else {
            visibleMembers.clear();
        }

        if (members == null) {
            return;
        }

        String lastItem = "";
        TeamMember.Member member;
        Map indexed = new HashMap();
        List otherList = new ArrayList();

        for (int i = 0, size = members.size(); i < size; i++) {
            member = (TeamMember.Member) members.get(i);
            member.itemType = 0;

            // Banned members get the fixed other label as both pinyin and group, and they are held
            // back to be appended after all lettered groups.
            if (member.isBanned) {
                member.setPinyin("其他");
                member.groupName = "其他";
                otherList.add(member);
            } else if (!member.isMaster()) {
                // Admins and already-checked members both count as selected, so selections made
                // with toggleMemberChecked survive a rebuild from filterMembers.
                if (member.isAdmin() || member.isChecked) {
                    member.isChecked = true;
                    admins.add(member);
                }
                if (member.getPinyin() == null || "".equals(member.getPinyin()) || member.isBanned) {
                    member.setDefaultPin();
                    member.groupName = "#";
                } else {
                    // 获取字符串中文字的拼音首字母
                    member.groupName = String.valueOf(member.getPinyin().charAt(0)).toUpperCase();
                }

                // lastItem starts empty, so the first non-banned member always gets a header.
                if (!member.groupName.equals(lastItem)) {
                    lastItem = member.groupName;
                    visibleMembers.add(new TeamMember.Member(101, lastItem));
                    indexed.put(member.groupName, visibleMembers.size() - 1);  //放入“小标题”所在的临时位置
                }

                visibleMembers.add(member);
            }
        }

        // Banned members are moved to the end of members as well, so members keeps the grouped
        // display's order; their header is not put into indexed.
        if (otherList.size() > 0) {
            members.removeAll(otherList);
            members.addAll(otherList);
            visibleMembers.add(new TeamMember.Member(101, "其他"));
            visibleMembers.addAll(otherList);
        }

        view.showIndex(indexed);
    }

    @Override
    public void loadMembers(long teamId) {
        // Only a reply with at least one member replaces members and refreshes the view; a reply
        // with no members leaves state unchanged and calls neither showMembers nor onLoadFinished.
        RequestController.INSTANCE.getTeamMember(teamId, false, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                TeamMember data = (TeamMember) res.data;
                if (data != null && data.members != null && data.members.size() > 0) {
                    members = data.members;
                    // setDefaultPin is called before sorting on members whose pinyin is empty or
                    // not letter-led, so loading mutates members.
                    for (Object o : data.members) {
                        TeamMember.Member m = (TeamMember.Member) o;
                        if (!isLetterLed(m.getPinyin())) {
                            m.setDefaultPin();
                        }
                    }
                    // Puts letter-led pinyin before all other values and compares two letter-led
                    // values ignoring case, so "alice" comes before "Bob". Equal pinyin, or two
                    // values that are not letter-led, compare as 0 and keep their order, since
                    // Collections.sort is stable.
                    Collections.sort(data.members, (TeamMember.Member left, TeamMember.Member right) -> {

                        if (TextUtils.equals(left.getPinyin(), right.getPinyin())) {
                            return 0;
                        }

                        boolean leftLetter = isLetterLed(left.getPinyin());
                        boolean rightLetter = isLetterLed(right.getPinyin());
                        if (!leftLetter || !rightLetter) {
                            return leftLetter == rightLetter ? 0 : (leftLetter ? -1 : 1);
                        }

                        return left.getPinyin().compareToIgnoreCase(right.getPinyin());
                    });
                    // 分组，添加字母索引列表
                    buildGroupedList();

                    view.showMembers(visibleMembers, admins);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Both failure paths show the error and then call onLoadFinished.
                view.showError(msg);
                view.onLoadFinished();
            }

            @Override
            public void onException(Throwable t, String response) {
                view.showError(TextUtils.isEmpty(response) ? "获取好友列表失败" : response);
                view.onLoadFinished();
            }
        });
    }

    @Override
    public void removeAdmin(int position) {
        // Here position indexes admins, not visibleMembers. The removed member's isChecked flag
        // and role are cleared, as is the flag of the visible row matched by passportId.
        if (position < 0 || admins == null || admins.size() <= position || visibleMembers == null) {
            return;
        }

        TeamMember.Member deletedMember = (TeamMember.Member) admins.remove(position);
        if (deletedMember != null) {
            deletedMember.isChecked = false;
            deletedMember.role = 0;
            for (Iterator it = visibleMembers.iterator(); it.hasNext(); ) {
                TeamMember.Member member = (TeamMember.Member) it.next();
                if (member.passportId == deletedMember.passportId) {
                    member.isChecked = false;
                    break;
                }
            }
        }
        view.showSelection(visibleMembers, admins);
    }

    @Override
    public void filterMembers(String key) {
        // The text is stored even when empty, and hasFilter then decides which list is built.
        filterText = key;

        if (hasFilter()) {
            applyFilter();
        } else {
            // Clearing the filter rebuilds the grouped list, which also rebuilds admins from
            // member flags; toggled selections remain because isChecked is set on the shared
            // member objects.
            buildGroupedList();
        }

        view.showMembers(visibleMembers, admins);
    }
}
