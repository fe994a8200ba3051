/*
 * Base for the app's activities. onCreate runs the applyTheme hook, restores saved fields, sets
 * the content from createContentView or getContentLayoutId, then calls initViews, initAdapter and
 * loadData in that order. It also maps toolbar clicks to overridable hooks, keeps one reusable
 * loading dialog and one overlay, and pins font scale to 1. File mode and team id are saved across
 * recreation, and payment results become EventBus messages.
 */
package com.alranix.drivepro.pages.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import app.event.EventMessage;

import toast.ToastUtils;

import com.prirevio.filepicker.util.NightModeUtil;
import com.prirevio.library.widget.EToolbar;
import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.pingplusplus.android.Pingpp;
import com.alranix.drivepro.R;
import com.rudderstack.android.sdk.core.RudderProperty;

import app.share2.LoadingOverlay;

import app.env.AnalyticsUtil;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;

import app.session.AccountManager;
import app.session.SessionState;

public abstract class BaseActivity extends AppCompatActivity implements EToolbar.OnToolbarClickListener {
    public Context context;
    protected EToolbar toolbar;
    protected NewIOSLoading loadingDialog;
    /**
     * Copy of the previous configuration, compared against the new one in onConfigurationChanged;
     * it is null until the first change arrives.
     */
    private Configuration lastConfiguration;

    /**
     * true表示是首次走onResume
     */
    private boolean firstResume = true;

    public int fileMode = 1;

    /**
     * True exactly when the activity was recreated from saved state, because onSaveInstanceState
     * always writes the flag as true. It never resets, so such an instance never calls
     * onReturnToPage.
     */
    private boolean preventRestore = false;


    /**
     * Preferred when non-null. onCreate calls it twice and sets the second result, so overrides
     * must tolerate repeated calls and keep references from the last one.
     */
    protected View createContentView() {
        return null;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * Runs before super.onCreate, so subclass overrides can change the delegate, such as its night
     * mode, before the base activity is created.
     */
    protected void applyTheme(){

    }

    public int getFileMode() {
        return fileMode;
    }

    public void setFileMode(int fileMode) {
        this.fileMode = fileMode;
    }

    protected abstract void initViews();

    protected abstract void initAdapter();

    protected abstract void loadData();

    /**
     * 从bundle初始化页面所需的数据
     */
    protected void initFromBundle(Bundle arguments) {
    }

    /**
     * For pages using createContentView, which skips the automatic toolbar lookup; a null toolbar
     * is stored and nothing is registered.
     */
    protected void setupToolbar(EToolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.toolbar.setToolbarClickListener(this);
        }
    }

    /**
     * Positions 0 to 4 map to back, left title, title, right icon and right title; any other
     * position is ignored.
     */
    @Override
    public void onToolbarClick(int position) {
        if (0 == position) {
            onBackClicked();
        }
        else if (1 == position) {
            onLeftTitleClick();
        }
        else if (2 == position) {
            onTitleClick();
        }
        else if (3 == position) {
            onRightIconClick();
        }
        else if (4 == position) {
            onRightTitleClick();
        }
    }

    protected void onBackClicked() {
        finish();
    }

    protected void onLeftTitleClick() {
    }
    protected void onTitleClick() {
    }

    protected void onRightIconClick() {
    }
    protected void onRightTitleClick() {
    }

    /**
     * 重写此方法，使其全页面不适应字体放大
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // The scale is reset in place and written back with updateConfiguration, so later calls
        // find 1 and skip this step until the system scale changes. Enlarged system fonts
        // therefore never reach this activity.
        if (config.fontScale != 1) {
            // 非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public boolean isLoadingShowing(){
        if(loadingDialog != null){
            return loadingDialog.isShowing();
        }

        return false;
    }

    /**
     * 显示loading
     */
    public void showLoading(String loadingTip) {
        showLoadingCancelable(loadingTip, null);
    }

    public void showDefaultLoading() {
        showLoading(null);
    }

