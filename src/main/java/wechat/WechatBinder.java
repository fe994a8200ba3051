package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import toast.ToastUtils;

/**
 * Asks WeChat for an authorization code to bind the account; the code comes back through the
 * WXEntryActivity as EventMessage 112, which the account-binding web page takes.
 */
public class WechatBinder {

    private final Context context;

    public WechatBinder(Context context) {
        this.context = context;
    }

    public void bind() {
        if (context == null) {
            return;
        }
        IWXAPI api = WXApiFactory.createWXApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind_wechat";
        api.sendReq(req);
    }
}
