// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves; the project holds
// only its web payment channels (com/pingplusplus/android/n). Billing answers unpaid.
package com.pingplusplus.android;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewEx extends WebView {
    public WebViewEx(Context context) {
        super(context);
    }

    /** The client that each web payment channel extends with its own URL handling. */
    public static class ExtendedWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
