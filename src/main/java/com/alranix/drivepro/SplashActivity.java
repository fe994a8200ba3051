package com.alranix.drivepro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alranix.drivepro.databinding.SplashLayoutBinding;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.introductionPage.IntroductionPageActivity;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;
import com.alranix.drivepro.pages.splashAd.SplashAdPage;
import com.alranix.drivepro.widget.PrivacyDialog;

import app.bootstrap.SdkBootstrap;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import callback.ConfirmCallback;

/**
 * Launcher screen. Asks for the privacy consent until it is given, then opens the introduction
 * (first run or a newer introduction), HomePage with a session cookie, or the login. Extras it was
 * started with (main_action_type and its data) go on to that page.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The version IntroductionPageActivity stores once it is shown; a lower stored value shows it.
     */
    private static final int INTRODUCTION_PAGE_VERSION = 8;

    /**
     * Links in order: 0 privacy policy, 1 third-party SDK list, 2 user agreement (PrivacyDialog).
     */
    private static final String PRIVACY_CONTENT = "欢迎使用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读"
            + "《隐私政策》、《第三方SDK目录》和《用户协议》，了解我们收集、使用个人信息的方式。"
            + "点击“同意”即表示您已阅读并同意上述条款。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(SplashLayoutBinding.inflate(getLayoutInflater()).getRoot());

        // State 3 is written by SdkBootstrap.initSdks, once the terms were accepted.
        if (AppPrefs.getInstance().getPrivacyDialogState() == 3) {
            openNextPage();
            return;
        }
        new PrivacyDialog.Builder(this)
                .setContent(PRIVACY_CONTENT)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        onPrivacyAgreed();
                    }

                    @Override
                    public void onCancel(boolean isCancelByClick) {
                        // Without consent the app does not start.
                        finish();
                    }
                })
                .build();
    }

    private void onPrivacyAgreed() {
        SdkBootstrap.initSdks(this);
        SessionState.getInstance().appInitialized = true;
        openNextPage();
    }

    private void openNextPage() {
        // From now on the notification receivers may open HomePage directly.
        SessionState.getInstance().splashPassed = true;
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        boolean showIntroduction = AppPrefs.getInstance().getIntByKey("INTRODUCTION_PAGE_VERSION") < INTRODUCTION_PAGE_VERSION;
        AppPrefs.getInstance().markNotFirstLaunch();
        if (showIntroduction) {
            // The introduction goes on to HomePage or the login itself.
            IntentBuilder.create().putExtras(extras).startActivityTo(this, IntroductionPageActivity.class);
        } else {
            Class<?> target = AccountManager.getInstance().hasSessionCookie() ? HomePage.class : QuickLoginContainerPage.class;
            IntentBuilder.create().putExtras(extras).startActivityTo(this, target);
            // The ad page only finishes itself, so it opens over the next page.
            if (isSplashAdDue()) {
                IntentBuilder.create().startActivityTo(this, SplashAdPage.class);
            }
        }
        finish();
    }

    /**
     * The splash ad shows when IS_SHOW_SPLASH_AD is 1, except for the launches the ad-free count
     * (AD_LAUNCH_TIMES_) still covers; each such launch uses one.
     */
    private boolean isSplashAdDue() {
        if (AppPrefs.getInstance().getSplashAdState() != 1) return false;
        int adFreeLaunches = AppPrefs.getInstance().getAdLaunchTimes();
        if (adFreeLaunches > 0) {
            AppPrefs.getInstance().setAdLaunchTimes(adFreeLaunches - 1);
            return false;
        }
        return true;
    }
}
