// Stand-in for the DingTalk share SDK, which no registry serves: DingTalk is reported as not installed and
// nothing is sent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                return false;
            }
        };
    }
}
