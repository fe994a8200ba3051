/*
 * Maps stored integer codes to contact types, for example 1 to GROUP.
 */
package com.bytedance.im.search.model

import java.util.NoSuchElementException

enum class ContactMetaType(val value: Int) {
    SINGLE_CHAT(0),
    GROUP(1),
    FRIEND(2);

    companion object {
        /**
         * Uses a linear scan; an unknown code such as 3 or -1 throws NoSuchElementException, so
         * callers must handle it.
         */
        fun fromInt(value: Int): ContactMetaType {
            for (type in ContactMetaType.values())
                if (type.value == value)
                    return type
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
