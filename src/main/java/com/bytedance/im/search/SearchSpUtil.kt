/*
 * Helpers for the search code. One asserts that the caller is on the main thread and fails loudly
 * otherwise. The other opens the SharedPreferences file of the current IM account.
 */
package com.bytedance.im.search

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.ThreadUtils

object SearchSpUtil {


    fun checkMainThread() {
        if (!ThreadUtils.isMainThread()) {
            val builder = StringBuilder(100)
            val stack = Thread.currentThread().stackTrace
            // Starting at 1 skips the first frame of the trace.
            var i = 1
            val len = stack.size
            if (i < len) {
                do {
                    builder.append(stack[i].className).append(".").append(stack[i].methodName)
                        .append("  lines = ").append(stack[i].lineNumber).append("\n")
                    i++
                } while (i < len)
            }
            val log = """
     can not be call in a thread! trace = 
     $builder
     """.trimIndent()
            IMLog.e("imsdk", log)
            // This throws Error rather than Exception, so a catch (e: Exception) around the call
            // does not stop it.
            throw Error("can not be call in a thread! trace = $builder")
        }
    }

    fun getSp(): SharedPreferences {
        // The file name combines app id and uid, so each account gets its own preferences file.
        return IMClient.inst().context.getSharedPreferences(
            "search-" + IMClient.inst().bridge.appId + "-" + IMClient.inst().bridge.uid,
            Context.MODE_PRIVATE
        )
    }

}
