/*
 * Pairs a contact with the keyword positions found for it; the conversation and user ids are
 * optional and default to null.
 */
package com.bytedance.im.search.model

import keyword.KeywordPosition

data class ContactResult(
        val contact: ContactMeta,
        val keyWordsPos: List<KeywordPosition>,
        val conId: String? = null,
        val userId: String? = null,
) {
    /**
     * The ids are wrapped in quotes, so an unset id prints as 'null'.
     */
    override fun toString(): String {
        return "ContactResult(contact=$contact, conId='$conId', userId='$userId', keyWordsPos=$keyWordsPos)"
    }
}
