/*
 * Builds and drives the share popup's content: the platform grid, the validity tabs and the
 * encryption switch. Picking WX, QQ, DD or COPY shows a loading dialog and asks the server for a
 * share record with the current validDays and encrypted values. On success the returned link is
 * copied to the clipboard or handed to that platform's sharer. QRCODE and SQUARE skip the request
 * and open their own pages with the same file data and settings. Cancel, page launches and
 * completed shares dismiss the popup and report result 0 to the listener.
 */
package app.sharepopup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabSelectListener;

import app.env.FileTypeNames;
import app.env.ShareHelper;

import app.filetype.FileIcons;

import app.share.DingTalkShare;

import app.util.ClipboardCopier;
import app.util.IntentBuilder;

import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.kyleduo.switchbutton.SwitchButton;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AddShareRes;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.pages.FileShareQRCodePage;
import com.alranix.drivepro.pages.publicSquare.SquarePublicPage;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog.RatingPrompter;
import com.alranix.drivepro.widget.sharepopup.fileShare.SharePopupAdapter;

import analytics.EventTracker;

import share.FileMenuParams;

import toast.ToastUtils;

import app.listeners.ShareCallback;

public class SharePopupPresenter implements View.OnClickListener {

    /**
     * Set by createView; public because SharePopup measures it and reads its size.
     */
    public View contentView;
    private PopupWindow popup;
    private FragmentActivity activity;
    /**
     * Mirrors the encrypt switch; sent with addShare and to the QR code page, and disables the
     * SQUARE item while true.
     */
    private boolean encrypted; // 加密
    /**
     * 7, 30, or 365 for the forever tab; populateShare starts it at 7.
     */
    private int validDays;     // 有效期

    private ShareCallback listener;
    private RecyclerView shareList;
    private TextView encryptHint;

    private ETextWithIcon sevenDayTab,
            thirtyDayTab,
            foreverTab;
    /**
     * Built on the first showLoading, so it keeps that first message on later calls.
     */
    protected NewIOSLoading loading;  //转圈圈子

    /**
     * Settings gathered by SharePopupBuilder and pushed into a presenter by apply.
     */
    public static class PopupConfig {
        public ShareCallback listener;         // 监听器
        public FileMenuParams data;
        /**
         * Applied as the whole activity window's alpha; 1.0 is restored when the popup is
         * dismissed.
         */
        public float dimAmount = 0.6f;         // 区域昏暗程度 0-1
        /**
         * Also decides focusability through configurePopup.
         */
        public boolean outsideTouchable = true;// 点击区域外可以取消
        public FragmentActivity activity;

        public PopupConfig(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * createView must run first: the next steps look up views in contentView and use the popup
         * it fills.
         */
        public void apply(SharePopupPresenter popup) {
            popup.createView();
            popup.setListener(listener);
            popup.populateShare(data);
            popup.setFullWidth();
            popup.configurePopup(outsideTouchable);
            popup.setWindowAlpha(dimAmount);
            popup.applyAnimation();
        }
    }

    public SharePopupPresenter(FragmentActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }


    public void startShare(FileMenuParams shareData,String type) {
        showLoading("获取链接中...");
        addShareRecord(shareData,type);
    }

