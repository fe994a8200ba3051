/*
 * Serves as the entry activity for one-tap login. If the quick-login preference is off, it
 * forwards its extras to LoginActivity and finishes at once. Otherwise it tears down the previous
 * session (event broadcast, chat login info, float windows, session flags, transfers, socket) and
 * lets a QuickLoginDelegate show the auth page. onDestroy dismisses that page through the same
 * delegate.
 */
package com.alranix.drivepro.pages.login.quickLogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.event.EventMessage;
import app.prefs.AppPrefs;
import app.env.PreviewDataCache;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;
import app.session.AccountManager;
import app.session.SessionState;
import app.floatwindow.FloatWindow;
import toast.ToastUtils;

import com.bytedance.im.core.api.BIMClient;
import com.alranix.drivepro.databinding.SplashLayoutBinding;
import com.alranix.drivepro.http.socket.WebSocketHelper;
import com.alranix.drivepro.pages.login.codeLogin.LoginActivity;
import com.alranix.drivepro.utils.transfer.TransferManager;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginContainerPage extends AppCompatActivity {

    private QuickLoginDelegate delegate;

    @Override
    public void finish() {
        super.finish();
        // Applies the fade-out on every finish, including the early redirect in onCreate.
        overridePendingTransition(0, com.alranix.drivepro.R.anim.fade_out_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are applied before super.onCreate, ahead of any view inflation.
        StatusBarUtils.enableEdgeToEdge(this);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        AppLogger.logInfo("onCreate: showQuickLogin = " + AppPrefs.getInstance().isQuickLoginEntry());
        if (!AppPrefs.getInstance().isQuickLoginEntry()) {
            IntentBuilder.create()
                    .putExtras(getIntent() != null ? getIntent().getExtras() : null)
                    .startActivityTo(this, LoginActivity.class);
            // Returning after finish keeps the redirect path from running any of the teardown
            // below.
            this.finish();
            return;
        }

        // 快速登录页面的容器布局
        setContentView(SplashLayoutBinding.inflate(getLayoutInflater()).getRoot());

        // 释放资源
        EventBus.getDefault().post(new EventMessage(1000001));
        AccountManager.getInstance().saveTimLoginInfo(null);
        PreviewDataCache.getInstance().removeData("TIM_LOGIN_INFO");
        FloatWindow.destroyAll();
        SessionState.getInstance().sessionInitialized = false;
        SessionState.getInstance().sessionSynced = false;

        // 停止正在传输任务
        TransferManager.stopTransfer(this);

        // 清除session
        AccountManager.getInstance().clearSession();

        // 退出聊天
        if (SessionState.getInstance().chatEnabled) {
            BIMClient.getInstance().logout();
        }
        WebSocketHelper.getInstance().disconnect();

        Intent intent = getIntent();
        // The flag is removed after use, so the expired-login toast is not repeated if this intent
        // is read again.
        if (intent != null && intent.getBooleanExtra("IS_OTHER_DEVICE_LOGIN", false)) {
            intent.removeExtra("IS_OTHER_DEVICE_LOGIN");
            ToastUtils.show(this, "您的登录已失效, 请重新登录");
        }

        // 显示快速登录
        delegate = new QuickLoginDelegate();
        // These extras are kept by the delegate and later passed on to HomePage or LoginActivity.
        delegate.start(this, getIntent() != null ? getIntent().getExtras() : null);

        // 取消转场动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 隐藏快速登陆页面
        if (delegate != null) {
            delegate.dismissAuthPage();
        }
    }
}
