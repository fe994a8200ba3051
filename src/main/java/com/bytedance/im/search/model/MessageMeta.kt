/*
 * Carries one message as an immutable record: sender, conversation and message ids, a numeric
 * type, creation time and text content.
 */
package com.bytedance.im.search.model

data class MessageMeta(
    val sender_id: String,
    val conversation_id: String,
    val message_id: String,
    val msgType: Int,
    val create_time: Long,
    val content : String,
) {
    override fun toString(): String {
        return "MessageMeta(sender_id='$sender_id', conversation_id='$conversation_id', message_id='$message_id', msgType=$msgType, create_time=$create_time, content='$content')"
    }
}
