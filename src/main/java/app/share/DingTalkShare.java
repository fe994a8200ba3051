/*
 * Builds DingTalk share requests for an image or a webpage from a ShareConfig and sends them
 * through DingTalkHelper's shared API. Each share calls register first. When DingTalk is missing,
 * register only shows a toast, and the request is sent anyway. A null config returns before
 * anything else happens.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.alranix.drivepro.model.ShareConfig;

public class DingTalkShare {
    private Context context;

    public DingTalkShare(Context context) {
        this.context = context;
    }

    public void shareImage(ShareConfig config) {
        if(config == null) {
            return;
        }
        DingTalkHelper.register(context);
        // The message is built from the bitmap before the bitmap is recycled. This order must
        // stay, so the bitmap is still valid when the message takes it.
        DDImageMessage imageMessage = new DDImageMessage(config.shareImg);
        if(config.shareImg != null) {
            config.shareImg.recycle();
        }
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageMessage;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        DingTalkHelper.getApi(context).sendReq(req);
    }

    public void shareWebpage(ShareConfig config) {
        if(config == null) {
            return;
        }
        DingTalkHelper.register(context);

        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = config.url;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = config.title;
        mediaMessage.mContent = config.description;
        // A positive resThumb selects a local drawable, decoded as the thumbnail. A resThumb of 0
        // or below falls back to thumbUrl.
        if(config.resThumb > 0) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), config.resThumb);
            mediaMessage.setThumbImage(thumb);
        }else {
            mediaMessage.mThumbUrl = config.thumbUrl;
        }

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        DingTalkHelper.getApi(context).sendReq(req);
    }
}
