/*
 * Receives WeChat OpenSDK results. On creation and on every new intent, it builds an IWXAPI
 * through WXApiFactory and passes the intent to handleIntent with itself as handler, so the SDK
 * calls back onReq or onResp. A successful auth response is forwarded to the rest of the app on
 * the default EventBus, and the activity then closes.
 */
package com.alranix.drivepro.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.event.EventMessage;
import app.util.AppLogger;
import wechat.WXApiFactory;

import org.greenrobot.eventbus.EventBus;

public class BaseWXEnterActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Holds this same activity so onNewIntent can hand it to the factory as the context.
     */
    private BaseWXEnterActivity activity;
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        wxApi = WXApiFactory.createWXApi(this);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        wxApi = WXApiFactory.createWXApi(activity);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Does not call finish, so after a request the activity stays open.
     */
    @Override
    public void onReq(BaseReq req) {
        //微信发送请求到第三方应用时，会回调到该方法
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            AppLogger.logInfo("QLog", "onResp: code: " + resp.errCode);
            // Zero is the SDK's success code; a cancelled or denied login posts nothing.
            if (resp.errCode == 0) {
                SendAuth.Resp auth = ((SendAuth.Resp) resp);
                // 112: login code received from WeChat authorization
                EventBus.getDefault().post(new EventMessage(112, auth.code));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // mini program launch results are ignored
        }
        // Runs for every response type and result, so any single response ends the activity.
        finish();
    }

}
