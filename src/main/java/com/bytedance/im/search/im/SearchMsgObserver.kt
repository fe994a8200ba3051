/*
 * Mirrors raw message events into the search index by submitting IMSearchDataHelper calls to the
 * search executor. Inserts and updates re-index a single message, while deletions remove entries
 * by uuid or by conversation.
 */
package com.bytedance.im.search.im

import com.bytedance.im.core.model.IRawDataObserver
import com.bytedance.im.core.model.Message
import com.bytedance.im.search.SearchLog
import com.bytedance.im.search.SearchThreadHelper

object SearchMsgObserver : IRawDataObserver {
    /**
     * Updates go through addMsg too, so a message that became recalled or deleted loses its index
     * entry.
     */
    override fun onUpdateMsg(message: Message) {
        SearchLog.d("onUpdateMsg message ${message.uuid}")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.addMsg(listOf(message).toMutableList())
        }
    }

    override fun onInsertMsg(message: Message) {
        SearchLog.d("onInsertMsg message ${message.uuid}")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.addMsg(listOf(message).toMutableList())
        }
    }

    override fun onDeleteMsg(uuid: String) {
        SearchLog.d("onDeleteMsg  $uuid")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.deleteMsg(uuid)
        }
    }

    override fun onDeleteConMsg(conId: String) {
        SearchLog.d("onDeleteConMsg  $conId")
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.deleteMsgByConId(conId)
        }
    }
}
