/*
 * Pulls one conversation's messages from the server page by page, moving toward older messages,
 * and saves each page into the local message store. A caller starts with either pull method, which
 * records the conversation in fields and sends the request. handleResponse adds the page size to a
 * running count and, while that count is below the target total and the server reports more, sends
 * the next pull anchored at the page's first element. Each page is saved on a background task, and
 * the listener hears from the first page only. On the final page, when reporting is on, messages
 * that were absent before saving and fall in the checked index range are counted and reported as
 * repaired.
 */
package com.bytedance.im.core.repair.handler;

import android.text.TextUtils;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.link.handler.NewMsgNotifyHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.proto.ClientMetricType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessagesInConversationRequestBody;
import com.bytedance.im.core.proto.MessagesInConversationResponseBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.report.IMPerfMonitor;
import com.bytedance.im.core.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullConversationMsgHandler extends IMBaseHandler<MessageBody> {

    /**
     * Compared against the from field when saving: with a match, every saved message joins
     * hitMsgList, not only those found missing in the checked range.
     */
    public static int FROM_SRTANGER = 1000;
    private String mConversationId;
    private long mConversationShortId;
    private int mInbox;
    private int mConversationType;
    /**
     * Running total of messages received across all pages of this chain; zero means no page has
     * arrived yet, which is how handleResponse spots the first response.
     */
    private int mCurrentCount;
    /**
     * Paging stops once mCurrentCount reaches this; the shorter constructors leave it at 0, so for
     * them the check fails at once and only one page is pulled.
     */
    private int mTotalCount;
    private boolean mHasRepairedByV2;
    private int mPreCheckLeakCount;
    private int mNewMsgCount;
    /**
     * Together with mCheckMaxIndex this forms an inclusive index range; a saved message counts as
     * repaired only if its index lies inside it.
     */
    private long mCheckMinIndex;
    private long mCheckMaxIndex;
    private long mCheckLeakStartTime;
    private boolean mReportNewMsg;
    /**
     * Passed through unchanged to the perf monitor report at the end of the chain.
     */
    private boolean mIsDupCheck;
    /**
     * Created lazily on the first repaired message and shared across pages, since the same handler
     * instance sends every follow-up request.
     */
    private List<Long> mNewMsgIds;
    private int from = -1;


    public PullConversationMsgHandler(IRequestListener<MessageBody> requestListener) {
        this(-1, requestListener);
    }

    public PullConversationMsgHandler(int inbox, IRequestListener<MessageBody> requestListener) {
        this(inbox, false, 0, 0, 0, 0, 0, false, false, requestListener);
    }

    public PullConversationMsgHandler(boolean hasRepairedByV2, int totalCount,
                                      int preCheckLeakCount, long minIndex, long maxIndex,
                                      long checkLeakStartTime,
                                      boolean reportNewMsg, boolean isDupCheck, IRequestListener<MessageBody> requestListener) {
        this(-1, hasRepairedByV2, totalCount, preCheckLeakCount, minIndex, maxIndex, checkLeakStartTime, reportNewMsg, isDupCheck, requestListener);
    }

    /**
     * mInbox and the conversation fields are filled by pull, not here; every pull call overwrites
     * them with its own arguments.
     */
    public PullConversationMsgHandler(int inbox, boolean hasRepairedByV2, int totalCount,
                                      int preCheckLeakCount, long minIndex, long maxIndex,
                                      long checkLeakStartTime, boolean reportNewMsg, boolean isDupCheck, IRequestListener<MessageBody> requestListener) {
        super(IMCMD.GET_MESSAGES_BY_CONVERSATION.getValue(), requestListener);
        this.mHasRepairedByV2 = hasRepairedByV2;
        this.mTotalCount = totalCount;
        this.mReportNewMsg = reportNewMsg;
        this.mPreCheckLeakCount = preCheckLeakCount;
        this.mCheckMinIndex = minIndex;
        this.mCheckMaxIndex = maxIndex;
        this.mCheckLeakStartTime = checkLeakStartTime;
        this.mIsDupCheck = isDupCheck;
    }

    /**
     * Set when the first page arrives and cleared just before its callback, so a chain of pages
     * yields a single result callback.
     */
    private boolean isCallBack = false;

    @Override
    protected boolean forceHttp() {
        return true;
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable next) {
        // Needs both a successful transport result and a non-null messages body, as checked by
        // isSuccess below.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            MessagesInConversationResponseBody responseBody = requestItem.getResponse().body.messages_in_conversation_body;
            final List<MessageBody> messageList = responseBody.messages;
            // An empty or missing page ends the chain with a null result, whichever page of the
            // chain it is.
            if (messageList == null || messageList.isEmpty()) {
                callbackResult(null);
                return;
            }

            if (mCurrentCount == 0) {
                isCallBack = true;
            }
            mCurrentCount += messageList.size();
            boolean finishedFinal = true;
            // Example: total 100, first page of 50 with has_more gives count 50, so a pull
            // anchored at element 0's index follows; a second page of 50 brings count to 100,
            // which is not below 100, so it is final.
            if (mCurrentCount < mTotalCount && responseBody.has_more) {
                finishedFinal = false;
                // The next request goes out before this page is saved, so saving this page and
                // fetching the next can overlap.
                pull(mInbox, mConversationId, mConversationShortId,
                        mConversationType, messageList.get(0).index_in_conversation);
            }

            // Copied into a final local so the save runnable can read it.
            final boolean finished = finishedFinal;

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    List<Message> hitMsgList = new ArrayList<>();

                    for (MessageBody body : messageList) {
                        // Null bodies and bodies with status 1 are skipped without being saved.
                        if (body == null || (body.status != null && body.status == 1)) {
                            continue;
                        }
                        // Looked up before saving so a null here marks a message the local store
                        // did not hold before this pull.
                        Message oldMessage = IMMsgDao.getMsg(body.server_message_id);
                        SaveMsgResult result = NewMsgNotifyHandler.saveMessage(body, true,
                                1);
                        if (mReportNewMsg && result != null && result.message != null) {
                            // Example: range 10 to 20, message index 15 with no prior local copy
                            // counts as repaired; index 25 or an existing copy does not.
                            if (oldMessage == null && result.message.getIndex() >= mCheckMinIndex
                                    && result.message.getIndex() <= mCheckMaxIndex) {
                                IMLog.e("PullConversationMsgHandler miss msg body =" + body + " result = " + result.message);
                                mNewMsgCount++;
                                if (mNewMsgIds == null) {
                                    mNewMsgIds = new ArrayList<>();
                                }
                                // The count keeps rising past 50 but ids stop being recorded; 60
                                // repaired messages give a count of 60 and 50 ids.
                                if (mNewMsgCount <= 50) {
                                    mNewMsgIds.add(result.message.getMsgId());
                                }
                                hitMsgList.add(result.message);
                                // Skips the from check below so a repaired message is not added to
                                // hitMsgList twice.
                                continue;
                            }
                        }
                        if (from == FROM_SRTANGER && result != null && result.message != null) {
                            hitMsgList.add(result.message);
                        }
                    }

                    // Stays an empty string when nothing was repaired or when JSON encoding
                    // throws.
                    String newMsgIds = "";
                    if (mNewMsgIds != null && mNewMsgCount > 0) {
                        try {
                            newMsgIds = GsonUtil.GSON.toJson(mNewMsgIds);
                        } catch (Throwable e) {
                            IMLog.e("report repaired_msg_count", e);
                        }

                    }

                    // Only the final page reports, and because mNewMsgCount accumulates on this
                    // instance, the count covers every page of the chain.
                    if (finished && mReportNewMsg && mNewMsgCount > 0) {
                        Map<String, String> categoryTags = new HashMap<>();
                        categoryTags.put("conversation_id", mConversationId);
                        categoryTags.put("repaired_msg_count", String.valueOf(mNewMsgCount));
                        if (mNewMsgIds != null) {
                            try {
                                categoryTags.put("repaired_msg_ids", newMsgIds);
                            } catch (Throwable e) {
                                IMLog.e("report repaired_msg_count", e);
                            }
                        }
                        ReportManager.inst().report(ClientMetricType.COUNTER, "msg_repair_performed", 1L, categoryTags);
                    }

                    // The perf report is sent at the end of the chain even when nothing was
                    // repaired; elapsed time is measured from the check start time given to the
                    // constructor.
                    if (finished && mReportNewMsg) {
                        Conversation conversation = IMConversationDao.getConversation(mConversationId);
                        if (conversation != null) {
                            IMPerfMonitor.monitorPullerCheckMsg(mConversationId, conversation.getConversationType(),
                                    newMsgIds, mPreCheckLeakCount, mNewMsgCount, mHasRepairedByV2,
                                    System.currentTimeMillis() - mCheckLeakStartTime, mIsDupCheck);
                        }
                    }
                }
            };
            // Saving runs as a task so the database work stays off the calling path; the listener
            // is notified from the task callback.
            Task.execute(new ITaskRunnable() {
                @Override
                public Object onRun() {
                    runnable.run();
                    return null;
                }
            }, new ITaskCallback() {
                @Override
                public void onCallback(Object o) {
                    if (isCallBack) {
                        isCallBack = false;
                        // 只在首次拉取后回调一次，后续分页在内部继续拉取
                        callbackResult(messageList.get(messageList.size() - 1));
                    }
                }
            });
        } else {
            // Transport failures and responses without a messages body both end here.
            callbackError(requestItem);
        }
    }


    @Override
    protected boolean isSuccess(RequestItem item) {
        // Guards the body and the nested messages body so handleResponse can read them without
        // null checks.
        return item.getResponse().body != null && item.getResponse().body.messages_in_conversation_body != null;
    }

    /**
     * 按会话id查询会话后，以anchorIndex为锚点往更早的方向拉取
     */
    public void pull(final String uuid, final long anchorIndex) {
        // The conversation lookup runs on a worker thread; an unknown id ends with error -1015 and
        // no request is sent.
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                Conversation conversation = IMConversationDao.getConversation(uuid);
                if (conversation == null) {
                    RequestItem item = RequestItem.buildError(-1015);
                    callbackError(IMError.from(item));
                    return;
                }
                pull(conversation.getInboxType(), conversation.getConversationId(), conversation.getConversationShortId(), conversation.getConversationType(), anchorIndex);
            }
        });
    }

    /**
     * 以anchorIndex为锚点，往更早的方向拉取
     */
    public void pull(int inbox, String uuid, long conversationShortId, int conversationType, long anchorIndex) {

        // An empty id fails with -1015 before any field is overwritten or any request is sent.
        if (TextUtils.isEmpty(uuid)) {
            RequestItem item = RequestItem.buildError(-1015);
            callbackError(IMError.from(item));
            return;
        }

        // Negative anchors are clamped, so -5 is sent as 0.
        if (anchorIndex < 0) {
            anchorIndex = 0;
        }
        // Stored so handleResponse can re-send the same query for the next page with only a new
        // anchor.
        mConversationId = uuid;
        mConversationShortId = conversationShortId;
        mConversationType = conversationType;
        mInbox = inbox;
        MessagesInConversationRequestBody requestBody = new MessagesInConversationRequestBody.Builder()
                .conversation_id(mConversationId)
                .conversation_short_id(mConversationShortId)
                .conversation_type(mConversationType)
                .direction(MessageDirection.OLDER)
                .anchor_index(anchorIndex)
                .build();
        RequestBody body = new RequestBody.Builder()
                .messages_in_conversation_body(requestBody)
                .build();
        // The inbox argument picks the inbox for this request, while the body carries the
        // conversation and anchor.
        sendRequest(inbox, body, null);
    }
}