    /**
     * type:WX(微信好友) DD(钉钉) QQ COPY(链接拷贝) QRCODE(二维码) SQUARE
     */
    public void populateShare(FileMenuParams data) {
        // With null data the grid, tabs and switch stay unbound.
        if (data == null) return;
        //处理一下分享显示的内容
        data.fileName = data.title;
        data.title = "好友分享的" + FileTypeNames.getFileCategoryName(data.fileType);
        data.iconRes = FileIcons.iconForTypeName(data.fileType);

        shareList = (RecyclerView) contentView.findViewById(R.id.rv_share_list);
        // Five platform items per row.
        shareList.setLayoutManager(new GridLayoutManager(activity, 5));
        SharePopupAdapter adapter = new SharePopupAdapter(activity,false);
        shareList.setAdapter(adapter);
        adapter.setOnItemClickListener(new TabSelectListener() {
            @Override
            public void onTabSelected(ETabData tab) {
                switch (tab.getId()) {
                    case "WX"://微信好友
                        EventTracker.trackEvent(activity, "shareWay_weChat_click");
                        startShare(data,tab.getId());
                        break;
                    case "QQ"://qq好友
                        EventTracker.trackEvent(activity, "shareAlert_way_qq_click");
                        startShare(data,tab.getId());
                        break;
                    case "DD"://钉钉
                        startShare(data,tab.getId());
                        break;
                    case "COPY":
                        EventTracker.trackEvent(activity, "shareWay_linkCopy_click");
                        startShare(data,tab.getId());
                        break;
                    case "QRCODE"://二维码
                        // QRCODE and SQUARE send no share request; their pages get the validity
                        // and, for QRCODE, the encryption chosen so far.
                        popup.dismiss();
                        if (listener != null) listener.onResult(0);
                        IntentBuilder.create()
                                .putLong("QUQI_ID", data.ququiId)
                                .putLong("NODE_ID", data.nodeId)
                                .putString("FILE_TYPE", data.fileType)
                                .putString("FILE_NAME", data.fileName)
                                .putString("FILE_SUFFIX", data.suffix)
                                .putInt("EXPIRE_DAYS", validDays)
                                .putBoolean("IS_ENCRYPT", encrypted)
                                .startActivityTo(activity, FileShareQRCodePage.class);
                        break;

                    case "SQUARE":
                        popup.dismiss();
                        if (listener != null) listener.onResult(0);
                        EventTracker.trackEvent(activity, "publishpg_visit", "分享弹窗");
                        IntentBuilder.create()
                                .putLong("QUQI_ID", data.ququiId)
                                .putLong("NODE_ID", data.nodeId)
                                .putString("FILE_NAME", data.fileName)
                                .putString("FILE_TYPE", data.fileType)
                                .putLong("FILE_SIZE", data.fileSize)
                                .putInt("EXPIRE_DAYS", validDays)
                                .putString("FILE_THUMB", data.thumbUrl)
                                .startActivityTo(activity, SquarePublicPage.class);
                        break;
                }
            }
        });

        ETextWithIcon tvFileName = (ETextWithIcon) contentView.findViewById(R.id.tv_file_name);
        sevenDayTab = contentView.findViewById(R.id.tv_7day);
        thirtyDayTab = contentView.findViewById(R.id.tv_30day);
        foreverTab = contentView.findViewById(R.id.tv_forever);
        encryptHint = contentView.findViewById(R.id.tv_hint_tips);

        // Name plus suffix, e.g. report with suffix pdf gives report.pdf; an empty suffix adds no
        // dot.
        tvFileName.setText(data.fileName +
                (TextUtils.isEmpty(data.suffix) ? "" : "." + data.suffix));


        tvFileName.setDrawables(
                activity.getResources().getDrawable(FileIcons.iconForTypeName(data.fileType)), null, null, null);

        // Matches the default validDays of 7 set below.
        sevenDayTab.setSelected(true);
        validDays = 7;  //默认7天
        sevenDayTab.setOnClickListener(this);
        thirtyDayTab.setOnClickListener(this);
        foreverTab.setOnClickListener(this);

        SwitchButton encryptBtn = contentView.findViewById(R.id.btn_encrypt);
        encryptBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While encryption is on, the SQUARE item is disabled and a hint is shown.
                encrypted = isChecked;
                encryptHint.setVisibility(encrypted ? View.VISIBLE : View.GONE);
                if (adapter != null)
                    adapter.setItemEnabledById("SQUARE", !encrypted);
                EventTracker.trackEvent(activity, encrypted ? "shareAlert_code" : "shareAlert_noCode");
            }
        });

    }

    private void showLoading(String message) {
        if (loading == null) loading = new NewIOSLoading.Builder(activity).setMessage(message).build();
        // Avoids showing the same dialog twice when shares are tapped quickly.
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    private void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void createView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_fileshare_share_popup, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports the same result 0 as a finished share.
                popup.dismiss();
                if (listener != null) listener.onResult(0);
            }
        });
        popup.setContentView(contentView);
    }

    public void applyAnimation() {
        popup.setAnimationStyle(R.style.SnakeBarAnimation);
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    private Window window;

    /**
     * Sets the alpha of the activity window behind the popup, not of the popup itself.
     */
    public void setWindowAlpha(float alpha) {
        window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void setFullWidth() {
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        popup.setWidth(-1);
        popup.setHeight(-2);
    }

    private void configurePopup(boolean outsideTouchable) {
        // Transparent background from color 0.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(outsideTouchable);
        // The same flag drives focusability, so a non-touchable-outside popup is also not
        // focusable.
        popup.setFocusable(outsideTouchable);
    }

    /**
     * 创建分享记录
     */
    public void addShareRecord(FileMenuParams data, String type) {
        if (data == null) return;
        // The rating prompt is offered before the request is sent.
        RatingPrompter.create(activity).setSource(5).showIfEligible();
        // Reads validDays and encrypted at send time, so tab and switch changes made before
        // picking a platform are included.
        RequestController.INSTANCE.addShare(data.ququiId, data.nodeId, validDays, encrypted, new HttpCallback() {
            @Override
            public void onException(Throwable t, String msg) {
                dismissLoading();
                // Falls back to a generic failure text when the exception carries no message.
                ToastUtils.show(activity, msg == null ? "获取链接失败!" : msg);
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                ToastUtils.show(activity, message);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                dismissLoading();
                AddShareRes res = (AddShareRes) response.data;
                // A response without data only closes the loading dialog; the popup stays open and
                // the listener is not notified.
                if (res != null) {
                    data.shareUrl = res.shareUrl;
                    handleShareResult(data, type, res.encryptCode);
                }
            }
        });
    }

    /**
     * 创建成功后分享或复制链接到剪贴板
     * @param data 文件信息
     * @param type 分享平台标识
     * @param password 访问密码(链接拷贝时用的到)
     */
    public void handleShareResult(FileMenuParams data, String type, String password) {
        // Nothing happens without a share link.
        if (data == null || data.shareUrl == null) return;
        if ("COPY".equals(type)) {
            popup.dismiss();
            String content = TextUtils.isEmpty(password) ? "我在曲奇云盘分享了文件，点击链接即可保存。打开「曲奇云盘」App，文件高清在线预览，新用户免费领2T超大空间。\n链接：" + data.shareUrl.replace("https://", "") :
                    "我在曲奇云盘分享了文件，打开「曲奇云盘」App，文件高清在线预览，新用户免费领2T超大空间。\n链接：" + data.shareUrl.replace("https://", "") + "\n提取码：" + password;
            ClipboardCopier.create(activity,content).copyToClipboard();
            if (listener != null) listener.onResult(0);
        } else {
            dispatchShare(data, type);
        }
    }

    /**
     * 分享执行
     * @param data 文件数据
     * @param type 分享平台的标识
     */
    public void dispatchShare(FileMenuParams data, String type) {
        popup.dismiss();
        // An unmatched type shares nothing, yet the popup still closes and the listener still
        // receives 0.
        switch (type) {
            case "WX"://微信好友
                shareByWeChat(data.title, data.fileName, data.shareUrl, data.thumbUrl, data.iconRes, false);
                break;
            case "QQ"://qq好友
                shareByQq(data.title, data.fileName, data.shareUrl, data.iconRes);
                break;
            case "DD"://钉钉
                shareByDingTalk(data.title, data.fileName, data.shareUrl, data.thumbUrl, data.iconRes);
                break;
        }
        if (listener != null) listener.onResult(0);
    }

    /**
     * The icon resource is used as the thumbnail; thumbUrl is not put in the config.
     */
    public void shareByDingTalk(String title, String desc, String url, String thumbUrl, int defResId) {
        DingTalkShare ks = new DingTalkShare(activity);
        ShareConfig conf = new ShareConfig();
        conf.url = url;
        conf.title = title;
        conf.description = desc;
        conf.resThumb = defResId;
        ks.shareWebpage(conf);
    }

    public void shareByWeChat(String title, String desc, String url, String thumbUrl, int defResId, boolean onQuan) {
        // operateType 0 with isTimeLine from onQuan; dispatchShare passes false.
        wechat.WeChatShareHelper sh = new wechat.WeChatShareHelper(this.activity);
        ShareConfig conf = new ShareConfig();
        conf.operateType = 0;
        conf.url = url;
        conf.title = title;
        conf.description = desc;
        conf.resThumb = defResId;
        conf.isTimeLine = onQuan;
        sh.share(conf);
    }

    // 有效期选项点击
    @Override
    public void onClick(View view) {
        // Each tab sets validDays and keeps exactly one of the three tabs selected; the forever
        // tab is sent as 365 days.
        switch (view.getId()) {
            case R.id.tv_7day:// 7天
                EventTracker.trackEvent(activity, "shareAlert_valid_7");
                validDays = 7;
                sevenDayTab.setSelected(true);
                thirtyDayTab.setSelected(false);
                foreverTab.setSelected(false);
                break;
            case R.id.tv_30day://30天
                EventTracker.trackEvent(activity, "shareAlert_valid_30");
                validDays = 30;
                sevenDayTab.setSelected(false);
                thirtyDayTab.setSelected(true);
                foreverTab.setSelected(false);
                break;
            case R.id.tv_forever://永久
                EventTracker.trackEvent(activity, "shareAlert_valid_always");
                validDays = 365;
                sevenDayTab.setSelected(false);
                thirtyDayTab.setSelected(false);
                foreverTab.setSelected(true);
                break;
        }
    }
    /**
     * Sends the link with the icon resource as thumbnail through ShareHelper.shareLink.
     */
    public void shareByQq(String title, String desc, String url, int defResId) {
        ShareHelper sh = new ShareHelper(this.activity);
        ShareConfig conf = new ShareConfig();
        conf.url = url;
        conf.title = title;
        conf.description = desc;
        conf.resThumb = defResId;
        sh.shareLink(conf);
    }

}
