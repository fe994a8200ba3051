package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import config.GlobalConfig;
import util.Logger;

/**
 * Carries the app's requests to the customer-service chat page on the main thread: 16 chat
 * settings (JSON), 32 data, 64 visitor (JSON), 128 logout. The page is served by the
 * customer-service provider and never loads here (see core.ChatManager), so requests for it are
 * only logged; logout ends the session and drops the page's WebView.
 */
public class WebHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 128:
                    GlobalConfig.loggedIn = false;
                    GlobalConfig.sessionActive = false;
                    if (GlobalConfig.webView != null) {
                        if (GlobalConfig.webView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) GlobalConfig.webView.getParent()).removeView(GlobalConfig.webView);
                        }
                        GlobalConfig.webView.clearCache(false);
                        GlobalConfig.webView.destroy();
                        GlobalConfig.webView = null;
                    }
                    break;
                default:
                    Logger.debug("customer service page not loaded, message " + msg.what + " dropped");
                    break;
            }
        }
    };
}
