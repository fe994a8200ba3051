/*
 * Sends one behavior report to the bulletin server's /behavior endpoint as a fire-and-forget POST.
 */
package com.alranix.drivepro.utils.statistic.service;

import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.res.ESResponse;

import java.util.TreeMap;

public abstract class ServiceStatistic {

    public static void reportBehavior(String behavior, String payload) {
        // Null or empty behaviors are dropped; a null payload is left out of the parameters rather
        // than sent.
        if (behavior == null || behavior.length() == 0) {
            return;
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("behavior", behavior);
        if (payload!=null) {
            params.put("payload", payload);
        }
        // No callback is passed, so the result is not seen.
        HttpController.INSTANCE
                .post(ApiUrl.getBulletinUrl("/behavior"), params, new TypeToken<ESResponse<Object>>() {
                }.getType(), null);
    }
}
