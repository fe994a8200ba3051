/*
 * Feeds message text into a local full-text search index and offers two ways to search one
 * conversation. init registers an ISearchBridge with SearchManager, and that bridge decides what
 * text each message gives the index; onLogin and onLogout pass session changes on to
 * SearchManager. Both search methods check their key and conversation id on the caller's thread.
 * They then run the SearchManager query inside a Task. Hits go through convertBIMSearchList, which
 * reloads each message from IMMsgDao and attaches keyword positions, before the result reaches the
 * callback.
 */
package com.bytedance.im.search.api;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.enums.BIMPullDirection;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.model.BIMGetMessageByTypeOption;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.inner.msg.BIMFileElement;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.search.ISearchBridge;
import com.bytedance.im.search.SearchManager;
import com.bytedance.im.search.api.model.BIMSearchMessageListResult;
import com.bytedance.im.search.api.model.BIMSearchMsgInfo;
import com.bytedance.im.search.api.model.BIMSearchPosition;
import com.bytedance.im.search.model.MessageMeta;
import com.bytedance.im.search.model.MessageResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;

public class BIMSearchExpandService implements ExpandService {
    private static final String TAG = "BIMSearchExpandService";

    @Override
    public void init(final Application application, IMAccessor imAccessor) {
        IMLog.i(TAG, "BIMSearchExpandService init()");
        // The anonymous bridge is where a Message is turned into searchable text; the
        // conversation-name and user-name lookups here always return empty strings.
        SearchManager.INSTANCE.init(application, new ISearchBridge() {
            @NotNull
            @Override
            public String getMsgSearchContent(@NotNull Message message) {
                //撤回
                if (message.isRecalled()) {
                    return "";
                }
                //删除
                if (message.getSvrStatus() != 0) {
                    return "";
                }
                if (message.isDeleted()) {
                    return "";
                }

                // The BIMMessage wrapper exposes the typed element, and each cast below relies on
                // that element matching the message type checked on the same branch.
                BIMMessage bimMessage = new BIMMessage(message);
                // Text messages give their body and file messages only their file name; every
                // other type gives an empty string.
                if (message.getMsgType() == MessageType.MESSAGE_TYPE_TEXT.getValue()) {
                    BIMTextElement textElement = (BIMTextElement) bimMessage.getElement();
                    return textElement.getText();
                } else if (message.getMsgType() == MessageType.MESSAGE_TYPE_FILE.getValue()) {
                    BIMFileElement fileElement = (BIMFileElement) bimMessage.getElement();
                    return fileElement.getFileName();
                }
                return "";
            }

            @NotNull
            @Override
            public String getSingleConversionName(@NotNull Conversation conversation) {
                return "";
            }

            @NotNull
            @Override
            public String getUserName(long uid) {
                return "";
            }
        });
    }

    @Override
    public void onConfigReady(String s) {

    }

    @Override
    public void onLogin(Application application, long uid) {
        IMLog.i(TAG, "BIMSearchExpandService onLogin()");
        SearchManager.INSTANCE.login();
    }

    @Override
    public void onLogout() {
        IMLog.i(TAG, "BIMSearchExpandService onLogout()");
        SearchManager.INSTANCE.logout();
    }

    @Override
    public void unInit(Application application) {

    }

