/*
 * Fetches the team list through the shared RequestController and turns each HTTP outcome into
 * exactly one call on the TeamListCallback given at construction. A response with null data counts
 * as a failure, so the success path always receives a non-null list.
 */
package app.teamlist;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;

import java.util.List;

public class TeamListFetcherImpl implements TeamListFetcher {
    TeamListCallback callback;

    public TeamListFetcherImpl(TeamListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadTeamList() {
        RequestController.INSTANCE.getTeamList(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCache) {
                // Cached and network responses take the same path, because the cache flag plays no
                // part in the outcome.
                if (res.data == null) {
                    callback.onLoadFailed("获取数据失败");
                } else {
                    List teamsList = (List) res.data;
                    callback.onLoadSuccess(teamsList);

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onLoadFailed(msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                // Only the exception path swaps in a fixed message for a null msg; onFailure
                // forwards msg as it is.
                callback.onLoadFailed(msg == null ? "获取数据失败" : msg);
            }
        });
    }
}
