/*
 * Drops messages whose index any stored skip range contains, and turns the same ranges into
 * IndexSkipRange request objects, so skipRangeList must be set before either call.
 */
package com.bytedance.im.core.model.message.ext

import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.Range
import com.bytedance.im.core.proto.IndexSkipRange

class CollapseMessageModel {
    var skipRangeList: List<Range>? = null

    fun filter(messages: List<Message>): List<Message> {
        // The local copy lets the null check smart-cast, since the var property could change
        // between reads.
        val skipRangeList = skipRangeList
        // With no ranges, the input list itself is returned.
        return if (skipRangeList.isNullOrEmpty()) {
            messages
        } else {
            val result = mutableListOf<Message>()
            messages.forEach { message ->
                var add = true
                skipRangeList.forEach { skip ->
                    if (skip.contains(message.index)) {
                        add = false
                    }
                }
                if (add) {
                    result.add(message)
                }
            }

            result
        }
    }

    fun getSkipRangeListRequest(): List<IndexSkipRange>? {
        // Yields null when unset; otherwise one request range per stored range, copying start and
        // end.
        return skipRangeList?.map {
            IndexSkipRange(it.start, it.end)
        }
    }
}
