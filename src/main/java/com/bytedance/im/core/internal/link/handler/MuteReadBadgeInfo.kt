/*
 * A Gson-mapped type and read_badge_count pair, both defaulting to zero.
 */
package com.bytedance.im.core.internal.link.handler

import com.google.gson.annotations.SerializedName

data class MuteReadBadgeInfo(
        @SerializedName("type")
        var type: Int = 0,

        @SerializedName("read_badge_count")
        var readBadgeCount: Int = 0
)
