/*
 * Fetches friends, sorts them by pinyin and builds a display list with a header row before each
 * initial-letter group, then reports the results to a FriendListView; banned friends go under a
 * last "其他" header. loadFriends fills friends, sortFriends orders that list in place, and regroup
 * rebuilds groupedFriends, checkedCount and a group index. toggleChecked and addSelectedToTeam
 * read groupedFriends, so they need a successful load first. filterFriends keeps the last keyword,
 * so each regroup shows that keyword's results again.
 */
package app.friends;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CountRes;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.MyFriendRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FriendListPresenter implements FriendListController {
    private FriendListView view;
    /**
     * Flat friend list from the last non-null response, sorted in place, with no header rows.
     */
    private List friends;

    public FriendListPresenter(FriendListView view) {
        this.view = view;
    }

    private final Pattern letterPattern = Pattern.compile("^[A-Za-z].*");

    /**
     * Keys that start with a letter come first and are compared case-insensitively; empty or
     * non-letter keys sort after them, tie with each other and get setDefaultPin. Example: "zhang"
     * against "8abc" returns -1.
     */
    private int compareByPinyin(FriendInfo friend, FriendInfo friend2) {
        if (friend.getPinyin().equals(friend2.getPinyin())) {
            return 0;
        }
        if (friend.getPinyin().length() == 0 || !letterPattern.matcher(friend.getPinyin()).matches()) {
            friend.setDefaultPin();
            return friend2.getPinyin().length() == 0 || !letterPattern.matcher(friend2.getPinyin()).matches() ? 0 : 1;
        } else if (friend2.getPinyin().length() == 0 || !letterPattern.matcher(friend2.getPinyin()).matches()) {
            friend2.setDefaultPin();
            return -1;
        } else {
            return friend.getPinyin().compareToIgnoreCase(friend2.getPinyin());
        }
    }

    @Override
    public void toggleChecked(long passportId) {
        // An empty list or a non-positive id returns without notifying the view.
        if (groupedFriends == null || groupedFriends.size() <= 0 || passportId <= 0) {
            return;
        }

        for (FriendInfo friendInfo : (List<FriendInfo>) groupedFriends) {
            // item type 101 marks a group header row
            if (friendInfo.itemType == 101) {
                continue;
            }
            // Only the first matching friend row flips, because of the break.
            if (passportId == friendInfo.passportId) {
                friendInfo.isChecked = !friendInfo.isChecked;
                if (friendInfo.isChecked) {
                    // checkedCount moves only by one toggle at a time. regroup() recounts it.
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                break;
            }
        }

        view.showSelection(groupedFriends, checkedCount);
    }

    @Override
    public void loadFriends(int orderBy, long teamId) {
        RequestController.INSTANCE.getMyFriends(orderBy, teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isIntercepted) {
                // data may be a MyFriendRes wrapper or the list itself; a null payload leaves
                // friends at its previous value.
                Object res = response.data;
                if (res != null) {
                    if (res instanceof MyFriendRes) {
                        friends = ((MyFriendRes) res).getList();
                    } else {
                        friends = (List) res;
                    }
                }
                // An empty result reports null with count 0 and does not rebuild groupedFriends.
                if (friends == null || friends.size() <= 0) {
                    view.showFriends(null, 0);
                    return;
                }

                // Grouping opens a new header only when the initial changes, so sorting must come
                // first.
                sortFriends();
                regroup();
            }

            @Override
            public void onFailure(int requestId, String error) {
                view.showLoadError(error);
            }

            @Override
            public void onException(Throwable ex, String message) {
                view.showLoadError(TextUtils.isEmpty(message) ? "获取好友列表失败" : message);
            }
        });
    }

    @Override
    public void loadApplyCount() {
        RequestController.INSTANCE.getFriendApplyCount(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isIntercepted) {
                // A missing count shows 0; failures and exceptions are ignored.
                CountRes data = (CountRes) response.data;
                view.showApplyCount(data == null ? 0 : data.count);
            }

            @Override
            public void onFailure(int requestId, String error) {
            }

            @Override
            public void onException(Throwable ex, String message) {
            }
        });
    }

    /**
     * Display list of header rows (itemType 101) and friend rows; one instance is cleared,
     * refilled and handed to the view.
     */
    private List groupedFriends;
    private int checkedCount = 0;

    /**
     * Rebuilds groupedFriends from the sorted friends. Example: pinyins an, bei, bo give [header
     * A, an, header B, bei, bo] and a group index {A=0, B=2}; the 其他 header is not indexed.
     */
    public void regroup() {
        if (groupedFriends == null) {
            groupedFriends = new ArrayList();
        } else {
            groupedFriends.clear();
        }
        // Selection flags on the friend objects are kept, so the count is rebuilt from them.
        checkedCount = 0;
        Map groupIndex = new HashMap();

        List othersGroup = new ArrayList();
        FriendInfo curFriend;
        String groupName = "";
        for (Object friend : friends) {
            curFriend = (FriendInfo) friend;

            // 0 is a friend row, 101 a group header row
            curFriend.itemType = 0;
            if (curFriend.isChecked) {
                checkedCount++;
            }
            // Banned friends are collected apart and appended after all letter groups under one
            // header.
            if (curFriend.isBanned) {
                curFriend.setPinyin("其他");
                curFriend.groupName = "其他";
                othersGroup.add(curFriend);
            } else {
                if (curFriend.getPinyin().length() == 0 || "#".equals(curFriend.getPinyin()) || curFriend.isBanned) {
                    curFriend.setDefaultPin();
                    curFriend.groupName = "#";
                } else {
                    curFriend.groupName = String.valueOf(curFriend.getPinyin().charAt(0)).toUpperCase();
                }
                if (!curFriend.groupName.equals(groupName)) {
                    groupName = curFriend.groupName;
                    groupedFriends.add(new FriendInfo(101, groupName));
                    groupIndex.put(curFriend.groupName, groupedFriends.size() - 1);
                }

                groupedFriends.add(curFriend);
            }
        }

        if (othersGroup.size() > 0) {
            groupedFriends.add(new FriendInfo(101, "其他"));
            groupedFriends.addAll(othersGroup);
        }

        // Reapplies the last keyword, so an active search is refreshed instead of being replaced
        // by the full list.
        filterFriends(keyword);
        view.showGroupIndex(groupIndex);
    }

    public void sortFriends() {
        Collections.sort(friends, (f1, f2) -> compareByPinyin((FriendInfo) f1, (FriendInfo) f2));
    }

    @Override
    public void addSelectedToTeam(long teamId) {
        // Builds a comma-separated list of checked ids; for example, 12 and 345 give "12,345,"
        // before the trailing comma is removed.
        StringBuilder teamMemberIds = new StringBuilder();
        for (FriendInfo friendInfo : (List<FriendInfo>) groupedFriends) {
            if (friendInfo.isChecked) {
                teamMemberIds.append(friendInfo.passportId).append(",");
            }
        }

        // Any id plus its comma is at least two characters, so this returns without a request only
        // when nothing is checked.
        if (teamMemberIds.length() <= 1) {
            return;
        }
        view.showLoading("添加中...");

        teamMemberIds.deleteCharAt(teamMemberIds.length() - 1);

        RequestController.INSTANCE.addFriendToTeam(teamId, teamMemberIds.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isIntercepted) {
                view.dismissLoading();
                view.onTeamAdded();
            }

            @Override
            public void onFailure(int requestId, String error) {
                view.dismissLoading();
                view.showToast(error);
            }

            @Override
            public void onException(Throwable ex, String message) {
                view.dismissLoading();
                view.showToast(TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message);
            }
        });
    }

    private String keyword;

    @Override
    public void filterFriends(String keyword) {
        this.keyword = keyword;
        List searchResults = new ArrayList();
        if (keyword == null || keyword.length() == 0) {
            // The count is the size of the flat friends list, so header rows are not counted.
            view.showFriends(groupedFriends, friends == null ? 0 : friends.size());
            return;
        }

        // Case-insensitive substring match on name over the flat list, so results hold no headers
        // and null names never match.
        if (friends != null && friends.size() != 0) {
            for (Object friend : friends) {
                if (((FriendInfo) friend).name != null && ((FriendInfo) friend).name.toLowerCase().contains(keyword.toLowerCase())) {
                    searchResults.add((FriendInfo) friend);
                }
            }
        }

        view.showSearchResults(searchResults, keyword);
    }
}
