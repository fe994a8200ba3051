/*
 * Starts search indexing at login by registering the conversation and raw-message observers. It
 * then submits the one-time full import to the search executor.
 */
package com.bytedance.im.search.im

import com.bytedance.im.core.internal.utils.RawDataObserver
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.search.SearchThreadHelper

object ImSearchDataManager {

    fun login() {
        ConversationListModel.inst().addObserver(SearchConversationObserver)
        RawDataObserver.setObserver(SearchMsgObserver)

        tryAddAllData()
    }

    fun tryAddAllData() {
        SearchThreadHelper.getExecutor().submit() {
            IMSearchDataHelper.saveAllData()
        }
    }
}
