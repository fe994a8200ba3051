/*
 * Lazily creates one shared DingTalk share API and registers the app with it. When DingTalk is not
 * installed, it shows a toast instead of registering.
 */
package app.share;

import android.content.Context;

import com.alranix.drivepro.R;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;

import toast.ToastUtils;

public abstract class DingTalkHelper {
    private static IDDShareApi api;
    public static IDDShareApi getApi(Context context) {
        // Created on the first call using that call's context. Later contexts are ignored while
        // the instance exists.
        if (api == null) {
            api = DDShareApiFactory.createDDShareApi(context, "YOUR_DINGTALK_APP_ID", false);
        }
        return api;
    }

    public static void register(Context context) {
        IDDShareApi api = getApi(context);
        // Registration is skipped when DingTalk is not installed.
        if (!api.isDDAppInstalled()) {
            // string resource shown when DingTalk is not installed
            ToastUtils.showToast(context, R.string.dingtalk_not_installed);
            return;
        }
        getApi(context).registerApp("YOUR_DINGTALK_APP_ID");
    }
}
