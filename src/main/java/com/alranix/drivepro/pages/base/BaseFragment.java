/*
 * Base for fragments, providing one reusable loading dialog and overlay, toast helpers with
 * empty-text rules, and the team id saved across recreation. onResume and onHiddenChanged turn
 * lifecycle events into hooks: onFirstResume fires once per instance. onVisibilityChanged(true)
 * fires when the fragment is un-hidden, and onVisibilityChanged(false) on later resumes while not
 * hidden.
 */
package com.alranix.drivepro.pages.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prirevio.library.widget.iosLoading.NewIOSLoading;

import app.share2.LoadingOverlay;

import toast.ToastUtils;

import callback.LoadingCallback;

import app.session.AccountManager;

public abstract class BaseFragment extends Fragment {
    /**
     * 当前页面的context，在onCreate时初始化
     */
    public Context context;
    /**
     * Built on the first showLoading and reused, so a message passed to later calls is ignored.
     */
    protected NewIOSLoading loadingDialog;

    /**
     * 首次走onResume时调用
     */
    protected void onFirstResume() {

    }

    /**
     * 是否变成可见
     * @param visible true表示变可见，false表示不可见
     */
    protected void onVisibilityChanged(boolean visible) {

    }

    /**
     * 是否变成用户可见
     */
    public void onUserVisibilityChanged(boolean visible){

    }

    /**
     * 是否首次走onResume方法
     */
    private boolean firstResume = true;

    /**
     * Set from the saved flag, which onSaveInstanceState always writes as true. It is only exposed
     * through isPreventRestore, since this class's onResume does not consult it.
     */
    private boolean preventRestore = false;

    public boolean isPreventRestore() {
        return preventRestore;
    }

    public boolean handleBackPressed() {
        return false;
    }

    /**
     * 当前页面所在的 Activity，未 attach 时为 null
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity hostActivity() {
        return getActivity();
    }

    public void showErrorToast(String msg){
        // A null or empty msg falls back to a fixed default message.
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
    }

    /**
     * loading正在显示时，延时关闭并回调
     */
    public void dismissLoadingAfter(long delay, LoadingCallback callback) {
        // When no dialog is showing the callback is never invoked, so callers must not wait on it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissAfter(delay, callback);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(context, msg);
        }
    }

    public void showToastOrFallback(String msg, String tip) {
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? tip : msg);
    }

    public void showToastRes(@StringRes int resId) {
        ToastUtils.show(context, resId);
    }

    public void showLoading(String loadingTip) {
        showLoadingWithCallback(loadingTip, null);
    }

    public void showLoadingWithCallback(String loadingTip, LoadingCallback callback) {
        if (loadingDialog == null) {
            loadingDialog = new NewIOSLoading.Builder(context).setMessage(loadingTip).build();
        }
        // A null callback leaves any earlier cancel callback in place.
        if (callback != null) {
            loadingDialog.setCancelCallback(callback);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private LoadingOverlay loadingHelper;

    /**
     * Reuses the overlay created on the first call even if parent differs; the parent is passed to
     * each show.
     */
    public void showOverlay(ViewGroup parent) {
        if (loadingHelper == null) {
            loadingHelper = new LoadingOverlay(getActivity());
        }
        loadingHelper.show(parent);
    }

    public void hideLoadingOverlay() {
        if (loadingHelper == null) {
            return;
        }
        loadingHelper.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, so the toast and loading helpers must not run before onCreate.
        context = getContext();
        if(savedInstanceState != null){
            preventRestore = savedInstanceState.getBoolean("PREVENT_RESTORE_THE_PAGE");
            // Restores the team id into AccountManager; a missing key yields 0.
            AccountManager.getInstance().setCurrentTeamId(savedInstanceState.getLong("SAVED_QUQI_ID_FRAGMENT"));
        }
    }

    /**
     * 页面重新展示时，走此方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only un-hiding triggers a callback; hiding does not.
        if (!hidden) {
            onVisibilityChanged(true);
        }
    }

    /**
     * activity以及fragment页面恢复展示时，走此方法
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        } else {
            //非首次展示时，回到此页面才执行
            if(!isHidden()){
                // Passes false, whereas un-hiding passes true, so an override can tell a resume
                // from an un-hide. A hidden fragment gets nothing here.
                onVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("PREVENT_RESTORE_THE_PAGE", true);
        outState.putLong("SAVED_QUQI_ID_FRAGMENT", AccountManager.getInstance().getCurrentTeamId());
    }
}
