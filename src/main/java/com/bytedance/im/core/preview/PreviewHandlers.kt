/*
 * Holds the network side of previewing conversations the user has not joined.
 * NewPreviewMsgNotifyHandler is a single push handler that fans new-message notifies out to the
 * registered ConvPreviewManager objects whose conversation id matches. LoadPreviewHandler sends
 * one request for a page of messages around an anchor index and hands back the raw response body.
 * LoadPreviewConversationHandler fires one conversation-info request per body and reports once,
 * after every request has answered, with the conversations that arrived.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.BaseNotifyHandler
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.TraceStruct
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.IndexSkipRange
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody
import com.bytedance.im.core.proto.RequestBody
import com.bytedance.im.core.proto.ResponseBody
import java.util.concurrent.CopyOnWriteArrayList

/** Milliseconds between two polls of a previewed conversation for newer messages. */
const val MSG_QUERY_INTERVAL = 5000L

/**
 * Pushes of new messages in previewed conversations (NEW_PREVIEW_MSG_NOTIFY), handed to the
 * preview manager of their conversation.
 */
object NewPreviewMsgNotifyHandler : BaseNotifyHandler(IMCMD.NEW_PREVIEW_MSG_NOTIFY.value) {
    /**
     * Copy-on-write list: dispatch walks a snapshot, so a manager added or removed from inside
     * onReceiveMsg does not disturb the running loop.
     */
    private val managers = CopyOnWriteArrayList<ConvPreviewManager>()

    fun addManager(manager: ConvPreviewManager) {
        // addIfAbsent stops a manager from being registered twice and so getting each notify
        // twice.
        managers.addIfAbsent(manager)
    }

    fun removeManager(manager: ConvPreviewManager) {
        managers.remove(manager)
    }

    override fun handleResponse(cmd: Int, body: ResponseBody, traceStruct: TraceStruct?) {
        // A push without a new-message notify is dropped.
        val notify = body.has_new_message_notify ?: return
        for (manager in managers) {
            // Every registered manager for that conversation gets the notify, not just the first
            // one.
            if (manager.conId == notify.conversation_id) {
                manager.onReceiveMsg(notify)
            }
        }
    }
}

/**
 * A page of a conversation the user previews without being a member
 * (PREVIEWER_MESSAGES_IN_CONVERSATION).
 */
class LoadPreviewHandler(listener: IRequestListener<PreviewerMessagesInConversationResponseBody>) :
    IMBaseHandler<PreviewerMessagesInConversationResponseBody>(IMCMD.PREVIEWER_MESSAGES_IN_CONVERSATION.value, listener) {

    fun loadMsg(
        conId: String,
        conShortId: Long,
        conType: Int,
        direction: MessageDirection,
        anchorIndex: Long,
        limit: Int,
        skipRangeList: MutableList<IndexSkipRange>? = null
    ) {
        // The limit is widened to Long for the proto field, and a null skip list is sent as an
        // empty one.
        val body = PreviewerMessagesInConversationRequestBody.Builder()
            .conversation_id(conId)
            .conversation_short_id(conShortId)
            .conversation_type(conType)
            .direction(direction)
            .anchor_index(anchorIndex)
            .limit(limit.toLong())
            .skip_ranges(skipRangeList ?: mutableListOf())
            .build()
        sendRequest(RequestBody.Builder().previewer_messages_in_conversation_body(body).build())
    }

    override fun isSuccess(item: RequestItem): Boolean {
        // A transport success with no previewer body counts as a failure and goes to
        // callbackError.
        return item.isSuccess && item.response.body?.previewer_messages_in_conversation_body != null
    }

    override fun handleResponse(item: RequestItem, next: Runnable?) {
        if (isSuccess(item)) {
            callbackResult(item.response.body.previewer_messages_in_conversation_body)
        } else {
            callbackError(item)
        }
    }
}

/**
 * Infos of previewed conversations (GET_CONVERSATION_INFO_V2, one request per conversation),
 * given together once all have answered. The conversations are not stored.
 */
class LoadPreviewConversationHandler(private val listener: IRequestListener<List<Conversation>>) {

    fun loadCon(conId: String, conShortId: Long, conType: Int) {
        loadCon(
            listOf(
                GetConversationInfoV2RequestBody.Builder()
                    .conversation_id(conId)
                    .conversation_short_id(conShortId)
                    .conversation_type(conType)
                    .build()
            )
        )
    }

    fun loadCon(bodies: List<GetConversationInfoV2RequestBody>) {
        // An empty list is answered at once with an empty success and no request.
        if (bodies.isEmpty()) {
            listener.onSuccess(emptyList())
            return
        }
        // Conversations are added in the order their answers arrive, not in the order of the
        // bodies.
        val result = CopyOnWriteArrayList<Conversation>()
        var pending = bodies.size
        // Holds only the latest error, because each failure overwrites the one before.
        var failed: IMError? = null
        for (body in bodies) {
            object : IMBaseHandler<Conversation>(IMCMD.GET_CONVERSATION_INFO_V2.value, object : IRequestListener<Conversation> {
                override fun onSuccess(conversation: Conversation) {
                    result.add(conversation)
                    done()
                }

                override fun onFailure(error: IMError?) {
                    failed = error
                    done()
                }

                private fun done() {
                    // When the count reaches 0, failure is reported only if no conversation
                    // arrived and an error was kept; otherwise success carries whatever arrived.
                    // For example, 3 bodies with 1 success and 2 failures give a success holding
                    // one conversation.
                    pending--
                    if (pending == 0) {
                        if (result.isEmpty() && failed != null) listener.onFailure(failed) else listener.onSuccess(result)
                    }
                }
            }) {
                // Each handler instance carries its own body, captured from the loop, and is sent
                // right after it is created.
                fun send() {
                    sendRequest(RequestBody.Builder().get_conversation_info_v2_body(body).build())
                }

                override fun isSuccess(item: RequestItem): Boolean {
                    // A response without conversation_info counts as a failure for that body.
                    return item.isSuccess && item.response.body?.get_conversation_info_v2_body?.conversation_info != null
                }

                override fun handleResponse(item: RequestItem, next: Runnable?) {
                    if (isSuccess(item)) {
                        callbackResult(ConvertUtils.convert(0, null, item.response.body.get_conversation_info_v2_body.conversation_info, 0L))
                    } else {
                        callbackError(item)
                    }
                }
            }.send()
        }
    }
}
