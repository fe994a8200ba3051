/*
 * Carries out the square operations by sending requests through RequestController.INSTANCE and
 * pushing results back to a SquareView. The presenter owns one growing list of dynamics, which
 * loads, deletes and likes change and then hand back whole to the view. Paging state (offsetId,
 * hasMore, tagId) and marker-insertion state (alternate, tailCount) persist across calls: a
 * refresh rewinds them and a load-more continues from them. Likes are applied locally first and
 * reverted if the request fails or throws.
 */
package app.square;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ApplyToJoinTeam;
import com.alranix.drivepro.model.SquareRes;

import java.util.ArrayList;
import java.util.List;

public class SquarePresenterImpl implements SquarePresenter {
    /**
     * Created on the first loadDynamics call and never replaced afterward; while it is null,
     * deleteDynamic and likeDynamic return early.
     */
    private List<SquareRes.Dynamic> dynamics;
    /**
     * Cursor taken from the last page response and sent with the next request; a refresh sends
     * null.
     */
    private String offsetId;
    /**
     * A value of 0 makes a load-more call setHasMore(false) and return without sending a request.
     */
    private int hasMore = 1;
    /**
     * Passed to each inserted 10005 item and flipped after every insertion, so consecutive markers
     * carry opposite values.
     */
    private boolean alternate = true;
    /**
     * Number of entries after the last inserted marker, so the next page places its first marker
     * after 10 - tailCount more entries; kept within 0..10.
     */
    private int tailCount = 0;
    /**
     * Tag of the latest request; on refresh it is compared with the new tag to decide whether the
     * view must be cleared before data arrives.
     */
    private int tagId;
    private final SquareView view;

    public SquarePresenterImpl(SquareView view) {
        this.view = view;
    }

    @Override
    public void deleteDynamic(int dynamicId) {
        // dynamicId is used as a position in the list; a negative or out-of-range position, or a
        // call before any load, is ignored.
        if (dynamicId < 0 || dynamics == null || dynamics.isEmpty() || dynamics.size() <= dynamicId) return;
        // Only items of type 10005 are removed; any other entry at that position stays, and the
        // view is not refreshed.
        if (dynamics.get(dynamicId).itemType == 10005) {
            dynamics.remove(dynamicId);
            view.showDynamics(dynamics);
        }
    }

