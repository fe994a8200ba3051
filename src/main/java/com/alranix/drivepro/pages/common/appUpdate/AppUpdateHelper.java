package com.alranix.drivepro.pages.common.appUpdate;

import android.app.Activity;

import app.util.ActivityUtils;
import toast.ToastUtils;

/**
 * 检查新版本（网页“检查更新”入口）。
 * The drive server publishes no app versions, so a check always finds the installed version
 * current and says so.
 */
public class AppUpdateHelper {

    private Activity activity;

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void startUpdateCheck() {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        ToastUtils.showToast(activity, "当前已是最新版本");
    }

    public void release() {
        activity = null;
    }
}
