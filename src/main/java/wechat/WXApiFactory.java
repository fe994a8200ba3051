package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Creates the WeChat OpenSDK entry point registered under the app's WeChat app id.
 */
public abstract class WXApiFactory {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI createWXApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }
}
