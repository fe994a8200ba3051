// Stand-in for the DingTalk share SDK, which no registry serves: DingTalk is reported as not installed and
// nothing is sent.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToDD.Req req);
}
