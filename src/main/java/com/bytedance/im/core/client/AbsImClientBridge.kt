/*
 * Gives every IClientBridge hook a do-nothing default, so a subclass overrides only what it needs.
 * Every forbid check answers false, and lookups for proxies, headers, handlers and storage return
 * null. Callbacks do nothing.
 */
package com.bytedance.im.core.client

import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.utils.ISP
import com.bytedance.im.search.ISearchBridge

abstract class AbsImClientBridge : IClientBridge {
    override fun forbidInitWhileLogin(): Boolean {
        return false
    }

    override fun doDBProxy() {

    }

    override fun forbidGetConfig(): Boolean {
        return false
    }

    override fun forbidReportMetrics(): Boolean {
        return false
    }

    override fun onGlobalPulling(inbox: Int, result: Int) {

    }

    override fun isNewUser(): Boolean {
        return false
    }

    override fun onPullRecentMsg(inbox: Int, source: String?, state: Int) {

    }

    override fun getFtsProxy(): IFTSProxy? {
        return null
    }

    override fun getRequestCommonHeader(): MutableMap<String, String>? {
        return null
    }

    override fun forbidReportUnreadCount(): Boolean {
        return false
    }

    override fun getSearchBridge(): ISearchBridge? {
        return null
    }

    override fun canUpdateMsgTableFlag(): Boolean {
        return false
    }

    override fun getExtendMsgHandler(): IExtendMsgHandler? {
        return null
    }

    /**
     * Returns null for every spName, so no storage is available unless a subclass overrides this.
     */
    override fun kevaSP(spName: String?): ISP? {
        return null
    }

    /**
     * Falls back to the local system clock in milliseconds unless a subclass supplies another time
     * source.
     */
    override fun currentNTPTime(): Long {
        return System.currentTimeMillis()
    }

    override fun logRequest(item: RequestItem?) {

    }
}
