/*
 * Runs a bottom share popup: ShareParams.configure inflates the layout, stores the share content,
 * sizes the popup, sets outside-touch behaviour, dims the activity window and sets the animation.
 * Tapping a share button requests a share URL from the server while a loading dialog shows. The
 * returned URL is then either copied to the clipboard with a prefix chosen by shareType or passed
 * to one of three share helpers, after which the result listener is told which button was used.
 * The popup, shareData, shareType and the loading dialog are state shared across these steps, and
 * shareData exists only after initShareData.
 */
package com.alranix.drivepro.widget.sharepopup.lordeRex;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.lordeRex.SeriesShareUrl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.env.ShareHelper;

import app.share.DingTalkShare;

import app.util.ClipboardCopier;

import toast.ToastUtils;

import analytics.EventTracker;

import share.FileMenuParams;

import app.listeners.ShareCallback;

import wechat.WeChatShareHelper;

public class SharePopupController implements View.OnClickListener {
    private FileMenuParams shareData;  // 提供分享内容数据（标题、thumb、内容）
    /**
     * Content kind; sent with the URL request and used by doShare to pick the clipboard prefix and
     * default description.
     */
    private int shareType;
    public View contentView;
    private PopupWindow popupWindow;
    /**
     * Built lazily on the first showLoading call and reused afterwards.
     */
    protected NewIOSLoading loading;
    private FragmentActivity activity;
    private ShareCallback resultListener;
    private Window window;

    /**
     * The popup passed in is the one this controller fills and dismisses; SharePopupWindow passes
     * itself, so its overridden dismiss also restores window alpha.
     */
    public SharePopupController(FragmentActivity context, PopupWindow window) {
        activity = context;
        popupWindow=window;
    }

    private void dismissLoading() {
        if (loading != null)
            loading.dismiss();
    }

    private void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    // 设置能否点击外侧关闭弹窗
    private void setPopupTouchable(boolean touchable) {
        // A transparent background is set together with the outside-touch and focus flags so taps
        // outside the popup can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(touchable); // 设置外侧可点击
        popupWindow.setFocusable(touchable);
    }

    public static class ShareParams {
        /**
         * Default dimming of the activity window while the popup shows; touchable likewise
         * defaults to true.
         */
        public float alpha = 0.6f;
        public String url;
        public long shareId;
        public int shareType;
        public String description;
        public String thumbUrl;
        public boolean touchable = true;
        public FragmentActivity activity;
        public ShareCallback resultListener;

        public ShareParams(FragmentActivity activity) {
            this.activity = activity;
        }

        public void configure(SharePopupController controller) {
            // Order matters: createContentView must run before initShareData, which registers
            // click listeners on views found inside contentView.
            controller.createContentView();
            controller.setResultListener(resultListener);
            controller.initShareData(shareType, shareId, description, url, thumbUrl);
            controller.setPopupSize();
            controller.setPopupTouchable(touchable);
            controller.setWindowAlpha(alpha);
            controller.setPopupAnimation();
        }
    }

    /**
     * Source-only annotation used as a holder of int button codes compared in onClick, doShare and
     * dispatchShare.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ButtonType {
        int WX = 0;
        int QQ = 1;
        int DD = 2;
        int COPY = 4;
    }

    private void showLoading(String text) {
        // The message is fixed when the dialog is first built; later calls with other text reuse
        // that dialog unchanged.
        if (loading == null) {
            loading = new NewIOSLoading.Builder(activity)
                    .setMessage(text)
                    .build();
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }
    public void fetchShareUrl(final FileMenuParams data, final int buttonType) {
        showLoading("获取链接中...");
        // The request uses data.id with the controller's shareType, and each callback dismisses
        // the loading dialog before anything else.
        RequestController.INSTANCE.getExploreShareUrl(data.id, shareType,new HttpCallback() {
            @Override
            public void onException(Throwable e, String extMsg) {
                dismissLoading();
                ToastUtils.show(activity, extMsg == null ? "获取链接失败!" : extMsg);
                // On an exception the share still proceeds, after a toast with extMsg or a default
                // message, using ApiUrl.getHost() as the URL.
                data.url = ApiUrl.getHost();
                doShare(data, buttonType);
            }

            @Override
            public void onFailure(int code, String methodName) {
                // A failure response only shows a toast; nothing is shared and the popup stays
                // open.
                dismissLoading();
                ToastUtils.show(activity, "获取链接失败!");
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                dismissLoading();
                if (response != null && response.data != null) {
                    SeriesShareUrl res = (SeriesShareUrl) response.data;
                    // With a missing response, data or url the dialog closes but nothing is shared
                    // and the popup remains visible.
                    if (res.url != null) {
                        data.url = res.url;
                        doShare(data, buttonType);
                    }
                }
            }
        });
    }

    /**
     * 初始化分享数据
     * **/
    public void initShareData(int shareType, long id,final String title, String description, String thumbUrl) {
        this.shareType =shareType;
        shareData = new FileMenuParams(id);
        // The title is wrapped in 《》 marks, so "Sample" becomes "《Sample》".
        shareData.title = "《" + title + "》";
        shareData.description = description;
        shareData.thumbUrl = thumbUrl;

        // Only these three buttons get this controller as their click listener.
        contentView.findViewById(R.id.v_wx_share).setOnClickListener(this);
        contentView.findViewById(R.id.v_qq_share).setOnClickListener(this);
        contentView.findViewById(R.id.v_cope_link).setOnClickListener(this);
    }

