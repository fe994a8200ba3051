/*
 * Shows one web page in a WebView, taking the address and an optional title from the intent extras
 * WEB_PAGE_URL and WEB_PAGE_TITLE. onCreate sets up the toolbar and WebView and copies cookies in.
 * It then loads the address, or shows a toast and closes when none was given. The title starts as
 * a loading placeholder, is replaced by the intent title if there is one, and then by each
 * non-empty title the page reports.
 */
package com.alranix.drivepro.pages.webView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import toast.ToastUtils;

import com.prirevio.library.widget.EToolbar;
import com.alranix.drivepro.R;

import app.env.CookieUtils;

import app.util.AppLogger;

import app.session.AccountManager;

public class PureWebPageActivity extends AppCompatActivity {

    public String url;
    public String title;
    private EToolbar toolbar;
    private WebView webView;
    private ViewGroup webViewContainer;

    @Override
    public void onBackPressed() {
        // Without a WebView there is no page history to walk, so the default back handling
        // applies.
        if (webView == null) {
            super.onBackPressed();
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is forced off before super.onCreate, so the layout is inflated with the day
        // theme.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("WEB_PAGE_URL");
            title = getIntent().getStringExtra("WEB_PAGE_TITLE");
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("加载中...");
        // A click with index 0 goes through onBackPressed, so it steps back in page history before
        // closing the screen; other indexes are ignored.
        toolbar.setToolbarClickListener(index -> {
            if (index == 0) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.web_view);
        // A color of 0 is fully transparent, so the layout behind shows until the page paints.
        webView.setBackgroundColor(0);
        webViewContainer = findViewById(R.id.webViewContainer);

        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(AccountManager.getInstance().getUserAgent());
        // 使用localStorage则必须打开
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Cookies are copied before loadUrl runs, so the first request already carries them.
        CookieUtils.syncCookiesToWebView(webView);
        if(!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load every link itself rather than
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String titleString) {
                super.onReceivedTitle(view, titleString);
                if (!TextUtils.isEmpty(titleString)) {
                    toolbar.setTitle(titleString);
                }
            }
        });

        AppLogger.logInfo("QLog", "initData: url = " + url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "URL为空, 无法打开");
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its container before destroy(), so no parent keeps a
        // destroyed view.
        if (webView != null) {
            webView.stopLoading();
            if (webViewContainer != null) {
                webViewContainer.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
