/*
 * Shows a bottom share sheet that invites people to a team and sends each button's choice to a
 * share channel once an invite link is known. Builder.apply inflates the sheet, finds the team for
 * the given params and wires the buttons. Most buttons then go through fetchInviteLink, which asks
 * the server for an invite credential, writes its url and the team avatar into the same
 * FileMenuParams, and passes it on to shareByChannel. shareByChannel handles the clipboard and
 * business-card types itself and hands the rest to shareByType. The team, share params, popup and
 * activity are fields that all these steps share.
 */
package com.alranix.drivepro.widget.sharepopup.teamShare;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInviteCredential;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.pages.TeamQRCodePage;
import com.alranix.drivepro.pages.friendsAndTeams.FriendsAndTeamsPage;
import com.alranix.drivepro.pages.teamPostersPage.TeamPostersPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.env.ShareHelper;

import app.share.DingTalkShare;

import wechat.WeChatShareHelper;

import app.util.ClipboardCopier;
import app.util.IntentBuilder;

import toast.ToastUtils;

import analytics.EventTracker;

import share.FileMenuParams;

import app.listeners.ShareCallback;

import app.session.AccountManager;

public class SharePopupController implements View.OnClickListener {
    protected NewIOSLoading loadingDialog;

    /**
     * Source-only int constants for the share target, passed as the type through fetchInviteLink,
     * shareByChannel, shareByType and ShareCallback.onResult. Values 3 to 5 are handled in
     * shareByChannel, and 0 to 2 in shareByType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ButtonType {
        int WX = 0;
        int QQ = 1;
        int DD = 2;
        int BUSINESS_CARD = 3;
        int COPY = 4;
        int SECURE_COPY = 5;
    }

    private PopupWindow popupWindow;
    public View contentView;
    private ShareCallback listener;
    private FileMenuParams shareInfo;
    private FragmentActivity activity;
    private Window window;
    /**
     * Team found from the share params in bindShareInfo, or null when the lookup fails; the click
     * handlers and fetchInviteLink stop early on null.
     */
    private Team team;

    /**
     * Needs createView to have run first, because it looks buttons up in contentView, and info
     * must be non-null. When no team matches info.quqiId it returns before storing info or wiring
     * any button, so only Cancel stays clickable. Otherwise it overwrites info's title and
     * description in place, so the caller's object carries the invite text that shareByType later
     * sends.
     */
    public void bindShareInfo(FileMenuParams info) {
        team = AccountManager.getInstance().findTeam(info.quqiId);
        if (team == null) {
            return;
        }
        shareInfo = info;
        info.title = "来自好友的邀请函";
        info.description = AccountManager.getInstance().getUserName() + "邀请你加入" + team.name +"一起分享精彩内容，就差你了～";

        contentView.findViewById(R.id.tv_control).setOnClickListener(this);
        contentView.findViewById(R.id.tv_posters).setOnClickListener(this);
        contentView.findViewById(R.id.tv_wx_share).setOnClickListener(this);
        contentView.findViewById(R.id.tv_copy).setOnClickListener(this);

        contentView.findViewById(R.id.ll_business_card).setOnClickListener(this);
        contentView.findViewById(R.id.ll_qq).setOnClickListener(this);
        contentView.findViewById(R.id.ll_control).setOnClickListener(this);
        contentView.findViewById(R.id.ll_copy).setOnClickListener(this);
    }

