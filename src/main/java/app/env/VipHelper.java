/*
 * Fetches VIP info through RequestController, stores it in AccountManager and posts it on the
 * default EventBus. The two wrappers pass no context, so their failures stay silent. When a
 * refresh asks for the image check and the returned type differs from the stored one, the current
 * time is saved under a scoped preference key, which isVipInfoFresh reads.
 */
package app.env;

import android.content.Context;

import app.event.EventMessage;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import toast.ToastUtils;
import app.util.AppLogger;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.VipInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared service helpers for VIP information refresh.
 */
public abstract class VipHelper {

    /**
     * Refresh VIP Info
     */
    public static void refreshVipInfo() {
        requestVipInfo(null, false);
    }

    /**
     * VIP info will refresh upon calling this method.
     *
     * @param context      Context used to show an error toast, may be null
     * @param refreshImage Whether to mark the url for refresh when the VIP type changed
     */
    public static void requestVipInfo(Context context, boolean refreshImage) {
        RequestController.INSTANCE.getVipInfo(new HttpCallback<VipInfo>() {
            @Override
            public void onSuccess(ESResponse<VipInfo> response, boolean fromCache) {
                VipInfo vipInfo = response.data;
                // Stays false unless the image check below runs and finds a changed type.
                vipInfo.setNeedRefreshUrl(false);
                if (refreshImage) {
                    int vipType = AccountManager.getInstance().getVipType();
                    // The comparison runs before setVipInfo below, so it uses the type
                    // AccountManager held until now.
                    vipInfo.setNeedRefreshUrl(vipType != vipInfo.getType());
                    if (vipInfo.isNeedRefreshUrl()) {
                        AppLogger.logInfo("onSuccess: need refresh url");
                        AppPrefs.getInstance().setLongByKey(AppPrefs.getInstance().scopedKey("NEW_STAR_VIP_TIME"), System.currentTimeMillis());
                    }
                }
                AccountManager.getInstance().setVipInfo(vipInfo);
                // Posted after storing, so subscribers that read AccountManager see the new info.
                EventBus.getDefault().post(new EventMessage(2009, vipInfo));
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Failures reuse the exception path: errorMsg, or a default message when it is
                // null, is shown as a toast only if a context was given.
                onException(null, errorMsg);
            }

            @Override
            public void onException(Throwable exception, String msg) {
                if (context != null) {
                    ToastUtils.show(context, msg == null ? "网络异常，请稍后重试" : msg);
                }
            }
        });
    }

    public static void refreshVipInfoForUrl(boolean requestImage) {
        requestVipInfo(null, requestImage);
    }

    public static boolean isVipInfoFresh() {
        // With no saved time the default 0 gives false. If the time was saved at t, a check at
        // t+4000 ms gives true and a check at t+12000 ms gives false.
        long lastTime = AppPrefs.getInstance().getLongByKey(AppPrefs.getInstance().scopedKey("NEW_STAR_VIP_TIME"), 0);
        return System.currentTimeMillis() - lastTime < 10000;
    }
}
