/*
 * Runs the wap channel by sending the credential fields to a channel URL in the base web payment
 * view. startPayment stores the success and fail URLs from extra. It URL-encodes every credential
 * field except channelUrl into an a=b&c=d string and passes the bytes to loadPage. JdWebViewClient
 * ends the activity when navigation reaches the success prefix or the exact fail URL, destroying
 * the WebView and blocking that load. It also records success when a page under the success prefix
 * starts.
 */
package com.pingplusplus.android.n

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.pingplusplus.android.BaseWebPayment
import com.pingplusplus.android.PingppLog
import com.pingplusplus.android.WebViewEx
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 支付渠道京东支付
 */
class JdPayment(activity: Activity?, credential: JSONObject?) : BaseWebPayment(activity!!, credential!!) {

    /**
     * Matched by prefix, while failUrl must match exactly.
     */
    private var successUrl: String? = null
    private var failUrl: String? = null
    /**
     * A navigation under this prefix sets closed to false before default handling.
     */
    private val resultUrlPrefix = "https://h5pay.jd.com/jdpay/payResult?"


    override fun initWebViewClient() {
        webView!!.webViewClient = JdWebViewClient()
    }

    override fun startPayment(chargeJson: JSONObject) {
        val extra: JSONObject = chargeJson.optJSONObject("extra")
        successUrl = extra.optString("success_url")
        failUrl = extra.optString("fail_url")
        val credential: JSONObject = chargeJson.getJSONObject("credential")
        val jdpay_wap: JSONObject = credential.getJSONObject("jdpay_wap")
        PingppLog.d("PaymentActivity start jdpay_wap")
        val pairs = ArrayList<String>()
        val keys = jdpay_wap.keys()
        // Default target, replaced when the credential carries a channelUrl key; that key is never
        // sent as a field.
        var channelUrl = "https://m.jdpay.com/wepay/web/pay"
        while (keys.hasNext()) {
            val key = keys.next()
            if ("channelUrl" == key) {
                channelUrl = jdpay_wap.getString(key)
                continue
            }
            val pair = ArrayList<String>()
            pair.add(key)
            // Values are URL-encoded as UTF-8, so a b becomes a+b; if encoding threw, the pair
            // would hold only the key and join to the bare key.
            try {
                pair.add(URLEncoder.encode(jdpay_wap.getString(key), "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            pairs.add(TextUtils.join("=", pair))
        }
        // With no fields to send, the activity ends with fail and invalid_credential.
        if (pairs.size == 0) {
            paymentActivity.finishWithResult("fail", "invalid_credential")
            return
        }
        val orderInfo = TextUtils.join("&", pairs)
        // toByteArray encodes the joined string as UTF-8.
        val postData = orderInfo.toByteArray()
        loadPage(channelUrl, postData)
    }

    inner class JdWebViewClient : WebViewEx.ExtendedWebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            successUrl?.let {
                if (url.startsWith(it)) {
                    // With callbackDone set the activity finishes now; otherwise only the result
                    // and paymentDone are recorded.
                    if (callbackDone) {
                        paymentActivity.finishWithResult("success")
                    } else {
                        paymentActivity.result = "success"
                        paymentDone = true
                    }
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Both matches return true so the WebView does not load the page; the WebView is
            // destroyed and nulled after finishing, so later code must not rely on it.
            if (url.startsWith(successUrl!!)) {
                paymentActivity.finishWithResult("success")
                webView!!.destroy()
                webView = null
                PingppLog.d("jdPay success")
            } else if (url == failUrl) {
                paymentActivity.finishWithResult("fail")
                webView!!.destroy()
                webView = null
                PingppLog.d("jdPay fail")
            } else {
                // This fixed site address is loaded through loadPage and then still passed to
                // default handling.
                if ("https://www.jdpay.com/" == url) {
                    loadPage(url)
                } else if (url.startsWith(resultUrlPrefix)) {
                    closed = false
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            return true
        }

    }

    companion object


}