    /**
     * 显示可手动取消的加载框
     */
    public void showLoadingCancelable(String text, DialogInterface.OnCancelListener listener){
        if(this.isFinishing()){
            return;
        }
        // The dialog is built once, and the text only takes effect on that first build, so later
        // calls keep the first message.
        if (loadingDialog == null) {
            loadingDialog = new NewIOSLoading.Builder(context).setMessage(text).build();
        }

        // Reassigned on every call, so passing null clears an earlier listener rather than keeping
        // it.
        if(listener != null){
            loadingDialog.setOnCancelListener(listener);
        }else {
            loadingDialog.setOnCancelListener(null);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏正在显示的loadingDialog
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Created lazily on the first showLoadingOverlay and reused; hideLoadingOverlay before that
     * does nothing.
     */
    private LoadingOverlay loadingHelper;

    /**
     * 显示loading动画
     */
    public void showLoadingOverlay() {
        if (loadingHelper == null) {
            loadingHelper = new LoadingOverlay(this);
        }
        loadingHelper.show(null);
    }

    public void hideLoadingOverlay() {
        if (loadingHelper == null) {
            return;
        }
        loadingHelper.dismiss();
    }

    protected void onReturnToPage() {
    }

    /**
     * activity创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Bundle getters return false and 0 for missing keys. The saved flag is always true,
            // so restored instances get preventRestore.
            preventRestore = savedInstanceState.getBoolean("PREVENT_RESTORE_THE_PAGE");
            fileMode = savedInstanceState.getInt("FileMode");
            // Restores the team id into the shared AccountManager before subclass hooks run, so
            // loadData sees the restored team.
            AccountManager.getInstance().setCurrentTeamId(savedInstanceState.getLong("SAVED_QUQI_ID"));
            SessionState.getInstance().loganInit = savedInstanceState.getBoolean("IS_LOGAN_INIT");
        }
        context = this;

        // Receives savedInstanceState, not the intent extras, so it is null on a first launch.
        initFromBundle(savedInstanceState);

        if (createContentView() != null) {
            setContentView(createContentView());
        } else if (getContentLayoutId() > 0) {
            setContentView(getContentLayoutId());
            // Only this branch looks up and wires the common toolbar; pages using
            // createContentView call setupToolbar themselves.
            toolbar = findViewById(R.id.common_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setToolbarClickListener(this);
            }
        }

        // Subclasses depend on this order, for example creating in initAdapter the presenter that
        // loadData then uses.
        initViews();
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (preventRestore) {
            return;
        }

        // The first resume follows onCreate and is not a return. Each later resume, such as coming
        // back from another page, triggers onReturnToPage.
        if (firstResume) {
            firstResume = false;
        } else {
            onReturnToPage();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Makes the recreated instance set preventRestore. The other keys feed fileMode, the team
        // id and SessionState.loganInit back in onCreate.
        outState.putBoolean("PREVENT_RESTORE_THE_PAGE", true);
        outState.putInt("FileMode", fileMode);
        outState.putLong("SAVED_QUQI_ID", AccountManager.getInstance().getCurrentTeamId());
        outState.putBoolean("IS_LOGAN_INIT", SessionState.getInstance().loganInit);
    }

    public void showToastRes(@StringRes int resId) {
        ToastUtils.show(context, resId);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(context, msg);
        }
    }

    /**
     * 带替换提示
     */
    public void showToastOrFallback(String msg, String tip) {
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? tip : msg);
    }

    public boolean isPreventRestore() {
        return preventRestore;
    }

    /**
     * @param configuration The new device configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        
        // 处理系统夜间模式变化
        NightModeUtil.applyNightModeChange(this, lastConfiguration, configuration);
        
        // 更新保存的配置
        lastConfiguration = new Configuration(configuration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is logged or posted, even for the payment request codes.
        if (data == null) {
            return;
        }

        AppLogger.logInfo("onActivityResult: requestCode = " + requestCode + " --REQUEST_CODE_PAYMENT=" + Pingpp.REQUEST_CODE_PAYMENT + " -- REQUEST_CODE_AGREEMENT=" + Pingpp.REQUEST_CODE_AGREEMENT);

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT || requestCode == Pingpp.REQUEST_CODE_AGREEMENT) {
            //支付页面返回处理
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("pay_result");
            AppLogger.logInfo("onActivityResult: result = " + result);
            AnalyticsUtil.getRudderClient().track("payment_result_by_third", new RudderProperty().putValue("result", result == null ? "" : result));
            // "success" 表示支付成功，其他结果均按失败处理
            if ("success".equals(result)) {
                // Posts message code 2003 on success and 2002 for every other result, null
                // included.
                EventBus.getDefault().post(new EventMessage(2003));
            } else {
                EventBus.getDefault().post(new EventMessage(2002));
            }
        }
    }
}
