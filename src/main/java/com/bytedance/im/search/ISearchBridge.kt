/*
 * Host-supplied lookups that return display strings for a user id, a conversation and a message.
 */
package com.bytedance.im.search

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message

interface ISearchBridge {
    fun getUserName(uid: Long): String

    fun getSingleConversionName(conversion: Conversation): String

    fun getMsgSearchContent(msg: Message): String
}
