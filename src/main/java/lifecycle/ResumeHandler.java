package lifecycle;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import toast.ToastUtils;
import wechat.WXApiFactory;

/**
 * Resumes WeChat login by asking WeChat for an authorization code; the code comes back through
 * the WXEntryActivity as EventMessage 112, which WechatLoginPresenter exchanges for login data.
 */
public class ResumeHandler {

    private final Context context;

    public ResumeHandler(Context context) {
        this.context = context;
    }

    public void handle() {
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
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
