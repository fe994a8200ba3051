// Stand-in for ByteDance AppLog (Rangers), which no registry serves: events are recorded locally, on the
// device, and sent nowhere; the device ids are made once and kept.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public interface IAppLogInstance {
    void init(Context context, InitConfig config);

    void start();

    void setEncryptAndCompress(boolean enable);

    void addDataObserver(IDataObserver observer);

    String getDid();

    String getIid();

    void setUserUniqueID(String id);

    void onEventV3(String event, JSONObject params);
}
