/*
 * Sends analytics events through RequestController, tagging each with the device id and a static
 * channel. The public methods turn a value into an event type and a string payload, and pass both
 * to the private report method, which also writes markers to AppPrefs for types 0 and 6.
 */
package analytics;

import android.content.Context;

import app.prefs.AppPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;

import app.env.AndroidDeviceId;
import app.router.PayRecord;

public abstract class Analytics {

    // 为空时不上报任何事件
    private static String channel;

    // 上传事件数据
    private static void report(Context context,int type, String data) {
        if (channel == null) {
            return;
        }
        String deviceId = AndroidDeviceId.getDeviceId(context);
        RequestController.INSTANCE.addDouYinEvent(type, data, deviceId, channel);
        // Type 0 stores the send time in milliseconds and type 6 sets a true flag; other types
        // write no preference.
        if (type == 0) {
            AppPrefs.getInstance().setLongByKey("APP_STATISTIC_ACTIVITY_TIME", System.currentTimeMillis());
        } else if (type == 6) {
            AppPrefs.getInstance().setBooleanByKey("APP_STATISTIC_NEXT_DAY", true);
        }

    }

    // 仅 val 为 1、2、3 时上报事件 25，其他值忽略
    public static void reportCode(Context context, int val) {
        String code = null;
        switch (val) {
            case 1:
                code = "";
                break;
            case 2:
                code = "";
                break;
            case 3:
                code = "";
                break;
        }
        if (code == null) {
            return;
        }
        report(context, 25, code);
    }

    // 以 JSON 形式上报支付记录
    public static void reportPayload(Context context, PayRecord payRecord) {
        // A null record sends nothing instead of serializing null.
        if (payRecord == null) {
            return;
        }
        report(context, 2, GsonHelper.getInstance().toJson(payRecord));
    }

    // 上报布尔标志
    public static void reportFlag(Context context, boolean flag) {
        // The boolean becomes the text true or false, sent as the payload of event type 1.
        report(context,1, flag +"");
    }

}
