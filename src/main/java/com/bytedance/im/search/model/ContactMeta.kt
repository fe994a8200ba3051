/*
 * Holds one contact entry for search: an item id, a type and subtype pair, and its text content.
 */
package com.bytedance.im.search.model

val SPLIT = "-imsdk-"


data class ContactMeta(
    val itemId: String,
    val type: ContactMetaType,
    val subType: ContactMetaSubType,
    val content: String
) {
    override fun toString(): String {
        return "ContactMeta(itemId='$itemId', type=$type, subType=$subType, content='$content')"
    }
}
