/*
 * A frame, hidden by default, that wraps a WebView, loads the captcha page from the API host and
 * reports the outcome through a CaptchaCallback. initView inflates the layout and configures the
 * WebView with JavaScript, DOM storage, the account user agent and synced cookies. It also
 * installs a client that toggles the loading view and intercepts the result URL. loadCaptchaPage
 * makes the view visible and starts loading. A result hides the view again and blanks the page,
 * while destroyWebView releases the WebView for good.
 */
package com.alranix.drivepro.widget.captchaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirevio.ctdialog.widget.LoadingView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.iterface.ApiUrl;

import app.env.CommonUtils;
import app.env.CookieUtils;

import app.session.AccountManager;

import captcha.CaptchaCallback;

public class CaptchaView extends FrameLayout {

    private CaptchaCallback listener;
    private LoadingView loadingView;
    private WebView webView;


    public CaptchaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Hides the view and loads about:blank so the finished captcha page stops running; the WebView
     * stays usable for another loadCaptchaPage.
     */
    private void resetWebView() {
        setVisibility(GONE);
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }

    /**
     * The field is not cleared afterwards, so loadCaptchaPage must not be called after this.
     */
    public void destroyWebView(){
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void initView(Context context) {
        setVisibility(GONE);

        ViewGroup webViewLayout = (ViewGroup) View.inflate(context, R.layout.catpcha_layout, null);
        webView = webViewLayout.findViewById(R.id.web_view);
        // Color 0 is fully transparent, so whatever lies behind shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        loadingView = webViewLayout.findViewById(com.alranix.drivepro.R.id.loading_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page requests carry the account's user agent string.
        webSettings.setUserAgentString(AccountManager.getInstance().getUserAgent());
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        CookieUtils.syncCookiesToWebView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator is shown on each page start and hidden on finish, which
                // includes the about:blank load from resetWebView.
                loadingView.setVisibility(GONE);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                loadingView.setVisibility(VISIBLE);
            }

            // The captcha page reports its result by navigating to this app scheme
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("app://operate/tencentCaptchaResult")) {
                    Uri uri = Uri.parse(url);
                    if(uri != null){
                        // A ret of 0 means verified, and the appid, randstr and ticket query
                        // values go to onVerified; any other value, for example ret=2, reports
                        // onClose.
                        if(CommonUtils.parseIntSafe(uri.getQueryParameter("ret")) == 0){
                            if(listener != null){
                                listener.onVerified(uri.getQueryParameter("appid"), uri.getQueryParameter("randstr"), uri.getQueryParameter("ticket"));
                            }
                        }else if(listener != null){
                            listener.onClose();
                        }
                        // Reset runs after reporting whatever the outcome, so the page is blanked
                        // and the view hidden.
                        resetWebView();
                    }
                    // Returning true stops the WebView from navigating to the app scheme, even
                    // when parsing yields null.
                    return true;
                } else {
                    // Any URL without the result prefix gets the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        addView(webViewLayout);
    }

    public void loadCaptchaPage() {
        setVisibility(VISIBLE);
        if (webView != null) {
            // The page path is fixed and appended to the current API host.
            webView.loadUrl(ApiUrl.getHost() + "/p/appCaptcha.html");
        }
    }


    public void setListener(CaptchaCallback listener) {
        this.listener = listener;
    }
}
