/*
 * Drives a reward-video trial entry on an Activity. A click loads or shows a rewarded ad, and once
 * the ad has both granted a reward and closed, the show id is redeemed with the server and a
 * per-second countdown replaces the entry. setNewUserTrialTime starts a separate countdown from
 * the registration time, with no ad involved. The ad callbacks, HTTP callbacks, CountDownTimer and
 * retry Handler all read and write the same fields, such as the reward flags, showId and
 * remainingTimeMs. A successful redeem stores the token and expiry in AppPrefs, where
 * hasValidReward reads them back.
 */
package reward;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.EventTracker;
import app.env.LoadingDialogHelper;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.util.ActivityUtils;
import app.util.AppLogger;

import toast.ToastUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CountRes;
import com.alranix.drivepro.model.RewardRedeem;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardTrialController implements RewardTrialView {
    /**
     * The context is both the root for view lookups and the target for dialogs, toasts and ad
     * display, and most UI steps are skipped once it is destroyed.
     */
    private final Context context;
    private final LoadingDialogHelper loadingDialog; // 加载对话框帮助类
    private final RewardTrialListener listener;

    private View timerLayout; // 倒计时布局
    private ImageView iconView; // 入口图标ImageView
    private TextView timeText; // 剩余时间TextView
    private TextView hintText; // 提示Text
    private View entryLayout; // 入口布局

    /**
     * Created on first use by loadRewardVideo and then kept, so an ad preloaded by an earlier call
     * can be shown at once.
     */
    private ATRewardVideoAd rewardVideoAd;
    private CountDownTimer countDownTimer;

    private long lastClickTime; // 用于防止快速连续点击（防抖）
    /**
     * The close and reward callbacks set these two flags separately and can arrive in either
     * order, and a redeem needs both to be true.
     */
    private boolean rewardClosed; // 标记广告是否关闭
    private boolean rewardEarned; // 标记是否获得奖励
    /**
     * Set by onReward and also overwritten from prefs by hasValidReward.
     */
    private String showId; // 奖励唯一标识
    /**
     * Written by a successful redeem, setNewUserTrialTime, hasValidReward and onFinish, and read
     * by startCountdown when it creates its timer.
     */
    private long remainingTimeMs; // 剩余时间（毫秒）
    /**
     * Both -1 and 0 keep the icon hidden, because updateEntryVisibility needs a positive count.
     */
    private int remainingCount = -1; // 剩余次数（负数表示未初始化）
    private int trialType; // 试用类型
    /**
     * The constructor never sets this field and only setNewUserTrialTime sets it to true. It picks
     * the countdown format, the click tracking and whether the trial count is fetched again on
     * expiry.
     */
    private boolean isNewUser; // 是否新用户

    /**
     * Created on the first retry with new Handler(), so it binds to the looper of the thread that
     * runs that failure callback.
     */
    private Handler handler;
    /**
     * Counts redeem retries and is reset to 0 on success or on final failure.
     */
    private int retryCount = 0; // 重试计数
    /**
     * Cached once and removed before each post, so at most one retry is ever pending, and
     * onDestroy removes it too.
     */
    private Runnable retryRunnable;

    /**
     * 构造函数：初始化控制器
     */
    private RewardTrialController(Context context, boolean isNewUser, int trialType, RewardTrialListener listener) {
        this.context = context;
        this.listener = listener;
        this.trialType = trialType;

        loadingDialog = new LoadingDialogHelper();

        // Views are looked up only for a live Activity context, and otherwise they stay null and
        // the view updates below are skipped by their null checks.
        if (context instanceof Activity && !ActivityUtils.isDestroyed(context)) {
            Activity activity = (Activity) context;
            this.timerLayout = activity.findViewById(R.id.remainingTimeLay);
            this.entryLayout = activity.findViewById(R.id.normalStateLay);
            // The icon is looked up inside entryLayout and the two texts inside timerLayout, so a
            // missing parent leaves its children null.
            if (this.entryLayout != null) this.iconView = this.entryLayout.findViewById(R.id.imgStar);
            if (this.timerLayout != null) {
                this.timeText = this.timerLayout.findViewById(R.id.tvRemainingTime);
                this.hintText = this.timerLayout.findViewById(R.id.tvHint);
            }
            if (this.iconView != null) this.iconView.setOnClickListener(this::onEntryClick);
            if (this.hintText != null) this.hintText.setOnClickListener(v -> onMembershipClick(context, trialType, v));
        }

        // The builder's newUser flag only picks the icon image here, with true selecting the
        // open-membership drawable.
        setIconState(isNewUser);
    }

    /**
     * Builder for RewardTrialController
     */
    public static class Builder {
        /**
         * Unset values default to newUser false, trialType 0 and a null listener, and each
         * listener call below checks for null.
         */
        private final Context context;
        private boolean newUser;
        private RewardTrialListener listener;
        private int trialType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder setListener(RewardTrialListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTrialType(int trialType) {
            this.trialType = trialType;
            return this;
        }

        /**
         * Each build sets click listeners on the views it finds, replacing any set by an earlier
         * controller.
         */
        public RewardTrialController build() {
            return new RewardTrialController(context, newUser, trialType, listener);
        }
    }

    /**
     * 获取VIP试用入口状态
     *
     */
    private void fetchTrialStatus() {
        // 会员类型为4时不获取剩余次数
        if (AccountManager.getInstance().getVipType() == 4) return;

        // onFailure hands off to onException, so any error sets the count to 0, and only a
        // successful response that carries data updates the icon.
        RequestController.INSTANCE.getVipTrialEntryStatus(new HttpCallback() {
            @Override
            public void onException(Throwable ex, String msg) {
                remainingCount = 0; // 设置默认值为0，不关注错误
            }

            @Override
            public void onFailure(int code, String msg) {
                onException(null, msg); // 设置默认值为0，不关注错误
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean cachedData) {
                // A response without data leaves remainingCount as it was and does not touch the
                // icon.
                if(esResponse.data == null) return;

                // 更新剩余次数并刷新图标状态
                remainingCount = ((CountRes) esResponse.data).remainingCount;
                // 根据配置和次数决定是否显示入口
                updateEntryVisibility();
            }
        });
    }

    /**
     * 格式化剩余时间显示
     *
     * @param timeMs 剩余时间毫秒数
     * @return 格式化后的剩余时间字符串
     */
    private String formatRemainingTime(long timeMs) {
        // Integer division drops the sub-second part, so 125999 ms becomes 125 s.
        long totalSeconds = timeMs / 1000;

        // New users see hours and minutes, so 6600 s shows as 1时50分.
        if (isNewUser) {
            long hours = totalSeconds / 3600;
            long minutes = totalSeconds % 3600 / 60;
            // The floor applies to the minute part even when hours are nonzero, so 3600 s shows
            // 1时1分 and anything under a minute shows 0时1分.
            minutes = Math.max(1, minutes);// 最少1分钟
            return String.format(Locale.CHINA, "新用户【星速预览】体验中，剩余%1$d时%2$d分", hours, minutes);
        } else {
            // Other users see minutes and seconds, so 125 s shows 2分5秒, and minutes are not capped
            // at 59.
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            return String.format(Locale.CHINA, "【星耀会员】特权体验中，剩余%1$d分%2$d秒", minutes, seconds);
        }
    }

    /**
     * 停止加载态loading对话框显示
     */
    private void stopLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * 入口图标点击回调
     */
    private void onEntryClick(View v) {
        // A click within 1000 ms of the last accepted click is dropped, and since lastClickTime
        // starts at 0 the first click always passes.
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            lastClickTime = System.currentTimeMillis();
            loadRewardVideo(false);
        }
    }

    /**
     * 开通会员按钮的点击回调
     */
    private void onMembershipClick(Context context, int trialType, View v) {
        // The tracking event fires only for new users, while the VIP page opens with the field
        // context in every case.
        if (isNewUser) EventTracker.track(context, "newUser_preview_openMembership_click");
        WebPageLauncher.openVipPage(this.context, trialType);
    }

    /**
     * 加载广告
     *
     * @param justLoad 是否只是预加载广告（不显示）
     */
    private void loadRewardVideo(boolean justLoad) {
        // 核心逻辑：
        // 1. 获取广告实例（未初始化则新建）
        // 2. 设置本地扩展（用户ID）
        // 3. 注册广告监听器（处理加载/播放/奖励回调）
        // 4. 加载并展示广告
        // 5. 处理错误和状态变更

        // 会员类型为4时不加载广告
        if (AccountManager.getInstance().getVipType() == 4) return;
        // Activity销毁后，广告入口不显示
        if (ActivityUtils.isDestroyed(this.context)) return;

        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(this.context, "YOUR_REWARD_AD_UNIT_ID");
        }

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", AccountManager.getInstance().getUserId());
        rewardVideoAd.setLocalExtra(localExtra);

        // The listener is replaced on every call, so the justLoad seen in these callbacks belongs
        // to the latest call, and after a close starts a preload, its load finishing does not show
        // the ad.
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A preload stops once loaded, and the next click shows it through isAdReady.
                if (justLoad) return;
                showRewardVideo();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed preload is only logged, and only a load the user started shows a toast.
                if (ActivityUtils.isDestroyed(context)) return;

                if (loadingDialog != null) loadingDialog.dismiss();
                if (!justLoad) showToast("获取广告失败");
                AppLogger.logDebug("QLog", "onRewardedVideoAdFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                AppLogger.logDebug("QLog", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Each of the close and reward callbacks just sets its flag and lets
                // checkRewardReady decide, since either may come first.
                rewardClosed = true; // 设置广告关闭状态
                checkRewardReady(); // 检查是否可以兑换奖励
                // This preload replaces the listener again, this time with justLoad true.
                loadRewardVideo(true); // 视频关闭后预加载下一个广告
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                rewardEarned = true;
                // This show id is the value redeemReward sends to the server.
                showId = entity.getShowId();
                checkRewardReady();
            }
        });

        // A preload always loads. A click either shows a ready ad at once or shows the loading
        // dialog and loads, and showRewardVideo later dismisses that dialog.
        if (justLoad) {
            rewardVideoAd.load();
        } else {
            if (rewardVideoAd.isAdReady()) {
                showRewardVideo();
            } else {
                showLoading();
                rewardVideoAd.load();
            }
        }
    }

    /**
     * 检查广告已关闭且已获得奖励时兑换奖励
     */
    private void checkRewardReady() {
        // onVideoClosed fires on every call, so it runs for the reward callback as well as for the
        // close callback.
        if (listener != null) listener.onVideoClosed();

        // Without a show id nothing can be redeemed, so the flags stay set until a reward supplies
        // one.
        if (showId == null || showId.isEmpty()) return;

        if (rewardClosed && rewardEarned) {
            // Both flags are cleared before redeeming, so a repeated close or reward callback
            // starts no new redemption until both are set again.
            rewardClosed = false;
            rewardEarned = false;
            showLoading();
            redeemReward();
        }
    }

    /**
     * 兑换奖励
     */
    private void redeemReward() {
        RequestController.INSTANCE.rewardRedeem(showId, new HttpCallback() {
            private void retryRedeem() {
                retryCount++;
                redeemReward();
            }

            @Override
            public void onException(Throwable ex, String msg) {
                retryCount = 0;
                stopLoading();
                showToast(msg == null ? "获取【星耀会员】特权失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 1 ends at once with an error toast, and any other failure code retries.
                if (code == 1) {
                    onException(null, msg);
                } else {
                    // Trace: the first failure, with retryCount at 0, posts a retry that raises it
                    // to 1, the second raises it to 2, and the third gives up, so at most three
                    // requests are made before retryCount goes back to 0.
                    if(retryCount < 2) {
                        if (handler == null) {
                            handler = new Handler();
                        }

                        if (retryRunnable == null) {
                            // Here this is the HTTP callback, but retryRedeem only touches outer
                            // fields, so the cached runnable still works for later redemptions.
                            retryRunnable = this::retryRedeem;
                        }

                        // Removing before posting keeps a single retry pending, 2000 ms ahead.
                        handler.removeCallbacks(retryRunnable);
                        handler.postDelayed(retryRunnable, 2000L);
                    } else {
                        onException(null, msg);
                    }
                }
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean cachedData) {
                retryCount = 0;
                stopLoading();

                // A missing payload or a remainingSeconds of 0 or less counts as expired, and then
                // nothing is stored and no countdown starts.
                if (esResponse == null || esResponse.data == null || ((RewardRedeem) esResponse.data).rewardInfo == null ||
                        ((RewardRedeem) esResponse.data).rewardInfo.remainingSeconds <= 0) {
                    showToast("奖励已过期");
                    return;
                }

                showToast("恭喜获得\n" + ((RewardRedeem) esResponse.data).rewardInfo.remainingSeconds / 60 + "分钟【星耀会员】特权");

                // 通知监听器奖励发放
                if (listener != null) listener.onRewardGranted();

                // The token and the absolute expiry are stored under scoped keys for
                // hasValidReward, so 300 s redeemed at time T stores an expiry of T + 300000 ms.
                remainingTimeMs = ((RewardRedeem) esResponse.data).rewardInfo.remainingSeconds * 1000;
                AppPrefs.getInstance().setStringByKey(AppPrefs.getInstance().scopedKey("REWARD_TOKEN"), showId);
                AppPrefs.getInstance().setLongByKey(AppPrefs.getInstance().scopedKey("REWARD_EXPIRE_TIME"), System.currentTimeMillis() + remainingTimeMs);
                startCountdown();
            }
        });
    }

    /**
     * 更新入口可见性
     */
    private void updateEntryVisibility() {
        // Only a successful fetchTrialStatus calls this. The icon shows only with a positive
        // count, and only while the timer is missing or hidden or the hint is missing or visible.
        // For example, after onFinish shows the hint and the fetch returns 3, the icon appears
        // next to the ended timer.
        if(this.iconView == null || ActivityUtils.isDestroyed(this.context)) return;

        // 决定是否显示图标：基于倒计时布局、提示的可见性和剩余次数
        if (remainingCount > 0 && (timerLayout == null || timerLayout.getVisibility() != View.VISIBLE || (hintText == null || hintText.getVisibility() == View.VISIBLE))) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoading() {
        // The dialog is not shown once the Activity is destroyed.
        if (loadingDialog != null && !ActivityUtils.isDestroyed(context)) loadingDialog.showLoading(context);
    }

    /**
     * 展示广告
     */
    private void showRewardVideo() {
        // Reached either from a click with a ready ad or from the load callback, and both paths
        // dismiss the loading dialog first.
        if (rewardVideoAd == null || ActivityUtils.isDestroyed(context)) return;

        stopLoading();

        // 广告展示前回调
        if (listener != null) listener.onAdShowing();

        // With a non-Activity context the listener is still told that an ad is showing, but no
        // event is posted and no ad is shown.
        if (context instanceof Activity) {
            EventBus.getDefault().post(new EventMessage(7000));
            rewardVideoAd.show((Activity) context);
        }
    }

    /**
     * 展示Toast
     */
    private void showToast(String msg) {
        if (ActivityUtils.isDestroyed(context)) return;
        ToastUtils.show(context, msg);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // UI更新：
        // 1. 创建新的倒计时对象
        // 2. 更新UI（立即和每秒更新文本）
        // 3. 启动定时器

        if (iconView != null && timerLayout != null && hintText != null && timeText != null && !ActivityUtils.isDestroyed(context)) {
            // The views switch only when all four exist, but the timer below starts either way,
            // and its ticks still update timeText if it exists.
            iconView.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(formatRemainingTime(remainingTimeMs));
        }

        // 创建新的倒计时对象
        countDownTimer = new CountDownTimer(remainingTimeMs, 1000) {
            /**
             * @param millisUntilFinished 剩余时间毫秒数
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新时间显示
                if (timeText != null && !ActivityUtils.isDestroyed(context))
                    timeText.setText(formatRemainingTime(millisUntilFinished));
            }

            /**
             * 倒计时结束时的UI更新
             */
            @Override
            public void onFinish() {
                // On expiry the ended text and the hint appear and the listener is told. For users
                // who are not new, the count is fetched again so updateEntryVisibility can bring
                // the icon back.
                if (ActivityUtils.isDestroyed(context)) return;

                remainingTimeMs = 120000L;
                if (timeText != null && hintText != null && !ActivityUtils.isDestroyed(context)) {
                    timeText.setText(isNewUser ? R.string.newUserTrialEnded : R.string.trialEnded);
                    hintText.setVisibility(View.VISIBLE);
                }

                // 通知监听器试用结束
                if (listener != null) listener.onTrialEnded(isNewUser);

                if (timeText != null && !ActivityUtils.isDestroyed(context)) timeText.setText(isNewUser ? R.string.newUserTrialEnded : R.string.trialEnded);
                if (!isNewUser) fetchTrialStatus();
            }
        }.start();
    }

    // ----- 公共接口实现 -----
    @Override
    public void refresh() {
        if (AccountManager.getInstance().getVipType() == 4 || isNewUser || entryLayout == null) return;
        if (ActivityUtils.isDestroyed(context)) return;
    }

    /**
     * true selects the open-membership image and false the upload-photo image.
     */
    @Override
    public void setIconState(boolean isRegular) {
        // iconView 可能为 null，避免空指针
        if (iconView == null || ActivityUtils.isDestroyed(context)) return;

        // 根据状态设置不同图标
        iconView.setImageResource(isRegular ? R.drawable.ic_reward_trial_open_membership : R.drawable.ic_reward_trial_upload_photo);
    }

    @Override
    public void setNewUserTrialTime(long remainingSeconds) {
        // isNewUser is reset first, so it stays false when the given time is 0 or less, the VIP
        // type is 4, or too little time is left.
        isNewUser = false;
        AppLogger.logDebug("QLog", "setNewUserTrialTime: time = " + remainingSeconds + " registerTime = " + AppPrefs.getInstance().getRegisterTime());
        if (remainingSeconds > 0 && AccountManager.getInstance().getVipType() != 4) {
            // Subtracts the seconds since registration, so 7200 s allowed with registration 600 s
            // ago gives (7200 - 600) * 1000 = 6600000 ms.
            remainingTimeMs = (remainingSeconds - (System.currentTimeMillis() / 1000 - AppPrefs.getInstance().getRegisterTime())) * 1000;
            AppLogger.logDebug("QLog", "setNewUserTrialTime: remainingTime = " + remainingTimeMs);
            // Only more than 3000 ms left hides the entry and starts the countdown, so exactly 3 s
            // left changes nothing.
            if(remainingTimeMs > 3000L) {
                isNewUser = true;
                hideTrialEntry();
                startCountdown();
            }
        }
    }

    @Override
    public void hideTrialEntry() {
        if(entryLayout == null || ActivityUtils.isDestroyed(context)) return;
        entryLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean hasValidReward() {
        // 会员类型为4或新用户直接返回
        if (AccountManager.getInstance().getVipType() == 4 || isNewUser) return false;

        // As a side effect this overwrites showId and remainingTimeMs. The reward is valid only
        // with a non-empty token and more than 1000 ms left, so an expiry 1500 ms ahead passes and
        // one 1000 ms ahead fails.
        long expireTime = AppPrefs.getInstance().getLongByKey(AppPrefs.getInstance().scopedKey("REWARD_EXPIRE_TIME"));
        showId = AppPrefs.getInstance().getStringByKey(AppPrefs.getInstance().scopedKey("REWARD_TOKEN"));
        remainingTimeMs = expireTime - System.currentTimeMillis();
        return (showId != null && showId.length() > 0 && remainingTimeMs > 1000);
    }

    @Override
    public void onDestroy() {
        // Views are hidden only while the Activity is alive, but the timer and any pending redeem
        // retry are cancelled in every case.
        if (!ActivityUtils.isDestroyed(context)) {
            if(entryLayout != null) entryLayout.setVisibility(View.GONE);
            if(timerLayout != null) timerLayout.setVisibility(View.GONE);
        }
        if (countDownTimer != null) countDownTimer.cancel();
        if (handler != null && retryRunnable != null) handler.removeCallbacks(retryRunnable);
    }
}
