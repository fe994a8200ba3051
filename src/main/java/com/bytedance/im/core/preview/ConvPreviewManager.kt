/*
 * Keeps a newest-first list of messages for a previewed conversation. It fills the list through
 * paged server loads, then keeps it current with a main-thread poll and with pushed notifications.
 * Callers start with an init method, which loads a first page and arms a delayed runnable that
 * loads newer pages and re-arms itself until onDestroy. Every load goes through loadMsg, which
 * merges the page into mMsgList, resets maxIndex from the list head and reports a MessagePageData
 * to the caller. A static map routes ext-update pushes by conversation id to the manager that last
 * added an observer.
 */
package com.bytedance.im.core.preview

import android.os.Handler
import android.os.Looper
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.GetMessageByIdHandler
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter
import com.bytedance.im.core.internal.link.handler.message.BatchGetMessageByIdHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.MessageSortedList
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessagePageData
import com.bytedance.im.core.model.Range
import com.bytedance.im.core.model.message.ext.CollapseMessageModel
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.IndexSkipRange
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.NewMessageNotify
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class ConvPreviewManager(
    val conId: String,
    val conShortId: Long,
    val conType: Int,
    val inboxType: Int
) {

    /**
     * Only read in this class: while true, loadMsg rejects every request with code -1.
     */
    var isLoading = false
    /**
     * Set once a NEWER load reports no more pages. Until then onReceiveMsg ignores pushed
     * messages, because the local list may have a gap below the newest index.
     */
    private var isUpToNewest = false
    /**
     * Index at the head of mMsgList after a load; NEWER loads and the continuity check in
     * onReceiveMsg anchor on it. It is 0 until something is loaded.
     */
    var maxIndex = 0L
    var pageLimit = 50
    var observes = arrayListOf<IPreviewMsgObserver>()
    /**
     * Bound to the main looper, so the poll runnable and the loads it starts run on the main
     * thread.
     */
    var handler = Handler(Looper.getMainLooper())

    private val mMsgList: MessageSortedList = MessageSortedList()

    companion object {

        init {
            // Answers the NEW_PREVIEW_MSG_NOTIFY command with NewPreviewMsgNotifyHandler and
            // leaves every other command unclaimed by returning null. It is registered once, when
            // the companion is first initialised.
            IMHandlerCenter.addFitHandlerIntercept { cmd: IMCMD, item: RequestItem? ->
                if (cmd == IMCMD.NEW_PREVIEW_MSG_NOTIFY) {
                    NewPreviewMsgNotifyHandler
                } else null
            }
        }

        // Holds one manager per conversation id: addObserver puts an entry, and removeObserver
        // deletes the id, so a later manager for the same id replaces an earlier one.
        private val needNotifyCidSet = ConcurrentHashMap<String, ConvPreviewManager>()

        @JvmStatic
        fun notifyConversationWhenActive(cid: String, msg: MessageBody) {
            val manager = needNotifyCidSet[cid] ?: return
            val msgId = msg.ext?.get("s:server_message_id")?.toLongOrNull() ?: msg.server_message_id
            manager.onUpdateMessage(msgId, msg.ext)
        }

        // Asks for one group-chat conversation, using the short id's decimal text as the
        // conversation id. Only the first result is passed on, and an empty result becomes a
        // failure with status "conversion is null".
        fun getConversationInfo(conShortId: Long, listener: IRequestListener<Conversation>) {
            LoadPreviewConversationHandler(object : IRequestListener<List<Conversation>> {
                override fun onFailure(error: IMError?) {
                    listener.onFailure(error)
                }

                override fun onSuccess(result: List<Conversation>) {
                    if (result.isNotEmpty()) {
                        listener.onSuccess(result[0])
                    } else {
                        listener.onFailure(IMError.newBuilder().statusMsg("conversion is null").build())
                    }
                }

            })
                .loadCon(conShortId.toString(), conShortId, ConversationType.GROUP_CHAT.value)
        }

        // Builds one group-chat request body per short id, in input order, again using the short
        // id's text as the id, and hands the listener through unchanged.
        fun getConversationInfo(conShortIds: List<Long>, listener: IRequestListener<List<Conversation>>) {
            val list = mutableListOf<GetConversationInfoV2RequestBody>()
            conShortIds.forEach {
                list.add(
                    GetConversationInfoV2RequestBody.Builder()
                        .conversation_short_id(it)
                        .conversation_type(ConversationType.GROUP_CHAT.value)
                        .conversation_id(it.toString())
                        .build()
                )
            }
            LoadPreviewConversationHandler(listener).loadCon(list)
        }
    }

    /**
     * Loads newer pages from maxIndex, then re-posts itself after MSG_QUERY_INTERVAL, so polling
     * goes on until onDestroy removes it from the handler.
     */
    val queryRunnable = Runnable {
        this.loadNewer()
        this.startPoll()
    }
    private val collapseMessageModel: CollapseMessageModel = CollapseMessageModel()

    init {
        // Registered with NewPreviewMsgNotifyHandler at construction; onDestroy removes it.
        NewPreviewMsgNotifyHandler.addManager(this)
    }

    /**
     * Skips bodies that MessageUtils.isMsgEnable rejects, and returns an empty list for null
     * input. The client message id comes from the ext "s:client_message_id" entry when present;
     * otherwise null is passed.
     */
    private fun convert(messageBodies: List<MessageBody>?): List<Message> {
        val messageList = mutableListOf<Message>()
        if (messageBodies == null) {
            return messageList
        }
        var message: Message
        for (messageBody in messageBodies) {
            if (!MessageUtils.isMsgEnable(messageBody)) {
                continue
            }
            message = ConvertUtils.convert(
                messageBody.ext?.let { if (it.containsKey("s:client_message_id")) it["s:client_message_id"] else null }
                    ?: null, null, messageBody, false, true
            )
            messageList.add(message)
        }
        return messageList
    }

    private fun startPoll() {
        handler.postDelayed(queryRunnable, MSG_QUERY_INTERVAL)
    }

    /**
     * Also registers this manager for ext-update pushes on conId, replacing any other manager held
     * for that id.
     */
    fun addObserver(observer: IPreviewMsgObserver) {
        observes.add(observer)
        needNotifyCidSet[conId] = this
    }

    /**
     * Returns a snapshot copy, so later loads do not change the caller's list.
     */
    fun getMessageListSync(): List<Message> {
        return ArrayList<Message>(mMsgList)
    }

    /**
     * Takes the same snapshot and passes it through collapseMessageModel's filter.
     */
    fun getMessageListSyncWithFilter(): List<Message> {
        val list = ArrayList<Message>(mMsgList)
        return collapseMessageModel.filter(list)
    }


    /**
     * A FROM_LATEST load replaces the whole list. Polling starts at once, without waiting for the
     * load to finish.
     */
    fun initMsg(listener: IRequestListener<MessagePageData>) {
        loadMsg(MessageDirection.FROM_LATEST, 0, pageLimit, listener)
        startPoll()
    }

    /**
     * Fetches the anchor message by server id, then loads the page newer than its index and starts
     * polling. If the lookup succeeds with null, neither the listener nor the poll is called.
     */
    fun initMsgByMsgId(msgId: Long, listener: IRequestListener<MessagePageData>) {
        GetMessageByIdHandler(object : IRequestListener<Message> {
            override fun onFailure(error: IMError?) {
                IMLog.i("initMsgByMsgId onFailure")
                listener.onFailure(error)
            }

            override fun onSuccess(result: Message?) {
                IMLog.i("initMsgByMsgId onSuccess $result")
                result?.let {
                    loadMsg(MessageDirection.NEWER, it.index, pageLimit, listener)
                    startPoll()
                }
            }

        })
            .doRequest(msgId, conId, conShortId, conType, inboxType)
    }

    /**
     * Like initMsgByMsgId, but with a known index as the anchor.
     */
    fun initMsgByMsgIndex(anchorIndex: Long, listener: IRequestListener<MessagePageData>) {
        loadMsg(MessageDirection.NEWER, anchorIndex, pageLimit, listener)
        startPoll()
    }

    /**
     * Pages backwards from msg's index and sends a copy of the collapse model's skip ranges, if
     * any, with the request.
     */
    fun loadOldMsg(msg: Message, listener: IRequestListener<MessagePageData>) {
        loadMsg(
            MessageDirection.OLDER,
            msg.index,
            pageLimit,
            listener,
            collapseMessageModel.getSkipRangeListRequest()?.toMutableList()
        )
    }

    /**
     * Notifies observers of each non-empty page and recurses while has_more holds, each time from
     * the maxIndex set by the previous page. For example, with maxIndex 100, a page of 101..150
     * with has_more makes the next request anchor at 150. Empty pages and failures are dropped
     * silently.
     */
    fun loadNewer() {
        loadMsg(MessageDirection.NEWER, maxIndex, pageLimit,
            object : IRequestListener<MessagePageData> {
                override fun onSuccess(pageData: MessagePageData) {
                    val list = pageData.messageList
                    if (list.isNotEmpty()) {
                        onNewMsg(pageData)
                        if (pageData.hasMore) {
                            loadNewer()
                        }
                    }
                }

                override fun onFailure(error: IMError?) {
                }
            })
    }

    /**
     * Merges pages by direction: OLDER adds the page, NEWER appends it, and any other direction,
     * such as FROM_LATEST, clears the list first. The list is then sorted by index, highest first,
     * and maxIndex is read from its head.
     */
    fun loadMsg(
        direction: MessageDirection,
        anchorIndex: Long,
        limit: Int,
        listener: IRequestListener<MessagePageData>,
        skipRangeList: MutableList<IndexSkipRange>? = null
    ) {
        if (isLoading) {
            listener.onFailure(IMError.newBuilder().code(-1).statusMsg("is loading now").build())
            return
        }

        LoadPreviewHandler(object : IRequestListener<PreviewerMessagesInConversationResponseBody> {
            override fun onSuccess(responseBody: PreviewerMessagesInConversationResponseBody) {
                val messages = convert(responseBody.messages)
                when (direction) {
                    MessageDirection.OLDER -> mMsgList.addList(messages)
                    MessageDirection.NEWER -> mMsgList.appendList(messages)
                    else -> {
                        mMsgList.clear()
                        mMsgList.addList(messages)
                    }
                }
                if (mMsgList.size > 1) {
                    mMsgList.sortByDescending { it.index }
                }
                if (mMsgList.isNotEmpty()) {
                    maxIndex = mMsgList.first().index
                }


                // minIndex is taken from this page only, not from the whole list, and is -1 for an
                // empty page. For example, indices 120, 118 and 130 give 118.
                var oldestMessage: Message? = messages.minByOrNull { it.index }
                val minIndex = oldestMessage?.index ?: -1
                val pageData =
                    MessagePageData(messages, anchorIndex, minIndex, conShortId, "" + conShortId)
                // A missing has_more counts as false.
                var hasMore = responseBody.has_more ?: false
                pageData.hasMore = hasMore
                IMLog.i("ConvPreviewManager loadMsg responseBody.has_more ${responseBody.has_more},dirt $direction")

                // 针对NEWER已经到最新消息，设置已经是最新消息标签
                if (direction.value == MessageDirection.NEWER.value && !hasMore) {
                    isUpToNewest = true
                }

                listener.onSuccess(pageData)
            }

            // A failure reaches both the caller and every observer.
            override fun onFailure(error: IMError) {
                listener.onFailure(error)
                onLoadMsgError(error)
            }

        }).loadMsg(conId, conShortId, conType, direction, anchorIndex, limit, skipRangeList = skipRangeList)

    }

    /**
     * Stops the poll and unregisters from the notify handler; the needNotifyCidSet entry is
     * removed only by removeObserver.
     */
    fun onDestroy() {
        handler.removeCallbacks(queryRunnable)
        NewPreviewMsgNotifyHandler.removeManager(this)
    }

    fun onLoadMsgError(error: IMError) {
        for (observer in observes) {
            observer.onLoadMsgError(error)
        }
    }

    fun onNewMsg(pageData: MessagePageData) {
        for (observer in observes) {
            observer.onNewMsg(pageData)
        }
    }

    /**
     * Handles a pushed message once a NEWER load has reached the end. If the push's previous index
     * is missing or differs from maxIndex, messages lie in between, so a NEWER load from maxIndex
     * pulls the gap instead. For example, maxIndex 100 with previous 102 triggers a pull.
     * Otherwise the message is added directly.
     */
    fun onReceiveMsg(msgBody: NewMessageNotify) {
        if (!isUpToNewest) {
            IMLog.e("onReceiveMsg no isUpToNewest")
            return
        }

        if (msgBody.previous_msg_index_in_conv == null || msgBody.previous_msg_index_in_conv != maxIndex) {
            IMLog.e("onReceiveMsg not continue = ${msgBody.previous_msg_index_in_conv} maxIndex =$maxIndex")
            // 主动拉取
            loadMsg(
                MessageDirection.NEWER,
                maxIndex,
                pageLimit,
                object : IRequestListener<MessagePageData> {
                    override fun onSuccess(pageData: MessagePageData) {
                        onNewMsg(pageData)
                    }

                    override fun onFailure(error: IMError?) {

                    }
                })
        } else {
            IMLog.e("onReceiveMsg not continue  = ${msgBody.previous_msg_index_in_conv}")
            val msg = convert(listOf(msgBody.message))
            mMsgList.addList(msg)
            maxIndex = mMsgList.first().index
            // The page's anchor is the new maxIndex, and its min index is the pushed message's own
            // index.
            onNewMsg(
                MessagePageData(
                    convert(listOf(msgBody.message)),
                    maxIndex,
                    msgBody.message.index_in_conversation.toLong(),
                    conShortId,
                    conId
                )
            )
        }
    }

    /**
     * Searches the loaded list by server id. Observers are told even when nothing matches; they
     * then get null for both the message and its old ext.
     */
    fun onUpdateMessage(serverMessageId: Long, newExt: Map<String, String>?) {
        val message = mMsgList.firstOrNull {
            it.msgId == serverMessageId
        }
        for (observer in observes) {
            observer.onUpdateMessage(message, message?.ext, newExt)
        }
    }


    /**
     * Also removes conId from needNotifyCidSet, which stops ext-update pushes from reaching any
     * manager for that id.
     */
    fun removeObserver(observer: IPreviewMsgObserver) {
        observes.remove(observer)
        needNotifyCidSet.remove(conId)
    }

    /**
     * Fetches by server ids within this conversation; results go straight to the listener and
     * leave mMsgList unchanged.
     */
    fun requestMsgList(msgIdList: List<Long>, listener: IRequestListener<List<Message>>) {
        BatchGetMessageByIdHandler(listener, false)
            .doRequest(msgIdList, this.conId, this.conShortId, this.conType, this.inboxType)
    }

    /**
     * Stores the ranges on the collapse model, which loadOldMsg later asks for skip ranges to
     * send.
     */
    fun updateSkipRangeList(skipRange: List<Range>?) {
        collapseMessageModel.skipRangeList = skipRange
    }

}
