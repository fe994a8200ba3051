/*
 * Owns one lazily created single-thread executor, so search work runs serially, in submission
 * order, off the caller's thread. logout shuts it down and clears it. The next getExecutor or
 * runInSingleThread call then builds a fresh one.
 */
package com.bytedance.im.search

import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SearchThreadHelper {

    private var searchSingleExe: ExecutorService? = null

    fun getExecutor(): ExecutorService {
        // A shut-down executor rejects new tasks, so it is replaced rather than reused.
        if (searchSingleExe == null || (searchSingleExe != null && searchSingleExe!!.isShutdown)) {
            searchSingleExe = Executors.newSingleThreadExecutor()
        }
        return searchSingleExe!!
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper() && Looper.getMainLooper().thread == Thread.currentThread()
    }

    fun runInSingleThread(runnable: Runnable) {
        // An exception from runnable is kept in the discarded Future and is never rethrown.
        getExecutor().submit {
            runnable.run()
        }
    }

    fun logout() {
        try {
            searchSingleExe?.shutdown()
            searchSingleExe = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkWorkThread() {
        if (isMainThread()) {
            throw RuntimeException("can not be call in main thread!")
        }
    }

}
