/*
 * Runs the wap channel by opening a request URL built from three credential fields in the base web
 * payment view. startPayment takes merchantaccount unchanged, URL-encodes encryptkey and data, and
 * fills all three into a live or test URL template chosen by mode. YeepayWebViewClient records
 * success when a page under extra.result_url starts, or when navigation reaches one of the known
 * result or success query URLs. It also hides the progress bar after each page finishes.
 */
package com.pingplusplus.android.n

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import com.pingplusplus.android.BaseWebPayment
import com.pingplusplus.android.PingppLog
import com.pingplusplus.android.WebViewEx
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 支付渠道易宝支付
 */
class YeepayPayment(activity: Activity?, chargeJson: JSONObject?) : BaseWebPayment(activity!!, chargeJson!!) {

    private var resultUrl: String? = null


    override fun initWebViewClient() {
        webView!!.webViewClient = YeepayWebViewClient()
    }

    override fun startPayment(chargeJson: JSONObject) {
        // getString makes result_url required; a missing key throws JSONException here, before any
        // page loads.
        resultUrl = chargeJson.getJSONObject("extra").getString("result_url")

        val credential: JSONObject = chargeJson.getJSONObject("credential")
        val yeepay_wap: JSONObject = credential.getJSONObject("yeepay_wap")
        PingppLog.d("PaymentActivity start yeepay_wap")
        val merchantaccount: String = yeepay_wap.getString("merchantaccount")
        var encryptkey: String? = null
        var data: String? = null
        try {
            encryptkey = URLEncoder.encode(yeepay_wap.getString("encryptkey"), "UTF-8")
            data = URLEncoder.encode(yeepay_wap.getString("data"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Only the exact mode live selects the production host; any other value selects the test
        // host.
        var url: String = if ("live" == yeepay_wap.getString("mode")) {
            "https://ok.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s"
        } else {
            "http://mobiletest.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s"
        }

        // The three %s slots are filled in order: merchantaccount, encoded encryptkey, encoded
        // data.
        url = String.format(url, merchantaccount, encryptkey, data)
        loadPage(url, null)
    }


    inner class YeepayWebViewClient : WebViewEx.ExtendedWebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            resultUrl?.let {
                if (url.startsWith(it)) {
                    // With callbackDone set the activity finishes now; otherwise paymentDone and
                    // the result are only recorded.
                    if (callbackDone) {
                        paymentActivity.finishWithResult("success")
                    } else {
                        paymentDone = true
                        paymentActivity.result = "success"
                    }
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The cashier result page records success and sets paymentDone, while the pay-success
            // query pages below set only the result; neither stops the default handling.
            if (url.startsWith("http://shouyin.yeepay.com/nc-cashier-wap/wap/query/result")) {
                paymentActivity.result = "success"
                paymentDone = true
            }
            if (url.contains("https://ok.yeepay.com/paymobile/query/pay/success?") || url.contains("http://mobiletest.yeepay.com/paymobile/query/pay/success?")) {
                paymentActivity.result = "success"
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

    }

    companion object


}
