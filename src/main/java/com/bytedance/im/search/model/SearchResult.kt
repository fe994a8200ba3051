/*
 * Bundles the contact matches and message matches from a single search.
 */
package com.bytedance.im.search.model

data class SearchResult(
    val contactResult: List<ContactResult>,
    val messageResult: List<MessageResult>,
) {
    override fun toString(): String {
        return "SearchResult(contactResult=$contactResult)"
    }
}
