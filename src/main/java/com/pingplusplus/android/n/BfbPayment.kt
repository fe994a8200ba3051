/*
 * Runs the wap wallet channel inside the base web payment view. startPayment reads the result
 * prefix and builds a query URL from the credential. It loads the bundled local page first, and
 * the client swaps in the payment URL when that page finishes. BfbWebViewClient then watches
 * navigation: a URL under the result prefix, a #PayResult fragment or one fixed transaction URL
 * records success. A later return to the local page, or to one fixed home URL, closes the activity
 * with the stored result.
 */
package com.pingplusplus.android.n

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.pingplusplus.android.BaseWebPayment
import com.pingplusplus.android.WebViewEx
import org.json.JSONObject

/**
 * 支付渠道百度钱包
 */
class BfbPayment(activity: Activity?, chargeJson: JSONObject?) : BaseWebPayment(activity!!, chargeJson!!) {

    /**
     * Prefix taken from extra.result_url; a page that starts under it counts as a successful
     * payment.
     */
    private var resultUrl: String? = null

    /**
     * Stays true until the bundled page first finishes, so that first finish starts the payment
     * and any later finish of the same page ends the activity.
     */
    private var htmlLoadPending = true


    override fun initWebViewClient() {
        webView!!.webViewClient = BfbWebViewClient()
    }

    override fun startPayment(chargeJson: JSONObject) {
        resultUrl = chargeJson.getJSONObject("extra").optString("result_url")
        val credential: JSONObject = chargeJson.getJSONObject("credential")
        val bfb_wap: JSONObject = credential.getJSONObject("bfb_wap")
        val url: String = bfb_wap.optString("url")

        // Each credential key except url becomes key=value, with the value left unencoded; url U
        // with a=1 and b=2 gives U?a=1&b=2, in the JSONObject's key order.
        val pairs = ArrayList<String>()
        val keys = bfb_wap.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if ("url" == key) {
                continue
            }
            val pair = ArrayList<String>()
            pair.add(key)
            pair.add(bfb_wap.getString(key))
            pairs.add(TextUtils.join("=", pair))
        }

        // A credential holding only the url key leaves nothing to send, so the activity ends with
        // fail and invalid_credential.
        if (pairs.size == 0) {
            paymentActivity.finishWithResult("fail", "invalid_credential")
            return
        }
        paymentUrl = url + "?" + TextUtils.join("&", pairs)

        // 先加载本地页面，加载完毕后再打开支付地址
        loadPage("file:///android_asset/pingpp_web.html", null)

    }


    inner class BfbWebViewClient : WebViewEx.ExtendedWebViewClient() {


        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // If callbackDone is already set the activity finishes at once; otherwise only the
            // result and paymentDone are set.
            resultUrl?.let {
                if (url.startsWith(it)) {
                    if (callbackDone) {
                        paymentActivity.finishWithResult("success")
                    } else {
                        paymentActivity.result = "success"
                        paymentDone = true
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            if ("file:///android_asset/pingpp_web.html" == url && htmlLoadPending) {
                htmlLoadPending = false
                webView!!.loadUrl(paymentUrl)
            } else if ("file:///android_asset/pingpp_web.html" == url && !htmlLoadPending) {
                paymentActivity.finishWithResult(paymentActivity.result)
            } else if ("file:///android_asset/pingpp_web.html" != url) {
                progressBar.visibility = View.GONE
            }

            // This check runs after the branches above, so any page whose URL holds #PayResult
            // also records success.
            if (url.contains("#PayResult")) {
                paymentActivity.result = "success"
                paymentDone = true
            }
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // This URL only records success; the home URL below ends the activity with whatever
            // result is stored.
            if ("https://www.baifubao.com/wap/0/wallet/0/transaction/0" == url) {
                paymentActivity.result = "success"
            } else if ("https://m.baifubao.com/" == url) {
                paymentActivity.finishWithResult(paymentActivity.result)
            } else if (url.contains("http://wappass.baidu.com/passport/reg?")
                    || url.contains("http://wappass.baidu.com/passport/getpass?")
                    || url.contains("http://wappass.baidu.com/passport/agreement?")) {
                loadPage(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

    }


}
