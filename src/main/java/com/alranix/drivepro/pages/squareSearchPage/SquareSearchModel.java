/*
 * Model behind square search. It pages keyword search results through RequestController, keeps
 * each user's recent search words in PreviewDataCache, and toggles likes optimistically.
 * searchSquare accumulates results in dynamics and tracks paging in offsetId and hasMore, handing
 * the whole list to the view after each response. clearResults resets paging, cancels the tracked
 * search and empties the list.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ApplyToJoinTeam;
import com.alranix.drivepro.model.SquareRes;

import java.util.ArrayList;
import java.util.List;

import app.env.PreviewDataCache;
import app.session.AccountManager;

public class SquareSearchModel implements SquareSearchModelApi {
    /**
     * Cursor returned by the last response and sent with the next page request; null asks for the
     * first page.
     */
    private String offsetId;
    /**
     * 1 while the server reports more pages; 0 makes a non-clearing searchSquare stop before
     * sending any request.
     */
    private int hasMore = 1;
    private SquareSearchPresenterView view;
    private List dynamics;

    private HttpTracker tracker;


    public SquareSearchModel(SquareSearchPresenterView view) {
        this.view = view;
    }

    /**
     * Keeps at most ten words, newest first, with no duplicates. A repeated word is removed and
     * re-added at the front; otherwise a full list of ten drops its last word before the insert,
     * so it stays at ten.
     */
    private void saveRecentSearch(String word) {
        if (word == null || word.trim().isEmpty())  return;
        // Stored under a key suffixed with the user id, so each account has its own history.
        String json = PreviewDataCache.getInstance().getData(SQUARE_RECENT_SEARCH_KEY_WORDS + AccountManager.getInstance().getUserId());
        List list;
        if (json != null && !json.isEmpty()) {
            list = GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<String>>() {}.getType());
        } else {
            list = null;
        }
        if (list == null) {
            list = new ArrayList();
        } else {
            list.remove(word);
            if (list.size() >= 10) {
                list.remove(list.size() - 1);
            }
        }
        list.add(0, word);
        json = GsonHelper.getInstance().toJson(list);
        PreviewDataCache.getInstance().saveData(SQUARE_RECENT_SEARCH_KEY_WORDS + AccountManager.getInstance().getUserId(), json);
    }

    @Override
    public void searchSquare(final boolean clear, int size, final String word) {
        if (word == null) {
            return;
        }
        if (dynamics == null) {
            dynamics = new ArrayList();
        }
        // A fresh search resets paging and records the word; a load-more call is refused once
        // hasMore is 0 and disables further load-more in the view.
        if (clear) {
            offsetId = null;
            hasMore = 1;
            saveRecentSearch(word);
        } else {
            if (hasMore == 0) {
                view.setLoadMoreEnabled(false);
                return;
            }
        }

        // The tracker is kept so clearResults can cancel this request.
        tracker = RequestController.INSTANCE.searchSquare(offsetId, size, word, new HttpCallback() {

            @Override
            public void onSuccess(ESResponse response, boolean isLocalCache) {
                // Old results are cleared when the response arrives rather than when the request
                // is sent, so they stay visible until the new first page arrives.
                if (clear) {
                    dynamics.clear();
                }
                SquareRes squareRes = (SquareRes) response.data;
                // Paging state is updated even when dataList is empty, so a final empty page still
                // sets hasMore.
                if (squareRes != null){
                    offsetId = squareRes.offsetId;
                    hasMore = squareRes.hasMore;
                }
                if (squareRes != null && squareRes.dataList != null && !squareRes.dataList.isEmpty()) {
                    dynamics.addAll(squareRes.dataList);
                    for (SquareRes.Dynamic dynamic : squareRes.dataList) {
                        String highlightTitle = dynamic.getDynamicContent().highlightTitle;
                        // Rewrites the server's highlight tags into font tags coloured #F88806;
                        // e.g. "a <highlight>b</highlight>" becomes "a <font
                        // color='#F88806'>b</font>".
                        String processedText = highlightTitle.replaceAll("<highlight>", "<font color='#F88806'>")
                                .replaceAll("</highlight>", "</font>");
                        dynamic.getDynamicContent().highlightTitle = processedText;
                    }
                }
                view.showResults(dynamics, false);
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 5016 empties the list whatever the value of clear, and reports through
                // showErrorMessage instead of showResults. Other failures toast the message and
                // show the list again, emptied only for a fresh search.
                if (code == 5016) {
                    dynamics.clear();
                    view.showErrorMessage(code, message);
                } else {
                    view.showToast(message);
                    if (clear) {
                        dynamics.clear();
                    }
                    view.showResults(dynamics, false);
                }
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                view.showToast(msg == null ? "网络异常，请稍后重试" : msg);
                if (clear) {
                    dynamics.clear();
                }
                view.showResults(dynamics, false);
            }
        });
    }

    @Override
    public void applyToGroup(long id) {
        view.showLoading(null);
        RequestController.INSTANCE.applyToJoinTeam(1, id, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isLocalCache) {
                view.dismissLoading();
                Object data = response.data;

                if (data != null && ((ApplyToJoinTeam) data).status == 1) {
                    view.showToast("加入成功");
                } else {
                    view.showToast("已发出申请，待群主审核");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                view.dismissLoading();
                view.showToast(message);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                view.dismissLoading();
                view.showToast(msg == null ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    /**
     * Flips isLiked on every dynamic whose desc id matches, moves likedCount with it, then
     * refreshes the view. It returns the new state of the last match, or 0 when nothing matches.
     * E.g. isLiked 0 with likedCount 5 becomes 1 and 6, and a second call restores 0 and 5.
     */
    private int toggleLike(String id) {
        if (id == null || id.isEmpty()) {
            return 0;
        }
        if (dynamics == null || dynamics.isEmpty()) {
            return 0;
        }
        int isLiked = 0;
        for (SquareRes.Dynamic dynamic : (List<SquareRes.Dynamic>) dynamics) {
            if (id.equals(dynamic.getDynamicDesc().id)) {
                isLiked = dynamic.getDynamicDesc().isLiked == 0 ? 1 : 0;
                dynamic.getDynamicDesc().isLiked = isLiked;
                if (dynamic.getDynamicDesc().isLiked == 0) {
                    dynamic.getDynamicDesc().likedCount--;
                } else {
                    dynamic.getDynamicDesc().likedCount++;
                }
            }
        }
        view.showResults(dynamics, false);
        return isLiked;
    }

    @Override
    public void likeDynamic(final String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        if (dynamics == null || dynamics.isEmpty()) {
            return;
        }
        // The local state changes before the request is sent. like != 0 asks the server to like,
        // and both failure paths call toggleLike again to undo the change.
        int like = toggleLike(id);
        RequestController.INSTANCE.switchSquareDynamicLike(like != 0, id, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isLocalCache) {

            }

            @Override
            public void onFailure(int code, String message) {
                view.showToast(message);
                toggleLike(id);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                view.showToast(msg == null ? "网络异常，请稍后重试" : msg);
                toggleLike(id);
            }
        });
    }


    final static String SQUARE_RECENT_SEARCH_KEY_WORDS = "SQUARE_RECENT_SEARCH_KEY_WORDS_";


    @Override
    public void clearHistory() {
        PreviewDataCache.getInstance().removeData(SQUARE_RECENT_SEARCH_KEY_WORDS + AccountManager.getInstance().getUserId());
        view.showHotWords(null);

    }

    @Override
    public void loadHotWords() {
        // Reads the same entry that saveRecentSearch writes, so the words shown are this user's
        // recent searches; nothing is shown when the entry is absent or empty.
        String json = PreviewDataCache.getInstance().getData(SQUARE_RECENT_SEARCH_KEY_WORDS + AccountManager.getInstance().getUserId());
        if (json != null && !json.isEmpty()) {
            List list = GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<String>>() {}.getType());
            if (list != null && !list.isEmpty()) {
                view.showHotWords(list);
            }
        }
    }


    @Override
    public void clearResults() {
        // Resets paging as a fresh search does, then cancels the tracked request before emptying
        // the list. showResults gets true here, while every other call in this class passes false.
        offsetId = null;
        hasMore = 1;
        if (view != null) {

            view.finishLoading();
        }


        if (tracker != null) {

            HttpController.INSTANCE.cancelRequest(tracker);
        }


        if (dynamics != null) {
            dynamics.clear();
        }


        if (view != null) {
            view.showResults(dynamics, true);
        }
    }

}
