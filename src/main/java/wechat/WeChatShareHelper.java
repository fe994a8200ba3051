/*
 * Each share call builds a new registered API through WXApiFactory and checks that WeChat is
 * installed. It wraps either the config's bitmap or its link in a WXMediaMessage, copies the title
 * and description, and hands a SendMessageToWX request to the API. shareWebpage takes the same
 * path as share, so operateType still decides what is sent.
 */
package wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alranix.drivepro.model.ShareConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import toast.ToastUtils;

/**
 * Shares to WeChat: operateType 0 a link card (url, title, description, thumbnail from resThumb),
 * operateType 1 the image in shareImg. isTimeLine picks Moments over a chat. When WeChat is not
 * installed only a toast is shown.
 */
public class WeChatShareHelper {

    /** WeChat refuses thumbnails over 32 KB, so they are scaled to this edge. */
    private static final int THUMB_SIZE = 120;

    private final Context context;

    public WeChatShareHelper(Context context) {
        this.context = context;
    }

    public void share(ShareConfig config) {
        if (config == null || context == null) {
            return;
        }
        IWXAPI api = WXApiFactory.createWXApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return;
        }
        WXMediaMessage message;
        if (config.operateType == 1) {
            // A missing or recycled bitmap ends the call without any toast or request.
            if (config.shareImg == null || config.shareImg.isRecycled()) {
                return;
            }
            message = new WXMediaMessage(new WXImageObject(config.shareImg));
            // The thumbnail is stretched to a square with filtering, whatever the image's aspect
            // ratio.
            message.setThumbImage(Bitmap.createScaledBitmap(config.shareImg, THUMB_SIZE, THUMB_SIZE, true));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = config.url;
            message = new WXMediaMessage(webpage);
            // Any operateType other than 1 takes this link branch. With resThumb 0, or a resource
            // that fails to decode, the card is sent without a thumbnail.
            if (config.resThumb > 0) {
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), config.resThumb);
                if (thumb != null) {
                    message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
                }
            }
        }
        message.title = config.title;
        message.description = config.description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction string.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = config.isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareWebpage(ShareConfig config) {
        share(config);
    }
}