    @Override
    public void applyToJoinTeam(int teamId, long dynamicId) {
        // Each of the three callbacks below dismisses this indicator.
        view.showLoading(null);
        RequestController.INSTANCE.applyToJoinTeam(teamId, dynamicId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.dismissLoading();
                // Status 1 is shown as an immediate join; any other status, or missing data, is
                // shown as an application awaiting the group owner's review.
                if (response.data != null && ((ApplyToJoinTeam) response.data).status == 1) {
                    view.showToast("加入成功");
                } else {
                    view.showToast("已发出申请，待群主审核");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.dismissLoading();
                // Falls back to a generic network-error text when the exception carries no
                // message.
                view.showToast(msg != null ? msg : "网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void loadDynamics(boolean isRefresh, int tagId) {
        if (dynamics == null) {
            dynamics = new ArrayList<>();
        }
        // A refresh rewinds paging and marker state before the request, but the list itself is
        // emptied only in onSuccess, so a failed refresh re-shows the old entries.
        if (isRefresh) {
            alternate = true;
            tailCount = 0;
            offsetId = null;
            hasMore = 1;
            // this.tagId still holds the previous tag here, so the view is cleared at once only
            // when switching to a different tag while entries are shown.
            if (this.tagId != tagId && !this.dynamics.isEmpty()) {
                view.clearDynamics();
            }
        } else {
            if (hasMore == 0) {
                view.setHasMore(false);
                return;
            }
        }
        // Stored before the request, so the next refresh compares against the tag most recently
        // requested, even if that request failed.
        this.tagId = tagId;
        RequestController.INSTANCE.getSquareDynamicList(offsetId, tagId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // Reset again together with the list clear, so marker counting restarts from the
                // first entry of the refreshed data.
                if (isRefresh) {
                    alternate = true;
                    tailCount = 0;
                    dynamics.clear();
                }
                SquareRes res = (SquareRes) response.data;
                // A null body keeps the previous cursor and hasMore, so the next load-more sends
                // the same offsetId again.
                if (res != null) {
                    offsetId = res.offsetId;
                    hasMore = res.hasMore;
                }
                if (res != null && res.dataList != null && !res.dataList.isEmpty()) {
                    // Insert a type-10005 item after every ten entries, counting on from the previous page
                    int index = 0;
                    int lastStrategyIdx = -1;
                    // With tailCount 3 left from the previous page, the first marker goes at index
                    // 7, so entries 0..6 complete the earlier run of ten.
                    int insetNextStrategy = 10 - tailCount;
                    // size() is read on every pass, so inserted markers lengthen the walk; each
                    // insertion shifts later entries right, which is why the next target adds 11.
                    // For 25 entries and tailCount 0, markers land at 10 and 21, the list grows to
                    // 27, and tailCount becomes 27 - 1 - 21 = 5.
                    while (index < res.dataList.size()) {
                        if (index == insetNextStrategy) {
                            res.dataList.add(insetNextStrategy, new SquareRes.Dynamic(alternate, 10005));
                            alternate = !alternate;
                            lastStrategyIdx = index;
                            insetNextStrategy = insetNextStrategy + 10 + 1;
                        }
                        index++;
                    }
                    // If no marker landed in this page, lastStrategyIdx stays -1 and the whole page
                    // is added to the earlier tail.
                    tailCount = lastStrategyIdx < 0 ? tailCount + res.dataList.size() : res.dataList.size() - 1 - lastStrategyIdx;
                    // Any value outside 0..10 restarts the count at 0.
                    tailCount = tailCount >= 0 && tailCount <= 10 ? tailCount : 0;
                    // The page, now holding its markers, is appended after earlier pages.
                    dynamics.addAll(res.dataList);
                }
                // Called even when the page added nothing, so the view gets a callback on every
                // successful response.
                view.showDynamics(dynamics);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
                // The unchanged list is re-sent on failure too, so every answered request ends
                // with showDynamics.
                view.showDynamics(dynamics);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.showToast(msg != null ? msg : "网络异常，请稍后重试");
                view.showDynamics(dynamics);
            }
        });
    }

    @Override
    public void loadRecommendTeams() {
        // Failures and exceptions are ignored, and the view is not told about them.
        RequestController.INSTANCE.getRecommendTeams(0, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // The response data is cast unchecked to a raw List and passed straight to the
                // view.
                view.showRecommendTeams((List) response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    @Override
    public void likeDynamic(String dynamicId) {
        // Requires a non-empty id and a loaded list; otherwise neither a local change nor a
        // request happens.
        if (dynamicId == null || dynamicId.isEmpty() || dynamics == null || dynamics.isEmpty()) return;
        // The like is applied locally before the request, and its new state (1 liked, 0 not) sets
        // the request flag.
        int likeCode = toggleLike(dynamicId);
        // If no entry matched, toggleLike returns 0 and the request is still sent, with false.
        RequestController.INSTANCE.switchSquareDynamicLike(likeCode != 0, dynamicId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {

            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
                // Toggling again restores the state and count changed before the request.
                toggleLike(dynamicId);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.showToast(msg != null ? msg : "网络异常，请稍后重试");
                toggleLike(dynamicId);
            }
        });
    }

    @Override
    public void loadTags() {
        // Failures are ignored here too; the tag list reaches the view only on success.
        RequestController.INSTANCE.getSquareTags(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.showTags((List) response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    // Flips the like state of the matching dynamics locally and returns the new state
    private int toggleLike(String dynamicId) {
        if (dynamicId == null || dynamicId.isEmpty() || dynamics == null || dynamics.isEmpty()) return 0;
        // Stays 0 when no entry matches.
        int liked = 0;
        // Every entry with a matching id is flipped, not just the first; the returned value comes
        // from the last match.
        for (SquareRes.Dynamic dynamic : dynamics) {
            if (dynamicId.equals(dynamic.getDynamicDesc().id)) {
                liked = dynamic.getDynamicDesc().isLiked == 0 ? 1 : 0;
                dynamic.getDynamicDesc().isLiked = liked;
                // The count follows the flag: isLiked 0 with likedCount 4 becomes isLiked 1 with
                // likedCount 5, and the reverse subtracts one.
                if (dynamic.getDynamicDesc().isLiked == 0) {
                    dynamic.getDynamicDesc().likedCount--;
                } else {
                    dynamic.getDynamicDesc().likedCount++;
                }
            }
        }
        // Refreshes the view even when nothing matched.
        view.showDynamics(dynamics);
        return liked;
    }
}
