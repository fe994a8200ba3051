/*
 * Launch splash activity that shows a full-screen ad, unless the user's VIP type is 4, in which
 * case it finishes at once. onCreate inflates the layout and starts loading. The SDK listener
 * shows the ad in adContainer once it has loaded, and finishes the activity on no-fill, timeout or
 * dismissal. finishSplash goes through the overridden finish(), which adds a fade-out, and
 * onDestroy releases the ad and clears the container.
 */
package com.alranix.drivepro.pages.splashAd;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SplashLayoutBinding;

import java.util.HashMap;
import java.util.Map;

import app.session.AccountManager;
import app.util.AppLogger;
import app.util.StatusBarUtils;

public class SplashAdPage extends AppCompatActivity {

    private SplashLayoutBinding binding;
    private ATSplashAd splashAd;

    private void loadSplashAd() {
        AppLogger.logInfo("splash_loadAD: loadAD: ----");
        // 创建一个SplashAd实例
        splashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // 开屏加载成功的回调
                AppLogger.logInfo("splash_loadAD: onAdLoaded: ");
                // The load can complete after the activity has started closing, so showing into a
                // finishing or destroyed activity is skipped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // 调用开屏展示的接口。
                splashAd.show(SplashAdPage.this, binding.adContainer);
            }

            @Override
            public void onNoAdError(AdError errorMsg) {
                AppLogger.logInfo("splash_loadAD: onNoAdError: " + errorMsg.getFullErrorInfo());
                finishSplash();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // 开屏展示成功的回调。
                AppLogger.logInfo("splash_loadAD: onAdShow: -------");

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                // 开屏点击的回调。
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, @Nullable ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // 开屏消失的回调。
                AppLogger.logInfo("splash_loadAD: onAdDismiss: -------");
                finishSplash();
            }

            @Override
            public void onAdLoadTimeout() {
                // 开屏超时加载的回调。
                // 开屏超过加载时间依然未加载时，会回调这个方法。
                AppLogger.logInfo("splash_loadAD: onAdLoadTimeout: ");
                finishSplash();
            }


        }, 3000);
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", StatusBarUtils.getScreenWidth(this));
        // The requested height adds the raw status bar height to the screen height, matching the
        // edge-to-edge window set up in onCreate; e.g. 2280 plus 80 gives 2360.
        localMap.put("key_height", StatusBarUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeightRaw(this));
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
        // 调用开屏加载的方法
        splashAd.loadAd();
    }

    private void finishSplash() {
        finish();
    }

    /**
     * Not calling super keeps the back key from closing the splash while the ad loads or shows.
     */
    @Override
    public void onBackPressed() {
        // 开屏页不响应返回键
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the fade_out animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        binding = SplashLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // VIP type 4 skips ad loading entirely and leaves splashAd null, which onDestroy checks
        // for.
        if (AccountManager.getInstance().getVipType() == 4) {
            finishSplash();
        } else {
            loadSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.onDestory();
        }
        if (binding != null) {
            binding.adContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