    /**
     * Returns all hits in one conversation in a single list, with no paging. An empty key or
     * conversation id fails at once with BIM_PARAMETER_ERROR, and no task is queued. The search
     * and the DB reloads run in onRun, and onCallback delivers the converted list, which may be
     * empty.
     */
    public void searchLocalMessage(String key, String conversationId, BIMResultCallback<List<BIMSearchMsgInfo>> callback) {
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(key)) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        Task.execute(new ITaskRunnable<List<BIMSearchMsgInfo>>() {
            @Override
            public List<BIMSearchMsgInfo> onRun() {
                // The empty list made here is replaced by the search result on the next line; a
                // null result is still handled, because convertBIMSearchList turns null into an
                // empty list.
                List<MessageResult> resultList = new ArrayList<>();
                resultList = SearchManager.INSTANCE.searchMsgContact(key, conversationId);
                return convertBIMSearchList(key, resultList);
            }
        }, new ITaskCallback<List<BIMSearchMsgInfo>>() {
            @Override
            public void onCallback(List<BIMSearchMsgInfo> msgInfoList) {
                callback.onSuccess(msgInfoList);
            }
        });
    }

    /**
     * Paged search, filtered by message type and anchored on a message's creation time. It checks
     * its parameters the same way as searchLocalMessage. The page size is option.getLimit(), and
     * the result carries the first hit, a hasMore flag and the page.
     */
    public void searchLocalMessageWithMsgType(String key, String conversationId, BIMGetMessageByTypeOption option, BIMResultCallback<BIMSearchMessageListResult> callback) {
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(key)) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        Task.execute(new ITaskRunnable<BIMSearchMessageListResult>() {
            @Override
            public BIMSearchMessageListResult onRun() {
                // The direction picks the time window passed as the last two arguments. For DESC
                // it is 0 up to the anchor's createdTime, or Long.MAX_VALUE with no anchor.
                // Otherwise it is the anchor's createdTime, or 0 with no anchor, up to
                // Long.MAX_VALUE.
                boolean desc = option.getDirection() == BIMPullDirection.DESC;
                // A null type list leaves msgTypeList empty, and that empty list, not null, is
                // what gets passed to the search.
                List<Integer> msgTypeList = new ArrayList<>();
                if (option.getMessageTypeList() != null) {
                    for (BIMMessageType type : option.getMessageTypeList()) {
                        msgTypeList.add(type.getValue());
                    }
                }

                List<MessageResult> resultList;
                if (desc) {
                    long time = option.getAnchorMessage() != null ? option.getAnchorMessage().getCreatedTime() : Long.MAX_VALUE;
                    resultList = SearchManager.INSTANCE.searchMsgByType(key, msgTypeList, conversationId, true, option.getLimit(), 0, time);
                } else {
                    long time = option.getAnchorMessage() != null ? option.getAnchorMessage().getCreatedTime() : 0;
                    resultList = SearchManager.INSTANCE.searchMsgByType(key, msgTypeList, conversationId, false, option.getLimit(), time, Long.MAX_VALUE);
                }
                List<BIMSearchMsgInfo> msgInfoList = convertBIMSearchList(key, resultList);
                // first is the first converted hit, or null when no hit made it through
                // conversion.
                BIMSearchMsgInfo first = null;
                if (msgInfoList.size() > 0) {
                    first = msgInfoList.get(0);
                }
                // hasMore is true only when the converted page is exactly full: a limit of 20 with
                // 20 hits gives true, and 19 gives false. Conversion drops hits whose message is
                // no longer in the DB, so a full search page can still report false.
                boolean hasMore = option.getLimit() == msgInfoList.size();
                return new BIMSearchMessageListResult(first, hasMore, msgInfoList);
            }
        }, new ITaskCallback<BIMSearchMessageListResult>() {
            @Override
            public void onCallback(BIMSearchMessageListResult msgInfoList) {
                if (callback != null) {
                    callback.onSuccess(msgInfoList);
                }
            }
        });
    }

    /**
     * Turns search hits into BIMSearchMsgInfo entries in the same order. Each hit's message id is
     * looked up through IMMsgDao, and hits whose message is not found are skipped. The content is
     * the indexed content from MessageMeta, not re-read from the message. A null resultList gives
     * an empty list, never null.
     */
    private List<BIMSearchMsgInfo> convertBIMSearchList(String key, List<MessageResult> resultList) {
        List<BIMSearchMsgInfo> msgInfoList = new ArrayList<>();
        if (resultList != null) {
            for (MessageResult result : resultList) {
                MessageMeta messageMeta = result.getMessage();
                Message msg = IMMsgDao.getMsg(messageMeta.getMessage_id());

                if (msg != null) {
                    BIMMessage bimMessage = new BIMMessage(msg);

                    List<Pair<Integer, Integer>> keyWordsPos = result.getKeyWordsPos();
                    List<BIMSearchPosition> posList = new ArrayList<>();

                    // Each keyword Pair becomes a BIMSearchPosition from its first and second
                    // values as they are. A null or empty position list leaves posList empty, so
                    // every entry gets a non-null list.
                    if (keyWordsPos != null && !keyWordsPos.isEmpty()) {
                        for (Pair<Integer, Integer> range : keyWordsPos) {
                            BIMSearchPosition position = new BIMSearchPosition(range.getFirst(), range.getSecond());
                            posList.add(position);
                        }
                    }
                    BIMSearchMsgInfo msgInfo = new BIMSearchMsgInfo(key, messageMeta.getContent(), posList, bimMessage);
                    msgInfoList.add(msgInfo);
                }
            }
        }
        return msgInfoList;
    }

}
