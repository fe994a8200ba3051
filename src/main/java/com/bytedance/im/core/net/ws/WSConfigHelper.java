/*
 * Requests the long-connection config through GetWSConfigHandler and keeps the last successful
 * result in memory for getCached. A failure passes the error on and leaves the earlier cached
 * value as it was, so getCached returns null until the first success.
 */
package com.bytedance.im.core.net.ws;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.GetWSConfigHandler;
import com.bytedance.im.core.model.IMError;

/**
 * Fetches the long-connection config once per login and keeps it until the next fetch succeeds.
 */
public class WSConfigHelper {
    private GetWSConfigHandler.WSConfig cached;

    public GetWSConfigHandler.WSConfig getCached() {
        return cached;
    }

    public void getWSConfig(final IRequestListener<GetWSConfigHandler.WSConfig> listener) {
        new GetWSConfigHandler(new IRequestListener<GetWSConfigHandler.WSConfig>() {
            @Override
            public void onSuccess(GetWSConfigHandler.WSConfig result) {
                // Cached before the listener runs, so the listener can already read it through
                // getCached.
                cached = result;
                if (listener != null) listener.onSuccess(result);
            }

            @Override
            public void onFailure(IMError error) {
                if (listener != null) listener.onFailure(error);
            }
        }).get();
    }
}
