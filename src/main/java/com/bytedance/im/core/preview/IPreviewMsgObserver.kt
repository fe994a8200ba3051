/*
 * Receives a preview manager's new pages, load failures and ext updates; handling updates is
 * optional through an empty default.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessagePageData

interface IPreviewMsgObserver {

    fun onNewMsg(message: MessagePageData)

    fun onLoadMsgError(message: IMError)

    fun onUpdateMessage(oldMessage: Message?, oldExt: Map<String, String>?, newExt: Map<String, String>?) {

    }
}
