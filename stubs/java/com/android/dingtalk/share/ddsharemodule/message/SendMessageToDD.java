// Stand-in for the DingTalk share SDK, which no registry serves: DingTalk is reported as not installed and
// nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
