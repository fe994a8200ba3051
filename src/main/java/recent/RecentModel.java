/*
 * Loads the user's recent-file records, lays them out with date headers, and handles selection and
 * deletion. recents holds the records as received. displayList holds the same record objects, with
 * a Recent(101, date) header inserted wherever the date changes. Selection flags live on the
 * shared record objects, so both lists see them. Loading fills recents and builds displayList,
 * deletion either empties both lists or rebuilds displayList from the unselected records, and
 * every result goes to a RecentView.
 */
package recent;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.recent.Recent;
import com.alranix.drivepro.model.recent.RecentData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.env.FileUrls;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.TimeFormatter;

public class RecentModel implements RecentPresenter {

    /**
     * Records as received from the server, without headers; the list is emptied in place rather
     * than replaced.
     */
    List recents = new ArrayList();
    /**
     * The list the view is given: item-type 101 headers, each followed by its itemType 0 records.
     */
    List displayList = new ArrayList();

    RecentView view;

    public RecentModel(RecentView view) {
        this.view = view;
    }

    /**
     * Empties the existing lists in place, so a list reference already handed to the view sees the
     * change; a list is created only when it is null.
     */
    private void clearLists() {
        if (recents == null) {
            recents = new ArrayList();
        } else {
            recents.clear();
        }
        if (displayList == null) {
            displayList = new ArrayList();
        } else {
            displayList.clear();
        }
    }

    @Override
    public void deleteRecords(boolean permanently, final boolean clear) {
        if (displayList != null && displayList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // With clear set, no ids are gathered and an empty id string is sent with the clear
            // flag; otherwise only selected record rows with a non-empty id are sent.
            if (!clear) {
                for (Recent recent : (List<Recent>) displayList) {
                    if (recent.isSelected && recent.itemType == 0 && recent.id != null && recent.id.length() > 0) {
                        stringBuilder.append(recent.id).append(",");
                    }
                }
                // Nothing appended means no request and no feedback; any appended id adds at least
                // one character plus a comma.
                if (stringBuilder.length() <= 1) {
                    return;
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            view.showLoading(null);
            RequestController.INSTANCE.deleteRecentRecord(permanently, stringBuilder.toString(), clear, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean isCacheData) {
                    view.dismissLoading();

                    // A clear empties both lists and resets the selection; a selective delete
                    // rebuilds the display from what remains.
                    if (clear) {
                        clearLists();
                        view.updateSelection(displayList, 0, false);
                    } else {
                        refreshAfterDelete();
                    }
                }

                @Override
                public void onException(Throwable t, String message) {
                    view.dismissLoading();
                    view.showToast(TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    view.dismissLoading();
                    view.showToast(message);
                }
            });
        }
    }

    @Override
    public void selectAll(boolean isSelected) {
        if (recents == null || recents.size() <= 0 || displayList == null) {
            return;
        }
        // Only record rows change, so headers never count as selected; the reported count is
        // recents.size() when selecting and 0 otherwise.
        for (Recent recent : (List<Recent>) displayList) {
            if (recent.itemType == 0) {
                recent.isSelected = isSelected;
            }
        }
        view.updateSelection(displayList, isSelected ? recents.size() : 0, isSelected);
    }

    /**
     * Needs the account's teams; with none, it returns without clearing displayList or calling the
     * view.
     */
    public void buildDisplayList() {
        List teams = AccountManager.getInstance().getTeams();
        if (teams == null || teams.size() < 1) {
            return;
        }
        displayList.clear();
        String date = "";
        // A header is inserted on each change of date, so records of one day that are not adjacent
        // get one header per run. For example, dates today, today, yesterday give a header, two
        // records, a header and one record.
        for (Recent recent : (List<Recent>) recents) {
            for (Team team : (List<Team>) teams) {
                // Team name and icon come from the first team with the same quqiId; without a
                // match, they stay as they were.
                if (team.quqiId == recent.quqiId) {
                    recent.teamIcon = team.avatarUrl;
                    recent.setTeamName(team.name);
                    break;
                }
            }
            // The formatted day is stored on the record, and refreshAfterDelete later reuses it to
            // rebuild headers without formatting again.
            recent.date = TimeFormatter.formatRelativeDay(recent.browseTime);
            recent.itemType = 0;
            if (!date.equals(recent.date)) {
                date = recent.date;
                // item type 101: date section header
                displayList.add(new Recent(101, date));
            }

            // Images get a thumbnail URL built from quqiId and nodeId; other types get an empty
            // icon URL and a video flag.
            if (FileTypeSets.isImageType(recent.fileType)) {
                recent.isImg = true;
                recent.iconUrl = FileUrls.getThumbnailUrl(recent.quqiId, recent .nodeId);
            } else {
                recent.isVideo = FileTypeSets.isVideoType(recent.fileType);
                recent.iconUrl = "";
            }
            recent.iconDefault = FileIcons.iconForTypeName(recent.fileType);
            recent. version = 1;
            displayList. add(recent);
        }
        view.showRecents(displayList);
    }

    /**
     * Drops the selected records from recents and rebuilds displayList with headers from the
     * stored dates, without looking teams up again.
     */
    public void refreshAfterDelete() {
        if (displayList != null) {
            displayList.clear();
        } else {
            displayList = new ArrayList();
        }
        if (recents == null) {
            view.updateSelection(displayList, 0, false);
            return;
        }
        String date = "";
        Iterator<Recent> iterator = recents.listIterator();
        while (iterator.hasNext()) {
            Recent recent = iterator.next();
            if (recent.isSelected) {
                // Removal goes through the iterator, so recents can shrink during the walk.
                iterator.remove();
            } else {
                if (!date.equals(recent.date)) {
                    date = recent.date;
                    displayList.add(new Recent(101, date));
                }
                displayList.add(recent);
            }
        }
        view.updateSelection(displayList, 0, false);
    }

    @Override
    public void loadRecents(boolean clear) {
        // The clear flag is only passed on to the request; both lists are emptied on every
        // successful reply.
        RequestController.INSTANCE.getRecent(clear, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                RecentData data = (RecentData) response.data;

                clearLists();
                // A missing or empty reply shows the now-empty recents list instead of building
                // headers.
                if (data == null || data.recents == null || data.recents.isEmpty()) {
                    view.showRecents(recents);
                } else {
                    recents.addAll(data.recents);
                    buildDisplayList();
                }
            }

            @Override
            public void onException(Throwable t, String message) {
                view.showLoadError(message == null ? "获取失败" : message);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                view.showLoadError(message);
            }
        });
    }

    @Override
    public void toggleSelect(int position) {
        // The position indexes displayList, with headers included.
        if (displayList == null || displayList.size() <= position) {
            return;
        }
        Recent recent = (Recent) displayList.get(position);
        recent.isSelected = !recent.isSelected;

        int selectedCount = 0;
        // Only selected record rows are counted, and all-selected means the count equals
        // recents.size(). For example, with three records of which two are selected, toggling the
        // third gives 3 and true.
        for (Recent r : (List<Recent>) displayList) {
            if (r.isSelected && r.itemType == 0) {
                ++selectedCount;
            }
        }
        view.updateSelection(displayList, selectedCount, selectedCount == recents.size());
    }
}