    /**
     * 生成弹窗内容view
     * **/
    public void createContentView() {
        contentView=LayoutInflater.from(activity).inflate(R.layout.short_series_share_layout,null);
        // The cancel view only dismisses the popup.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissPopup(v));
        popupWindow.setContentView(contentView);
    }


    public void doShare(FileMenuParams shareInfo, int buttonType) {
        // Without a URL nothing happens and the popup stays open.
        if (shareInfo == null || shareInfo.url == null) {
            return;
        }
        // Dismissing before sharing also, for a SharePopupWindow, resets the window alpha to 1.
        popupWindow.dismiss();

        String preMsg;
        // Types 1, 2 and 3 fill in a default description when it is null or empty, with 2 and 3
        // using the same prefix and default; any other type keeps the description as given and
        // uses a general prefix.
        switch (this.shareType){
            case 1:
                if (shareInfo.description == null || shareInfo.description.isEmpty()) {
                    shareInfo.description = "好看到哭~！这个漫画太优秀了!";
                }
                preMsg = "来星河网盘，看高清漫画： ";
                break;
            case 2:
                preMsg = "来星河网盘，畅读全本小说： ";
                if (shareInfo.description == null || shareInfo.description.isEmpty()) {
                    shareInfo.description = "这部小说很精彩，和我一起阅读吧~";
                }

                break;
            case 3:
                preMsg = "来星河网盘，畅读全本小说： ";
                if (shareInfo.description == null || shareInfo.description.isEmpty()) {
                    shareInfo.description = "这部小说很精彩，和我一起阅读吧~";
                }
                break;
            default:
                preMsg = "来星河网盘，看好剧： ";
        }
        // Copy puts prefix plus URL on the clipboard and returns, so the result listener is not
        // called for it; the prefix is used only on this path.
        if(buttonType==ButtonType.COPY){
            ClipboardCopier.create(activity,preMsg + shareInfo.url).copyToClipboard();
            return;
        }
        dispatchShare(shareInfo, buttonType);
    }

    public void setResultListener(ShareCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void setPopupAnimation() {
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Keeps the window reference and sets its alpha; values below 1 dim the activity behind the
     * popup and 1 restores it.
     */
    public void setWindowAlpha(float alpha) {
        window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
    /**
     * Full screen width, with height wrapping the content.
     */
    public void setPopupSize() {
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // WX and copy log an analytics event first; every handled button goes through
        // fetchShareUrl, so sharing waits for the server response.
        switch (v.getId()) {
            case R.id.v_wx_share:
                EventTracker.onEvent(activity, "invite_weChat_click");
                fetchShareUrl(shareData, ButtonType.WX);
                break;

            case R.id.v_qq_share:
                fetchShareUrl(shareData, ButtonType.QQ);
                break;

            case R.id.tabFirst:
                fetchShareUrl(shareData, ButtonType.DD);
                break;

            case R.id.v_cope_link:
                EventTracker.onEvent(activity, "invite_link_click");
                fetchShareUrl(shareData, ButtonType.COPY);
                break;

            default:
        }
    }

    /**
     * Builds a ShareConfig from the arguments and hands it to DingTalkShare's webpage share.
     */
    public void shareToWeChatSession(String title, String desc, String targetUrl, String thumbUrl, int resThumb) {
        ShareConfig param = new ShareConfig();
        param.url = targetUrl;
        param.title = title;
        param.description = desc;
        param.thumbUrl = thumbUrl;
        param.resThumb = resThumb;
        DingTalkShare shareHelper = new DingTalkShare(activity);
        shareHelper.shareWebpage(param);
    }

    /**
     * Unlike the other helpers, no thumbnail URL is passed, only the resource thumbnail.
     */
    public void shareToQQ(String title, String desc, String targetUrl, int resThumb) {
        ShareConfig param = new ShareConfig();
        param.url = targetUrl;
        param.title = title;
        param.description = desc;
        param.resThumb = resThumb;
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.shareLink(param);
    }

    /**
     * operateType is set to 0 and isTimeLine carries the flag; dispatchShare passes false.
     */
    public void shareToWeChatMoments(String title, String desc, String targetUrl, String thumbUrl, int resThumb, boolean isTimeline) {
        ShareConfig param = new ShareConfig();
        param.operateType = 0;
        param.url = targetUrl;
        param.title = title;
        param.description = desc;
        param.thumbUrl = thumbUrl;
        param.resThumb = resThumb;
        param.isTimeLine = isTimeline;
        WeChatShareHelper shareHelper = new WeChatShareHelper(activity);
        shareHelper.share(param);
    }

    /**
     * A buttonType matching no case shares nothing, yet the result listener below still receives
     * it.
     */
    public void dispatchShare(FileMenuParams shareInfo, int buttonType) {
        switch (buttonType) {
            case ButtonType.WX:
                shareToWeChatMoments(shareInfo.title, shareInfo.description, shareInfo.url, shareInfo.thumbUrl, shareInfo.resThumb, false);
                break;
            case ButtonType.DD:
                shareToWeChatSession(shareInfo.title, shareInfo.description, shareInfo.url, shareInfo.thumbUrl, shareInfo.resThumb);
                break;
            case ButtonType.QQ:
                shareToQQ(shareInfo.title, shareInfo.description, shareInfo.url, shareInfo.resThumb);
                break;

            default:
        }
        if (resultListener != null) {
            resultListener.onResult(buttonType);
        }

    }
}
