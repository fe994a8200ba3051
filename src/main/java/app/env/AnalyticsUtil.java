/*
 * Makes the RudderStack client on first request from the application context and write key, then
 * returns that same client; synchronized so simultaneous first calls create only one.
 */
package app.env;

import com.alranix.drivepro.MyAppAgent;
import com.rudderstack.android.sdk.core.RudderClient;

/**
 * 行为分析客户端（RudderStack）：首次使用时创建，之后复用同一个实例
 */
public abstract class AnalyticsUtil {

    private static final String WRITE_KEY = "YOUR_RUDDER_WRITE_KEY";

    private static RudderClient client;

    public static synchronized RudderClient getRudderClient() {
        if (client == null) {
            client = RudderClient.getInstance(MyAppAgent.getInstance().asApplication(), WRITE_KEY);
        }
        return client;
    }

    public static RudderClient getInstance() {
        return getRudderClient();
    }
}
