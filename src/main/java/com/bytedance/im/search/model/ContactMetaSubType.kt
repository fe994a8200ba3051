/*
 * Maps stored integer codes to contact subtypes, for example 1 to ConversationUserRemarkName.
 */
package com.bytedance.im.search.model

import java.util.NoSuchElementException

enum class ContactMetaSubType(val value: Int) {
    ConversationName(0),
    ConversationUserRemarkName(1),
    UserName(2);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first match; any code outside 0
         * to 2 throws NoSuchElementException instead of returning null.
         */
        fun fromInt(value: Int): ContactMetaSubType {
            for (type in ContactMetaSubType.values())
                if (type.value == value)
                    return type
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
