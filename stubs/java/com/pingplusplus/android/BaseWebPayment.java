// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves; the project holds
// only its web payment channels (com/pingplusplus/android/n). Billing answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.widget.ProgressBar;

import org.json.JSONObject;

/** A payment channel that runs in a web page of the payment activity. */
public abstract class BaseWebPayment {
    public PaymentActivity paymentActivity;
    public WebViewEx webView;
    public ProgressBar progressBar;
    public boolean callbackDone;
    public boolean paymentDone;
    public boolean closed = true;
    public String paymentUrl;
    protected final JSONObject chargeJson;

    public BaseWebPayment(Activity activity, JSONObject chargeJson) {
        this.paymentActivity = (PaymentActivity) activity;
        this.chargeJson = chargeJson;
        this.webView = new WebViewEx(activity);
        this.progressBar = new ProgressBar(activity);
        initWebViewClient();
    }

    public abstract void initWebViewClient();

    public abstract void startPayment(JSONObject chargeJson) throws Exception;

    public void loadPage(String url) {
        if (webView != null) webView.loadUrl(url);
    }

    public void loadPage(String url, byte[] postData) {
        if (webView == null) return;
        if (postData == null) webView.loadUrl(url);
        else webView.postUrl(url, postData);
    }
}