    /**
     * Inflates the team share layout with no parent and sets it as the popup's content; only
     * Cancel is wired here, and the other buttons wait for bindShareInfo.
     */
    public void createView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_team_share, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        popupWindow.setContentView(contentView);
    }

    private void onCancelClick(View view) {
        popupWindow.dismiss();
    }

    public void setPopupSize() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the loading dialog on first use and reuses it afterwards, so msg only takes effect
     * the first time; a call while the dialog is already showing does nothing.
     */
    private void showLoading(String msg) {
         if(loadingDialog == null) {
         loadingDialog = new NewIOSLoading.Builder(activity).setMessage(msg).build();
         }
         if(!loadingDialog.isShowing()) {
         loadingDialog.show();
         }
    }

    private void dismissLoading(){
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The same flag drives both outside touch and focus, and a transparent background is set with
     * them; with true the popup takes focus and can be closed by tapping outside it.
     */
    private void setPopupFocusable(boolean outsideTouchable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setFocusable(outsideTouchable);
    }

    /**
     * Changes the alpha of the whole activity window, not the popup; SharePopupWindow.dismiss
     * calls it with 1 to undo the dimming.
     */
    public void setWindowAlpha(float alpha) {
        window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setAnimationStyle() {
        popupWindow.setAnimationStyle(R.style.BottomSharePopupWindow);
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the loading dialog until the credential request ends. On failure or exception it shows
     * a toast and stops. On success it writes the invite url and the team avatar into
     * fileMenuParams and goes on to shareByChannel; when called from onClick, fileMenuParams is
     * the shared shareInfo object.
     */
    public void fetchInviteLink(FileMenuParams fileMenuParams, int type) {
        showLoading("获取链接中...");
        RequestController.INSTANCE.getTeamInviteCredential(fileMenuParams.quqiId, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                ToastUtils.show(activity, "获取链接失败!");
            }

            @Override
            public void onSuccess(ESResponse res, boolean cached) {
                dismissLoading();
                TeamInviteCredential teamInviteCredential = (TeamInviteCredential) res.data;
                // A missing credential or team ends the flow silently; the loading dialog has
                // already been dismissed at this point.
                if (teamInviteCredential == null || team == null) {
                    return;
                }
                fileMenuParams.url = teamInviteCredential.url;
                fileMenuParams.thumbUrl = team.avatarUrl;

                shareByChannel(fileMenuParams, type);
            }

            @Override
            public void onException(Throwable e, String message) {
                dismissLoading();
                ToastUtils.show(activity, message == null ? "获取链接失败!" : message);
            }
        });
    }

    /**
     * A null params object or url returns without dismissing the popup.
     */
    public void shareByChannel(FileMenuParams fileMenuParams, int type) {
        if (fileMenuParams == null || fileMenuParams.url == null) return;

        if (type == ButtonType.COPY) {
            popupWindow.dismiss();
            ClipboardCopier.create(activity, "我在示例网盘邀请你加入群组\n" + "链接： " + fileMenuParams.url).copyToClipboard();
        } else if (type == ButtonType.SECURE_COPY) {
            popupWindow.dismiss();
            // The secure copy leaves out the link's scheme
            ClipboardCopier.create(activity, "我在示例网盘邀请你加入群组\n" + "链接： " + fileMenuParams.url.replace("https://", "")).copyToClipboard();
        } else if (type == ButtonType.BUSINESS_CARD) {
            popupWindow.dismiss();

            // Serialises a BusinessCard for this team, with the invite url attached, into a JSON
            // string extra and opens the friends-and-teams page with it.
            IntentBuilder.create()
                    .putString("SELECTED_DATA", GsonHelper.getInstance().toJson(
                            new BusinessCard(0, team.quqiId, team.name, team.avatarUrl).setTeamInviteUrl(fileMenuParams.url)))
                    .startActivityTo(activity, FriendsAndTeamsPage.class);
        } else {
            shareByType(fileMenuParams, type);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id maps to a ButtonType as written here; for example tv_copy requests a QQ share
        // and ll_qq requests a business card. The QR-code and poster buttons open their pages
        // directly, without fetching a link.
        int id = v.getId();
        if (id == R.id.tv_wx_share) {
            EventTracker.onEvent(activity, "invite_weChat_click");
            fetchInviteLink(shareInfo, ButtonType.WX);
        } else if (id == R.id.tv_control) {
            popupWindow.dismiss();
            if (team == null) return;
            EventTracker.onEvent(activity, "invite_QRcode_click");

            IntentBuilder.create()
                    .putLong("QUQI_ID", team.quqiId)
                    .startActivityTo(activity, TeamQRCodePage.class);
        } else if (id == R.id.tv_copy) {
            fetchInviteLink(shareInfo, ButtonType.QQ);
        } else if (id == R.id.ll_business_card) {
            fetchInviteLink(shareInfo, ButtonType.DD);
        } else if (id == R.id.ll_control) {
            EventTracker.onEvent(activity, "invite_link_click");
            fetchInviteLink(shareInfo, ButtonType.COPY);
        } else if (id == R.id.ll_copy) {
            EventTracker.onEvent(activity, "invite_alert_encryptedLink_click");
            fetchInviteLink(shareInfo, ButtonType.SECURE_COPY);
        } else if (id == R.id.ll_qq) {
            EventTracker.onEvent(activity, "invitedMembers_groupCard_click");
            popupWindow.dismiss();
            if (team == null) return;
            int memberCount = team.memberCount;
            // A maxMemberCount of zero or less means there is no cap. With max 50 and 50 members
            // the toast shows and no link is fetched; with max 0 the fetch always goes ahead.
            if (memberCount >= team.maxMemberCount && team.maxMemberCount > 0) {
                ToastUtils.show(activity, "群组成员已满");
                return;
            }
            fetchInviteLink(shareInfo, ButtonType.BUSINESS_CARD);
        } else if (id == R.id.tv_posters) {
            popupWindow.dismiss();
            if (team == null) return;
            IntentBuilder.create()
                    .putLong("QUQI_ID", team.quqiId)
                    .startActivityTo(activity, TeamPostersPage.class);
        }
    }

    /**
     * Dismisses first, then calls the sharer for WX, QQ or DD; any other type only dismisses. The
     * listener hears only about types that reach this method, so clipboard and business-card
     * shares made through shareByChannel never reach it.
     */
    public void shareByType(FileMenuParams fileMenuParams, int type) {
        popupWindow.dismiss();
        switch (type) {
            case ButtonType.WX:
                shareWxLink(fileMenuParams.title, fileMenuParams.description, fileMenuParams.url, fileMenuParams.thumbUrl, fileMenuParams.resThumb, false);
                break;
            case ButtonType.QQ:
                shareQqLink(fileMenuParams.title, fileMenuParams.description, fileMenuParams.url, fileMenuParams.resThumb);
                break;
            case ButtonType.DD:
                shareWeChatLink(fileMenuParams.title, fileMenuParams.description, fileMenuParams.url, fileMenuParams.thumbUrl, fileMenuParams.resThumb);
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onResult(type);
        }
    }

    /**
     * Packs the link into a ShareConfig for WeChatShareHelper; shareByType always passes false for
     * isTimeLine.
     */
    public void shareWxLink(String title, String description, String url, String thumbUrl, int resId, boolean isTimeLine) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.operateType = 0;
        shareConfig.url = url;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.thumbUrl = thumbUrl;
        shareConfig.resThumb = resId;
        shareConfig.isTimeLine = isTimeLine;
        new WeChatShareHelper(activity).share(shareConfig);
    }

    /**
     * Unlike the other two sharers this one sets no thumbUrl, so only the resource thumbnail
     * reaches ShareHelper.shareLink.
     */
    public void shareQqLink(String title, String description, String url, int resId) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.url = url;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.resThumb = resId;
        new ShareHelper(activity).shareLink(shareConfig);
    }

    /**
     * Used for the DD type; fills the same fields as shareWxLink except operateType and
     * isTimeLine, and sends them through DingTalkShare.shareWebpage.
     */
    public void shareWeChatLink(String title, String description, String url, String thumbUrl, int resId) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.url = url;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.thumbUrl = thumbUrl;
        shareConfig.resThumb = resId;
        new DingTalkShare(activity).shareWebpage(shareConfig);
    }

    /**
     * Only stores the activity and the popup it drives; nothing is inflated until createView runs.
     */
    public SharePopupController(FragmentActivity activity, PopupWindow container) {
        this.activity = activity;
        this.popupWindow = container;
    }

    /**
     * Holds the settings applied to a controller; the default alpha of 0.6 dims the activity
     * behind the sheet, and outsideTouchable true lets outside taps close it.
     */
    public static class Builder {
        public FileMenuParams shareInfo;
        public ShareCallback listener;
        public float alpha = 0.6F;
        public boolean outsideTouchable = true;
        public FragmentActivity activity;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * The order matters: createView must come before bindShareInfo, which looks buttons up in
         * contentView. The last calls size the popup to full width and content height, set focus
         * and outside touch, dim the activity and set the bottom animation style.
         */
        public void apply(SharePopupController controller) {
            controller.createView();
            controller.setListener(listener);
            controller.bindShareInfo(shareInfo);
            controller.setPopupSize();
            controller.setPopupFocusable(outsideTouchable);
            controller.setWindowAlpha(alpha);
            controller.setAnimationStyle();
        }
    }
}
