/*
 * Pairs one message record with a list of keyword positions, both fixed at construction.
 */
package com.bytedance.im.search.model

import keyword.KeywordPosition

data class MessageResult(
        val message: MessageMeta,
        val keyWordsPos: List<KeywordPosition>
) {
    override fun toString(): String {
        return "MessageResult(contact=$message, keyWordsPos=$keyWordsPos)"
    }
}
