/*
 * Reports whether and how the device is connected, and puts transfers on mobile data behind a
 * confirm dialog. getNetworkType's code 2 decides whether showMobileDataWarning shows that dialog.
 */
package app.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.widget.NewCommonDialog;

import callback.ConfirmCallback;

public abstract class NetworkUtils {

    /**
     * 得到网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns 0 for a null context or no connected network, 1 for Wi-Fi, and 2 for any other
        // connected type.
        if (context == null) {
            return 0;
        }
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else {
                netType = 2;
            }
        }
        return netType;
    }


    /**
     * 是否有可用网络
     */
    public static boolean isAppNetworkAvailable() {
        // Uses the application context, so callers need no context of their own.
        Context application = MyAppAgent.getInstance().asApplication();
        return isNetworkAvailable(application);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // isAvailable is checked rather than isConnected, so this can return true while
        // getNetworkType returns 0.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    public static void showMobileDataWarning(Context cx, ConfirmCallback confirmCallback) {
        // Only type 2 shows the dialog. On Wi-Fi or with no network, onCancel(true) is called at
        // once, and nothing happens if the callback is null.
        if (NetworkUtils.getNetworkType(cx) == 2) {
            new NewCommonDialog.Builder(cx)
                    .setTitle("提示")
                    .setMessage("当前为非Wi-Fi网络, 继续传输可能产生流量资费!")
                    .setConfirmText("继续").setCallback(confirmCallback).show();
        } else {
            if (confirmCallback != null) {
                confirmCallback.onCancel(true);
            }
        }
    }
}
